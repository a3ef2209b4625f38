/*
 * Serves as the game's start screen. onCreate reads the display size for the game and stores the
 * application context for sound setup, and once per process it may show an upgrade dialog based on
 * the stored play count. The button handlers share the hasClicked flag, so a double tap opens only
 * one screen. doCompete resets scores and levels before opening LevelInfo, doPractice opens
 * GameMode, and both finish this screen. onResume clears the flag and restarts music, and the back
 * key goes to doQuit, which releases sound and ends the process.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Main extends Activity {
	/**
	 * Dialog ids are passed to showDialog and resolved by onCreateDialog; onCreate shows
	 * BUY_DIALOG1.
	 */
	static final int PROGRESS_DIALOG = 0;
	static final int BUY_DIALOG = 1;
	static final int BUY_DIALOG1 = 2;
	/**
	 * The screen size is read in onCreate and used by Skeet for its start position and bounds
	 * checks, so Main must be created before any Skeet.
	 */
	public static int GameWidth; 
    public static int GameHeight;
    /**
     * Set by the first button tap and cleared in onResume, so later taps are ignored until this
     * screen is shown again.
     */
    private boolean hasClicked = false;
    /**
     * The application context is kept for Options.playMusic, whose background thread builds the
     * SoundManager from it.
     */
    public static Context context;
    
    /**
     * Builds the dialog for a given id, and an unknown id yields null. Both upgrade dialogs open
     * the store page through an ACTION_VIEW intent, and their other button only dismisses the
     * dialog.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
        case PROGRESS_DIALOG:
            dialog = new Dialog(this);
    	    dialog.setContentView(R.layout.loading);
            break;
            
        case BUY_DIALOG:
        
        	 dialog = new AlertDialog.Builder(Main.this)
            .setTitle("Buy Pro Edition")
        	.setCancelable(false)
            .setMessage("Feature available only in Pro Edition. Purchase it now ?")
            .setPositiveButton("Buy App" , new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int which) {
                	Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://market.android.com/details?id=com.example.skeetshoot"));
                	startActivity(marketIntent);
            	}
            })
            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int which) {
            	}
            })
            .create();
            break;
            
        case BUY_DIALOG1:
            
       	 dialog = new AlertDialog.Builder(Main.this)
           .setTitle("The free version has expired")
       	   .setCancelable(false)
           .setMessage("Do you like Skeet Shoot ? Get rid of ads and choose your weapon. Get the PRO version.\n\nNot sure yet ? Ok, shoot some more clays.")
           .setPositiveButton("Keep the ads" , new DialogInterface.OnClickListener() {
           	public void onClick(DialogInterface dialog, int which) {
           	}
           })
           .setNegativeButton("Go PRO",new DialogInterface.OnClickListener() {
           	// In this dialog the negative button holds the purchase action and the positive one
           	// only closes it.
           	public void onClick(DialogInterface dialog, int which) {

               	Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://market.android.com/details?id=com.example.skeetshoot"));
            	startActivity(marketIntent);
           	}
           })
           .create();
           break;
        default:
            dialog = null;
    	
        
        }
        return dialog;
    }
    
    
    
    @Override
    public void onResume(){
    	hasClicked = false;
    	// playMusic sets isPlaying to true before its thread starts, so returning to this screen
    	// while music runs does not start a second request.
    	if (!Options.isPlaying) Options.playMusic(true);
    	super.onResume();
    };
    
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.context = getApplicationContext();
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		Display display = getWindowManager().getDefaultDisplay(); 
        GameWidth = display.getWidth();  // deprecated
        GameHeight = display.getHeight();
        setContentView(R.layout.main);
        hasClicked = false;
        // comecou is static, so the play-count check runs once per process rather than each time
        // this screen is recreated.
        if (!Options.comecou){
        	Options.comecou = true;
        	DataHelper dh = new DataHelper(getApplicationContext());
            int nums = dh.getPlays();
            // Shows the expiry dialog only when the count is 5, 15, 25 and so on up to 195. For
            // example, 25 shows it, but 30 and 205 do not.
            switch (nums){
            case 5:
            case 15:
            case 25:
            case 35:
            case 45:
            case 55:
            case 65:
            case 75:
            case 85:
            case 95:
            case 105:
            case 115:
            case 125:
            case 135:
            case 145:
            case 155:
            case 165:
            case 175:
            case 185:
            case 195:
            	showDialog(BUY_DIALOG1);
            	break;
            }
        }
    }
    
    public void doCompete(View view){
    	if (!hasClicked)
    	{
    		// A competition starts from stage zero, with both score sets and the level manager
    		// reset before LevelInfo opens.
    		Options.numStages = 0;
    		hasClicked = true;
    		// The loading dialog stays up while the next activity starts.
    		showDialog(PROGRESS_DIALOG);
    		Options.playShot();
    		ScoresStatus.resetGlobals();
    		ScoresStatus.resetParcials();
        	LevelManager.reset(false);
    		Intent myIntent = new Intent(this, LevelInfo.class);
            startActivity(myIntent);
            finish();
    	}
    }
    
    public void doPractice(View view){
    	if (!hasClicked)
    	{
    		hasClicked = true;
    		showDialog(PROGRESS_DIALOG);
    		Options.playShot();
    		Intent myIntent = new Intent(this, GameMode.class);
            startActivity(myIntent);
            finish();
    	}
    }
    
    public void doHighScores(View view){
    	if (!hasClicked)
    	{
    		hasClicked = true;
    		Options.playShot();
    		// This screen is not finished here, so coming back goes through onResume, which
    		// re-enables the buttons.
    		Intent myIntent = new Intent(this, HighScores.class);
            startActivity(myIntent);
    	}
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
			// Back is consumed here, so it quits the whole app instead of closing only this
			// activity.
			case KeyEvent.KEYCODE_BACK:
				doQuit(null);
				handled = true;
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
				break;
		}
		return handled;
	}
    
    public void doQuit(View view){
    	Options.SoundRelease();
    	finish();
    	// Ends the process, so static state in Options and ScoresStatus starts fresh on the next
    	// launch.
    	System.exit(0);
    }
}
