/*
 * Robolectric tests of ResultActivity's two modes. With the live quiz's extras it scores, stores
 * the result in the MyData preferences and writes the phone into the leaderboard; without extras
 * it shows the stored last result.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class ResultActivityTest extends AppTestBase {

    // Opens the result with the extras the live quiz passes; null attempted opens it without extras.
    private static ResultActivity result(String attempted, String correct, double totaltime) {
        signedIn(PHONE, "Asha");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        if (attempted != null)
            intent.putExtra("attempted", attempted).putExtra("correct", correct).putExtra("totaltime", totaltime);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void liveResultShowsScoreStoresItAndEntersLeaderboard() {
        ResultActivity result = result("18", "16", 9500);
        assertEquals("YOUR SCORE : 150", text(result, R.id.yourscore));
        SharedPreferences data = result.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        assertEquals("150", data.getString("myuserscore", null));
        assertEquals("18", data.getString("myuserattempted", null));
        assertEquals("16", data.getString("myusercorrect", null));
        // Time is stored as a sign and six zero-padded digits: 9500 becomes +009500.
        assertEquals("+009500", data.getString("myusertime", null));
        // The leaderboard key joins a three-digit part, 050 for this score of 150, with the stored
        // time.
        assertEquals(PHONE, read("leaderboard/050+009500"));
    }

    @Test
    public void leaderboardKeyPadsScoreAndTime() {
        result("20", "20", 12345);
        // 20 correct of 20 gives 000, and 12345 gives +012345; the fixed widths make the string
        // order of such keys follow their numbers.
        assertEquals(PHONE, read("leaderboard/000+012345"));
    }

    @Test
    public void lastResultShowsTheStoredOne() {
        result("18", "16", 9500);
        // This runs in the same test, so the preferences written by the first call are still there
        // for this screen without extras.
        ResultActivity last = result(null, null, 0);
        assertEquals("YOUR SCORE : 150", text(last, R.id.yourscore));
        assertEquals(": 18", text(last, R.id.attempted));
        assertEquals(": 16", text(last, R.id.correct));
        // The stored 9500 shows as seconds with three decimals.
        assertEquals(": 9.500 s", text(last, R.id.totaltime));
    }
}
