/*
 * Plain mutable holder for one leaderboard row. Every field is a String, so score and time keep
 * exactly the text they are given, with no parsing or checks.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

/**
 * One leaderboard row: the player's phone and the score and time parts of the entry's key.
 */
public class leaderboardClass {
    private String phone, score, time;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
