/*
 * Drives the splash and main screens through Robolectric. The tests cover a first launch that
 * copies the six bundled sets into filesDir and stores set 06 as the chosen parts, and later
 * launches with and without a network. They also cover ad ids fetched from the server and cached
 * in the engad table, the update dialog when the fetched web_link differs, the catalogue list, and
 * the set-wallpaper and customize buttons. Tests share state through EngConfig statics and
 * Shared_prefrence, so most begin with firstRun() or set FIRSTSECOND to false to get past the
 * first-launch path.
 */
package com.garvivex.luxuryclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;

import com.garvivex.luxuryclock.Activity.MainActivity;
import com.garvivex.luxuryclock.Activity.SettingActivity;
import com.garvivex.luxuryclock.Activity.SetwallpaperActivity;
import com.garvivex.luxuryclock.Activity.Splash_Activity;
import com.garvivex.luxuryclock.Activity.WallPaperService;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.EngSql;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.Item_clock;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubhost.AppStart;
import stubserver.StubServers;

public class SplashMainTest extends AppTest {
    /**
     * Expected ad config values, in the order of the engad row's columns and of EngConfig's
     * same-named String fields. assertIds compares them by index, so a new column needs its value
     * at the same position here. The last one, "1.0", is what web_link holds, as the update test
     * shows by swapping it for "2.0".
     */
    static final String[] IDS = {"admob-banner-1", "admob-inter-1", "admob-banner-2", "admob-inter-2", "admob-reward-1",
            "fb-banner-1", "fb-inter-1", "fb-banner-2", "fb-inter-2", "fb-reward-1", "1.0"};

    private Intent splash() {
        return new Intent(app, Splash_Activity.class);
    }

    private MainActivity main() throws Exception {
        return launch(new Intent(app, MainActivity.class));
    }

    /**
     * Six absolute paths, 01 to 06, in one folder of filesDir; bg uses .jpg and every other folder
     * uses .png, e.g. paths("bg").get(0) is filesDir/bg/01.jpg. Index 5 is set 06, the set a first
     * launch stores as the chosen parts.
     */
    private List<String> paths(String folder) {
        List<String> l = new ArrayList<>();
        for (int i = 1; i <= 6; i++)
            l.add(app.getFilesDir() + "/" + folder + "/0" + i + (folder.equals("bg") ? ".jpg" : ".png"));
        return l;
    }

