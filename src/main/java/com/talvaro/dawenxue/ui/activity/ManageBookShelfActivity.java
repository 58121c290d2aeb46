/*
 * Lets the user pick several bookshelf books and delete them, shown either as a three-column cover
 * grid (modelType 2) or as a divided list (modelType 3), as chosen by the launching intent. Each
 * item tap or select-all toggle changes the adapter's selection, then refreshes the selected-count
 * title, the select-all label and whether the delete bar is enabled. Confirming the delete dialog
 * either removes the selection locally at once or, when the guide_activity preference is set and
 * some selected books are not recommended, first asks the presenter to delete them by id and then
 * waits for showBookShelfList. Every deletion path sets RESULT_OK before finishing.
 */
package com.talvaro.dawenxue.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.ui.adapter.BookShelfCoverAdapter;
import com.talvaro.dawenxue.ui.adapter.BookShelfListAdapter;
import com.talvaro.dawenxue.ui.contract.RecommendContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.presenter.BookShelfPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.TitleLayout;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class ManageBookShelfActivity extends BaseActivity<BookShelfPresenter> implements View.OnClickListener,RecommendContract.View {
    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.book_shelf_cover_rv)
    MyRecyclerView bookShelfCoverRv;
    @Bind(R.id.delete_iv)
    ImageView deleteIv;
    @Bind(R.id.delete_tv)
    TextView deleteTv;
    @Bind(R.id.delete_ll)
    LinearLayout deleteLl;
    private TextView leftTextTv, rightTextTv,titleTv;
    /**
     * Read from the intent extra with -1 as the default, so an unknown or missing mode builds
     * neither adapter.
     */
    private int modelType;
    /**
     * Only one of the two adapters is created, by modelType in initData; the other stays null, and
     * onClick relies on that to know which one to drive.
     */
    protected BookShelfCoverAdapter boolShelfCoverAdapter;
    protected BookShelfListAdapter bookShelfListAdapter;
    private List<RecommendBook> bookShelfBooks;
    private Dialog dialog;
    /**
     * Passed unchanged to deleteSelectedItem on whichever adapter performs the local removal.
     */
    private String bookcase;
    /**
     * Request parameters for the remote delete, rebuilt from AbsHashParams for each confirm and
     * carrying the comma-joined ids under "bids".
     */
    private Map<String, String> map;

    /**
     * 书架封面点击事件
     */
    private RecyclerArrayAdapter.OnItemClickListener bookShlefCoverClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The selection is toggled first so that the counts read below already include this
            // tap.
            boolShelfCoverAdapter.switchSelectedState(position);
            if (boolShelfCoverAdapter.getSelectedItems().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.icon_sj_plgl_sc);
                deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                deleteLl.setEnabled(true);
                titleTv.setText("已选" + boolShelfCoverAdapter.getSelectedItems().size() + "本");
                // When every item is selected the right button offers to cancel the selection; for
                // example, with 5 items and 5 selected it shows cancel_selected_all, and with 4
                // selected it goes back to selected_all.
                if (boolShelfCoverAdapter.getItemCount() == boolShelfCoverAdapter.getSelectedItems().size()) {
                    rightTextTv.setText(R.string.cancel_selected_all);
                } else {
                    rightTextTv.setText(R.string.selected_all);
                }
            } else {
                // With nothing selected the delete bar is greyed out and disabled, so the confirm
                // dialog cannot be opened on an empty selection.
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                deleteLl.setEnabled(false);
                rightTextTv.setText(R.string.selected_all);
                titleTv.setText("已选0本");
            }
        }
    };

    /**
     * Same selection handling as the cover listener, but for the list adapter used when modelType
     * is 3.
     */
    private RecyclerArrayAdapter.OnItemClickListener bookShlefListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            bookShelfListAdapter.switchSelectedState(position);
            if (bookShelfListAdapter.getSelectedItems().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.icon_sj_plgl_sc);
                deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                deleteLl.setEnabled(true);
                titleTv.setText("已选" + bookShelfListAdapter.getSelectedItems().size() + "本");
                if (bookShelfListAdapter.getItemCount() == bookShelfListAdapter.getSelectedItems().size()) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bookshelf);
    }

    @Override
    public void configViews() {
        ButterKnife.bind(this);
        initPresenter(new BookShelfPresenter(this));
        // Delete starts disabled because nothing is selected yet; the click listeners re-enable it
        // once at least one item is chosen.
        deleteLl.setEnabled(false);
        titleTv = titleLayout.getTitleTv();
        titleTv.setText("已选0本");
        leftTextTv = titleLayout.getLeftTextTv();
        leftTextTv.setText(getString(R.string.cancel));
        rightTextTv = titleLayout.getRightTextTv();
        rightTextTv.setText(getString(R.string.selected_all));
        titleLayout.setViewVisible(leftTextTv, titleLayout.getLeftImageIv());
        titleLayout.setViewVisible(rightTextTv, titleLayout.getRightImageIv());

        // The confirm dialog is built once here and reused by every click on the delete bar.
        dialog = DialogManager.getInstance().initDialog(this, getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {

            @Override
            public void onDialogCancelClick() {

            }

            @Override
            public void onDialogConfirmClick() {
                // Chooses the adapter that matches the mode; if modelType is neither 2 nor 3
                // neither branch runs, and only the delete controls are reset below.
                if (modelType == 2) {
                    List<RecommendBook> selectList =boolShelfCoverAdapter.getSelectedItem();
                    StringBuilder sb = new StringBuilder();
                    // With the guide_activity preference set, only books whose isRecommend is not
                    // "1" are gathered for the server. A null value counts as not recommended
                    // because "1".equals(null) is false.
                    if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                        for(RecommendBook book:selectList){
                            if(!"1".equals(book.getIsRecommend())){
                                sb.append(book.getId()).append(",");
                            }
                        }
                    }else{
                        // Without the preference the selection is removed locally and the screen
                        // closes without any network call.
                        boolShelfCoverAdapter.deleteSelectedItem(bookcase);
                        setResult(RESULT_OK);
                        finish();
                    }
                    if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                        if(sb.length()!=0){
                            map = AbsHashParams.getMap();
                            // Drops the trailing comma; for example, ids 12 and 56 build "12,56,"
                            // and leave "12,56". The final result arrives later through
                            // showBookShelfList.
                            sb.replace(sb.length()-1,sb.length(),"");
                            map.put("bids", sb.toString());
                            mPresenter.deleteBook(map);

                        }else{
                            // If every selected book is recommended there are no ids to send, so
                            // the selection is removed locally straight away.
                            boolShelfCoverAdapter.deleteSelectedItem(bookcase);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }else if (modelType == 3) {
                    // Same deletion flow as the cover branch, applied to the list adapter.
                    List<RecommendBook> selectList = bookShelfListAdapter.getSelectedItem();
                    StringBuilder sb = new StringBuilder();
                    if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                        for(RecommendBook book:selectList){
                            if(!"1".equals(book.getIsRecommend())){
                                sb.append(book.getId()).append(",");
                            }
                        }
                    }else{
                        bookShelfListAdapter.deleteSelectedItem(bookcase);
                        setResult(RESULT_OK);
                        finish();
                    }
                    if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
                        if(sb.length()!=0){
                            map = AbsHashParams.getMap();
                            sb.replace(sb.length()-1,sb.length(),"");
                            map.put("bids", sb.toString());
                            mPresenter.deleteBook(map);
                        }else{
                            bookShelfListAdapter.deleteSelectedItem(bookcase);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                }
                // Runs after either branch, so the delete bar and title go back to the
                // empty-selection look even while a remote delete is still pending.
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                deleteLl.setEnabled(false);
                rightTextTv.setText(R.string.selected_all);
                titleTv.setText("已选0本");

            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            bookcase = intent.getStringExtra("bookcase");
            modelType = intent.getIntExtra("modelType", -1);
            bookShelfBooks =(List<RecommendBook>)intent.getSerializableExtra("bookShelfBooks");
            // The mode decides the layout: a three-column grid for covers, or a linear list with a
            // 1-pixel divider inset by 15dp.
            if (modelType == 2) {
                boolShelfCoverAdapter = new BookShelfCoverAdapter(this);
                bookShelfCoverRv.setLayoutManager(new GridLayoutManager(this, 3));
                bookShelfCoverRv.setAdapter(boolShelfCoverAdapter);
                bookShelfCoverRv.setHasFixedSize(true);
                // The "manage" type is set on the adapter before its data and click listener, and
                // is shared by both modes.
                boolShelfCoverAdapter.setType("manage");
                boolShelfCoverAdapter.setAll(bookShelfBooks);
                boolShelfCoverAdapter.setOnItemClickListener(bookShlefCoverClick);
            } else if (modelType == 3) {
                bookShelfListAdapter = new BookShelfListAdapter(this);
                bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(this));
                bookShelfCoverRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, 0, UIHelper.dip2px(this, 15)));
                bookShelfCoverRv.setAdapter(bookShelfListAdapter);
                bookShelfCoverRv.setHasFixedSize(true);
                bookShelfListAdapter.setType("manage");
                bookShelfListAdapter.setAll(bookShelfBooks);
                bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
            }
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
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.right_layout_btn:
                // At most one adapter is non-null, so only the current mode's adapter is toggled
                // between select-all and clear-all.
                if (boolShelfCoverAdapter != null) {
                    if (boolShelfCoverAdapter.getItemCount() == boolShelfCoverAdapter.getSelectedItems().size()) {
                        boolShelfCoverAdapter.clearSelectedState();
                        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                        deleteLl.setEnabled(false);
                        rightTextTv.setText(R.string.selected_all);
                        titleTv.setText("已选0本");
                    } else {
                        boolShelfCoverAdapter.selectAllItems();
                        deleteIv.setBackgroundResource(R.mipmap.icon_sj_plgl_sc);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                        deleteLl.setEnabled(true);
                        rightTextTv.setText(R.string.cancel_selected_all);
                        titleTv.setText("已选" + boolShelfCoverAdapter.getSelectedItems().size() + "本");
                    }
                }
                if (bookShelfListAdapter != null) {
                    if (bookShelfListAdapter.getItemCount() == bookShelfListAdapter.getSelectedItems().size()) {
                        bookShelfListAdapter.clearSelectedState();
                        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                        deleteLl.setEnabled(false);
                        rightTextTv.setText(R.string.selected_all);
                        titleTv.setText("已选0本");
                    } else {
                        bookShelfListAdapter.selectAllItems();
                        deleteIv.setBackgroundResource(R.mipmap.icon_sj_plgl_sc);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                        deleteLl.setEnabled(true);
                        rightTextTv.setText(R.string.cancel_selected_all);
                        titleTv.setText("已选" + bookShelfListAdapter.getSelectedItems().size() + "本");
                    }
                }
                break;
            case R.id.delete_ll:
                // Reachable only while deleteLl is enabled, that is, while at least one book is
                // selected.
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> void showBookShelfList(T t, int type) {
        // Only type 1 is treated as a finished delete; any other type is ignored.
        if(type == 1){
            if (modelType == 2) {
                boolShelfCoverAdapter.deleteSelectedItem(bookcase);
            } else  {
                bookShelfListAdapter.deleteSelectedItem(bookcase);
            }
            // The local list is updated only after the presenter reports success, then the
            // activity closes with RESULT_OK.
            ToastUtils.showToast(R.string.text_delete_success);
            setResult(RESULT_OK);
            finish();
        }
    }
}
