package com.selrilio.filedialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TitlePageIndicator;

/**
 * The launcher: the four pages of shop links in a pager under their title indicator.
 */
public class TaoBaoActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taobao_titles);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new TaoBaoTitleFragmentAdapter(getSupportFragmentManager()));

        TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }
}
