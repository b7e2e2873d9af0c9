/*
 * Pages a caller-owned list of VpFragment instances through a FragmentStatePagerAdapter, returning
 * the list's own fragment for each position. getItemPosition marks every page as gone, so each
 * notifyDataSetChanged rebuilds the pager from the list's current contents.
 */
package com.qualemex.sport.adapter.scan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.qualemex.sport.ui.other.scan.fragment.VpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 取物页的储物柜分页：每个 VpFragment 一页。列表由页面增删，notifyDataSetChanged 后所有页重建，
 * 因此删除中间一页后后面的页会前移。
 */
public class TheMediaAdapter extends FragmentStatePagerAdapter {

    private List<VpFragment> fragments = new ArrayList<>();

    public TheMediaAdapter(FragmentManager fm, ArrayList<VpFragment> fragments) {
        super(fm);
        // Held by reference, so the caller's additions and removals change what getItem and
        // getCount return; if the list is null, getCount reports no pages.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every change, so removals and refills show at once.
        return POSITION_NONE;
    }
}
