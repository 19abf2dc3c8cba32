/*
 * Drives the full-screen wallpaper viewer end to end. Each test opens the wallpaper list, taps a
 * thumbnail to start ImageViewFullWallpaper, then works the pager, the zoomable image or the
 * action buttons. It then checks what reached the test server, the content resolver, the wallpaper
 * manager or the started intents. openViewer is the entry path every test uses, and pager and
 * image look their views up again on each call so they follow the current page. touch builds raw
 * MotionEvents that tap and pinch combine into gestures, matrix reads back the transform those
 * gestures leave, and views reads the server's counter so a test can compare it before and after
 * an action.
 */
package com.galtatro.khatushyamringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galtatro.khatushyamringtone.utility.TouchImageView;
import com.galtatro.khatushyamringtone.utility.utility;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

public class ViewerTest extends AppTestBase {
    /**
     * The one permission the save, share and set actions ask for; tests grant it through the
     * application shadow before they expect an action to go ahead.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Opens the list, loads more pages of it, and taps the thumbnail at position. */
    private ImageViewFullWallpaper openViewer(int morePages, int position) throws Exception {
        RingtoneActivity list = openList();
        // Each extra scroll to the end loads one more page of the list, so morePages decides how
        // many items exist; a position past the loaded items would never get a view holder.
        for (int i = 0; i < morePages; i++) scrollToEnd(list);
        grid(list).scrollToPosition(position);
        // scrollToPosition only requests a layout, so waiting until the view holder exists keeps
        // the tap from missing a cell that is not bound yet.
        runUntil(() -> grid(list).findViewHolderForAdapterPosition(position) != null);
        tapThumbnail(list, position);
        // startNext picks up the activity the tap launched, so it must come after the tap.
        return startNext(ImageViewFullWallpaper.class);
    }

    private static ViewPager2 pager(ImageViewFullWallpaper viewer) {
        return viewer.findViewById(R.id.viewPager2);
    }

    private static TouchImageView image(ImageViewFullWallpaper viewer) {
        // ViewPager2 keeps its pages in a RecyclerView as its first child, so the current page's
        // holder is found by adapter position and the image is taken from its item layout.
        RecyclerView pages = (RecyclerView) pager(viewer).getChildAt(0);
        // This throws a NullPointerException if the current page has not been bound yet.
        return pages.findViewHolderForAdapterPosition(pager(viewer).getCurrentItem()).itemView.findViewById(R.id.imageView9);
    }

    private String views(int index) {
        // The server keeps the views count as a string, so callers parse it to check that it grew
        // by exactly one.
        return (String) server.wallpapers.get(index).get("views");
    }

    /** Touches the view with one finger, or two, at these x, y pairs. */
    private static void touch(View view, int action, float... xy) {
        // Each pointer takes an x and a y, so four floats give two pointers; an odd trailing value
        // is ignored.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, which pinch relies on when it raises and lifts the
            // second finger as index 1.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // The remaining obtain arguments give no meta or button state, a precision of 1 on each
        // axis, and zero for device, edge flags, source and flags; dispatchTouchEvent sends the
        // event through the view's listeners as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A finger tap, which reaches the click listener only while the view is enabled. */
    private static void tap(ImageViewFullWallpaper viewer, int id) throws InterruptedException {
        View view = viewer.findViewById(id);
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
        // Settling after the up lets the resulting click run before the caller asserts on it.
        settle();
    }

    /** Two fingers on a horizontal line move from one distance apart to another. */
    private static void pinch(View view, float from, float to) {
        // Both fingers stay on the view's horizontal centre line, symmetric about its middle, so
        // only their distance changes.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x - from / 2, y);
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT marks pointer index 1 as the finger going down.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - from / 2, y, x + from / 2, y);
        for (int step = 1; step <= 10; step++) {
            // The distance moves in ten equal steps; for a pinch from 200 to 2000, step 1 gives
            // half = (200 + 1800 * 1 / 10) / 2 = 190, and step 10 gives 1000.
            float half = (from + (to - from) * step / 10) / 2;
            touch(view, MotionEvent.ACTION_MOVE, x - half, y, x + half, y);
        }
        // The second finger lifts before the first, so the view sees the usual two-finger ending.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - to / 2, y, x + to / 2, y);
        touch(view, MotionEvent.ACTION_UP, x - to / 2, y);
    }

