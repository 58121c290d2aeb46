// Stand-in for JPush (a push service not rebuilt here): keeps what it is told and sends nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    /** the broadcast of an arriving notification, and its extras: title, text, the extras JSON */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static boolean sStopped;
    public static String sAlias;
    public static Set<String> sTags;

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
        sAlias = alias;
        sTags = tags;
    }
}
