// Stand-in for TalkingData (an analytics service not rebuilt here): keeps the events it is told and sends nothing.
package com.tendcloud.appcpa;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataAppCpa {

    public static final List<String> sEvents = new ArrayList<>();

    public static void onLogin(String uid) {
        sEvents.add("login " + uid);
    }

    public static void onRegister(String uid) {
        sEvents.add("register " + uid);
    }

    public static void onPay(String uid, String orderId, int amount, String currency, String payType) {
        sEvents.add("pay " + uid + " " + orderId + " " + amount + " " + currency + " " + payType);
    }
}
