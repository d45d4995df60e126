/*
 * start clears the recorded callbacks and returns the game's frame layout. gl waits for its call,
 * then returns its value or rethrows its failure wrapped by FutureTask. idleUntil is the shared
 * wait that main-thread posts need in order to run.
 */
package com.ADS;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;

// Plays the game: launches AppActivity and calls from the GL thread while this thread runs the main looper.
public class Game {
    private static AppActivity activity;

    public static ViewGroup start() {
        ShadowADSHelper.CALLS.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The first child of the content view is the layout the activity set as its content.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static <T> T gl(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        activity.runOnGLThread(task);
        idleUntil(task::isDone);
        return task.get();
    }

    public static void gl(Runnable call) throws Exception {
        gl(Executors.callable(call));
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Fails the test after 10 s; polls every 5 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle after the condition holds runs anything posted at that moment.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
