/*
 * Keeps two sets of running score counters in static fields, a parcial set and a global set. Each
 * set has a score, a count of broken skeets and a count of total skeets. The setters replace
 * values rather than add to them, so callers read, add and write back. Main.doCompete zeroes both
 * sets before a competition.
 */
package com.QuariRen.SkeetShoot.Practice;

public class ScoresStatus {

	private static int _parcialScore = 0;
	private static int _parcialBrokenSkeets = 0;
	private static int _parcialTotalSkeets = 0;
	private static int _globalScore = 0;
	private static int _globalBrokenSkeets = 0;
	private static int _globalTotalSkeets = 0;
	
	/**
	 * Called separately from resetGlobals, so the parcial counters can be zeroed while the global
	 * totals keep running.
	 */
	public static void resetParcials(){
		_parcialScore = 0;
		_parcialBrokenSkeets = 0;
		_parcialTotalSkeets = 0;
	}
	
	public static void resetGlobals(){
		_globalScore = 0;
		_globalBrokenSkeets = 0;
		_globalTotalSkeets = 0;
	}
	
	public static int getParcialScore(){
		return _parcialScore;
	}
	
	public static int getParcialBrokenSkeets(){
		return _parcialBrokenSkeets;
	}
	
	public static int getParcialTotalSkeets(){
		return _parcialTotalSkeets;
	}
	
	public static int getGlobalScore(){
		return _globalScore;
	}
	
	public static int getGlobalBrokenSkeets(){
		return _globalBrokenSkeets;
	}
	
	public static int getGlobalTotalSkeets(){
		return _globalTotalSkeets;
	}
	
	public static void setParcialScore(int score){
		 _parcialScore = score;
	}
	
	public static void setParcialBrokenSkeets(int brokenSkeets){
		 _parcialBrokenSkeets = brokenSkeets;
	}
	
	public static void setParcialTotalSkeets(int totalSkeets){
		 _parcialTotalSkeets = totalSkeets;
	}
	
	public static void setGlobalScore(int score){
		 _globalScore = score;
	}
	
	public static void setGlobalBrokenSkeets(int brokenSkeets){
		 _globalBrokenSkeets = brokenSkeets;
	}
	
	public static void setGlobalTotalSkeets(int totalSkeets){
		 _globalTotalSkeets = totalSkeets;
	}
}
