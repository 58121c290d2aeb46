/*
 * Shows the system-message screen as a fixed empty state: only the layout is supplied, and the
 * three BaseFragment hooks below are left empty, so no data is loaded and no listeners are bound.
 */
package com.talvaro.dawenxue.ui.fragment;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;

/**
 * 系统消息：服务端没有系统消息接口，只显示空状态
 */
public class SystemMessageFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public void configViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
}
