/*
 * Screen shown between stages. It shows the next stage's place, skeet count, skeets needed and
 * mode, plus the run totals. After a cleared stage it also shows that stage's own results from
 * ScoresStatus. When LevelManager is not yet initiated, it builds the levels and zeroes both score
 * sets; otherwise it calls LevelManager.setActualLevel. Go shows a loading dialog and posts
 * startStage to the UI thread through myHandler, and Back asks before returning to Main.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class LevelInfo extends Activity {
	/**
	 * Set by the first navigation, so repeated taps or a second Back confirmation do nothing;
	 * cleared in onCreate and onResume.
	 */
	boolean hasClicked = false;
	/**
	 * Dialog ids shared by showDialog and onCreateDialog.
	 */
	static final int PROGRESS_DIALOG = 0;
	static final int BUY_DIALOG = 1;
	static final int WEAPON_DIALOG = 2;
	
	/*
	 * Start the stage
	 */
	private final Runnable go = new Runnable() {
		@Override public void run()  {
			startStage();
		}
	};
	
	/*
	 * Posts the navigation runnable on the UI thread
	 */
	private final Handler myHandler = new Handler();
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE ); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
	    setContentView(R.layout.levelinfo);
	    
	    if (!Options.isPlaying) Options.playMusic(true);
	    
	    // A fresh run: levels are built, both partial and global scores are zeroed, and the "stage
	    // cleared" texts are hidden because no stage has been played yet.
	    if (!LevelManager.isInitiated()){
	    	LevelManager.initLevels(this);
	    	findViewById(R.id.txtStageCleared).setVisibility(View.INVISIBLE);
	    	findViewById(R.id.txtStageClearedDesc).setVisibility(View.INVISIBLE);
	    	ScoresStatus.resetGlobals();
	    	ScoresStatus.resetParcials();
	    } else{
	    	LevelManager.setActualLevel();
	    	findViewById(R.id.txtStageCleared).setVisibility(View.VISIBLE);
	    	findViewById(R.id.txtStageClearedDesc).setVisibility(View.VISIBLE);
	    	// These partial values belong to the stage just cleared, so they must be read before
	    	// resetParcials runs at the end of onCreate. Example: "7 skeets broken out of 10" then
	    	// "70 point won".
	    	String parcials = ScoresStatus.getParcialBrokenSkeets() + " skeets broken out of " + ScoresStatus.getParcialTotalSkeets();
	    	parcials = parcials + "\n" + ScoresStatus.getParcialScore() + " point won";
	    	((TextView)findViewById(R.id.txtStageClearedDesc)).setText(parcials);
	    }
	    
	    ImageView img = (ImageView) findViewById(R.id.imgLevel); 
	    img.setImageBitmap(LevelManager.getLevelBackGround(LevelManager.getLevel().getLevelBackground()));

		((TextView)findViewById(R.id.txtLevel)).setText("Next Stage");
		String desc = LevelManager.getLevel().getLevelCountry() + "\n" + LevelManager.getLevel().getLevelCity() + "\n";
		desc = desc + LevelManager.getLevel().getLevelSkeets() + " Max skeets\n";
		desc = desc + LevelManager.getLevel().getMinSkeetsToBreak() + " skeets needed\n";
		// Modes 0 and 1 have their own labels. Any other value, which from Level can only be 2,
		// reads as random.
		if (LevelManager.getLevel().getLevelMode() == 0){
			desc = desc + "Single Skeet mode";
		} else if (LevelManager.getLevel().getLevelMode() == 1){
			desc = desc + "Double Skeet mode";
		} else {
			desc = desc + "Random Skeet mode";
		}
		TextView txtDesc = (TextView) findViewById(R.id.txtLevelDesc);
		txtDesc.setText(desc);
		
		String globals = ScoresStatus.getGlobalBrokenSkeets() + " total skeets broken out of " + ScoresStatus.getGlobalTotalSkeets();
		globals = globals + "\n" + ScoresStatus.getGlobalScore() + " total point won";
		TextView txtGlobal = (TextView) findViewById(R.id.txtTotalStatus);
		txtGlobal.setText(globals);
		
		// Cleared last, so the stage about to be played collects its partial counts from zero.
		ScoresStatus.resetParcials();
		hasClicked = false;
		// Counts the stage screens shown in this run. GameOver.doTryAgain sets it back to 0, so it
		// reads 1 after the first screen of a new run.
		Options.numStages ++;
		
	}
	
	@Override
	public void onResume(){
		hasClicked = false;
		super.onResume();
	}
	
	private void goBack(){
		if (!hasClicked){
			hasClicked = true;
			// The loading dialog is shown, Main is started, and then this screen finishes.
			LevelInfo.this.showDialog(PROGRESS_DIALOG);
			Intent myIntent = new Intent(this, Main.class);
	        LevelInfo.this.startActivity(myIntent);    
	        LevelInfo.this.finish();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	// Only the positive button acts. "No" just closes the prompt, and Back itself is
	    	// consumed by returning true.
	    	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	goBack();
			        	break;
			        }
			    }
			};
			
			//Show the user the options
			new AlertDialog.Builder(this)
			    .setMessage("Return to Main Menu ?")
			    .setPositiveButton("Yes", dialogClickListener)
			    .setNegativeButton("No", dialogClickListener).show();
	    } else result = super.onKeyDown(keyCode, event);
	    return result;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case PROGRESS_DIALOG:
			dialog = new Dialog(LevelInfo.this);
			dialog.setContentView(R.layout.loading);
			break;
		case BUY_DIALOG:
			dialog = new AlertDialog.Builder(this)
			.setTitle("Buy Pro Edition")
			.setCancelable(false)
			.setMessage("To compete more than 5 stages please buy the Pro edition.")
			.setPositiveButton("Buy App", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	// Opens the Pro Edition store page with ACTION_VIEW.
		        	Intent marketIntent = new Intent("android.intent.action.VIEW",Uri.parse("http://market.android.com/details?id=com.example.skeetshoot"));
		            startActivity(marketIntent); 
		        }
		    })
		    .setNegativeButton("Main Menu", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	// "Main Menu" leaves through goBack, which is ignored if another navigation
		        	// has already set hasClicked.
		        	goBack();
		        }
		    })
			.create();
			break;
		case WEAPON_DIALOG:
			dialog = new AlertDialog.Builder(this)
			.setTitle("Buy Pro Edition")
			.setCancelable(false)
			.setMessage("Feature available only in Pro Edition. Purchase it now ?")
			.setPositiveButton("Buy App", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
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
	
	/**
	 * Competing is started only while the global score is zero or less. In every case this screen
	 * finishes.
	 */
	private void startStage(){
		if (ScoresStatus.getGlobalScore() <= 0){
			Intent myIntent = new Intent(this, Competing.class);
			startActivity(myIntent);
		}
		finish();
	}
	
	public void doGo(View view){
		if (!hasClicked){
			hasClicked = true;
			LevelInfo.this.showDialog(PROGRESS_DIALOG);
			Options.playShot();
						
			Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					// Posting puts startStage on the UI thread's queue, so it runs after this
					// click has been handled.
					myHandler.post(go);
				}
		    });
		
		    th.start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,final Intent data) {	
		if (resultCode == RESULT_OK){
			switch (requestCode) {
				case 12345:			
					try {
						this.dismissDialog(PROGRESS_DIALOG);
					} catch (Exception e){
					
					}
					break;
			}
		}
	}
	
	public void doChangeWeapon(View view){
		// Shows the purchase prompt only and does not go through hasClicked.
		showDialog(WEAPON_DIALOG);
	}
}
