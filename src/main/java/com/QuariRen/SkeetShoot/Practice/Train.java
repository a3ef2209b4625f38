/*
 * Runs one practice round as a drawing surface: the constructor builds the first wave of skeets
 * and a TrainThread, which calls onDraw over and over while the surface exists. Each frame draws
 * the background and each skeet or its explosion. It drops skeets whose explosion has finished or
 * that are lost, and starts a new wave once the list is empty. It then draws the crosshair, the
 * score bar and the remaining shells. onTouchEvent moves the crosshair and, on finger-down, tests
 * every skeet for a hit. The skeet list and the counters are shared by the UI thread and the
 * drawing thread, with the SurfaceHolder as their lock.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class Train extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Set from the weapon at the start of each wave and lowered by one on each finger-down, hit or
	 * miss.
	 */
	private int _numShots;	//num shots available
	private Weapon _weapon = new Weapon(getContext()); //weapon
	/**
	 * Scratch references reused by both onDraw and onTouchEvent, so they only hold whichever skeet
	 * was visited last.
	 */
	private Skeet _skeet = null;	// skeet to be launched
	private Explosion _explosion = null;	//explosion of the skeet breaked

	private Bitmap _backGround = BitmapFactory.decodeResource(getResources(), R.drawable.firstbk);
	private Bitmap _brokenSkeet = BitmapFactory.decodeResource(getResources(),R.drawable.brokenskeet1);
	private Bitmap _shell = BitmapFactory.decodeResource(getResources(), R.drawable.shell);
	private Training _training;
	private Target _target;

	/**
	 * Shown as "broken/total" in the score bar; a skeet adds to _brokenSkeets at most once.
	 */
	private int _brokenSkeets = 0;		//number of skeets breaked
	private int _totalSkeets = 0;		//total number of skeets launched

	/**
	 * Changed by the drawing thread during onDraw and read by onTouchEvent, both while holding the
	 * SurfaceHolder lock.
	 */
	private List<Skeet> _skeets = new ArrayList<Skeet>();	// list of skeets to be skooted

	public TrainThread _trainThread;

	public Train(Context context, Training training) {
		super(context);

		_training = training;
		
		getHolder().addCallback(this);
		
		// The crosshair drawn and moved here is the same Target object the Weapon built.
		_target = _weapon.target;
	
		Options.playMusic(false);
		
		// The first wave exists before the thread is built, so the first frame already has skeets.
		createSkeet();
		
		// Built but not started; surfaceCreated starts it once the surface can be drawn on.
		_trainThread = new TrainThread(getHolder(), this);
		

	}

	/**
	 * Builds the next wave from the game mode. Mode 0 adds one skeet from a random side, 0 or 1.
	 * Mode 1 adds one from each side in random order. Mode 2 first picks mode 0 or 1 at random for
	 * this wave. Any other mode adds no skeet. The shot count is then refilled from the weapon.
	 */
	private void createSkeet()
	{
		int gameMode = Options.getGameMode();

		Options.setGameSpeed(0);
		
		// mode 2 picks single or double at random
		if(gameMode == 2)
			gameMode = (int) (Math.random() * 2);
			
		if (gameMode == 0) {
			int fireFrom = (int) (Math.random() * 2);
			
			_skeets.add(new Skeet(getContext(), fireFrom));
			_totalSkeets++;
		}
		else if (gameMode == 1) {
			int skeetOrder = (int) (Math.random() * 2);
			if (skeetOrder == 0 ) {
				_skeets.add(new Skeet(getContext(), 0));
				_skeets.add(new Skeet(getContext(), 1));
			}
			else {
				_skeets.add(new Skeet(getContext(), 1));
				_skeets.add(new Skeet(getContext(), 0));
			}
			_totalSkeets += 2;
		}
		
		_numShots = _weapon.getNumShots();
		Options.playRechargeGun();
		
	}

	@Override
	public void onDraw(Canvas canvas) {


		// setup the backGround image
		canvas.drawBitmap(_backGround, new Rect(0, 0, _backGround.getWidth(), _backGround.getHeight()), new Rect(0, 0, getWidth(), getHeight()), null);
		// end work on background image

		// now draw skeet animation
		for (int i = 0; i <= _skeets.size()-1; i++ ) {
			// Explosion is centred on the skeet, e.g. explosion 60 px wide and skeet 20 px wide
			// gives x = skeetX - 20.
			_skeet = _skeets.get(i);
			_explosion = _skeet.explosion;

			if (_skeet.isBroken()) {
				canvas.drawBitmap(_explosion.getImage(), _skeet.getX() - (_explosion.getImage().getWidth()  - _skeet.getImage().getWidth() ) / 2,  _skeet.getY() - (_explosion.getImage().getHeight()  - _skeet.getImage().getHeight() ) / 2 , null);
				// Advances one state per frame, so getMaxExplosionState() sets the explosion's
				// length in frames.
				_explosion.setExplosionState(_explosion.getExplosionState() + 1);

				if (_explosion.getExplosionState() >= _explosion.getMaxExplosionState()) {
					// Stepping i back stops the skeet that shifts into slot i from being skipped.
					// If the list empties, createSkeet refills it inside this loop, and the loop
					// goes on to visit the new skeets.
					_skeets.remove(i--);
					if(_skeets.size() == 0)
						createSkeet();
				}
			}
			else {
				if (!_skeet.isLost()) {
					// A skeet whose bottom edge reaches Main.GameHeight - 86 stays in the list but
					// is not drawn.
					if(_skeet.getY() + _skeet.getImage().getHeight() < Main.GameHeight - 86 ) {					
						canvas.drawBitmap(_skeet.getImage(), _skeet.getX(), _skeet.getY(), null);
					}
				}
				else {
					if (_skeet.isLost()) {
						// Lost skeets are removed without an explosion and are still counted in
						// _totalSkeets.
						_skeets.remove(i--);
						if(_skeets.size() == 0)
							createSkeet();
					}
				}
			}
		}

		// now draw the target
		canvas.drawBitmap(_target.getImage(), _target.getX(), _target.getY(), null);

		// draw the score bar
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(15);

		// draw score text and values
		canvas.drawRect(0, getHeight() - 75 , getWidth(), getHeight(), paint );
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(0, getHeight() - 75 , getWidth(), getHeight() - 55 , paint );
		paint.setColor(Color.RED);
		canvas.drawLine(0, getHeight() - 76 , getWidth(), getHeight() - 76 , paint );
		canvas.drawLine(0, getHeight() - 75 , getWidth(), getHeight() - 75 , paint );

		paint.setColor(getResources().getColor(R.color.weaponTxt));
		canvas.drawBitmap(_brokenSkeet, 0, getHeight() - 80, null);

		canvas.drawText(_brokenSkeets + "/" + _totalSkeets, 5, getHeight() - 30, paint);
		
		// draw headers
		int szT = (int) paint.measureText("Score");
		paint.setTextSize(18);
		canvas.drawText("Score", ( getWidth() / 2)  - (szT / 2) , getHeight() - 60, paint);

		szT = (int) paint.measureText("Shots");
		// Right-aligned: x is the view width minus the text width.
		canvas.drawText("Shots", getWidth() - szT, getHeight() - 60, paint);
		
		paint.setTextSize(15);
		szT = (int) paint.measureText("n/a");
		canvas.drawText("n/a", ( getWidth() / 2)  - (szT / 2) , getHeight() - 30, paint);
		
		// draw the ammo
		for (int i = 1; i  <= _numShots; i++ ) {
			canvas.drawBitmap(_shell, Main.GameWidth - (_shell.getWidth() * i), getHeight() - 55, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event, moves included, centres the crosshair on the finger; only ACTION_DOWN
		// fires.
		_target.setX((int) event.getX() - _target.getImage().getWidth() / 2);
		_target.setY((int) event.getY() - _target.getImage().getHeight() / 2);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (_numShots > 0) {
				// the drawing thread removes skeets from the list while holding the holder
				synchronized (getHolder()) {
					for (int i = 0; i <= _skeets.size()-1; i++ ) {
						_skeet = _skeets.get(i);
						_skeet.checkHit((int) event.getX(), (int) event.getY());
						if (_skeet.isBroken()) {
							// Counts a hit only while the explosion is still running and the skeet
							// was not counted before, so shooting an already broken skeet again
							// adds nothing.
							if (_skeet.explosion.getExplosionState() < _skeet.explosion.getMaxExplosionState()) {
								if (!_skeet.previousBroken() ) {
									_brokenSkeets++;
									_skeet.setPreviousBroken(true);
								}
							}
						}
					}
				}
			}
			// now verify the number of shots available
			if (_numShots > 0) {
				Options.playShot();
				_numShots--;
			}
			else 
				Options.playEmptyGun();
		}
		// Returning true keeps move and up events coming, so the crosshair follows the finger.
		return true;
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread cannot be started twice, so after the surface is destroyed and created again a
		// new TrainThread replaces the finished one.
		if (_trainThread.getState() == Thread.State.TERMINATED) {
			_trainThread = new TrainThread(getHolder(), this);
			_trainThread.setRunning(true);
			_trainThread.start();
		}
		else {
			_trainThread.setRunning(true);
			_trainThread.start();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the run flag, then joins until it succeeds, ignoring interruptions, so the method
		// only returns after the drawing loop has left its last frame.
		boolean retry = true;
		_trainThread.setRunning(false);
		while (retry) {
			try {
				_trainThread.join();
				retry = false;
			}
			catch (InterruptedException e) { }
			
			}
	}
}
