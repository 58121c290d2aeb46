/*
 * Lets the user pick a reading preference that is stored as "male" or "female" under "preference".
 * configViews chooses first-run mode from the "IS_NEW_VERSION" flag and then writes false to that
 * flag. After that it restores the highlight for the saved choice. Tapping a row changes only the
 * highlight and the in-memory preference. The continue button then takes one of three paths. On
 * first run it saves the choice and opens MainActivity. When "guide_activity" is set it sends the
 * choice through the presenter and saves it in onSuccess. Otherwise it saves the choice and closes
 * the screen.
 */
package com.talvaro.dawenxue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.MainActivity;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.Map;

public class SetSexActivity extends BaseActivity<UserInfoPresenter> implements View.OnClickListener, UserInfoContract.View {


    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.woman_iv)
    ImageView womanIv;
    @Bind(R.id.woman_tv)
    TextView womanTv;
    @Bind(R.id.woman_info_tv)
    TextView womanInfoTv;
    @Bind(R.id.woman_select_iv)
    ImageView womanSelectIv;
    @Bind(R.id.woman_ll)
    LinearLayout womanLl;
    @Bind(R.id.man_iv)
    ImageView manIv;
    @Bind(R.id.man_tv)
    TextView manTv;
    @Bind(R.id.man_info_tv)
    TextView manInfoTv;
    @Bind(R.id.man_select_iv)
    ImageView manSelectIv;
    @Bind(R.id.man_ll)
    LinearLayout manLl;
    @Bind(R.id.into_tv)
    TextView intoTv;
    @Bind(R.id.break_iv)
    ImageView breakIv;
    //是否是首次进入
    private boolean isFirst=false;

    private String preference;
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sex);
        ButterKnife.bind(this);
    }



    @Override
    public void configViews() {
        // The presenter is created here, before bindEvent wires the click that calls
        // mPresenter.SetPreference.
        initPresenter(new UserInfoPresenter(this));
        // Passing true as the default means a device with no stored flag is treated as a first
        // run.
        if (SharedPreferencesUtil.getInstance().getBoolean("IS_NEW_VERSION",true)) {
            hideStatusBar();
            intoTv.setText(R.string.text_open_reader);
            breakIv.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            isFirst=true;
        } else {
            intoTv.setText(R.string.text_finish);
            breakIv.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            isFirst=false;
        }
        // False is written right after the flag is read, so only the first configViews ever sees
        // true.
        SharedPreferencesUtil.getInstance().putBoolean("IS_NEW_VERSION", false);
        // The title text is set even in first-run mode, where the whole title bar is hidden.
        titleLayout.getTitleTv().setText(R.string.text_set_sex);
        preference = SharedPreferencesUtil.getInstance().getString("preference");
        if ("male".equals(preference)) {
            manTv.setTextColor(getResources().getColor(R.color.gray_black));
            manInfoTv.setTextColor(getResources().getColor(R.color.font_gray_black));
            manIv.setImageResource(R.mipmap.icon_xznan);
            manSelectIv.setImageResource(R.mipmap.icon_xz);
            womanTv.setTextColor(getResources().getColor(R.color.color_adadad));
            womanInfoTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
            womanIv.setImageResource(R.mipmap.nvswx);
            womanSelectIv.setImageResource(R.mipmap.icon_wxq);
            intoTv.setEnabled(true);
        } else if ("female".equals(preference)) {
            womanTv.setTextColor(getResources().getColor(R.color.gray_black));
            womanInfoTv.setTextColor(getResources().getColor(R.color.font_gray_black));
            womanIv.setImageResource(R.mipmap.icon_xznv);
            womanSelectIv.setImageResource(R.mipmap.icon_xz);
            manTv.setTextColor(getResources().getColor(R.color.color_adadad));
            manInfoTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
            manIv.setImageResource(R.mipmap.nanswx);
            manSelectIv.setImageResource(R.mipmap.icon_wxq);
            intoTv.setEnabled(true);
        }else{
            womanTv.setTextColor(getResources().getColor(R.color.color_adadad));
            womanInfoTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
            womanIv.setImageResource(R.mipmap.nvswx);
            womanSelectIv.setImageResource(R.mipmap.icon_wxq);
            manTv.setTextColor(getResources().getColor(R.color.color_adadad));
            manInfoTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
            manIv.setImageResource(R.mipmap.nanswx);
            manSelectIv.setImageResource(R.mipmap.icon_wxq);
            intoTv.setEnabled(false);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        manLl.setOnClickListener(this);
        womanLl.setOnClickListener(this);
        intoTv.setOnClickListener(this);
        breakIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.woman_ll:
                // The row is restyled only when woman is not already chosen, so tapping the
                // selected row does nothing.
                if (TextUtils.isEmpty(preference) || "male".equals(preference)) {
                    womanTv.setTextColor(getResources().getColor(R.color.gray_black));
                    womanInfoTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                    womanIv.setImageResource(R.mipmap.icon_xznv);
                    womanSelectIv.setImageResource(R.mipmap.icon_xz);
                    manTv.setTextColor(getResources().getColor(R.color.color_adadad));
                    manInfoTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
                    manIv.setImageResource(R.mipmap.nanswx);
                    manSelectIv.setImageResource(R.mipmap.icon_wxq);
                    intoTv.setEnabled(true);
                    preference = "female";
                }
                break;
            case R.id.man_ll:
                // This mirrors the woman branch. The restyle runs only when the current preference
                // is empty or female.
                if (TextUtils.isEmpty(preference) || "female".equals(preference)) {
                    manTv.setTextColor(getResources().getColor(R.color.gray_black));
                    manInfoTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                    manIv.setImageResource(R.mipmap.icon_xznan);
                    manSelectIv.setImageResource(R.mipmap.icon_xz);
                    womanTv.setTextColor(getResources().getColor(R.color.color_adadad));
                    womanInfoTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
                    womanIv.setImageResource(R.mipmap.nvswx);
                    womanSelectIv.setImageResource(R.mipmap.icon_wxq);
                    intoTv.setEnabled(true);
                    preference = "male";
                }
                break;

            case R.id.into_tv:
                // The first-run path saves the choice locally and goes straight to MainActivity
                // without contacting the presenter.
                if(isFirst){//首次进入时
                    SharedPreferencesUtil.getInstance().putString("preference", preference);
                    startActivity(new Intent(this,MainActivity.class));
                    finish();
                }else if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                    // The request sends type "1" and the chosen value. The local preference is
                    // written only when onSuccess runs.
                    map = AbsHashParams.getMap();
                    map.put("type", "1");
                    map.put("value", preference);
                    mPresenter.SetPreference(map);
                }else {
                    // With neither condition met, the choice is stored locally and nothing is
                    // sent.
                    SharedPreferencesUtil.getInstance().putString("preference", preference);
                    finish();
                }
                break;

            case R.id.break_iv:
                // Skipping opens MainActivity without writing any preference. The "IS_NEW_VERSION"
                // flag has already been cleared in configViews.
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> void onSuccess(T t, int type) {
        // The value written is the preference that was sent in the request. onFailStatus does
        // nothing, so after a failure the screen stays open with nothing saved.
        SharedPreferencesUtil.getInstance().putString("preference", preference);
        finish();

    }

    @Override
    public void onFailStatus(int status, int type) {

    }
}
