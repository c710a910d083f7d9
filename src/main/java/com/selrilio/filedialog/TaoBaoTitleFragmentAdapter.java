/*
 * Supplies page titles for a TitleProvider-based indicator on top of TaoBaoFragmentAdapter, taking
 * each one from the parent's CONTENT array.
 */
package com.selrilio.filedialog;

import android.support.v4.app.FragmentManager;

import com.viewpagerindicator.TitleProvider;

class TaoBaoTitleFragmentAdapter extends TaoBaoFragmentAdapter implements TitleProvider {
    public TaoBaoTitleFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public String getTitle(int position) {
        // The modulo wraps positions past the array: with four entries, position 5 gives index 1.
        // CONTENT must not be empty, or the modulo throws ArithmeticException.
        return TaoBaoFragmentAdapter.CONTENT[position % CONTENT.length];
    }
}
