/*
 * Gates the launch on sign-in. With no phone in the "MyData" preferences that sign-in writes, it
 * starts otp and closes itself. Otherwise it wires four menu buttons to their screens and places a
 * leaderboard fragment in its container.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The launcher. Without a stored phone it sends the user to sign in; otherwise it opens the
 * app's screens and shows the leaderboard below its buttons.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("phone", null) == null) {
            startActivity(new Intent(MainActivity.this, otp.class));
            // finish plus return stop here, so a user who is not signed in never gets the layout
            // inflated or the buttons wired.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        opensOnClick(findViewById(R.id.btnDays), days.class);
        opensOnClick(findViewById(R.id.btnLiveQuiz), PlayQuizActivity.class);
        opensOnClick(findViewById(R.id.btnProfile), ProfileActivity.class);
        opensOnClick(findViewById(R.id.btnRefer), ReferLives.class);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // leaderboard, and adding it again would stack a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.leaderboardcontainer, new Leaderboard())
                    .commit();
        }
    }

    /**
     * The screen class is final so the anonymous listener can capture it; every click starts a new
     * instance of that screen above this one.
     */
    private void opensOnClick(Button button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
