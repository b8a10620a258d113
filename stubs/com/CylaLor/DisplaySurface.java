/*
 * DisplaySurface: a plain stand-in for Android's display surface, for running the app under
 * Robolectric, whose own SurfaceView holder never calls the SurfaceHolder callbacks and gives no
 * canvas. It is not Android's code. As on a device, the surface of a SurfaceView is created
 * (surfaceCreated, then surfaceChanged with the view's size) at the first frame after its activity
 * is shown and laid out, and destroyed (surfaceDestroyed) when the activity stops. lockCanvas gives
 * a canvas of the view's size, paced like a 60 Hz display. show() plays that display for a while:
 * it runs the main thread's messages and draws the window once a frame.
 */
package com.CylaLor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class DisplaySurface extends ShadowSurfaceView {

    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    @RealObject private SurfaceView view;
    private Holder holder;

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        if (holder == null) {
            holder = new Holder();
            ((Activity) view.getContext()).registerActivityLifecycleCallbacks(holder);
        }
        return holder;
    }

    /** Runs the display for the given time: the main thread's messages, then the window, each frame. */
    public static void show(Activity activity, long millis) {
        View window = activity.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        long end = System.nanoTime() + millis * 1_000_000L;
        for (long next = System.nanoTime(); next < end; next = pace(next)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(FRAME_NANOS));
            frame(window);
            window.draw(screen);
        }
    }

    /** Waits, in real time, for the frame that starts at next; returns when the one after it starts. */
    private static long pace(long next) {
        long wait = next - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return Math.max(next, System.nanoTime()) + FRAME_NANOS;
    }

    private static void frame(View view) {
        if (view instanceof SurfaceView) {
            DisplaySurface surface = Shadow.extract(view);
            ((Holder) surface.getHolder()).frame();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) frame(group.getChildAt(i));
        }
    }

    private class Holder extends FakeSurfaceHolder implements Application.ActivityLifecycleCallbacks {
        private boolean shown;
        private volatile Bitmap surface;
        private long nextFrame;

        void frame() {
            if (!shown || surface != null || view.getWidth() == 0) return;
            surface = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // A copy, as callbacks may add themselves again while they run.
            for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) callback.surfaceCreated(this);
            for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks()))
                callback.surfaceChanged(this, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            nextFrame = pace(nextFrame);
            Bitmap current = surface;
            return current == null ? null : new Canvas(current);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            shown = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            shown = false;
            if (surface == null) return;
            for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) callback.surfaceDestroyed(this);
            surface = null;
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
