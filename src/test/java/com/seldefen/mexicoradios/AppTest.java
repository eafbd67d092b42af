/*
 * Base class for the Robolectric app tests. Before each test it starts the local servers, points
 * TrackLoader at them, and resets the AudioPlayer singleton and the ads flag. After each test it
 * destroys every activity it launched, releases the music player and tears down Glide. Subclasses
 * start BaseActivity with launch. They use idle to run queued main-looper work and waitFor for
 * results that come from background threads.
 */
package com.seldefen.mexicoradios;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.seldefen.mexicoradios.components.activities.BaseActivity;
import com.seldefen.mexicoradios.containers.AudioPlayer;
import com.seldefen.mexicoradios.network.TrackLoader;
import com.seldefen.mexicoradios.state.ApplicationState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServers;

/**
 * Runs the app with the stand-in servers, from a fresh player and state; destroys its activities.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Collects every launched controller, so teardown can destroy them even when a test launches
     * several activities.
     */
    private final List<ActivityController<BaseActivity>> controllers = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        StandInServers.start();
        // Built from StandInServers.PORT, so track lookups reach the local server instead of
        // searchUrl's default.
        TrackLoader.setSearchUrl("http://localhost:" + StandInServers.PORT + "/search");
        // Sets AudioPlayer's static ourInstance field to null through reflection. If that field is
        // renamed, every test fails here with NoSuchFieldException.
        Field instance = AudioPlayer.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ApplicationState lives for the whole process, so a test that sets this flag would
        // otherwise leave it set for the next test.
        ApplicationState.getInstance().setPublicAdsPreferred(false);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<BaseActivity> controller : controllers) {
            // Skips activities a test has already destroyed itself.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        // Uses getInstance after the reset above, so it releases whatever player this test
        // created.
        AudioPlayer.getInstance().releaseMusicPlayer();
        // Glide.tearDown drops Glide's singleton so the next test builds its own.
        Glide.tearDown();
    }

    protected ActivityController<BaseActivity> launch() {
        // Robolectric's setup runs the activity through create, start, postCreate, resume and
        // visible.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        controllers.add(controller);
        // Idles once so work posted during startup, such as fragment transactions and dialogs, has
        // run before the test looks.
        idle();
        return controller;
    }

    protected static void idle() {
        // Runs only tasks already queued on the main looper. It does not wait for background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Checks the condition first. Each round then checks the deadline, sleeps 20 ms so
        // background threads can progress, and idles the looper. That allows roughly 500 rounds
        // before the 10 s timeout.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); idle()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
