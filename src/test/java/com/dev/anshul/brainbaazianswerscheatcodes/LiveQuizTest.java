/*
 * Drives the live quiz screen with 25 seeded questions under "Questions", of which a game plays
 * 20. opt1 holds the right answer for every question, and each click is followed by a 2 s wait
 * before its toast is checked. The tests cover scoring with and without a life, the heart icon,
 * the lives written back, the hand-off to ResultActivity, and the release of both media players
 * when the screen is left.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class LiveQuizTest extends AppTestBase {
    /**
     * N exceeds the 20 questions a game plays; the set of shown texts then checks that all twenty
     * questions are different.
     */
    private static final int N = 25;

    private PlayQuizActivity start(String lives) {
        seed(lives);
        return Robolectric.buildActivity(PlayQuizActivity.class).setup().get();
    }

    private static void seed(String lives) {
        signedIn(PHONE, "Asha");
        // Lives are stored as a string, matching the "0" the screen writes back.
        put("Users/" + PHONE + "/lives", lives);
        put("Questions/totalquestions", N);
        for (int i = 1; i <= N; i++) {
            Map<String, String> q = new HashMap<>();
            q.put("que", "Q" + i);
            q.put("opt1", "right" + i);
            q.put("opt2", "wrong");
            q.put("opt3", "no");
            q.put("opt4", "none");
            // The answer always equals opt1, so option1 is the right choice and option2 a wrong
            // one.
            q.put("ans", "right" + i);
            put("Questions/" + i, q);
        }
    }

    // Answers the current question with the given option, then waits out the 2 s pause.
    private String answer(PlayQuizActivity quiz, int option) {
        quiz.findViewById(option).performClick();
        wait(2000);
        // After the pause the latest toast is still the one this answer raised.
        return getTextOfLatestToast().toString();
    }

    private int heart(PlayQuizActivity quiz) {
        // Compares the drawable resource the heart was made from: the filled heart while a life is
        // held, the border heart once none is left.
        return shadowOf(((ImageView) quiz.findViewById(R.id.liveinquizplay)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTwentyQuestionsSpendsALifeAndOpensResult() {
        PlayQuizActivity quiz = start("1");
        assertEquals(R.drawable.ic_favorite_black_24dp, heart(quiz));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.playlayout).getVisibility());
        assertEquals("1/20", ((TextView) quiz.findViewById(R.id.questionnumber)).getText().toString());
        Set<String> shown = new HashSet<>();
        MediaPlayer firstTick = quiz.mp;
        for (int i = 0; i < 20; i++) {
            shown.add(((TextView) quiz.findViewById(R.id.question)).getText().toString());
            // The first two answers are wrong and the rest right. The first wrong answer spends
            // the only life; the second, with no life left, costs 5.
            String toast = answer(quiz, i < 2 ? R.id.option2 : R.id.option1);
            // the next question's tick player replaces the previous one, which is released
            if (i == 0) assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstTick).getState());
            assertEquals(i == 0 ? "Incorrect - Life Used : +10" : i == 1 ? "Incorrect : -5" : "Correct : +10", toast);
        }
        assertEquals(20, shown.size());
        assertEquals(R.drawable.ic_favorite_border_black_24dp, heart(quiz));
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("20", result.getStringExtra("attempted"));
        // 19 correct out of 20: the wrong answer covered by the life counts as correct, while the
        // one that cost 5 does not.
        assertEquals("19", result.getStringExtra("correct"));
        assertTrue(result.getDoubleExtra("totaltime", 0) > 0);
        // The life spent on the first wrong answer leaves "0" in the database.
        assertEquals("0", read("Users/" + PHONE + "/lives"));
    }

    @Test
    public void wrongAnswerWithoutLivesCostsFive() {
        PlayQuizActivity quiz = start("0");
        assertEquals(R.drawable.ic_favorite_border_black_24dp, heart(quiz));
        assertEquals("Incorrect : -5", answer(quiz, R.id.option2));
        for (int i = 1; i < 20; i++) answer(quiz, R.id.option1);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
        // 185 = 19 correct × 10 − 5 for the one wrong answer, with no life to cover it.
        assertEquals("YOUR SCORE : 185", ((TextView) result.findViewById(R.id.yourscore)).getText().toString());
        assertEquals("0", read("Users/" + PHONE + "/lives"));
    }

    @Test
    public void comingBackBeforeTheFirstQuestionGoesOnAndLeavingReleasesThePlayers() {
        seed("1");
        ActivityController<PlayQuizActivity> controller = Robolectric.buildActivity(PlayQuizActivity.class);
        // Leaving and coming back before the first question shows must neither restart nor stall
        // the game; after idle the counter still reads 1/20.
        controller.create().start().resume().pause().stop().restart().start().resume();
        idle();
        assertEquals("1/20", text(controller.get(), R.id.questionnumber));
        controller.pause().stop().destroy();
        // destroy must release both mp and mp1, putting each player in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().mp).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().mp1).getState());
    }
}
