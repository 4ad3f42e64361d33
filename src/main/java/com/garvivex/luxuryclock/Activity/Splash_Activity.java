/*
 * Shows the animated splash screen, then opens MainActivity along one of two paths chosen by the
 * stored first-run flag. On first run, an AsyncTask copies every image in six asset folders into
 * internal storage, stores defaults for the clock face, background and hands, clears the flag and
 * moves on. Otherwise, an interstitial is requested with the ad unit read from the local database.
 * Whichever comes first, the ad loading or a 3000 ms delay, decides when to leave, guarded by
 * nextScreenChosen. Every launch also posts to a remote config URL and mirrors the returned ad IDs
 * into EngConfig and the database.
 */
package com.garvivex.luxuryclock.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.EngSql;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Activity extends Activity {
    ProgressBar progressBar, downloadProgressBar;
    InterstitialAd interstitialAd;
    LinearLayout firstTimeLayout;
    AssetManager assetManager;
    ImageView textImage;
    String folderPath;
    EngSql adDatabase;
    Timer timer;
    /**
     * totalFileCount is the fixed divisor for the copy percentage, and filesDownloaded keeps
     * counting across all six folders rather than restarting per folder.
     */
    int totalFileCount = 30, filesDownloaded = 0;
    /**
     * Starts false for each new instance and is set once the splash has committed to either
     * showing the ad or opening MainActivity.
     */
    boolean nextScreenChosen = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // Copied into a static so the first-run branch keeps the launch-time value even after
        // downloadAssets clears the stored preference; onDownloadFinished relies on it still being
        // true.
        EngConfig.firstsec = Shared_prefrence.getFIRSTSECOND(getBaseContext());
        textImage = findViewById(R.id.s_text);
        Animation a = AnimationUtils.loadAnimation(Splash_Activity.this, R.anim.animation1);
        textImage.startAnimation(a);

        progressBar = findViewById(R.id.prgressbar);
        downloadProgressBar = findViewById(R.id.downloadprogress);
        firstTimeLayout = findViewById(R.id.fsttime);


        adDatabase = new EngSql(Splash_Activity.this);

        // Loads the last saved ad IDs before the interstitial below is built, because the fetch in
        // GetAdId only starts at the end of onCreate and its reply lands later; an empty table
        // leaves EngConfig unchanged.
        LoadLocal();

        if (EngConfig.firstsec) {
            firstTimeLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The single empty string travels as an Object[] that is really a String[], which is
            // what lets doInBackground cast it back; downloadAssets never reads it.
            new ImageDownloadAndSave().execute(new String[]{""});

        } else {
            interstitialAd = new InterstitialAd(Splash_Activity.this);
            // Any exception while setting up or requesting the ad is swallowed, and the delayed
            // hand-off below still runs.
            try {
                interstitialAd.setAdUnitId(EngConfig.admob_inter);

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        // After the ad is dismissed the splash moves on; the timer was already
                        // cancelled when the ad was shown.
                        Intent i = new Intent(Splash_Activity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (!nextScreenChosen) {
                            // Both this and the timer's screen change run on the main thread, and
                            // the first one shuts the other out.
                            nextScreenChosen = true;
                            // Stops the pending 3000 ms task so it cannot open MainActivity behind
                            // the ad.
                            timer.cancel();
                            interstitialAd.show();
                        }
                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {
            }

            // Online, a Timer waits 3000 ms for the ad; its task runs on a background thread, so
            // it hops to the UI thread to share nextScreenChosen with onAdLoaded.
            if (isOnline()) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (nextScreenChosen) return;
                                nextScreenChosen = true;
                                Intent i = new Intent(Splash_Activity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });

                    }
                }, 3000);
            } else {
                 // Offline, a main-thread Handler moves on after the same 3000 ms, and no Timer is
                 // created on this path.
                 new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Splash_Activity.this, MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }, 3000);
                }

            }
        // Runs on both paths, including first run, so the stored IDs are refreshed even when no
        // interstitial is built.
        GetAdId();
    }


    /**
     * Raw-typed task: doInBackground copies the assets off the main thread, and its null result is
     * handed to onDownloadFinished back on the main thread.
     */
    private class ImageDownloadAndSave extends AsyncTask {

        @Override
        protected void onPostExecute(Object o) {
            onDownloadFinished((Bitmap) o);

        }


        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadAssets((String[]) objects);

        }

        protected Bitmap downloadAssets(String... arg0) {


            if (EngConfig.firstsec == true) {
                EngConfig.clockarraylist = new ArrayList<>();
                EngConfig.bgarraylist = new ArrayList<>();
                EngConfig.hourhandarraylist = new ArrayList<>();
                EngConfig.secondhandarraylist = new ArrayList<>();
                EngConfig.minhandarraylist = new ArrayList<>();

                assetManager = getAssets();


                String[] clockFiles = {};
                String[] bgFiles = {};
                String[] positionFiles = {};
                String[] minuteFiles = {};
                String[] secondFiles = {};
                String[] hourFiles = {};
                // A folder whose listing fails stays an empty array, so downloadFile copies
                // nothing for it and the remaining folders still run.
                try {
                    clockFiles = assetManager.list("clock");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                downloadFile(clockFiles, "clock");


                try {
                    bgFiles = assetManager.list("bg");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                downloadFile(bgFiles, "bg");


                try {
                    positionFiles = assetManager.list("postiton");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                downloadFile(positionFiles, "postiton");


                try {
                    minuteFiles = assetManager.list("minutehand");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                downloadFile(minuteFiles, "minutehand");


                try {
                    secondFiles = assetManager.list("secondghand");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                downloadFile(secondFiles, "secondghand");


                try {
                    hourFiles = assetManager.list("hourhand");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                downloadFile(hourFiles, "hourhand");

                // Cleared only after all six folders are processed, even if some files failed; if
                // the process dies before this line, the whole copy repeats on the next launch.
                Shared_prefrence.setFIRSTSECOND(getBaseContext(), false);
            }
            return null;
        }

        protected void onDownloadFinished(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (EngConfig.firstsec == true) {
                // Each default points at the file named 06 in its folder and is stored only if the
                // copy produced that file, so a missing one leaves that preference as it was.
                String clockpath = getFilesDir() + "/clock/06.png";
                String bgpath = getFilesDir() + "/bg/06.jpg";
                String hhandpath = getFilesDir() + "/hourhand/06.png";
                String mhandpath = getFilesDir() + "/minutehand/06.png";
                String shandpath = getFilesDir() + "/secondghand/06.png";
                // The position index is reset to 0 unconditionally, unlike the five paths below.
                Shared_prefrence.setPositinPref(getBaseContext(), 0);


                File fc = new File(clockpath);
                if (fc.exists()) {
                    Shared_prefrence.setClockPref(getBaseContext(), clockpath);
                }
                File fb = new File(bgpath);
                if (fb.exists()) {
                    Shared_prefrence.setBackgoundPref(getBaseContext(), bgpath);
                }
                File fh = new File(hhandpath);
                if (fh.exists()) {
                    Shared_prefrence.setHourPref(getBaseContext(), hhandpath);
                }
                File fm = new File(mhandpath);
                if (fm.exists()) {
                    Shared_prefrence.setMinutePref(getBaseContext(), mhandpath);
                }
                File fs = new File(shandpath);
                if (fs.exists()) {
                    Shared_prefrence.setSecondPref(getBaseContext(), shandpath);
                }
            }
            // Forces the bar full, since the running percentage reaches exactly 100 only when 30
            // files were processed.
            downloadProgressBar.setProgress(100);
            Intent i = new Intent(Splash_Activity.this, MainActivity.class);
            startActivity(i);
            finish();


        }
    }

    /**
     * Copies each named asset of one folder into a same-named folder under getFilesDir(),
     * re-encoding it through a Bitmap; called from the AsyncTask's worker thread.
     */
    private void downloadFile(String[] assetNames, String fdname) {
        for (int i = 0; i < assetNames.length; i++) {

            Bitmap img = null;
            try {

                // If the asset cannot be opened, img stays null, compress then throws inside the
                // try below, and the catch leaves behind the empty file created for it; the
                // counter still advances.
                InputStream iStr = assetManager.open(fdname + "/" + assetNames[i]);
                img = BitmapFactory.decodeStream(iStr);
                iStr.close();
            } catch (IOException e) {
                Log.d("12", e.toString());
            }
            folderPath = getFilesDir() + "/" + fdname;

            File folder = new File(folderPath);
            // mkdir makes one level only, which is enough because getFilesDir() already exists;
            // for later files of the same folder it just returns false.
            folder.mkdir();
            // Keeps the asset's own file name while always writing PNG data, so a .jpg name such
            // as bg/06.jpg still holds PNG bytes; BitmapFactory decodes by content, not by
            // extension.
            File file = new File(folder + "/" + assetNames[i]);

            try {
                file.createNewFile();
                try (FileOutputStream ostream = new FileOutputStream(file)) {
                    /* save the bitmap down to disk */
                    img.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            filesDownloaded++;
            // Integer percentage over the fixed total: the 15th file gives 15 * 100 / 30 = 50, and
            // a 31st would give 103.
            int completed = (filesDownloaded * 100) / totalFileCount;
            downloadProgressBar.setProgress(completed);
        }
    }

    /**
     * True when an active network exists and is connected or still connecting; it says nothing
     * about whether the ad server is reachable.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Posts the package name as a query parameter and, on success, copies each entry of the
     * message array into EngConfig and replaces the stored row with it. With several entries the
     * last one wins, and an empty array changes nothing.
     */
    private void GetAdId() {

        RequestQueue queue = Volley.newRequestQueue(Splash_Activity.this);

        String url = "http://adserver.example/advertise_id/config.php?pkg=" + getPackageName();


        StringRequest sr = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                JSONObject js = null;
                try {
                    js = new JSONObject(response);
                    JSONArray mainData = js.getJSONArray("message");

                    for (int i = 0; i < mainData.length(); i++) {
                        JSONObject object = mainData.getJSONObject(i);


                        EngConfig.admob_banner = object.getString("admob_banner");
                        EngConfig.admob_inter = object.getString("admob_inter");
                        EngConfig.admob_banner1 = object.getString("admob_banner1");
                        EngConfig.admob_inter1 = object.getString("admob_inter1");
                        EngConfig.admob_reward = object.getString("admob_reward");


                        EngConfig.fb_banner = object.getString("fb_banner");
                        EngConfig.fb_inter = object.getString("fb_inter");
                        EngConfig.fb_banner1 = object.getString("fb_banner1");
                        EngConfig.fb_inter1 = object.getString("fb_inter1");
                        EngConfig.fb_reward = object.getString("fb_reward");

                        EngConfig.web_link = object.getString("web_link");

                        // Cleared only once an entry is read whole, so a bad one keeps the stored row.
                        adDatabase.delete();
                        adDatabase.insert(EngConfig.admob_banner, EngConfig.admob_inter, EngConfig.admob_banner1,
                                EngConfig.admob_inter1, EngConfig.admob_reward, EngConfig.fb_banner, EngConfig.fb_inter,
                                EngConfig.fb_banner1, EngConfig.fb_inter1, EngConfig.fb_reward, EngConfig.web_link);


                    }
                } catch (JSONException e) {
                    // A missing field or a malformed body may leave EngConfig partly overwritten
                    // by the loop; reloading from the untouched database puts the last saved set
                    // back.
                    LoadLocal();
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the saved IDs are read again, so EngConfig keeps
                // the last stored set.
                LoadLocal();
                Log.d("Error=", String.valueOf(error));

            }
        });
        queue.add(sr);


    }


    /**
     * Copies the eleven columns of each row into EngConfig in the same field order GetAdId passes
     * to insert. If several rows exist the last one wins, and an empty table leaves the current
     * values untouched.
     */
    private void LoadLocal() {

        Cursor c = adDatabase.show();

        while (c.moveToNext()) {
            EngConfig.admob_banner = c.getString(0);
            EngConfig.admob_inter = c.getString(1);
            EngConfig.admob_banner1 = c.getString(2);
            EngConfig.admob_inter1 = c.getString(3);
            EngConfig.admob_reward = c.getString(4);
            EngConfig.fb_banner = c.getString(5);
            EngConfig.fb_inter = c.getString(6);
            EngConfig.fb_banner1 = c.getString(7);
            EngConfig.fb_inter1 = c.getString(8);
            EngConfig.fb_reward = c.getString(9);
            EngConfig.web_link = c.getString(10);

        }
        c.close();
    }


    /**
     * Builds a default request with no extra options; the outcome arrives through the listener's
     * onAdLoaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

    }

}
