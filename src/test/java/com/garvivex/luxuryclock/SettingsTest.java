/*
 * Walks through the settings screen after a first run. openSettings launches the splash and main
 * screens, clicks customize, and builds SettingActivity from the intent that main started. Helpers
 * click a row and launch the screen it asks for, tap a grid cell after idling the main looper, and
 * drag a view with a down, move, up sequence. Most checks change a setting through the UI, clear
 * the matching GblData field, and then call GblFunc.loadData, which proves the value was saved and
 * not just held in memory.
 */
package com.garvivex.luxuryclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvivex.luxuryclock.Activity.BackgroundActivity;
import com.garvivex.luxuryclock.Activity.ClockDialActivity;
import com.garvivex.luxuryclock.Activity.MainActivity;
import com.garvivex.luxuryclock.Activity.MoreClockActivity;
import com.garvivex.luxuryclock.Activity.PositionActivity;
import com.garvivex.luxuryclock.Activity.SettingActivity;
import com.garvivex.luxuryclock.Utility.Constant;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

public class SettingsTest extends AppTest {
    MainActivity main;
    /**
     * Kept as a controller so a test can pause, stop and destroy the screen and then reopen it.
     */
    ActivityController<SettingActivity> screen;
    SettingActivity set;

    @Before
    public void openSettings() throws Exception {
        main = firstRun();
        customize();
    }

    /**
     * Called again after a teardown to check that a fresh settings screen shows the saved values.
     */
    private void customize() throws Exception {
        main.findViewById(R.id.customize).performClick();
        screen = Robolectric.buildActivity(SettingActivity.class, next()).setup();
        set = screen.get();
    }

    /**
     * next() fails the test if the click started no screen, so every row used here must open one.
     */
    private <T extends Activity> T row(int id) throws Exception {
        set.findViewById(id).performClick();
        return launch(next());
    }

