/*
 * Receives the outcome of a payment, success or failure, keyed by out_trade_no.
 */
package com.talvaro.dawenxue.ui.listener;

public interface PayResultListener {
    void OnPaySuccess(String out_trade_no);
    void OnPayFail(String out_trade_no);
}
