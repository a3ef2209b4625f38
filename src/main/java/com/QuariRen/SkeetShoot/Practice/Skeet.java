/*
 * Flies one clay across the screen on its own thread and exposes its position, image and state to
 * the game. The constructor places the clay at the bottom left or right edge, picks a launch angle
 * with initFisics, then starts the thread. After a one-second pause, the thread follows the
 * parabola from Fisics one step at a time, drifting sideways, shrinking the bitmap and sleeping
 * for Options' game speed. The flight ends when the arc runs out, checkHit marks a hit, the clay
 * leaves the screen or it shrinks away, and isLost then reports true.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class Skeet {
	
	private Context _context; 
	private Bitmap _skeet;
	private boolean _broken = false;
	private int _x = Main.GameWidth / 2;
    private int _y = Main.GameHeight / 2;
    private int _speedX = 0;
    private int _direction = 0;
    private boolean _previousBroken = false;
    private boolean _keepGoing = true;
    public Explosion explosion;
    
    /**
     * The launch speed used by initFisics, lowered by one after every 20 rejected angles.
     */
    double initialVelocity = 122.5;
    double velocityX = 0;
    double velocityY = 0;
    /**
     * With speed 122.5 at 45 degrees, both velocity parts are about 86.6, so the peak is 86.6²/20,
     * about 375.
     */
    int gravity = 10;    
    double angle = 0;
    double maxHeight = 1000;
    private int XMAX;
    
    public Skeet(Context context, int direction) {
    	
    	_context = context;
    	explosion = new Explosion(_context);
    	_skeet = BitmapFactory.decodeResource(_context.getResources(), R.drawable.skeet);
        _direction = direction;
        // The number of steps per one-pixel sideways move. Rounding a value in [0, 3) gives 0 to
        // 3, so this is 2 to 5, and a larger value means slower drift.
        _speedX = (int)Math.round(Math.random() * 3) + 2;
        
        if (_direction ==0)
        {
        	_x = 0;
        }
        else
        {
        	_x = Main.GameWidth - _skeet.getWidth();
        }

        _y = Main.GameHeight - _skeet.getHeight();

        initFisics();
        skeetMove.start();
    }
    /**
     * Field initializers run before the constructor body, so the thread already exists when the
     * constructor starts it.
     */
    private Thread skeetMove = new Thread(new Runnable(){
		public void run() 
		{
			 try {
			        	Thread.sleep(1000);
			           
			        } catch (InterruptedException e) {
			            e.printStackTrace();
			        }
			 int xCounter = 0;
			 int zCounter = 0;
			 // the first call also computes XMAX
			 int x = Fisics(0);
			 int originalY = _y;
			 while ( (x < XMAX) && (!_broken && _keepGoing))
			 {
				 _y =  originalY - Fisics(x);

				 // With _speedX 2, the clay moves one pixel on steps 2, 4, 6 and so on.
				 if (xCounter == _speedX)
				 {
					 if (_direction == 0)
					 {
						 _x ++;
					 }
					 else
					 {
						 _x --;
					 }
					 xCounter = 0;
				 }

				 if ((_x > (Main.GameWidth + 20)) || ((_x + _skeet.getWidth())< -20) || _y > Main.GameHeight)
				 {
					 killSkeet();
				 }

				 // About every 100 steps the bitmap loses 3 px of width and 1 px of height. Once
				 // the height would drop to 2 or less, the clay is dropped.
				 if (zCounter / 100 >= 1){
					 int newWidth = _skeet.getWidth() - 3;
					 int newHeight = _skeet.getHeight() - 1;
					 
					 if (newHeight <= 2) {
						 killSkeet();
						 }
					 else
					 
					 {
						 
					     // calculate the scale
					     float scaleWidth = (float) newWidth / _skeet.getWidth();
					     float scaleHeight = (float) newHeight / _skeet.getHeight();
					     // createa matrix for the manipulation
					     Matrix matrix = new Matrix();
					     // resize the bit map
					     matrix.postScale(scaleWidth, scaleHeight);
					    
					     Bitmap resizedBitmap = Bitmap.createBitmap(_skeet, 0, 0, _skeet.getWidth(),_skeet.getHeight(), matrix, true);
					    
					     _skeet = resizedBitmap;
							zCounter = 0;
					 }
					 }  
					 zCounter ++;
					 xCounter ++;
					 x ++;
					                   
					 try {
				        	Thread.sleep(Options.getGameSpeed());
				           
				        } catch (InterruptedException e) {
				            e.printStackTrace();
				        }
				 		
			 }
			 // Any exit from the loop, including a hit, ends the flight, so isLost is true
			 // afterwards.
			 killSkeet();
		}
	});

    private void initFisics()
    {
    	int i = 0;
    	// Tries random angles until the peak is more than 50 below the start y. For example, with
    	// y at 700 a 40 degree shot peaks near 310 and is accepted, while an 85 degree shot peaks
    	// near 745 and is not.
    	while (_y - maxHeight <= 50) //mudar consoante gameheight
        {
        	// 40 plus up to 64 gives 40 to 104 degrees, capped at 85.
        	int angulo = (int)(Math.random() * 65) + 40;
        	if (angulo >= 85) angulo = 85; 
        	angle = Math.toRadians(angulo);
        	
        	velocityX = initialVelocity * Math.cos(angle);
        	velocityY = initialVelocity * Math.sin(angle);

        	maxHeight = Math.pow(velocityY,2)/(gravity*2);
        	i++;
        	if (i>=20){
        		i=0;
        		initialVelocity--;
        		}
        }
    }
    
    /**
     * Returns the arc height at horizontal distance time, x·tan(angle) − g·x²/(2·vx²), and sets
     * XMAX to the range 2·vx·vy/g. At 45 degrees and speed 122.5, the range is about 1500 and the
     * height at 750 is about 375.
     */
    private int Fisics(int time)
    {
    double alcanceMax = (2 * velocityX * velocityY) / gravity;
    
    XMAX = (int) alcanceMax;
    
    double yemx = (time * Math.tan(angle)) - (0.5 * gravity * Math.pow((time/velocityX),2));
    return (int) yemx;
    }
    
    public boolean previousBroken(){
    	return _previousBroken;
    }
    
    public void setPreviousBroken(boolean previousBroken){
    	_previousBroken = previousBroken;
    }
    
    public boolean isLost(){
    	return !_keepGoing;
    }
     
    private void killSkeet(){
    	_keepGoing = false;
    }
       
    public void setX(int x){
    	_x = x;
    }
    
    public void setY(int y){
    	_y = y;
    }

    public int getX(){
    	return _x;
    }
    
    public int getY(){
    	return _y;
    }

    public boolean isBroken(){
    	return _broken;
    }
    
    /**
     * A hit must fall strictly inside the bitmap. A miss leaves a broken clay broken.
     */
    public void checkHit(int x, int y){
    	if ((_x < x) && (_y < y) && ((_x + _skeet.getWidth()) > x) && ((_y + _skeet.getHeight()) > y))
    	{
    		_broken = true;
    	}
    }
    
    public Bitmap getImage(){
    	return _skeet;
    }
}
