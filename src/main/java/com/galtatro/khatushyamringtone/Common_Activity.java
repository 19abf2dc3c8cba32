/*
 * Shows one fixed text page chosen by the "action" intent extra. The title comes from the about
 * strings when action is "aboutpage" and from the privacy strings otherwise, in English when the
 * boolean "l" in the "lang" preferences is true. onCreate sets the title, finds the text view and
 * progress bar, then calls getData, which shows the bar and requests getAbout with "fixedPages"
 * and the action. On a "Success" status the reply's HTML text fills the view, in the language
 * picked by the same preference. A failed request hides the bar and shows a connection toast.
 */
package com.galtatro.khatushyamringtone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtatro.khatushyamringtone.utility.API;
import com.galtatro.khatushyamringtone.utility.CustomPojo;
import com.galtatro.khatushyamringtone.utility.utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Common_Activity extends AppCompatActivity {
    private TextView textView;
    private ProgressBar loadbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_);

        Intent intent=getIntent();
        // action must be present, because a null extra makes the equals calls below throw.
        final String action=intent.getStringExtra("action");

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences prefs = getSharedPreferences("lang", Context.MODE_PRIVATE);
        // Defaults to false, so the non-English strings are used until "l" is stored as true.
        boolean english=prefs.getBoolean("l",false);

        if(english)
        {
            // Any action other than "aboutpage", such as "privacy", gets the privacy title.
            if(action.equals("aboutpage"))
            {
                this.getSupportActionBar().setTitle(getResources().getString(R.string.abouten));
            }
            else
            {
                this.getSupportActionBar().setTitle(getResources().getString(R.string.privacyen));
            }
        }
        else
        {
            if(action.equals("aboutpage"))
            {
                this.getSupportActionBar().setTitle(getResources().getString(R.string.about));
            }
            else
            {
                this.getSupportActionBar().setTitle(getResources().getString(R.string.privacy));
            }
        }


        textView=findViewById(R.id.textView17);
        loadbar=findViewById(R.id.load_video2);
        // Runs after textView and loadbar are assigned, because the callbacks use both.
        getData(action);
    }



    private void getData(String action) {
        loadbar.setVisibility(View.VISIBLE);
        // enqueue returns at once, and on Android Retrofit delivers the callbacks on the main
        // thread, where the views can be touched.
        API.getClient(utility.BASE_URL).getAbout("fixedPages",action).enqueue(new Callback<CustomPojo>() {
            @Override
            public void onResponse(Call<CustomPojo> call, Response<CustomPojo> response) {

                try{
                    loadbar.setVisibility(View.GONE);
                    Log.d("response",""+response.body().getStatus());
                    // A null body, as Retrofit gives for an HTTP error status, throws here and is
                    // caught below as the "Something Went Wrong" toast. Any status other than
                    // "Success" leaves the text empty with the bar hidden.
                    if(response.body().getStatus().equals("Success"))
                    {
                        // The preference is read again when the reply arrives, so the text follows
                        // the value stored at that moment.
                        SharedPreferences prefs = getSharedPreferences("lang", Context.MODE_PRIVATE);
                        boolean english=prefs.getBoolean("l",false);

                        if(english)
                        {
                            textView.setText(utility.fromHtml(response.body().getCustomText().getAboutTexten()));
                        }
                        else
                        {
                            textView.setText(utility.fromHtml(response.body().getCustomText().getAboutTexthi()));
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getBaseContext(),"Something Went Wrong! Please try again.",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CustomPojo> call, Throwable t) {

                // Called for network or conversion errors, not for HTTP error statuses, which go
                // to onResponse.
                Log.d("response1",t.toString());
                loadbar.setVisibility(View.GONE);

                Toast.makeText(getBaseContext(),"Please check your internet connection!",Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id=item.getItemId();
        switch(id)
        {
            // The up arrow enabled in onCreate closes the page the same way the back button does.
            case android.R.id.home:
                this.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
