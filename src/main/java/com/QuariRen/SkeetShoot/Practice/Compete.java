package com.QuariRen.SkeetShoot.Practice;

import android.content.Context;
import android.content.Intent;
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

/**
 * class that controls the game logic and handles touch screen to fire
 */
public class Compete extends SurfaceView implements SurfaceHolder.Callback {
    // reference to the weapon
    private Weapon _weapon = new Weapon(getContext());
    // reference to Background bitmap
    private Bitmap _backGround;
    // reference to number of shots
    private int _numShots;
    // reference to the target
    private Target _target;
    // reference to Skeet object
    private Skeet _skeet = null;
    // reference to Explosion object
    private Explosion _explosion = null;

    // reference to bitmap image of a broken skeet
    private Bitmap _brokenSkeet = BitmapFactory.decodeResource(getResources(),
            R.drawable.brokenskeet1);
    // reference to bitmap image of Shell
    private Bitmap _shell = BitmapFactory.decodeResource(getResources(),
            R.drawable.shell);

    // reference to statistics
    private int _brokenSkeets = 0;
    // reference to statistics
    private int _totalSkeets = 0;

    /**
     * Skeets still in flight or exploding. It is cleared at each level start, and a new batch is
     * only created once it becomes empty.
     */
    private List<Skeet> _skeets = new ArrayList<Skeet>();

    /**
     * reference to the actual level
     */
    private int _actualLevel = 0;

    /**
     * reference to indicate if the game has begun
     */
    private boolean initiated = false;

    /**
     * reference to indicate if the surface is created
     * when the device is off its state is off
     */
    private boolean isAlive = false;

    /**
     * reference to Competing activity class
     */
    private Competing _competing;

    /**
     * The thread that actually draws the animation
     */
    public CompeteThread _competeThread;

    /**
     * Constructs gameplay
     */
    public Compete(Context context, Competing competing) {
        super(context);
        _competing = competing;

        // adding the callback (this) to the surface holder to intercept events
        getHolder().addCallback(this); // request callback on surface
        // Runs before initLevel, which shows the level-score screen only when
        // LevelManager.isInitiated() holds.
        LevelManager.reset(false);
        initLevel(); // levels

        // Starts the countdown, so onDraw shows the timer instead of the game until it reaches
        // zero.
        initCounter(); // creates counter to start the game

        // create thread only; it's started in surfaceCreated()
        _competeThread = new CompeteThread(getHolder(), this);
    }

    /**
     * Function to initiate the counter
     */
    private void initCounter() {
        // While initiated is false, onDraw draws the countdown and createSkeet adds nothing.
        initiated = false;
        Utils.initUsedTime();
    }

    /**
     * Handles crating skeets
     */
    private void createSkeet() {
        // No new skeets before the countdown ends or once the level's skeet quota has been
        // launched.
        if(initiated && _totalSkeets < LevelManager.getLevel().getLevelSkeets()) {
            int gameMode = LevelManager.getLevel().getLevelMode();
            // Mode 2 picks single (0) or double (1) at random for each batch.
            if(gameMode==2) gameMode=(int)(Math.random()*2);
            int numNewSkeets = 0;

            if(gameMode == 0) {
                // Start position is 0 or 1 at random.
                int startPosition = (int)(Math.random()*2);

                _skeets.add(new Skeet(getContext(), startPosition));
                _totalSkeets++;

                numNewSkeets = 1;
            } else if(gameMode == 1) {
                // A double batch always launches from both positions; only the order in the list
                // is random.
                int skeetOrder = (int)(Math.random()*2);

                if(skeetOrder==0) {
                    _skeets.add(new Skeet(getContext(), 0));
                    _skeets.add(new Skeet(getContext(), 1));
                } else {
                    _skeets.add(new Skeet(getContext(), 1));
                    _skeets.add(new Skeet(getContext(), 0));
                }
                _totalSkeets += 2;

                numNewSkeets = 2;
            }

            // The partial total copies the level counter, while the global total only adds this
            // batch's skeets.
            ScoresStatus.setParcialTotalSkeets(_totalSkeets);
            ScoresStatus.setGlobalTotalSkeets(ScoresStatus.getGlobalTotalSkeets()+numNewSkeets);

            // Shells are refilled from the weapon for every new batch.
            _numShots = _weapon.getNumShots();

            Options.playRechargeGun();
        }
    }

    /**
     * Evaluate levels and start next one
     */
    private void initLevel() {
        // On every call after the first level, stop drawing and show the level score screen before
        // resetting.
        if(LevelManager.isInitiated()) {
            // shows level score
            isAlive = false;
            _competeThread.setRunning(false);

            Intent myIntent = new Intent(getContext(), LevelInfo.class);
            getContext().startActivity(myIntent);

            Options.playApplause(); // plays applause sound
        }

        // Counters and the skeet list restart for the new level; the pass and fail checks in
        // onDraw compare against these.
        LevelManager.reset(true); // initiated Level
        // set game speed
        Options.setGameSpeed(LevelManager.getLevel().getLevelSpeed());
        _totalSkeets = 0;
        _brokenSkeets = 0;

        _skeets.clear();
    }

