/*
 * Menu screen for picking a practice game. Each of three buttons writes a game mode (0, 1 or 2)
 * and speed 2 into the shared Options, shows a loading dialog and starts Training for a result.
 * The loading dialog is dismissed when Training returns RESULT_OK under request code 12345. Back,
 * by key or by button, opens Main and closes this screen. The weapon button only shows a Pro
 * Edition purchase prompt, and a hasClicked flag lets one navigation through per visit until
 * onResume clears it.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class GameMode extends Activity {
	/**
	 * Dialog ids passed to showDialog; onCreateDialog builds the dialog for each id, and
	 * dismissDialog must use the same id.
	 */
	static final int PROGRESS_DIALOG = 0;
	static final int WEAPON_DIALOG = 2;
	/**
	 * Set by the first navigation tap, so further taps before the screen leaves do nothing;
	 * cleared in onCreate and onResume.
	 */
	private boolean hasClicked = false;
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Any id other than these two yields null.
		switch (id) {
		case PROGRESS_DIALOG:
			dialog = new Dialog(GameMode.this);
			dialog.setContentView(R.layout.loading);
			break;
		case WEAPON_DIALOG:
			dialog = new AlertDialog.Builder(this)
			.setTitle("Buy Pro Edition")
			.setCancelable(false)
			.setMessage("Feature available only in Pro Edition. Purchase it now ?")
			.setPositiveButton("Buy App", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	// Opens the Pro Edition store page with ACTION_VIEW, leaving this screen open
		        	// underneath.
		        	Intent marketIntent = new Intent("android.intent.action.VIEW",Uri.parse("http://market.android.com/details?id=com.example.skeetshoot"));
		            startActivity(marketIntent); 
		        }
		    })
		    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		            /* User clicked cancel */
		        }
		    })
			.create();
			break;			
		default:
			break;
		}
		return dialog;
	}
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE ); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
	    setContentView(R.layout.gamemode);
	    hasClicked = false;
	}

	@Override
	public void onResume(){
		hasClicked = false;
		// Music is requested only when Options reports it is not already playing.
		if (!Options.isPlaying) Options.playMusic(true);
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,final Intent data) {	
		if (resultCode == RESULT_OK){
			switch (requestCode) {
				// 12345 is the request code that doSingle, doDouble and doRandom pass to
				// startActivityForResult. The dismiss is wrapped because dismissDialog throws when
				// no dialog with that id was shown, for example after the activity was recreated.
				case 12345:			
					try {
						this.dismissDialog(PROGRESS_DIALOG);
					} catch (Exception e){
					
					}
					break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back returns true, so the framework's default Back handling does not also run.
	    boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	// A null view tells doBack not to play the shot sound, because no button was tapped.
	    	doBack(null);
	    } else result = super.onKeyDown(keyCode, event);
	    return result;
	}
	
	public void doBack(View view){
		if (!hasClicked){
			hasClicked = true;
			if (view != null) Options.playShot();
			Intent myIntent = new Intent(this, Main.class);
	        // Main is started before this screen finishes, and hasClicked stays true, so a second
	        // tap is ignored.
	        GameMode.this.startActivity(myIntent);    
	        GameMode.this.finish();
		}
	}
	
	public void doSingle(View view){
		if (!hasClicked){
			hasClicked = true;
			GameMode.this.showDialog(PROGRESS_DIALOG);
			Options.playShot();
			// Mode 0 matches the "Single Skeet mode" label that LevelInfo shows for mode 0.
			// doDouble uses 1 and doRandom uses 2.
			Options.setGameMode(0);
			Options.setGameSpeed(2);
			Intent myIntent = new Intent(this, Training.class);
			// The loading dialog stays up until onActivityResult sees RESULT_OK for this request
			// code.
			startActivityForResult(myIntent,12345);
		}
	}
	
	public void doDouble(View view){
		if (!hasClicked){
			hasClicked = true;
			GameMode.this.showDialog(PROGRESS_DIALOG);
			Options.playShot();
			Options.setGameMode(1);
			Options.setGameSpeed(2);
			Intent myIntent = new Intent(this, Training.class);
			startActivityForResult(myIntent,12345);
		}
	}
	
	public void doRandom(View view){
		if (!hasClicked){
			hasClicked = true;
			GameMode.this.showDialog(PROGRESS_DIALOG);
			Options.playShot();
			Options.setGameMode(2);
			Options.setGameSpeed(2);
			Intent myIntent = new Intent(this, Training.class);
			startActivityForResult(myIntent,12345);
		}
	}
	
	public void doChangeWeapon(View view){
		// Not guarded by hasClicked, because it navigates nowhere and only shows the purchase
		// prompt.
		showDialog(WEAPON_DIALOG);
	}
}
