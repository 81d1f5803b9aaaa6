package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.graphics.drawable.Drawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTestBase {

    @Test
    public void launchShowsTheGalleryAndResetsCounters() {
        prefs().edit().putLong("processors", 3).putLong("yoga", 2).putLong("intake", 4).apply();
        abdulghafoor activity = launch();

        Gallery gallery = activity.findViewById(R.id.filesystem);
        String[] thumbnails = activity.getResources().getStringArray(R.array.trip);
        assertEquals(thumbnails.length, gallery.getAdapter().getCount());
        Drawable first = ((ImageView) gallery.getSelectedView()).getDrawable();
        assertEquals(activity.getResources().getIdentifier(thumbnails[0], setting("vans"), activity.getPackageName()),
                shadowOf(first).getCreatedFromResId());
        assertEquals(0, prefs().getLong("processors", -1));
        assertEquals(0, prefs().getLong("yoga", -1));
        assertEquals(0, prefs().getLong("intake", -1));
        assertEquals(1, prefs().getLong("visibility", 0));
    }
}
