/*
 * Robolectric tests of three hand-offs: the refer screen's share, a push message posted as a
 * notification, and a token refresh. Each test drives one activity or service, then reads what it
 * left behind through shadows: the next started intent, the posted notification, or the log.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReferAndPushTest extends AppTestBase {

    @Test
    public void referSharesThePhoneAsCode() {
        signedIn(PHONE, "Asha");
        ReferLives refer = Robolectric.setupActivity(ReferLives.class);
        refer.findViewById(R.id.referbtn).performClick();
        // The click starts a chooser, not the share itself; the share intent rides inside the
        // chooser.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(PHONE));
    }

    @Test
    public void pushMessageBecomesNotificationOpeningMain() {
        // The messaging stub turns this intent's extras into the message; the "body" extra is what
        // gives it a notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("body", "New codes"))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Both messages are read at id 0, so the second post must replace the first rather than
        // appear beside it.
        Notification n = shadowOf(manager).getNotification(0);
        assertEquals("New codes", shadowOf(n).getContentText());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // a data-only message has no notification part: the notification comes without a body
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("code", "7"))
                .create().startCommand(0, 2);
        assertNull(shadowOf(shadowOf(manager).getNotification(0)).getContentText());
    }

    @Test
    public void tokenRefreshLogsThatTokenExists() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("REG_TOKEN");
        // Only the latest line under the tag is checked, so earlier lines logged there do not
        // matter.
        assertEquals("token refreshed", logs.get(logs.size() - 1).msg);
    }
}
