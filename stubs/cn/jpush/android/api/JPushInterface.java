/*
 * Stand-in for the JPush client's cn.jpush.android.api.JPushInterface (a push service: not rebuilt,
 * nothing is sent or received). Written for this project from its callers: the broadcast actions and
 * extras the app's JPushReceiver reads (the same strings the manifest's receiver filter lists), and
 * the calls the screens make, which only keep what they are given so that it can be read back
 * (getAlias, getTags, isPushStopped).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean pushStopped;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    private JPushInterface() {
    }

    /**
     * Here this only sets a flag that isPushStopped reads back. The JPush SDK's stopPush actually
     * stops its push service, and this stub has none.
     */
    public static synchronized void stopPush(Context context) {
        pushStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /**
     * The alias is stored at once, and context and sequence are ignored. In the JPush SDK the
     * alias is set on its server asynchronously, and the result reaches a receiver tagged with the
     * sequence.
     */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags = Collections.emptySet();
    }

    /** The alias last set, null when none is set. */
    public static synchronized String getAlias() {
        return alias;
    }

    /** The tags last set, empty when none are set. */
    public static synchronized Set<String> getTags() {
        return tags;
    }
}
