/*
 * Shows a daily list of match predictions fetched as JSON arrays from a remote API, and lets the
 * user switch algorithm, day and history mode through a navigation drawer and next/back buttons.
 * The methods share state held in currentDate, dayOffset, history and the static fields of valu.
 * get_From_Server builds a URL from that state, clears the list and queues a Volley request; the
 * request's callback fills sampleEnt and installs a new CustomAdapter. A coin balance kept in the
 * default SharedPreferences is shown on coinButton and grows after a fully watched rewarded video.
 * A separate bonus flow fetches bonus notices and a bonus list, and banner, interstitial and
 * rewarded ads are created in onCreate and released in onDestroy.
 */
package ge.memny.MagicBetAnalyser2020;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ge.memny.MagicBetAnalyser2020.App.AppController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity holds both the screen state and the network callbacks; its anonymous listeners read
 * and write its fields directly, so each response is applied to whatever state the activity has
 * when it arrives.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{
    private final String TAG = AudienceNetworkActivity.class.getSimpleName();
    private AdView adView;
    /**
     * Replaced as a whole by each successful list response, with its length equal to the returned
     * array's length, and then handed to the adapter.
     */
    public static SampleEntity[] sampleEnt;
    public static EntityNews[] newsEnt;
    ListView lv;
    TextView HeadView;
    AppCompatImageButton bonus;
    public int StatusAlg=0;
    /**
     * Overwritten by get_From_Server or get_From_ServerBonus before each list request, so this
     * first value matters only if read before either runs.
     */
    String url="http://tips-api.example/api2/select.php?status=2&dateD=30.05.2018";
    public TextView dateView;
    /**
     * Days between currentDate and today. In live mode nextClick and backClick keep it within
     * 0..3; history mode starts it at -1 and caps it there, with no lower bound.
     */
    int dayOffset=0;
    /**
     * The day being shown; get_From_Server formats it as dd.MM.yyyy for the query and for
     * dateView.
     */
    Date currentDate;
    /**
     * Selects the history endpoints and changes how the "procent" field is read; it also picks
     * which limits nextClick and backClick apply.
     */
    boolean history=false;
    TextView info;
    /**
     * Shows the coin balance and is passed to every CustomAdapter built here.
     */
    Button coinButton;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    private InterstitialAd interstitialAdBonus;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        info = findViewById(R.id.InfoView);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Starting at the current time makes the first request ask for today.
        currentDate=new Date();
        // The "PREFERENCE" file holds only the firstrun flag, while NewId and Coin live in the
        // default preferences, so the two stores are read separately.
        SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        if (settings.getBoolean("firstrun", true)) {
            // Shows the disclaimer built by onCreateDialog; on first run no list is fetched here,
            // because only that dialog's Agree button calls get_From_Server, and alertInfo is
            // skipped.
            showDialog(0);
            // first run: reset the news id and grant the starting coins
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // NewId is the last news id the user acknowledged with OK; alertInfo sends it to the
            // news endpoint.
            editor.putInt("NewId", 0);
            editor.putInt("Coin", 11);
            editor.apply();
        }
        else{
            // Later launches load the list at once and then check for news.
            get_From_Server();
            alertInfo();
        }


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of 9 applies only when Coin is absent; after a first run the 11 written just
        // above is read, because apply updates the in-memory preferences at once.
        int curCoins = prefs.getInt("Coin", 9);
        coinButton=findViewById(R.id.CoinB);
        coinButton.setText(String.valueOf(curCoins));


        // Only the listener set in offerVideo drives this ad, so nothing loads until the user
        // presses Watch Now.
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_REWARDED_PLACEMENT_ID");
        coinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 tells the completion callback to add coins instead of fetching bonus
                // info.
                offerVideo("", "Please Watch The video To get COINS ",1);
            }
        });

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50 );

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        adView.setAdListener(adListener);
        // The banner listener's callbacks are empty, so load failures change nothing on screen.
        adView.loadAd();

        // fullScreen
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
// Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // Showing on load means each later interstitialAd.loadAd call, from navigation or the
            // day buttons, shows an ad as soon as it is ready.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // fullScr_Bonus
        interstitialAdBonus = new InterstitialAd(this, "YOUR_BONUS_INTERSTITIAL_PLACEMENT_ID");
// Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListenerBonus = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // The bonus info request is queued before the ad is shown, so its dialogs or list can
            // arrive behind the ad.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                BonusInfoGet();
                interstitialAdBonus.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

// Set the listener to use the listeners you have defined
        interstitialAdBonus.setAdListener(interstitialAdListenerBonus);
        // Only the main interstitial is loaded here; the bonus interstitial only gets its
        // listener.
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();


    }
    /**
     * Asks the news endpoint for items after the stored NewId and shows one non-cancelable dialog
     * per returned item. OK stores that item's ID so later launches pass it on, while SHOW LATER
     * stores nothing and the item can come back. With items 5 and 6, pressing OK on 6 and then on
     * 5 leaves NewId at 5, because the last press wins.
     */
    private void alertInfo()
    {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int newId = prefs.getInt("NewId", 0);

        String alertUrl="http://tips-api.example/api2/SelectNews2.php?id="+newId;
        JsonArrayRequest req = new JsonArrayRequest(alertUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONArray jsonArray = new JSONArray(
                                    response.toString());
                            newsEnt =new EntityNews[jsonArray.length()];

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject userData = jsonArray.getJSONObject(i);
                                // Declared final so the OK listener can capture this item's id.
                                final int newsId=userData.getInt("ID");
                                // self() is needed because `this` here is the response listener,
                                // not the activity.
                                AlertDialog.Builder builder = new AlertDialog.Builder(self());
                                builder.setMessage("NEW INFO: \n"+userData.getString("info"))
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(self()).edit();
                                                editor.putInt("NewId", newsId);
                                                editor.apply();
                                            }
                                        })
                                        .setNegativeButton("SHOW LATER", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();

                            }
                        } catch (JSONException e) {
                            // A parse error is only logged; any dialogs already shown for earlier
                            // items stay up.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req, "json_array_req");
        // The request runs asynchronously; this pause blocks the calling thread for 200 ms and
        // does not wait for the response.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Fills the list with ten identical fixed rows; any exception during this replaces them with
     * an empty array so the list still gets an adapter.
     */
    private void LoadListParameters(String param)
    {
        try {
            lv = findViewById(R.id.listView);
            sampleEnt = new SampleEntity[10];
            SampleEntity listItem;
            for (int i = 0; i < 10; i++   )
            {
                listItem = new SampleEntity();
                listItem.startTime="10:00";
                listItem.teams="University of Queensland \n Virginia United";
                listItem.procentText="A1: 30% \n \nA2: 45%";
                listItem.bet="<2.5";
                sampleEnt[i]=listItem;
            }
            lv.setAdapter(new CustomAdapter(this, sampleEnt,coinButton));
        }
        catch (Exception e)
        {
            sampleEnt=new SampleEntity[0];
            lv.setAdapter(new CustomAdapter(this, sampleEnt,coinButton));
        }
    }
    /**
     * Builds the disclaimer for every id; showDialog(0) comes from onCreate on first run and from
     * the settings menu item. Agree stores firstrun=false with a synchronous commit and then
     * fetches the list. Disagree keeps firstrun=true so the disclaimer returns on the next launch,
     * then ends the process.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("LEGAL DISCLAIMER: \n" +
                "We urge you not to play but our goal is to help people, if you think that game is your Inseparable part we are on the way to help, we will find most profitable ways for you.\n" +
                "\nWe would like to warn you that it is based on mathematical algorithm. Which just allows you to predict.\n" +
                "But that does not mean that the result will always be positive")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                                .edit()
                                .putBoolean("firstrun", false)
                                .commit();
                        get_From_Server();

                    }
                })
                .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                                .edit()
                                .putBoolean("firstrun", true)
                                .commit();
                        System.exit(0);
                    }
                });
        return builder.create();
    }
    /**
     * Back first closes an open drawer and only otherwise leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Settings shows the disclaimer again. About, News and Help start activities with CLEAR_TASK
     * together with NEW_TASK, which clears this task, so returning here recreates the activity and
     * runs onCreate again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            showDialog(0);
        } else if (id == R.id.action_about) {
            Intent myIntent = new Intent(self(), aboutActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        } else if (id == R.id.action_News) {
            Intent myIntent = new Intent(self(), NewsActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        }
        else if (id == R.id.HelfUs) {
            Intent myIntent = new Intent(this, HelpusActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        }
        else if (id == R.id.action_exit) {
            exitApp();
        }
        // Returns the superclass result rather than true, even for handled items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each algorithm item sets valu.status to 0, 1 or 2. Live items reset to today with offset 0
     * only when leaving history mode, so switching algorithm in live mode keeps the day being
     * browsed. History items move to yesterday with offset -1 only when coming from live mode, so
     * switching inside history keeps the day. Every item also starts an interstitial load.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        HeadView = findViewById(R.id.textView2);
        int id = item.getItemId();

        if (id == R.id.comboAlg)
        {
            valu.status=0;
            if( history)
            {
                dayOffset =0;
                history=false;
                currentDate=new Date();
            }
            get_From_Server();
            HeadView.setText("Combo Algorithm");
            interstitialAd.loadAd();



        } else if (id == R.id.alg1)
        {
            valu.status=1;
            if( history)
            {
                dayOffset =0;
                history=false;
                currentDate=new Date();
            }
            get_From_Server();
            HeadView.setText("Algorithm 1");
            interstitialAd.loadAd();

        } else if (id == R.id.alg2) {
            valu.status=2;
            if( history)
            {
                dayOffset =0;
                currentDate=new Date();
                history=false;
            }
            // Setting the header after starting the request makes no difference, since the
            // response arrives later.
            HeadView.setText("Algorithm 2");
            get_From_Server();
            interstitialAd.loadAd();
        } else if (id == R.id.h1) {
            valu.status=0;
            if( !history)
            {
                dayOffset =-1;
                currentDate=new Date();
                Calendar c = Calendar.getInstance();
                c.setTime(currentDate);
                c.add(Calendar.DATE, -1);
                currentDate = c.getTime();

                history=true;
            }
            get_From_Server();
            HeadView.setText("History: Combo Algorithm");
            interstitialAd.loadAd();
        }
        else if (id == R.id.h2) {
            valu.status=1;
            if( !history)
            {
                dayOffset =-1;
                currentDate=new Date();
                history=true;
                Calendar c = Calendar.getInstance();
                c.setTime(currentDate);
                c.add(Calendar.DATE, -1);
                currentDate = c.getTime();
            }
            get_From_Server();
            HeadView.setText("History: Algorithm 1");
            interstitialAd.loadAd();
        }
        else if (id == R.id.h3) {
            valu.status=2;
            if( !history)
            {
                dayOffset =-1;
                currentDate=new Date();
                history=true;
                Calendar c = Calendar.getInstance();
                c.setTime(currentDate);
                c.add(Calendar.DATE, -1);
                currentDate = c.getTime();
            }
            HeadView.setText("History: Algorithm 2");
            get_From_Server();
            interstitialAd.loadAd();

        }
        else if (id == R.id.bonus) {
            // Bonus sets history without touching currentDate or dayOffset, so
            // get_From_ServerBonus uses the history endpoint. A history item chosen next keeps the
            // current day, because history is already true.
            history=true;


            HeadView.setText("Result of BONUS");
            get_From_ServerBonus();
            interstitialAd.loadAd();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Lets the anonymous listeners in this class reach the activity as a Context.
     */
    public final MainActivity self()
    {
        return MainActivity.this;
    }
    /**
     * In history mode a step forward is allowed only while dayOffset is below -1, so going -3 → -2
     * → -1 stops at yesterday. In live mode it is allowed while below 3, covering today to
     * today+3. Only live mode starts an interstitial load, even when already at the limit.
     */
    public void nextClick(View v)
    {
        if(history){
            if(dayOffset >= -1)
            {
            }
            else
            {
                NextPosition();
                dayOffset++;
            }
        }
        else
        {
            if(dayOffset >= 3)
            {
            }
            else
            {
                NextPosition();
                dayOffset++;
            }
            interstitialAd.loadAd();
        }

    }
    /**
     * History mode steps back with no limit; live mode stops at offset 0, which is today.
     */
    public void backClick(View v)
    {
        if(history)
        {

                BackPosition();
                dayOffset--;

        }
        else
        {
            if(dayOffset <=0)
            {
            }
            else {
                BackPosition();
                dayOffset--;
            }
            interstitialAd.loadAd();
        }

    }

    /**
     * Calendar.add rolls over month and year ends, then the list for the new day is fetched;
     * dayOffset is not part of the query, so the caller updating it afterwards does not change the
     * request.
     */
    void NextPosition()
    {
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.DATE, 1);
        currentDate = c.getTime();
        get_From_Server();
    }
    /**
     * Same as NextPosition but one day earlier.
     */
    void BackPosition()
    {
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.DATE, -1);
        currentDate = c.getTime();
        get_From_Server();
    }

    /**
     * Hides the info text, zeroes the counters and removes the adapter so the previous rows vanish
     * while loading, shows the date, then queues the request. Each row needs id, sTime, gr1, gr2,
     * procent, ind and liga, plus procent2 for live status 0. A missing key throws JSONException,
     * which is only logged, so the list stays empty.
     */
    void get_From_Server()
    {   info.setVisibility(View.INVISIBLE);
        // Zeroing maxCount lets the error listener below tell that this request produced no rows.
        valu.maxCount =0;
        valu.winCount =0;
        dateView = findViewById(R.id.textView3);
        lv = findViewById(R.id.listView);
        lv.setAdapter(null);
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String strCurrentDate = dateFormat.format(currentDate);
        dateView .setText(strCurrentDate);

        // For status 1 in live mode with a +4 h zone, this gives
        // select2.php?status=1&dateD=<dd.MM.yyyy>&Tzone=GMT04.
        if(history)
            url="http://tips-api.example/api2/history2.php?status="+ valu.status +"&dateD="+strCurrentDate+"&Tzone="+getCurrentTimezoneOffset();
        else
            url="http://tips-api.example/api2/select2.php?status="+ valu.status +"&dateD="+strCurrentDate+"&Tzone="+getCurrentTimezoneOffset();

        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONArray jsonArray = new JSONArray(
                                    response.toString());
                            sampleEnt =new SampleEntity[jsonArray.length()];
                            valu.maxCount=jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject userData = jsonArray.getJSONObject(i);
                                SampleEntity listItem = new SampleEntity();
                                listItem.id=userData.getString("id");

                                listItem.startTime=userData.getString("sTime");

                                listItem.teams=userData.getString("gr1")+"\n"+userData.getString("gr2");
                                // History rows carry the result text in "procent", and it is used
                                // both as the score and as the shown text.
                                if(history) {
                                    listItem.score=userData.getString("procent");
                                    listItem.procentText=userData.getString("procent");
                                }
                                else {
                                    // Status 0 carries two percentages, so "30" and "45" become
                                    // "A1: 30%\nA2: 45%"; other statuses show one value, such as
                                    // "62%".
                                    if (valu.status == 0) {
                                        listItem.procent = Double.valueOf(userData.getString("procent"));
                                        listItem.procent2 = Double.valueOf(userData.getString("procent2"));
                                        listItem.procentText = "A1: " + userData.getString("procent") + "%" + "\n" + "A2: " + userData.getString("procent2") + "%";
                                    } else {
                                        listItem.procent = Double.valueOf(userData.getString("procent"));
                                        listItem.procent2 = 0.0;
                                        listItem.procentText = userData.getString("procent") + "%";
                                    }
                                }

                                // The sign of ind picks the label: 0.8 gives ">2.5\nGoal", while 0
                                // or a negative value gives "<2.5\nGoal".
                                double ind=Double.valueOf(userData.getString("ind"));
                                listItem.ind=ind;
                                if(ind>0)
                                    listItem.bet=">" + "2.5" + "\n" + "Goal";
                                else
                                    listItem.bet="<2.5"+"\n"+"Goal";
                                // Each row carries the mode it was loaded in, so CustomAdapter
                                // receives it per item.
                                listItem.history=history;
                                listItem.liga=userData.getString("liga");
                                sampleEnt[i]=listItem;
                            }
                            // The adapter is installed only after the whole array has parsed; a
                            // failure part way leaves the list cleared.
                            lv.setAdapter(new CustomAdapter(self(), sampleEnt,coinButton));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message appears only if no rows were counted for this request.
                if(valu.maxCount==0)
                {
                    info.setVisibility(View.VISIBLE);
                    info.setText("There is no data for this Algorithm");
                }
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req, "json_array_req");
        try {
            Thread.sleep(200);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Puts the offset string, such as GMT04, in the activity title.
     */
    private void GetZoneTime()
    {
        setTitle(getCurrentTimezoneOffset());
    }
    /**
     * Takes the default zone's offset at the current instant, so daylight saving is included. Only
     * whole hours reach the result, as two digits with a leading "-" for negative zones: +4 h
     * gives GMT04, -5 h gives GMT-05, and +5:30 gives GMT05.
     */
    public String getCurrentTimezoneOffset() {

        TimeZone tz = TimeZone.getDefault();
        int offsetInMillis = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());

        String offset = String.format("%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = "GMT" + (offsetInMillis >= 0 ? "" : "-") + offset;

        return offset;
    }
    /**
     * Releases each ad object that was created before the activity goes away.
     */
    @Override
    protected void onDestroy()
    {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (interstitialAdBonus != null) {
            interstitialAdBonus.destroy();
        }
        if(rewardedVideoAd!=null)
        {
            rewardedVideoAd.destroy();
            rewardedVideoAd=null;
        }
        super.onDestroy();
    }
    /**
     * finish() alone would leave the process running; System.exit ends it right after.
     */
    public void exitApp()
    {
        MainActivity.this.finish();
        System.exit(0);

    }
    /**
     * Replaces the rewarded ad with one for the bonus placement and offers it with type 0. Because
     * the field is replaced, a later coin-button offer also uses this bonus ad object.
     */
    public void BonusClic(View v)
    {
        rewardedVideoAd.destroy();
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_BONUS_REWARDED_PLACEMENT_ID");
        offerVideo("","Please watch the video to see the bonus",0);


    }
    public void bonusC(View v)
    {
    }
    /**
     * A non-cancelable dialog with only an OK button; the two texts are joined with a space and a
     * line break.
     */
    public void showInfo(String text,String textB)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(self());
        builder.setMessage(text+" \n"+textB)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Fetches bonus notices. An item with id 1 switches to live mode and loads the bonus list, and
     * any other id shows its info text, so [{id:1},{id:2}] does both. A JSON error is shown to the
     * user in a dialog with the exception message.
     */
    private void BonusInfoGet()
    {

        String alertUrl="http://tips-api.example/api2/bonusnews.php";
        JsonArrayRequest req = new JsonArrayRequest(alertUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONArray jsonArray = new JSONArray(
                                    response.toString());
                            newsEnt =new EntityNews[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject userData = jsonArray.getJSONObject(i);
                                if(userData.getInt("id")==1)
                                {
                                    // Clearing history first makes get_From_ServerBonus pick the
                                    // select3 endpoint.
                                    history=false;
                                    get_From_ServerBonus();
                                }
                                else
                                    showInfo("BONUS INFO:", userData.getString("info"));
                            }
                        } catch (JSONException e) {
                            showInfo("",e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req, "json_array_req");
        try {
            Thread.sleep(200);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Cancelable offer dialog; only Watch Now attaches a listener and loads the ad, which is shown
     * as soon as it loads. A fully watched video runs BonusInfoGet for type 0 and adds 7 coins for
     * any other type. Each Watch Now replaces the listener on the same ad object, so the latest
     * type decides the reward.
     */
    public void offerVideo(String title,String text,final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(self());
        builder.setMessage(title + " \n" + text)
                .setCancelable(true)
                .setPositiveButton("Watch Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Rewarded video ad failed to load
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Rewarded video ad is loaded and ready to be displayed
                                rewardedVideoAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Rewarded video ad clicked
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Rewarded Video View Logging
                            }

                            @Override
                            public void onRewardedVideoCompleted() {
                                // Called after a video has been viewed completely so the reward should be given
                                if(type==0)
                                    BonusInfoGet();
                                else
                                {
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(self());

                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(self()).edit();
                                    // Reads the balance and writes it back plus 7; apply updates
                                    // the in-memory value at once, so the read below sees it: 11
                                    // becomes 18, and a missing Coin becomes 9+7=16.
                                    int curCoins = prefs.getInt("Coin", 9);
                                    editor.putInt("Coin", curCoins+7);
                                    editor.apply();
                                    int coin = prefs.getInt("Coin", 0);
                                    coinButton.setText(String.valueOf(coin));
                                }
                            }

                            @Override
                            public void onRewardedVideoClosed() {

                            }
                        });

                        rewardedVideoAd.loadAd();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }
    /**
     * Works like get_From_Server but always asks for status 4 with no date or zone in the query,
     * although the date is still shown. The bet text comes from the server instead of being
     * derived from ind. The status-0 parsing branch still checks valu.status, which holds the last
     * algorithm selected, not 4.
     */
    void get_From_ServerBonus()
    {   info.setVisibility(View.INVISIBLE);
        valu.maxCount =0;
        valu.winCount =0;
        dateView = findViewById(R.id.textView3);
        lv = findViewById(R.id.listView);
        lv.setAdapter(null);
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String strCurrentDate = dateFormat.format(currentDate);
        dateView .setText(strCurrentDate);

        if(history) {

            // Only the history branch changes the header; HeadView is assigned in
            // onNavigationItemSelected.
            HeadView.setText("BONUS (Time: GMT+4)");
            url = "http://tips-api.example/api2/history3.php?status=" + 4;
        }
        else
            url="http://tips-api.example/api2/select3.php?status="+ 4;

        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONArray jsonArray = new JSONArray(
                                    response.toString());
                            sampleEnt =new SampleEntity[jsonArray.length()];
                            valu.maxCount=jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject userData = jsonArray.getJSONObject(i);
                                SampleEntity listItem = new SampleEntity();
                                listItem.id=userData.getString("id");
                                listItem.startTime=userData.getString("sTime");

                                listItem.teams=userData.getString("gr1")+"\n"+userData.getString("gr2");
                                if(history) {
                                    listItem.score=userData.getString("procent");
                                    listItem.procentText=userData.getString("procent");
                                }
                                else {
                                    if (valu.status == 0) {
                                        listItem.procent = Double.valueOf(userData.getString("procent"));
                                        listItem.procent2 = Double.valueOf(userData.getString("procent2"));
                                        listItem.procentText = "A1: " + userData.getString("procent") + "%" + "\n" + "A2: " + userData.getString("procent2") + "%";
                                    } else {
                                        listItem.procent = Double.valueOf(userData.getString("procent"));
                                        listItem.procent2 = 0.0;
                                        listItem.procentText = userData.getString("procent") + "%";
                                    }
                                }

                                listItem.ind=Double.valueOf(userData.getString("ind"));
                                // Unlike the regular list, the bet label is taken as sent by the
                                // server.
                                listItem.bet=userData.getString("bet");
                                listItem.history=history;
                                listItem.liga=userData.getString("liga");
                                sampleEnt[i]=listItem;
                            }
                            lv.setAdapter(new CustomAdapter(self(), sampleEnt,coinButton));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(valu.maxCount==0)
                {
                    info.setVisibility(View.VISIBLE);
                    info.setText("There is no data for this Algorithm");
                }
            }
        });
        AppController.getInstance().addToRequestQueue(req, "json_array_req");
        try {
            Thread.sleep(200);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
}
