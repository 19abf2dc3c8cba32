package com.galtatro.khatushyamringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatro.khatushyamringtone.stubs.AppServer;
import com.galtatro.khatushyamringtone.stubs.MediaStoreStandIn;
import com.galtatro.khatushyamringtone.utility.utility;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's start, run in Robolectric, which stands in for Android, against the stand-in app
 * server (stubs/server): it opens the activity that the manifest names as launcher, follows it to
 * the wallpaper list and prints what a person sees there. Not a test; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /** Every image URL that Picasso was given, in order. */
    static final List<String> picassoUrls = new ArrayList<>();
    private static boolean picassoSet;

    /**
     * What Android does when the app's process starts: it creates the manifest's content
     * providers, beside the device's own media store (a stand-in here).
     */
    @SuppressWarnings("unchecked")
    static void startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.clearInstancesForTest(); // a new process has no Firebase app yet
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class) Class.forName(provider.name), provider.authority);
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        if (!picassoSet) {
            picassoSet = true;
            Picasso.setSingletonInstance(new Picasso.Builder(app).requestTransformer(request -> {
                picassoUrls.add(String.valueOf(request.uri));
                return request;
            }).build());
        }
    }

    /** Runs the main looper, as time passes, until the condition holds or ten seconds are gone. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the last started intent names, as Android would. */
    static Activity startNext() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher activity and follows it to the screen that it opens. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return startNext();
    }

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer();
        utility.BASE_URL = server.baseUrl();
        startProcess();
        AppCompatActivity list = (AppCompatActivity) launch();
        RecyclerView grid = list.findViewById(R.id.recycleview);
        runUntil(() -> grid.getAdapter() != null);
        System.out.println("Action bar: " + ((TextView) list.getSupportActionBar().getCustomView().findViewById(R.id.textView20)).getText()
                + " " + ((TextView) list.getSupportActionBar().getCustomView().findViewById(R.id.textView)).getText());
        System.out.println("Search box hint: " + ((EditText) list.findViewById(R.id.editTextTextPersonName)).getHint());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(holder, i);
            System.out.println("Wallpaper " + (i + 1) + " views: " + ((TextView) holder.itemView.findViewById(R.id.textView2)).getText());
        }
        System.out.println("First image: " + picassoUrls.get(0));
        server.stop();
    }
}