    /** Checks EngConfig and the engad row against IDS by the column names; returns the row count. */
    private int assertIds() throws Exception {
        Cursor c = new EngSql(app).show();
        assertTrue(c.moveToFirst());
        for (int i = 0; i < IDS.length; i++) {
            assertEquals(IDS[i], c.getString(i));
            // Reflection ties each column name to a public static field of EngConfig, and
            // get(null) works because those fields are static; a column with no such field throws
            // NoSuchFieldException and fails the test.
            assertEquals(IDS[i], EngConfig.class.getField(c.getColumnName(i)).get(null));
        }
        // The count is returned so callers can check that the table still holds a single row after
        // repeated fetches.
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void firstLaunchCopiesSetsStoresSet06AndIndexesFiles() throws Exception {
        Splash_Activity s = launch(splash());
        Intent n = next();
        assertEquals(MainActivity.class.getName(), n.getComponent().getClassName());
        // Progress at 100 shows the copy had finished by the time MainActivity was started.
        assertEquals(100, ((ProgressBar) s.findViewById(R.id.downloadprogress)).getProgress());
        // FIRSTSECOND turns false after the first launch; other tests fake a later launch with
        // setFIRSTSECOND(app, false).
        assertFalse(Shared_prefrence.getFIRSTSECOND(app));
        assertEquals(paths("clock").get(5), Shared_prefrence.getClockPref(app));
        assertEquals(paths("bg").get(5), Shared_prefrence.getBackgoundPref(app));
        assertEquals(paths("hourhand").get(5), Shared_prefrence.getHourPref(app));
        assertEquals(paths("minutehand").get(5), Shared_prefrence.getMinutePref(app));
        assertEquals(paths("secondghand").get(5), Shared_prefrence.getSecondPref(app));
        launch(n);
        String[] folders = {"clock", "bg", "minutehand", "secondghand", "hourhand"};
        List<?>[] lists = {EngConfig.clockarraylist, EngConfig.bgarraylist, EngConfig.minhandarraylist,
                EngConfig.secondhandarraylist, EngConfig.hourhandarraylist};
        // Folders and lists are paired by index: each folder's six files must exist, and its
        // EngConfig list must hold exactly their paths in 01 to 06 order.
        for (int f = 0; f < folders.length; f++) {
            for (String p : paths(folders[f])) assertTrue(p, new File(p).isFile());
            assertEquals(paths(folders[f]), lists[f]);
        }
    }

    @Test
    public void laterLaunchReachesMainOfflineAndOnline() throws Exception {
        firstRun();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The online NetworkInfo is kept so it can be put back; with none active, the splash must
        // still reach MainActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(splash());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(cm).setActiveNetworkInfo(online);
        Activity s = launch(splash());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Online, the splash also finishes itself after starting MainActivity.
        assertTrue(s.isFinishing());
    }

    @Test
    public void adSettingsAreStoredAndTheCachedRowIsUsedOnServerError() throws Exception {
        firstRun();
        // The ad config arrives in the background, so the test waits for web_link to be filled
        // before reading the engad row.
        assertTrue(AppStart.idleUntil(() -> !EngConfig.web_link.isEmpty(), 10000));
        assertEquals(1, assertIds());
        // With the server stopped and every String field of EngConfig blanked, the second
        // assertIds can only pass if the splash refills EngConfig from the cached engad row.
        StubServers.stop();
        for (java.lang.reflect.Field f : EngConfig.class.getFields())
            if (f.getType() == String.class) f.set(null, "");
        launch(splash());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertIds();
    }

    @Test
    public void updateDialogWhenWebLinkDiffers() throws Exception {
        // A copy of the server's ad config with "1.0" changed to "2.0", so the fetched web_link
        // differs from "1.0", which shows no dialog below.
        Path data = Files.createTempFile("adconfig", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/servers/data/adconfig.json")), "UTF-8")
                .replace("\"1.0\"", "\"2.0\"").getBytes("UTF-8"));
        StubServers.start(data.toString(), "stubs/servers/catalogue");
        launch(splash());
        assertTrue(AppStart.idleUntil(() -> "2.0".equals(EngConfig.web_link), 10000));
        launch(next());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.update).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.garvivex.luxuryclock", store.getDataString());
        ComponentName browser = new ComponentName("web.browser", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents no
        // registered activity resolves. The market: link now fails, so the second click must fall
        // back to the https Play Store link that the browser registered above accepts.
        shadowOf(app).checkActivities(true);
        d.findViewById(R.id.update).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.garvivex.luxuryclock",
                shadowOf(app).getNextStartedActivity().getDataString());
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        // Neither the matching "1.0" nor an empty web_link may show a dialog; ShadowDialog.reset
        // clears the last one so getLatestDialog reflects only this launch.
        for (String same : new String[]{"1.0", ""}) {
            ShadowDialog.reset();
            EngConfig.web_link = same;
            main();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void catalogueFillsMainImgList() throws Exception {
        Shared_prefrence.setFIRSTSECOND(app, false);
        main();
        assertTrue(AppStart.idleUntil(() -> EngConfig.mainimglist != null, 10000));
        assertEquals(3, EngConfig.mainimglist.size());
        // The server's catalogue holds ids 7, 8 and 9 at 5, 10 and 40 coins. Each URL is built
        // from the id, e.g. id 8 gives .../files/8/bg/8.jpg and .../files/8/wall.png.
        int[] coins = {5, 10, 40};
        for (int i = 0; i < 3; i++) {
            Item_clock c = EngConfig.mainimglist.get(i);
            String id = String.valueOf(7 + i), url = "https://clockdata.example/files/" + id + "/";
            assertEquals(id, c.getId());
            assertEquals(coins[i], c.getCoin());
            assertEquals(url + "wall.png", c.getMainimg());
            assertEquals(url + "bg/" + id + ".jpg", c.getBgimg());
            assertEquals(url + "clock/" + id + ".png", c.getClockimg());
            assertEquals(url + "hourhand/" + id + ".png", c.getHhand());
            assertEquals(url + "minutehand/" + id + ".png", c.getMhand());
            assertEquals(url + "secondghand/" + id + ".png", c.getShand());
        }
    }

    @Test
    public void setWallpaperSavesSettingsAndOpensLiveWallpaperPicker() throws Exception {
        Shared_prefrence.setFIRSTSECOND(app, false);
        main().findViewById(R.id.setwall).performClick();
        Intent n = next();
        assertEquals(SetwallpaperActivity.class.getName(), n.getComponent().getClassName());
        // The click saves settings before starting SetwallpaperActivity: loadData reads them back
        // and background_id is 5.
        assertTrue(GblFunc.loadData(app));
        assertEquals(5, GblData.background_id);
        Activity s = launch(n);
        Intent pick = next();
        // SetwallpaperActivity asks the system live wallpaper picker to preselect
        // WallPaperService, then finishes.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, pick.getAction());
        assertEquals(new ComponentName(app, WallPaperService.class),
                pick.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(s.isFinishing());
    }

    @Test
    public void customizeOpensSettingsAndBackTwiceLeaves() throws Exception {
        MainActivity m = main();
        // Without firstRun, the test waits until MainActivity's launch turns FIRSTSECOND false,
        // after which clockarraylist holds the six clock paths.
        assertTrue(AppStart.idleUntil(() -> !Shared_prefrence.getFIRSTSECOND(app), 10000));
        m.findViewById(R.id.customize).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(paths("clock"), EngConfig.clockarraylist);
        // The first back press only shows the toast; the second finishes the activity.
        m.onBackPressed();
        assertFalse(m.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }
}
