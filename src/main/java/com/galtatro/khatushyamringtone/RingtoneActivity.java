/*
 * Shows a paged two-column grid of ringtone items fetched from a remote API, with text search,
 * voice search, category filtering, pull-to-refresh and optional ads. onCreate wires the views and
 * loads page 1. Every listing path then goes through getData, whose callbacks advance the shared
 * page counter, set isLastPage and fill the single wallpapers list before setData refreshes the
 * grid. The search box, category menu, scroll listener and refresh handler share the fields
 * action, filterKeyword, mode, page, isLastPage and isLoading, and each resets them before a fresh
 * load. Tapping an item may first show a rewarded or interstitial ad loaded in onResume, then
 * opens ImageViewFullWallpaper, which gets the list through utility.wallpapers.
 */
package com.galtatro.khatushyamringtone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtatro.khatushyamringtone.utility.API;
import com.galtatro.khatushyamringtone.utility.HomePojo;
import com.galtatro.khatushyamringtone.utility.utility;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own adapter click listener and refresh listener. onItemClick and onRefresh
 * below are those callbacks.
 */
public class RingtoneActivity extends AppCompatActivity implements AdopterRingtone.ItemClickListener,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Last page number, worked out from the server's item count as count/10 and recomputed on
     * every response.
     */
    private int totalPages;
    /**
     * Selects the endpoint getData calls. The code uses three values: "wallpapers" for all items,
     * "searchwallpapers" for a text search and "catwallpapers" for one category.
     */
    private String action;

    /**
     * Filled asynchronously in onResume, and set back to null after the ad has been dismissed or
     * has failed to show.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * The one list the grid shows. getData clears it for page 1 and appends later pages, and this
     * same instance goes to the adapter and to utility.wallpapers.
     */
    private List<Object> wallpapers = new ArrayList<>();
    /**
     * true for the unfiltered listing and false for search or category results. Every handler that
     * changes action sets this alongside it.
     */
    private boolean mode=true;
    /**
     * Id of the selected category, or empty when no category is active. Scroll paging and refresh
     * use a non-empty value to keep requesting that category instead of the search box text, which
     * then holds the category's label.
     */
    private String filterKeyword="";
    private boolean isLoading=false;
    private boolean isLastPage = false;
    /**
     * Next page to request, starting at 1. Response handlers raise it while it does not exceed
     * totalPages. A new search, category choice, clear or refresh sets it back to 1.
     */
    private int page = 1;
    private AdopterRingtone adapter;
    private RecyclerView recyclerView;
    GridLayoutManager grid;
    private ImageView voiceButton,clearButton,categoryButton;
    private EditText searchText;
    private SwipeRefreshLayout refreshlayout;
    private ProgressBar progressBar;
    /**
     * Closes the soft keyboard through the window token of the given view. Every caller here
     * passes the search box.
     */
    private void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("appdata", MODE_PRIVATE);
        // Ads are requested again on every resume. A missing mode defaults to "off", and only the
        // "Admob" type is loaded. A failed load clears the field, so onItemClick falls through to
        // the next choice.
        if (!sp.getString("interAdMode", "off").equals("off")) {
            if (sp.getString("interAdType", "").equals("Admob")) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(RingtoneActivity.this, sp.getString("interAdId", ""), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                mInterstitialAd = null;
                            }
                        });
            }
        }
        // The rewarded ad follows the same pattern under its own preference keys. When both ads
        // are loaded, onItemClick shows the rewarded one first.
        if (!sp.getString("RewardedAdMode", "off").equals("off")) {
            if (sp.getString("RewardedAdType", "").equals("Admob")) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(RingtoneActivity.this, sp.getString("RewardedAdId", ""),
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                mRewardedAd = null;
                            }
                            @Override
                            public void onAdLoaded(RewardedAd rewardedAd) {
                                mRewardedAd = rewardedAd;
                            }
                        });
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the one getSpeechInput starts the recognizer with. Results for any
        // other code are ignored.
        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!result.isEmpty()) {
                        // The first recognition result becomes the query, and the paging state is
                        // reset exactly as for the keyboard's search action. Putting non-empty
                        // text in the box fires the text watcher, which then only darkens the
                        // clear icon.
                        String searchWord = result.get(0);
                        searchText.setText(searchWord);
                        mode = false;
                        action = "searchwallpapers";
                        filterKeyword = "";
                        page = 1;
                        isLastPage = false;
                        getData(action, searchWord, page, mode);
                        hideKeyboardFrom(RingtoneActivity.this, searchText);
                    }
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // Passing only DISPLAY_SHOW_CUSTOM replaces the options set by the two calls above, so the
        // action bar shows just the custom layout inflated next.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        TextView titleText = getSupportActionBar().getCustomView().findViewById(R.id.textView20);
        TextView subtitleText = getSupportActionBar().getCustomView().findViewById(R.id.textView);
        ImageButton menuButton = getSupportActionBar().getCustomView().findViewById(R.id.imageButton2);
        ImageButton languageButton = getSupportActionBar().getCustomView().findViewById(R.id.imageButton3);
        FloatingActionButton requestButton = findViewById(R.id.floatingActionButton);
        // The floating button opens RequestRingtone and the menu button opens MainActivity. The
        // language button passes the header views to showLanguageDialog so it can relabel them.
        requestButton.setOnClickListener(v -> startActivity(new Intent(RingtoneActivity.this, RequestRingtone.class)));
        menuButton.setOnClickListener(v -> startActivity(new Intent(RingtoneActivity.this, MainActivity.class)));
        languageButton.setOnClickListener(v ->
                showLanguageDialog(languageButton,titleText,subtitleText));
        // The search box is looked up before the language branch because that branch sets its
        // hint.
        searchText = findViewById(R.id.editTextTextPersonName);
        // The "l" flag picks the resource set. true selects the ...1 strings, while false, the
        // default, selects the ...hn strings. showLanguageDialog writes this flag.
        if (getSharedPreferences("lang", MODE_PRIVATE).getBoolean("l", false)) {
            titleText.setText(R.string.app_name_show1);
            subtitleText.setText(R.string.app_name_show2);
            searchText.setHint(R.string.search1);
        } else {
            titleText.setText(R.string.app_name_showhn1);
            subtitleText.setText(R.string.app_name_showhn2);
            searchText.setHint(R.string.search2);
        }

        SharedPreferences sp=getSharedPreferences("appdata", MODE_PRIVATE);
        // A banner is added only when the banner mode is not "off" and its type is "Admob". If the
        // mode is on with another type, neither branch touches the container, so it keeps its
        // layout visibility and holds no ad.
        if(!sp.getString("bannerAdMode","off").equals("off")){
            if(sp.getString("bannerAdType","").equals("Admob")) {
                AdView bannerView = new AdView(this);
                bannerView.setAdSize(AdSize.BANNER);
                LinearLayout adContainerView =findViewById(R.id.adView);
                adContainerView.setVisibility(View.VISIBLE);
                bannerView.setAdUnitId(sp.getString("bannerAdId",""));
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerView.loadAd(adRequest);
                adContainerView.addView(bannerView);
            }
        }else{
            LinearLayout adContainerView =findViewById(R.id.adView);
            adContainerView.setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.recycleview);
        voiceButton = findViewById(R.id.imageView51);
        clearButton = findViewById(R.id.imageView58);
        categoryButton = findViewById(R.id.imageView38);
        categoryButton.setOnClickListener(view -> showCategoryMenu());
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. It restarts from page 1 and
                // clears filterKeyword so that later pages follow the typed text. Returning false
                // for other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mode = false;
                    action = "searchwallpapers";
                    filterKeyword = "";
                    page = 1;
                    isLastPage = false;
                    getData(action, searchText.getText().toString(), page, mode);
                    hideKeyboardFrom(RingtoneActivity.this, searchText);
                    return true;
                }
                return false;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only resets the state and empties the box. The text watcher then sees
                // empty text and reloads the unfiltered list from page 1.
                mode = true;
                action = "wallpapers";
                filterKeyword = "";
                page = 1;
                isLastPage = false;
                searchText.setText("");
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSpeechInput();
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text only darkens the clear icon; typing alone never starts a search.
                if (s.toString().length() > 0) {
                    clearButton.setColorFilter(ContextCompat.getColor(RingtoneActivity.this, R.color.black));
                } else if (s.toString().length() == 0) {
                    // Empty text, whether from the clear button or from deleting every character,
                    // greys the icon and reloads the unfiltered listing from page 1.
                    clearButton.setColorFilter(ContextCompat.getColor(RingtoneActivity.this, R.color.lgaray));
                    mode = true;
                    action = "wallpapers";
                    filterKeyword = "";
                    page = 1;
                    isLastPage = false;
                    getData(action,"",page,mode);
                    hideKeyboardFrom(RingtoneActivity.this, searchText);
                }
            }
        });

        refreshlayout = findViewById(R.id.refreshlayout);
        progressBar = findViewById(R.id.load_video3);
        // Pull-to-refresh is handled by onRefresh below; the colour list sets the spinner's
        // cycling colours.
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        // Startup lists all items. action must be set before the first getData call at the end of
        // onCreate.
        action = "wallpapers";
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot scroll further down, so
                // reaching the bottom asks for the next page. The work is posted to the main
                // thread's queue with no delay and runs after this scroll callback returns.
                if (!recyclerView.canScrollVertically(1)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                                public void run() {
                                        // Together these flags keep one request in flight and stop
                                        // paging at the end. isLoading is set here and cleared in
                                        // onResponse or onFailure.
                                        if(!isLoading && !isLastPage) {
                                                isLoading = true;
                                                // The request follows what the screen shows. An
                                                // empty box continues the current action unfiltered,
                                                // a set filterKeyword continues the category, and
                                                // otherwise the typed text is searched again for the
                                                // next page.
                                                if (searchText.getText().toString().equals("")) {
                                                        getData(action, "", page, mode);
                                                    }else {
                                                        if (!filterKeyword.equals("")) {
                                                                getData(action, filterKeyword, page, mode);
                                                            } else {
                                                                getData(action, searchText.getText().toString(), page,mode);
                                                            }
                                                    }
                                            }
                                 }
                    }, 0);
                }
            }
        });
        if (wallpapers == null) {
            if (utility.isInternetAvailable(RingtoneActivity.this)) {
                if (!isLoading) {
                    isLoading = true;
                    getData(action,"",page,mode);
                }
            } else {
                noInternet();
            }
        } else {
            // wallpapers starts empty from its field initialiser. Startup therefore clears it and
            // loads page 1 when online, or shows the offline dialog.
            if (utility.isInternetAvailable(RingtoneActivity.this)) {
                wallpapers.clear();
                if (!isLoading) {
                    isLoading = true;
                    getData(action,"",page,mode);
                }
            } else {
                noInternet();
            }
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Starts one asynchronous Retrofit request for the given action and page, and shows the
     * progress bar until a callback hides it. filter is not sent for "wallpapers"; it is the query
     * for "searchwallpapers" and the category id for "catwallpapers". The callbacks run on the
     * main thread and update the shared paging fields and the wallpapers list.
     */
    private void getData(String action, String filter,int page, boolean mode) {
        progressBar.setVisibility(View.VISIBLE);
        if(action.equals("wallpapers")){
            API.getClient(utility.BASE_URL).getRingtone(action,page).enqueue(new Callback<RingtonePojo>() {
                @Override
                public void onResponse(Call<RingtonePojo> call, Response<RingtonePojo> response) {
                    try {
                        // The loading flags are cleared before the body is read. A null body or
                        // parse error caught below therefore still lets the next request start.
                        progressBar.setVisibility(View.GONE);
                        isLoading=false;
                        refreshlayout.setRefreshing(false);
                        int count=response.body().getCount();
                        // The page size is taken as 10, so the last page number is count/10
                        // rounded down. With a count of 25, totalPages is 2. Requesting page 1
                        // moves the counter to 2, page 2 moves it to 3, and the response to page 3
                        // sets isLastPage so scrolling stops loading.
                        totalPages=count/10;
                        if(RingtoneActivity.this.page<=totalPages){
                            RingtoneActivity.this.page = RingtoneActivity.this.page + 1;
                        }else {
                            isLastPage = true;
                        }
                        // A status other than "Success" leaves the list and the grid unchanged,
                        // although the page counter above has already moved.
                        if (response.body().getStatus().equals("Success")) {
                            // page here is getData's parameter, the page this request asked for,
                            // not the field advanced above. Page 1 replaces the list, and later
                            // pages append to it.
                            if (page == 1) {
                                wallpapers.clear();
                                for (RingtonePojo.wallpapers u : response.body().getWallpapers()) {
                                    wallpapers.add(u);
                                }
                            } else {
                                wallpapers.addAll(response.body().getWallpapers());
                            }
                            setData(wallpapers);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<RingtonePojo> call, Throwable t) {
                    Log.d("response1", t.toString());
                    progressBar.setVisibility(View.GONE);
                    isLoading=false;
                    refreshlayout.setRefreshing(false);
                }
            });
        }else if(action.equals("searchwallpapers")){
            // Queries of two characters or fewer never reach the server. "ab" only shows a toast,
            // while "abc" is sent. The flags are still cleared so that paging and refresh are not
            // blocked.
            if (filter.length()>2) {
                API.getClient(utility.BASE_URL).getSearchRingtone(action,filter,page).enqueue(new Callback<RingtonePojo>() {
                    @Override
                    public void onResponse(Call<RingtonePojo> call, Response<RingtonePojo> response) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            isLoading=false;
                            refreshlayout.setRefreshing(false);
                            int count=response.body().getCount();
                            totalPages=count/10;
                            if(RingtoneActivity.this.page<=totalPages){
                                RingtoneActivity.this.page = RingtoneActivity.this.page + 1;
                            }else {
                                isLastPage = true;
                            }
                            // A zero count shows a toast and leaves the current list on screen.
                            // isLastPage is already set, because page 1 is greater than a
                            // totalPages of 0.
                            if (count!=0) {
                                if (response.body().getStatus().equals("Success")) {
                                    if (page == 1) {
                                        wallpapers.clear();
                                        for (RingtonePojo.wallpapers u : response.body().getWallpapers()) {
                                            wallpapers.add(u);
                                        }
                                    } else {
                                        wallpapers.addAll(response.body().getWallpapers());
                                    }
                                    setData(wallpapers);
                                }
                            }else{
                                Toast.makeText(getApplicationContext(),"Your Enter Text not match with valid Ringtone.",Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<RingtonePojo> call, Throwable t) {
                        Log.d("response1", t.toString());
                        Toast.makeText(getApplicationContext(),"Your Enter Text not match with valid Ringtone.",Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        isLoading=false;
                        refreshlayout.setRefreshing(false);
                    }
                });
            }else {
                Toast.makeText(getApplicationContext(), "Please enter valid Text to search.", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                isLoading=false;
                refreshlayout.setRefreshing(false);
            }
        }else if(action.equals("catwallpapers")){
            // The category listing sends the category id held in filter. Its response is handled
            // like a search, including the toast for an empty result.
            API.getClient(utility.BASE_URL).getRingtoneByCatId(action,filter,page).enqueue(new Callback<RingtonePojo>() {
                @Override
                public void onResponse(Call<RingtonePojo> call, Response<RingtonePojo> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        isLoading=false;
                        refreshlayout.setRefreshing(false);
                        int count=response.body().getCount();
                        totalPages=count/10;
                        if(RingtoneActivity.this.page<=totalPages){
                            RingtoneActivity.this.page = RingtoneActivity.this.page + 1;
                        }else {
                            isLastPage = true;
                        }
                        if (count!=0) {
                            if (response.body().getStatus().equals("Success")) {
                                if (page == 1) {
                                    wallpapers.clear();
                                    for (RingtonePojo.wallpapers u : response.body().getWallpapers()) {
                                        wallpapers.add(u);
                                    }
                                } else {
                                    wallpapers.addAll(response.body().getWallpapers());
                                }
                                setData(wallpapers);
                            }
                        }else{
                            Toast.makeText(getApplicationContext(),"Your Enter Text not match with valid Ringtone.",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<RingtonePojo> call, Throwable t) {
                    Log.d("response1", t.toString());
                    Toast.makeText(getApplicationContext(),"Your Enter Text not match with valid Ringtone.",Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    isLoading=false;
                    refreshlayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Receives the activity's own wallpaper list, the same instance that page responses fill.
     */
    private void setData(List<Object> wallpapers) {
        SharedPreferences sp=getSharedPreferences("appdata", MODE_PRIVATE);
        int catsize= wallpapers.size();
        // Up to 10 items, which is one page, the two-column grid and a new adapter are built, so
        // the list starts again from the top. Above that only the adapter built earlier is
        // notified, so adapter must already exist from a first-page load.
        if (catsize<=10) {
            grid = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(grid);
            adapter = new AdopterRingtone(this, wallpapers);
            recyclerView.setAdapter(adapter);
            // Each new adapter needs the listener attached again, or taps would not reach
            // onItemClick.
            adapter.setClickListener(this);
            adapter.notifyDataSetChanged();
        }else{
            // For example, page 1 with 10 items rebuilds the adapter. Appending page 2 brings the
            // list to 20, so only a change notification is sent and the scroll position stays.
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onStop() {

        super.onStop();
    }
    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    /**
     * Picks an ad in order of precedence: a loaded rewarded ad, else a loaded interstitial, else
     * none. With an ad, the detail screen opens only after the ad is dismissed; with none, it
     * opens at once.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mRewardedAd != null) {
            // The reward callback is empty, so the item opens on dismissal whether or not a reward
            // was earned.
            mRewardedAd.show(RingtoneActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                }
            });
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    try {
                        // The detail screen gets the tapped grid position and mode 0 as extras.
                        Intent i = new Intent(RingtoneActivity.this, ImageViewFullWallpaper.class);
                        i.putExtra("pos", position);
                        i.putExtra("mode", 0);
                        // The list reaches the next screen through a static field rather than the
                        // intent. The cast holds because wallpapers is created as an ArrayList.
                        utility.wallpapers = (ArrayList<Object>) wallpapers;
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        RingtoneActivity.this.startActivity(i);
                        overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    mRewardedAd = null;
                    // Clearing the field before calling onItemClick again makes the retry move on
                    // to the interstitial or to the direct launch instead of repeating this ad.
                    onItemClick(view, position);
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }

                @Override
                public void onAdClicked() {
                    // Called when ad is clicked.
                }
            });
        } else if (mInterstitialAd != null) {
            // Handled like the rewarded ad. On dismissal the detail screen opens and the field is
            // cleared, so onResume must load a new ad before another one can show.
            mInterstitialAd.show(RingtoneActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    try {
                        Intent i = new Intent(RingtoneActivity.this, ImageViewFullWallpaper.class);
                        i.putExtra("pos", position);
                        i.putExtra("mode", 0);
                        utility.wallpapers = (ArrayList<Object>) wallpapers;
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        RingtoneActivity.this.startActivity(i);
                        overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    mInterstitialAd = null;
                    onItemClick(view, position);
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }

                @Override
                public void onAdClicked() {
                    // Called when ad is clicked.
                }
            });
        } else {
            try {
                // With no ad loaded, the detail screen opens at once with the same extras and the
                // same shared list.
                Intent i = new Intent(RingtoneActivity.this, ImageViewFullWallpaper.class);
                i.putExtra("pos", position);
                i.putExtra("mode", 0);
                utility.wallpapers = (ArrayList<Object>) wallpapers;
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RingtoneActivity.this.startActivity(i);
                overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the offline dialog on a transparent window background so that only the inflated layout
     * is drawn. The yes button retries: when online, it restarts the current action unfiltered
     * from page 1 with the refresh spinner running. When still offline, it opens a new copy of
     * this dialog and then dismisses the current one.
     */
    private void noInternet() {
        AlertDialog alertDialog = new AlertDialog.Builder(RingtoneActivity.this).create();
        alertDialog.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.no_internet, null);
        alertDialog.setView(convertView);
        Button yes = convertView.findViewById(R.id.btn_yes);
        Button no = convertView.findViewById(R.id.btn_no);
        TextView t = convertView.findViewById(R.id.txt1);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (utility.isInternetAvailable(RingtoneActivity.this)) {
                        refreshlayout.setRefreshing(true);
                        if (wallpapers != null) {
                            page = 1;
                            isLastPage = false;
                            // No second request starts while one is already in flight.
                            if (!isLoading) {
                                isLoading = true;
                                getData(action,"",page,mode);
                            }
                        } else {
                            if (!isLoading) {
                                isLoading = true;
                                getData(action,"",page,mode);
                            }
                        }
                    } else {
                        refreshlayout.setRefreshing(false);
                        noInternet();
                    }
                    alertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            alertDialog.show();
        }


    }

    /**
     * Pull-to-refresh restarts from page 1 and works out action and mode again from the screen. An
     * empty search box reloads all items, a set filterKeyword reloads that category, and otherwise
     * the typed text is searched again. Offline, it only stops the spinner. While a request is
     * running it starts nothing, and that request's callback stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (utility.isInternetAvailable(RingtoneActivity.this)) {
            refreshlayout.setRefreshing(true);
            if (wallpapers != null) {
                page = 1;
                isLastPage = false;
                if (!isLoading) {
                    isLoading = true;
                    if (searchText.getText().toString().equals("")){
                        mode = true;
                        action = "wallpapers";
                        getData("wallpapers","",page,mode);
                        hideKeyboardFrom(RingtoneActivity.this,searchText);
                    }else {
                        if (!filterKeyword.equals("")) {
                            mode = false;
                            action = "catwallpapers";
                            getData("catwallpapers",filterKeyword,page,mode);
                            hideKeyboardFrom(RingtoneActivity.this,searchText);
                        } else {
                            mode = false;
                            action = "searchwallpapers";
                            getData("searchwallpapers",searchText.getText().toString(),page,mode);
                            hideKeyboardFrom(RingtoneActivity.this,searchText);
                        }
                    }
                }
            } else {
                if (!isLoading) {
                    isLoading = true;
                    if (searchText.getText().toString().equals("")){
                        mode = true;
                        action = "wallpapers";
                        getData("wallpapers","",page,mode);
                        hideKeyboardFrom(RingtoneActivity.this,searchText);
                    }else {
                        if (!filterKeyword.equals("")) {
                            mode = false;
                            action = "catwallpapers";
                            getData("catwallpapers",filterKeyword,page,mode);
                            hideKeyboardFrom(RingtoneActivity.this,searchText);
                        } else {
                            mode = false;
                            action = "searchwallpapers";
                            getData("searchwallpapers",searchText.getText().toString(),page,mode);
                            hideKeyboardFrom(RingtoneActivity.this,searchText);
                        }
                    }
                }
            }
        } else {
            refreshlayout.setRefreshing(false);
        }

    }
    /**
     * Shows a two-button dialog that switches the displayed strings. No selects the ...1 resources
     * and the langg2 icon and stores true in "l"; yes selects the ...hn resources and the langg1
     * icon and stores false. The header views and search hint change at once, and onCreate and
     * showCategoryMenu read the stored flag later.
     */
    private void showLanguageDialog(ImageButton languageButton,TextView titleText,TextView subtitleText) {
        AlertDialog alertDialog = new AlertDialog.Builder(RingtoneActivity.this).create();
        alertDialog.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.update, null);
        alertDialog.setView(convertView);
        Button yes = convertView.findViewById(R.id.btn_yes);
        Button no = convertView.findViewById(R.id.btn_no);
        TextView t1 = convertView.findViewById(R.id.txt1);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageButton.setImageResource(R.drawable.langg2);
                titleText.setText(R.string.app_name_show1);
                subtitleText.setText(R.string.app_name_show2);
                searchText.setHint(R.string.search1);
                // the adapter exists only once data has been loaded
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                SharedPreferences preferences = getSharedPreferences("lang", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // apply writes to disk asynchronously, but the in-memory value changes at once, so
                // showCategoryMenu sees the new choice straight away.
                editor.putBoolean("l",true);
                editor.apply();
                alertDialog.dismiss();
            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageButton.setImageResource(R.drawable.langg1);
                titleText.setText(R.string.app_name_showhn1);
                subtitleText.setText(R.string.app_name_showhn2);
                searchText.setHint(R.string.search2);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                SharedPreferences preferences = getSharedPreferences("lang", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("l",false);
                editor.apply();
                alertDialog.dismiss();
            }
        });
        if (!isFinishing()) {
            alertDialog.show();
        }

    }
    /**
     * Starts the system speech recognizer in free-form mode with request code 11, and the result
     * comes back in onActivityResult. A launch failure, such as no recognizer being available, is
     * caught and only logged.
     */
    private void getSpeechInput() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Voice searching...");
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Builds the category menu from utility.categories. The label shown for each entry follows the
     * "l" flag.
     */
    private void showCategoryMenu() {
        SharedPreferences setting = getSharedPreferences("lang", MODE_PRIVATE);
        boolean lang = setting.getBoolean("l", false);
        PopupMenu popupMenu = new PopupMenu(RingtoneActivity.this, categoryButton);
        try {

            // Each category is added with its list index as both group id and order, and item id 1
            // for every entry. The click handler therefore finds the category by group id.
            for (int i = 0; i < utility.categories.size(); i++) {
                if (lang) {
                    popupMenu.getMenu().add(i, 1, i, utility.categories.get(i).getCatenglish());
                } else {
                    popupMenu.getMenu().add(i, 1, i, utility.categories.get(i).getCategory());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        mode = false;
                        action = "catwallpapers";
                        page = 1;
                        isLastPage = false;
                        // the group id of each item is its index in the category list
                        HomePojo.appcategory category = utility.categories.get(item.getGroupId());
                        // The category id becomes filterKeyword so that paging and refresh stay on
                        // this category, while the box shows the label. Setting that non-empty
                        // text fires the text watcher, which only darkens the clear icon.
                        filterKeyword = category.getId();
                        searchText.setText(item.getTitle());
                        // Moves the cursor to the end of the inserted label.
                        searchText.setSelection(searchText.getText().length());
                        getData(action, category.getId(), page, mode);
                        hideKeyboardFrom(RingtoneActivity.this, searchText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            popupMenu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
