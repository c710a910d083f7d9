package com.jalnotra.adfill.ad;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServerStandIn;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The example: the host's part of showing an ad. It starts the ad server stand-in on an
 * inventory from stubs/, puts an AdFillView with a listener into an Activity and prints what
 * the listener got, what the view shows and the reports that the stand-in received.
 * Run it with: mvn -q test -Dtest=AdFillExample
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AdFillExample {
    /**
     * A field rather than a local, because the anonymous listener below assigns it and inner
     * classes may only capture effectively final locals.
     */
    private boolean heard;

    @Test
    public void showAnAd() throws Exception {
        AdServerStandIn server = new AdServerStandIn(Paths.get("stubs/adserver/inventory/icon.json"));
        server.pointJvmHere();
        // With frames paused, animations advance only as the loop below moves the looper clock.
        ShadowChoreographer.setPaused(true);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFillView view = new AdFillView(activity, "example-key", 0, true, 255);
        view.setOnAdListener(new KyAdBaseView.OnAdListener() {
            public void onReceivedAd(KyAdBaseView view) {
                heard = true;
                System.out.println("listener: onReceivedAd");
            }

            public void onConnectFailed(KyAdBaseView view, String msg) {
                heard = true;
                System.out.println("listener: onConnectFailed " + msg);
            }
        });
        activity.setContentView(view);
        // Up to 500 rounds, each moving the main looper clock 10 ms so posted messages run and
        // sleeping 20 ms of real time so network threads progress, about 10 s at most; on timeout
        // it doesn't fail but prints whatever has arrived.
        for (int i = 0; i < 500 && !(heard && server.requests().stream().anyMatch(r -> r.contains("/ssp/display"))); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }

        System.out.println("the view shows:");
        print(view);
        System.out.println("the stand-in received:");
        server.requests().forEach(r -> System.out.println("  " + r));
        server.stop();
    }

    private static void print(View view) {
        // Only ImageViews holding a BitmapDrawable are printed as pictures; hidden TextViews are
        // skipped, and groups are walked child by child.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable picture = (BitmapDrawable) ((ImageView) view).getDrawable();
            // Pixel (2,2) is masked to RGB, so 0xFF00897B prints as #00897b.
            System.out.printf("  picture %dx%d, colour #%06x%n", picture.getBitmap().getWidth(),
                    picture.getBitmap().getHeight(), picture.getBitmap().getPixel(2, 2) & 0xFFFFFF);
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((TextView) view).getText();
            System.out.println("  text \"" + text + "\"");
            if (text instanceof Spanned) {
                // Each colored span is printed with the exact text it covers.
                for (ForegroundColorSpan span : ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class)) {
                    System.out.printf("    \"%s\" in #%06x%n", text.subSequence(((Spanned) text).getSpanStart(span),
                            ((Spanned) text).getSpanEnd(span)), span.getForegroundColor() & 0xFFFFFF);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
