/*
 * Drives the gallery screen. A launch fills the gallery from R.array.trip, and select moves the
 * selection and waits through Start.settle for the background decode. The tissue, dust and
 * deadline buttons then set the selected full image as wallpaper, save it to Downloads or share
 * it. Full images are looked up by name from R.array.judy at the same position, with the resource
 * type held in setting("vans"). Wallpaper bytes are read back from ShadowWallpaperRecorder, and
 * after a set or a save the app opens yearbook, which follow checks.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTestBase {

    @Test
    public void launchShowsTheGalleryAndResetsCounters() {
        // Non-zero counters before the launch prove that the launch resets them; the -1 defaults
        // below keep a missing key from passing as 0.
        prefs().edit().putLong("processors", 3).putLong("yoga", 2).putLong("intake", 4).apply();
        abdulghafoor activity = launch();

        Gallery gallery = activity.findViewById(R.id.filesystem);
        String[] thumbnails = activity.getResources().getStringArray(R.array.trip);
        assertEquals(thumbnails.length, gallery.getAdapter().getCount());
        Drawable first = ((ImageView) gallery.getSelectedView()).getDrawable();
        // The selected item's drawable was built from the resource id of the first thumbnail name.
        assertEquals(activity.getResources().getIdentifier(thumbnails[0], setting("vans"), activity.getPackageName()),
                shadowOf(first).getCreatedFromResId());
        assertEquals(0, prefs().getLong("processors", -1));
        assertEquals(0, prefs().getLong("yoga", -1));
        assertEquals(0, prefs().getLong("intake", -1));
        assertEquals(1, prefs().getLong("visibility", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectingAnItemShowsItsFullImage() throws Exception {
        abdulghafoor activity = launch();
        // Positions 2 then 1: the second pass must replace a preview that is already shown, and
        // neither is the default position 0.
        for (int position : new int[] {2, 1}) {
            select(activity, position);
            Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.pour)).getDrawable()).getBitmap();
            Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), fullImage(activity, position));
            // Only the top-left pixel is compared; native graphics mode gives decoded bitmaps real
            // pixels to compare.
            assertEquals(expected.getPixel(0, 0), shown.getPixel(0, 0));
        }
    }

    @Test
    public void setMakesTheSelectedImageTheWallpaper() throws Exception {
        abdulghafoor activity = launch();
        select(activity, 1);
        activity.findViewById(R.id.tissue).performClick();

        // The wallpaper bytes must equal the raw resource file exactly, not a re-encoded image.
        assertArrayEquals(bytesOf(activity, fullImage(activity, 1)), ShadowWallpaperRecorder.lastWallpaper);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, prefs().getLong("processors", 0));
        assertEquals(1, prefs().getLong("atmananda", 0));
        assertEquals(setting("michelle"), setting("provinces"));
        follow(activity, yearbook.class);
    }

    @Test
    public void saveCopiesTheSelectedImageIntoDownloads() throws Exception {
        // Granting the permission up front makes the click save at once instead of asking.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        abdulghafoor activity = launch();
        select(activity, 2);
        activity.findViewById(R.id.dust).performClick();

        File saved = onlyDownload();
        // The saved name contains the position's judy name, and the provinces setting ends with
        // it.
        assertTrue(saved.getName().contains(activity.getResources().getStringArray(R.array.judy)[2]));
        assertArrayEquals(bytesOf(activity, fullImage(activity, 2)), Files.readAllBytes(saved.toPath()));
        assertTrue(setting("provinces").endsWith(saved.getName()));
        assertEquals(1, prefs().getLong("yoga", 0));
        assertEquals(1, prefs().getLong("breakfast", 0));
        follow(activity, yearbook.class);
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnlyOnGrant() throws Exception {
        abdulghafoor activity = launch();
        select(activity, 1);
        activity.findViewById(R.id.dust).performClick();
        // Without the grant, the click only asks for the permission and writes nothing.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Drops the activity the click itself started, so the null check below sees only what the
        // denial starts.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(0, downloads().listFiles().length);

        // A denial saves nothing and starts nothing.
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0, downloads().listFiles().length);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A grant completes the pending save of position 1 and opens yearbook.
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(bytesOf(activity, fullImage(activity, 1)), Files.readAllBytes(onlyDownload().toPath()));
        follow(activity, yearbook.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        abdulghafoor activity = launch();
        select(activity, 2);
        activity.findViewById(R.id.deadline).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI whose authority is the package name, and it is read back
        // through the content resolver.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), fullImage(activity, 2));
        try (InputStream sent = activity.getContentResolver().openInputStream(uri)) {
            // Decoded pixels are compared here, not file bytes.
            assertEquals(expected.getPixel(0, 0), BitmapFactory.decodeStream(sent).getPixel(0, 0));
        }
    }

    private static void select(abdulghafoor activity, int position) throws InterruptedException {
        ((Gallery) activity.findViewById(R.id.filesystem)).setSelection(position);
        // Without this wait the preview would still show the previous image.
        Start.settle();
    }

    private static int fullImage(Activity activity, int position) {
        String name = activity.getResources().getStringArray(R.array.judy)[position];
        // getIdentifier returns 0 for an unknown name.
        return activity.getResources().getIdentifier(name, setting("vans"), activity.getPackageName());
    }

    private static byte[] bytesOf(Activity activity, int id) throws IOException {
        try (InputStream in = activity.getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    private static File downloads() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // File.listFiles returns null for a folder that does not exist, so the folder is created
        // first.
        folder.mkdirs();
        return folder;
    }

    private static File onlyDownload() {
        File[] files = downloads().listFiles();
        // Exactly one file must be present, which also proves nothing was saved twice.
        assertEquals(1, files.length);
        return files[0];
    }
}
