/*
 * Plain data holder for a user record, with every value a string. Getters cover all fields, and
 * the defaults are lives "1", referralused "0", playedcurrentgame "0" and photoUrl "nophoto". The
 * no-argument constructor leaves name, phone and paytmnumber null.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

public class User {
    private String name,phone,paytmnumber;
    private String lives = "1";
    private String referralused = "0";
    private String playedcurrentgame = "0";
    private String photoUrl = "nophoto";
    public User(){

    }

    /**
     * Starts the payment number equal to the phone.
     */
    public User(String name,String phone) {
        this.name = name;
        this.phone = phone;
        paytmnumber = phone;
    }

    /**
     * The three update methods each replace one field as given, with no checks.
     */
    public void UserLiveUpdate(String NoOfLives){
        lives = NoOfLives;
    }

    public void UserReferralUpdate(String Referral){
        referralused = Referral;
    }

    public void UserPlayedCurrentGameUpdate(String YES_No){
        playedcurrentgame = YES_No;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPaytmnumber() {
        return paytmnumber;
    }

    public String getLives(){
        return lives;
    }

    public String getReferralused() {
        return referralused;
    }

    public String getPlayedcurrentgame() {
        return playedcurrentgame;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
