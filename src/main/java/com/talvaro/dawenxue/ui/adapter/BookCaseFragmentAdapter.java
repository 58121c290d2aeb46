/*
 * Pages a fixed list of fragments, and each page's title is the "text" string from that fragment's
 * arguments.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 一组 Fragment 的分页适配器，页标题取各 Fragment 参数里的 "text"
 */
public class BookCaseFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public BookCaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A fragment without arguments gives a null title; one whose arguments lack "text" also
        // gives null.
        Bundle args = mFragments.get(position).getArguments();
        return args == null ? null : args.getString("text");
    }
}
