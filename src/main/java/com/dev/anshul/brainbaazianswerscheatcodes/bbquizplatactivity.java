/*
 * Runs a timed three-option quiz for one day's question set. The question set's id arrives as the
 * "key" intent extra, and questions are read from the Firebase path daysquiz/<key>/<n>. Each round
 * pairs setScreen, which loads question n, with setTimer, which starts a 10-second countdown. The
 * round ends by timeout or by a button tap. Either way setAnswer highlights the right option, and
 * a 2-second follow-up timer starts the next round. answerState records which follow-up timer is
 * pending, so the lifecycle methods can cancel or resume it. When question n is absent, the counts
 * and the summed time go to Result.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class bbquizplatactivity extends AppCompatActivity {

    TextView qno,ques;
    /**
     * mCountDownTimer drives the 10-second answer window. cdt1 runs the pause after a timeout, and
     * cdt2 to cdt4 run the pause after tapping option 1, 2 or 3.
     */
    CountDownTimer mCountDownTimer, cdt1,cdt2,cdt3,cdt4;
    ProgressBar mProgressbar;
    /**
     * answerState is 0 while a question is open, 1 after a timeout, and 2, 3 or 4 after tapping
     * option 1, 2 or 3. It is reset to 0 once the next round starts. elapsed holds milliseconds
     * since the current countdown began.
     */
    int answerState=0,elapsed = 0;
    String op1, op2, op3,ans;
    int quesnumber = 0,attempted=0,correct=0;
    Button opt1, opt2, opt3;
    String key;
    /**
     * totaltime is the sum of elapsed milliseconds across all rounds, timeouts included. It is
     * passed to Result as a double.
     */
    double totaltime=0.0;
    /**
     * mp plays the tick sound for the current round and is recreated by each setTimer. mp1 and mp2
     * play the correct and incorrect sounds.
     */
    MediaPlayer mp,mp1,mp2;
    private DatabaseReference mDatabaseReference2;
    private FirebaseDatabase mFirebaseDatabase2;
    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbquizplatactivity);

        mAdView =findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mProgressbar = findViewById(R.id.progressbar);

        mp1 = MediaPlayer.create(this,R.raw.light);
        mp2 = MediaPlayer.create(this,R.raw.unconvinced);

        qno = findViewById(R.id.questionnumber);
        opt1 = findViewById(R.id.option1);
        opt2 = findViewById(R.id.option2);
        opt3 = findViewById(R.id.option3);
        ques=findViewById(R.id.question);

        Bundle bundle = getIntent().getExtras();
        // The buttons stay disabled until setScreen's asynchronous read fills in a question, so no
        // tap can be scored against empty options.
        opt1.setEnabled(false);
        opt2.setEnabled(false);
        opt3.setEnabled(false);



        if (bundle!=null)
            key = bundle.getString("key");

        mFirebaseDatabase2=FirebaseDatabase.getInstance();
        mDatabaseReference2=mFirebaseDatabase2.getReference().child("daysquiz").child(key);

        // setScreen must come first because it bumps quesnumber and starts the read. setTimer
        // starts the clock at once, so time spent fetching counts against the 10 seconds.
        setScreen();
        setTimer();

        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is scored from whatever elapsed the countdown last wrote. ans is
                // compared ignoring case against the button's current text.
                attempted++;
                answerState=2;
                totaltime = totaltime+elapsed;
                if (opt1.getText().toString().equalsIgnoreCase(ans)) {
                    Toast.makeText(bbquizplatactivity.this, "Correct", Toast.LENGTH_SHORT).show();
                    correct++;
                    mp1.start();

                } else {
                    Toast.makeText(bbquizplatactivity.this, "Incorrect", Toast.LENGTH_SHORT).show();
                    mp2.start();
                }
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                // Cancelling the countdown keeps its onFinish from also scoring this question as a
                // timeout.
                mCountDownTimer.cancel();
                mp.stop();
                setAnswer();
                // After a 2-second pause, the next question and timer are started. answerState
                // goes back to 0 only after setTimer has begun the new round.
                cdt2 = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        setScreen();
                        setTimer();
                        answerState=0;
                    }
                };
                cdt2.start();
            }
        });

        opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attempted++;
                answerState=3;
                totaltime = totaltime+elapsed;
                if (opt2.getText().toString().equalsIgnoreCase(ans)) {
                    Toast.makeText(bbquizplatactivity.this, "Correct", Toast.LENGTH_SHORT).show();
                    correct++;
                    mp1.start();
                } else {
                    Toast.makeText(bbquizplatactivity.this, "Incorrect", Toast.LENGTH_SHORT).show();
                    mp2.start();
                }
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                mCountDownTimer.cancel();
                mp.stop();
                setAnswer();
                cdt3 = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        setScreen();
                        setTimer();
                        answerState=0;
                    }
                };
                cdt3.start();
            }
        });

        opt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attempted++;
                answerState=4;
                totaltime = totaltime+elapsed;
                if (opt3.getText().toString().equalsIgnoreCase(ans)) {
                    mp1.start();
                    Toast.makeText(bbquizplatactivity.this, "Correct", Toast.LENGTH_SHORT).show();
                    correct++;
                } else {
                    Toast.makeText(bbquizplatactivity.this, "Incorrect", Toast.LENGTH_SHORT).show();
                    mp2.start();
                }
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                mCountDownTimer.cancel();
                mp.stop();
                setAnswer();
                cdt4 = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        setScreen();
                        setTimer();
                        answerState=0;
                    }
                };
                cdt4.start();
            }
        });
    }


    /**
     * Restarts the per-question countdown and tick sound. It is called only paired after
     * setScreen.
     */
    private void setTimer(){
        //        To Set Timer
        elapsed=0;
        mProgressbar.setProgress(elapsed);
        // The previous round's tick player is released before a new one is created, so only one is
        // held at a time.
        if(mp!=null)
            mp.release();
        mp = MediaPlayer.create(bbquizplatactivity.this,R.raw.tick);
        mp.start();
        // The countdown runs 10000 ms with a tick every 10 ms, mapping elapsed onto a 0–100
        // progress bar.
        mCountDownTimer = new CountDownTimer(10000, 10) {

            public void onTick(long millisUntilFinished) {
                // Progress is elapsed/100. For example, with 6000 ms left, elapsed becomes 4000,
                // and the next tick shows 40. The bar shows the value from the previous tick.
                mProgressbar.setProgress(elapsed / 100);
                elapsed = (int) (10000 - millisUntilFinished);
            }

            public void onFinish() {
                // The final tick is not reported by onTick, so 10 ms is added to bring elapsed
                // close to the full 10000 before it is added to totaltime.
                elapsed = elapsed+10;
                answerState=1;
                totaltime = totaltime+elapsed;
                mp.stop();
                mProgressbar.setProgress(100);
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                Toast.makeText(bbquizplatactivity.this, "Times Up!", Toast.LENGTH_SHORT).show();
                setAnswer();
                // This mirrors the post-tap pause and uses answerState 1 so onPause, onBackPressed
                // and onRestart pick cdt1.
                cdt1 = new CountDownTimer(2000, 100) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        setScreen();
                        setTimer();
                        answerState=0;
                    }
                };
                cdt1.start();
            }
        };
        mCountDownTimer.start();
    }


    /**
     * Advances to the next question number and loads it once from Firebase. Questions must be
     * numbered 1, 2, 3 and so on without gaps, because the first missing number ends the quiz.
     */
    private  void setScreen(){
//        To Set Questions and Options
        quesnumber++;
        elapsed=0;
        qno.setText("Q-"+quesnumber);

        String key1=String.valueOf(quesnumber);
        // The child key is the question number as text, so the third call reads daysquiz/<key>/3.
        mDatabaseReference2.child(key1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                // A question node needs que, opt1, opt2, opt3 and ans. Only que is checked, so a
                // node with que but no option would throw on toString.
                if (dataSnapshot.child("que").getValue() != null) {
                    String q = dataSnapshot.child("que").getValue().toString();
                    ques.setText(q);
                    op1 = dataSnapshot.child("opt1").getValue().toString();
                    op2 = dataSnapshot.child("opt2").getValue().toString();
                    op3 = dataSnapshot.child("opt3").getValue().toString();
                    ans = dataSnapshot.child("ans").getValue().toString();
                    opt1.setEnabled(true);
                    opt1.setBackgroundResource(R.drawable.custom_button);
                    opt2.setBackgroundResource(R.drawable.custom_button);
                    opt3.setBackgroundResource(R.drawable.custom_button);
                    opt2.setEnabled(true);
                    opt3.setEnabled(true);
                    opt1.setText(op1);
                    opt2.setText(op2);
                    opt3.setText(op3);
                } else {
                    // No question means the quiz is over. The running countdown and all sounds are
                    // stopped before handing the tallies to Result and closing this screen.
                    mCountDownTimer.cancel();
                    mp1.stop();
                    mp2.stop();
                    mp.stop();
                    Intent in = new Intent(bbquizplatactivity.this, Result.class);
                    String attempt = String.valueOf(attempted);
                    String corrects = String.valueOf(correct);
                    // attempted and correct are sent as strings, while totaltime is sent as a
                    // double.
                    in.putExtra("attempted", attempt);
                    in.putExtra("correct", corrects);
                    in.putExtra("totaltime", totaltime);
                    startActivity(in);
                    finish();

                }
            }

            // A cancelled read is ignored. The buttons stay disabled, and the already running
            // countdown times out into the next question number.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Marks the option whose text matches ans (ignoring case) with custombg1 and the other two
     * with custombg. Nothing changes before the first question loads or if no option matches.
     */
    private void setAnswer()
    {
//        To set Correct and Incorrect to indicators
        if (ans!=null) {
            if (op1.equalsIgnoreCase(ans)) {
                opt1.setBackgroundResource(R.drawable.custombg1);
                opt2.setBackgroundResource(R.drawable.custombg);
                opt3.setBackgroundResource(R.drawable.custombg);
            } else if (op2.equalsIgnoreCase(ans)) {
                opt2.setBackgroundResource(R.drawable.custombg1);
                opt1.setBackgroundResource(R.drawable.custombg);
                opt3.setBackgroundResource(R.drawable.custombg);
            } else if (op3.equalsIgnoreCase(ans)) {
                opt3.setBackgroundResource(R.drawable.custombg1);
                opt2.setBackgroundResource(R.drawable.custombg);
                opt1.setBackgroundResource(R.drawable.custombg);
            }
        }
    }

    /**
     * Stops the countdown and whichever follow-up timer answerState says is pending, so no later
     * onFinish starts a new round or opens Result after leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mCountDownTimer.cancel();
        if(answerState==1)
        {
            cdt1.cancel();
        }
        else if(answerState==2)
        {
            cdt2.cancel();
        }
        else if(answerState==3)
        {
            cdt3.cancel();
        }
        else if(answerState==4)
        {
            cdt4.cancel();
        }
        mp.stop();
        finish();

    }

    /**
     * Halts all timers while the screen is hidden. onRestart resumes from the same answerState.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mCountDownTimer.cancel();
        if(answerState==1)
        {
            cdt1.cancel();
        }
        else if(answerState==2)
        {
            cdt2.cancel();
        }
        else if(answerState==3)
        {
            cdt3.cancel();
        }
        else if(answerState==4)
        {
            cdt4.cancel();
        }
        mp.pause();
    }
    /**
     * If a round had ended, its follow-up onFinish is invoked directly, which moves straight to
     * the next question instead of waiting out the rest of the pause. Otherwise the countdown
     * starts again from its full 10 seconds.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if(answerState==1)
        {
            cdt1.onFinish();
        }
        else if(answerState==2)
        {
            cdt2.onFinish();
        }
        else if(answerState==3)
        {
            cdt3.onFinish();
        }
        else if(answerState==4)
        {
            cdt4.onFinish();
        }
        else
        {
            mCountDownTimer.start();
        }
        mp.start();
    }
}
