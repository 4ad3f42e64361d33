package com.garvivex.luxuryclock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.garvivex.luxuryclock.Activity.Splash_Activity;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.GblFunc;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubhost.AppStart;
import stubserver.StubServers;

/** Base of the app's tests: fresh statics, the stand-in servers up with their shipped data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServers.start("stubs/servers/data/adconfig.json", "stubs/servers/catalogue");
        for (Class<?> statics : new Class<?>[]{EngConfig.class, GblData.class}) {
            for (Field f : statics.getFields()) {
                Class<?> t = f.getType();
                f.set(null, t == boolean.class ? (Object) false : t == int.class ? (Object) 0
                        : t == float.class ? (Object) 0f : t == String.class && statics == EngConfig.class ? "" : null);
            }
        }
        GblFunc.reset();
    }

    /** Starts the screen an intent names and returns it. */
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        return (T) AppStart.launch(intent);
    }

    /** Waits until the app starts another screen (failing the test if none comes) and returns its intent. */
    protected static Intent next() throws Exception {
        Intent next = AppStart.next(15000);
        if (next == null) throw new AssertionError("no screen was started");
        return next;
    }

    /** The launcher on a fresh install: copies the bundled sets, then returns the main screen. */
    protected <T extends Activity> T firstRun() throws Exception {
        launch(new Intent(app, Splash_Activity.class));
        return launch(next());
    }
}