    private static float[] matrix(TouchImageView image) {
        float[] values = new float[9];
        // getValues fills the 3x3 matrix row by row; tests read scale and translation through the
        // Matrix index constants.
        image.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void opensAtTheTappedItemAndLoadsItsImageOverThePlaceholder() throws Exception {
        // Position 1 is on the first page, so no extra page is loaded.
        ImageViewFullWallpaper viewer = openViewer(0, 1);
        assertEquals(1, pager(viewer).getCurrentItem());
        TouchImageView image = image(viewer);
        // Until the download lands, the image shows the placeholder drawable.
        assertEquals(R.drawable.bcv156, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The requested URL joins the base URL, the wallpaper path segment and the item's
        // imgavatar field.
        assertTrue(LaunchApp.picassoUrls.contains(utility.BASE_URL + utility.wall + server.wallpapers.get(1).get("imgavatar")));
        // A width of 360 marks that the served image has replaced the placeholder.
        runUntil(() -> image.getDrawable().getIntrinsicWidth() == 360);
        // Hindi labels are the default when english has not been switched on.
        assertEquals("होम स्क्रीन", ((TextView) viewer.findViewById(R.id.textView4)).getText().toString());
        assertEquals("लॉक स्क्रीन", ((TextView) viewer.findViewById(R.id.textView3)).getText().toString());
        // With no bannerAdMode in the profile, the banner slot stays hidden.
        assertFalse(shown(viewer.findViewById(R.id.adView)));
    }

    @Test
    public void reachingTheLastItemFetchesTheNextPageOnlyWhileMoreRemain() throws Exception {
        // One extra page makes 20 items, so 19 is the last loaded item and 18 is just before it.
        ImageViewFullWallpaper viewer = openViewer(1, 18);
        pager(viewer).setCurrentItem(19);
        // Leaving and reaching the last item again before the response arrives must not start a
        // second fetch; the later count of 3 requests checks this.
        pager(viewer).setCurrentItem(18, false); // back and forth again before the page arrives
        pager(viewer).setCurrentItem(19, false);
        // 25 items means the third page brought the last 5.
        runUntil(() -> utility.wallpapers.size() == 25);
        assertEquals("3", requests("wallpapers").get(2).get("page"));
        pager(viewer).setCurrentItem(24);
        settle();
        // Reaching item 24 after the short last page sends no fourth request.
        assertEquals(3, requests("wallpapers").size());

        // Reopening in this same test loads pages 1 to 3 again, making 6 requests; reaching 24
        // must not add a seventh.
        viewer = openViewer(2, 23);
        pager(viewer).setCurrentItem(24);
        settle();
        assertEquals(6, requests("wallpapers").size());
    }

    @Test
    public void pinchZoomsBetweenTheFittedSizeAndFourTimesItAndADragMovesTheZoomedImage() throws Exception {
        TouchImageView image = image(openViewer(0, 0));
        runUntil(() -> image.getDrawable().getIntrinsicWidth() == 360);
        // Fitting keeps the whole 360 by 640 image inside the view, so the scale is the smaller of
        // the width and height ratios.
        float fitted = Math.min(image.getWidth() / 360f, image.getHeight() / 640f);
        assertEquals(fitted, matrix(image)[Matrix.MSCALE_X], 0.001);
        // Spreading the fingers from 200 to 2000 apart asks for ten times the size; the assert
        // shows the zoom stops at four times the fitted scale.
        pinch(image, 200, 2000);
        assertEquals(4 * fitted, matrix(image)[Matrix.MSCALE_X], 0.001);
        float x = matrix(image)[Matrix.MTRANS_X];
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 130, 100);
        touch(image, MotionEvent.ACTION_UP, 130, 100);
        // A one-finger drag of 30 pixels to the right moves the zoomed image's x translation by
        // exactly 30.
        assertEquals(x + 30, matrix(image)[Matrix.MTRANS_X], 0.001);
        // Pinching in from 2000 to 180 asks for less than the fitted size, and the scale comes
        // back to the fitted value.
        pinch(image, 2000, 180);
        assertEquals(fitted, matrix(image)[Matrix.MSCALE_X], 0.001);
    }

    @Test
    public void withoutStoragePermissionEachActionOnlyAsksForIt() throws Exception {
        ImageViewFullWallpaper viewer = openViewer(0, 0);
        // Set home, set lock, share and WhatsApp share each request storage while it is not
        // granted.
        for (int id : new int[] {R.id.lin1s, R.id.lin2s, R.id.imageView8, R.id.imageView32}) {
            click(viewer, id);
            assertEquals(STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        }
        settle();
        // Each started activity is the system permission request, so no action went on to share or
        // set anything.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        // No toast appears, so nothing was saved or set.
        assertNull(toast());
    }

    @Test
    public void saveAsksForStorageThenOnTheNextTapStoresTheImageAndCountsTheView() throws Exception {
        ImageViewFullWallpaper viewer = openViewer(0, 0);
        String views = views(0);
        // tap sends real touch events, so the save goes through the view's enabled state as well
        // as its listener.
        tap(viewer, R.id.imageView7);
        assertEquals(STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        // After the grant, the second tap finds the permission held and saves.
        shadowOf(app).grantPermissions(STORAGE);
        tap(viewer, R.id.imageView7);
        runUntil(() -> "Image Saved".equals(toast()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        // The MediaStore row is named with the Chhatpujan_ prefix.
        assertTrue(inserts.get(0).getContentValues().getAsString("_display_name").startsWith("Chhatpujan_"));
        // The row is read back under id 1 and must yield at least one byte, showing the image data
        // was written.
        assertTrue(app.getContentResolver().openInputStream(Uri.parse(inserts.get(0).getUri() + "/1")).read() >= 0);
        // The server's counter changes after the save completes, so the test waits for it and then
        // checks a rise of exactly one.
        runUntil(() -> !views.equals(views(0)));
        assertEquals(Integer.parseInt(views) + 1, Integer.parseInt(views(0)));
    }

    /**
     * Grants storage, presses a share button and checks what both shares have in common. The
     * counter must rise by one, and a chooser wrapping an image send intent must be started.
     */
    private Intent shared(ImageViewFullWallpaper viewer, int button) throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        String views = views(0);
        click(viewer, button);
        // Waiting for both the started chooser and the counter keeps either one from being checked
        // too early.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null && !views.equals(views(0)));
        assertEquals(Integer.parseInt(views) + 1, Integer.parseInt(views(0)));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream is a MediaStore images URI, so the image is put in shared storage before it
        // is sent.
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/external/images/media/"));
        return send;
    }

    @Test
    public void shareSendsTheImageWithTheHindiTextAndTheStoreLink() throws Exception {
        Intent send = shared(openViewer(0, 0), R.id.imageView8);
        // The text joins the Hindi share string with the app's store page.
        assertEquals(app.getString(R.string.sharethn) + " - http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID,
                send.getStringExtra(Intent.EXTRA_TEXT));
        // With no package set, the chooser offers every app that accepts the send.
        assertNull(send.getPackage());
    }

    @Test
    public void whatsAppShareGoesToWhatsAppWithTheEnglishText() throws Exception {
        // english(true) selects the English share string.
        english(true);
        Intent send = shared(openViewer(0, 0), R.id.imageView32);
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.sharet) + " - "));
    }

    @Test
    public void setsHomeAndLockScreenWallpapersCroppedToTheScreenFromTheMiddle() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        ImageViewFullWallpaper viewer = openViewer(0, 2); // a wide image
        String views = views(2);
        click(viewer, R.id.lin1s);
        runUntil(() -> toast() != null && !views.equals(views(2)));
        assertEquals("Wallpaper set Successfully.", toast());
        Bitmap home = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The home wallpaper is cut to the screen size, 320 by 470.
        assertEquals(List.of(320, 470), List.of(home.getWidth(), home.getHeight()));
        // The wide image is scaled to the screen height, 470, which makes it 835 wide, and the cut
        // starts at (835 - 320) / 2 = 257.
        assertTrue(shadowOf(home).getDescription().endsWith("scaled to 835 x 470 with filter true at (257,0) with width 320 and height 470"));

        pager(viewer).setCurrentItem(0); // a tall image
        click(viewer, R.id.lin2s);
        runUntil(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        Bitmap lock = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK);
        // The 360 by 640 image is scaled to the screen width, 320 by 568, and the cut starts at
        // (568 - 470) / 2 = 49.
        assertTrue(shadowOf(lock).getDescription().endsWith("scaled to 320 x 568 with filter true at (0,49) with width 320 and height 470"));
    }

    @Test
    public void englishLabelsTheBannerAndBackFollowTheListsRules() throws Exception {
        english(true);
        // With bannerAdMode on, the slot holds an AdView carrying the profile's unit id.
        server.profile.put("bannerAdMode", "on");
        ImageViewFullWallpaper viewer = openViewer(0, 0);
        assertEquals("Home screen", ((TextView) viewer.findViewById(R.id.textView4)).getText().toString());
        assertEquals("Lock screen", ((TextView) viewer.findViewById(R.id.textView3)).getText().toString());
        assertEquals("banner-unit-1", ((AdView) ((LinearLayout) viewer.findViewById(R.id.adView)).getChildAt(0)).getAdUnitId());
        // imageView6 is the back button, and pressing it finishes the viewer.
        click(viewer, R.id.imageView6);
        assertTrue(viewer.isFinishing());
    }
}
