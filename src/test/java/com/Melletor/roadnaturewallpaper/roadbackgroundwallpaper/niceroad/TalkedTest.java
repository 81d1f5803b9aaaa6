/*
 * Checks the talked screen, reached as a user does: set a wallpaper, press render once, which
 * opens the store page, then press it again. Its rows open links in the app of the package in
 * setting("bios") when that app resolves the link, else on the web. The menu shares the store
 * link, and masters finishes the screen.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TalkedTest extends AppTestBase {
    private talked screen;

    /** Reaches the screen as a user does: set a wallpaper, rate, then the action button again. */
    @Before
    public void open() {
        yearbook done = YearbookTest.afterSettingAWallpaper(launch());
        done.findViewById(R.id.render).performClick();
        // Drops the store page intent so that follow reads the one from the second press.
        shadowOf(done).getNextStartedActivity();
        done.findViewById(R.id.render).performClick();
        screen = follow(done, talked.class);
    }

    @Test
    public void showsItsTexts() {
        assertEquals(setting("hospice"), text(screen, R.id.disagree));
        assertEquals(setting("regimen"), text(screen, R.id.sleek));
        assertEquals(setting("touch"), text(screen, R.id.north));
        assertEquals(setting("pedro"), text(screen, R.id.aroma));
    }

    @Test
    public void rowsOpenTheirLinksInTheTargetAppElseOnTheWeb() {
        screen.findViewById(R.id.radar).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        // Nothing is registered to resolve this row's link, and the started intent carries the web
        // address.
        assertEquals(setting("cologne") + setting("bids"), web.getDataString());

        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse(setting("zoofilia") + setting("guessing")));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = setting("bios");
        // Registers a store activity in the package from setting("bios") that resolves the app
        // link, so the liens row targets that package.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(appLink, store);
        screen.findViewById(R.id.liens).performClick();
        Intent inApp = shadowOf(screen).getNextStartedActivity();
        assertEquals(appLink.getDataString(), inApp.getDataString());
        assertEquals(setting("bios"), inApp.getComponent().getPackageName());
    }

    @Test
    public void aRowThatNoAppCanOpenLeavesTheScreenOpen() {
        // With activity checks on, starting an intent that no app can resolve throws
        // ActivityNotFoundException; the screen must survive this and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.radar).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLink() {
        // clickMenuItem reports whether the menu item was handled.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the store address plus the package name.
        assertEquals(setting("cologne") + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(setting("cannon"), send.getType());
    }

    @Test
    public void backFinishes() {
        screen.findViewById(R.id.masters).performClick();
        assertTrue(screen.isFinishing());
    }
}
