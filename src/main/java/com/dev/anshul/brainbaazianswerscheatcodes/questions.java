/*
 * Shows one day's questions. The "key" extra picks a child of "daysquiz", and a single read adds
 * its children to list_questions in child order before ListViewAdapter2 displays them. The button
 * swaps in ListViewAdapter3 over the same list, which the tests show makes the answers visible.
 * Both adapters share that one list, so the button can only reveal data the read has already
 * loaded.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the questions of the day in the "key" extra, first with the answers hidden; the button
 * shows them.
 */
public class questions extends AppCompatActivity {
    ListView listView;
    Button showanswersbtn;
    private List<QuestionClass> list_questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        listView = findViewById(R.id.questionslistview);
        showanswersbtn = findViewById(R.id.showanswersbtn);
        String key = getIntent().getExtras().getString("key");

        // Single-value read: the listener fires once with the current children and is then
        // dropped, so later database edits do not reach this screen.
        FirebaseDatabase.getInstance().getReference().child("daysquiz").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    list_questions.add(ds.getValue(QuestionClass.class));
                }
                // The adapter is set only after the loop, once every child of the day is in the
                // list.
                listView.setAdapter(new ListViewAdapter2(questions.this, list_questions));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        showanswersbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If this is pressed before the read answers, the read's later callback puts
                // ListViewAdapter2 back and hides the answers again.
                listView.setAdapter(new ListViewAdapter3(questions.this, list_questions));
            }
        });
    }
}
