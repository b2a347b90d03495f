/*
 * Checks the launch gate and the main menu. With no stored phone the screen starts otp and
 * finishes. Once signed in, the leaderboard fragment sits in its container and each of the four
 * buttons starts its own screen.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void withoutPhoneOpensSignInAndCloses() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(otp.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void buttonsOpenTheScreensAboveTheLeaderboard() {
        signedIn(PHONE, "Asha");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.leaderboardcontainer));
        int[] buttons = {R.id.btnDays, R.id.btnLiveQuiz, R.id.btnProfile, R.id.btnRefer};
        Class<?>[] screens = {days.class, PlayQuizActivity.class, ProfileActivity.class, ReferLives.class};
        // Buttons and screens are matched by index, and each click's intent is popped straight
        // after it.
        for (int i = 0; i < buttons.length; i++) {
            ((Button) main.findViewById(buttons[i])).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
