/*
 * Loads a banner ad and, when the refer button is tapped, opens the system share chooser with a
 * plain-text message. The message uses the user's saved phone number as the referral code. The
 * phone is read once in onCreate from "MyData" and defaults to "my Phone no." when none was saved.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ReferLives extends AppCompatActivity {
    Button referlive;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_lives);
        mAdView= findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        referlive=findViewById(R.id.referbtn);
        SharedPreferences sharedPreferences=getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // Declared final so the click listener can capture it.
        final String phone = sharedPreferences.getString("phone", "my Phone no.");
        referlive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from building or starting the share is caught and ignored, so a
                // failure shows no message.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareSub = "BrainBaazi cheatcode";
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    // The phone value is inserted as is, so the default text appears in the
                    // message when no phone was saved.
                    String shareBody = "Hello, Download this Awesome App and Win Money by Playing Simple GK Quiz. Use Referral code as "+phone+" to get 2 Extra Lives\n\n";
                    shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.example.quizanswers";
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(intent, "Send Referral"));
                }catch (Exception e){}
            }
        });
    }
}
