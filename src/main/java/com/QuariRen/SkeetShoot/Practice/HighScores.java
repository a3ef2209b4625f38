/*
 * Tabbed screen with two score lists: the first tab runs LocalScores and the second runs
 * GlobalScores, each as an activity embedded through a TabHost intent.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

public class HighScores extends TabActivity{
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE ); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		
		setContentView(R.layout.highscores);

		TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
		TabHost.TabSpec spec=null;
		Intent intent=null;
		
		spec = tabHost.newTabSpec("tid1");
		intent=new Intent(this, LocalScores.class);
		// A tab whose content is an Intent starts that activity inside this screen.
		spec.setIndicator("My top 10").setContent(intent);
		tabHost.addTab(spec);
		spec = tabHost.newTabSpec("tid1");
		intent=new Intent(this, GlobalScores.class);
		spec.setIndicator("Global top 10").setContent(intent);
		tabHost.addTab(spec);
	}
}
