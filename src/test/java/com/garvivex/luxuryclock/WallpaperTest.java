/*
 * Runs WallPaperService's engine against a SurfaceHolder whose canvases are 1080x1920 bitmaps,
 * counting each posted frame and keeping the last so its bitmaps and texts can be checked. show()
 * moves the default time zone so the local hour is 20, creates the engine, makes it visible, and
 * records the time span in which the first frame was drawn. assertTexts matches that frame's texts
 * against a date pattern at each second of the span. One test checks a first-run frame and that
 * drawing stops once the wallpaper is hidden. The other saves settings through GblFunc.saveData
 * and checks the background, the clamped clock center, the sensor listeners and the sound plays.
 */
package com.garvivex.luxuryclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.garvivex.luxuryclock.Activity.WallPaperService;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubhost.AppStart;

/** The live wallpaper, with the system's part played here; the surface records what each frame draws. */
public class WallpaperTest extends AppTest {
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * posts counts frames handed to unlockCanvasAndPost; ticks counts finished media plays.
     */
    private int posts, ticks;
    /**
     * from and to bracket the first frame in wall-clock milliseconds.
     */
    private long from, to;
    private Canvas last;
    private WallpaperService.Engine engine;
    private final SurfaceHolder holder = new SurfaceHolder() {
        public void addCallback(Callback c) {}
        public void removeCallback(Callback c) {}
        public boolean isCreating() { return false; }
        public void setType(int t) {}
        public void setFixedSize(int w, int h) {}
        public void setSizeFromLayout() {}
        public void setFormat(int f) {}
        public void setKeepScreenOn(boolean on) {}
        // Each frame gets a fresh bitmap, so the shadow of last holds only that frame's drawing.
        public Canvas lockCanvas() { return new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)); }
        public Canvas lockCanvas(Rect r) { return lockCanvas(); }
        public void unlockCanvasAndPost(Canvas c) { last = c; posts++; }
        public Rect getSurfaceFrame() { return new Rect(0, 0, 1080, 1920); }
        public Surface getSurface() { return null; }
    };

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Picks a zone where it is now about 20:00 (12 and 24 hour differ), shows the wallpaper as the system does. */
    private void show() {
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // (44 - hour) % 24 puts local time at 20: UTC hour 5 gives GMT+15, and hour 20 gives
        // GMT+0. At 20 the 12-hour hh (08) and 24-hour HH (20) differ.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (44 - hour) % 24));
        from = System.currentTimeMillis();
        engine = Robolectric.buildService(WallPaperService.class).create().get().onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        // Visibility starts drawing; idling for zero time runs what is already due on the main
        // looper, which posts the first frame.
        idle(0);
        to = System.currentTimeMillis();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The last frame's texts, spaces dropped, are the pattern at some second while it was drawn. */
    private void assertTexts(String pattern) {
        String drawn = "";
        for (int i = 0; i < shadowOf(last).getTextHistoryCount(); i++) {
            drawn += shadowOf(last).getDrawnTextEvent(i).text.replace(" ", "") + "|";
        }
        // Trying each second from from to to + 1000 tolerates the second changing while the frame
        // was drawn.
        for (long t = from; t < to + 1000; t += 1000) {
            // The frame's texts are compared with the formatted time in capitals, e.g.
            // "aa|hh:mm:ss|..." gives "PM|08:00:05|...".
            if (drawn.equals(new SimpleDateFormat(pattern).format(new Date(t)).toUpperCase())) return;
        }
        fail(drawn);
    }

    @Test
    public void visibleWallpaperDrawsFirstRunPartsAndTimeUntilHidden() throws Exception {
        firstRun();
        show();
        // One frame after the first idle, then more than 50 in a simulated second, so the engine
        // redraws far more often than once a second.
        assertEquals(1, posts);
        String frame = shadowOf(last).getDescription();
        for (String part : new String[]{"files/bg/06.jpg", "files/clock/06.png", "files/minutehand/06.png",
                "files/hourhand/06.png", "files/secondghand/06.png", "drawable/uni_clock", "drawable/g2", "drawable/compass_background",
                "drawable/nutt_1"}) {
            assertTrue(part, frame.contains(part));
        }
        assertTexts("aa|hh:mm:ss|EEEE|dd-MMM-yyyy|");
        idle(1000);
        assertTrue(posts > 50);
        GblData.nut_bg = null; // a part that failed to decode: each frame throws, and the clock goes on
        int broken = posts;
        idle(1000);
        assertTrue(posts > broken + 50);
        // Once hidden, the engine posts no more frames.
        engine.onVisibilityChanged(false);
        int hidden = posts;
        idle(1000);
        assertEquals(hidden, posts);
    }

    @Test
    public void storedSettingsShapeTheFrame() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        // Each play lasts 100 ms and its completion bumps ticks, so ticks counts finished sound
        // plays.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) { return new ShadowMediaPlayer.MediaInfo(100, 0); }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) { ticks++; }
                });
            }
        });
        // Parts are read directly from the asset files by path.
        Shared_prefrence.setClockPref(app, "src/main/assets/clock/06.png");
        Shared_prefrence.setMinutePref(app, "src/main/assets/minutehand/06.png");
        Shared_prefrence.setHourPref(app, "src/main/assets/hourhand/06.png");
        Shared_prefrence.setSecondPref(app, "src/main/assets/secondghand/06.png");
        GblData.format = 2;
        // The center is set far below the surface so the engine must clamp it: it ends up half the
        // clock's width scaled by 0.5 from the left and bottom edges.
        GblData.center_y = 5000; // center_x stays 0
        GblData.background_id = 11;
        GblData.background_uri_string = new File("stubs/servers/catalogue/7/bg/7.jpg").toURI().toString();
        GblData.enable_compass = true;
        GblData.enable_sound = true;
        GblFunc.saveData(app);
        show();

        assertTrue(shadowOf(last).getDescription().contains("catalogue/7/bg/7.jpg"));
        // For a 1000 px clock bitmap, half is 250, so the center becomes (250, 1670).
        int half = (int) (GblData.clockBG.getWidth() * 0.5f) / 2;
        assertEquals(half, GblData.center_x);
        assertEquals(1920 - half, GblData.center_y);
        assertTrue(sensors.hasListener((SensorEventListener) engine, accelerometer));
        assertTrue(sensors.hasListener((SensorEventListener) engine, magnetic));
        assertTexts("HH:mm:ss|EEEE|dd-MMM-yyyy|");
        // At least two plays, but no more than one per elapsed second plus one, so the sound
        // repeats about once a second.
        assertTrue(AppStart.idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() { return ticks >= 2; }
        }, 10000));
        assertTrue(ticks <= (System.currentTimeMillis() - from) / 1000 + 1);

        // Turning the compass off while hidden and then showing again must leave no sensor
        // listener.
        engine.onVisibilityChanged(false);
        GblData.enable_compass = false;
        engine.onVisibilityChanged(true);
        idle(0);
        assertTrue(sensors.getListeners().isEmpty());

        // With compass back on, setting initFlag is enough for the visible engine to register the
        // magnetic sensor again within 100 simulated ms.
        GblData.enable_compass = GblData.initFlag = true;
        idle(100);
        assertTrue(sensors.hasListener((SensorEventListener) engine, magnetic));
        // onDestroy removes every listener.
        engine.onDestroy();
        assertTrue(sensors.getListeners().isEmpty());
    }
}
