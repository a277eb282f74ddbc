/*
 * Exercises NativeAdManager through the same static calls the game makes, under Robolectric, and
 * checks both the views it builds and the messages it sends back. Messages are read from
 * Robolectric's log under the tag Unity, each as object name, callback name and payload, such as
 * "Ads OnPaid b1|1500|USD". AdLoader serves ads from what queueAd put in line. Load results, paid
 * reports and countdown timers all wait on the main looper, so each test idles it before
 * asserting. A full-screen show only records an activity start, which open turns into a running
 * activity.
 */
package com.meldalia.na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.nativead.NativeAd;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Calls NativeAdManager as the game does; what the game hears is read from the Unity stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    /**
     * The plain activity that plays the game: it hosts the overlay and records the activities that
     * shows start.
     */
    private Activity game;

    @Before
    public void setUp() {
        // The pool, the overlay and each screen's instance are static fields that outlive a test,
        // so all are cleared here to keep tests independent of one another.
        NativeAdManager.nativeAdPool.clear();
        NativeAdManager.overlayContainer = null;
        // Logging on and portrait are the starting state; logsReachGameUntilLoggingIsOff and
        // landscapeLayoutsWhenNotPortrait change them.
        NativeAdManager.logEnabled = true;
        NativeAdManager.orientationPortrait = true;
        FSAActivity.instance = null;
        FSAMActivity.instance = null;
        FSAXActivity.instance = null;
        NativeCollapsibleAd.instance = null;
        game = Robolectric.setupActivity(Activity.class);
        // The game activity goes both to UnityPlayer and to Initiate. Initiate names the receiving
        // object Ads and the five callbacks that begin every message heard() returns.
        UnityPlayer.currentActivity = game;
        NativeAdManager.Initiate(game, "Ads", "OnLoaded", "OnFailed", "OnClicked", "OnPaid", "OnClosed");
    }

    /**
     * Every message sent to the game so far, in the order sent.
     */
    private static List<String> heard() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Moves the main looper's clock forward and runs whatever falls due. idle(0) runs only tasks
     * already posted, such as a load result and the paid report it posts in turn.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * For example, load("b1", 1) queues headline "Headline b1" on unit-b1, paying 1500 micros USD,
     * and asks for it as type 1. It idles once so the loaded callback has run before the pool
     * entry is returned.
     */
    private static NativeAdInfo load(String id, int type) {
        AdLoader.queueAd("unit-" + id, "Headline " + id, "Body", "Install", new ColorDrawable(Color.RED), new AdValue("USD", 1500));
        NativeAdManager.loadAd(id, "unit-" + id, type);
        idle(0);
        return NativeAdManager.nativeAdPool.get(id);
    }

    /**
     * Consumes the next started activity from the game's record, checks that it is of type, and
     * builds and sets it up from the same intent, since Robolectric records started activities
     * without launching them.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void bannerLoadsIntoOverlayBoundAndPaid() {
        // Type 1 goes into an overlay container that sits directly under the game's content view.
        // Load and paid are both heard after a single idle, with paid sent as id|micros|currency.
        NativeAdInfo info = load("b1", 1);

        assertSame(NativeAdManager.overlayContainer, info.view.getParent());
        assertSame(game.findViewById(android.R.id.content), NativeAdManager.overlayContainer.getParent());
        assertEquals("Headline b1", ((TextView) info.view.findViewById(R.id.primary)).getText().toString());
        assertEquals("Body", ((TextView) info.view.findViewById(R.id.body)).getText().toString());
        assertEquals("Install", ((Button) info.view.findViewById(R.id.cta)).getText().toString());
        assertEquals(View.VISIBLE, info.view.findViewById(R.id.icon).getVisibility());
        assertTrue(heard().contains("Ads OnLoaded b1"));
        assertTrue(heard().contains("Ads OnPaid b1|1500|USD"));
    }

    @Test
    public void failedLoadTellsGameIdAndError() {
        // unit-empty has nothing queued, so AdLoader fails with its own message, and the game
        // hears the id and that message joined by |.
        NativeAdManager.loadAd("b2", "unit-empty", 1);
        idle(0);

        assertTrue(heard().contains("Ads OnFailed b2|No ad for ad unit unit-empty"));
        // The pool still holds an entry for b2 after the failure, only without a view.
        assertNull(NativeAdManager.nativeAdPool.get("b2").view);
    }

    @Test
    public void bannerPlacedShownPaddedAndDestroyed() {
        // A position given before the load is kept and applied once the view exists. The arguments
        // map in order to top margin, left margin, width and height: 10, 20, 300, 50.
        NativeAdManager.updateNativeAdPosition("b3", 10, 20, 300, 50);
        NativeAdInfo info = load("b3", 2);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) info.view.getLayoutParams();
        assertEquals(10, params.topMargin);
        assertEquals(20, params.leftMargin);
        assertEquals(300, params.width);
        assertEquals(50, params.height);

        // A later call moves the view already shown; topMargin follows the first argument, 5.
        NativeAdManager.updateNativeAdPosition("b3", 5, 6, 100, 40);
        assertEquals(5, ((FrameLayout.LayoutParams) info.view.getLayoutParams()).topMargin);

        NativeAdManager.setNativeAdVisible("b3", true);
        assertEquals(View.VISIBLE, info.view.getVisibility());
        // Hiding uses GONE, so the banner also gives up its space.
        NativeAdManager.setNativeAdVisible("b3", false);
        assertEquals(View.GONE, info.view.getVisibility());

        // Padding arguments go top, right, bottom, left, as the four asserts read them back.
        NativeAdManager.setBackgroundPadding("b3", 1, 2, 3, 4);
        assertEquals(1, info.view.getPaddingTop());
        assertEquals(2, info.view.getPaddingRight());
        assertEquals(3, info.view.getPaddingBottom());
        assertEquals(4, info.view.getPaddingLeft());

        // The view and ad are kept in locals because destroy clears info.nativeAd; the ad's null
        // headline shows that destroy reached the ad itself.
        View view = info.view;
        NativeAd ad = info.nativeAd;
        NativeAdManager.destroyNativeAd("b3");
        assertNull(view.getParent());
        assertNull(info.nativeAd);
        assertNull(ad.getHeadline());
    }

    @Test
    public void fullScreenAdCountsDownThenCloses() {
        NativeAdInfo info = load("f1", 0);
        NativeAd ad = info.nativeAd;
        NativeAdManager.showFSA("f1", 2f, "");
        ActivityController<FSAActivity> screen = open(FSAActivity.class);
        FSAActivity activity = screen.get();
        View close = activity.findViewById(R.id.button_close);
        TextView countdown = activity.findViewById(R.id.countdown_text);

        assertEquals("Headline f1", ((TextView) activity.findViewById(R.id.primary)).getText().toString());
        // Trace for a 2-second countdown: at 100 ms it reads 2 and close is hidden; at 1100 ms it
        // reads 1; at 2100 ms close shows and the countdown hides.
        idle(100);
        assertEquals("2", countdown.getText().toString());
        assertEquals(View.INVISIBLE, close.getVisibility());
        idle(1000);
        assertEquals("1", countdown.getText().toString());
        idle(1000);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.INVISIBLE, countdown.getVisibility());

        // Back is consumed (true) but does not finish the screen, so only the close button ends
        // it.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        close.performClick();
        assertTrue(activity.isFinishing());
        // After the click and teardown, the ad is destroyed, OnClosed is heard and the static
        // instance is cleared.
        screen.destroy();
        assertNull(info.nativeAd);
        assertNull(ad.getHeadline());
        assertTrue(heard().contains("Ads OnClosed f1"));
        assertNull(FSAActivity.instance);
    }

    @Test
    public void closeImageReplacesButtonWhenTextHoldsC() {
        load("f2", 0);
        // With text "c" and a 1-second countdown, the close image shows 1100 ms later while the
        // button stays hidden.
        NativeAdManager.showFSA("f2", 1f, "c");
        FSAActivity activity = open(FSAActivity.class).get();
        idle(1100);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_close).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_close).getVisibility());
    }

    @Test
    public void fullScreenForIdWithNoAdEndsAtOnce() {
        // No ad with id none is in the pool, so the activity finishes during setup without showing
        // anything.
        Intent intent = new Intent(game, FSAActivity.class).putExtra("id", "none");
        assertTrue(Robolectric.buildActivity(FSAActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void severalAdsOnOneScreenAtTheirPlaces() {
        NativeAdInfo first = load("m1", 0);
        NativeAdInfo second = load("m2", 0);
        // Positions and visibility are set before showFSAM; m2 keeps its own margins, 300 and 50,
        // beside m1 in one parent.
        NativeAdManager.updateNativeAdPosition("m1", 0, 0, 400, 300);
        NativeAdManager.updateNativeAdPosition("m2", 300, 50, 200, 100);
        NativeAdManager.setNativeAdVisible("m1", true);
        NativeAdManager.setNativeAdVisible("m2", true);
        NativeAdManager.showFSAM("m1", "m2", "", 1f, "");
        ActivityController<FSAMActivity> screen = open(FSAMActivity.class);
        View secondView = second.view;

        ViewGroup main = (ViewGroup) first.view.getParent();
        assertEquals(2, main.getChildCount());
        assertSame(main, secondView.getParent());
        assertEquals(300, ((FrameLayout.LayoutParams) secondView.getLayoutParams()).topMargin);
        assertEquals(50, ((FrameLayout.LayoutParams) secondView.getLayoutParams()).leftMargin);
        // Only the first ad's view carries a close button.
        assertNull(secondView.findViewById(R.id.button_close));

        idle(1100);
        // Closing ends the screen and destroys both ads, but only m1 hears OnClosed.
        first.view.findViewById(R.id.button_close).performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertNull(first.nativeAd);
        assertNull(second.nativeAd);
        assertTrue(heard().contains("Ads OnClosed m1"));
        assertFalse(heard().contains("Ads OnClosed m2"));
    }

    @Test
    public void fullScreenWithCountdownAndSkip() {
        NativeAdInfo info = load("x1", 0);
        // Timeline for arguments 1, 3, 1, 1: the countdown is hidden until 1 s and then reads "3s
        // remaining". Skip appears disabled at 3 s, the countdown is gone at 4 s, and skip becomes
        // enabled at 5 s.
        NativeAdManager.showFSAX("x1", 1f, 3f, 1f, 1f);
        ActivityController<FSAXActivity> screen = open(FSAXActivity.class);
        Button countdown = screen.get().findViewById(R.id.countdown);
        Button skip = screen.get().findViewById(R.id.skip);

        assertEquals(View.GONE, countdown.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("3s remaining", countdown.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertFalse(skip.isEnabled());
        idle(1000);
        assertEquals(View.GONE, countdown.getVisibility());
        assertFalse(skip.isEnabled());
        idle(1000);
        assertTrue(skip.isEnabled());

        // Skip ends the screen; after teardown the ad is destroyed and OnClosed has been sent.
        skip.performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertNull(info.nativeAd);
        assertTrue(heard().contains("Ads OnClosed x1"));
    }

    @Test
    public void clickOnCountdownScreenEndsItAndGameHearsClosedOnce() {
        load("x2", 0);
        NativeAdManager.showFSAX("x2", 1f, 3f, 1f, 1f);
        ActivityController<FSAXActivity> screen = open(FSAXActivity.class);

        // OnAdClicked is called directly on the activity and finishes the screen; the teardown
        // that follows must not send a second OnClosed.
        screen.get().OnAdClicked();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertEquals(1, heard().stream().filter("Ads OnClosed x2"::equals).count());
    }

    @Test
    public void collapsibleAdShownWhereSetAndClosed() {
        // Type 3 is collapsible: showCLA places its view directly under the content view, not in
        // the overlay, at the stored position.
        NativeAdInfo info = load("c1", 3);
        NativeAdManager.updateNativeAdPosition("c1", 100, 0, 500, 200);
        NativeAdManager.setNativeAdVisible("c1", true);
        NativeAdManager.showCLA("c1", 1f, "");

        View view = info.view;
        assertSame(game.findViewById(android.R.id.content), view.getParent());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(100, ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin);
        // In portrait the view's first child is a vertical LinearLayout;
        // landscapeLayoutsWhenNotPortrait checks the horizontal case.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) ((ViewGroup) view).getChildAt(0)).getOrientation());

        // The view's own close button removes it, destroys the ad and tells the game.
        view.findViewById(R.id.close).performClick();
        assertNull(view.getParent());
        assertNull(info.nativeAd);
        assertTrue(heard().contains("Ads OnClosed c1"));
    }

    @Test
    public void clickTellsGameAndShowsCloseOrClosesCollapsible() {
        load("f3", 0);
        // A 5-second countdown is still running when the call to action is tapped, yet the click
        // reveals the close button at once.
        NativeAdManager.showFSA("f3", 5f, "c");
        ActivityController<FSAActivity> screen = open(FSAActivity.class);
        screen.get().findViewById(R.id.cta).performClick();
        idle(0);
        assertTrue(heard().contains("Ads OnClicked f3"));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.button_close).getVisibility());
        screen.destroy();

        load("m3", 0);
        // Empty second and third ids show m3 alone.
        NativeAdManager.showFSAM("m3", "", "", 5f, "");
        ActivityController<FSAMActivity> multi = open(FSAMActivity.class);
        multi.get().findViewById(R.id.cta).performClick();
        assertEquals(View.VISIBLE, multi.get().findViewById(R.id.button_close).getVisibility());
        multi.destroy();

        NativeAdInfo cla = load("c2", 3);
        NativeAdManager.showCLA("c2", 1f, "");
        // On a collapsible ad, a click both tells the game and closes the ad, clearing the static
        // instance.
        cla.view.findViewById(R.id.cta).performClick();
        idle(0);
        assertTrue(heard().contains("Ads OnClicked c2"));
        assertTrue(heard().contains("Ads OnClosed c2"));
        assertNull(NativeCollapsibleAd.instance);
    }

    @Test
    public void logsReachGameUntilLoggingIsOff() {
        NativeAdManager.Log("a");
        NativeAdManager.LogWarning("b");
        NativeAdManager.LogError("c");
        NativeAdManager.setLogEnabled(false);
        NativeAdManager.Log("d");

        // Comparing the whole list also shows that Initiate in setUp sent nothing and that d was
        // dropped.
        assertEquals(List.of("Ads Log a", "Ads LogWarning b", "Ads LogError c"), heard());
    }

    @Test
    public void landscapeLayoutsWhenNotPortrait() {
        // Landscape is set before the loads; both the collapsible and the full-screen view then
        // have a horizontal LinearLayout as first child.
        NativeAdManager.setScreenOrientationPortrait(false);
        NativeAdInfo cla = load("c3", 3);
        NativeAdManager.showCLA("c3", 1f, "");
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) cla.view.getChildAt(0)).getOrientation());

        NativeAdInfo fsa = load("f4", 0);
        NativeAdManager.showFSA("f4", 1f, "");
        open(FSAActivity.class);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) fsa.view.getChildAt(0)).getOrientation());
    }

    @Test
    public void showForIdNotLoadedOrOfAnotherTypeDoesNothing() {
        load("b4", 1);
        load("f5", 0);
        // Each call names an id that is either not loaded or loaded as another type; none of them
        // starts an activity or a collapsible ad.
        NativeAdManager.showFSA("none", 1f, "");
        NativeAdManager.showFSA("b4", 1f, "");
        NativeAdManager.showFSAM("b4", "f5", "", 1f, "");
        NativeAdManager.showFSAX("none", 1f, 1f, 1f, 1f);
        NativeAdManager.showCLA("f5", 1f, "");

        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(NativeCollapsibleAd.instance);
        // f5 was loaded as type 0 and still has no view, so neither the load nor showCLA built
        // one.
        assertNull(NativeAdManager.nativeAdPool.get("f5").view);
    }
}
