/*
 * Shows the stored push messages in a list and opens each one on tap. configViews builds the
 * adapter, fills it from the list CollectionsManager keeps under "pushList" and hooks up an empty
 * placeholder. initData makes the fragment the adapter's click listener, and onItemClick picks the
 * destination from the message's type. The matching binder injects the views, and onDestroyView
 * releases them.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.adapter.PushMsgAdapter;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

public class PushMessageFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {


    @Bind(R.id.push_msg_rv)
    MyRecyclerView pushMsgRv;
    @Bind(R.id.empty_view)
    View emptyView;
    private PushMsgAdapter pushMsgAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_push_message;
    }

    @Override
    public void configViews() {
        pushMsgAdapter = new PushMsgAdapter(getActivity());
        pushMsgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        pushMsgRv.setAdapter(pushMsgAdapter);
        // Draws a narrow divider in the common divider colour between rows.
        pushMsgRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.common_divider_narrow), 1, 0, 0));
        pushMsgRv.setHasFixedSize(true);
        // The list is read once here; nothing else in this fragment reloads it.
        pushMsgAdapter.setAll(CollectionsManager.getInstance().getPushList(getActivity(), "pushList"));
        // With no messages the recycler shows emptyView instead, and its icon and text are set
        // just below.
        pushMsgRv.setEmptyView(emptyView);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.wxtxx_icon);
        emptyTv.setText(R.string.text_none_push_message);
    }

    @Override
    public void initData() {
        pushMsgAdapter.setOnItemClickListener(this);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields through the binder, so the fragment keeps no destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        String type = pushMsgAdapter.getItem(position).getType();
        if ("0".equals(type)) {
            bundle.putString("BookId", pushMsgAdapter.getItem(position).getBid());
            bundle.putString("BookCid", pushMsgAdapter.getItem(position).getCid());
            mContext.baseStartActivity(ReadActivity.class, bundle);
        } else if ("1".equals(type)) {
            bundle.putString("url", pushMsgAdapter.getItem(position).getValue());
            mContext.baseStartActivity(WebH5Activity.class, bundle);
        }
    }
}
