/*
 * Checks the wallpaper list screen against the test server. It covers paging of the two-column
 * grid, refresh, text, voice and category search, the clear and language controls, the offline
 * dialog, and what a thumbnail tap starts. The server records each request as a map of its
 * parameters, so tests read the action, page, category or keyword through lastRequest and pages.
 * search, refresh and chooseCategory note the request count first and hand it to awaitLoad, so
 * they return only after a new load. refreshAfterAFailure stops the server and points the app at a
 * fresh one.
 */
package com.galtatro.khatushyamringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtatro.khatushyamringtone.stubs.AppServer;
import com.galtatro.khatushyamringtone.utility.utility;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class WallpaperListTest extends AppTestBase {

    private static EditText box(Activity list) {
        // The search box names the list's current source: typed text, a chosen category label, or
        // empty for the full list.
        return list.findViewById(R.id.editTextTextPersonName);
    }

    private void search(RingtoneActivity list, String text) throws InterruptedException {
        // Counting requests first lets awaitLoad wait for a request made after this point, not one
        // already served.
        int before = server.requests.size();
        box(list).setText(text);
        // This triggers the keyboard's search action, the same path as pressing search on the
        // keyboard.
        box(list).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitLoad(list, before);
    }

    private void refresh(RingtoneActivity list) throws InterruptedException {
        int before = server.requests.size();
        // onRefresh is the swipe-to-refresh callback, called directly here.
        list.onRefresh();
        awaitLoad(list, before);
    }

    private static boolean refreshing(RingtoneActivity list) {
        return ((SwipeRefreshLayout) list.findViewById(R.id.refreshlayout)).isRefreshing();
    }

    /** Refreshes with the server down, then with a new server, and returns the request that loaded. */
    private Map<String, String> refreshAfterAFailure(RingtoneActivity list) throws Exception {
        // With the server stopped the refresh fails, and both the spinner and the loading view
        // must be off afterwards.
        server.stop();
        list.onRefresh();
        runUntil(() -> !refreshing(list));
        assertFalse(refreshing(list));
        assertFalse(shown(list.findViewById(R.id.load_video3)));
        // The new server starts with an empty request history, and BASE_URL must point at it
        // before the retry.
        server = new AppServer();
        utility.BASE_URL = server.baseUrl();
        refresh(list);
        // Callers compare this request to show the retry reloaded from the same source at page 1.
        return lastRequest();
    }

    /** Opens the category popup and returns its labels, then chooses the entry at index, if any. */
    private List<String> chooseCategory(RingtoneActivity list, int index) throws InterruptedException {
        // imageView38 opens the category popup.
        list.findViewById(R.id.imageView38).performClick();
        // The popup's content is a ListView of menu items whose titles are the category names.
        ListView entries = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) labels.add(((MenuItem) entries.getAdapter().getItem(i)).getTitle().toString());
        // A negative index only reads the labels and loads nothing.
        if (index >= 0) {
            int before = server.requests.size();
            entries.performItemClick(null, index, entries.getItemIdAtPosition(index));
            awaitLoad(list, before);
        }
        return labels;
    }

    private Map<String, String> lastRequest() {
        // This throws if no request has been made yet.
        return server.requests.get(server.requests.size() - 1);
    }

    private List<String> pages(String action) {
        // Gives the page parameter of each request with this action, in the order sent.
        return requests(action).stream().map(r -> r.get("page")).collect(Collectors.toList());
    }

    @Test
    public void browseShowsATwoColumnGridAndLoadsPagesUntilTheLast() throws Exception {
        RingtoneActivity list = openList();
        assertEquals(2, ((GridLayoutManager) grid(list).getLayoutManager()).getSpanCount());
        // Pages hold 10 items, so the first scroll brings 20 and the second 25, with a last page
        // of 5.
        scrollToEnd(list);
        assertEquals(20, items(list));
        scrollToEnd(list);
        assertEquals(25, items(list));
        grid(list).smoothScrollToPosition(24);
        settle();
        // The short third page ends paging, so scrolling to its end adds no fourth request.
        assertEquals(List.of("1", "2", "3"), pages("wallpapers"));
    }

    @Test
    public void afterAFullLastPageOneEmptyPageEndsPagingAndRefreshStillWorks() throws Exception {
        // Cutting the server list to 20 items makes page 2 full, so page 3 is still asked for and
        // comes back empty.
        server.wallpapers.subList(20, 25).clear();
        RingtoneActivity list = openList();
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(20, items(list));
        grid(list).smoothScrollToPosition(19);
        settle();
        // After the empty page 3, no page 4 is requested.
        assertEquals(List.of("1", "2", "3"), pages("wallpapers"));
        refresh(list);
        // Refresh starts again at page 1 and replaces the grid with its 10 items.
        assertEquals(List.of("1", "2", "3", "1"), pages("wallpapers"));
        assertEquals(10, items(list));
    }

    @Test
    public void nextPageAndRefreshFollowTheSourceInTheSearchBox() throws Exception {
        RingtoneActivity list = openList();
        refresh(list);
        assertEquals(Map.of("action", "wallpapers", "page", "1"), lastRequest());

        chooseCategory(list, 0);
        // The category at index 0 is sent as cat 1.
        assertEquals(Map.of("action", "catwallpapers", "cat", "1", "page", "1"), lastRequest());
        scrollToEnd(list);
        assertEquals(Map.of("action", "catwallpapers", "cat", "1", "page", "2"), lastRequest());
        refresh(list);
        assertEquals(Map.of("action", "catwallpapers", "cat", "1", "page", "1"), lastRequest());

        search(list, "light");
        scrollToEnd(list);
        // The keyword light has 16 matches over two pages, so paging sends the keyword with page
        // 2.
        assertEquals(Map.of("action", "searchwallpapers", "keyword", "light", "page", "2"), lastRequest());
        assertEquals(16, items(list));
        refresh(list);
        assertEquals(Map.of("action", "searchwallpapers", "keyword", "light", "page", "1"), lastRequest());
    }

    @Test
    public void aFailedPageRequestStopsTheSpinnersAndTheNextRefreshLoadsFromTheSameSource() throws Exception {
        RingtoneActivity list = openList();
        // Each of the three sources is retried from page 1 after the failure.
        assertEquals(Map.of("action", "wallpapers", "page", "1"), refreshAfterAFailure(list));
        chooseCategory(list, 0);
        assertEquals(Map.of("action", "catwallpapers", "cat", "1", "page", "1"), refreshAfterAFailure(list));
        search(list, "light");
        assertEquals(Map.of("action", "searchwallpapers", "keyword", "light", "page", "1"), refreshAfterAFailure(list));
        assertEquals(10, items(list));
    }

    @Test
    public void textSearchShowsMatchesAndRejectsShortOrUnmatchedText() throws Exception {
        RingtoneActivity list = openList();
        search(list, "garland");
        // garland matches 9 wallpapers.
        assertEquals(9, items(list));

        int before = server.requests.size();
        // Two-letter text is refused with a toast and sends no request.
        box(list).setText("ab");
        box(list).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("Please enter valid Text to search.", toast());
        assertEquals(before, server.requests.size());
        list.onRefresh(); // refreshing the short text is turned down the same way, and the next refresh loads
        // The refused refresh must not leave the spinner running.
        assertFalse(refreshing(list));
        box(list).setText("garland");
        refresh(list);
        assertEquals(9, items(list));

        search(list, "xyz");
        // A search with no match shows a toast and keeps the previous 9 results.
        assertEquals("Your Enter Text not match with valid Ringtone.", toast());
        assertEquals(9, items(list));
    }

    @Test
    public void voiceSearchSearchesTheFirstResultAndCanPageIt() throws Exception {
        RingtoneActivity list = openList();
        search(list, "xyz");
        list.findViewById(R.id.imageView51).performClick();
        ShadowActivity.IntentForResult recognizer = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.getAction());
        // receiveResult must carry the same request code the activity used, 11, for the answer to
        // reach it.
        assertEquals(11, recognizer.requestCode);
        int before = server.requests.size();
        // Only the first result is used, and its case is kept both in the box and in the keyword.
        shadowOf(list).receiveResult(recognizer.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("Light", "Night"))));
        awaitLoad(list, before);
        assertEquals("Light", box(list).getText().toString());
        assertEquals(10, items(list));
        scrollToEnd(list);
        assertEquals(Map.of("action", "searchwallpapers", "keyword", "Light", "page", "2"), lastRequest());

        shadowOf(app).checkActivities(true); // no recognizer installed: starting it throws, and is caught
        list.findViewById(R.id.imageView51).performClick();
        // The activity keeps running after the failed start.
        assertFalse(list.isFinishing());
    }

    @Test
    public void categoryFilterListsTheCategoriesInTheChosenLanguageAndLoadsOne() throws Exception {
        RingtoneActivity list = openList();
        // Index 1 is the second category, sent as cat 2, and its label fills the box.
        assertEquals(List.of("मंदिर", "फूल माला", "त्योहार"), chooseCategory(list, 1));
        assertEquals("फूल माला", box(list).getText().toString());
        assertEquals(Map.of("action", "catwallpapers", "cat", "2", "page", "1"), lastRequest());
        assertEquals(9, items(list));
        english(true);
        // The labels follow the language setting after english(true), on the same screen.
        assertEquals(List.of("Temple", "Flowers", "Festival"), chooseCategory(list, -1));
    }

    @Test
    public void clearEmptiesTheBoxAndReloadsTheFullList() throws Exception {
        RingtoneActivity list = openList();
        search(list, "garland");
        int before = server.requests.size();
        // imageView58 clears the box.
        list.findViewById(R.id.imageView58).performClick();
        awaitLoad(list, before);
        assertEquals("", box(list).getText().toString());
        assertEquals(Map.of("action", "wallpapers", "page", "1"), lastRequest());
        assertEquals(10, items(list));
    }

    @Test
    public void languageDialogSwitchesToEnglishAndBackAndStoresTheChoice() throws Exception {
        RingtoneActivity list = openList();
        // The language button and the title texts sit in the action bar's custom view.
        View bar = list.getSupportActionBar().getCustomView();
        ImageButton language = bar.findViewById(R.id.imageButton3);
        language.performClick();
        // btn_no in the language dialog chooses English.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals("Devotional Wallpapers", ((TextView) bar.findViewById(R.id.textView20)).getText() + " " + ((TextView) bar.findViewById(R.id.textView)).getText());
        assertEquals("Search wallpapers", box(list).getHint().toString());
        assertEquals(R.drawable.langg2, shadowOf(language.getDrawable()).getCreatedFromResId());
        // The choice is stored as boolean l in the lang preferences, true for English; the false
        // default makes a missing key fail this check.
        assertTrue(app.getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("l", false));

        language.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals("भक्ति", ((TextView) bar.findViewById(R.id.textView20)).getText().toString());
        assertEquals("वॉलपेपर खोजें", box(list).getHint().toString());
        assertEquals(R.drawable.langg1, shadowOf(language.getDrawable()).getCreatedFromResId());
        // The true default makes a missing key fail, so this proves false was written.
        assertFalse(app.getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("l", true));
    }

    @Test
    public void withoutANetworkTheDialogOffersARetryThatLoadsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the retry path has been checked.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        RingtoneActivity list = (RingtoneActivity) LaunchApp.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.nointernet), ((TextView) dialog.findViewById(R.id.txt1)).getText().toString());
        // Offline, the list sends no wallpapers request.
        assertTrue(requests("wallpapers").isEmpty());

        dialog.findViewById(R.id.btn_yes).performClick();
        // Retrying while still offline shows a new dialog instead of loading.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        runUntil(() -> items(list) == 10);
        // Once online, a single retry loads page 1 exactly once.
        assertEquals(List.of("1"), pages("wallpapers"));
    }

    /**
     * Checks the intent the tap started: the viewer at this position in mode 0. It also checks
     * that the shared wallpaper list has the grid's size and the server's id at that position.
     */
    private void assertViewerOpenedAt(RingtoneActivity list, int position) {
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewFullWallpaper.class.getName(), viewer.getComponent().getClassName());
        assertEquals(position, viewer.getIntExtra("pos", -1));
        assertEquals(0, viewer.getIntExtra("mode", -1));
        assertEquals(server.wallpapers.get(position).get("id"), ((RingtonePojo.wallpapers) utility.wallpapers.get(position)).getId());
        assertEquals(items(list), utility.wallpapers.size());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPosition() throws Exception {
        RingtoneActivity list = openList();
        tapThumbnail(list, 1);
        assertViewerOpenedAt(list, 1);
    }

    private void assertAdShownBeforeTheViewer() throws Exception {
        RingtoneActivity list = openList();
        tapThumbnail(list, 0);
        // With a full-screen ad on, the viewer does not start at once; it starts after the ad
        // posted to the main looper has been shown and dismissed.
        assertNull(shadowOf(app).peekNextStartedActivity());
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertViewerOpenedAt(list, 0);
    }

    @Test
    public void withInterstitialAdsOnTheAdIsShownBeforeTheViewer() throws Exception {
        server.profile.put("interAdMode", "on");
        assertAdShownBeforeTheViewer();
    }

    @Test
    public void withRewardedAdsOnTheAdIsShownBeforeTheViewer() throws Exception {
        server.profile.put("RewardedAdMode", "on");
        assertAdShownBeforeTheViewer();
    }

    @Test
    public void bannerIsHiddenWhenOffAndHoldsTheProfilesAdUnitWhenOn() throws Exception {
        // Each openList builds a fresh screen that reads the profile, so the second one sees
        // bannerAdMode on.
        assertFalse(shown(openList().findViewById(R.id.adView)));
        server.profile.put("bannerAdMode", "on");
        LinearLayout slot = openList().findViewById(R.id.adView);
        assertTrue(shown(slot));
        assertEquals("banner-unit-1", ((AdView) slot.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void menuButtonOpensTheMenuAndTheFloatingButtonTheRequestForm() throws Exception {
        RingtoneActivity list = openList();
        // imageButton2 in the action bar opens MainActivity, and the floating button then opens
        // RequestRingtone.
        list.getSupportActionBar().getCustomView().findViewById(R.id.imageButton2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(list, R.id.floatingActionButton);
        assertEquals(RequestRingtone.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
