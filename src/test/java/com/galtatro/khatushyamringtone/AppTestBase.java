package com.galtatro.khatushyamringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatro.khatushyamringtone.stubs.AppServer;
import com.galtatro.khatushyamringtone.utility.utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Each test starts the stand-in app server and a new app process, as LaunchApp does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    AppServer server;
    Application app;

    @Before
    public void startServerAndProcess() throws Exception {
        server = new AppServer();
        utility.BASE_URL = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        LaunchApp.startProcess();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        LaunchApp.runUntil(condition);
    }

    /** Runs the main looper for a second and a half, for what may or may not come. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        LaunchApp.runUntil(() -> System.currentTimeMillis() > end);
    }

    /** Starts the app from its launcher and waits for the first page of the wallpaper list. */
    RingtoneActivity openList() throws Exception {
        RingtoneActivity list = (RingtoneActivity) LaunchApp.launch();
        runUntil(() -> items(list) == 10);
        return list;
    }

    /** Waits until the server has answered one more request and the list has taken it in. */
    void awaitLoad(RingtoneActivity list, int requestsBefore) throws InterruptedException {
        runUntil(() -> server.requests.size() > requestsBefore && !shown(list.findViewById(R.id.load_video3)));
    }

    void scrollToEnd(RingtoneActivity list) throws InterruptedException {
        int before = server.requests.size();
        grid(list).smoothScrollToPosition(items(list) - 1);
        awaitLoad(list, before);
    }

    static void tapThumbnail(RingtoneActivity list, int position) {
        grid(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView).performClick();
    }

    static RecyclerView grid(Activity list) {
        return list.findViewById(R.id.recycleview);
    }

    static int items(Activity list) {
        RecyclerView.Adapter<?> adapter = grid(list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    <T extends Activity> T startNext(Class<T> expected) throws Exception {
        return expected.cast(LaunchApp.startNext());
    }

    /** The requests that the server received for one action. */
    List<Map<String, String>> requests(String action) {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> action.equals(r.get("action"))).collect(Collectors.toList());
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void english(boolean english) {
        app.getSharedPreferences("lang", Context.MODE_PRIVATE).edit().putBoolean("l", english).commit();
    }

    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
