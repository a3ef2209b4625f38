/*
 * Holds game settings and the sound player as static state shared by all screens. playMusic
 * records the wanted music state, then builds the SoundManager on a new thread on first use and
 * passes the state to it. The other play methods forward to that same instance, so playMusic has
 * to run first.
 */
package com.QuariRen.SkeetShoot.Practice;

public class Options {

	public static boolean isPlaying = false;
	
	private static int _gameMode = 1;
	private static int _weapon = 0;
	/**
	 * The number of milliseconds Skeet sleeps between flight steps. It starts at 3 until
	 * setGameSpeed picks 2 or 3.
	 */
	private static int _gameSpeed = 3;
	public static boolean comecou = false;
	public static int numStages = 0;

	private static SoundManager _sound;
	public static boolean isInitiated = false;

	
	public static void playMusic(boolean play){
		isPlaying = play;
		Thread th = new Thread(new Runnable(){
			public void run() {
				// isInitiated is set by the SoundManager constructor, so only one instance is ever
				// built, even when two calls come at once.
				synchronized (Options.class) {
					if (!isInitiated)_sound = new SoundManager(Main.context);
				}
				_sound.playMusic(isPlaying);
			}
		});
		th.start();
	}
	
	public static void SoundRelease(){
		try
		{
		_sound.release();
		}
		catch(Exception ex)
		{}
	}
	
	
	public static void playBoo(){
		_sound.playBoo();
	}
	
	public static void playApplause(){
		_sound.playApplause();
	}
	
	public static void playShot(){
		
		_sound.playShot();
	}

	public static void playRechargeGun(){
		_sound.playRechargeGun();
	}
	
	public static void playEmptyGun(){
		_sound.playEmptyGun();
	}
	
	public static void setGameMode(int gameMode){
		_gameMode = gameMode;
	}
	
	public static int getGameMode(){
		return _gameMode;
	}
	
	public static void setWeapon(int weapon){
		_weapon = weapon;
	}
	
	public static int getWeapon(){
		return _weapon;
	}
	
	public static void setGameSpeed(int speed){
		// Math.round of a value in [0, 1) gives 0 or 1, so the per-step delay becomes 2 or 3 ms.
		int rand = (int)Math.round(Math.random()); // random entre low e hi
		_gameSpeed = 2 + rand;
	}

	public static int getGameSpeed(){
		return _gameSpeed;
	}
}
