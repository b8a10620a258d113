/*
 * Runs the drawing loop on its own thread: each pass locks the surface canvas, has the panel
 * prepare a frame on it while holding the holder's monitor, and requests an invalidate. The canvas
 * is posted in a finally block, so it is released even if drawing throws. The loop ends once
 * setRunning(false) is seen.
 */
package com.CylaLor;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

class PanelThread extends Thread {

    private static final String TAG = "PanelThread";
    private SurfaceHolder _surfaceHolder;
    private SolarSystemPanel _panel;
    /**
     * Volatile so the loop sees a stop set from another thread.
     */
    private volatile boolean _run = false;

    public PanelThread(SurfaceHolder surfaceHolder, SolarSystemPanel panel) {
        _surfaceHolder = surfaceHolder;
        _panel = panel;
    }

    public void setRunning(boolean run) {
        _run = run;
    }

    @Override
    public void run() {
        Canvas c;
        int i = 0;

        while (_run) {
            i++;
            c = null;
            try {
                c = _surfaceHolder.lockCanvas(null);
                synchronized (_surfaceHolder) {
                    _panel.PrepareFrame(c);
                    _panel.postInvalidate();
                }
            } finally {
                if (c != null) {
                    _surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
        Log.d(TAG, "executed loop " + i + " times");
    }
}
