/*
 * Data holder for one question: its text, three options and the answer text, all filled by
 * database mapping through the empty constructor.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

/**
 * One question of a day under "daysquiz", read with getValue(QuestionClass.class).
 */
public class QuestionClass {
    private String que, opt1, opt2, opt3, ans;

    public QuestionClass() {
    }

    public String getQue() {
        return que;
    }

    public String getOpt1() {
        return opt1;
    }

    public String getOpt2() {
        return opt2;
    }

    public String getOpt3() {
        return opt3;
    }

    public String getAns() {
        return ans;
    }
}
