/*
 * Drives the menu reached from the list's action bar and the about and privacy pages it opens in
 * Common_Activity: titles and texts in each language, the mode sent to the server, the up button
 * on both screens, and the message shown when the page can't be loaded.
 */
package com.galtatro.khatushyamringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

public class MenuPagesTest extends AppTestBase {

    private MainActivity openMenu() throws Exception {
        RingtoneActivity list = openList();
        // imageButton2 sits in the action bar's custom view, not in the activity layout.
        list.getSupportActionBar().getCustomView().findViewById(R.id.imageButton2).performClick();
        return startNext(MainActivity.class);
    }

    private Common_Activity openPage(MainActivity menu, int entry) throws Exception {
        click(menu, entry);
        Common_Activity page = startNext(Common_Activity.class);
        // The wait ends when the load_video2 spinner hides or a toast appears, so it serves both a
        // loaded page and a failed one.
        runUntil(() -> !shown(page.findViewById(R.id.load_video2)) || toast() != null);
        return page;
    }

    private static String text(Common_Activity page) {
        return ((TextView) page.findViewById(R.id.textView17)).getText().toString();
    }

    @Test
    public void aboutPageShowsTheHindiTextFromTheServer() throws Exception {
        MainActivity menu = openMenu();
        assertEquals("मेनू", menu.getSupportActionBar().getTitle().toString());
        assertEquals("हमारे बारे में", ((TextView) menu.findViewById(R.id.about)).getText().toString());
        Common_Activity page = openPage(menu, R.id.about);
        // The entry's "aboutpage" action reaches the server as the mode of a fixedPages request.
        assertEquals("aboutpage", requests("fixedPages").get(0).get("mode"));
        assertEquals("हमारे बारे में", page.getSupportActionBar().getTitle().toString());
        assertTrue(text(page).contains("आपके फ़ोन के लिए भक्ति वॉलपेपर"));
        // No raw "<p>" tag may reach the text view.
        assertFalse(text(page).contains("<p>"));
    }

    @Test
    public void privacyPageShowsTheEnglishTextAndUpGoesBack() throws Exception {
        english(true);
        MainActivity menu = openMenu();
        assertEquals("Menu", menu.getSupportActionBar().getTitle().toString());
        Common_Activity page = openPage(menu, R.id.privacy);
        assertEquals("Privacy policy", page.getSupportActionBar().getTitle().toString());
        assertTrue(text(page).contains("We keep only the requests you send us."));
        // Up finishes the page first, and then up on the menu finishes the menu.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
        shadowOf(menu).clickMenuItem(android.R.id.home);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void pageWithTheServerUnreachableAsksToCheckTheConnection() throws Exception {
        MainActivity menu = openMenu();
        // The server stops only after the menu is open, so just the page's request fails.
        server.stop();
        Common_Activity page = openPage(menu, R.id.about);
        assertEquals("Please check your internet connection!", toast());
        assertEquals("", text(page));
        assertFalse(shown(page.findViewById(R.id.load_video2)));
    }
}
