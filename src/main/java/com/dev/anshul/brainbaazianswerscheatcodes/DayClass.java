/*
 * Data holder for a day label: getValue builds it through the empty constructor and fills day.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

/**
 * One child of "days", read with getValue(DayClass.class); its day text is also the key under
 * "daysquiz".
 */
public class DayClass {
    private String day;

    public DayClass() {
    }

    public String getDay() {
        return day;
    }
}
