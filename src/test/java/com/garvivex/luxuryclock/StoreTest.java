/*
 * Exercises the clock store: the grid of catalogue items with the coin balance, and the pager's
 * download button when the price equals the balance. It also covers the coin dialog when the
 * balance is too low, which plays a rewarded ad online and shows a toast offline, and the preview
 * of an owned clock. @Before runs a first launch and waits for the catalogue, which leaves a
 * balance of 10 coins. Ownership is read from the "savelist" default preference, a JSON array of
 * ids, and bought parts are written under filesDir in the folders PARTS lists.
 */
package com.garvivex.luxuryclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvivex.luxuryclock.Activity.BackgroundActivity;
import com.garvivex.luxuryclock.Activity.MoreClockActivity;
import com.garvivex.luxuryclock.Activity.MoreClockImgActivity;
import com.garvivex.luxuryclock.Activity.SetwallpaperActivity;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubhost.AppStart;

/** The clock store on the catalogue MainActivity fetched from the stand-in server. */
public class StoreTest extends AppTest {
    /**
     * Relative paths of an item's five part files, the same on the server under the id's folder
     * and under filesDir; %s takes the id, so "8" gives bg/8.jpg.
     */
    static final String[] PARTS = {"bg/%s.jpg", "clock/%s.png", "hourhand/%s.png", "minutehand/%s.png", "secondghand/%s.png"};

    @Before
    public void catalogue() throws Exception {
        firstRun();
        // mainimglist is filled in the background; waiting for it lets every test see all three
        // items.
        assertTrue(AppStart.idleUntil(() -> EngConfig.mainimglist != null, 15000));
    }

    /**
     * pos indexes the catalogue: 0 is id 7 (5 coins), 1 is id 8 (10 coins), 2 is id 9 (40 coins).
     */
    private MoreClockImgActivity pager(int pos) throws Exception {
        return launch(new Intent(app, MoreClockImgActivity.class).putExtra("pos", pos));
    }

    private int coins() {
        return Shared_prefrence.getCOint_text(app);
    }

