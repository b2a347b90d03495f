/*
 * Runs a 20-question timed quiz screen against a Firebase Realtime Database. It loads the player's
 * lives from Users/<phone> and the question count from Questions/totalquestions, then setScreen
 * fetches a random unused question ID and setTimer starts a 10 s countdown with a ticking sound.
 * An option tap or a timeout disables the buttons and starts a 2 s delay timer, which calls
 * setScreen again. The lifecycle overrides read activeTimerIndex to know which delay timer to
 * cancel or fire. When quesnumber reaches 21, the fetch callback writes back the spent life and
 * opens ResultActivity with the attempted count, correct count and total time.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.Random;

/**
 * State is shared across asynchronous Firebase callbacks, CountDownTimer callbacks and click
 * handlers, all on the main thread, so each handler reads fields that the others set.
 */
public class PlayQuizActivity extends AppCompatActivity {

    private FirebaseDatabase mFirebaseDatabase;
    /**
     * databaseReference1 points at the current user's record and databaseReference2 at the
     * question count; mDatabaseReference is replaced on every setScreen call with the node of the
     * question just drawn.
     */
    private DatabaseReference mDatabaseReference,databaseReference1,databaseReference2 ;

    TextView qno;
    ProgressBar progressBar,mProgressbar;
    Button opt1,opt2,opt3,opt4;
    /**
     * op1 to op4 and ans hold the current question's text, and live holds the decremented life
     * count as a string until it is written back.
     */
    String op1,op2,op3,op4,ans,live,totalquestions,str;
    String phone;
    private AdView mAdView;
    TextView ques;
    ImageView quesimg;
    ImageView liveinquizplayimg;
    /**
     * mCountDownTimer is the 10 s question clock; cdt1 is the 2 s delay after a timeout and cdt2
     * to cdt5 are the delays after tapping option 1 to 4, which is the numbering activeTimerIndex
     * uses.
     */
    CountDownTimer mCountDownTimer,cdt1,cdt2,cdt3,cdt4,cdt5;
    int totalq;

