package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Launches the app as its launcher does and reads what it leaves behind. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lecture", Context.MODE_PRIVATE);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static abdulghafoor launch() {
        return Robolectric.buildActivity(abdulghafoor.class).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen that an activity started, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The remote database path that the app reads its config record from. */
    static DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(setting("nazis") + setting("towels"));
    }

    /** Puts a config record on the remote database at the path the app reads. */
    static void publish(mile config, long version) {
        AdRecord record = new AdRecord();
        record.event = config;
        record.timestamp = version;
        remote().setValue(record);
    }

    /** A config that lets every ad through the launch's random pick. */
    static mile adConfig() {
        mile config = new mile();
        config.forestry = Long.MAX_VALUE;
        config.panoramic = Long.MAX_VALUE;
        config.inevitable = Long.MAX_VALUE;
        config.execution = setting("adverts");
        config.apartments = setting("grenadines");
        config.enforcing = setting("aaron");
        return config;
    }

    /** A config line: 5 views and 5 clicks a day, shown from the first call on, on that network. */
    static String adLine(String networkKey, long delayMs, String adUnitId) {
        return "5,5," + delayMs + ",0,1,1000000," + setting(networkKey) + "," + adUnitId;
    }

    static mile cachedConfig() {
        return new com.google.gson.Gson().fromJson(setting("peruvian"), mile.class);
    }

    /** A version the app takes as newer than its own default. */
    static long newerVersion() {
        return Long.parseLong(setting("obviously")) + 1;
    }

    static long shownAds(String network) {
        return ShadowLog.getLogsForTag("AdStandIn").stream().filter(l -> l.msg.startsWith(network)).count();
    }

    @After
    public void clearRemote() {
        remote().setValue(null);
    }
}
