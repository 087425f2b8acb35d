/*
 * Backs a view pager with fragments and their tab titles, kept in two parallel lists. addFragment
 * appends to both lists together, so index i names the same page in each, and getCount reports how
 * many pages have been added so far.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

class AppManagerPagerAdapter extends FragmentStatePagerAdapter {
    final AppManagerActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    AppManagerPagerAdapter(AppManagerActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    /**
     * Fragment and title must be added as a pair; adding to only one list would shift every later
     * title onto the wrong page.
     */
    void addFragment(Fragment fragment, String s) {
        this.fragments.add(fragment);
        this.titles.add(s);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
