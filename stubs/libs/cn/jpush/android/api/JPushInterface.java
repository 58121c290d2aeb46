// Stand-in for JPush (a push service not rebuilt here): keeps what it is told and sends nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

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
