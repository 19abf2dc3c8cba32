/*
 * Collects a request or report from the user through a five-field form and posts it to the server.
 * onCreate reads the "l" flag from the "lang" preferences to pick English or Hindi hints, titles,
 * error toasts and dropdown choices, asks Firebase Messaging for the device token in the
 * background, and wires up the submit card. A tap checks the fields, disables the card and calls
 * setData, whose Retrofit callback enables it again and passes a message to showReplyDialog.
 * Closing that dialog finishes the activity, so every reply, success or failure, ends the screen.
 */
package com.galtatro.khatushyamringtone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.galtatro.khatushyamringtone.utility.API;
import com.galtatro.khatushyamringtone.utility.RequestPojo;
import com.galtatro.khatushyamringtone.utility.utility;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestRingtone extends AppCompatActivity {
    private TextInputLayout name, type, mobile, details, email;
    private CardView submitCard;
    private TextView queryTitle, submitText;
    private ProgressBar progressBar;
    /**
     * deviceToken starts empty and is filled by the token callbacks, so a submit tapped before the
     * token arrives sends the empty string. The invalid*Msg fields hold the toast texts for the
     * chosen language and are set in onCreate before the submit listener can run.
     */
    private String deviceToken = "", invalidNameMsg, invalidDetailsMsg, invalidQueryMsg, invalidMobileMsg, invalidEmailMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_ringtone);
        // getSupportActionBar() is used without a null check, so the theme must provide an action
        // bar or these calls throw a NullPointerException.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        name=findViewById(R.id.textField1n);
        type=findViewById(R.id.textField);
        mobile=findViewById(R.id.textField1);
        email=findViewById(R.id.textField4);
        details=findViewById(R.id.textField3);
        queryTitle=findViewById(R.id.textView94);
        submitText=findViewById(R.id.textView92);
        submitCard=findViewById(R.id.cls);
        progressBar=findViewById(R.id.load_video12);
        // Dropdown choices for the query field, filled with seven entries in the chosen language
        // and handed to the adapter below.
        List<String> stringList = new ArrayList<>();
        SharedPreferences preferences = getSharedPreferences("lang", Context.MODE_PRIVATE);
        // The flag defaults to false, so without a stored choice the screen uses the Hindi
        // resources and strings.
        boolean english = preferences.getBoolean("l", false);
        if (english) {
            getSupportActionBar().setTitle(getResources().getString(R.string.request2));
            name.setHint(R.string.nameen);
            type.setHint(R.string.query2);
            mobile.setHint(R.string.mobileen);
            email.setHint(R.string.emailen);
            details.setHint(R.string.detailsen);
            queryTitle.setText(R.string.query1ten);
            submitText.setText(R.string.request4);
            invalidNameMsg="Please enter valid name";
            invalidDetailsMsg="Please enter valid details";
            invalidMobileMsg="Please enter valid mobile number";
            invalidQueryMsg="Please enter valid query";
            invalidEmailMsg="Please enter valid email id";
            if(stringList.size()!=0){
                stringList.clear();
                stringList.add("Request Wallpaper");
                stringList.add("Wallpaper Setting Issue");
                stringList.add("Problem with Wallpaper");
                stringList.add("Report Unwanted Content");
                stringList.add("False Content");
                stringList.add("Content Not Appropriate");
                stringList.add("Other");
            }
            else {
                stringList.add("Request Wallpaper");
                stringList.add("Wallpaper Setting Issue");
                stringList.add("Problem with Wallpaper");
                stringList.add("Report Unwanted Content");
                stringList.add("False Content");
                stringList.add("Content Not Appropriate");
                stringList.add("Other");
            }
        }
        else {
            getSupportActionBar().setTitle(getResources().getString(R.string.request1));
            name.setHint(R.string.name);
            type.setHint(R.string.query1);
            mobile.setHint(R.string.mobile);
            email.setHint(R.string.email);
            details.setHint(R.string.details);
            queryTitle.setText(R.string.query1t);
            submitText.setText(R.string.request3);
            invalidNameMsg="कृपया मान्य नाम दर्ज करें";
            invalidDetailsMsg="कृपया मान्य विवरण दर्ज करेंं";
            invalidMobileMsg="कृपया वैध मोबाइल नंबर दर्ज करें";
            invalidQueryMsg="कृपया मान्य प्रश्न दर्ज करें";
            invalidEmailMsg="कृपया मान्य ईमेल आईडी दर्ज करें";
            if(stringList.size()!=0){
                stringList.clear();
                stringList.add("वॉलपेपर का अनुरोध करें");
                stringList.add("वॉलपेपर सेटिंग समस्या");
                stringList.add("वॉलपेपर के साथ समस्या");
                stringList.add("अवांछित सामग्री की रिपोर्ट करें");
                stringList.add("झूठी सामग्री");
                stringList.add("सामग्री उपयुक्त नहीं है");
                stringList.add("अन्य");
            }
            else {
                stringList.add("वॉलपेपर का अनुरोध करें");
                stringList.add("वॉलपेपर सेटिंग समस्या");
                stringList.add("वॉलपेपर के साथ समस्या");
                stringList.add("अवांछित सामग्री की रिपोर्ट करें");
                stringList.add("झूठी सामग्री");
                stringList.add("सामग्री उपयुक्त नहीं है");
                stringList.add("अन्य");
            }
        }
        // The token request is asynchronous; its listeners run later on the main thread, and
        // onCreate carries on without waiting for them.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(
                        new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String token) {
                                try {
                                    deviceToken = token;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {

                            }
                        })
                .addOnCanceledListener(
                        new OnCanceledListener() {
                            @Override
                            public void onCanceled() {

                            }
                        })
                .addOnCompleteListener(
                        new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                try {
                                    // onComplete also runs after onSuccess and writes the same
                                    // token again; for a failed or cancelled task getResult
                                    // throws, the exception is caught, and deviceToken keeps its
                                    // earlier value.
                                    deviceToken = task.getResult();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        ArrayAdapter<String> adapter=new ArrayAdapter<>(this,R.layout.txt_droplist,stringList);
        // The query field's edit text is cast to AutoCompleteTextView, so the layout must put one
        // inside textField or this throws a ClassCastException.
        AutoCompleteTextView autoCompleteTextView =
                ((AutoCompleteTextView) ((TextInputLayout) findViewById(R.id.textField)).getEditText());
        autoCompleteTextView.setAdapter(adapter);
        // Fields are checked in the order name, mobile, email, query, details, and only the first
        // empty one is reported. The test is only against the empty string: a single space passes,
        // and the format of mobile or email is not checked.
        submitCard.setOnClickListener(view -> {
            if (!name.getEditText().getText().toString().equals("")) {
                if (!mobile.getEditText().getText().toString().equals("")) {
                    if (!email.getEditText().getText().toString().equals("")) {
                        if (!type.getEditText().getText().toString().equals("")) {
                            if (!details.getEditText().getText().toString().equals("")) {
                                // Disabling the card before the call stops a second tap from
                                // sending a duplicate request; both Retrofit callbacks enable it
                                // again.
                                submitCard.setEnabled(false);
                                // The fixed action "ringtoneRequest" goes into setData's type
                                // parameter, while the text of the field named type goes in as
                                // query.
                                setData( "ringtoneRequest",name.getEditText().getText().toString(),type.getEditText().getText().toString(),mobile.getEditText().getText().toString(), email.getEditText().getText().toString(), details.getEditText().getText().toString(), deviceToken);
                            } else {
                                Toast.makeText(this, invalidDetailsMsg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, invalidQueryMsg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, invalidEmailMsg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, invalidMobileMsg, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, invalidNameMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Sends the form through the API client built on utility.BASE_URL. The progress bar stays
     * visible until a callback runs; Retrofit delivers those callbacks on the main thread, so they
     * can touch the views directly.
     */
    private void setData(String type, String name, String query, String mobile, String email, String details, String token) {
        progressBar.setVisibility(View.VISIBLE);
        API api = API.getClient(utility.BASE_URL);
        Call<RequestPojo> call = api.setConnectData(type, name, query, mobile, email, details, token);
        call.enqueue(new Callback<RequestPojo>() {
            @Override
            public void onResponse(Call<RequestPojo> call, Response<RequestPojo> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    submitCard.setEnabled(true);
                    // The language flag is read again when the reply arrives, to choose between
                    // the English and Hindi message fields of the response.
                    SharedPreferences preferences = getSharedPreferences("lang", Context.MODE_PRIVATE);
                    boolean english = preferences.getBoolean("l", false);
                    // Only an exact status of "Success" counts; any other status gets the generic
                    // connect13 text. A null body makes this line throw, and the catch turns that
                    // into the same generic message.
                    if (response.body().getStatus().equals("Success")) {
                        if (english) {
                            showReplyDialog(response.body().getMsgen());
                        } else
                            showReplyDialog(response.body().getMsghi());
                    } else {
                        showReplyDialog(getString(R.string.connect13));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    showReplyDialog(getString(R.string.connect13));
                    submitCard.setEnabled(true);
                }
            }
            @Override
            public void onFailure(Call<RequestPojo> call, Throwable t) {
                // Network or conversion failures land here, for example no connection or an
                // unreadable body, and also get the generic message.
                Log.d("response1", t.toString());
                progressBar.setVisibility(View.GONE);
                showReplyDialog(getString(R.string.connect13));
                submitCard.setEnabled(true);
            }
        });
    }
    private void showReplyDialog(String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(RequestRingtone.this).create();
        alertDialog.setCancelable(true);
        final LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.thank_you_dialog, null);
        alertDialog.setView(convertView);
        Button closeButton = convertView.findViewById(R.id.btn_no);
        TextView txt = convertView.findViewById(R.id.txt1);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This overrides the setCancelable(true) above: back presses and outside taps no longer
        // dismiss the dialog, so the close button is the only way out.
        alertDialog.setCancelable(false);
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        txt.setText("" + msg);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Closing also finishes the activity, ending the form after any reply.
                finish();
            }
        });
        // Showing a dialog on a finishing activity can throw a window token error, so the show is
        // skipped then and the reply is never seen.
        if (!isFinishing()) alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The action-bar up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
