/*
 * Runs the settings screen: it toggles push notifications, shows and clears the cache size, checks
 * for a newer app version and offers a download, and logs the user in or out. configViews sets up
 * the two presenters and starts a background read of the cache size, and initData then asks the
 * version presenter for the latest version. That result comes back in onSuccess and is kept in
 * entity for the update row's click. Worker threads post their results to handler, which updates
 * the cache label. Login state is read from the "guide_activity" preference, both at setup and
 * when the login screen returns with request code 19.
 */
package com.talvaro.dawenxue.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.kyleduo.switchbutton.SwitchButton;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.VersionInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.ApkManager;
import com.talvaro.dawenxue.manager.CacheManager;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.manager.UserInfoManager;
import com.talvaro.dawenxue.service.UpdateDataTask;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.contract.VersionContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.ui.presenter.VersionPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.Map;

public class SettingActivity extends BaseActivity<VersionPresenter> implements VersionContract.View, View.OnClickListener, UserInfoContract.View {


    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.push_sb)
    SwitchButton pushSb;
    @Bind(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @Bind(R.id.clear_cache_rl)
    RelativeLayout clearCacheRl;
    @Bind(R.id.last_version_tv)
    TextView lastVersionTv;
    @Bind(R.id.new_version_tv)
    TextView newVersionTv;
    @Bind(R.id.update_version_rl)
    RelativeLayout updateVersionRl;
    @Bind(R.id.switch_login_tv)
    TextView switchLoginTv;
    @Bind(R.id.old_version_tv)
    TextView oldVersionTv;
    @Bind(R.id.update_version_ll)
    LinearLayout updateVersionLl;
    @Bind(R.id.cancel_monthly_rl)
    RelativeLayout cancelMonthlyRl;
    @Bind(R.id.set_sex_rl)
    RelativeLayout setSexRl;

    /**
     * Latest version info from the version check. It stays null until onSuccess runs, so tapping
     * the update row before then does nothing.
     */
    private VersionInfoEntity entity;
    /**
     * Request parameters passed to checkVersion in initData.
     */
    private Map<String, String> map;
    /**
     * Created in configViews and used only for cancelMonthlyPay; its reply arrives in onSuccess(T,
     * int).
     */
    private UserInfoPresenter userInfoPresenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 19 matches the baseStartActivityForResult call for LoginActivity in onClick. The
        // preference is read again because the login screen may finish without logging in. Both
        // branches hide the cancel-monthly row.
        if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                switchLoginTv.setText(R.string.text_exit_login);
                cancelMonthlyRl.setVisibility(View.GONE);
                // Passes RESULT_OK on to this screen's caller, because login state changed here.
                setResult(Activity.RESULT_OK);
            } else {
                switchLoginTv.setText(R.string.text_login);
                cancelMonthlyRl.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_reader_setup);
        // Push counts as enabled when "isPush" has never been stored.
        pushSb.setChecked(SharedPreferencesUtil.getInstance().getBoolean("isPush", true));

        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            switchLoginTv.setText(R.string.text_exit_login);
            cancelMonthlyRl.setVisibility(View.GONE);
        } else {
            switchLoginTv.setText(R.string.text_login);
            cancelMonthlyRl.setVisibility(View.GONE);
        }
        // initData calls checkVersion on this presenter, so it has to exist before initData runs.
        initPresenter(new VersionPresenter(this));
        userInfoPresenter = new UserInfoPresenter(this);
        // Shows the size only once the worker thread posts message 2 to handler.
        getCacheSize();
    }

    @Override
    public void initData() {

        // Shows the installed version name behind a colon prefix, for example ":1.2.0".
        oldVersionTv.setText(":" + ApkManager.getInstance().getVersionName(this));
        map = AbsHashParams.getMap();
        // The reply is delivered to onSuccess(VersionInfoEntity).
        mPresenter.checkVersion(map);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);
        updateVersionRl.setOnClickListener(this);
        switchLoginTv.setOnClickListener(this);
        cancelMonthlyRl.setOnClickListener(this);
        setSexRl.setOnClickListener(this);
        // Each toggle resumes or stops JPush and stores the choice under "isPush", which
        // configViews reads on the next launch.
        pushSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                    ToastUtils.showSingleToast(R.string.text_push_no);
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    ToastUtils.showSingleToast(R.string.text_push_off);
                }
                SharedPreferencesUtil.getInstance().putBoolean("isPush", isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_sex_rl:
                startActivity(new Intent(this, SetSexActivity.class));
                break;
            case R.id.clear_cache_rl:
                // The cache is cleared only if the user confirms; cancel does nothing.
                Dialog dialog = DialogManager.getInstance().initDialog(this, getString(R.string.text_is_clear_cache), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        clearCache();
                    }
                });
                dialog.show();
                break;
            case R.id.update_version_rl:
                // The update is offered only when the check has returned, the server version
                // compares greater than the installed one (compareVersion > 0), and download data
                // is present. Otherwise the tap is ignored.
                if (entity != null && ApkManager.getInstance().compareVersion(entity.getVersion(), ApkManager.getInstance().getVersionName(this)) > 0 && entity.getData() != null) {
                    final String link = entity.getData().getDownloadLink();
                    if (!TextUtils.isEmpty(link)) {
                        // The local file name is the part after the last slash, so
                        // ".../files/app.apk" gives "app.apk". A link with no slash gives
                        // lastIndexOf -1, so substring(0) keeps the whole link.
                        String mFilePath = link.substring(link.lastIndexOf("/") + 1);
                        final UpdateDataTask updateDataTask = new UpdateDataTask(this, mFilePath);
                        Dialog versionDialog = DialogManager.getInstance().initDialog(this, "更新到" + entity.getVersion() + "版本", new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogCancelClick() {

                            }

                            @Override
                            public void onDialogConfirmClick() {
                                // The task is built before the dialog opens, but the download
                                // starts only when the user confirms.
                                updateDataTask.execute(link);
                            }
                        });
                        versionDialog.show();

                    }
                }
                break;
            case R.id.cancel_monthly_rl:
                DialogManager.getInstance().initDialog(this, getString(R.string.text_cancel_monthly_info), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        // A fresh parameter map is built for each request, and the reply comes
                        // back in onSuccess(T, int).
                        userInfoPresenter.cancelMonthlyPay(AbsHashParams.getMap());
                    }
                }).show();
                break;
            case R.id.switch_login_tv:
                // When logged in, the tap logs out: it resets the JPush alias and tags, clears the
                // stored user info and relabels the button. When logged out, it opens the login
                // screen.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {

                    JPushInterface.setAliasAndTags(getApplicationContext(), "", null, null);
                    UserInfoManager.getInstance().clearUserInfo();
                    switchLoginTv.setText(R.string.text_login);
                    setResult(Activity.RESULT_OK);
                } else {
                    // Request code 19 is checked in onActivityResult.
                    baseStartActivityForResult(LoginActivity.class, 19);
                }

                break;
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        // Hides the loading dialog shown by showLoading while a presenter request is running.
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onSuccess(VersionInfoEntity entity) {
        this.entity = entity;
        // Uses the same comparison as the update-row click. INVISIBLE, not GONE, keeps the space
        // of the hidden view in the layout.
        if (ApkManager.getInstance().compareVersion(entity.getVersion(), ApkManager.getInstance().getVersionName(this)) > 0) {
            lastVersionTv.setVisibility(View.INVISIBLE);
            updateVersionLl.setVisibility(View.VISIBLE);
            newVersionTv.setText(getString(R.string.text_update_version) + entity.getVersion());
        } else {
            lastVersionTv.setVisibility(View.VISIBLE);
            updateVersionLl.setVisibility(View.INVISIBLE);
        }
    }

    private void clearCache() {
        // Clears the cache off the main thread and posts message 1 to handler when done.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CacheManager.getInstance().clearCache(false, true);
                handler.sendEmptyMessage(1);
            }
        });
        thread.start();
    }

    /**
     * Measures the cache on a worker thread and sends the size string to handler in msg.obj with
     * what = 2.
     */
    private void getCacheSize() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String size = CacheManager.getInstance().getCacheSize();
                Message msg = new Message();
                msg.what = 2;
                msg.obj = size;
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    // 1: cache cleared, 2: cache size computed
    private Handler handler = new Handler() {
        // The handler is created as a field while the activity is built, so its messages run on
        // that thread and the views can be updated here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(SettingActivity.this, R.string.text_clear_cache_success, Toast.LENGTH_SHORT).show();
                    // After clearing, the label is set to a fixed zero size rather than measuring
                    // the cache again.
                    cacheSizeTv.setText(getString(R.string.text_cache_size) + " (0.00K)");
                    break;
                case 2:
                    String size = (String) msg.obj;
                    cacheSizeTv.setText(getString(R.string.text_cache_size) + " (" + size + ")");
                    break;
            }

        }
    };

    @Override
    public <T> void onSuccess(T t, int flag) {
        ToastUtils.showToast(R.string.text_cancel_success);
    }

    @Override
    public void onFailStatus(int status, int flag) {

    }
}
