/*
 * Runs the practice quiz for "Day 1" over three seeded questions whose right answer is always
 * option 2, then checks the Result screen on its own. The quiz shows a question, marks a click
 * with a toast and a background, and moves on after 2 s. A question left unanswered for 10 s
 * toasts "Times Up!". After the last question the quiz opens Result with the attempted and correct
 * counts and the total time in milliseconds.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class PracticeQuizTest extends AppTestBase {

    @Test
    public void quizMarksAnswersTimesOutAndOpensResult() {
        for (int i = 1; i <= 3; i++) {
            for (String f : new String[] {"que", "opt1", "opt2", "opt3"}) {
                put("daysquiz/Day 1/" + i + "/" + f, f + i);
            }
            // ans equals the option-2 text, so option2 is right and option1 wrong.
            put("daysquiz/Day 1/" + i + "/ans", "opt2" + i);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), bbquizplatactivity.class).putExtra("key", "Day 1");
        bbquizplatactivity quiz = Robolectric.buildActivity(bbquizplatactivity.class, start).setup().get();
        idle();
        assertEquals("Q-1", text(quiz, R.id.questionnumber));
        assertEquals("que1", text(quiz, R.id.question));
        assertEquals("opt11", text(quiz, R.id.option1));
        assertEquals("opt21", text(quiz, R.id.option2));
        assertEquals("opt31", text(quiz, R.id.option3));
        wait(1000);
        Button right = quiz.findViewById(R.id.option2);
        right.performClick();
        assertEquals("Correct", getTextOfLatestToast());
        // The clicked right option is given the custombg1 background.
        assertEquals(R.drawable.custombg1, shadowOf(right.getBackground()).getCreatedFromResId());
        wait(2000);
        assertEquals("Q-2", text(quiz, R.id.questionnumber));
        assertEquals("que2", text(quiz, R.id.question));
        quiz.findViewById(R.id.option1).performClick();
        assertEquals("Incorrect", getTextOfLatestToast());
        assertEquals(R.drawable.custombg1, shadowOf(right.getBackground()).getCreatedFromResId());
        wait(2000);
        assertEquals("Q-3", text(quiz, R.id.questionnumber));
        // The third question is left alone until it times out, so it is not counted as attempted:
        // 2 attempted, 1 correct.
        wait(10000);
        assertEquals("Times Up!", getTextOfLatestToast());
        wait(2000);
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals("2", result.getStringExtra("attempted"));
        assertEquals("1", result.getStringExtra("correct"));
        // About 1000 ms waited before the first answer, near zero before the second and the 10000
        // ms time-out, with 20 ms slack; the 2 s pauses between questions are not counted.
        assertEquals(1010 + 10 + 10000, result.getDoubleExtra("totaltime", 0), 20);
    }

    @Test
    public void resultShowsTheQuizFiguresAndCloses() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Result.class)
                .putExtra("attempted", "2").putExtra("correct", "1").putExtra("totaltime", 12345.0);
        Result result = Robolectric.buildActivity(Result.class, in).setup().get();
        assertEquals(": 2", text(result, R.id.attempted));
        assertEquals(": 1", text(result, R.id.correct));
        // The 12345.0 ms passed in is shown in seconds with two decimals.
        assertEquals(": 12.34 s", text(result, R.id.totaltime));
        assertEquals("Well Played !", text(result, R.id.yourscore));
        result.findViewById(R.id.leaderboardbtn).performClick();
        // The leaderboard button finishes Result.
        assertTrue(result.isFinishing());
    }
}
