/*
 * Exercises the sign-in screen. signIn fills name, phone and referral, clicks the sign-in button
 * and, if a sign-in screen was started with request code 1, returns a result whose intent holds
 * the ID token or none. The tests check the saved preferences and the Users record, that an
 * existing record is left alone, the toast for each rejected input, and the referral bonus.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtpTest extends AppTestBase {

    // Fills the form, clicks the button and, when the sign-in screen opened, hands back its result.
    private static otp signIn(String name, String phone, String referral, String token) {
        otp o = Robolectric.setupActivity(otp.class);
        ((EditText) o.findViewById(R.id.e0)).setText(name);
        ((EditText) o.findViewById(R.id.e1)).setText(phone);
        ((EditText) o.findViewById(R.id.e3)).setText(referral);
        o.findViewById(R.id.googlesigninbtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(o).getNextStartedActivityForResult();
        // Null when the form was rejected before any sign-in screen opened; the caller then only
        // checks the toast.
        if (started != null) {
            assertEquals(1, started.requestCode);
            Intent data = new Intent();
            // With no token extra the screen shows "Please Check Your Internet !", as the mistakes
            // test shows.
            if (token != null) data.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, token);
            shadowOf(o).receiveResult(started.intent, Activity.RESULT_OK, data);
            // idle lets the database reads and writes started by the result finish before anything
            // is asserted.
            idle();
        }
        return o;
    }

    @Test
    public void signInStoresUserAndOpensMain() {
        otp o = signIn("Asha", PHONE, "", "tok");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyData", Context.MODE_PRIVATE);
        assertEquals(PHONE, prefs.getString("phone", null));
        assertEquals("Asha", prefs.getString("name", null));
        Map<?, ?> user = (Map<?, ?>) read("Users/" + PHONE);
        assertEquals("Asha", user.get("name"));
        assertEquals(PHONE, user.get("phone"));
        assertEquals(PHONE, user.get("paytmnumber"));
        // A new record starts with one life, no referral used, the current game not played and the
        // literal "nophoto" as its photo URL.
        assertEquals("1", user.get("lives"));
        assertEquals("0", user.get("referralused"));
        assertEquals("0", user.get("playedcurrentgame"));
        assertEquals("nophoto", user.get("photoUrl"));
        assertEquals(MainActivity.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
        assertTrue(o.isFinishing());
        // signing in again under a stored phone leaves that record as it is
        put("Users/" + PHONE + "/lives", "3");
        signIn("Ravi", PHONE, "", "tok");
        assertEquals("3", read("Users/" + PHONE + "/lives"));
        assertEquals("Asha", read("Users/" + PHONE + "/name"));
    }

    @Test
    public void checkedMistakesShowTheirToast() {
        signIn("", PHONE, "", "tok");
        assertEquals("Please Enter Username", ShadowToast.getTextOfLatestToast());
        // Nine digits, one short of the ten required.
        signIn("Asha", "987654321", "", "tok");
        assertEquals("Please Enter Valid 10 digit Phone Number", ShadowToast.getTextOfLatestToast());
        otp o = signIn("Asha", PHONE, "", null);
        assertEquals("Please Check Your Internet !", ShadowToast.getTextOfLatestToast());
        // None of the rejected attempts wrote anything under Users.
        assertNull(read("Users"));
        assertFalse(o.isFinishing());
    }

    @Test
    public void knownReferralAddsTwoLivesUnknownCreditsNobody() {
        // The referrer record holds only lives, which is enough for the referral lookup to find
        // it.
        put("Users/1112223334/lives", "1");
        signIn("Asha", PHONE, "1112223334", "tok");
        // The referrer goes from 1 to 3, and the new user starts with 2 lives instead of 1 and
        // referralused set to "1".
        assertEquals("3", read("Users/1112223334/lives"));
        assertEquals("2", read("Users/" + PHONE + "/lives"));
        assertEquals("1", read("Users/" + PHONE + "/referralused"));
        // A referral phone with no record gets no record created and adds lives to nobody.
        signIn("Ravi", "9000000001", "5550001111", "tok");
        assertNull(read("Users/5550001111"));
        assertEquals("3", read("Users/1112223334/lives"));
    }
}
