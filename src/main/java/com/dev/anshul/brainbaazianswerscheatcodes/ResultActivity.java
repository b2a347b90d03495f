/*
 * Shows the same round figures as Result but also scores the round: +10 per correct answer and -5
 * per wrong one. With extras, it displays the round, caches score, counts and time under
 * "myuser..." keys in "MyData", and writes a leaderboard entry. That entry's key encodes score and
 * time, and its value is the phone. Without extras, it redisplays the last cached round from those
 * keys and rebuilds seconds from the stored padded time.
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

public class ResultActivity extends AppCompatActivity {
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
        setContentView(R.layout.activity_result1);
        attemptedtxt=findViewById(R.id.attempted);
        correcttxt=findViewById(R.id.correct);
        totaltimetxt=findViewById(R.id.totaltime);
        yourscoretxt=findViewById(R.id.yourscore);
        leaderboardbtn=findViewById(R.id.leaderboardbtn);
        firebaseDatabase=FirebaseDatabase.getInstance();
        databaseReference=firebaseDatabase.getReference();
        mAdView= findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        sharedPreferences = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        phone = sharedPreferences.getString("phone", "N/A");
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            attemptedstr = bundle.getString("attempted");
            attempted = Integer.parseInt(attemptedstr);
            correctstr = bundle.getString("correct");
            correct = Integer.parseInt(correctstr);
            totaltimedouble = bundle.getDouble("totaltime");
            // Keeps the whole milliseconds before the division, e.g. 12345.6 becomes 12345.
            tim = (int) totaltimedouble;
            totaltimedouble=totaltimedouble/1000;
            totaltimestr=String.valueOf(totaltimedouble);
            int i=totaltimestr.length();
            // drops the last digit, but never the only one after the point
            if(i-totaltimestr.indexOf('.')>2)
                totaltimestr=totaltimestr.substring(0,i-1);
            wrong = attempted - correct;
            // Example: 10 attempted and 7 correct give 3 wrong, so 70-15=55.
            score = (correct*10) - (wrong*5);
            scorestr = String.valueOf(score);
            attemptedtxt.setText(": "+attemptedstr);
            correcttxt.setText(": "+correctstr);
            totaltimetxt.setText(": "+totaltimestr+" s");
            yourscoretxt.setText("YOUR SCORE : "+scorestr);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("myuserscore",scorestr);
            editor.putString("myusercorrect",correctstr);
            editor.putString("myuserattempted",attemptedstr);
            editor.putString("myusertotaltime",totaltimestr);
            timestr=String.valueOf(tim);
            // For the key, score becomes 200-score padded to three digits so that string order
            // matches numeric order, e.g. 55 gives "145" and 195 gives "005". A lower key means a
            // higher score.
            score = 200 - score ;
            scorestr = String.valueOf(score);
            if(scorestr.length()==1){
                scorestr = "00"+scorestr;
            }else if(scorestr.length()==2){
                scorestr="0"+scorestr;
            }
            // Pads milliseconds to six digits after a "+", e.g. 1234 gives "+001234" and 12345
            // gives "+012345"; three digits or fewer get only the "+". Equal scores then order by
            // time, e.g. key "145+012345".
            if(timestr.length()==4){
                timestr="+00"+timestr;
            }else if(timestr.length()==5){
                timestr="+0"+timestr;
            }else{
                timestr="+"+timestr;
            }
            // The padded form is what the no-extras branch later parses back.
            editor.putString("myusertime",timestr);
            editor.commit();
            scorestr = scorestr+timestr;
            // Each round adds a key; an identical score and time from another round replaces the
            // stored phone, and earlier entries are not removed here.
            databaseReference.child("leaderboard").child(scorestr).setValue(phone);
        }else{
            // Shows the last cached round; before any round is cached, every label shows "N/A".
            String myscore = sharedPreferences.getString("myuserscore","N/A");
            String attempted = sharedPreferences.getString("myuserattempted","N/A");
            String correct = sharedPreferences.getString("myusercorrect","N/A");
            String timestr = sharedPreferences.getString("myusertime","N/A");
            // a stored time is "+SSSmmm"; anything shorter (e.g. the "N/A" default) is shown as is
            String totaltime = timestr.length() >= 7
                    ? String.valueOf(Integer.parseInt(timestr.substring(1,4)))+"."+timestr.substring(4,7)
                    : timestr;
            attemptedtxt.setText(": "+attempted);
            correcttxt.setText(": "+correct);
            totaltimetxt.setText(": "+totaltime+" s");
            yourscoretxt.setText("YOUR SCORE : "+myscore);
        }
        // Only closes this screen; it opens no other screen.
        leaderboardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
