/*
 * Collects app-wide helpers: connectivity checks, HTML-to-text conversion, keyboard hiding, screen
 * size, a colour sample from a bitmap, and a fire-and-forget count request to the backend. It also
 * holds mutable static state shared by the whole app. That state is the backend base URL, two
 * upload path segments, and two lists that stay null until other code assigns them.
 */
package com.galtatro.khatushyamringtone.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.net.InetAddress;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class utility {

    /**
     * countAction passes this to API.getClient. It is a mutable static, so reassigning it
     * redirects later requests, and it must keep its trailing slash.
     */
    public static String BASE_URL = "https://app-server.example/APP/wallpapers/";

    // Wallpaper path segments relative to BASE_URL
    public static String wall = "uploads/wallpapers/";
    public static String wall_thumbs = "uploads/wallpapers/thumbs/";

    public static ArrayList<HomePojo.appcategory> categories;
    public static ArrayList<Object> wallpapers;

    /**
     * Reports whether the platform sees a connected active network. It sends no traffic, and any
     * exception yields false.
     */
    public static boolean isInternetAvailable(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) { }
        return false;
    }
    /**
     * Does a blocking DNS lookup of the given host and returns true whenever it resolves, and
     * false on any exception. On the main thread Android refuses the network call, which also
     * gives false.
     */
    public static boolean isInternetAvailable1() {
        try {
            InetAddress ipAddr = InetAddress.getByName("wwww.google.com");
            Log.i("ipppp", "" + ipAddr.equals(""));
            return !ipAddr.equals("");
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    // Hide keyboard
    public static void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    // Get Device Width & Height
    public static int[] getScreenSize(Context context) {
        int width = 0;
        int height = 0;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        try {
            // The result is ordered {width, height}. The catch handles
            // older platforms that lack getSize.
            display.getSize(size);
            width = size.x;
            height = size.y;
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            width = display.getWidth();
            height = display.getHeight();
        }

        return new int[] { width, height };
    }

    // Get Color from bitmap
    public static int getDominantColor(Bitmap bitmap) {
        // Scales the bitmap to 250x250 with filtering and returns the ARGB colour of its top-left
        // pixel. The scaled bitmap is recycled once that pixel has been read.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, true);
        final int color = newBitmap.getPixel(0, 0);
        newBitmap.recycle();
        return color;
    }

    /**
     * Fire-and-forget: it reports the "actionCount" action for postid, and both response and
     * failure are ignored.
     */
    public static void countAction(String postid, String mode) {
        // A new client is built on every call, and enqueue returns at once, so this never blocks
        // the caller.
        API.getClient(BASE_URL)
                .countAction(
                        "actionCount",
                        postid,
                        mode
                )
            .enqueue(new Callback<ConnectWithUsApi>() {
                @Override
                public void onResponse(Call<ConnectWithUsApi> call, Response<ConnectWithUsApi> response) {
                }

                @Override
                public void onFailure(Call<ConnectWithUsApi> call, Throwable t) {
                }

            });
    }

}
