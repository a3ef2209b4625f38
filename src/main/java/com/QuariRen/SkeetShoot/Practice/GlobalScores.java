/*
 * Online high-score tab. In onCreate it checks connectivity, fetches the list from WS.getScores
 * and adds one inflated table row per entry with the name, the skeets string and the score. A null
 * list is reported as a server problem. Without a connection only a toast is shown and no rows are
 * added. All rows share one AlphaAnimation that holds them at partial opacity, and every second
 * row gets a tinted background.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class GlobalScores extends Activity {
	
	/**
	 * Runs from 0.6 to 0.6 with the zero duration and fillAfter set in onCreate, so each row is
	 * drawn at 60% opacity from the start and stays that way.
	 */
	AlphaAnimation alpha = new AlphaAnimation(0.6F, 0.6F);	
	
	/**
	 * Same rule as the game-over screen: true only when Wi-Fi or mobile is CONNECTED, false
	 * otherwise.
	 */
	private boolean checkInternet(){
		ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A device without Wi-Fi or without a mobile radio has no info for it: that one is disconnected.
		NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.DISCONNECTED : wifiInfo.getState();
		NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.DISCONNECTED : mobileInfo.getState();
		if ( wifi != NetworkInfo.State.CONNECTED
			&& mobile != NetworkInfo.State.CONNECTED ){

			if ( wifi == NetworkInfo.State.DISCONNECTED
				|| mobile == NetworkInfo.State.DISCONNECTED ){
				return false;
			}
		}else return true;
		return false;
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE ); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
	    setContentView(R.layout.scores);
	    
	    alpha.setDuration(0);
	    alpha.setFillAfter(true);
	    
	    getScores();
	}
	
	private void getScores(){
		if (!checkInternet()){
			Toast.makeText(this, "Check your internet access", Toast.LENGTH_LONG).show();
		}else{
			TableLayout tbl = (TableLayout) findViewById(R.id.tbl1);
	        TableRow r = null;
	        LayoutInflater inflater = getLayoutInflater();
	        List<Score> scores = WS.getScores();
	        // null marks a failed request. An empty list simply adds no rows.
	        if (scores == null){
	        	Toast.makeText(this, "There was a problem with the webserver, please try again later.", Toast.LENGTH_LONG).show();
	        }else{
	        	int i = 0;
		        for (Score score : scores) {
		        	r = (TableRow) inflater.inflate(R.layout.tablerow, null);
		        	TextView tx1 = (TextView) r.findViewById(R.id.txtView1);
		        	tx1.setText(score.getWho());
		        	TextView tx2 = (TextView) r.findViewById(R.id.txtView2);
		        	tx2.setText(score.getSkeets());
		        	TextView tx3 = (TextView) r.findViewById(R.id.txtView3);
		        	// Appending "" turns the int into text; passing the int alone to setText would
		        	// be read as a string resource id.
		        	tx3.setText(score.getScore() + "");
		        	// Rows with an odd index (the 2nd, 4th, ...) get the oddYellow background,
		        	// which gives alternating stripes.
		        	if (i % 2 != 0){
		        		tx1.setBackgroundResource(R.color.oddYellow);
		        		tx2.setBackgroundResource(R.color.oddYellow);
		        		tx3.setBackgroundResource(R.color.oddYellow);
		        	}
		        	// The same animation object is started on every row.
		        	r.startAnimation(alpha);
		        	tbl.addView(r);
		        	i ++;
		        }
	        }
		}
	}
}