    /**
     * Handles draw on canvas
     */
    @Override
    public void onDraw(Canvas c) {
        if(initiated) {
            // Once the quota is launched, the level passes only if enough were broken and none are
            // still flying or exploding.
            if(_totalSkeets >= LevelManager.getLevel().getLevelSkeets()) {
                if(_brokenSkeets >= LevelManager.getLevel().getMinSkeetsToBreak() && _skeets.size()==0) {
                    isAlive = false;
                    initLevel();
                    return;
                } else {
                    // Game over also waits until the list is empty, so a running explosion
                    // finishes before the activity ends.
                    if(_skeets.size()==0) {
                        // shows game over
                        _competeThread.setRunning(false);

                        Intent myIntent = new Intent(getContext(), GameOver.class);
                        getContext().startActivity(myIntent);

                        Options.playBoo(); // plays boo!! sound
                        _competing.finish();
                    }
                }
            }

            c.drawBitmap(_backGround,
                    new Rect(0, 0, _backGround.getWidth(),
                            _backGround.getHeight()), new Rect(0, 0,
                            getWidth(), getHeight()), null);


            Paint paint = new Paint();

            // Removing at i shifts the next skeet into i, so i steps back to handle it in this
            // frame.
            for (int i = 0; i <= _skeets.size() - 1; i++) {
                _skeet = _skeets.get(i);
                _explosion = _skeet.explosion;

                if (_skeet.isBroken()) {
                    // Centres the larger explosion frame on the skeet. Example: explosion 60 wide
                    // and skeet 40 wide draws 10 px left of the skeet's x.
                    c.drawBitmap(
                            _explosion.getImage(),
                            _skeet.getX()
                                    - (_explosion.getImage().getWidth() - _skeet
                                    .getImage().getWidth()) / 2,
                            _skeet.getY()
                                    - (_explosion.getImage().getHeight() - _skeet
                                    .getImage().getHeight()) / 2, null);

                    // One stage per frame; after getMaxExplosionState() frames (30) the skeet is
                    // removed.
                    _explosion.setExplosionState(_explosion.getExplosionState() + 1);
                    if (_explosion.getExplosionState() >= _explosion.getMaxExplosionState()) {
                        // check if this skeet is the last one
                        _skeets.remove(i--);
                        // The next batch starts only when every skeet of the current batch is
                        // gone.
                        if (_skeets.size() == 0) {
                            createSkeet();
                        }
                    }

                } else if(_skeet.isLost()) {
                    _skeets.remove(i--);
                    if(_skeets.size() == 0) {
                        createSkeet();
                    }
                } else if (_skeet.getY() + _skeet.getImage().getHeight() < Main.GameHeight - 86) {
                    c.drawBitmap(_skeet.getImage(), _skeet.getX(), _skeet.getY(), null);
                }
            }
            c.drawBitmap(_target.getImage(), _target.getX(), _target.getY(), null);

            paint.setColor(Color.BLACK);
            paint.setTextSize(15);

            // Bottom panel: a 75 px black bar with a 20 px dark grey strip on top and a red border
            // line above it.
            c.drawRect(0, getHeight() - 75, getWidth(), getHeight(), paint);

            paint.setColor(Color.DKGRAY);
            c.drawRect(0, getHeight() - 75, getWidth(), getHeight() - 55, paint);

            paint.setColor(Color.RED);
            c.drawLine(0, getHeight() - 76, getWidth(), getHeight() - 76, paint);
            c.drawLine(0, getHeight() - 75, getWidth(), getHeight() - 75, paint);

            paint.setColor(getResources().getColor(R.color.weaponTxt));

            c.drawBitmap(_brokenSkeet, 0, getHeight() - 80, null);

            // Level count broken/launched, with the global count on the line below.
            c.drawText(_brokenSkeets + "/" + _totalSkeets, 5,
                    getHeight() - 35, paint);
            c.drawText(ScoresStatus.getGlobalBrokenSkeets() + "/" + ScoresStatus.getGlobalTotalSkeets(), 5,
                    getHeight() - 20, paint);

            // Measured at text size 15, before the size changes to 18 for the labels.
            int textSize = (int) paint.measureText("Score");
            paint.setTextSize(18);
            c.drawText("Score", (getWidth() / 2) - (textSize / 2),
                    getHeight() - 60, paint);

            textSize = (int) paint.measureText("Shots");
            c.drawText("Shots", getWidth() - (textSize),
                    getHeight() - 60, paint);

            paint.setTextSize(15);

            textSize = (int) paint.measureText("" + ScoresStatus.getParcialScore());
            c.drawText("" + ScoresStatus.getParcialScore(),
                    (getWidth() / 2) - (textSize / 2), getHeight() - 35, paint);

            textSize = (int) paint.measureText("" + ScoresStatus.getGlobalScore());
            c.drawText("" + ScoresStatus.getGlobalScore(),
                    (getWidth() / 2) - (textSize / 2), getHeight() - 20, paint);

            // One shell icon per remaining shot, right-aligned: shot i sits at GameWidth -
            // i*shellWidth, e.g. 3 shots of 20 px at -20, -40, -60.
            for (int i = 1; i <= _numShots; i++) {
                c.drawBitmap(
                        _shell,
                        Main.GameWidth - (_shell.getWidth() * i),
                        getHeight() - 55, null);
            }

        } else {
            // countdown before the game starts
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setTextSize(50);

            // draw the light background
            c.drawBitmap(_backGround,
                    new Rect(0, 0, _backGround.getWidth(),
                            _backGround.getHeight()), new Rect(0, 0,
                            getWidth(), getHeight()), null);

            // Counts down from 5 using the elapsed value of Utils.getUsedTime(1); at zero or below
            // the game starts and a batch is created unless the skeets of a recreated surface are
            // still in the list.
            int tminus = 5 - Integer.parseInt(Utils
                    .getUsedTime(1));
            if (tminus <= 0) {
                initiated = true;
                if (_skeets.size() == 0) createSkeet();
            }
            c.drawText("" + tminus,
                    (getWidth() / 2),
                    (getHeight() / 2), paint);
        }
    }


