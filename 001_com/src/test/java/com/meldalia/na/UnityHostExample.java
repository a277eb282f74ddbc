/*
 * Runs one scripted session end to end and, after each step, prints only the messages the game
 * received since the previous step, so the output reads as a transcript. A banner and a
 * full-screen ad are queued first. A load from a unit with nothing queued shows the failure path.
 * Finally the full-screen ad is opened, its countdown is run down and it is closed.
 */
package com.meldalia.na;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * Plays Unity's part: a plain activity stands for the game, which calls NativeAdManager step by
 * step; after each step it prints what the game heard.
 * Run: mvn -q -B test -pl 001_com -am -Dtest=UnityHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * How many log entries have already been printed, so each message prints exactly once across
     * steps.
     */
    private int shown;

    private void step(String what) {
        // Runs all due main-looper tasks first, so that posted load results and paid reports are
        // in the log before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(what);
        List<ShadowLog.LogItem> heard = ShadowLog.getLogsForTag("Unity");
        for (; shown < heard.size(); shown++) System.out.println("  game heard: " + heard.get(shown).msg);
    }

    @Test
    public void run() {
        Activity game = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = game;
        // Every message the game hears will begin with NativeAds, followed by one of these
        // callback names.
        NativeAdManager.Initiate(game, "NativeAds", "OnLoaded", "OnFailedToLoad", "OnClicked", "OnPaid", "OnClosed");
        // Drops the manager's own log messages, so the transcript holds only ad events.
        NativeAdManager.setLogEnabled(false);
        AdLoader.queueAd("banner-unit", "Puzzle Quest", "Match three to win", "Play", new ColorDrawable(Color.BLUE), new AdValue("USD", 1500));
        AdLoader.queueAd("fsa-unit", "Racing Hero", "Drive fast", "Install", new ColorDrawable(Color.RED), new AdValue("USD", 4200));

        NativeAdManager.loadAd("banner", "banner-unit", 1);
        step("loadAd banner");
        // empty-unit has nothing queued, so this step prints a failure for id missing.
        NativeAdManager.loadAd("missing", "empty-unit", 1);
        step("loadAd from a unit with no ad");
        NativeAdManager.updateNativeAdPosition("banner", 0, 0, 720, 120);
        NativeAdManager.setNativeAdVisible("banner", true);
        // The width printed is 720, the third argument of updateNativeAdPosition.
        step("banner placed and shown: " + NativeAdManager.nativeAdPool.get("banner").view.getLayoutParams().width + " wide");

        NativeAdManager.loadAd("fsa", "fsa-unit", 0);
        step("loadAd full-screen");
        NativeAdManager.showFSA("fsa", 3f, "");
        // Robolectric records but does not launch the started activity, so it is built here from
        // that intent.
        ActivityController<FSAActivity> screen = Robolectric.buildActivity(FSAActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        step("showFSA opened " + screen.get().getClass().getSimpleName());
        // Advances the clock by the 3 seconds given to showFSA before close is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.get().findViewById(R.id.button_close).performClick();
        // The full lifecycle is run so that whatever the activity does on teardown happens before
        // the last step prints.
        screen.pause().stop().destroy();
        step("countdown ran out, close tapped");
    }
}
