/*
 * Holds the crosshair Target and the shot count of 2 that Train copies at the start of every wave.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.content.Context;
import android.graphics.BitmapFactory;

public class Weapon {
	private int _numShots = 0;
	public Target target;
	
	public Weapon(Context context)
	{
		target = new Target(BitmapFactory.decodeResource(context.getResources(), R.drawable.target));
		_numShots = 2;
	}
	
	public int getNumShots()
	{
		return _numShots;
	}
}
