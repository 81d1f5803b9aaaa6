package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the device's wallpaper service, in place of Robolectric's own WallpaperManager
 * shadow, which needs a class that SDK 35 lacks: it keeps the bytes of the last wallpaper set.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperRecorder {
    static byte[] lastWallpaper;

    @Implementation
    protected void setStream(InputStream data) throws IOException {
        lastWallpaper = data.readAllBytes();
    }

    @Resetter
    public static void reset() {
        lastWallpaper = null;
    }
}
