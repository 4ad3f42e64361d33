/*
 * Shows a swipeable pager of clock designs from a shared list. It lets the user spend stored coins
 * to download a design's five images into app-private storage, and applies a downloaded design as
 * the current clock. The ids of bought designs are kept as a Gson JSON list in default shared
 * preferences, and that list decides for each page whether the download or the preview button
 * shows. When coins fall short, a dialog offers a rewarded video, taken from Google Mobile Ads
 * first and Facebook second; a video that completes and then closes adds 7 to 12 coins. The coin
 * balance lives in Shared_prefrence and is copied into the coin text view after every change.
 */
package com.garvivex.luxuryclock.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvivex.luxuryclock.Adapter.MoreClockImgAdapter;
import com.garvivex.luxuryclock.Cdiag.CDiag;
import com.garvivex.luxuryclock.Cdiag.CdConst;
import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.InterAdClass;
import com.garvivex.luxuryclock.Utility.Item_clock;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

/**
 * Opened with an int extra "pos" naming the page to start on; getExtras() must not be null or
 * onCreate throws.
 */
public class MoreClockImgActivity extends AppCompatActivity {

    Toolbar toolbar;
    ViewPager pager;
    /**
     * Same list object as EngConfig.mainimglist and shared with the pager adapter, so page indexes
     * are list indexes.
     */
    ArrayList<Item_clock> clockList;
    String folderPath;
    Button downloadButton,previewButton;
    TextView priceText,coinText;
    ProgressBar progressBar;
    /**
     * currentPos is the page whose price is shown and whose id is checked against the saved list;
     * price is that clock's coin cost; selectedPos is the page current when download was tapped.
     */
    int currentPos,price,selectedPos;
    ImageView coinImageView,coinGifView;
    RewardedVideoAd rewardedAd;
    /**
     * rewarded is set by either ad's completion callback and consumed by adcomplete; noInternet
     * records that the user once asked for coins while offline, so later misses reload both ads.
     */
    boolean rewarded = false, noInternet = false;
    Dialog dialog;
    int startPos;
    /**
     * Second rewarded source, shown only when the Google one is not loaded.
     */
    com.facebook.ads.RewardedVideoAd fbRewardedAd;
    InterAdClass interAd;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreclockimg);
        pager = findViewById(R.id.vpager);
        downloadButton = findViewById(R.id.download);
        priceText = findViewById(R.id.cointext);
        coinImageView = findViewById(R.id.coin);
        coinGifView = findViewById(R.id.coin);
        coinText = findViewById(R.id.tv);
        progressBar = findViewById(R.id.prgressbar);
        previewButton = findViewById(R.id.preview);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        interAd=new InterAdClass(MoreClockImgActivity.this,2);


        // Both rewarded ads start loading here, so one may be ready by the time the user runs
        // short of coins.
        myAdLoad(MoreClockImgActivity.this);
        myFbAdLoad(MoreClockImgActivity.this);
        Glide.with(MoreClockImgActivity.this).load(R.drawable.flip_con).asGif().into(coinGifView);

        // The header balance is read straight from preferences.
        int coinCount= Shared_prefrence.getCOint_text(getBaseContext());

        coinText.setText(coinCount+"");

        startPos = getIntent().getExtras().getInt("pos");

        clockList = EngConfig.mainimglist;

        MoreClockImgAdapter image_pager = new MoreClockImgAdapter(clockList, this);

        pager.setAdapter(image_pager);

        pager.setCurrentItem(startPos);

        // The price shown at start is that of the starting page.
        currentPos = pager.getCurrentItem();
        price = clockList.get(currentPos).getCoin();

        Glide.with(MoreClockImgActivity.this).load(R.drawable.flip_con).asGif().into(coinImageView);
        priceText.setText(price + "");


        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ids are numeric strings, and a non-numeric id throws NumberFormatException here;
                // the number names the file looked up in each image folder below.
                int pos = Integer.parseInt(clockList.get(pager.getCurrentItem()).getId());

                String clockpath = getFilesDir() + "/clock/" +String.valueOf(pos)+".png";
                String bgpath    = getFilesDir() + "/bg/" +String.valueOf(pos)+".jpg";
                String hhandpath = getFilesDir() + "/hourhand/" +String.valueOf(pos)+".png";
                String mhandpath = getFilesDir() + "/minutehand/" +String.valueOf(pos)+".png";
                String shandpath = getFilesDir() + "/secondghand/" +String.valueOf(pos)+".png";

                // Resets the stored position preference to 0 before the new design is applied.
                Shared_prefrence.setPositinPref(getBaseContext(),0);

                // finish() only schedules the close, so the rest of this handler still runs.
                finish();

                File fc = new File(clockpath);

                // Each part is applied only if its file exists, so a missing image leaves the
                // previously chosen one in place.
                if(fc.exists())
                    Shared_prefrence.setClockPref(getBaseContext(),clockpath);

                File fb = new File(bgpath);
                if(fb.exists())
                    Shared_prefrence.setBackgoundPref(getBaseContext(),bgpath);

                File fh = new File(hhandpath);
                if(fh.exists())
                    Shared_prefrence.setHourPref(getBaseContext(),hhandpath);

                File fm = new File(mhandpath);
                if(fm.exists())
                    Shared_prefrence.setMinutePref(getBaseContext(),mhandpath);

                File fs = new File(shandpath);
                if(fs.exists())
                    Shared_prefrence.setSecondPref(getBaseContext(),shandpath);

                Toast.makeText(MoreClockImgActivity.this, "done", Toast.LENGTH_SHORT).show();

                // Any exception while opening the wallpaper screen through the interstitial helper
                // becomes a toast.
                try {
                    Intent intent = new Intent(MoreClockImgActivity.this, SetwallpaperActivity.class);
                    interAd.InterAdShow1(intent);
                }
                catch (Exception ex)
                {
                    Toast.makeText(MoreClockImgActivity.this, "Error: Device No Compatible", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Sets the button state for the first page before any swipe happens.
        showDownloadOrPreview();

        // onPageScrolled fires many times during a swipe, so price and buttons refresh
        // continuously. showDownloadOrPreview re-reads the saved list from preferences on each
        // call.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager's current item, not the callback's position argument, picks the clock
                // whose price and button are shown.
                currentPos = pager.getCurrentItem();
                price = clockList.get(currentPos).getCoin();
                priceText.setText(price + "");
                showDownloadOrPreview();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows preview when the current page's id is in the saved list and download otherwise. The
     * download listener is rebuilt on every call and captures the saveid list read in that call.
     */
    private void showDownloadOrPreview() {


        final ArrayList<String> saveid = getArrayList("savelist");

        if (saveid.size() > 0 && saveid.contains(clockList.get(currentPos).getId())) {
            previewButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.GONE);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Page indexes are read again at tap time, because the listener may have been
                    // set while another page was current.
                    selectedPos = pager.getCurrentItem();
                    price = clockList.get(selectedPos).getCoin();
                    priceText.setText(price + "");
                    currentPos = pager.getCurrentItem();

                    int curcoin = Shared_prefrence.getCOint_text(getBaseContext());

                    // Buying is allowed when the price equals the balance. Example: price 15 with
                    // 20 coins leaves 5; price 25 with 20 coins opens the get-coins dialog.
                    if (price <= curcoin) {
                        // The task captures the clock at currentPos when it is constructed, which
                        // is the page read just above.
                        new ImageDownloadAndSave().execute(new String[]{""});
                        progressBar.setVisibility(View.VISIBLE);
                        Toast.makeText(MoreClockImgActivity.this, "Your clock is downloading.. Kindly wait some time for preview.", Toast.LENGTH_LONG).show();

                        // Coins are taken and the id recorded as soon as the download starts; the
                        // task's completion only swaps the buttons.
                        int remcoin = curcoin - price;
                        Shared_prefrence.setCOint_text(MoreClockImgActivity.this, remcoin);
                        coinText.setText(String.valueOf(remcoin));

                        // Appends to the list captured when this listener was built, then writes
                        // the whole list back as JSON.
                        saveid.add(clockList.get(currentPos).getId());
                        saveArrayList(saveid, "savelist");
                    } else {
                        Toast.makeText(MoreClockImgActivity.this, "No Sufficient Coin", Toast.LENGTH_SHORT).show();
                        // Dialog offering a rewarded video in exchange for coins.
                        dialog = new Dialog(MoreClockImgActivity.this);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        View view = getLayoutInflater().inflate(R.layout.diag_getcoin, null);
                        dialog.setContentView(view);

                        // The dialog's own spinner, separate from the activity's progressBar
                        // field.
                        final ProgressBar progressBar = view.findViewById(R.id.prgressbar);
                        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
                        // Full-width dialog; the window's current attributes are copied first so
                        // only the size changes.
                        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        dialog.getWindow().setAttributes(lWindowParams);
                        dialog.show();

                        ImageView yes, no;

                        yes = view.findViewById(R.id.yes);
                        no = view.findViewById(R.id.no);

                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // An offline tap only sets noInternet and closes the dialog.
                                if (isOnline()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // Waits 2000 ms with the spinner showing before checking which
                                    // ad has loaded.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);

                                            // The Google rewarded ad wins when both are loaded;
                                            // the Facebook one is a fallback.
                                            if (rewardedAd.isLoaded()) {
                                                rewardedAd.show();
                                            } else if (fbRewardedAd.isAdLoaded()) {
                                                fbRewardedAd.show();
                                            } else {
                                                // After any offline attempt both ads are requested
                                                // again here, and because noInternet is never
                                                // cleared, every later miss reloads them too.
                                                if (noInternet) {
                                                    myAdLoad(MoreClockImgActivity.this);
                                                    myFbAdLoad(MoreClockImgActivity.this);
                                                }
                                                Toast.makeText(MoreClockImgActivity.this, "There are some problem, Reward advertise not available.", Toast.LENGTH_SHORT).show();
                                            }
                                            dialog.dismiss();
                                        }
                                    }, 2000);
                                } else {
                                    noInternet = true;
                                    Toast.makeText(MoreClockImgActivity.this, "Kindly check your Internet connection.", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }
                        });

                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                }
            });

        }
    }

    /**
     * Serializes the list to JSON with Gson and stores it under key; apply() writes
     * asynchronously.
     */
    public void saveArrayList(ArrayList<String> list, String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * A missing key gives a null string, which Gson turns into null, so callers get an empty list
     * when nothing was saved.
     */
    public ArrayList<String> getArrayList(String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        Gson gson = new Gson();
        String json = prefs.getString(key,null);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        ArrayList<String> savelist = gson.fromJson(json, type);
        if (savelist == null)
            savelist = new ArrayList<>();
        return savelist;
    }
    /**
     * super.onBackPressed() already finishes the activity, but the later calls still run: saved
     * settings are reloaded and an interstitial is offered.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GblFunc.loadData(MoreClockImgActivity.this);
        interAd.InterAdShow(null);
        finish();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled, and it takes the back path; every item returns
        // true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Downloads the bought clock's five images off the main thread, then swaps the buttons back on
     * the main thread.
     */
    private class ImageDownloadAndSave extends AsyncTask {
        // The clock bought, taken when the task is made, so swiping on does not change it.
        final Item_clock clock = clockList.get(currentPos);

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadAll((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onDownloadDone((Bitmap) result);
        }

        /**
         * Downloads run one after another in a fixed order, and a failed image is only logged
         * while the rest still proceed. The method returns null, so onDownloadDone always receives
         * null.
         */
        protected Bitmap downloadAll(String... urls) {
            downloadImagesToSdCard(clock.getBgimg(),"bg");
            downloadImagesToSdCard(clock.getHhand(),"hourhand");
            downloadImagesToSdCard(clock.getMhand(),"minutehand");
            downloadImagesToSdCard(clock.getShand(),"secondghand");
            downloadImagesToSdCard(clock.getClockimg(),"clock");

            return null;

        }

        /**
         * Saves one URL into getFilesDir()/foldername/, naming the file after the last segment of
         * the URL path. Example: a URL ending in /5.jpg with folder "bg" becomes bg/5.jpg under
         * the files directory.
         */
        private void downloadImagesToSdCard(String downloadUrl,String foldername)
        {
            try {

                String[] parts = downloadUrl.split("/");
                String imageName = parts[parts.length - 1];

                URL url = new URL(downloadUrl);

                // folderPath is an activity field written from the background thread; it holds
                // only the last folder used.
                folderPath = getFilesDir()+"/"+foldername;
                File myDir = new File(folderPath);

                if(!myDir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    myDir.mkdirs();
                    Log.v("", "inside mkdir");
                }
                File file = new File (myDir, imageName);
                /* Open a connection to that URL. */
                URLConnection ucon = url.openConnection();

                //Define InputStreams to read from the URLConnection.
                InputStream inputStream = null;
                // The cast expects an http or https URL; any other scheme throws
                // ClassCastException, which the generic catch logs.
                HttpURLConnection httpConn = (HttpURLConnection)ucon;
                httpConn.setRequestMethod("GET");
                httpConn.connect();

                // Any other status throws before the file is made, and the generic catch below
                // logs it.
                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = httpConn.getInputStream();
                } else {
                    httpConn.disconnect();
                    throw new IOException("Not downloaded: " + downloadUrl);
                }

                //Read bytes to the Buffer until there is nothing more to read.
                // Both streams are closed when the copy ends or fails.
                try (InputStream in = inputStream; FileOutputStream fos = new FileOutputStream(file)) {
                    // getContentLength is -1 when the server sends no length; the value is used
                    // only in the log.
                    int totalSize = httpConn.getContentLength();
                    // variable to store total downloaded bytes
                    int downloadedSize = 0;

                    //create a buffer...
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0; //used to store a temporary size of the buffer

                    // Reads until read returns -1 at end of stream, at most 1024 bytes per chunk.
                    while ( (bufferLength = in.read(buffer)) > 0 )
                    {
                        fos.write(buffer, 0, bufferLength);
                        downloadedSize += bufferLength;
                        Log.i("Progress:", "downloadedSize:"+downloadedSize+"totalSize:"+ totalSize) ;
                    }
                }
                Log.d("test", "Image Saved in sdcard..");
            }
            catch (IOException io)
            {
                io.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the background work starts.
            progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * Called from onPostExecute on the main thread: hides the spinner, shows preview instead
         * of download, and offers an interstitial.
         */
        protected void onDownloadDone(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressBar.setVisibility(View.GONE);
            previewButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            interAd.InterAdShow(null);
        }
    }

    /**
     * Takes the shared rewarded-video instance and sets a listener on it. The listener's
     * completion sets rewarded, and its close requests a new ad and settles the reward. The first
     * load then starts; calling this again replaces the listener on the same instance.
     */
    public void myAdLoad(Context cnt) {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(cnt);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A new ad is requested before the reward is settled, so the next offer can load
                // while the coin pop-up shows.
                requestNewReward();
                adcomplete();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                // Only completion, not onRewarded, marks the reward.
                rewarded = true;
            }
        });

        requestNewReward();
    }

    private void requestNewReward() {
        rewardedAd.loadAd(EngConfig.admob_reward,
                new AdRequest.Builder().build());
    }

    private void myFbAdLoad(Context cnt) {

        // Each call creates a new Facebook rewarded ad with the placement id from EngConfig and
        // starts loading it.
        fbRewardedAd = new com.facebook.ads.RewardedVideoAd(cnt, EngConfig.fb_reward);
        fbRewardedAd.setAdListener(new com.facebook.ads.RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                rewarded = true;
            }


            @Override
            public void onRewardedVideoClosed() {
                // Reloads for the next use, then credits coins if the video was completed.
                fbRewardedAd.loadAd();
                adcomplete();
            }
        });
        fbRewardedAd.loadAd();
    }

    /**
     * Credits coins only when a completion callback set rewarded, and clears the flag first so one
     * video pays once. The bonus is nextInt(6)+7, from 7 to 12. For example, a draw of 3 adds 10,
     * taking 20 coins to 30, which is saved and shown at once.
     */
    private void adcomplete() {
        if (rewarded) {
            rewarded = false;
            int curcoin = Shared_prefrence.getCOint_text(getBaseContext());
            Random random=new Random();
            int rand=random.nextInt(6)+7;
            Shared_prefrence.setCOint_text(getBaseContext(), curcoin + rand);
            coinText.setText(String.valueOf(curcoin + rand));
            Toast.makeText(MoreClockImgActivity.this, "Congratulations !! ", Toast.LENGTH_SHORT).show();

            CDiag cdialog=new CDiag(MoreClockImgActivity.this);
            // Pop-up text such as "+10Coin", built from the same random amount.
            cdialog.createAlert("+"+rand+"Coin", CdConst.SUCCESS, CdConst.LARGE)
                    .setAnimation(CdConst.SCALE_FROM_BOTTOM_TO_TOP)
                    .setDuration(2000)
                    .setTextSize(CdConst.LARGE_TEXT_SIZE)
                    .show();
        }
    }

    /**
     * True when an active network exists and is connected or connecting; no active network gives
     * false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
