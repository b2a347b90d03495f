// Stand-in for a push message: its data is the delivering intent's extras, and the notification
// body is the string extra "body"; without it the message is data only, with no notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public Notification getNotification() {
        return data.containsKey("body") ? new Notification(data.getString("body")) : null;
    }

    /**
     * Holds only the body; the library's notification also has a title, an icon and more.
     */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
