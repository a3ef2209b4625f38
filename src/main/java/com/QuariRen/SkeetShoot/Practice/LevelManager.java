/*
 * Keeps one static catalogue of practice levels and decodes their background images from app
 * resources. initLevels must run first: it stores the Context that getLevelBackGround decodes
 * with, fills the list with 77 Level entries, sets the initiated flag and draws a random current
 * index. getLevel and getActualLevel then read that index, setActualLevel draws it again, and
 * reset only changes the initiated flag. All state lives in static fields, so every caller in the
 * process shares one list, one current index, one Context and one last-decoded bitmap.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class LevelManager {

	 /**
	  * Built anew by each initLevels call and null until then, so setActualLevel and getLevel
	  * throw NullPointerException if they run first.
	  */
	 private static ArrayList<Level> _levelsList ;
	 /**
	  * Zero-based index into _levelsList written by setActualLevel; it is 0 until the first draw.
	  */
	 private static int _actualLevel;
	 /**
	  * Set true by initLevels and overwritten by reset, independently of whether _levelsList or
	  * _context have been set.
	  */
	 private static boolean _isInitiated = false; 
	 /**
	  * Context whose resources every background decode uses; it is only assigned in initLevels.
	  */
	 private static Context _context;
	 /**
	  * Holds the most recently decoded background, and is what getLevelBackGround returns,
	  * including for numbers it has no case for.
	  */
	 private static Bitmap _bitmap;
	 
	 /**
	  * Maps a background number from 1 to 77 to a drawable and decodes it through BitmapFactory
	  * into a new Bitmap on each call; nothing is cached per number, so repeated calls decode
	  * again. Any number outside 1 to 77, such as 0 or 78, matches no case, leaves _bitmap
	  * unchanged and returns the previous call's image, or null if nothing has been decoded yet.
	  * _context must already be set by initLevels, otherwise every matching case throws
	  * NullPointerException.
	  */
	 static public Bitmap getLevelBackGround(int bkNum){

		 switch (bkNum){
		 	case 1:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk1);
		 		break;		 
		 	case 2:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk2);
		 		break;
		 	case 3:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk3);
		 		break;
		 	case 4:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk4);
		 		break;
		 	case 5:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk5);
		 		break;
		 	case 6:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk6);
		 		break;
		 	case 7:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk7);
		 		break;
		 	case 8:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk8);
		 		break;
		 	case 9:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk9);
		 		break;
		 	case 10:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk10);
		 		break;
		 	case 11:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk11);
		 		break;
		 	case 12:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk12);
		 		break;
		 	case 13:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk13);
		 		break;
		 	case 14:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk14);
		 		break;
		 	case 15:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk15);
		 		break;
		 	case 16:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk16);
		 		break;
		 	case 17:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk17);
		 		break;
		 	case 18:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk18);
		 		break;
		 	case 19:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk19);
		 		break;
		 	case 20:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk20);
		 		break;
		 	case 21:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk21);
		 		break;
		 	case 22:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk22);
		 		break;
		 	case 23:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk23);
		 		break;
		 	case 24:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk24);
		 		break;
		 	case 25:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk25);
		 		break;
		 	case 26:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk26);
		 		break;
		 	case 27:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk27);
		 		break;
		 	case 28:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk28);
		 		break;
		 	case 29:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk29);
		 		break;
		 	case 30:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk30);
		 		break;
		 	case 31:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk31);
		 		break;
		 	case 32:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk32);
		 		break;
		 	case 33:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk33);
		 		break;
		 	case 34:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk34);
		 		break;
		 	case 35:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk35);
		 		break;
		 	case 36:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk36);
		 		break;
		 	case 37:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk37);
		 		break;
		 	case 38:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk38);
		 		break;
		 	case 39:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk39);
		 		break;
		 	case 40:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk40);
		 		break;
		 	case 41:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk41);
		 		break;
		 	// Unlike its neighbours, number 42 reads the firstbk resource rather than a
		 	// bk-numbered one.
		 	case 42:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.firstbk);
		 		break;
		 	case 43:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk43);
		 		break;
		 	case 44:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk44);
		 		break;
		 	case 45:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk45);
		 		break;
		 	case 46:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk46);
		 		break;
		 	case 47:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk47);
		 		break;
		 	case 48:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk48);
		 		break;
		 	case 49:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk49);
		 		break;
		 	case 50:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk50);
		 		break;
		 	case 51:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk51);
		 		break;
		 	case 52:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk52);
		 		break;
		 	case 53:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk53);
		 		break;
		 	case 54:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk54);
		 		break;
		 	case 55:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk55);
		 		break;
		 	case 56:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk56);
		 		break;
		 	case 57:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk57);
		 		break;
		 	case 58:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk58);
		 		break;
		 	case 59:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk59);
		 		break;
		 	case 60:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk60);
		 		break;
		 	case 61:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk61);
		 		break;
		 	case 62:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk62);
		 		break;
		 	case 63:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk63);
		 		break;
		 	case 64:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk64);
		 		break;
		 	case 65:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk65);
		 		break;
		 	case 66:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk66);
		 		break;
		 	case 67:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk67);
		 		break;
		 	case 68:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk68);
		 		break;
		 	case 69:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk69);
		 		break;
		 	case 70:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk70);
		 		break;
		 	case 71:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk71);
		 		break;
		 	case 72:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk72);
		 		break;
		 	case 73:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk73);
		 		break;
		 	case 74:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk74);
		 		break;
		 	case 75:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk75);
		 		break;
		 	case 76:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk76);
		 		break;
		 	case 77:
		 		_bitmap = BitmapFactory.decodeResource(_context.getResources(),R.drawable.bk77);
		 		break;
		 	 	
		 }		 
		 // Returned after the switch, so an unmatched number falls through to whatever bitmap was
		 // stored last.
		 return _bitmap;
	 }
	 
	/**
	 * Only overwrites the initiated flag; the list, current index and Context are kept, so
	 * isInitiated can report false while getLevel still works, or true before initLevels has ever
	 * run.
	 */
	public static void reset(boolean value){
		 _isInitiated = value;
	}
	
	 /**
	  * Rebuilds everything on each call: the previous list is discarded rather than appended to,
	  * and a new random level is drawn.
	  */
	 static public  void initLevels(Context context){
		 // Stored before anything else because getLevelBackGround uses it for all later decodes.
		 _context = context;
		 _levelsList = new ArrayList<Level>();
		 _isInitiated = true; 
		 // Entries are added in a fixed order. The fourth argument runs 1 through 77, equal to
		 // list position plus one and the same range getLevelBackGround accepts. The fifth never
		 // decreases down the list, going from 15 to 23, and the second is 25 in every entry.
		 _levelsList.add(new Level(0, 25, 2, 1, 15, "USA","Washington"));		 		 		
		 _levelsList.add(new Level(1, 25, 2, 2, 15, "Portugal","Estrela Mountain"));
		 _levelsList.add(new Level(2, 25, 2, 3, 15, "Spain","Avila"));
		 _levelsList.add(new Level(0, 25, 2, 4, 15, "France","Pyrenees"));
		 _levelsList.add(new Level(1, 25, 2, 5, 15, "Argentine","Andes"));
		 _levelsList.add(new Level(2, 25, 2, 6, 16, "Chile","Andes"));  
		 _levelsList.add(new Level(0, 25, 2, 7, 16, "Portugal","Guarda"));
		 _levelsList.add(new Level(1, 25, 2, 8, 16, "China","Great Wall"));
		 _levelsList.add(new Level(2, 25, 2, 9, 16, "Portugal","Douro"));
		 _levelsList.add(new Level(1, 25, 2, 10, 16, "Portugal","Guarda"));
		 _levelsList.add(new Level(0, 25, 2, 11, 16, "Peru","Alpamayo"));
		 _levelsList.add(new Level(1, 25, 2, 12, 16, "Australia","Cradle")); 
		 _levelsList.add(new Level(2, 25, 2, 13, 16, "Equator","Chimborazo"));
		 _levelsList.add(new Level(0, 25, 2, 14, 17, "Egypt","Cairo"));
		 _levelsList.add(new Level(1, 25, 2, 15, 17, "Scotland","Highlands"));
		 _levelsList.add(new Level(2, 25, 2, 16, 17, "France","Pyrenees"));
		 _levelsList.add(new Level(0, 25, 2, 17, 17, "Bolivia","Licancabur"));
		 _levelsList.add(new Level(1, 25, 3, 18, 17, "Peru","Machu Picchu"));
		 _levelsList.add(new Level(2, 25, 2, 19, 17, "Portugal","Alentejo"));
		 _levelsList.add(new Level(1, 25, 2, 20, 17, "Portugal","Alentejo"));
		 _levelsList.add(new Level(0, 25, 2, 21, 17, "Portugal","Almodovar"));
		 _levelsList.add(new Level(1, 25, 2, 22, 18, "Portugal","Bem Posta"));
		 _levelsList.add(new Level(2, 25, 2, 23, 18, "Portugal","Caldeirao"));		 		 		 		 		 		 		 		 		 
		 _levelsList.add(new Level(0, 25, 2, 24, 18, "Portugal","Caldeirao"));
		 _levelsList.add(new Level(1, 25, 2, 25, 18, "Portugal","Cova Meio"));
		 _levelsList.add(new Level(2, 25, 2, 26, 18, "Portugal","Funcho"));
		 _levelsList.add(new Level(0, 25, 2, 27, 18, "Portugal","Miranda Douro"));
		 _levelsList.add(new Level(1, 25, 2, 28, 18, "Portugal","Douro"));
		 _levelsList.add(new Level(2, 25, 2, 29, 18, "Portugal","Douro"));
		 _levelsList.add(new Level(1, 25, 2, 30, 18, "Portugal","Douro"));
		 _levelsList.add(new Level(0, 25, 2, 31, 18, "Portugal","Douro"));
		 _levelsList.add(new Level(1, 25, 2, 32, 18, "Portugal","Douro"));
		 _levelsList.add(new Level(2, 25, 2, 33, 18, "Portugal","Geres"));
		 _levelsList.add(new Level(0, 25, 2, 34, 18, "Portugal","Geres"));
		 _levelsList.add(new Level(1, 25, 2, 35, 18, "Portugal","Geres"));
		 _levelsList.add(new Level(2, 25, 2, 36, 18, "Portugal","Oporto"));
		 _levelsList.add(new Level(0, 25, 2, 37, 18, "Portugal","Geres"));
		 _levelsList.add(new Level(1, 25, 2, 38, 18, "Portugal","Pampilhosa"));
		 _levelsList.add(new Level(2, 25, 2, 39, 18, "Portugal","Pico"));
		 _levelsList.add(new Level(1, 25, 2, 40, 18, "Portugal","Pico"));
		 _levelsList.add(new Level(0, 25, 1, 41, 19, "Portugal","Pico"));
		 _levelsList.add(new Level(1, 25, 2, 42, 19, "Portugal","Pico"));
		 _levelsList.add(new Level(2, 25, 2, 43, 19, "Portugal","Pico"));
		 _levelsList.add(new Level(0, 25, 2, 44, 19, "Portugal","Pico"));
		 _levelsList.add(new Level(1, 25, 2, 45, 19, "Portugal","Pico"));
		 _levelsList.add(new Level(2, 25, 2, 46, 19, "Portugal","Pico"));
		 _levelsList.add(new Level(0, 25, 2, 47, 19, "Portugal","Pico"));
		 _levelsList.add(new Level(1, 25, 2, 48, 19, "Portugal","Pico"));
		 _levelsList.add(new Level(2, 25, 2, 49, 19, "Portugal","Pico"));
		 _levelsList.add(new Level(1, 25, 2, 50, 19, "France","Oporto"));
		 _levelsList.add(new Level(0, 25, 2, 51, 19, "Portugal","Beach"));  
		 _levelsList.add(new Level(1, 25, 2, 52, 19, "Portugal","Ana Beach"));
		 _levelsList.add(new Level(2, 25, 2, 53, 20, "Portugal","Figueira Foz"));
		 _levelsList.add(new Level(0, 25, 1, 54, 20, "Portugal","Mra Beach"));
		 _levelsList.add(new Level(1, 25, 2, 55, 20, "Portugal","Mira Beach"));
		 _levelsList.add(new Level(2, 25, 2, 56, 20, "Portugal","Mira Beach"));
		 _levelsList.add(new Level(0, 25, 2, 57, 20, "Portugal","Açor Moutain"));
		 _levelsList.add(new Level(1, 25, 2, 58, 21, "Portugal","Alvao Mountain"));
		 _levelsList.add(new Level(2, 25, 2, 59, 21, "Portugal","Caldeirao"));
		 _levelsList.add(new Level(1, 25, 2, 60, 21, "Portugal","Caldeirao"));
		 _levelsList.add(new Level(0, 25, 1, 61, 21, "Portugal","Caldeirao"));
		 _levelsList.add(new Level(1, 25, 2, 62, 21, "Portugal","Caldeirao"));
		 _levelsList.add(new Level(2, 25, 2, 63, 22, "Portugal","Estrela Moutain"));
		 _levelsList.add(new Level(0, 25, 1, 64, 22, "Portugal","Estrela Moutain"));
		 _levelsList.add(new Level(1, 25, 2, 65, 22, "Portugal","Estrela Moutain"));
		 _levelsList.add(new Level(2, 25, 2, 66, 22, "Portugal","Estrela Moutain"));
		 _levelsList.add(new Level(0, 25, 2, 67, 22, "Portugal","Estrela Moutain"));
		 _levelsList.add(new Level(1, 25, 2, 68, 23, "Portugal","Estrela Moutain"));
		 _levelsList.add(new Level(2, 25, 2, 69, 23, "Portugal","Lousa"));
		 _levelsList.add(new Level(1, 25, 2, 70, 23, "Portugal","Marao"));
		 _levelsList.add(new Level(0, 25, 2, 71, 23, "Portugal","Sao Miguel"));
		 _levelsList.add(new Level(1, 25, 2, 72, 23, "Portugal","Tras-os-Montes"));
		 _levelsList.add(new Level(2, 25, 2, 73, 23, "Tanzania","Kilimanjaro"));
		 _levelsList.add(new Level(0, 25, 1, 74, 23, "Tanzania","Kilimanjaro"));
		 _levelsList.add(new Level(1, 25, 1, 75, 23, "Tanzania","Kilimanjaro"));
		 _levelsList.add(new Level(2, 25, 1, 76, 23, "Portugal","Caramulo"));
		 _levelsList.add(new Level(0, 25, 1, 77, 23, "Portugal","Condeixa"));

		 // Runs only after the list is full, because the draw is scaled by the list size.
		 setActualLevel();		 
	 }
	  
	 /**
	  * Math.random() gives a value in [0, 1), which is scaled by the list size minus one and
	  * truncated toward zero, so with the 77 entries built here the index falls in 0 to 75. For
	  * example, 0.5 × 76 = 38.0 gives index 38, the entry whose fourth argument is 39, and 0.9999
	  * × 76 = 75.99 truncates to 75. Throws NullPointerException if initLevels has not built the
	  * list.
	  */
	 public  static void setActualLevel(){
		 _actualLevel = (int)(Math.random()*(_levelsList.size()-1));
	 }
	 
	 /**
	  * Reports the flag last written by initLevels or reset, which says nothing about whether the
	  * list actually exists.
	  */
	 public static boolean isInitiated(){   
		 return _isInitiated;
	 }
	  
	 /**
	  * Returns the zero-based list index, not the Level's fourth argument; index 38 pairs with the
	  * entry whose fourth argument is 39.
	  */
	 public static int getActualLevel(){
		 return _actualLevel;
	 }
	 
	 /**
	  * Looks up the entry at the current index; the list must exist, and the index stays in range
	  * because setActualLevel only yields values below the list size.
	  */
	 public static Level getLevel(){
		 return _levelsList.get(_actualLevel);
	 }
}
