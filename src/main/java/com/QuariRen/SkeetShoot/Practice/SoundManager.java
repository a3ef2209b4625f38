/*
 * Wraps one SoundPool holding the game's six samples. The constructor loads them and sets
 * Options.isInitiated, playMusic loops, pauses or resumes the music stream, and the effect methods
 * play a sample once at full volume. The constructor and the play methods catch and drop
 * exceptions, so such a failure does not reach the caller.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
	private SoundPool _soundPool;
	/**
	 * The stream id returned when the music first started, which pause and resume act on.
	 */
	private int playing = 0;
	private int _shot = 0;
	private int _rechargegun = 0;
	private int _empty = 0;
	private int _music = 0;
	private int _applause = 0;
	private int _boo = 0;
	private boolean initiated = false;
	
	public SoundManager(Context context) {
    	try
    	{
		// 16 streams, quality 100.
		_soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
		_shot = _soundPool.load(context, R.raw.shot, 0);
		_rechargegun = _soundPool.load(context, R.raw.recharge, 0);
		_empty = _soundPool.load(context, R.raw.empty, 0);
		_applause = _soundPool.load(context, R.raw.applause1, 0);
		_boo = _soundPool.load(context, R.raw.boo1, 0);
		_music = _soundPool.load(context, R.raw.music, 0);
    	}
    	catch(Exception ex)
    	{
    		
    	}
		// Set after the try block, so it holds even when loading throws.
		Options.isInitiated = true;
    }

	public void release(){
		_soundPool.release();
	}
	
	public void playMusic(boolean play)
	{
		try
		{
		if(play){	
	
			try {
	        	// This runs on the thread started by Options.playMusic, so the wait does not block
	        	// the screen.
	        	Thread.sleep(1200);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
			
			if (initiated) 
			{
				_soundPool.resume(playing);
			}
			else
			{
				// A loop value of −1 repeats the music until it is paused. Later play requests
				// resume this stream instead of starting another.
				playing = _soundPool.play(_music, 1, 1, 0, -1, 1);
				initiated = true;
			}
		}
		else 
		{
			_soundPool.pause(playing); 

		}
		}catch(Exception e){}
	}
	
	
	
	public void playBoo() {
    	try
    	{
		_soundPool.play(_boo, 1, 1, 0, 0, 1);
    	}
    	catch(Exception ex)
    	{}
    }
	
	public void playApplause() {
    	try
    	{
		_soundPool.play(_applause, 1, 1, 0, 0, 1);
    	}
    	catch(Exception ex)
    	{}
    }
	
	public void playShot() {
    	try
    	{
		_soundPool.play(_shot, 1, 1, 0, 0, 1);
    	}
    	catch(Exception ex)
    	{}
    }

	
	public void playRechargeGun() {
    	try
    	{
		_soundPool.play(_rechargegun, 1, 1, 0, 0, 1);
    	}
    	catch(Exception ex)
    	{}
    }
	
	public void playEmptyGun() {
    	try
    	{
		_soundPool.play(_empty, 1, 1, 0, 0, 1);
    	}
    	catch(Exception ex)
    	{}
    }

}
