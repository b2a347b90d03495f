/*
 * Turns each message handed to onMessageReceived into a notification whose tap opens MainActivity.
 * The fixed title is paired with the body of the message's notification part when there is one.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Intent i = new Intent(this, MainActivity.class);

        // If MainActivity is already in the task, the activities above it are cleared so the tap
        // returns to it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be used only once.
        PendingIntent pendingIntent= PendingIntent.getActivity(this,0,i,PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("BRAINBAAZI ANSWERS, CHEATCODE UPDATE");
        // a data-only message has no notification part, so no body to show
        builder.setContentText(remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody());
        builder.setAutoCancel(true);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        builder.setSmallIcon(R.drawable.ic_launcher_background);

        builder.setSound(defaultSound);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.ic_attach_money_black_24dp));

        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification is posted with id 0, so a new message replaces the one already shown
        // rather than adding another.
        manager.notify(0,builder.build());

    }
}
