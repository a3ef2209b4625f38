/*
 * Holds the crosshair bitmap and the top-left corner it is drawn at; the corner starts at 0,0
 * until setX and setY move it.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.graphics.Bitmap;

/**
 * The crosshair: its image and the top-left corner where it is drawn.
 */
public class Target {
	private Bitmap _image;
	private int _x = 0;
	private int _y = 0;
	
	public Target(Bitmap image)
	{
		_image = image;
	}
	
	public Bitmap getImage()
	{
		return _image;
	}
	
	public int getX()
	{
		return _x;
	}
	
	public int getY()
	{
		return _y;
	}
	
	public void setX(int x)
	{
		_x = x;
	}
	
	public void setY(int y)
	{
		_y = y;
	}
}
