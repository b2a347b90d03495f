/*
 * Follows the day flow. It checks the days list built from "days" children and that a tapped day
 * reaches the day screen only after the looper runs. It checks that the day screen passes its key
 * on to the questions and practice quiz screens, and that the questions list hides its answers
 * until the button is pressed. Each test seeds the database paths a screen reads before creating
 * that screen.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DaysTest extends AppTestBase {
    /**
     * The field names of a question child, in the order of the row views checked below; each
     * seeded value is the field name plus the question number, e.g. "opt12".
     */
    private static final String[] FIELDS = {"que", "opt1", "opt2", "opt3", "ans"};

    private static Intent withKey(Class<?> screen) {
        // The same "Day 2" key that the tap in the first test passes along.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key", "Day 2");
    }

    @Test
    public void tapOnADayOpensItThroughTheAd() {
        // Keys k1 to k3 sort in this order, so the list must read Day 1, Day 2, Day 3.
        for (int i = 1; i <= 3; i++) {
            put("days/k" + i + "/day", "Day " + i);
        }
        days screen = Robolectric.setupActivity(days.class);
        idle();
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("Day " + (i + 1), text(list.getAdapter().getView(i, null, list), R.id.list_name));
        }
        // Position 1 is the second row, so the expected key is "Day 2".
        list.performItemClick(null, 1, 1);
        // Nothing is started during the click itself; the next screen appears only once idle runs
        // what the click queued.
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle();
        Intent day = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayQuizandGetQuestionsActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("Day 2", day.getStringExtra("key"));
    }

    @Test
    public void dayScreenOpensQuestionsAndQuizWithItsKey() {
        PlayQuizandGetQuestionsActivity day = Robolectric.buildActivity(PlayQuizandGetQuestionsActivity.class,
                withKey(PlayQuizandGetQuestionsActivity.class)).setup().get();
        int[] buttons = {R.id.btnListOfQuestions, R.id.btnPlayQuiz};
        Class<?>[] screens = {questions.class, bbquizplatactivity.class};
        // Each click is checked straight after it, so getNextStartedActivity pops exactly the
        // intent of that button.
        for (int i = 0; i < 2; i++) {
            day.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(day).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("Day 2", next.getStringExtra("key"));
        }
    }

    @Test
    public void questionsShowAnswersOnlyAfterTheButton() {
        // Children "1" and "2" each get all five fields, from que1 through ans2.
        for (int i = 1; i <= 2; i++) {
            for (String f : FIELDS) {
                put("daysquiz/Day 2/" + i + "/" + f, f + i);
            }
        }
        questions screen = Robolectric.buildActivity(questions.class, withKey(questions.class)).setup().get();
        idle();
        ListView list = screen.findViewById(R.id.questionslistview);
        int[] ids = {R.id.ques, R.id.opt1, R.id.opt2, R.id.opt3, R.id.ans};
        // The first pass expects hidden answers; the click at the end of the pass swaps the
        // adapter, and the second pass expects the answers visible.
        int[] shown = {View.INVISIBLE, View.VISIBLE};
        for (int visibility : shown) {
            assertEquals(2, list.getAdapter().getCount());
            for (int i = 0; i < 2; i++) {
                View row = list.getAdapter().getView(i, null, list);
                for (int f = 0; f < ids.length; f++) {
                    assertEquals(FIELDS[f] + (i + 1), text(row, ids[f]));
                }
                // The answer text is bound in both passes, as the loop above checks; only its
                // visibility changes.
                assertEquals(visibility, row.findViewById(R.id.ans).getVisibility());
            }
            screen.findViewById(R.id.showanswersbtn).performClick();
        }
    }
}
