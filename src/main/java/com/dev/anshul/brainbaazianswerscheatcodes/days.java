/*
 * Lists the available quiz days and opens a quiz for the chosen one. The day entries are read once
 * from the Firebase "days" node into DayClass objects and shown through ListViewAdapter. A tap
 * puts the day's value into a shared intent as the "key" extra. The quiz starts either after an
 * interstitial ad is closed or at once if no ad is loaded.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class days extends AppCompatActivity {
    ListViewAdapter adapter;
    ListView listView;
    private FirebaseDatabase mFirebaseDatabase1;
    private DatabaseReference mDatabaseReference1;
    private List<DayClass> list_users = new ArrayList<>();
    private DayClass selectedUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.days);


        listView=findViewById(R.id.listView1);

        mFirebaseDatabase1 = FirebaseDatabase.getInstance();
        mDatabaseReference1 = mFirebaseDatabase1.getReference().child("days");
        addEventFirebaseListener3();

        // One intent is shared by the click handler and the ad listener, so the "key" set on a tap
        // is still in place when onAdClosed starts the activity.
        final Intent in = new Intent(this,PlayQuizandGetQuestionsActivity.class);
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Closing the ad both launches the quiz and loads a fresh ad, so a later tap can show one
        // again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(in);
                interstitialAd.loadAd(adRequest);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes list_users directly, which matches the adapter because both
                // are built from the same list.
                final String day = list_users.get(i).getDay();
                in.putExtra("key",day);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(in);
                }
            }
        });
    }

    private void addEventFirebaseListener3(){
        // The list stays hidden until the one-time read has filled list_users, and a cancelled
        // read leaves it hidden.
        listView.setVisibility(View.INVISIBLE);

        mDatabaseReference1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child of "days" becomes a DayClass in database order. The adapter is
                // created only after the loop, once every entry is present.
                for (DataSnapshot ds: dataSnapshot.getChildren()) {
                    DayClass userInfo = ds.getValue(DayClass.class);

                    list_users.add(userInfo);
                }
                adapter = new ListViewAdapter(days.this,list_users);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            }



            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
