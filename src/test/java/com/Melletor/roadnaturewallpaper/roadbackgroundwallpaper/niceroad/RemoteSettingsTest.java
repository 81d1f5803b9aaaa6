/*
 * Checks the config sync with the remote database. The first launch pushes the default record with
 * the version in setting("obviously"). A launch that finds a newer record stores its version under
 * "bible" and caches the record for cachedConfig, and a launch without a network evaluates that
 * cache.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RemoteSettingsTest extends AppTestBase {

    @Test
    public void firstLaunchPushesTheDefaultsAndEvaluatesThem() {
        abdulghafoor activity = launch();

        AdRecord remote = remoteRecord();
        long defaultVersion = Long.parseLong(setting("obviously"));
        assertEquals(defaultVersion, remote.timestamp);
        assertEquals(setting("adverts"), remote.event.execution);
        assertEquals(defaultVersion, prefs().getLong("bible", 0));
        // evaluateConfig clears "pride" when the launch's pick is above the config's forestry.
        assertEquals(activity.randomPick <= cachedConfig().forestry, prefs().getBoolean("pride", false));
    }

    @Test
    public void newerRemoteVersionIsFetchedCachedAndEvaluated() {
        launch();
        mile config = adConfig();
        config.gardening21 = adLine("canadians", 0, "unit-fetched");
        publish(config, newerVersion());

        launch();
        assertEquals(newerVersion(), prefs().getLong("bible", 0));
        assertEquals(config.gardening21, cachedConfig().gardening21);
        assertEquals(1, shownAds("admob unit-fetched"));
    }

    @Test
    public void offlineLaunchEvaluatesTheCachedConfig() {
        launch();
        mile config = adConfig();
        config.gardening21 = adLine("canadians", 0, "unit-cached");
        publish(config, newerVersion());
        launch();
        // A still newer record that the offline launch must not pick up.
        publish(adConfig(), newerVersion() + 1);

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the next launch runs offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals(newerVersion(), prefs().getLong("bible", 0));
        // One ad comes from the online launch above, plus one from the cached config offline.
        assertEquals(2, shownAds("admob unit-cached"));
    }

    private static AdRecord remoteRecord() {
        // A one-slot array lets the anonymous listener hand back the record; if the listener has
        // not run when the call returns, the result is null.
        AdRecord[] read = new AdRecord[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot.getValue(AdRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return read[0];
    }
}
