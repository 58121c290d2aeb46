/*
 * Row holder for RecyclerArrayAdapter. It wraps an item view, caches child views by id on first
 * lookup, and offers helpers to set text, visibility and images, the images through Glide.
 * Subclasses override setData, which the adapter calls on each bind; the base version does
 * nothing.
 */
package com.talvaro.dawenxue.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * RecyclerArrayAdapter 的行：按 id 缓存子 View，子类在 setData 里填数据
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Every constructor sets this to the holder itself.
     */
    protected BaseViewHolder holder;
    private SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // view itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        holder = this;
    }

    public void setData(T item, int position) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getView(int id) {
        // An id that is not found stores null, so each later call for it searches again.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    /**
     * The view with this id must be a TextView; setImageResource below likewise needs an
     * ImageView, or the cast throws.
     */
    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setVisible(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    /**
     * The Glide request is tied to the item view's context.
     */
    public void setImageUrl(int id, String url) {
        Glide.with(getContext()).load(url).into((ImageView) getView(id));
    }

    public void setImageUrl(int id, String url, int placeholder) {
        setImageUrl(getContext(), id, url, placeholder);
    }

    /**
     * Lets the caller choose which context Glide ties the request to; placeholder shows while the
     * image loads.
     */
    public void setImageUrl(Context context, int id, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into((ImageView) getView(id));
    }
}
