/*
 * Checks how the app starts: which activity launches it, the app name in either language, what a
 * successful profile request leaves in shared preferences and utility.categories before the list
 * opens, what a failed request shows, and the list's first page with its view counts and thumbnail
 * URLs. Each test gets a new server and process from AppTestBase.
 */
package com.galtatro.khatushyamringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatro.khatushyamringtone.utility.utility;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    /**
     * The manifest's launch intent must still name SplashActivity before the splash is built, and
     * setup() takes the activity through create, start and resume.
     */
    private SplashActivity splash() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void splashShowsTheAppNameInHindiByDefaultAndInEnglishWhenChosen() {
        assertEquals("भक्ति वॉलपेपर", ((TextView) splash().findViewById(R.id.textView27)).getText().toString());
        // The language is set before a second splash is built, and that splash must then show the
        // English name.
        english(true);
        assertEquals("Devotional Wallpapers", ((TextView) splash().findViewById(R.id.textView27)).getText().toString());
    }

    @Test
    public void launchStoresTheProfileAndOpensTheList() throws Exception {
        splash();
        // The splash queues its next intent only after the server has answered, so the looper runs
        // until an intent is waiting.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        SharedPreferences appdata = app.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        // These values, and the three categories, must have been stored from the profile answer by
        // the time the list is started.
        assertEquals("off", appdata.getString("bannerAdMode", null));
        assertEquals("support@app-server.example", appdata.getString("email", null));
        assertEquals("advance-unit-1", appdata.getString("AdvanceAdId", null));
        assertEquals(3, utility.categories.size());
        assertEquals("Temple", utility.categories.get(0).getCatenglish());
        assertEquals(RingtoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchWithTheServerUnreachableShowsAnErrorAndStays() throws Exception {
        // With the server stopped before the splash is built, the profile request fails.
        server.stop();
        SplashActivity splash = splash();
        runUntil(() -> toast() != null);
        assertEquals("Something Went Wrong! Please try again.", toast());
        // No intent is queued and the splash is not finishing, so the app stays on the splash
        // after the error toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void firstPageShowsTenItemsWithViewCountsAndThumbnails() throws Exception {
        // picassoUrls is static and keeps growing across tests in one process, so the index is
        // taken from its size before the list opens.
        int first = LaunchApp.picassoUrls.size();
        RingtoneActivity list = openList();
        RecyclerView grid = list.findViewById(R.id.recycleview);
        assertEquals(utility.BASE_URL + utility.wall_thumbs + server.wallpapers.get(0).get("imgavatar"), LaunchApp.picassoUrls.get(first));
        int before = LaunchApp.picassoUrls.size();
        // Binding each of the first ten positions to a new holder adds one Picasso URL in order,
        // so item i must match the entry at before + i, built as BASE_URL + wall_thumbs +
        // imgavatar.
        for (int i = 0; i < 10; i++) {
            RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(holder, i);
            assertEquals(server.wallpapers.get(i).get("views"), ((TextView) holder.itemView.findViewById(R.id.textView2)).getText().toString());
            assertEquals(utility.BASE_URL + utility.wall_thumbs + server.wallpapers.get(i).get("imgavatar"), LaunchApp.picassoUrls.get(before + i));
        }
    }
}