    private String savelist() {
        // Null means nothing has been bought yet.
        return PreferenceManager.getDefaultSharedPreferences(app).getString("savelist", null);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Clicking download on an item priced above the balance must open the coin dialog; the test
     * fails if none is showing.
     */
    private static Dialog getCoinDialog(MoreClockImgActivity a) {
        a.findViewById(R.id.download).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void backgroundImageOpensGridWithBalanceAndTapOpensPagerAtItem() throws Exception {
        BackgroundActivity bg = launch(new Intent(app, BackgroundActivity.class));
        bg.findViewById(R.id.iv).performClick();
        Intent intent = next();
        assertEquals(MoreClockActivity.class.getName(), intent.getComponent().getClassName());
        MoreClockActivity store = launch(intent);
        final RecyclerView rv = store.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("10", text(store.findViewById(R.id.textcoin)));
        // RecyclerView binds rows during layout, so the third row's holder can be null until the
        // looper has run.
        assertTrue(AppStart.idleUntil(() -> rv.findViewHolderForAdapterPosition(2) != null, 5000));
        View item = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("40", text(item.findViewById(R.id.price)));
        item.performClick();
        intent = next();
        assertEquals(MoreClockImgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("pos", -1));
    }

    @Test
    public void buyAtPriceEqualToBalanceTakesCoinsOwnsIdDownloadsPartsThenPreview() throws Exception {
        List<Runnable> downloads = new ArrayList<Runnable>();
        // AsyncTasks are queued instead of run, so the download can be started on a separate
        // thread after the pager has moved to another item. The parts written must still be item
        // 8's.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        MoreClockImgActivity a = pager(1);
        View download = a.findViewById(R.id.download);
        final View preview = a.findViewById(R.id.preview);
        assertEquals(View.GONE, preview.getVisibility());
        download.performClick();
        ((ViewPager) a.findViewById(R.id.vpager)).setCurrentItem(2, false); // swiped on while it downloads
        new Thread(downloads.get(0)).start();
        // These hold as soon as the download thread starts, so the price is taken and the id saved
        // at the click: 10 - 10 = 0 coins, savelist ["8"].
        assertEquals(0, coins());
        assertEquals("0", text(a.findViewById(R.id.tv)));
        assertEquals("[\"8\"]", savelist());
        assertTrue(AppStart.idleUntil(() -> preview.getVisibility() == View.VISIBLE, 15000));
        assertEquals(View.GONE, download.getVisibility());
        // Each part must be byte-equal to the server's file for id 8.
        for (String p : PARTS) {
            String f = String.format(p, "8");
            assertArrayEquals(f, Files.readAllBytes(Paths.get("stubs/servers/catalogue/8", f)),
                    Files.readAllBytes(new File(app.getFilesDir(), f).toPath()));
        }
    }

    @Test
    public void tooFewCoinsYesOnlinePlaysRewardedAdAndCreditsOnce() throws Exception {
        MoreClockImgActivity a = pager(2);
        Dialog d = getCoinDialog(a);
        assertEquals(10, coins());
        assertNull(savelist());
        d.findViewById(R.id.yes).performClick();
        // The credit is only bounded, 7 to 12, and must show in tv and in the message dialog, e.g.
        // 9 gives "19" and "+9Coin".
        assertTrue(AppStart.idleUntil(() -> coins() != 10, 5000));
        int got = coins() - 10;
        assertTrue("credited " + got, got >= 7 && got <= 12);
        assertFalse(d.isShowing());
        assertEquals(String.valueOf(10 + got), text(a.findViewById(R.id.tv)));
        assertEquals("+" + got + "Coin", text(ShadowDialog.getLatestDialog().findViewById(R.id.msg)));
        // Five more simulated seconds check that the reward is credited once and that the item is
        // still not bought.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(10 + got, coins());
        assertNull(savelist());
    }

    @Test
    public void tooFewCoinsNoClosesAndOfflineYesSaysSoWithoutCoins() throws Exception {
        MoreClockImgActivity a = pager(2);
        Dialog d = getCoinDialog(a);
        d.findViewById(R.id.no).performClick();
        assertFalse(d.isShowing());
        // With no network, Yes shows a toast instead of an ad, closes the dialog and leaves the
        // balance at 10.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        d = getCoinDialog(a);
        d.findViewById(R.id.yes).performClick();
        assertEquals("Kindly check your Internet connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(10, coins());
        assertNull(savelist());
    }

    @Test
    public void ownedClockShowsPreviewWhichStoresItsPartsAndStartsSetWallpaper() throws Exception {
        // Owning id 7 through savelist, with empty part files in place, lets the pager show
        // preview instead of download.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("savelist", "[\"7\"]").commit();
        for (String p : PARTS) {
            File f = new File(app.getFilesDir(), String.format(p, "7"));
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        MoreClockImgActivity a = pager(0);
        assertEquals(View.GONE, a.findViewById(R.id.download).getVisibility());
        // Preview stores the five part paths under filesDir as the chosen parts, then opens
        // SetwallpaperActivity.
        a.findViewById(R.id.preview).performClick();
        String dir = app.getFilesDir() + "/";
        assertEquals(dir + "bg/7.jpg", Shared_prefrence.getBackgoundPref(app));
        assertEquals(dir + "clock/7.png", Shared_prefrence.getClockPref(app));
        assertEquals(dir + "hourhand/7.png", Shared_prefrence.getHourPref(app));
        assertEquals(dir + "minutehand/7.png", Shared_prefrence.getMinutePref(app));
        assertEquals(dir + "secondghand/7.png", Shared_prefrence.getSecondPref(app));
        assertEquals(SetwallpaperActivity.class.getName(), next().getComponent().getClassName());
    }
}
