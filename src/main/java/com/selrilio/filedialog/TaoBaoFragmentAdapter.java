/*
 * Supplies the pager's pages: getCount is the length of CONTENT, four, and getItem builds a new
 * page fragment for each position it is asked for.
 */
package com.selrilio.filedialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The four pages of shop links, in order; CONTENT holds their titles.
 */
class TaoBaoFragmentAdapter extends FragmentPagerAdapter {
    protected static final String[] CONTENT = new String[] { "Shop 1", "Shop 2", "Shop 3", "Shop 4" };

    public TaoBaoFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
        case 0:
            return TaoBaoFragment1.newInstance();
        case 1:
            return TaoBaoFragment2.newInstance();
        case 2:
            return TaoBaoFragment3.newInstance();
        // Position 3 lands here, and so would any position outside 0 to 2, since the default
        // catches all of them.
        default:
            return TaoBaoFragment4.newInstance();
        }
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }
}
