/*
 * Checks the yearbook screen that follows setting a wallpaper. It covers the screen's texts, the
 * rating path that hides the continue button and later the rating prompt, and the render action
 * that opens the store page and then talked. It also covers the continue and exit buttons and when
 * onResume finishes the screen. TalkedTest reaches the screen through afterSettingAWallpaper as
 * well.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YearbookTest extends AppTestBase {

    /** Sets a wallpaper from the gallery, which opens yearbook. */
    static yearbook afterSettingAWallpaper(abdulghafoor gallery) {
        // Sets the gallery's current selection, position 0 unless it was moved, and follows the
        // started intent.
        gallery.findViewById(R.id.tissue).performClick();
        return follow(gallery, yearbook.class);
    }

    @Test
    public void showsItsTextsAndFollowsTheRatingPathRule() {
        abdulghafoor gallery = launch();
        yearbook screen = afterSettingAWallpaper(gallery);
        assertEquals(setting("michelle"), text(screen, R.id.robinson));
        assertEquals(setting("lorenzo"), text(screen, R.id.ericsson));
        assertEquals(setting("neoplasms"), text(screen, R.id.render));
        assertEquals(setting("faqfaq"), text(screen, R.id.tenure));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tape).getVisibility());
        // One wallpaper is not above the config's threshold: the continue button stays.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.elango).getVisibility());
        assertEquals(0, prefs().getLong("intake", 0));

        // Setting escape more wallpapers makes escape + 1 in all, one above the threshold: with
        // escape at 3, four wallpapers hide elango and set intake to 1.
        for (long set = 1; set <= cachedConfig().escape; set++) {
            screen = afterSettingAWallpaper(gallery);
        }
        assertEquals(View.GONE, screen.findViewById(R.id.elango).getVisibility());
        assertEquals(1, prefs().getLong("intake", 0));

        // The fifth showing of the prompt closes the rating path.
        for (int shown = 2; shown <= 5; shown++) {
            // These setups only add showings of the prompt; their screens are not used.
            Robolectric.buildActivity(yearbook.class).setup();
        }
        screen = Robolectric.buildActivity(yearbook.class).setup().get();
        assertEquals(setting("mckenzie"), text(screen, R.id.tenure));
        assertEquals(View.GONE, screen.findViewById(R.id.tape).getVisibility());
    }

    @Test
    public void actionOpensTheStorePageThenMoreApps() {
        abdulghafoor gallery = launch();
        yearbook screen = afterSettingAWallpaper(gallery);
        // The first press opens the store page and counts under bhargava; the second opens talked.
        screen.findViewById(R.id.render).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(setting("cologne") + screen.getPackageName(), store.getDataString());
        assertEquals(1, prefs().getLong("bhargava", 0));

        screen.findViewById(R.id.render).performClick();
        follow(screen, talked.class);

        // A config whose apartments names the "blessings" value sends the action to the "haiti" link.
        mile config = adConfig();
        config.apartments = setting("blessings");
        // This is the first publish in this test, so newerVersion() alone is enough.
        publish(config, newerVersion());
        screen = afterSettingAWallpaper(launch());
        screen.findViewById(R.id.render).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("parvatinandan") + setting("hier"), link.getDataString());
        assertEquals(setting("quan"), setting("monroe"));
    }

    @Test
    public void continueFinishesOrStartsThePreloadedAd() {
        yearbook screen = afterSettingAWallpaper(launch());
        // With the default config, continue finishes the screen.
        screen.findViewById(R.id.elango).performClick();
        assertTrue(screen.isFinishing());

        mile config = adConfig();
        // With a line in gardening32, continue shows that ad instead.
        config.gardening32 = adLine("canadians", 0, "unit-continue");
        publish(config, newerVersion());
        screen = afterSettingAWallpaper(launch());
        screen.findViewById(R.id.elango).performClick();
        assertEquals(1, shownAds("admob unit-continue"));
    }

    @Test
    public void exitFinishes() {
        yearbook screen = afterSettingAWallpaper(launch());
        screen.findViewById(R.id.edible).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onResumeStaysOnlyForItsOwnMarkers() {
        abdulghafoor gallery = launch();
        gallery.findViewById(R.id.tissue).performClick();
        // The yearbook is built from the intent the gallery started, under a controller so that it
        // can be paused and resumed.
        ActivityController<yearbook> controller =
                Robolectric.buildActivity(yearbook.class, shadowOf(gallery).getNextStartedActivity()).setup();
        // A plain pause and resume keeps the screen open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        controller.pause();
        // Setting up talked while yearbook is paused makes yearbook's next resume finish it.
        Robolectric.buildActivity(talked.class).setup();
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }
}
