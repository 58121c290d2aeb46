/*
 * Shows a list of payment records, one row per UserRecord held by the RecyclerArrayAdapter base
 * class. OnCreateViewHolder returns an anonymous BaseViewHolder on the pay-record row layout. Its
 * setData fills pay type, order number, time, amount and status from the record.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.UserRecord;
import com.talvaro.dawenxue.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PayRecordAdapter extends RecyclerArrayAdapter<UserRecord> {

    /**
     * Kept so setData can read string and color resources.
     */
    private Activity context;

    public PayRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UserRecord>(parent, R.layout.item_pay_record_list) {
            @Override
            public void setData(UserRecord data, int position) {
                super.setData(data, position);

                // Type and order code each follow a label read from string resources.
                holder.setText(R.id.pay_type_tv, context.getString(R.string.text_pay_type) + data.getpType());
                holder.setText(R.id.order_code_tv, context.getString(R.string.text_order_code) + data.getOrderNumber());
                holder.setText(R.id.time_tv, data.getAddtime());
                TextView textView = ((TextView) holder.getView(R.id.pay_money_tv));
                // Both branches show the amount after the same currency sign, and only the text
                // color and the status label depend on isSuccess.
                if (data.isSuccess()) {
                    textView.setText("￥" + data.getPayAmount());
                    textView.setTextColor(context.getResources().getColor(R.color.color_5CCC76));
                    holder.setText(R.id.pay_status_tv, context.getString(R.string.text_deal_success));
                } else {
                    textView.setText("￥" + data.getPayAmount());
                    textView.setTextColor(context.getResources().getColor(R.color.color_f25449));
                    holder.setText(R.id.pay_status_tv, context.getString(R.string.text_deal_fail));

                }
            }
        };
    }
}
