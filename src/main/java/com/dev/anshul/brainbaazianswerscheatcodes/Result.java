/*
 * Displays the attempted count, correct count and total time of a finished round passed in through
 * intent extras, without computing or storing a score. The heading always reads "Well Played !".
 * Time arrives in milliseconds as a double and is shown in seconds. The button and the back key
 * both just finish the screen.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Result extends AppCompatActivity {
    private int attempted,correct,wrong,score,tim;
    private TextView attemptedtxt,correcttxt,totaltimetxt,yourscoretxt;
    private Button leaderboardbtn;
    SharedPreferences sharedPreferences;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference databaseReference;
    String attemptedstr,correctstr,totaltimestr,scorestr,timestr,phone;
    double totaltimedouble ;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        attemptedtxt=findViewById(R.id.attempted);
        correcttxt=findViewById(R.id.correct);
        totaltimetxt=findViewById(R.id.totaltime);
        yourscoretxt=findViewById(R.id.yourscore);
        leaderboardbtn=findViewById(R.id.leaderboardbtn);
        mAdView= findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        sharedPreferences = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        phone = sharedPreferences.getString("phone", "N/A");
        Bundle bundle = getIntent().getExtras();
        // Without extras the string fields stay null, and the labels below then show "null".
        if(bundle!=null){
            attemptedstr = bundle.getString("attempted");
            // Both counts must be integer strings; parseInt throws otherwise.
            attempted = Integer.parseInt(attemptedstr);
            correctstr = bundle.getString("correct");
            correct = Integer.parseInt(correctstr);
            totaltimedouble = bundle.getDouble("totaltime");
            totaltimedouble=totaltimedouble/1000;
            totaltimestr=String.valueOf(totaltimedouble);
            // The last digit is truncated, not rounded: 12345.0 ms gives "12.345", length 6 with
            // the point at 2, and 6-2=4>2 gives "12.34". 5000.0 ms gives "5.0", where 3-1=2 keeps
            // it whole.
            int i=totaltimestr.length();
            // drops the last digit, but never the only one after the point
            if(i-totaltimestr.indexOf('.')>2)
                totaltimestr=totaltimestr.substring(0,i-1);
        }
        attemptedtxt.setText(": "+attemptedstr);
        correcttxt.setText(": "+correctstr);
        totaltimetxt.setText(": "+totaltimestr+" s");
        yourscoretxt.setText("Well Played !");
        leaderboardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Back behaves like the leaderboard button and simply closes this screen.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }
}