    private void click(int id) {
        set.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) set.findViewById(id)).getText().toString();
    }

    private String file(String name) {
        return new File(app.getFilesDir(), name).getPath();
    }

    private static void tap(Activity grid, int i) {
        // Idling lets the RecyclerView lay out and bind its cells first; otherwise
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) grid.findViewById(R.id.rv)).findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private static void drag(View v, int dx, int dy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The move goes halfway and the up event reaches the full offset. For example, dx 30 moves
        // to 115 and then ends at 130, so the total shift is dx.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void backgroundTapIsSavedAndKeptOnBackAndImageOpensStore() throws Exception {
        // A value other than 5 is saved first, so the 5 seen later can only come from the tap.
        GblData.background_id = 11;
        GblFunc.saveData(app);
        BackgroundActivity bg = row(R.id.ll_background);
        // Cell 1 is the second file, bg/02.jpg in the app's files directory.
        tap(bg, 1);
        assertEquals(file("bg/02.jpg"), Shared_prefrence.getBackgoundPref(app));
        assertTrue(GblData.initFlag);
        bg.findViewById(R.id.iv).performClick();
        assertEquals(MoreClockActivity.class.getName(), next().getComponent().getClassName());
        // 11 is put in memory only; after back the field reads 5, the value the tap saved.
        GblData.background_id = 11;
        bg.onBackPressed();
        assertEquals(5, GblData.background_id);
        assertEquals(file("bg/02.jpg"), Shared_prefrence.getBackgoundPref(app));
    }

    @Test
    public void dialTapSetsDialAndHandsOfSameIndex() throws Exception {
        ClockDialActivity dial = row(R.id.ll_dial);
        // Cleared so that the check below proves the dial tap itself raised the flag.
        GblData.initFlag = false;
        // Cell 2 picks 03.png in each of the clock, hourhand, minutehand and secondghand folders,
        // one index for all four.
        tap(dial, 2);
        assertEquals(file("clock/03.png"), Shared_prefrence.getClockPref(app));
        assertEquals(file("hourhand/03.png"), Shared_prefrence.getHourPref(app));
        assertEquals(file("minutehand/03.png"), Shared_prefrence.getMinutePref(app));
        assertEquals(file("secondghand/03.png"), Shared_prefrence.getSecondPref(app));
        assertTrue(GblData.initFlag);

        File hands = new File(app.getFilesDir(), "hourhand");
        // File.delete fails on a folder that still has files, so the files go first.
        for (File f : hands.listFiles()) f.delete();
        assertTrue(hands.delete());
        // The row still opens the dial screen after the folder is gone, and the hour-hand list is
        // then empty, so it is rebuilt from the files on each click.
        click(R.id.ll_dial);
        assertEquals(ClockDialActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(EngConfig.hourhandarraylist.isEmpty());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void positionDragBackOkResetAndBounds() throws Exception {
        PositionActivity pos = row(R.id.ll_postion);
        // Captures the starting center: half the width and half the height.
        int w = GblData.m_nWidth, cx = GblData.center_x, cy = GblData.center_y;
        assertTrue(w > 0);
        assertEquals(w / 2, cx);
        assertEquals(GblData.m_nHeight / 2, cy);
        // A drag of (30, 40) moves the center by exactly (30, 40).
        drag(pos.findViewById(R.id._paint), 30, 40);
        assertEquals(cx + 30, GblData.center_x);
        assertEquals(cy + 40, GblData.center_y);
        // Back drops the unsaved drag and puts the center back where it was.
        pos.onBackPressed();
        assertEquals(cx, GblData.center_x);
        assertEquals(cy, GblData.center_y);

        pos = row(R.id.ll_postion);
        drag(pos.findViewById(R.id._paint), 30, 40);
        // OK saves the moved center and closes; zeroing the fields and loading them proves the
        // save.
        pos.findViewById(R.id.iv_ok).performClick();
        assertTrue(pos.isFinishing());
        GblData.center_x = GblData.center_y = 0;
        GblFunc.loadData(app);
        assertEquals(cx + 30, GblData.center_x);
        assertEquals(cy + 40, GblData.center_y);

        pos = row(R.id.ll_postion);
        // Reset saves the center back at half width and half height.
        pos.findViewById(R.id.iv_reset).performClick();
        GblData.center_x = GblData.center_y = 0;
        GblFunc.loadData(app);
        assertEquals(cx, GblData.center_x);
        assertEquals(cy, GblData.center_y);

        // A drag far to the left stops at a clamp greater than 0 and less than the center. A drag
        // far to the right then stops the same distance from the right edge; for example, if left
        // is 200, right is w − 200.
        drag(pos.findViewById(R.id._paint), -10000, 0);
        int left = GblData.center_x;
        drag(pos.findViewById(R.id._paint), 10000, 0);
        assertTrue(left > 0 && left < cx);
        assertEquals(w, left + GblData.center_x);
    }

    @Test
    public void formatDialogChoosesTwentyFourAndTwelveHours() throws Exception {
        // A first run starts at format 1, shown as "12 H".
        assertEquals("12 H", text(R.id.tv_format));
        click(R.id.ll_format);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.eng).performClick();
        // Choosing the eng option and then pressing no closes the dialog and leaves format at 1.
        d.findViewById(R.id.no).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, GblData.format);

        click(R.id.ll_format);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.eng).performClick();
        // The eng option plus yes selects 24 hours: the label, the radio preference "2" and the
        // saved format 2 all change.
        d.findViewById(R.id.yes).performClick();
        assertFalse(d.isShowing());
        assertEquals("24 H", text(R.id.tv_format));
        assertEquals("2", Shared_prefrence.getRadio_btn(app));
        GblData.format = 0;
        GblFunc.loadData(app);
        assertEquals(2, GblData.format);

        click(R.id.ll_format);
        d = ShadowDialog.getLatestDialog();
        // The local option plus yes goes back to 12 hours, with radio preference "1" and format 1.
        d.findViewById(R.id.local).performClick();
        d.findViewById(R.id.yes).performClick();
        assertEquals("12 H", text(R.id.tv_format));
        assertEquals("1", Shared_prefrence.getRadio_btn(app));
        GblData.format = 0;
        GblFunc.loadData(app);
        assertEquals(1, GblData.format);
    }

    @Test
    public void compassAndSoundRowsAndBoxesToggleAndCompassSwitchesOffAfterFiveMinutes() throws Exception {
        CheckBox compass = set.findViewById(R.id.compass_checkBox), sound = set.findViewById(R.id.sound_checkBox);
        // The row switches the setting and its checkbox together and saves it.
        click(R.id.ll_compass);
        assertTrue(GblData.enable_compass && compass.isChecked());
        GblData.enable_compass = false;
        GblFunc.loadData(app);
        assertTrue(GblData.enable_compass);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        click(R.id.ll_compass);
        // The compass has been on for 200 s. If the first timer were still running, it would fire
        // 100 s into the 299 s wait below and the next check would fail, so switching off and on
        // restarts the full 300 s.
        click(R.id.ll_compass); // on again: five minutes from now
        assertTrue(GblData.enable_compass);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertTrue(GblData.enable_compass);
        // 300 s after switching on again, the compass turns itself off, and the loadData check
        // below shows this was also saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(GblData.enable_compass);
        GblData.enable_compass = true;
        GblFunc.loadData(app);
        assertFalse(GblData.enable_compass);
        // Clicking the checkbox directly toggles the setting just as the row does.
        compass.performClick();
        assertTrue(GblData.enable_compass && compass.isChecked());
        compass.performClick();
        assertFalse(GblData.enable_compass || compass.isChecked());

        // The sound checkbox sets and saves; the row click below clears and saves.
        sound.performClick();
        assertTrue(GblData.enable_sound && sound.isChecked());
        GblData.enable_sound = false;
        GblFunc.loadData(app);
        assertTrue(GblData.enable_sound);
        click(R.id.ll_sound);
        assertFalse(GblData.enable_sound || sound.isChecked());
        GblData.enable_sound = true;
        GblFunc.loadData(app);
        assertFalse(GblData.enable_sound);
    }

    @Test
    public void sizeAndSpeedSlidersMapSaveAndShowBack() throws Exception {
        SeekBar size = set.findViewById(R.id.sb_size), speed = set.findViewById(R.id.sb_speed);
        // Defaults after a first run: size 1 is shown at progress 50, and speed Deg_Interval at
        // progress 100.
        assertEquals(50, size.getProgress());
        assertEquals(100, speed.getProgress());
        size.setProgress(25);
        assertEquals(0.75f, GblData.size, 0f);
        assertEquals("75", text(R.id.tv_size));
        // Size is saved when tracking stops. setProgress does not fire onStopTrackingTouch, so the
        // test calls it directly.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        GblData.size = 0;
        GblFunc.loadData(app);
        assertEquals(0.75f, GblData.size, 0f);

        speed.setProgress(50);
        assertEquals(Constant.Deg_Interval / 2, GblData.speed, 1e-6f);
        assertEquals("50", text(R.id.tv_speed));
        // Speed is saved only by the screen's teardown here, so the destroyed screen must already
        // have written it.
        screen.pause().stop().destroy();
        GblData.size = GblData.speed = 0;
        GblFunc.loadData(app);
        assertEquals(Constant.Deg_Interval / 2, GblData.speed, 1e-6f);
        // A new screen reads the saved values back: size 0.75 shows progress 25, and half speed
        // shows 50.
        customize();
        assertEquals(25, ((SeekBar) set.findViewById(R.id.sb_size)).getProgress());
        assertEquals(50, ((SeekBar) set.findViewById(R.id.sb_speed)).getProgress());
        assertEquals("75", text(R.id.tv_size));
        assertEquals("50", text(R.id.tv_speed));
    }

    @Test
    public void resetAfterConfirmOnly() throws Exception {
        // Non-default values are saved first, so the reset is visible in the values loaded back.
        GblData.format = 2;
        GblData.size = 0.6f;
        GblData.enable_sound = true;
        GblData.center_x = 7;
        GblFunc.saveData(app);
        click(R.id.ll_reset);
        Dialog d = ShadowDialog.getLatestDialog();
        // No closes the dialog without touching the values in memory.
        d.findViewById(R.id.no).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, GblData.format);
        assertEquals(0.6f, GblData.size, 0f);

        click(R.id.ll_reset);
        // Yes resets and saves: format 1, size 1, sound off and the center at half width. The
        // screen's label and slider show the reset values.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        GblData.format = 0;
        GblFunc.loadData(app);
        assertEquals(1, GblData.format);
        assertEquals(1f, GblData.size, 0f);
        assertFalse(GblData.enable_sound);
        assertEquals(GblData.m_nWidth / 2, GblData.center_x);
        assertEquals("12 H", text(R.id.tv_format));
        assertEquals(50, ((SeekBar) set.findViewById(R.id.sb_size)).getProgress());
    }

    @Test
    public void rateShareAndMoreStartTheirIntents() throws Exception {
        // Share wraps an ACTION_SEND in a chooser. Its text is the share string followed by this
        // package name.
        click(R.id.ll_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.share) + "com.garvivex.luxuryclock", send.getStringExtra(Intent.EXTRA_TEXT));

        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, starting an intent that no activity can handle throws, so rate
        // and more must resolve to the fake browser registered above.
        shadowOf(app).checkActivities(true);
        for (int id : new int[]{R.id.ll_rate, R.id.ll_more}) {
            click(id);
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Rate links to this app's store page, and more links to a publisher search.
            assertEquals(id == R.id.ll_rate ? "http://play.google.com/store/apps/details?id=com.garvivex.luxuryclock"
                    : "http://play.google.com/store/search?q=pub:Example+Studio", view.getDataString());
        }
    }

    @Test
    public void galleryPermissionPickerAndResult() throws Exception {
        click(R.id.ll_gallery);
        ShadowActivity shadow = shadowOf(set);
        while (shadow.getNextStartedActivityForResult() != null) ;
        ShadowActivity.PermissionsRequest req = shadow.getLastRequestedPermission();
        // The permission request uses code 9, and the image picker later uses code 10.
        assertEquals(9, req.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, req.requestedPermissions);
        // A denied permission starts no picker.
        set.onRequestPermissionsResult(9, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivityForResult());

        set.onRequestPermissionsResult(9, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(10, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // An OK result carrying a URI saves background_id 11 and the URI text, as loading them
        // back shows.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        GblData.background_id = 0;
        GblFunc.loadData(app);
        assertEquals(11, GblData.background_id);
        assertEquals(uri.toString(), GblData.background_uri_string);
    }
}
