/*
 * Shows a grouped list of options in a swipe-menu RecyclerView, where a header row opens each
 * group and one option per group can be marked as in use. Callers load options with
 * setMoreOptionEntryList, change the selection with setItemState, and get taps through an
 * OnItemClickListener that each view holder calls with the row position. Font options add a
 * download flow: binding checks for the font file on disk, and the state label either starts
 * MoreOptionActivity.httpDownload or acts as a tap on the row. State lives on the MoreOption
 * objects, so binding and the download callbacks both read and change it.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.Constant;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.MoreOption;
import com.talvaro.dawenxue.callback.DownloadHttpResponseCallback;
import com.talvaro.dawenxue.ui.activity.MoreOptionActivity;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.utils.FileUtils;
import com.talvaro.dawenxue.view.DownloadProgressView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreOptionRecyclerViewAdapter extends SwipeMenuAdapter<MoreOptionRecyclerViewAdapter.DefaultViewHolder> {

    /**
     * The adapter's own copy of the options. It stays null until the first setMoreOptionEntryList
     * call, which is why getItemCount and getItem guard against null.
     */
    private List<MoreOption> moreOptionEntryList;
    /**
     * Used only to read the font label strings while binding.
     */
    private Context mContext;
    /**
     * Copied into each holder as onCompatCreateViewHolder creates it, so setting a listener later
     * does not reach holders that already exist.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Tag values stored on the row view while binding: the first row, a row that starts a new
     * group and shows its header, and a row that continues the group above it.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;


    public MoreOptionRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Copies the given options into the adapter's own list, replacing what was there. A null or
     * empty argument leaves the current contents unchanged, but the list is still created on first
     * use and the view is still refreshed.
     */
    public void setMoreOptionEntryList(List<MoreOption> moreOptionEntryList) {
        if (this.moreOptionEntryList == null) {
            this.moreOptionEntryList = new ArrayList<>();
        }

        if (moreOptionEntryList != null && moreOptionEntryList.size() > 0) {
            this.moreOptionEntryList.clear();
            this.moreOptionEntryList.addAll(moreOptionEntryList);
        }

        notifyDataSetChanged();
    }


    /**
     * Returns null instead of throwing for a negative position, a position past the end, or when
     * no list has been set yet.
     */
    public MoreOption getItem(int position) {
        return moreOptionEntryList != null && moreOptionEntryList.size() > position && position >= 0 ? moreOptionEntryList.get(position) : null;
    }


    /**
     * 设置选中的选项
     *
     * @param moreOptionEntry 新选中的选项
     */
    public boolean setItemState(MoreOption moreOptionEntry) {
        // Works only within the group whose type title matches the given option. Every entry of
        // that group, whatever its state, is reset to UN_USE, and the entry whose name also
        // matches becomes USED. For example, with (Font, A, USED), (Font, B, UN_USE) and (Theme,
        // C, USED), selecting (Font, B) leaves A UN_USE, B USED and C unchanged. The result is
        // true whenever the list is non-empty, even if nothing matched.
        boolean isChangeState = false;
        if (moreOptionEntryList != null && moreOptionEntryList.size() > 0) {
            for (int i = 0; i < moreOptionEntryList.size(); i++) {
                if (TextUtils.equals(moreOptionEntry.getTypeTitle(), (moreOptionEntryList.get(i).getTypeTitle()))) {
                    moreOptionEntryList.get(i).setState(MoreOption.MORE_OPTION_STATE_UN_USE);
                    if (TextUtils.equals(moreOptionEntry.getName(), moreOptionEntryList.get(i).getName())) {
                        moreOptionEntryList.get(i).setState(MoreOption.MORE_OPTION_STATE_USED);
                    }
                }
            }
            notifyDataSetChanged();
            isChangeState = true;
        }

        return isChangeState;
    }


    @Override
    public int getItemCount() {
        return moreOptionEntryList == null ? 0 : moreOptionEntryList.size();
    }


    /**
     * Inflates one option row without attaching it. The swipe-menu base class passes this content
     * view on to onCompatCreateViewHolder.
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_option_recycler_view, parent, false);
    }


    @Override
    public MoreOptionRecyclerViewAdapter.DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        viewHolder.mOnItemClickListener = mOnItemClickListener;
        return viewHolder;
    }


    /**
     * Binds one row from the MoreOption at its position. Holders are recycled, so every view whose
     * look depends on the option (header, typeface, icon, font views) is set on each call.
     */
    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, final int position) {
        final MoreOption moreOptionEntry = moreOptionEntryList.get(position);
        // DefaultViewHolder.onClick reads this position back and passes it to the item listener.
        holder.relativeLayout.setTag(position);

        // A header appears on the first row and wherever the type title differs from the row
        // above, so groups must be contiguous. For example, the titles Font, Font, Theme give
        // headers on rows 0 and 2 only.
        if (position == 0) {
            holder.getTvHeaderView().setVisibility(View.VISIBLE);
            holder.setTvHeaderView(moreOptionEntry.getTypeTitle());
            holder.itemViewLayout.setTag(FIRST_STICKY_VIEW);
        } else {
            if (!TextUtils.equals(moreOptionEntry.getTypeTitle(), (moreOptionEntryList.get(position - 1).getTypeTitle()))) {
                holder.getTvHeaderView().setVisibility(View.VISIBLE);
                holder.setTvHeaderView(moreOptionEntry.getTypeTitle());
                holder.itemViewLayout.setTag(HAS_STICKY_VIEW);
            } else {
                holder.getTvHeaderView().setVisibility(View.GONE);
                holder.itemViewLayout.setTag(NONE_STICKY_VIEW);
            }
        }

        // Only options not in use are made clickable. This clickability is set on the whole row
        // view, while the tap listener sits on the inner content layout.
        holder.setItemViewClickable(moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_USE);

        holder.setTvOptionTitle(moreOptionEntry.getName());

        holder.setIvIsUsedVisibile(moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_USED ? View.VISIBLE : View.GONE);

        // A background is applied only for a non-zero icon id. A zero id hides the icon view
        // instead, so an old background on a recycled holder stays out of sight.
        if (moreOptionEntry.getIconId() != 0) {
            holder.setIconBg(moreOptionEntry.getIconId());
        }

        holder.setIconVisibile(moreOptionEntry.getIconId() != 0 ? View.VISIBLE : View.GONE);

        // Reset first, so a recycled holder that last showed a font option does not keep its
        // typeface.
        holder.getTvOptionTitle().setTypeface(Typeface.DEFAULT);

        if (moreOptionEntry.getType() == MoreOption.MORE_OPTION_FONT) {
            // The same path is both checked here and used as the download target: the folder
            // returned by createDir plus the option's font name.
            final String fontPath = FileUtils.createDir(Constant.PATH_FONT) + "/" + moreOptionEntry.getFontName();
            if (!moreOptionEntry.getFontName().equals("")) {
                File file = new File(fontPath);
                // A file counts as present only if it is at least as large as the size recorded on
                // the option, so a shorter file is neither loaded as a typeface nor changes the
                // state. Binding itself moves the option to DOWNLOADED unless it is already in
                // use.
                if (file.exists()) {
                    long fileSize = FileUtils.getFileSize(fontPath);
                    if (fileSize >= moreOptionEntry.getFontSize()) {
                        Typeface mFace = Typeface.createFromFile(fontPath);
                        holder.getTvOptionTitle().setTypeface(mFace);
                        if (moreOptionEntry.getState() != MoreOption.MORE_OPTION_STATE_USED)
                            moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADED);
                    }
                }
            }
            // Progress and size are hidden first and re-shown only by the branches below.
            // UN_DOWNLOAD shows the size and the download label, DOWNLOADING shows the progress
            // view, DOWNLOADED and UN_USE show the use label, and USED hides the state label.
            holder.setDownloadProgressViewVisible(View.GONE);
            holder.setTvFontSizeVisible(View.GONE);
            holder.setTvFontSize(FileUtils.formatFileSizeToString(moreOptionEntry.getFontSize()));
            if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_USED) {
                holder.setTvFontStateVisible(View.GONE);
            } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD) {
                holder.setTvFontSizeVisible(View.VISIBLE);
                holder.setTvFontStateVisible(View.VISIBLE);
                holder.setTvFontState(mContext.getResources().getString(R.string.text_more_option_font_download));
            } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_DOWNLOADING) {
                holder.setTvFontStateVisible(View.GONE);
                holder.setDownloadProgressViewVisible(View.VISIBLE);
            } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_DOWNLOADED || moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_USE) {
                holder.setTvFontStateVisible(View.VISIBLE);
                holder.setTvFontState(mContext.getResources().getString(R.string.text_more_option_font_used));
            }

            // The state label works as the download button until the file exists, then as a
            // shortcut for tapping the row.
            holder.getTvFontState().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD) {
                        // The state is switched before the request starts, so a rebind during the
                        // request shows the progress view instead of the download label.
                        moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADING);
                        // The callbacks keep the holder and position captured at bind time, so
                        // they update whichever row that holder shows when they run.
                        MoreOptionActivity.httpDownload(moreOptionEntry.getUrl(), fontPath, new DownloadHttpResponseCallback() {
                            @Override
                            public void onStart(int totalSize) {
                                // Progress is reset to 0 of 100 because onProgress reports
                                // percentages. notifyItemChanged rebinds the row so the
                                // DOWNLOADING branch shows the progress view.
                                moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADING);
                                holder.getDownloadProgressView().setProgress(0);
                                holder.getDownloadProgressView().setMaxProgress(100);
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onProgress(int currentBytes, int totalSize) {
                                // Converts bytes to a percentage in floating point. For example,
                                // 512 of 2048 bytes gives 25, and the integer cast truncates 33.9
                                // to 33.
                                float pro = currentBytes * 1f / (totalSize * 1f) * 100;
                                holder.getDownloadProgressView().setProgressNotInUiThread((int) pro);
                                if ((int) pro / 3 == 0) {
                                    EventBus.getDefault().post(new MessageEvent("MoreOption", position));

                                }

                            }

                            @Override
                            public void onFinish() {
                                // The rebind after marking DOWNLOADED finds the file and applies
                                // the typeface. The delayed call then simulates a row tap, so a
                                // finished download reaches the item listener as if the user had
                                // chosen it.
                                moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_DOWNLOADED);
                                notifyItemChanged(position);

                                holder.getDownloadProgressView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.onClick(null);
                                    }
                                }, 10);

                            }

                            @Override
                            public void onFail() {
                                // Going back to UN_DOWNLOAD makes the rebind show the download
                                // label again, so the user can retry.
                                moreOptionEntry.setState(MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD);
                                notifyItemChanged(position);
                            }
                        });
                    } else if (moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_DOWNLOADED
                            || moreOptionEntry.getState() == MoreOption.MORE_OPTION_STATE_UN_USE) {
                        // The font is already on disk, so this acts like a tap on the row.
                        holder.onClick(null);
                    }

                }
            });
        } else {
            // Non-font options hide all download views, since the holder may have last shown a
            // font row.
            holder.setTvFontStateVisible(View.GONE);
            holder.setDownloadProgressViewVisible(View.GONE);
            holder.setTvFontSizeVisible(View.GONE);
        }
        holder.itemViewLayout.setContentDescription(moreOptionEntry.getTypeTitle());
    }


    /**
     * Holds the row's child views, looked up once, and turns taps on the content layout into
     * item-listener calls that carry the row position.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View itemViewLayout;
        TextView tvHeaderView;
        RelativeLayout relativeLayout;
        TextView tvOptionTitle;
        ImageView ivIsUsed;
        TextView tvFontState;
        TextView tvFontSize;
        DownloadProgressView downloadProgressView;
        View icon;

        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemViewLayout = itemView;
            tvHeaderView = (TextView) itemView.findViewById(R.id.tv_header_view);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tvOptionTitle = (TextView) itemView.findViewById(R.id.tvOptionTitle);
            ivIsUsed = (ImageView) itemView.findViewById(R.id.ivIsUsed);
            tvFontState = (TextView) itemView.findViewById(R.id.tvFontState);
            tvFontSize = (TextView) itemView.findViewById(R.id.tvFontSize);
            downloadProgressView = (DownloadProgressView) itemView.findViewById(R.id.download_pro_view);
            icon = itemView.findViewById(R.id.ivIcon);
            // The icon is drawn in its pressed state but does not take clicks itself.
            icon.setPressed(true);
            icon.setClickable(false);

            // Only the content layout listens for taps; the header above it does not.
            relativeLayout.setOnClickListener(this);
        }

        public void setItemViewClickable(boolean isClickable) {
            itemViewLayout.setClickable(isClickable);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String value) {
            tvHeaderView.setText(value);
        }

        public void setTvOptionTitle(String value) {
            tvOptionTitle.setText(value);
        }

        public TextView getTvOptionTitle() {
            return tvOptionTitle;
        }

        public void setIvIsUsedVisibile(int level) {
            ivIsUsed.setVisibility(level);
        }

        public void setIconVisibile(int level) {
            icon.setVisibility(level);
        }

        public void setIconBg(int vlaueId) {
            icon.setBackgroundResource(vlaueId);
        }

        public void setTvFontState(String value) {
            tvFontState.setText(value);
        }

        public void setTvFontStateVisible(int level) {
            tvFontState.setVisibility(level);
        }

        public TextView getTvFontState() {
            return tvFontState;
        }

        public void setTvFontSize(String value) {
            tvFontSize.setText(value);
        }

        public void setTvFontSizeVisible(int level) {
            tvFontSize.setVisibility(level);
        }

        public void setDownloadProgressViewVisible(int level) {
            downloadProgressView.setVisibility(level);
        }

        public DownloadProgressView getDownloadProgressView() {
            return downloadProgressView;
        }

        /**
         * Real taps and the code paths above, which pass a null view, both end here. The tag is
         * the Integer position set in onBindViewHolder, unboxed by the cast. With no listener set,
         * the tap does nothing.
         */
        @Override
        public void onClick(View v) {
            // a null view means the click comes from code; the position tag sits on the content layout
            View clicked = v != null ? v : relativeLayout;
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick((int) clicked.getTag());


        }
    }
}
