/*
 * Acts as the launcher screen: it scans five internal-storage folders into the EngConfig path
 * lists, shows an update dialog when the installed version name differs from EngConfig.web_link,
 * loads ads, and stores the screen center in GblData when EngConfig.firstsec is set. A background
 * AsyncTask copies the bundled asset images into those folders, but only on the first launch. A
 * Volley request fetches clock entries into EngConfig.mainimglist for MoreClockActivity. The
 * wallpaper button makes sure saved settings exist before opening SetwallpaperActivity, and the
 * customize button rescans the folders before opening SettingActivity. Back must be pressed twice
 * within two seconds to exit.
 */
package com.garvivex.luxuryclock.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.BannerAdClass;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.InterAdClass;
import com.garvivex.luxuryclock.Utility.Item_clock;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    AssetManager assetManager;
    String directoryPath;
    InterAdClass mInterAdClass;

    ImageView setwall;

    ImageView customize;
    private String versionName;
    ArrayList<Item_clock> al_clockdata = new ArrayList<>();
    boolean backPressedOnce = false;
    boolean flag_first_tym;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.setwall = findViewById(R.id.setwall);
        this.customize = findViewById(R.id.customize);
        // The first-launch flag is read once from shared preferences; the copy task checks this
        // captured value and clears the stored one when it finishes.
        this.flag_first_tym = Shared_prefrence.getFIRSTSECOND(getBaseContext());
        // On the very first launch these folders do not exist yet because the copy task has not
        // run, so these scans leave the EngConfig lists unchanged.
        getdirectorydata("clock");
        getdirectorydata("bg");
        getdirectorydata("minutehand");
        getdirectorydata("secondghand");
        getdirectorydata("hourhand");
        try {
            // Looks up this app's own package to get its version name for the comparison below.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            this.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Offer an update when the installed version differs from the configured one
        if (!this.versionName.equals(EngConfig.web_link) && !EngConfig.web_link.isEmpty()) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View custom_dialogLayout = getLayoutInflater().inflate(R.layout.dialouge_update, null);
            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // The dialog content is at least 80% of the visible window width, e.g. a 1080-pixel
            // frame gives 864; the cast drops any fraction.
            custom_dialogLayout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
            dialog.setContentView(custom_dialogLayout);
            // Only touches outside the dialog are blocked; the cancel button dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            Button update_Btn = custom_dialogLayout.findViewById(R.id.update);
            Button close_Btn = custom_dialogLayout.findViewById(R.id.cancel);
            update_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // The store page opens as a separate document in its own task and is not kept
                    // in history once left.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        MainActivity.this.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Falls back to the web store page when no installed app handles the
                        // market scheme.
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                    }
                }
            });
            close_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        this.mInterAdClass = new InterAdClass(this, 2);
        RelativeLayout rl = findViewById(R.id.adView);
        BannerAdClass mBannerAdClass = new BannerAdClass(this, rl);
        mBannerAdClass.loadAd();
        RelativeLayout rl1 = findViewById(R.id.adView1);
        BannerAdClass mBannerAdClass1 = new BannerAdClass(this, rl1);
        mBannerAdClass1.loadAd1();
        // The center is half the default display size in pixels, using integer division: 1080 x
        // 2340 gives (540, 1170), and an odd width of 1081 still gives 540. initFlag and saveData
        // store it with the rest of GblData.
        if (EngConfig.firstsec) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            int width = dm.widthPixels;
            GblData.center_x = width / 2;
            GblData.center_y = height / 2;
            GblData.initFlag = true;
            GblFunc.saveData(this);
        }
        this.setwall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When loadData returns false there are no saved settings, so defaults are reset,
                // the bitmap for the default face id is decoded, and everything is saved before
                // the wallpaper screen reads it.
                if (!GblFunc.loadData(MainActivity.this)) {
                    GblFunc.reset();
                    GblData.bgClock = BitmapFactory.decodeResource(MainActivity.this.getResources(), GblFunc.getFaceId());
                    GblFunc.saveData(MainActivity.this);
                }
                try {
                    Intent mIntent = new Intent(MainActivity.this, SetwallpaperActivity.class);
                    // Any exception thrown while handing over the intent becomes a short toast
                    // instead of a crash.
                    MainActivity.this.mInterAdClass.InterAdShow(mIntent);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Error: Device No Compatible", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.customize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan is repeated because on first launch the copy task fills the folders
                // after onCreate's scan, and copyAssets resets the lists to empty; this is where
                // the copied files reach EngConfig.
                MainActivity.this.getdirectorydata("clock");
                MainActivity.this.getdirectorydata("bg");
                MainActivity.this.getdirectorydata("minutehand");
                MainActivity.this.getdirectorydata("secondghand");
                MainActivity.this.getdirectorydata("hourhand");
                Intent i = new Intent(MainActivity.this, SettingActivity.class);
                MainActivity.this.mInterAdClass.InterAdShow1(i);
            }
        });
        // copyAssets ignores the argument, and on any launch after the first it returns at once.
        ImageDownloadAndSave assetCopyTask = new ImageDownloadAndSave();
        assetCopyTask.execute("");
        RequestQueue queue = Volley.newRequestQueue(this);
        // Volley delivers the listeners on the main thread. On error nothing happens, and
        // EngConfig.mainimglist keeps its previous value.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://clockdata.example/app/clockdata.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A missing key or a value of the wrong type throws JSONException and ends the
                    // loop; entries parsed before that stay in al_clockdata, but mainimglist is
                    // not assigned.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray mainData = jsonObject.getJSONArray("message");
                    for (int i = 0; i < mainData.length(); i++) {
                        JSONObject obj = mainData.getJSONObject(i);
                        String id = obj.getString("id");
                        String mainimg = obj.getString("wall_img");
                        String backimg = obj.getString("bg_img");
                        String clock_img = obj.getString("clock_img");
                        String hhand_img = obj.getString("hhand_img");
                        String mhand_img = obj.getString("mhand_img");
                        String shand_img = obj.getString("shand_img");
                        int coin = obj.getInt("coin");
                        Item_clock data = new Item_clock();
                        data.setId(id);
                        data.setMainimg(mainimg);
                        data.setBgimg(backimg);
                        data.setClockimg(clock_img);
                        data.setHhand(hhand_img);
                        data.setMhand(mhand_img);
                        data.setShand(shand_img);
                        data.setCoin(coin);
                        // Entries are appended to this activity's own list; a recreated activity
                        // starts with an empty list and fetches again.
                        MainActivity.this.al_clockdata.add(data);
                    }
                    // MoreClockActivity reads this list object, so it sees these entries only if
                    // this response arrived before that screen was created.
                    EngConfig.mainimglist = MainActivity.this.al_clockdata;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        queue.add(stringRequest);
    }

    // Copies the bundled asset images into internal storage on first launch
    private class ImageDownloadAndSave extends AsyncTask<String, String, Bitmap> {

        /**
         * Runs on a worker thread; the Bitmap result is always null and nothing is overridden to
         * run afterwards.
         */
        @Override
        protected Bitmap doInBackground(String... args) {
            return copyAssets(args);
        }

        protected Bitmap copyAssets(String... args) {
            // Nothing is copied unless the first-launch flag was true when onCreate read it.
            if (!MainActivity.this.flag_first_tym) {
                return null;
            }
            // Empty lists replace whatever onCreate scanned; they are filled again only by a later
            // getdirectorydata call, such as the customize button's.
            EngConfig.clockarraylist = new ArrayList<>();
            EngConfig.bgarraylist = new ArrayList<>();
            EngConfig.hourhandarraylist = new ArrayList<>();
            EngConfig.secondhandarraylist = new ArrayList<>();
            EngConfig.minhandarraylist = new ArrayList<>();
            MainActivity.this.assetManager = MainActivity.this.getAssets();
            // Because these start empty, a failed list() call is logged and downloadFile loops
            // zero times for that folder.
            String[] files = new String[0];
            String[] files1 = new String[0];
            String[] files2 = new String[0];
            String[] files3 = new String[0];
            String[] files4 = new String[0];
            try {
                files = MainActivity.this.assetManager.list("clock");
            } catch (IOException e) {
                e.printStackTrace();
            }
            MainActivity.this.downloadFile(files, "clock");
            try {
                files1 = MainActivity.this.assetManager.list("bg");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            MainActivity.this.downloadFile(files1, "bg");
            try {
                files2 = MainActivity.this.assetManager.list("minutehand");
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            MainActivity.this.downloadFile(files2, "minutehand");
            try {
                files3 = MainActivity.this.assetManager.list("secondghand");
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            MainActivity.this.downloadFile(files3, "secondghand");
            try {
                files4 = MainActivity.this.assetManager.list("hourhand");
            } catch (IOException e5) {
                e5.printStackTrace();
            }
            MainActivity.this.downloadFile(files4, "hourhand");
            // The flag is cleared only after all five folders are processed, so a run cut short
            // before this line copies everything again on the next launch, overwriting files of
            // the same name.
            Shared_prefrence.setFIRSTSECOND(MainActivity.this.getBaseContext(), false);
            return null;
        }
    }

    /**
     * Builds filesDir/fdname, lists its files sorted by name, and stores their paths in the
     * EngConfig list for that folder name. A name matching none of the five is scanned and
     * discarded. It also overwrites the shared directoryPath field, as downloadFile does.
     */
    private void getdirectorydata(String fdname) {
        ArrayList<String> getpath = new ArrayList<>();
        this.directoryPath = getFilesDir() + "/" + fdname;
        File directory = new File(this.directoryPath);
        File[] files = getfilelist(directory);
        // listFiles returns null for a missing folder, and the EngConfig list then keeps its
        // previous value; an existing empty folder replaces it with an empty list.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                getpath.add(files[i].getPath());
            }
            if (fdname.equals("clock")) {
                EngConfig.clockarraylist = getpath;
            }
            if (fdname.equals("bg")) {
                EngConfig.bgarraylist = getpath;
            }
            if (fdname.equals("minutehand")) {
                EngConfig.minhandarraylist = getpath;
            }
            if (fdname.equals("secondghand")) {
                EngConfig.secondhandarraylist = getpath;
            }
            if (fdname.equals("hourhand")) {
                EngConfig.hourhandarraylist = getpath;
            }
        }
    }

    private File[] getfilelist(final File directoryName) {
        File[] imageContent = directoryName.listFiles();
        // Arrays of zero or one entry need no sort. Names are compared with String.compareTo,
        // which orders by character code: "10.png" comes before "2.png", and upper case comes
        // before lower case.
        if (!(imageContent == null || imageContent.length <= 1)) {
            Arrays.sort(imageContent, new Comparator<File>() {
                @Override
                public int compare(File object1, File object2) {
                    return object1.getName().compareTo(object2.getName());
                }
            });
        }
        return imageContent;
    }

    /**
     * Each asset in the folder is decoded and written under filesDir/fdname with its original
     * name, re-encoded as PNG whatever its source format; the quality value of 100 is ignored for
     * PNG, which is lossless.
     */
    private void downloadFile(String[] assetNames, String fdname) {
        for (int i = 0; i < assetNames.length; i++) {
            Bitmap bm2 = null;
            try {
                InputStream ims = this.assetManager.open(fdname + "/" + assetNames[i]);
                bm2 = BitmapFactory.decodeStream(ims);
                ims.close();
            } catch (IOException ex) {
                // An open failure leaves bm2 null, but the file is still created below before the
                // write fails.
                Log.d("12", ex.toString());
            }
            this.directoryPath = getFilesDir() + "/" + fdname;
            File file = new File(this.directoryPath);
            // mkdir returns false without error when the folder already exists, so calling it
            // again for each asset leaves it as it is.
            file.mkdir();
            String fname = file + "/" + assetNames[i];
            File cachePath = new File(fname);
            try {
                // Does nothing if the file already exists; the FileOutputStream then truncates it
                // before writing.
                cachePath.createNewFile();
                // A failed decode leaves bm2 null. The exception that follows closes the stream, is
                // caught below, and the loop continues with the next file.
                try (FileOutputStream ostream = new FileOutputStream(cachePath)) {
                    bm2.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press exits while the flag is still set, and the flag lasts 2000 ms from the
        // first press. Presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s only show the toast
        // twice.
        if (this.backPressedOnce) {
            finish();
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is bound to the main thread's looper, so the reset runs on the same thread
        // as onBackPressed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.backPressedOnce = false;
            }
        }, 2000);
    }
}
