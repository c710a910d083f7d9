/*
 * Launches whichever activity the manifest names as the launcher, then selects each pager page in
 * turn and prints what a person would see there. For every page, `start` forces a fresh measure
 * and layout and then has `print` walk the whole view tree. `print` writes into one
 * `StringBuilder` per page, which `start` prints once the walk is done.
 */
package com.selrilio.filedialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a phone's launcher does, through the manifest's launcher
 * entry, and prints what the screen shows on each page: the title and the buttons in view.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // If the manifest declares no launcher entry this returns null, and the next line then
        // fails with a `NullPointerException`.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // `setup()` takes the activity through create, start and resume and makes it visible, so
        // its views are attached and have a size.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getName());

        View screen = activity.findViewById(android.R.id.content);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Passing false switches pages at once, with no smooth scroll.
            pager.setCurrentItem(page, false);
            // Measuring and laying out again at the current size settles where the new page's
            // views sit before `print` asks what is on screen.
            screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, screen.getWidth(), screen.getHeight());
            StringBuilder shown = new StringBuilder();
            print(screen, shown);
            System.out.println(shown);
        }
    }

    private static void print(View view, StringBuilder shown) {
        // Hidden or gone views are skipped along with their whole subtree. So are views with no
        // part on screen, for which `getGlobalVisibleRect` returns false, such as a neighbouring
        // page the pager keeps laid out beside the current one.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // An empty `TextView` matches none of the branches and adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  title: ").append(((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            // The first image with an id starts a `buttons:` line and later ones are added after a
            // space. For example, `btn_1_1` then `btn_1_2` gives "\n  buttons: btn_1_1 btn_1_2".
            // Images without an id are skipped.
            shown.append(shown.indexOf("buttons:") < 0 ? "\n  buttons: " : " ")
                    .append(view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
