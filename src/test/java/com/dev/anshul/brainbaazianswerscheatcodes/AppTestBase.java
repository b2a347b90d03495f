/*
 * Base for the Robolectric screen tests. Before each test it clears the whole database root and
 * gives every media source a fixed media info so the quiz players can prepare. Its helpers write
 * and read database paths, store the signed-in phone and name, read view texts and run the main
 * looper. Database callbacks only run when the looper is idled, so tests call idle or wait after
 * starting a screen or after a write that a screen listens to.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Empties the database stand-in, plays the host's media decoder and seeds data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PHONE = "9876543210";

    @Before
    public void resetHost() {
        // Writing null at the root deletes every child, so data seeded by one test never carries
        // into the next.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // Each data source gets a media info of 100 ms duration and no preparation delay, so
        // players made by the screens can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    static Object read(String path) {
        // A one-element array because the anonymous listener can only write through a final
        // reference.
        final DataSnapshot[] got = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                got[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // idle runs the queued callback. If it never ran, got[0] is still null and the next line
        // throws NullPointerException.
        idle();
        // Returns plain values: a String, a number or a Map for a subtree, and null when nothing
        // is stored at the path.
        return got[0].getValue();
    }

    /** Stores the phone and name that otp keeps after a sign-in. */
    static void signedIn(String phone, String name) {
        // commit rather than apply, so both values are on disk before the screen under test reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyData", Context.MODE_PRIVATE).edit()
                .putString("phone", phone).putString("name", name).commit();
    }

    /** The text of the TextView with this id under the view, or on the screen. */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by the given time and runs the delayed posts that fall
     * due; this is how tests wait out the screens' timers.
     */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
