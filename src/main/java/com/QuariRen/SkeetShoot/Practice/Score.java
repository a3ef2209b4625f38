/*
 * A plain holder for one score entry: a name, a skeet count kept as text and a numeric score, each
 * with its own setter and getter.
 */
package com.QuariRen.SkeetShoot.Practice;

public class Score {
	
	private String _who;
	private String _skeets;
	private long _score;
	
	public void setWho(String who){
		_who = who;
	}
	public void setSkeets(String skeets){
		_skeets = skeets;
	}
	public void setScore(long score){
		_score = score;
	}
	
	public String getWho(){
		return _who;
	}
	
	public String getSkeets(){
		return _skeets;
	}

	public long getScore(){
		return _score;
	}
}
