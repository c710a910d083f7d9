/*
 * Drives the activity in Robolectric and checks its pager. The tests cover the page count, the
 * indicator title following the current page, the buttons each page's fragment holds, taps that
 * start a view intent for a link, and page and title surviving recreation. JUnit makes a new
 * instance for each test, so each test gets its own freshly set-up activity.
 */
package com.selrilio.filedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaoBaoActivityTest {
    private final ActivityController<TaoBaoActivity> controller = Robolectric.buildActivity(TaoBaoActivity.class).setup();

    private ViewPager pager() {
        return (ViewPager) controller.get().findViewById(R.id.pager);
    }

    private String title() {
        // The indicator's text is the title shown for the current page.
        return ((TextView) controller.get().findViewById(R.id.indicator)).getText().toString();
    }

    private View page(int position) {
        // This is the tag `FragmentPagerAdapter` gives its fragments, so position 2 looks for
        // "android:switcher:" + the pager id + ":2". A page whose fragment the pager has not
        // created is not found, and the next line then throws.
        Fragment fragment = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return fragment.getView();
    }

    @Test
    public void startsWithFourPagesAndTheFirstTitle() {
        assertEquals(4, pager().getAdapter().getCount());
        assertEquals(0, pager().getCurrentItem());
        assertEquals("Shop 1", title());
    }

    @Test
    public void eachPageShowsItsButtonsAndTheTitleFollows() {
        // Each row holds the first and last button id of that page: the first page runs to 10, the
        // others to 6.
        int[][] buttons = {
                { R.id.btn_1_1, R.id.btn_1_10 }, { R.id.btn_2_1, R.id.btn_2_6 },
                { R.id.btn_3_1, R.id.btn_3_6 }, { R.id.btn_4_1, R.id.btn_4_6 } };
        for (int position = 0; position < 4; position++) {
            pager().setCurrentItem(position);
            // The title comes from the indicator's page-change listener and must match the
            // adapter's `CONTENT` entry at the same index.
            assertEquals(TaoBaoFragmentAdapter.CONTENT[position], title());
            for (int id : buttons[position]) {
                assertNotNull(page(position).findViewById(id));
            }
        }
    }

    @Test
    public void aTapOpensThatButtonsLink() {
        // Page 0 is current after setup, so its fragment exists.
        page(0).findViewById(R.id.btn_1_9).performClick();
        // `getNextStartedActivity` also removes the intent it returns, so the later call sees only
        // the second tap.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lq4GjNxYfHiaDngMmWWRPN7o85V7TuArpoujxh%2Ffb%2Bvlfqd10%2FbKEZ9yi%2Fw1KStneOTnSR1A%3D%3D",
                intent.getDataString());

        // Selecting page 2 first makes the pager create its fragment, so `page(2)` can find it.
        pager().setCurrentItem(2);
        page(2).findViewById(R.id.btn_3_6).performClick();
        intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl82E7x4KOwyxG6D31gEwpPM%2BaxPDMYZuXOoG9EFDGNKGXJl0YdrI0XIFFOwhszhpj%2FDzQ%3D%3D",
                intent.getDataString());
    }

    @Test
    public void pagesSurviveRecreation() {
        pager().setCurrentItem(1);
        // `recreate` replaces the activity, and `pager()` and `page()` read through
        // `controller.get()`, so they reach the new instance.
        controller.recreate();
        assertEquals(4, pager().getAdapter().getCount());
        assertEquals(1, pager().getCurrentItem());
        assertEquals("Shop 2", title());
        assertNotNull(page(1).findViewById(R.id.btn_2_6));
    }
}
