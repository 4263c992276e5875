/*
 * Stand-in for the support library's notification builder, which ServiceClass calls under this
 * obfuscated name and which no served package holds. Only the members ServiceClass calls; each
 * hands on to android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bq {
    private final Notification.Builder builder;

    public bq(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Content intent. */
    public bq a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Content title. */
    public bq a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Small icon. */
    public bq a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Ongoing. */
    public bq a(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
