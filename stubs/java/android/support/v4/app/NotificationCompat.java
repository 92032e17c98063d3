// Stand-in for the Android support library's NotificationCompat (not served by any registry here): a
// thin layer on android.app.Notification.Builder, built on the channel id it is given.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

/**
 * Unlike the library, which adapts to the API level, every call goes straight to the framework
 * builder, whose constructor with a channel id needs API 26.
 */
public class NotificationCompat {

    public static class Action {
        final int mIcon;
        final CharSequence mTitle;
        final PendingIntent mIntent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            mIcon = icon;
            mTitle = title;
            mIntent = intent;
        }

        Notification.Action toFramework(Context context) {
            Icon icon = mIcon != 0 ? Icon.createWithResource(context, mIcon) : null;
            return new Notification.Action.Builder(icon, mTitle, mIntent).build();
        }
    }

    /** A style applies itself to the framework builder the compat builder wraps. */
    public abstract static class Style {
        protected abstract Notification.Style toFrameworkStyle();
    }

    public static class Builder {
        private final Context mContext;
        private final Notification.Builder mBuilder;

        public Builder(Context context, String channelId) {
            mContext = context;
            mBuilder = new Notification.Builder(context, channelId);
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            return addAction(new Action(icon, title, intent));
        }

        public Builder addAction(Action action) {
            mBuilder.addAction(action.toFramework(mContext));
            return this;
        }

        public Builder setColorized(boolean colorize) {
            mBuilder.setColorized(colorize);
            return this;
        }

        public Builder setStyle(Style style) {
            // The library applies the style when build runs, but this stub converts it now, so
            // changes made to the style after this call are lost.
            mBuilder.setStyle(style != null ? style.toFrameworkStyle() : null);
            return this;
        }

        public Builder setColor(int argb) {
            mBuilder.setColor(argb);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setVisibility(int visibility) {
            mBuilder.setVisibility(visibility);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mBuilder.setLargeIcon(icon);
            return this;
        }

        public Builder setUsesChronometer(boolean usesChronometer) {
            mBuilder.setUsesChronometer(usesChronometer);
            return this;
        }

        public Builder setWhen(long when) {
            mBuilder.setWhen(when);
            return this;
        }

        public Builder setShowWhen(boolean show) {
            mBuilder.setShowWhen(show);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            mBuilder.setOngoing(ongoing);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }
}