    /**
     * Handles touch event
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are ignored while the surface is not alive.
        if(isAlive) {
            int points = 0;
            int numskeets = 0;

            // set target location
            _target.setX((int)ev.getX() - _target.getImage().getWidth() / 2);
            _target.setY((int)ev.getY() - _target.getImage().getHeight() / 2);

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // With no shells left there is no hit test; only the empty-gun sound plays.
                if (_numShots > 0) {
                    // The drawing thread changes the list and _skeet while holding the holder.
                    synchronized (getHolder()) {
                        for (int i = 0; i <= _skeets.size() - 1; i++) {
                            _skeet = _skeets.get(i);
                            _skeet.checkHit((int)ev.getX(), (int)ev.getY());
                            // previousBroken keeps a skeet from being counted again by a later shot
                            // while its explosion is still running.
                            if (_skeet.isBroken()	&& _skeet.explosion.getExplosionState() < _skeet.explosion.getMaxExplosionState()
                                    && _skeet.previousBroken() == false) {

                                _brokenSkeets++;

                                ScoresStatus.setParcialBrokenSkeets(ScoresStatus.getParcialBrokenSkeets() + 1);
                                ScoresStatus.setGlobalBrokenSkeets(ScoresStatus.getGlobalBrokenSkeets() + 1);

                                // Points depend on shells left before this shot: 20 with 2 or more, 15
                                // with 1, 8 with 1 while two skeets are in the list.
                                if(_numShots >= 2)
                                    points = 20;

                                if(_numShots == 1)
                                    points = 15;

                                if(_numShots == 1 && _skeets.size() == 2)
                                    points = 8;

                                // points is overwritten, not summed, per hit. Two hits in one shot
                                // score the last hit's value plus 100, e.g. 20 + 100 = 120.
                                numskeets++;
                                _skeet.setPreviousBroken(true);
                            }
                        }
                    }

                    if(numskeets==2)
                        points+=100;

                    ScoresStatus.setParcialScore(ScoresStatus.getParcialScore() + points);
                    ScoresStatus.setGlobalScore(ScoresStatus.getGlobalScore() + points);
                }

                // plays shooting sound

                if (_numShots > 0) {
                    Options.playShot(); // plays shot sound
                    // A shot uses a shell whether it hits or not.
                    _numShots--;
                } else {
                    Options.playEmptyGun(); // plays empty gun sound
                }
            }
        }
        return true; // event handled
    }


    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)  {
        // A new weapon and crosshair are made each time the surface is created, replacing the ones
        // from the field initializer.
        _weapon = new Weapon(getContext());
        _target = _weapon.target;

        isAlive = true;
        Options.playMusic(false);

        _backGround = LevelManager.getLevelBackGround(LevelManager.getLevel().getLevelBackground());

        // A Thread can be started only once, so after surfaceDestroyed has joined it, a fresh
        // thread is built.
        if(_competeThread.getState() == Thread.State.TERMINATED) {
            _competeThread = new CompeteThread(getHolder(), this);
            _competeThread.setRunning(true);
            _competeThread.start();
        } else {
            _competeThread.setRunning(true);
            _competeThread.start();
        }

        // Each new surface restarts the countdown.
        initCounter();
        createSkeet();
    }

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder)  {
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return and explode
        boolean retry = true;
        // Stop the loop first, then wait for the thread to end, retrying the join if interrupted.
        _competeThread.setRunning(false);
        while (retry) {
            try {
                _competeThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }
}