    /**
     * Holds the question IDs already drawn, one slot per question number; zero marks an empty slot
     * and never matches because drawn IDs start at 1.
     */
    int usedNumbers[] = new int[21];
    int activeTimerIndex=0;//0 is for not finishing yet 1-5 define various stages where timer has finished
    /**
     * liveused becomes 1 after the first wrong answer and decides whether lives is written back;
     * screenLoaded keeps the first setScreen call from running twice.
     */
    int liveused=0,screenLoaded=0;
    /**
     * Milliseconds since the current question's timer started, refreshed on each tick and added to
     * totaltime when the question ends.
     */
    int elapsedTime=0;
    /**
     * Set to 1 when a question starts and to 0 once more than 4000 ms have passed.
     */
    int isFirstHalf=1;
    /**
     * mp is the tick sound for the current question and is recreated per question; mp1 and mp2 are
     * the right and wrong answer sounds and live for the whole activity.
     */
    MediaPlayer mp,mp1,mp2;
    InterstitialAd interstitialAd;
    AdRequest adRequestb,adRequesti;
    LinearLayout playlayout;
    SharedPreferences sharedPreferences;
    /**
     * quesnumber counts questions shown, and attempted and correct are the values passed to
     * ResultActivity.
     */
    int quesnumber=0,attempted=0,correct=0;
    /**
     * Sum of per-question elapsed milliseconds, sent to ResultActivity as a double.
     */
    double totaltime=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz);
        mProgressbar= findViewById(R.id.progressbar);
        mp1 = MediaPlayer.create(this,R.raw.light);
        mp2 = MediaPlayer.create(this,R.raw.unconvinced);
        // Sets the first 20 slots to zero so PickUniqueRandomNumber sees no ID as used.
        for(int i=0;i<20;i++)
            usedNumbers[i]=0;

        mAdView=findViewById(R.id.adView);
        adRequestb=new AdRequest.Builder().build();
        mAdView.loadAd(adRequestb);

        interstitialAd = new InterstitialAd(PlayQuizActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adRequesti = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequesti);

        qno=findViewById(R.id.questionnumber);
        opt1=findViewById(R.id.option1);
        opt2=findViewById(R.id.option2);
        opt3=findViewById(R.id.option3);
        opt4=findViewById(R.id.option4);

        // The options stay disabled until a question's data has arrived and filled them.
        opt1.setEnabled(false);
        opt2.setEnabled(false);
        opt3.setEnabled(false);
        opt4.setEnabled(false);

        playlayout=findViewById(R.id.playlayout);
        ques=findViewById(R.id.question);
        quesimg=findViewById(R.id.quesimg);
        liveinquizplayimg=findViewById(R.id.liveinquizplay);

        sharedPreferences=PlayQuizActivity.this.getSharedPreferences("MyData",MODE_PRIVATE);
        // The phone number is the key of the user's record; without a saved one the path becomes
        // Users/N/A.
        phone=sharedPreferences.getString("phone","N/A");

        mFirebaseDatabase=FirebaseDatabase.getInstance();
        databaseReference1 = mFirebaseDatabase.getReference().child("Users").child(phone);
        databaseReference2 = mFirebaseDatabase.getReference().child("Questions").child("totalquestions");
        // Both reads are asynchronous, so the first question is only requested after the question
        // count arrives.
        CheckLiveandTotalQuestions();

        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap counts as an attempt and stores its own delay-timer index, 2 for this
                // option, so onPause and onRestart can find the pending delay.
                attempted++;
                activeTimerIndex=2;
                // Adds the time taken on this question, e.g. a tap 3200 ms in adds 3200.
                totaltime+=elapsedTime;
                // Checks the button text against the stored answer, ignoring case, so the answer
                // must match an option's text.
                if(opt1.getText().toString().equalsIgnoreCase(ans))
                {
                    Toast.makeText(PlayQuizActivity.this,"Correct : +10",Toast.LENGTH_SHORT).show();
                    correct++;
                    mp1.start();
                }
                else
                {
                    mp2.start();
                    // The first wrong answer of the game spends a life, when there is one, and is
                    // then counted as correct in UseLive.
                    // liveused then makes every later wrong answer show the penalty toast only.
                    if(liveused==0) {
                        UseLive();
                        liveused = 1;
                    }
                    else
                        Toast.makeText(PlayQuizActivity.this,"Incorrect : -5",Toast.LENGTH_SHORT).show();
                }

                // Disabling all four options stops a second tap from counting twice on the same
                // question.
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                // Stops the question clock so its onFinish cannot also fire a timeout and a second
                // setScreen.
                mCountDownTimer.cancel();
                mp.stop();



                // Leaves the result toast on screen for 2 s before the next question; the tick
                // interval is unused.
                cdt2=new CountDownTimer(2000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        setScreen();
                        // Reset after setScreen so the lifecycle methods treat the new question's
                        // timer as the active one.
                        activeTimerIndex=0;
                    }
                };
                cdt2.start();
            }
        });
        // Same flow as option 1, but it records index 3 and uses cdt3.
        opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attempted++;
                activeTimerIndex=3;
                totaltime+=elapsedTime;
                if(opt2.getText().toString().equalsIgnoreCase(ans))
                {
                    Toast.makeText(PlayQuizActivity.this,"Correct : +10",Toast.LENGTH_SHORT).show();
                    correct++;
                    mp1.start();
                }
                else
                {
                    mp2.start();
                    if(liveused==0) {
                        UseLive();
                        liveused=1;
                    }
                    else
                        Toast.makeText(PlayQuizActivity.this,"Incorrect : -5",Toast.LENGTH_SHORT).show();

                }
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                mCountDownTimer.cancel();

                mp.stop();
                cdt3=new CountDownTimer(2000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        setScreen();

                        activeTimerIndex=0;
                    }
                };
                cdt3.start();
            }
        });
        // Same flow as option 1, with index 4 and cdt4.
        opt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attempted++;
                activeTimerIndex=4;
                totaltime+=elapsedTime;
                if(opt3.getText().toString().equalsIgnoreCase(ans))
                {
                    mp1.start();
                    Toast.makeText(PlayQuizActivity.this,"Correct : +10",Toast.LENGTH_SHORT).show();
                    correct++;
                }
                else
                {
                    mp2.start();
                    if(liveused==0) {
                        UseLive();
                        liveused=1;
                    }
                    else
                        Toast.makeText(PlayQuizActivity.this,"Incorrect : -5",Toast.LENGTH_SHORT).show();

                }
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                mCountDownTimer.cancel();

                mp.stop();

                cdt4=new CountDownTimer(2000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        setScreen();
                        activeTimerIndex=0;
                    }
                };
                cdt4.start();
            }
        });
        // Same flow as option 1, with index 5 and cdt5.
        opt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attempted++;
                activeTimerIndex=5;
                totaltime+=elapsedTime;
                if(opt4.getText().toString().equalsIgnoreCase(ans))
                {
                    mp1.start();
                    Toast.makeText(PlayQuizActivity.this,"Correct : +10",Toast.LENGTH_SHORT).show();
                    correct++;
                }
                else
                {
                    mp2.start();
                    if(liveused==0) {
                        UseLive();
                        liveused=1;
                    }
                   else
                        Toast.makeText(PlayQuizActivity.this,"Incorrect : -5",Toast.LENGTH_SHORT).show();
                }
                opt1.setEnabled(false);
                opt4.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                mCountDownTimer.cancel();

                mp.stop();

                cdt5=new CountDownTimer(2000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        setScreen();

                        activeTimerIndex=0;
                    }
                };
                cdt5.start();
            }
        });
    }

    /**
     * Makes two one-shot reads: the first only picks the filled or empty heart icon, and the
     * second stores totalq and starts the first question.
     */
    private void CheckLiveandTotalQuestions() {
        databaseReference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.child("lives").getValue().toString().equals("0"))
                    liveinquizplayimg.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                else
                    liveinquizplayimg.setImageResource(R.drawable.ic_favorite_black_24dp);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        databaseReference2.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // totalq must be set before PickUniqueRandomNumber runs, which is why the first
                // setScreen call is made only from here.
                String total = dataSnapshot.getValue().toString();
                totalq = Integer.parseInt(total);

                // A one-shot listener fires once, and the flag still guards against a second
                // first-question load.
                if(screenLoaded==0)
                {
                    screenLoaded=1;
                    setScreen();
                    playlayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    /**
     * Reads the lives value once. If it is not "0", it stores the count minus one in live, e.g.
     * "3" becomes "2", and counts the answer as correct. The database is not written here; the new
     * value is saved only when the quiz ends or back is pressed. Because the read is asynchronous,
     * the toast and the correct++ happen after the tap handler has returned.
     */
    private void UseLive() {

        databaseReference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // live is set even when lives is "0", so the later write-back stores "0" again in
                // that case.
                live=dataSnapshot.child("lives").getValue().toString();
                if(!(dataSnapshot.child("lives").getValue().toString().equals("0"))) {

                    int temp;
                    temp = Integer.parseInt(live);
                    temp--;

                    live = Integer.toString(temp);
                    // only an answer that spends a life is counted as correct
                    correct++;
                    Toast.makeText(PlayQuizActivity.this,"Incorrect - Life Used : +10",Toast.LENGTH_SHORT).show();
                    // The empty heart shows that the game's one allowed life has been spent.
                    liveinquizplayimg.setImageResource(R.drawable.ic_favorite_border_black_24dp);

                }
                else
                {
                    // With no lives left, the wrong answer gets the same toast as any later wrong
                    // answer.
                    Toast.makeText(PlayQuizActivity.this,"Incorrect : -5",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    //Timer function consisting of ProgressBar
    private void setTimer()
    {
        // Resets the clock and progress bar for a new question; setScreen calls this straight
        // after starting the fetch, so the countdown runs while the question data is still
        // loading.
        elapsedTime=0;
        isFirstHalf=1;
        mProgressbar.setProgress(elapsedTime);
        // A new tick player is made for each question, the previous one released. mp stays null
        // until the first question starts.
        if(mp!=null)
            mp.release();
        // Releasing the old player before creating a new one stops each question from holding its
        // own MediaPlayer.
        mp =  MediaPlayer.create(this,R.raw.tick);
        mp.start();
        // Counts down 10 seconds with a 10 ms tick. elapsedTime is the clock time since the start,
        // so a delayed tick still counts.
        mCountDownTimer=new CountDownTimer(10000,10) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Uses the value from the previous tick before updating it, so the bar lags one
                // tick; at 9000 ms elapsed the value is 9000/90 = 100.
                mProgressbar.setProgress(elapsedTime/90);

                // For example, 6250 ms left gives 10000 - 6250 = 3750 ms elapsed.
                elapsedTime=(int)(10000-millisUntilFinished);

                // Flips only once per question, at the first tick past 4000 ms.
                if(elapsedTime>4000 && isFirstHalf!=0)
                {

                    isFirstHalf=0;

                }

            }

            @Override
            public void onFinish() {
                // Adds the last tick step; if the last tick came with 10 ms left, 9990 + 10 adds
                // 10000 to totaltime.
                elapsedTime+=10;
                totaltime+=elapsedTime;

                // Index 1 tells the lifecycle methods that the timeout delay cdt1 is the pending
                // timer.
                activeTimerIndex=1;
                mp.stop();
                mProgressbar.setProgress(100);
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);

                Toast.makeText(PlayQuizActivity.this, "Times Up!", Toast.LENGTH_SHORT).show();
                // Same 2 s pause as after a tap, then the next question.
                cdt1=new CountDownTimer(2000,100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        setScreen();
                        activeTimerIndex=0;
                    }
                };
                cdt1.start();

            }
        };

        mCountDownTimer.start();
    }

    /**
     * Advances the question counter and fetches a randomly drawn question, either right away or
     * after an interstitial closes. At quesnumber 21 the fetch still runs, and its callback ends
     * the quiz instead of showing the question. The question fields, image and options are filled
     * only inside the callback.
     */
    private void setScreen() {
        quesnumber++;
        elapsedTime=0;//resetting the timer count
        // The label shows the counter before the fetch, so at the end it briefly reads 21/20.
        qno.setText(Integer.toString(quesnumber)+"/20");
        // An interstitial is shown after questions 6, 13 and 19 end, and only when one has
        // finished loading; otherwise the flow goes to the else branch with no ad.
        if( (quesnumber==7 || quesnumber==14 || quesnumber==20) && interstitialAd.isLoaded()) {
            interstitialAd.show();

            // The next question is loaded from onAdClosed, so the quiz waits until the player
            // closes the ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Requests a new interstitial so one may be ready at the next break.
                    interstitialAd.loadAd(adRequesti);
                    String temprandm = Integer.toString(PickUniqueRandomNumber());
                    Log.d("randm", temprandm);
                    //Load the question stored under the random ID
                    mDatabaseReference = mFirebaseDatabase.getReference().child("Questions").child(temprandm);
                    // One-shot read of the drawn question; fields que, photoUrl, opt1 to opt4 and
                    // ans are read from it.
                    mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                            // The counter was raised before this fetch, so 21 means all 20
                            // questions have been played.
                            if (quesnumber != 21)
                            {
                                String quest =  dataSnapshot.child("que").getValue().toString();
                                ques.setText(quest);
                                // The image URL is read as a String and handed to Picasso, which
                                // loads it into quesimg.
                                String image = dataSnapshot.child("photoUrl").getValue(String.class);
                                Picasso.with(PlayQuizActivity.this.getBaseContext()).load(image).into(quesimg);
                                op1 = dataSnapshot.child("opt1").getValue().toString();
                                op2 = dataSnapshot.child("opt2").getValue().toString();
                                op3 = dataSnapshot.child("opt3").getValue().toString();
                                op4 = dataSnapshot.child("opt4").getValue().toString();
                                ans = dataSnapshot.child("ans").getValue().toString();
                                //Setting options
                                opt1.setEnabled(true);
                                opt1.setBackgroundResource(R.drawable.custom_button);
                                opt2.setBackgroundResource(R.drawable.custom_button);
                                opt3.setBackgroundResource(R.drawable.custom_button);
                                opt2.setEnabled(true);
                                opt3.setEnabled(true);
                                opt4.setEnabled(true);
                                opt1.setText(op1);
                                opt2.setText(op2);
                                opt3.setText(op3);
                                opt4.setText(op4);

                            } else
                            {
                                //navigate to Score screen
                                if(liveused==1) {//only if live was used update
                                    // Saves the life count set in UseLive only if a wrong answer
                                    // happened in this game.
                                    databaseReference1.child("lives").setValue(live);
                                }
                                mCountDownTimer.cancel();
                                mp1.stop();
                                mp2.stop();
                                mp.stop();
                                // Results travel as extras: attempted and correct as strings,
                                // totaltime as a double.
                                Intent i=new Intent(PlayQuizActivity.this, ResultActivity.class);

                                String atmt=String.valueOf(attempted);
                                String cor=String.valueOf(correct);
                                i.putExtra("attempted",atmt);
                                i.putExtra("totaltime",totaltime);
                                i.putExtra("correct",cor);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                    // Starts the countdown without waiting for the question data, so its time
                    // includes the fetch.
                    setTimer();
                }
            });

        }

            else
        {
                    //random no generation
                    String temprandm = Integer.toString(PickUniqueRandomNumber());
                    // The drawn ID is logged under the tag randm.
                    Log.d("randm", temprandm);
                    //Load the question stored under the random ID
                    mDatabaseReference = mFirebaseDatabase.getReference().child("Questions").child(temprandm);
                    mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                            // Same handling as in the ad branch: show the question, or finish at
                            // 21.
                            if (quesnumber != 21)
                            {
                                String quest =  dataSnapshot.child("que").getValue().toString();
                                ques.setText(quest);
                                String image = dataSnapshot.child("photoUrl").getValue(String.class);
                                Picasso.with(PlayQuizActivity.this.getBaseContext()).load(image).into(quesimg);
                                op1 = dataSnapshot.child("opt1").getValue().toString();
                                op2 = dataSnapshot.child("opt2").getValue().toString();
                                op3 = dataSnapshot.child("opt3").getValue().toString();
                                op4 = dataSnapshot.child("opt4").getValue().toString();
                                ans = dataSnapshot.child("ans").getValue().toString();
                                //Setting options
                                opt1.setEnabled(true);
                                opt1.setBackgroundResource(R.drawable.custom_button);
                                opt2.setBackgroundResource(R.drawable.custom_button);
                                opt3.setBackgroundResource(R.drawable.custom_button);
                                opt2.setEnabled(true);
                                opt3.setEnabled(true);
                                opt4.setEnabled(true);
                                opt1.setText(op1);
                                opt2.setText(op2);
                                opt3.setText(op3);
                                opt4.setText(op4);

                            } else
                            {
                                //navigate to Score screen
                                if(liveused==1) {//only if live was used update
                                    databaseReference1.child("lives").setValue(live);
                                }
                                mCountDownTimer.cancel();
                                mp1.stop();
                                mp2.stop();
                                mp.stop();
                                Intent i=new Intent(PlayQuizActivity.this, ResultActivity.class);

                                String atmt=String.valueOf(attempted);
                                String cor=String.valueOf(correct);
                                i.putExtra("attempted",atmt);
                                i.putExtra("totaltime",totaltime);
                                i.putExtra("correct",cor);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                    // Runs straight after the fetch is started, as in the ad branch.
                    setTimer();
        }

    }

    //function for generating random number
    private  int PickUniqueRandomNumber() {

        // Draws IDs until one is not yet in usedNumbers; the loop ends only if such an ID exists,
        // so totalq must be larger than the count already drawn, and Random.nextInt throws
        // IllegalArgumentException if totalq is not positive.
        Random rnd = new Random();
        int selected=0;
        int n=1;

        while(selected!=1)
        {
            // Gives an ID from 1 to totalq; e.g. totalq 50 gives 1 to 50.
            n = rnd.nextInt(totalq) + 1;
            boolean flag = false;
            // Only the first 20 slots are compared, so the ID stored at index 20 for question 21
            // is never checked.
            for(int i=0;i<20;i++)
            {
                if(n==usedNumbers[i])
                {
                    flag = true;
                    selected=0;
                }

            }
            if(flag==true)
            {
                continue;
            }
            else
            {
                selected=1;

            }
        }

             // Stores the ID at the slot for this question, e.g. question 1 at index 0, so it is
             // not drawn again.
             usedNumbers[quesnumber-1]=n;

        return n;

    }

    /**
     * Cancels the pending 2 s delay timer named by activeTimerIndex and pauses the tick, the same
     * steps as onPause.
     */
    private void onAdPause()
    {
        super.onPause();
        if(activeTimerIndex==1)
            cdt1.cancel();
        else if(activeTimerIndex==2)
            cdt2.cancel();
        else if(activeTimerIndex==3)
            cdt3.cancel();
        else if(activeTimerIndex==4)
            cdt4.cancel();
        else if(activeTimerIndex==5)
            cdt5.cancel();
        if(mp!=null)
            mp.pause();
    }

    /**
     * A pending delay is not resumed: its onFinish runs at once and moves to the next question.
     * With no delay pending, the question clock is started again.
     */
    private void onAdResume()
    {
        if(activeTimerIndex==1)
            cdt1.onFinish();
        else if(activeTimerIndex==2)
            cdt2.onFinish();
        else if(activeTimerIndex==3)
            cdt3.onFinish();
        else if(activeTimerIndex==4)
            cdt4.onFinish();
        else if(activeTimerIndex==5)
            cdt5.onFinish();
        else
        {
            // CountDownTimer.start begins a full 10 s count, so time already spent on the question
            // is not kept.
            mCountDownTimer.start();
            mp.start();
        }
    }

    @Override
    public void onBackPressed() {

        // The lives write and timer cleanup run after the default back handling, still inside this
        // call.
        super.onBackPressed();
        // Saves the spent life so leaving the quiz early does not get it back.
        if(liveused==1) {
            databaseReference1.child("lives").setValue(live);
        }
        if(mCountDownTimer!=null)
        {
            mCountDownTimer.cancel();
        }

        // Only the delay timer matching activeTimerIndex can be pending, so only that one is
        // cancelled.
        if(activeTimerIndex==1)
            cdt1.cancel();
        else if(activeTimerIndex==2)
            cdt2.cancel();
        else if(activeTimerIndex==3)
            cdt3.cancel();
        else if(activeTimerIndex==4)
            cdt4.cancel();
        else if(activeTimerIndex==5)
            cdt5.cancel();
        if(mp!=null)
        {
            mp.stop();
            mp1.stop();
            mp2.stop();
        }
        // Closes the quiz screen without opening ResultActivity.
        PlayQuizActivity.this.finish();

    }



    /**
     * Cancels the pending delay timer and pauses the tick; the 10 s question clock is not
     * cancelled here and keeps counting while the screen is away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(activeTimerIndex==1)
            cdt1.cancel();
        else if(activeTimerIndex==2)
            cdt2.cancel();
        else if(activeTimerIndex==3)
            cdt3.cancel();
        else if(activeTimerIndex==4)
            cdt4.cancel();
        else if(activeTimerIndex==5)
            cdt5.cancel();
        if(mp!=null)
            mp.pause();
    }

    /**
     * A pending delay cancelled in onPause is finished at once here, so the next question appears
     * right away; otherwise only the tick sound resumes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(activeTimerIndex==1)
            cdt1.onFinish();
        else if(activeTimerIndex==2)
            cdt2.onFinish();
        else if(activeTimerIndex==3)
            cdt3.onFinish();
        else if(activeTimerIndex==4)
            cdt4.onFinish();
        else if(activeTimerIndex==5)
            cdt5.onFinish();
        else if(mp!=null)// null when the first question has not loaded yet
            mp.start();

    }

    /**
     * Releases all three players and stops the question clock; mp is checked because it is null
     * until the first question starts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mCountDownTimer!=null)
            mCountDownTimer.cancel();
        if(mp!=null)
            mp.release();
        mp1.release();
        mp2.release();

    }
}
