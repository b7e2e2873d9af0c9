/*
 * Supplies a ViewPager with pages taken by index from a list of prebuilt fragments; the page count
 * is the size of that list.
 */
package com.qualemex.sport.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class DiscoveryVPAdapter extends FragmentPagerAdapter {

    /**
     * The list is typed as Object, so every element must be a Fragment or getItem throws
     * ClassCastException.
     */
    private ArrayList<Object> items;


    public DiscoveryVPAdapter(FragmentManager fm,ArrayList<Object> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Every case returns the element at the same index, so the result does not depend on which
        // case matches.
        switch (position){
            case 0:
                return  (Fragment)items.get(position);
            case 1:
                return  (Fragment)items.get(position);
            case 2:
                return  (Fragment)items.get(position);
            case 3:
                return (Fragment)items.get(position);
            case 4:
                return (Fragment)items.get(position);
            default:
                return  (Fragment)items.get(position);
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }
}
