/*
 * Drawing loop for Train: while _run is set, it locks the canvas, calls Train.onDraw under the
 * SurfaceHolder lock and posts the frame. There is no pause between frames, so skeet and explosion
 * animation moves forward once per frame drawn. _run is volatile so that setRunning(false) from
 * the UI thread is seen by the loop.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class TrainThread  extends Thread {
	private Train _gameTrain;
	private SurfaceHolder _surfaceHolder;
	private volatile boolean _run = false; 
	
	public TrainThread(SurfaceHolder surfaceHolder, Train gameplay)
	{
		
		_surfaceHolder = surfaceHolder;
		_gameTrain = gameplay;
	}
	
	public void setRunning(boolean run)
	{
		_run = run;
	}
	
	@Override
	public void run()
	{
		Canvas canvas;
		
		while (_run)
		{
			canvas = null;
			try
			{
				canvas = _surfaceHolder.lockCanvas(null);
				synchronized (_surfaceHolder)
				{
					_gameTrain.onDraw(canvas);
				}
			}
			finally
			{
				// Posting in finally releases the canvas even if onDraw throws; a null canvas was
				// never locked, so it is not posted.
				if (canvas != null)
					_surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
