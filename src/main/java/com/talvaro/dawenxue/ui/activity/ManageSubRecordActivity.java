/*
 * Lets the user pick records from a list handed over by the caller and delete them in one request.
 * initData fills an AutoSubRecordAdapter from the intent's "userRecordList" extra. Row taps and
 * the right title button toggle selection, and each change updates the delete button (enabled
 * state, icon, colour), the right button's label and the "N selected" title from the adapter's
 * selected count. The delete button opens a confirm dialog that joins the selected bids into one
 * comma-separated parameter for the presenter. onSuccess then removes those rows locally and
 * reports RESULT_OK to the caller.
 */
package com.talvaro.dawenxue.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.UserRecord;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.ui.adapter.AutoSubRecordAdapter;
import com.talvaro.dawenxue.ui.contract.UserRecordContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.ui.presenter.UserRecordPresenter;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.TitleLayout;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class ManageSubRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View, View.OnClickListener {


    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.sub_record_rv)
    MyRecyclerView subRecordRv;
    @Bind(R.id.delete_iv)
    ImageView deleteIv;
    @Bind(R.id.delete_tv)
    TextView deleteTv;
    @Bind(R.id.delete_ll)
    LinearLayout deleteLl;
    private Dialog dialog;
    private String bookcase;
    /**
     * Records handed over by the caller through the intent; in this class they are only used to
     * fill the adapter.
     */
    private List<UserRecord> userRecordList;
    /**
     * Holds both the rows and their selection state; every UI update in this activity reads the
     * selected count from it.
     */
    private AutoSubRecordAdapter autoSubRecordAdapter;

    private TextView titleTv;

    //取消
    private TextView leftTextTv;

    //全选
    private TextView rightTextTv;

    /**
     * Request parameters for the delete call, taken from AbsHashParams on each confirmation before
     * "bids" is put in.
     */
    private Map<String, String> map;
    private int modelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sub_record);

    }

    @Override
    public void configViews() {
        // Starts disabled because nothing is selected yet; a disabled view does not deliver
        // clicks, so the confirm dialog opens only once a row is selected.
        deleteLl.setEnabled(false);
        initPresenter(new UserRecordPresenter(this));
        titleTv = titleLayout.getTitleTv();
        // The title reads "已选N本" (N selected) and starts at zero to match the empty selection.
        titleTv.setText("已选0本");
        leftTextTv = titleLayout.getLeftTextTv();
        leftTextTv.setText(getString(R.string.cancel));
        rightTextTv = titleLayout.getRightTextTv();
        rightTextTv.setText(getString(R.string.selected_all));
        titleLayout.setViewVisible(leftTextTv, titleLayout.getLeftImageIv());
        titleLayout.setViewVisible(rightTextTv, titleLayout.getRightImageIv());
        // Built once and shown again for every delete; only the confirm action does any work.
        dialog = DialogManager.getInstance().initDialog(this, getString(R.string.text_delete_ok),
                new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        List<UserRecord> selectList = autoSubRecordAdapter.getSelectedItem();
                        StringBuilder sb = new StringBuilder();
                        // Each bid is followed by a comma, and the replace below drops the last
                        // character: bids 12 and 34 give "12,34," and then "12,34".
                        for (UserRecord book : selectList) {
                            sb.append(book.getBid()).append(",");
                        }
                        map = AbsHashParams.getMap();
                        sb.replace(sb.length() -1 ,sb.length(), "");
                        map.put("bids", sb.toString());
                        // The adapter's selection is left untouched here; the rows are removed
                        // only in onSuccess, after the presenter reports the delete went through.
                        mPresenter.delAutoSubRecord(map);
                    }
                });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast: the caller must put a serializable List of UserRecord under this
            // exact key.
            userRecordList = (List<UserRecord>) intent.getSerializableExtra("userRecordList");
            autoSubRecordAdapter = new AutoSubRecordAdapter(this);
            subRecordRv.setLayoutManager(new LinearLayoutManager(this));
            subRecordRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow),
                    1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
            subRecordRv.setAdapter(autoSubRecordAdapter);
            subRecordRv.setHasFixedSize(true);
            autoSubRecordAdapter.setType("manage");
            autoSubRecordAdapter.addAll(userRecordList);
            // Row taps go to subRecordListClick, so in this screen a tap only toggles that row's
            // selection.
            autoSubRecordAdapter.setOnItemClickListener(subRecordListClick);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightLayoutBtn().setOnClickListener(this);
        deleteLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_ll://删除
                dialog.show();
                break;
            case R.id.left_layout_btn:
                // Cancel closes the screen without setting a result, so the caller sees no change.
                finish();
                break;
            case R.id.right_layout_btn:
                //右边按钮
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {//切换全选和取消全选
                    autoSubRecordAdapter.clearSelectedState();
                    deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                    deleteLl.setEnabled(false);
                    rightTextTv.setText(R.string.selected_all);
                    titleTv.setText("已选0本");
                } else {
                    autoSubRecordAdapter.selectAllItems();
                    deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                    deleteLl.setEnabled(true);
                    rightTextTv.setText(R.string.cancel_selected_all);
                    titleTv.setText("已选" + autoSubRecordAdapter.getSelectedItems().size() + "本");
                }
                break;
        }
    }

    private OnItemClickListener subRecordListClick = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // After the toggle, the UI is rebuilt from the selected count. With at least one row
            // selected, delete is enabled, and the right button offers cancel-all only when every
            // row is selected. With none selected, the controls return to the state set in
            // configViews.
            autoSubRecordAdapter.switchSelectedState(position);
            if (autoSubRecordAdapter.getSelectedItems().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                deleteLl.setEnabled(true);
                titleTv.setText("已选" + autoSubRecordAdapter.getSelectedItems().size() + "本");
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {
                    rightTextTv.setText(R.string.cancel_selected_all);
                } else {
                    rightTextTv.setText(R.string.selected_all);
                }
            } else {
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                deleteLl.setEnabled(false);
                rightTextTv.setText(R.string.selected_all);
                titleTv.setText("已选0本");
            }
        }
    };

    @Override
    public void hideLoading() {
        // The presenter drives these two methods around its request, mapping them to
        // BaseActivity's progress dialog.
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t, int type) {
        // The payload and type are not read; the selected rows are dropped from the list and the
        // controls reset to the no-selection state.
        autoSubRecordAdapter.deleteSelectedItem();
        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
        deleteLl.setEnabled(false);
        rightTextTv.setText(R.string.selected_all);
        titleTv.setText("已选0本");
        // RESULT_OK tells the caller that records were deleted, so it can reload its own list.
        setResult(RESULT_OK);
        ToastUtils.showSingleToast(R.string.text_delete_success_record);
    }

}
