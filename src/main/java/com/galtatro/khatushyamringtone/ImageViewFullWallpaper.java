/*
 * Shows wallpapers full screen in a ViewPager2 and lets the user set the current one as the home
 * or lock screen wallpaper, save it to the media store, or share it. In mode 0 the pager is backed
 * by the shared utility.wallpapers list, and selecting its last item calls getData, which fetches
 * the next page with Retrofit and appends it. Each action runs an AsyncTask. Its worker thread
 * downloads BASE_URL + wall + the image name, and onPostExecute, on the main thread, hides the
 * progress bar, re-enables a button and passes the wallpaper id to utility.countAction. The pos
 * field is shared by the page callback and every action, and page, isLoading and isLastPage hold
 * the paging state.
 */
package com.galtatro.khatushyamringtone;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.galtatro.khatushyamringtone.utility.API;
import com.galtatro.khatushyamringtone.utility.utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageViewFullWallpaper extends AppCompatActivity {

    private LinearLayout homeScreenButton,lockScreenButton;
    private ImageView backButton, saveButton,shareButton,whatsAppButton;
    private ViewPager2 viewPager2;

    /**
     * pos is the index of the page on screen. It starts from the "pos" intent extra,
     * onPageSelected updates it, and every action reads list.get(pos) or fileList.get(pos). mode
     * comes from the "mode" extra and defaults to 0. In mode 0 the items are read from list and
     * fetched over the network, and the other branches read from fileList.
     */
    private int pos, mode;

    /**
     * In mode 0 this is the same object as utility.wallpapers, not a copy, and its elements are
     * cast to RingtonePojo.wallpapers wherever they are used.
     */
    private List<Object> list;
    private ViewPager2AdapterW viewPager2Adapter;
    /**
     * Read only in the branches where mode is not 0, indexed by pos like list.
     */
    private List<File> fileList;

    private TextView homeScreenText, lockScreenText;
    /**
     * Visible while a page fetch or any AsyncTask action runs, and hidden when it finishes or
     * fails.
     */
    ProgressBar progressBar1;
    private TextView textView6;

    Boolean isOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_full_screen);
        viewPager2 = findViewById(R.id.viewPager2);

        backButton = findViewById(R.id.imageView6);

        saveButton = findViewById(R.id.imageView7);
        shareButton = findViewById(R.id.imageView8);
        whatsAppButton = findViewById(R.id.imageView32);
        homeScreenButton = findViewById(R.id.lin1s);
        lockScreenButton = findViewById(R.id.lin2s);
        homeScreenText = findViewById(R.id.textView4);
        lockScreenText = findViewById(R.id.textView3);
        progressBar1 = findViewById(R.id.load_video2);
        textView6 = findViewById(R.id.textView6);

        // The boolean "l" in the "lang" preferences picks one of two string sets for the labels.
        // The share methods read the same flag to pick between the sharet and sharethn texts.
        SharedPreferences preferences = getSharedPreferences("lang", Context.MODE_PRIVATE);
        if (preferences.getBoolean("l", false)) {
            homeScreenText.setText(R.string.setbutton2);
            lockScreenText.setText(R.string.setbuttonh2);
        } else {
            homeScreenText.setText(R.string.setbutton1);
            lockScreenText.setText(R.string.setbuttonh1);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("appdata", Context.MODE_PRIVATE);
        // The banner is built only when "bannerAdMode" is anything other than "off" and
        // "bannerAdType" equals "Admob". The AdView is created in code, takes its unit id from
        // "bannerAdId" and is added into the adView container. If the mode is on but the type
        // differs, the container keeps the visibility it has in the layout.
        if (!sharedPreferences.getString("bannerAdMode", "off").equals("off")) {
            if (sharedPreferences.getString("bannerAdType", "").equals("Admob")) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.BANNER);
                LinearLayout layout = findViewById(R.id.adView);
                layout.setVisibility(View.VISIBLE);
                mAdView.setAdUnitId(sharedPreferences.getString("bannerAdId", ""));
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
                layout.addView(mAdView);
            }
        } else findViewById(R.id.adView).setVisibility(View.GONE);

        // Both extras default to 0, so launching without them opens the first item of the shared
        // wallpaper list.
        pos = getIntent().getIntExtra("pos", 0);
        mode = getIntent().getIntExtra("mode", 0);

        // Every action button checks storage permission first. When permission is missing only the
        // request is made, and the user has to tap again after granting it.
        homeScreenButton.setOnClickListener(v -> {
                    try {
                        if (ContextCompat.checkSelfPermission(ImageViewFullWallpaper.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(ImageViewFullWallpaper.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    10009);
                        } else {
                            // 1 selects the home screen in setWall.
                            setWallpaper(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        );

        lockScreenButton.setOnClickListener(v -> {
                    try {
                        if (ContextCompat.checkSelfPermission(ImageViewFullWallpaper.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(ImageViewFullWallpaper.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    10009);
                        } else {
                            // Any value other than 1 makes setWall write the lock screen
                            // wallpaper.
                            setWallpaper(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        );

        if (mode == 0) {
            list = utility.wallpapers;
            // The next page to request is derived from the items already loaded, at 10 items per
            // page. For example, 30 loaded items give page 3 + 1 = 4, and isLastPage stays false.
            // With 25 items, page is 3 + 1 = 4 as well, but the remainder 5 marks a short page, so
            // isLastPage becomes true and no fetch is ever started.
            page = list.size() / 10;
            page += 1;
            if (list.size() % 10 != 0) isLastPage = true;
            // The adapter is only set in mode 0. With any other mode the pager has no adapter
            // here, and setCurrentItem below has nothing to move through.
            viewPager2Adapter = new ViewPager2AdapterW(this, list);
            viewPager2.setAdapter(viewPager2Adapter);
        }

        // false jumps straight to the item passed in the intent without a smooth scroll from
        // position 0.
        viewPager2.setCurrentItem(pos, false);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
               Log.i("pagggg",""+page);
                // A fetch starts only when the last loaded item is selected, in mode 0, while more
                // pages may exist and no request is in flight. The isLoading check stops a second
                // request when the user swipes away and back to the last item before the first
                // response arrives. The page field is passed as the page number.
                if (mode == 0 && position == list.size() - 1 && !isLastPage && !isLoading) getData("wallpapers","",page);
                // pos is updated after the fetch check, so the actions always use the item now on
                // screen.
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ContextCompat.checkSelfPermission(ImageViewFullWallpaper.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(ImageViewFullWallpaper.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                10009);
                    } else {
                        shareWallpaperToWhatsApp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (ContextCompat.checkSelfPermission(ImageViewFullWallpaper.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(ImageViewFullWallpaper.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                10009);
                    } else {
                        saveWallpaper();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ContextCompat.checkSelfPermission(ImageViewFullWallpaper.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(ImageViewFullWallpaper.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                10009);
                    } else {
                        shareWallpaper();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Runs on the AsyncTask worker thread started by shareWallpaper, because mode 0 downloads the
     * image over the network. The "l" preference selects the message text: sharet when it is set,
     * sharethn otherwise. In other modes imageUrl is ignored and the file at pos is read.
     */
    private void shareImage(String imageUrl) {
        try {

            SharedPreferences preferences = getSharedPreferences("lang", Context.MODE_PRIVATE);
            if (preferences.getBoolean("l", false)) {
                // In mode 0 the whole image is downloaded and decoded on the calling worker
                // thread.
                if(mode == 0){  URL url = new URL(imageUrl);
                    URLConnection connection = url.openConnection();
                    InputStream inputStream = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharet) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    // getImageUri writes the bitmap into the media store and returns its content
                    // URI, which the receiving app reads. The timestamp gives each shared copy a
                    // distinct title.
                    Uri uri1 = getImageUri(getBaseContext(), bitmap, "Khatushyam" + System.currentTimeMillis());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);

                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    shareButton.setEnabled(true);}
                else{ Bitmap bitmap = BitmapFactory.decodeFile(fileList.get(pos).getAbsolutePath());
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharet) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    Uri uri1 = getImageUri(getBaseContext(), bitmap, "Khatushyam" + System.currentTimeMillis());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);

                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    shareButton.setEnabled(true);}

            }
            else {
                if(mode == 0){  URL url = new URL(imageUrl);
                URLConnection connection = url.openConnection();
                InputStream inputStream = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharethn) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                Uri uri1 = getImageUri(getBaseContext(), bitmap, "Khatushyam" + System.currentTimeMillis());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);

                startActivity(Intent.createChooser(shareIntent, "Share via"));
                shareButton.setEnabled(true);}
                else{ Bitmap bitmap = BitmapFactory.decodeFile(fileList.get(pos).getAbsolutePath());
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharethn) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    Uri uri1 = getImageUri(getBaseContext(), bitmap, "Khatushyam" + System.currentTimeMillis());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);

                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    shareButton.setEnabled(true);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    /**
     * Same flow as shareImage, except setPackage limits the intent to the WhatsApp package. It is
     * called from shareWallpaperToWhatsApp.
     */
    private void shareImageToWhatsApp(String imageUrl) {
        try {

            SharedPreferences preferences = getSharedPreferences("lang", Context.MODE_PRIVATE);
            if (preferences.getBoolean("l", false)) {
                if(mode == 0){  URL url = new URL(imageUrl);
                    URLConnection connection = url.openConnection();
                    InputStream inputStream = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharet) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    Uri uri1 = getImageUri(getBaseContext(), bitmap, "Khatushyam" + System.currentTimeMillis());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);

                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    shareButton.setEnabled(true);}
                else{ Bitmap bitmap = BitmapFactory.decodeFile(fileList.get(pos).getAbsolutePath());
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharet) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    Uri uri1 = getImageUri(getBaseContext(), bitmap, "Khatushyam" + System.currentTimeMillis());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);

                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    shareButton.setEnabled(true);}

            }
            else {
                if(mode == 0){  URL url = new URL(imageUrl);
                    URLConnection connection = url.openConnection();
                    InputStream inputStream = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharethn) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    Uri uri1 = getImageUri(getBaseContext(), bitmap, "Khatushyam" + System.currentTimeMillis());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);

                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    shareButton.setEnabled(true);}
                else{ Bitmap bitmap = BitmapFactory.decodeFile(fileList.get(pos).getAbsolutePath());
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharethn) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    Uri uri1 = getImageUri(getBaseContext(), bitmap, "Khatushyam" + System.currentTimeMillis());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);

                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    shareButton.setEnabled(true);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    /**
     * SYSTEM_UI_FLAG_IMMERSIVE with HIDE_NAVIGATION keeps the navigation bar hidden until the user
     * swipes from the screen edge. The two LAYOUT flags keep the content laid out as if the bar
     * were still there, so the view does not jump when it appears.
     */
    private void hideSystemUI() {
        // Enables regular immersive mode.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);


    }

    /**
     * Drops the hide flag but keeps the layout flags, so the bars come back while the content
     * stays laid out behind them without resizing.
     */
    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * MediaStore.Images.Media.insertImage stores the bitmap under the given title and returns the
     * new item's URI as a string, or null when the insert fails. A null path makes Uri.parse
     * throw, and that is caught, so any failure in either step returns null. saveWallpaper treats
     * null as a failed save.
     */
    public Uri getImageUri(Context context, Bitmap bitmap, String title) {

        //insert image into the media store
        String path = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //convert string to uri
        Uri uri = null;
        try {
            uri = Uri.parse(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Set from the count in each response divided by 10.
     */
    private int totalPages;
    Boolean isScroll = false;
    /**
     * The next page number getData asks the server for. onCreate recomputes it from the list size
     * in mode 0.
     */
    int page = 2;
    /**
     * True from the moment getData starts until a response or failure arrives, so onPageSelected
     * never starts overlapping requests.
     */
    private boolean isLoading = false;
    /**
     * Once true, onPageSelected stops calling getData for the rest of the activity's life.
     */
    private boolean isLastPage = false;
    /**
     * The page parameter hides the field of the same name, so the callback below updates the field
     * through ImageViewFullWallpaper.this.page.
     */
    private void getData(String type, String txt, int page) {
        progressBar1.setVisibility(View.VISIBLE);
        // The flag is set before enqueue, so a page selection that arrives before the response
        // cannot start a second request.
        isLoading = true;
        API api = API.getClient(utility.BASE_URL);
        Call<RingtonePojo> call = api.getRingtone(type, page);
        // Retrofit on Android delivers these callbacks on the main thread, so the views and the
        // adapter can be touched directly.
        call.enqueue(new Callback<RingtonePojo>() {
            @Override
            public void onResponse(Call<RingtonePojo> call, Response<RingtonePojo> response) {
                try {
                    progressBar1.setVisibility(View.GONE);
                    isLoading = false;
                    // For example, count 45 gives totalPages 4 by integer division. A response
                    // while page is 3 moves it to 4, and the next one moves it to 5. A response
                    // while page is 5 sets isLastPage instead, but its wallpapers are still
                    // appended below. The page moves on before the status is checked, so it also
                    // advances when the status is not "Success".
                    int count = response.body().getCount();
                    totalPages = (count / 10);
                    if (ImageViewFullWallpaper.this.page <= totalPages) {
                        ImageViewFullWallpaper.this.page++;
                    } else {
                        isLastPage = true;
                    }
                    if (response.body().getStatus().equals("Success")) {
                        // List is the same object as utility.wallpapers, so fetched wallpapers are
                        // appended to that shared list as well.
                        list.addAll(response.body().getWallpapers());
                        // notifyDataSetChanged lets the pager show the new items after the one
                        // currently selected.
                        viewPager2Adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A missing body makes getCount throw, which lands here. isLoading was already
                    // cleared above, so selecting the last item again sends a new request.
                    progressBar1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RingtonePojo> call, Throwable t) {
                progressBar1.setVisibility(View.GONE);
                // page is left unchanged on failure, so the next time the last item is selected
                // the same page is requested again.
                isLoading = false;
            }
        });

    }
    /**
     * onPreExecute disables the save button and shows the progress bar on the main thread.
     * doInBackground then produces a bitmap and stores it through getImageUri, returning "saved"
     * or null, and onPostExecute turns that into the toast. The task is started with no
     * parameters, so params is empty.
     */
    private void saveWallpaper() {
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                try {
                    if (mode == 0) {
                        // The item is cast to RingtonePojo.wallpapers, and its image name is
                        // appended to BASE_URL + wall to form the download URL.
                        RingtonePojo.wallpapers wallpaper = (RingtonePojo.wallpapers) list.get(pos);
                        URL url = new URL(utility.BASE_URL + utility.wall + wallpaper.getImgavatar());

                        URLConnection connection = url.openConnection();

                        InputStream inputStream = connection.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();

                        // The title is the prefix shown plus the current time in milliseconds. A
                        // null URI from getImageUri becomes a null result, which onPostExecute
                        // reports as failure.
                        return getImageUri(getBaseContext(), bitmap, "Chhatpujan_" + System.currentTimeMillis()) == null ? null : "saved";
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeFile(fileList.get(pos).getAbsolutePath());

                        return getImageUri(getBaseContext(), bitmap, "Chhatpujan_" + System.currentTimeMillis()) == null ? null : "saved";
                    }
                } catch (IOException e) {
                    System.out.println(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar1.setVisibility(View.GONE);
                saveButton.setEnabled(true);
                // Any null result shows the failure toast, including one from a caught IOException
                // during the download.
                Toast.makeText(ImageViewFullWallpaper.this, result != null ? "Image Saved" : "Something Went Wrong! Please try again.", Toast.LENGTH_LONG).show();
                // Runs after every attempt, successful or not, and reads the item at pos at the
                // moment the task finishes.
                utility.countAction(((RingtonePojo.wallpapers) list.get(pos)).getId(), "wallpaper");
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                saveButton.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

        }.execute();


    }

    private void shareWallpaper() {

        // The share button is disabled right away here, and again in onPreExecute, so repeated
        // taps cannot start a second task.
        shareButton.setEnabled(false);
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                try {
                    if (mode == 0) {
                        RingtonePojo.wallpapers wallpaper = (RingtonePojo.wallpapers) list.get(pos);

                        // shareImage downloads, stores and sends the image itself, so
                        // doInBackground always returns null and onPostExecute ignores the result.
                        shareImage(utility.BASE_URL + utility.wall + wallpaper.getImgavatar());
                        return null;
                    } else {
                        shareImage(fileList.get(pos).getAbsolutePath());
                        return null;
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar1.setVisibility(View.GONE);
                shareButton.setEnabled(true);
                // Reports the action for the item at pos whether or not the share chooser was
                // shown.
                utility.countAction(((RingtonePojo.wallpapers) list.get(pos)).getId(), "wallpaper");
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                shareButton.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

        }.execute();


    }

    /**
     * Must run off the main thread because it opens a network stream. Every exception is caught
     * and logged inside this method, and the result tells callers whether the wallpaper changed.
     */
    private boolean setWall(String imageUrl, int screen) {
        try {

            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            InputStream inputStream = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            try {
                WallpaperManager wallpaperManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
                // Sets both offset steps to 1, and the next lines ask for wallpaper dimensions
                // equal to the window's display size, matching the crop that
                // cropBitmapFromCenterAndScreenSize produces.
                wallpaperManager.setWallpaperOffsetSteps(1, 1);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ImageViewFullWallpaper.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                wallpaperManager.suggestDesiredDimensions(width, height);

                try {


                    // 1 sets the home screen, anything else the lock screen
                    if (screen == 1) wallpaperManager.setBitmap(cropBitmapFromCenterAndScreenSize(bitmap));
                    else
                        wallpaperManager.setBitmap(cropBitmapFromCenterAndScreenSize(bitmap), null, false, WallpaperManager.FLAG_LOCK);
                    // true is returned only when setBitmap finishes without throwing. Every
                    // failure is caught by one of the three nested catches and falls through to
                    // the false below.
                    return true;

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("WALLPAPER", "failed to set wallpaper");
        }
        return false;
    }

    /**
     * screen is passed straight to setWall. The element at pos is cast to
     * RingtonePojo.wallpapers, so the list must hold those objects.
     */
    private void setWallpaper(int screen) {

        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                try {

                    // This always reads from list, with no mode check, because setWall needs a URL
                    // built from the wallpaper's image name.
                    RingtonePojo.wallpapers wallpaper = (RingtonePojo.wallpapers) list.get(pos);
                    return setWall(utility.BASE_URL + utility.wall + wallpaper.getImgavatar(), screen) ? "set" : null;
                } catch (Exception e) {
                    System.out.println(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar1.setVisibility(View.GONE);
                shareButton.setEnabled(true);
                // A null result, from setWall returning false or from a caught exception, shows
                // the failure toast.
                Toast.makeText(ImageViewFullWallpaper.this, result != null ? "Wallpaper set Successfully." : "Something Went Wrong! Please try again.", Toast.LENGTH_LONG).show();
                utility.countAction(((RingtonePojo.wallpapers) list.get(pos)).getId(), "wallpaper");
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                shareButton.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

        }.execute();


    }

    /**
     * Same guard as shareWallpaper, applied to the WhatsApp share button.
     */
    private void shareWallpaperToWhatsApp() {
        whatsAppButton.setEnabled(false);
        // Apart from the target button and the share method it calls, this task mirrors
        // shareWallpaper, and its null result is ignored in the same way.
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                try {
                    if (mode == 0) {
                        RingtonePojo.wallpapers wallpaper = (RingtonePojo.wallpapers) list.get(pos);

                        shareImageToWhatsApp(utility.BASE_URL + utility.wall + wallpaper.getImgavatar());
                        return null;
                    } else {
                        shareImageToWhatsApp(fileList.get(pos).getAbsolutePath());
                        return null;
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar1.setVisibility(View.GONE);
                whatsAppButton.setEnabled(true);
                utility.countAction(((RingtonePojo.wallpapers) list.get(pos)).getId(), "wallpaper");
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                whatsAppButton.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

        }.execute();


    }

    /**
     * Scales the bitmap, keeping its aspect ratio, until it covers the whole display, then crops a
     * display-sized rectangle from its centre. For example, a 1000x1000 bitmap (ratio 1) on a
     * 1080x2160 display (ratio 0.5) takes the else branch: it is scaled to 2160x2160, the
     * horizontal gap is (2160 - 1080) / 2 = 540 and the vertical gap is 0, so pixels 540 to 1619
     * across and the full height are kept.
     */
    private Bitmap cropBitmapFromCenterAndScreenSize(Bitmap bmp_wallpaper) {
        float bitmap_width = bmp_wallpaper.getWidth();
        float bitmap_height = bmp_wallpaper.getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screen_height = dm.heightPixels;
        float screen_width = dm.widthPixels;

        Log.i("TAG", "bitmap_width " + bitmap_width);
        Log.i("TAG", "bitmap_height " + bitmap_height);

        float bitmap_ratio = bitmap_width / bitmap_height;
        float screen_ratio = screen_width / screen_height;

        Log.i("TAG", "bitmap_ratio " + bitmap_ratio);
        Log.i("TAG", "screen_ratio " + screen_ratio);

        int bitmapNewWidth, bitmapNewHeight;

        // When the display is relatively wider than the image, width is the limiting side, and the
        // image is stretched to the screen width and overflows vertically. For example, a 500x2000
        // image (ratio 0.25) on a 0.5-ratio 1080x2160 display becomes 1080x4320 and is cropped
        // with a vertical gap of 1080.
        if (screen_ratio > bitmap_ratio) {
            bitmapNewWidth = (int) screen_width;
            bitmapNewHeight = (int) (bitmapNewWidth / bitmap_ratio);
        } else {
            bitmapNewHeight = (int) screen_height;
            bitmapNewWidth = (int) (bitmapNewHeight * bitmap_ratio);
        }

        Bitmap newBitmap = Bitmap.createScaledBitmap(bmp_wallpaper, bitmapNewWidth, bitmapNewHeight, true);

        Log.i("TAG", "screenWidth " + screen_width);
        Log.i("TAG", "screenHeight " + screen_height);
        Log.i("TAG", "bitmapNewWidth " + bitmapNewWidth);
        Log.i("TAG", "bitmapNewHeight " + bitmapNewHeight);

        // The gaps are half the overflow on each axis, and exactly one of them is 0 apart from
        // rounding, so the crop stays centred.
        float bitmapGapX = (bitmapNewWidth - screen_width) / 2;
        float bitmapGapY = (bitmapNewHeight - screen_height) / 2;

        Log.i("TAG", "bitmapGapX " + (int) bitmapGapX);
        Log.i("TAG", "bitmapGapY " + (int) bitmapGapY);

        return Bitmap.createBitmap(newBitmap, (int) bitmapGapX, (int) bitmapGapY, (int) screen_width, (int) screen_height);
    }

    /**
     * Stores the image under the fixed title "Title". Unlike the three-argument version nothing is
     * caught here, so a null path from insertImage makes Uri.parse throw to the caller instead of
     * returning null.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
