package com.jalnotra.adfill.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServerStandIn;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyview.DownloadService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

// native graphics draw the mirrored second picture; the legacy ones leave it blank
// the JDK's TLS carries the https requests: with Conscrypt first among the providers it fails to start
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AdFillViewTest {
    private static final Path INVENTORY = Paths.get("stubs/adserver/inventory");

    /**
     * Callbacks in arrival order, so comparing with List.of("ad") also catches a second callback.
     */
    private final List<String> heard = new ArrayList<>();
    private final KyAdBaseView.OnAdListener listener = new KyAdBaseView.OnAdListener() {
        public void onReceivedAd(KyAdBaseView view) {
            heard.add("ad");
        }

        public void onConnectFailed(KyAdBaseView view, String msg) {
            heard.add("failed: " + msg);
        }
    };
    private AdServerStandIn server;
    private Activity activity;

    private void startServer(Path inventory) throws Exception {
        server = new AdServerStandIn(inventory);
        server.pointJvmHere();
    }

    private AdFillView show(Path inventory) throws Exception {
        if (server != null) {
            server.stop();
        }
        heard.clear();
        startServer(inventory);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFillView view = new AdFillView(activity, "key-1", 0, true, 255);
        view.setOnAdListener(listener);
        activity.setContentView(view);
        waitFor(() -> !heard.isEmpty());
        return view;
    }

    /**
     * Writes the JSON under the given file name in a new temp directory and returns the file's
     * path.
     */
    private Path inventory(String name, String json) throws Exception {
        Path dir = Files.createTempDirectory("inventory");
        return Files.writeString(dir.resolve(name), json);
    }

    /**
     * Each round moves the looper 10 ms, then checks, then sleeps 20 ms so background requests can
     * finish; 500 rounds give about 10 s of real time before fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Moves only the looper clock, in 10 ms steps rounded up: pass(1000) makes 100 steps, pass(5)
     * one; no real time passes, so network work doesn't progress.
     */
    private static void pass(int millis) {
        for (int i = 0; i < millis; i += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private String request(String part) throws InterruptedException {
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains(part)));
        return server.requests().stream().filter(r -> r.contains(part)).findFirst().get();
    }

    /**
     * Reads pixel (2,2) with its alpha, which is why expected colors start with 0xFF.
     */
    private static int pixel(View view, int id) {
        return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap().getPixel(2, 2);
    }

    /**
     * KyAdBaseView.dispatchTouchEvent calls onAdClick(0) on ACTION_UP, so the up event is what
     * makes the click.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Before
    public void pauseFrames() {
        // the text flip and the gif run for as long as the ad shows: frames come only as the test's clock moves
        ShadowChoreographer.setPaused(true);
    }

    /**
     * System properties are JVM-wide, so the proxy settings are cleared to keep them from later
     * tests.
     */
    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void eachLayoutArrivesAndShowsItsPicture() throws Exception {
        AdFillView view = show(INVENTORY.resolve("full.json"));
        assertEquals(List.of("ad"), heard);
        assertEquals(0xFF283593, pixel(view, 10001));
        // 1000 ms exceeds the 800 ms of applyRotation's two 400 ms turns; 10001 is the id whose
        // image it swaps.
        pass(1000);
        assertEquals("the second picture turns in", 0xFFEF6C00, pixel(view, 10001));

        view = show(INVENTORY.resolve("icon.json"));
        assertEquals(List.of("ad"), heard);
        assertEquals(0xFF00897B, pixel(view, 10001));
        assertEquals(0xFF6A1B9A, pixel(view, 10004));
        Spanned title = (Spanned) ((TextView) view.findViewById(10002)).getText();
        assertEquals("Shoes half price", title.toString());
        ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals("half price", title.subSequence(title.getSpanStart(red), title.getSpanEnd(red)).toString());

        view = show(INVENTORY.resolve("mixed.json"));
        assertEquals(List.of("ad"), heard);
        assertEquals(0xFF00897B, pixel(view, 10001));
    }

    /**
     * Each failure gives one onConnectFailed: the server's refusal passes on its message, an image
     * that can't be fetched gives CREATE_BITMAP_FAILED, an unreachable server GET_AD_FAILED.
     */
    @Test
    public void failuresReachOnConnectFailed() throws Exception {
        show(INVENTORY.resolve("fail.json"));
        assertEquals("failed: no ad for this app", heard.get(0));

        show(inventory("missing.json", "{\"res\":1,\"src\":1,\"ad\":[{\"adi\":\"m\",\"at\":0,\"api\":[\"http://ads.example/none.png\"]}]}"));
        assertEquals(List.of("failed: CREATE_BITMAP_FAILED"), heard);

        server.stop();
        heard.clear();
        // This view is never added to a window, yet the failure arrives, so the request starts
        // without attaching the view.
        AdFillView view = new AdFillView(activity, "key-1", 0, true, 255);
        view.setOnAdListener(listener);
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("failed: GET_AD_FAILED"), heard);
    }

    @Test
    public void eachImpressionIsReported() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.5);
        here.setLongitude(116.25);
        // getLocation finds this fix, and String.valueOf prints the doubles as 39.5 and 116.25.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // a report that was answered no longer counts as a repeat
        for (int i = 0; i < 5; i++) {
            show(INVENTORY.resolve("act.json"));
            // an=File+Dialog is the app name URL-encoded, its space turned into a plus.
            String ask = request("/ssp/getAd?bi=com.selrilio.filedialog&an=File+Dialog&aid=key-1&");
            assertTrue(ask, ask.startsWith("https://ads.example/") && ask.contains("&as=320x50&") && ask.contains("&lat=39.5&lon=116.25&"));
            String display = request("/ssp/display?adi=act-1&ai=shop-app");
            assertTrue(display, display.startsWith("https://ads.example/") && display.contains("&src=2"));
            request("/ssp/display?from=act-1");
        }
    }

    @Test
    public void aTapReportsTheClickAndOpensTheLink() throws Exception {
        tap(show(INVENTORY.resolve("full.json")));
        String click = request("/ssp/click?adi=full-1");
        assertTrue(click, click.startsWith("https://ads.example/") && click.contains("&ca=0&"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://shop.example/sale", intent.getDataString());

        // performClick skips dispatchTouchEvent, so clicking view 10004 must report and open the
        // link by its own path.
        show(INVENTORY.resolve("icon.json")).findViewById(10004).performClick();
        assertTrue(request("/ssp/click?adi=icon-1").contains("&ca=0&"));
        assertEquals("http://shop.example/shoes", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachActOfSource2StartsItsIntent() throws Exception {
        String act = new String(Files.readAllBytes(INVENTORY.resolve("act.json")));
        Application app = RuntimeEnvironment.getApplication();
        String[][] expected = {
                { "1", Intent.ACTION_VIEW, "http://ads.example/shop.txt" },
                { "4", Intent.ACTION_VIEW, "geo:39,112" },
                { "8", Intent.ACTION_SENDTO, "smsto:5550100" },
                { "16", Intent.ACTION_SENDTO, "mailto:address?" },
                { "32", Intent.ACTION_DIAL, "tel:5550100" },
                { "64", Intent.ACTION_VIEW, "http://ads.example/shop.txt" } };
        for (String[] e : expected) {
            // act.json must contain "act":2 exactly, or the replace changes nothing and the row's
            // checks fail.
            tap(show(inventory("act.json", act.replace("\"act\":2", "\"act\":" + e[0]))));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(e[1], intent.getAction());
            assertEquals(e[2], intent.getDataString());
            assertEquals(e[0].equals("64") ? "video/*" : null, intent.getType());
        }

        // The unchanged act 2 starts DownloadService instead of an activity, passing the link in
        // adview_url.
        tap(show(INVENTORY.resolve("act.json")));
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://ads.example/shop.txt", download.getStringExtra("adview_url"));
    }

    @Test
    public void theDownloadServiceWritesTheFile() throws Exception {
        startServer(INVENTORY.resolve("act.json"));
        Intent intent = new Intent().putExtra("adview_url", "http://ads.example/shop.txt");
        // handleIntent runs onHandleIntent on the test thread, so the file exists when the next
        // line reads it.
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        Path file = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toPath().resolve("shop.txt");
        assertEquals(Files.readString(INVENTORY.resolve("shop.txt")), Files.readString(file));
    }

    @Test
    public void aReportWithoutAnswerIsSentAgainAndStopsAfterTheThirdRepeat() throws Exception {
        AdFillView view = show(INVENTORY.resolve("mixed.json"));
        // ReportRunnable is an inner class of AdFillView and needs a view; the recorded request
        // ends with the first argument, which the counts filter on.
        AdFillView.ReportRunnable report = view.new ReportRunnable("adi=unanswered", "http://ads.example/missing?");
        report.run();
        ReportRetryTask again = new ReportRetryTask(report);
        for (int i = 0; i < 4; i++) {
            again.run();
        }
        // One send and four timer runs, yet four requests: the original and three repeats, then
        // the fourth run sends nothing.
        assertEquals(4, server.requests().stream().filter(r -> r.endsWith("adi=unanswered")).count());

        // fail.json answers {"res":0}: the timer sends the report again 30 s later
        view.new ReportRunnable("adi=refused", "http://ads.example/fail.json?").run();
        // A TimerTask fires on wall-clock time, not the looper, so this sleeps: 400 rounds of 100
        // ms give up to 40 s.
        for (int i = 0; i < 400 && server.requests().stream().filter(r -> r.endsWith("adi=refused")).count() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, server.requests().stream().filter(r -> r.endsWith("adi=refused")).count());
    }
}
