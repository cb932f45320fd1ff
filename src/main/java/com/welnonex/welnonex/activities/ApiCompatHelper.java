/*
 * Gathers thin static wrappers for two framework calls: receiver registration with flags, and
 * notification channel construction. Each registerReceiver overload differs only in the activity
 * type it accepts, and forwards its other three arguments unchanged to that activity.
 * createChannel only builds a channel object, and registering it with the notification manager is
 * left to the caller.
 */
package com.welnonex.welnonex.activities;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Static wrappers around framework calls that need a newer API level.
 */
public final class ApiCompatHelper {
    /**
     * Returns what the framework call returns: the first sticky broadcast that matches the filter,
     * or null when there is none. The flags value, such as the exported or not-exported receiver
     * flag, is passed through untouched.
     */
    public static Intent registerReceiver(
            AllLeaderActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(HomeActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(HomeDetailActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(NewsActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(ProfileActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(SurveyDetailActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(SwipeNewsActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(VideosActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    /**
     * The channel is only constructed here, and it has no effect until a caller submits it to the
     * notification manager.
     */
    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static void noOp() { }
}
