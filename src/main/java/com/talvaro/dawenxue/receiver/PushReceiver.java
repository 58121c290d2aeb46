/*
 * Records each incoming JPush notification in the push history. When a notification-received
 * broadcast arrives, the receiver parses the JSON extras and adds the title, alert text and
 * current time to it. Gson then turns the JSON into a PushInfo, which CollectionsManager stores
 * under the "pushList" key. Other broadcast actions are ignored.
 */
package com.talvaro.dawenxue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvaro.dawenxue.bean.PushInfo;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.utils.FormatUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 收到的 JPush 推送记进推送记录 "pushList"（最新的在前）：标题、内容、收到的时间，附加 JSON 里的 type、bid、cid、value
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the notification-received action is handled, so other JPush broadcasts sent to this
        // receiver do nothing.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            // A missing or empty extra becomes "{}", so the later addProperty calls always have an
            // object to write to; an extra that is not a JSON object makes getAsJsonObject throw.
            JsonObject push = new JsonParser().parse(TextUtils.isEmpty(extra) ? "{}" : extra).getAsJsonObject();
            // These keys are written after parsing, so a "title", "content" or "time" key in the
            // extras is overwritten.
            push.addProperty("title", intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            push.addProperty("content", intent.getStringExtra(JPushInterface.EXTRA_ALERT));
            push.addProperty("time", FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm"));
            // Gson fills only the PushInfo fields whose names match JSON keys; other keys are
            // dropped.
            CollectionsManager.getInstance().addPush(context, new Gson().fromJson(push, PushInfo.class), "pushList");
        }
    }
}
