/*
 * Drives the request form opened from the list's floating button: its texts and seven query
 * choices in both languages, the order in which empty fields are rejected, the exact request a
 * full form sends, and the dialog that answers it. Each test reads the sent requests back from the
 * server by action, so a rejected form must leave none. For an English check a new form is opened
 * after the preference is changed.
 */
package com.galtatro.khatushyamringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class RequestFormTest extends AppTestBase {

    private RequestRingtone openForm() throws Exception {
        // openList waits for the first page before the button is clicked.
        click(openList(), R.id.floatingActionButton);
        return startNext(RequestRingtone.class);
    }

    private static TextInputLayout field(RequestRingtone form, int id) {
        return form.findViewById(id);
    }

    private static void fill(RequestRingtone form, int id, String text) {
        field(form, id).getEditText().setText(text);
    }

    private static void fillAll(RequestRingtone form) {
        fill(form, R.id.textField1n, "Asha");
        fill(form, R.id.textField1, "9800000000");
        fill(form, R.id.textField4, "asha@mail.example");
        ((AutoCompleteTextView) field(form, R.id.textField).getEditText()).setText("Request Wallpaper", false);
        fill(form, R.id.textField3, "A sunrise temple, please");
    }

    /**
     * Keeping the previous dialog lets the wait end only when a new one appears. The send button
     * must already be disabled while the request is in flight.
     */
    private Dialog submit(RequestRingtone form) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.cls);
        assertFalse(form.findViewById(R.id.cls).isEnabled());
        runUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void formTextsAndQueryChoicesFollowTheLanguage() throws Exception {
        RequestRingtone form = openForm();
        assertEquals("अनुरोध भेजें", form.getSupportActionBar().getTitle().toString());
        assertEquals("नाम", field(form, R.id.textField1n).getHint().toString());
        AutoCompleteTextView query = (AutoCompleteTextView) field(form, R.id.textField).getEditText();
        // Both languages offer seven choices: item 0 is the Hindi request entry and item 6 is
        // "Other".
        assertEquals(7, query.getAdapter().getCount());
        assertEquals("वॉलपेपर का अनुरोध करें", query.getAdapter().getItem(0));

        english(true);
        form = openForm();
        assertEquals("Send a request", form.getSupportActionBar().getTitle().toString());
        assertEquals("Name", field(form, R.id.textField1n).getHint().toString());
        assertEquals("Choose your query", ((TextView) form.findViewById(R.id.textView94)).getText().toString());
        query = (AutoCompleteTextView) field(form, R.id.textField).getEditText();
        assertEquals(7, query.getAdapter().getCount());
        assertEquals("Other", query.getAdapter().getItem(6));
    }

    @Test
    public void fieldsAreCheckedInOrderAndOnlyTheFirstEmptyOneIsNamed() throws Exception {
        RequestRingtone form = openForm();
        // With every field empty, the first message names the name field.
        click(form, R.id.cls);
        assertEquals("कृपया मान्य नाम दर्ज करें", toast());

        english(true);
        form = openForm();
        // Details are filled first, so in the loop only the four fields can stop a click. Each
        // click names the first empty one, and "x" is then enough to pass it, even as mobile and
        // email: after name gets "x", the next click names the mobile number.
        fill(form, R.id.textField3, "details first");
        int[] order = {R.id.textField1n, R.id.textField1, R.id.textField4, R.id.textField};
        String[] messages = {"Please enter valid name", "Please enter valid mobile number",
                "Please enter valid email id", "Please enter valid query"};
        for (int i = 0; i < order.length; i++) {
            click(form, R.id.cls);
            assertEquals(messages[i], toast());
            fill(form, order[i], "x");
        }
        // Clearing details once the other four are filled leaves details as the only empty field.
        fill(form, R.id.textField3, "");
        click(form, R.id.cls);
        assertEquals("Please enter valid details", toast());
        // No rejected click may send a request.
        assertTrue(requests("ringtoneRequest").isEmpty());
    }

    @Test
    public void submitSendsEveryFieldWithAnEmptyTokenAndThanksTheSender() throws Exception {
        RequestRingtone form = openForm();
        // Without Play services the token task fails, and the form then sends an empty
        // firebaseUDID.
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        runUntil(token::isComplete);
        assertFalse(token.isSuccessful()); // no Play services here
        fillAll(form);
        Dialog thanks = submit(form);
        // Map equality means the request must carry exactly these seven parameters, with no extra
        // ones.
        assertEquals(Map.of("action", "ringtoneRequest", "name", "Asha", "type", "Request Wallpaper", "mobile", "9800000000",
                "email", "asha@mail.example", "detail", "A sunrise temple, please", "firebaseUDID", ""), requests("ringtoneRequest").get(0));
        assertEquals("धन्यवाद, Asha। हमें आपका अनुरोध मिल गया है।", ((TextView) thanks.findViewById(R.id.txt1)).getText().toString());
        // The send button is enabled again once the answer is shown, and btn_no both dismisses the
        // dialog and finishes the form.
        assertTrue(form.findViewById(R.id.cls).isEnabled());
        thanks.findViewById(R.id.btn_no).performClick();
        assertFalse(thanks.isShowing());
        assertTrue(form.isFinishing());
    }

    @Test
    public void submitInEnglishShowsTheEnglishThanksAndAFailureShowsTheErrorMessage() throws Exception {
        english(true);
        RequestRingtone form = openForm();
        fillAll(form);
        Dialog thanks = submit(form);
        assertEquals("Thank you, Asha. We have received your request.", ((TextView) thanks.findViewById(R.id.txt1)).getText().toString());

        form = openForm();
        fillAll(form);
        // The server stops after the form is filled, so only the submit fails. The dialog must
        // then show the connect13 text read from resources.
        server.stop();
        Dialog failed = submit(form);
        assertEquals(form.getString(R.string.connect13), ((TextView) failed.findViewById(R.id.txt1)).getText().toString());
    }
}
