/*
 * Checks how ads from a published config are loaded, shown and counted. Each test publishes a
 * record with a version newer than the app's default and launches again so the app fetches it.
 * shownAds then counts the log lines under the tag "AdStandIn" that start with the network and
 * unit id, and distinct unit ids keep the tests' counts apart. Ad lines follow adLine: daily
 * views, daily clicks, delay in milliseconds, three more numbers, the network's setting value and
 * the unit id.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestBase {

    /** The user has opened the app once: its settings are loaded. */
    @Before
    public void firstLaunch() {
        // The settings read through setting() come from preferences the app writes on launch, so
        // every test first launches once.
        launch();
    }

    /** Publishes the config and launches as a user would again. */
    private static abdulghafoor launchWith(mile config) {
        publish(config, newerVersion());
        return launch();
    }

    private static abdulghafoor launchWithImmediateAd(String line) {
        mile config = adConfig();
        // Puts the line in gardening21, the slot these tests expect to fire during the launch that
        // fetches it.
        config.gardening21 = line;
        return launchWith(config);
    }

    @Test
    public void admobAdIsLoadedShownAndCounted() {
        abdulghafoor activity = launchWithImmediateAd(adLine("canadians", 0, "unit-now"));

        assertEquals(1, shownAds("admob unit-now"));
        assertEquals(1, AdManager.getViewCount(activity, setting("boasts")));
        assertEquals(1, AdManager.getViewCount(activity, setting("menu")));
        assertEquals(setting("franc"), setting("monroe"));
    }

    @Test
    public void facebookAdIsLoadedAndShown() {
        launchWithImmediateAd(adLine("patrick", 0, "placement-now"));
        assertEquals(1, shownAds("facebook placement-now"));
    }

    @Test
    public void unityAdIsShownOnceItsPlacementIsReady() {
        abdulghafoor activity = launchWithImmediateAd(adLine("peeyush", 0, "game#unity-now"));

        assertEquals(1, shownAds("unity unity-now"));
        // A completed Unity ad is counted with the clicks.
        assertEquals(1, AdManager.getClickCount(activity, setting("boasts")));
    }

    @Test
    public void preloadedAdIsStartedByTheGalleryViewCounter() {
        mile config = adConfig();
        // adConfig sets inevitable to Long.MAX_VALUE so every pick passes, and -5 is below that.
        // The line in gardening22 is still expected to show, counted under setting("amend").
        config.inevitable = -5;
        config.gardening22 = adLine("canadians", 0, "unit-preloaded");
        abdulghafoor activity = launchWith(config);

        assertEquals(1, shownAds("admob unit-preloaded"));
        assertEquals(1, AdManager.getViewCount(activity, setting("amend")));
    }

    @Test
    public void televisionShowsTheMessageThenTheAdAfterTheDelay() {
        abdulghafoor activity = launchWithImmediateAd(adLine("canadians", 3000, "unit-later"));
        // A 3000 ms delay defers the ad: the launch opens television for a result instead.
        assertEquals(0, shownAds("admob unit-later"));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(television.class.getName(), started.intent.getComponent().getClassName());
        television screen = Robolectric.buildActivity(television.class, started.intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        TextView message = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(setting("darling"), message.getText().toString());
        // Advancing the main looper's clock by the line's delay lets the screen finish with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        Intent result = shadowOf(screen).getResultIntent();
        // The ad shows only once this result reaches the launching activity.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(1, shownAds("admob unit-later"));
    }

    @Test
    public void frequencyRuleShowsFromTheNthCallAtItsIntervalUnderItsLimit() {
        mile config = adConfig();
        // The fourth field is 1 and the fifth is 2, instead of adLine's 0 and 1. The expected
        // counts below, 0, 1, 1, 2 after four launches, mean no ad on the first launch and then
        // one on every second launch.
        config.gardening21 = "5,5,0,1,2,1000000," + setting("canadians") + ",unit-rule";
        launchWith(config);
        long[] shownAfterEachLaunch = {0, 1, 1, 2};
        assertEquals(shownAfterEachLaunch[0], shownAds("admob unit-rule"));
        for (int i = 1; i < shownAfterEachLaunch.length; i++) {
            launch();
            assertEquals(shownAfterEachLaunch[i], shownAds("admob unit-rule"));
        }

        // The limit is compared with the launch's own "worthy" draw, which is at least 1.
        config.gardening21 = "5,5,0,0,1,1," + setting("canadians") + ",unit-limit";
        // Each republish needs a version above the last one for the next launch to fetch it.
        publish(config, newerVersion() + 1);
        launch();
        assertEquals(0, shownAds("admob unit-limit"));
    }

    @Test
    public void aLineWithTextInANumberFieldIsRejected() {
        // A non-number sits in the fourth field here, and in the sixth field on the second config;
        // neither yields an ad.
        launchWithImmediateAd("5,5,0,x,1,1000000," + setting("canadians") + ",unit-bad");
        mile config = adConfig();
        config.gardening21 = "5,5,0,0,1,x," + setting("canadians") + ",unit-bad";
        publish(config, newerVersion() + 1);
        launch();
        assertEquals(0, shownAds("admob unit-bad"));
    }

    @Test
    public void dailyCapsStopTheAds() {
        // A first field of 1 caps views at one a day, so the second launch adds none.
        launchWithImmediateAd("1,5,0,0,1,1000000," + setting("canadians") + ",unit-capped");
        launch();
        assertEquals(1, shownAds("admob unit-capped"));

        mile config = adConfig();
        // A second field of 1 caps clicks, and completed Unity ads count as clicks. So click-2 on
        // the next launch is refused although its unit id is new.
        config.gardening21 = "5,1,0,0,1,1000000," + setting("peeyush") + ",game#click-1";
        publish(config, newerVersion() + 1);
        launch();
        assertEquals(1, shownAds("unity click-1"));
        config.gardening21 = "5,1,0,0,1,1000000," + setting("peeyush") + ",game#click-2";
        publish(config, newerVersion() + 2);
        launch();
        assertEquals(0, shownAds("unity click-2"));
    }
}
