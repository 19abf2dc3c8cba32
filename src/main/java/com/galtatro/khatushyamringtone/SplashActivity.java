/*
 * Shows the app name in the stored language, then fetches the app profile and moves on to
 * RingtoneActivity. appDataProfile asks the API for "appProfile". On a "Success" status it puts
 * the category list into the static utility.categories, copies the profile, ad, social and theme
 * fields into the "appdata" preferences, then starts RingtoneActivity and finishes. A failed call,
 * an exception or any other status only shows a toast, and the splash stays up. onPause finishes
 * the activity, so leaving it at any point ends it.
 */
package com.galtatro.khatushyamringtone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtatro.khatushyamringtone.utility.API;
import com.galtatro.khatushyamringtone.utility.HomePojo;
import com.galtatro.khatushyamringtone.utility.utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {
    /**
     * Extras from the launching intent; getStringExtra yields null for any that are absent, and
     * here they are only written to the log.
     */
    String mode, content, title;
    private Thread timerThread;
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TextView txt=findViewById(R.id.textView27);
        if (getIntent() != null) {
            try {
                content = getIntent().getStringExtra("content");
                title = getIntent().getStringExtra("title");
                mode = getIntent().getStringExtra("mode");
                Log.w("iiiiiiiiii", " " + mode + "  " + content + title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPreferences preferenceslang = getSharedPreferences("lang", Context.MODE_PRIVATE);
        // Defaults to false, so the Hindi app name shows unless English was stored.
        boolean english = preferenceslang.getBoolean("l",false);
        if (english)txt.setText(R.string.app_name_show);
        else  txt.setText(R.string.app_name_showhn);
        // Called after the label is set, so the name is already visible while the request runs.
        appDataProfile();
    }

    private void appDataProfile() {
        API api = API.getClient(utility.BASE_URL);
        Call<HomePojo> call = api.getAppProfile("appProfile");

        // enqueue runs the request off the main thread and delivers the result through this
        // callback on the main thread.
        call.enqueue(new Callback<HomePojo>() {
            @Override
            public void onResponse(Call<HomePojo> call, Response<HomePojo> response) {
                try {
                    Log.d("response1","jjjjfffff");
                    // A null body, as with an error status code, throws here and is caught below
                    // with the same toast as a non-success status.
                    if (response.body().getStatus().equals("Success")) {
                        // Held in a static field so it outlives this activity; it is assigned
                        // before the next screen is started.
                        utility.categories = response.body().getAppcategory();
                        // Other screens must read these values by the exact key names used here.
                        // Passing null to putString removes the key, so a field missing from the
                        // response clears any older stored value.
                        SharedPreferences preferences = getSharedPreferences("appdata", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("name", response.body().getName());
                        editor.putString("imgavatar", response.body().getImgavatar());
                        editor.putString("email", response.body().getEmail());
                        editor.putString("telephone", response.body().getTelephone());
                        editor.putString("appVersion", response.body().getAppVersion());
                        editor.putString("author", response.body().getAuthor());
                        editor.putString("website", response.body().getWebsite());
                        editor.putString("developedBy", response.body().getDevelopedBy());
                        editor.putString("publisherId", response.body().getPublisherId());
                        editor.putString("bannerAdMode", response.body().getBannerAdMode());
                        editor.putString("bannerAdType", response.body().getBannerAdType());
                        editor.putString("bannerAdId", response.body().getBannerAdId());
                        editor.putString("interAdMode", response.body().getInterAdMode());
                        editor.putString("interAdType", response.body().getInterAdType());
                        editor.putString("interAdId", response.body().getInterAdId());
                        editor.putString("interAdClick", response.body().getInterAdClick());
                        editor.putString("nativeAdMode", response.body().getNativeAdMode());
                        editor.putString("nativeAdType", response.body().getNativeAdType());
                        editor.putString("nativeAdId", response.body().getNativeAdId());
                        editor.putString("positionAds", response.body().getPositionAds());
                        editor.putString("AdvanceAdMode", response.body().getAdvanceAdMode());
                        editor.putString("AdvanceAdType", response.body().getAdvanceAdType());
                        editor.putString("AdvanceAdId", response.body().getAdvanceAdId());
                        editor.putString("RewardedAdMode", response.body().getRewardedAdMode());
                        editor.putString("RewardedAdType", response.body().getRewardedAdType());
                        editor.putString("RewardedAdId", response.body().getRewardedAdId());
                        editor.putString("appopenAdMode", response.body().getAppopenAdMode());
                        editor.putString("appopenAdType", response.body().getAppopenAdType());
                        editor.putString("appopenAdId", response.body().getAppopenAdId());
                        editor.putString("popupAction", response.body().getPopupAction());
                        editor.putString("popupdesc", response.body().getPopupdesc());
                        editor.putString("appUrl", response.body().getAppUrl());
                        editor.putString("cancelOption", response.body().getCancelOption());
                        editor.putString("facebook", response.body().getFacebook());
                        editor.putString("instagram", response.body().getInstagram());
                        editor.putString("twitter", response.body().getTwitter());
                        editor.putString("youtube", response.body().getYoutube());
                        editor.putString("themecolor", response.body().getThemecolor());
                        // apply updates the in-memory values at once and writes to disk in the
                        // background, so the next activity already sees them.
                        editor.apply();

                        Intent intent = new Intent(getApplicationContext(), RingtoneActivity.class);
                        // If a RingtoneActivity is already in the task, it is brought to the front
                        // rather than created again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        // Finishing removes the splash from the back stack, so pressing back on
                        // the next screen doesn't return here.
                        finish();

                    } else {
                        // No navigation happens on this path; the splash stays until the user
                        // leaves, and onPause then finishes it.
                        Toast.makeText(getApplicationContext(), "Something Went Wrong! Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Something Went Wrong! Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HomePojo> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something Went Wrong! Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
