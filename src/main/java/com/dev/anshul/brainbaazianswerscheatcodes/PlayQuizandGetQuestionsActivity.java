/*
 * Shows a banner ad and two buttons for the day passed in the "key" extra. One button opens the
 * questions list and the other opens the quiz screen, and each passes the same key on under "key".
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class PlayQuizandGetQuestionsActivity extends AppCompatActivity {
    Button btnplayquiz,listofquestions;
    String str;
    private FirebaseDatabase mFirebaseDatabase2;
    private DatabaseReference mDatabaseReference2;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_play_quizand_get_questions);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        btnplayquiz = findViewById(R.id.btnPlayQuiz);
        listofquestions=findViewById(R.id.btnListOfQuestions);
         // The activity must be started with extras that include "key". With no extras,
         // getExtras() returns null and this line throws.
         str = getIntent().getExtras().getString("key");
        mFirebaseDatabase2 = FirebaseDatabase.getInstance();
        // The day key selects a child of "daysquiz"; an empty or null key would not name a valid
        // child.
        mDatabaseReference2 = mFirebaseDatabase2.getReference().child("daysquiz").child(str);
        listofquestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The questions screen gets the same key, so it reads the same day's data.
                Intent intent=new Intent(PlayQuizandGetQuestionsActivity.this,questions.class);
                intent.putExtra("key",str);
                startActivity(intent);
            }
        });



        btnplayquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The quiz screen gets the same key as the questions list, so both work on the
                // same day.
                Intent intent=new Intent(PlayQuizandGetQuestionsActivity.this,bbquizplatactivity.class);
                intent.putExtra("key",str);
                startActivity(intent);
            }
        });

    }
}
