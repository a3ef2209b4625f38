package com.QuariRen.SkeetShoot.Practice;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Thread to control the rendering
 */
public class CompeteThread extends Thread {
    /**
     * Handle to the surface manager object we interact with
     */
    private SurfaceHolder _surfaceHolder;
    /**
     * handle to the game view
     */
    private Compete _gameCompete;

    /**
     * Loop flag, set from the UI thread through setRunning and read by run().
     */
    private volatile boolean _run = false;

    /**
     * Constructs CompeteThread
     */
    public CompeteThread(SurfaceHolder surfaceHolder, Compete gameplay) {
        _surfaceHolder = surfaceHolder;
        _gameCompete = gameplay;
    }

    /**
     * Set running
     */
    public void setRunning(boolean run) { _run = run; }

    @Override
    public void run() {
        // There is no delay between frames, so animation speed follows the frame rate.
        while (_run) {
            Canvas c = null;
            try {
                c = _surfaceHolder.lockCanvas(null);
                // Locked on the holder so drawing does not interleave with other code locking the
                // same holder.
                synchronized (_surfaceHolder) {
                    _gameCompete.onDraw(c);
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    _surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
