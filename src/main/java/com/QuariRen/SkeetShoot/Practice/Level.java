/*
 * Data holder for one stage: skeet count, background, skeets needed to pass, and the country and
 * city shown on the stage screen. It also holds a mode and a speed that the constructor draws at
 * random.
 */
package com.QuariRen.SkeetShoot.Practice;

public class Level {

	private int _levelMode;
	private int _levelSkeets;
	private int _levelSpeed;
	private int _levelBackground;
	private int _levelMinSkeetsToPass;
	private String _levelCountry;
	private String _levelCity;
	
	public Level(int mode, int skeets, int speed, int background, int minSkeetsToBreak, String country, String city){
		// Math.random() is in [0,1), so multiplying by 3 and truncating gives 0, 1 or 2. For
		// example, 0.72 becomes 2.16 and then 2. These values match LevelInfo's single, double and
		// random labels.
		_levelMode = (int)(Math.random() * 3);
		_levelSkeets = skeets;
		// Math.round of a value in [0,1) gives 0 below 0.5 and 1 from 0.5 up, so speed is 2 or 3.
		// For example, 0.4 gives 2.
		_levelSpeed = (int)Math.round(Math.random()) + 2;
		_levelBackground = background;
		_levelMinSkeetsToPass = minSkeetsToBreak;
		_levelCountry = country;
		_levelCity = city;
	}
	public int getMinSkeetsToBreak(){
		return _levelMinSkeetsToPass;
	}
	
	public int getLevelMode(){
		return _levelMode;
	}
	public int getLevelSkeets(){
		return _levelSkeets;
	}
	public int getLevelSpeed(){
		return _levelSpeed;
	}
	public int getLevelBackground(){
		return _levelBackground;
	}
	
	public String getLevelCountry(){
		return _levelCountry;
	}
	
	public String getLevelCity(){
		return _levelCity;
	}
	
}
