/*
 * Checks the leaderboard fragment on the main screen. Rows come in key order, capped at ten, each
 * with its rank, score, time in seconds and the user's name or "unknown". A pull to refresh
 * reloads the entries. The signed-in user's own row appears only once that phone is among the
 * entries. Each key is a score part, a plus sign and a time part, and its value is the phone.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LeaderboardTest extends AppTestBase {

    private static MainActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        return main;
    }

    // Row i as the list draws it, after its profile read has answered.
    private static View row(MainActivity main, int i) {
        ListView list = main.findViewById(R.id.leaderboardlistview);
        // A null convertView forces a freshly built row, so no earlier row's text can carry over.
        View row = list.getAdapter().getView(i, null, list);
        idle();
        return row;
    }

    private static void pull(MainActivity main) throws Exception {
        // The refresh listener cannot be fired through a public method, so it is taken from the
        // SwipeRefreshLayout's private mListener field and called directly.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(main.findViewById(R.id.pulltorefresh))).onRefresh();
        idle();
    }

    @Test
    public void showsTheFirstTenInKeyOrderAndRefreshReloads() throws Exception {
        signedIn(PHONE, "Asha");
        for (int n = 0; n < 11; n++) {
            // n*7 mod 11 visits every i from 0 to 10 once in scrambled order (n=1 gives 7, n=2
            // gives 3), so insertion order cannot explain the sorted result.
            int i = n * 7 % 11;
            put(String.format("leaderboard/%03d+%06d", 10 * i + 5, 1000 * i + 42), "70000000" + (10 + i));
            // Only even i get a Users record, so odd rows must fall back to "unknown".
            if (i % 2 == 0) put("Users/70000000" + (10 + i), new User("P" + i, "70000000" + (10 + i)));
        }
        MainActivity main = open();
        ListView list = main.findViewById(R.id.leaderboardlistview);
        assertEquals(10, list.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            View row = row(main, i);
            assertEquals("" + (i + 1), text(row, R.id.rank));
            // Row i comes from key part 10i+5 and shows 200 minus it: row 0 with key 005 shows
            // 195, and row 9 with key 095 shows 105. Entry i=10 (key 105) is the one cut by the
            // cap of ten.
            assertEquals("" + (195 - 10 * i), text(row, R.id.userscoretxtitem));
            assertEquals(i + ".042 s", text(row, R.id.usertimetxtitem));
            assertEquals(i % 2 == 0 ? "P" + i : "unknown", text(row, R.id.usernametxtitem));
        }
        // Key part 000 sorts before all the others, so after the refresh it is rank 1 and shows
        // 200 and 0.500 s.
        put("leaderboard/000+000500", PHONE);
        pull(main);
        assertEquals("200", text(row(main, 0), R.id.userscoretxtitem));
        assertEquals("0.500 s", text(row(main, 0), R.id.usertimetxtitem));
        assertEquals("1", text(row(main, 0), R.id.rank));
        // Twelve entries capped at ten: row 9 is now i=8, because i=9 and i=10 fall off.
        assertEquals("8.042 s", text(row(main, 9), R.id.usertimetxtitem));
    }

    @Test
    public void ownRowShowsTheRankOnlyInTheListAndOpensTheLastResult() throws Exception {
        signedIn(PHONE, "Asha");
        // The stored last score and time feed the own row; the time uses the key's digit form, so
        // "+012345" is shown as 12.345 s.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyData", 0).edit()
                .putString("myuserscore", "120").putString("myusertime", "+012345").commit();
        // Key part 050 shows 150 and sorts ahead of 080, which shows 120.
        put("leaderboard/050+009500", "7000000010");
        MainActivity main = open();
        View own = main.findViewById(R.id.useritem);
        // Before the refresh the signed-in phone is not among the entries, so the own row stays
        // hidden.
        assertEquals(View.GONE, own.getVisibility());
        put("leaderboard/080+012345", PHONE);
        pull(main);
        assertEquals("150", text(row(main, 0), R.id.userscoretxtitem));
        assertEquals("120", text(row(main, 1), R.id.userscoretxtitem));
        assertEquals(View.VISIBLE, own.getVisibility());
        // The own rank is the phone's position in the list: second, behind key 050.
        assertEquals("2", text(own, R.id.myuserrank));
        assertEquals("Asha", text(own, R.id.myusernametxtitem));
        assertEquals("120", text(own, R.id.myuserscoretxtitem));
        assertEquals("12.345 s", text(own, R.id.myusertimetxtitem));
        // Clicking the own row opens ResultActivity.
        own.performClick();
        assertEquals(ResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
