/*
 * Supplies the two pages of the shareholder-centre pager: position 0 builds a ShareholderFragment
 * and any other position builds a SetFragment. FragmentPagerAdapter keeps created fragments in the
 * FragmentManager, so getItem only runs when a page has no fragment yet.
 */
package com.example.administrator.juyizhe.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.administrator.juyizhe.SetFragment;
import com.example.administrator.juyizhe.ShareholderFragment;

/**
 * 股东中心的两个页面：0 股东中心，1 设置
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ShareholderFragment() : new SetFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
