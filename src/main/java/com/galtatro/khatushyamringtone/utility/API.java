/*
 * Declares the Retrofit service for the app's backend. getClient builds a client for a base URL,
 * and each method describes one POST request whose parameters all travel in the query string. Gson
 * turns each JSON reply into the matching response class. Callers get a Call back and then enqueue
 * or execute it; nothing is sent before that.
 */
package com.galtatro.khatushyamringtone.utility;

import android.os.Handler;
import android.os.Looper;

import com.galtatro.khatushyamringtone.RingtonePojo;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API {

    /**
     * Callbacks are delivered on the main looper, as Retrofit does on Android, so that they can
     * touch views.
     */
    static API getClient(String baseUrl) {
        // A new Retrofit instance is built on every call, so callers that want to reuse one should
        // keep the returned API. Retrofit rejects a base URL whose path does not end in a slash;
        // utility.BASE_URL ends in one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(API.class);
    }

    /**
     * The parameter named category is sent as the action query value.
     */
    @POST("API/index?")
    Call<HomePojo> getAppProfile(@Query("action") String category);

    @POST("API/index?")
    Call<RingtonePojo> getRingtone(@Query("action") String action, @Query("page") int page);

    @POST("API/index?")
    Call<RingtonePojo> getRingtoneByCatId(@Query("action") String action,
                                     @Query("cat") String cat,
                                     @Query("page") int page);
    @POST("API/index?")
    Call<RingtonePojo> getSearchRingtone(@Query("action") String action,
                                     @Query("keyword") String keyword,
                                     @Query("page") int page);
    @POST("API/index?")
    Call<RequestPojo> setConnectData(@Query("action") String action,
                                     @Query("name") String name,
                                     @Query("type") String type,
                                     @Query("mobile") String mobile,
                                     @Query("email") String email,
                                     @Query("detail") String detail,
                                     @Query("firebaseUDID") String firebaseUDID);
    @POST("API/index.php")
    Call<CustomPojo> getAbout(@Query("action") String action,
                              @Query("mode") String mode);

    @POST("API/index.php")
    Call<ConnectWithUsApi> countAction(
            @Query("action") String action,
            @Query("postid") String postid,
            @Query("mode") String mode
    );
}
