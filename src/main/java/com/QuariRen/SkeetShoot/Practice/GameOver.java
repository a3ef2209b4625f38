/*
 * End-of-run screen that shows the run's total score and broken/total skeets from ScoresStatus and
 * stores a positive score locally through DataHelper. It also lets the player submit the score
 * online under a name that DataHelper remembers. Online submission and the rate prompt both depend
 * on checkInternet. Try Again rebuilds the levels through LevelManager and opens LevelInfo, while
 * Main Menu and Back open Main. Button taps pass through hasClicked so that one tap wins, and they
 * post their runnable to myHandler from a short-lived thread, so navigation runs later on the UI
 * thread.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class GameOver extends Activity{

	static final int PROGRESS_DIALOG = 0;
	private boolean hasClicked = false;
	/**
	 * Holds the saved player name, the local score list and the rated flag. It is created in
	 * onCreate, so it is null before then.
	 */
	private DataHelper dh;
	
	/**
	 * Serves both buttons of the Back prompt. Only the positive button acts, so "No" just closes
	 * the dialog.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    
		public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	        	// goBack starts Main without finishing, so this screen is finished here.
	        	goBack();
	            GameOver.this.finish();
	            break;
	        }
	    }
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case PROGRESS_DIALOG:
			dialog = new Dialog(GameOver.this);
			dialog.setContentView(R.layout.loading);
			break;
		default:
			break;
		}
		return dialog;
	}
	
	/*
	 * Restart the levels and show the first stage info
	 */
	private final Runnable go = new Runnable() {
		@Override public void run()  {
			startNewRun();
		}
	};

	/*
	 * Call the Main Menu
	 */
	private final Runnable goMain = new Runnable() {
		@Override public void run() {
			openMainMenu();
		}
	};
	
	/*
	 * Posts the navigation runnables on the UI thread
	 */
	private final Handler myHandler = new Handler();
	
	/**
	 * Levels are rebuilt before LevelInfo starts, because LevelInfo reads LevelManager's current
	 * level as soon as it is created.
	 */
	private void startNewRun(){		
		LevelManager.initLevels(GameOver.this);
		LevelManager.reset(false);
		Intent myIntent = new Intent(GameOver.this, LevelInfo.class);
		GameOver.this.startActivity(myIntent);
		GameOver.this.finish();
	}
	
	private void openMainMenu(){
		Options.playShot();
		Intent myIntent = new Intent(GameOver.this, Main.class);
        GameOver.this.startActivity(myIntent);
		GameOver.this.finish();
	}
	
	/**
	 * Shows the loading layout in place of the score screen while Main starts. Unlike openMainMenu
	 * it does not finish this screen, so the caller must.
	 */
	private void goBack(){
		if (!hasClicked){
			hasClicked = true;
			setContentView(R.layout.loading);
			Intent myIntent = new Intent(this, Main.class);
	        GameOver.this.startActivity(myIntent);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	// Back asks for confirmation instead of leaving, and returning true keeps the
	    	// framework from finishing the screen.
	    	new AlertDialog.Builder(this).setMessage("Return to Main Menu ?").setPositiveButton("Yes", dialogClickListener)
	    	.setNegativeButton("No", dialogClickListener).show();
	    } else result = super.onKeyDown(keyCode, event);
	    return result;
	}
	
	@Override
	public void onResume(){
		hasClicked = false;
		super.onResume();
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE ); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
	    setContentView(R.layout.gameover);
	    dh = new DataHelper(this);
	    TextView tx = (TextView) findViewById(R.id.txtGameOver);
	    
	    Options.playMusic(true);
	    
	    EditText tx1 = (EditText) findViewById(R.id.nameSubmit);
	    // A saved name is pre-filled unless it is empty.
	    String name = dh.getName();
	    if (!name.equals("")) tx1.setText(name);
	    tx1.setOnKeyListener(new View.OnKeyListener(){
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean returnCode = false;
				// Only the key-down event submits, so one Enter press submits once. Returning true
				// consumes the key, so the field does not handle it too.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER :{
							returnCode = true;
							doSubmit(null);
							break;
						}
					}
				};
				return returnCode;
			}
	    });		
		
	    // Example: a score of 120 with 8 of 10 skeets broken shows "Score: 120" and "Skeets: 8 of
	    // 10".
	    String texto = "Score: " + ScoresStatus.getGlobalScore();
	    texto = texto + "\nSkeets: " + ScoresStatus.getGlobalBrokenSkeets() + " of " + ScoresStatus.getGlobalTotalSkeets();
		tx.setText(texto);
		
		// A score of zero or less is neither stored nor offered for submission.
		// A recreated screen (savedInstanceState set) has stored this run's score already.
		if (ScoresStatus.getGlobalScore() > 0){
			if (savedInstanceState == null) dh.insertScore("Me", ScoresStatus.getGlobalBrokenSkeets() + "/" + ScoresStatus.getGlobalTotalSkeets(),ScoresStatus.getGlobalScore());
		}else{
			tx1.setVisibility(View.GONE);
        	View bt = findViewById(R.id.txtSubmit);
        	bt.setVisibility(View.GONE);
		}
		
		// Without a connection, the name field and submit button are hidden even for a positive
		// score.
		if (!checkInternet()){
			tx1.setVisibility(View.GONE);
        	View bt = findViewById(R.id.txtSubmit);
        	bt.setVisibility(View.GONE);			
		}
		
		hasClicked = false;
		
		// The rate prompt appears on every game over while online until the player taps "Rate it".
		// "Later" leaves the rated flag unset.
		if (checkInternet()){
			if (!dh.isRated()){
			
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	Intent marketIntent = new Intent("android.intent.action.VIEW",Uri.parse("http://market.android.com/details?id=com.example.skeetshoot.practice"));
				            startActivity(marketIntent); 
				            dh.setRated();
				            break;
				        case DialogInterface.BUTTON_NEGATIVE:
				            break;
				        }
				    }
				};
				
				new AlertDialog.Builder(this)
					.setTitle("Rate it please")
					.setMessage("Have you rated it yet ?")
				    .setPositiveButton("Rate it", dialogClickListener)
				    .setNegativeButton("Later", dialogClickListener).show();
			}
		}
	}
	
	/**
	 * Returns true when Wi-Fi or mobile is CONNECTED. Every other combination, such as a network
	 * that is still connecting, ends in false.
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
	
	/**
	 * Checks run in order: a non-empty name, then connectivity, then sending a Score built from
	 * the global ScoresStatus values. The Enter key listener also calls this, with a null view.
	 */
	public void doSubmit(View view){
		EditText tx = (EditText) findViewById(R.id.nameSubmit);
		if (tx.getText().toString().equals("")){
			Toast.makeText(this, "Please enter you name", Toast.LENGTH_SHORT).show();
		}else{
			if (!checkInternet()){
				Toast.makeText(this, "Check internet access", Toast.LENGTH_LONG).show();
			}else{
				InputMethodManager inputManager = (InputMethodManager)
		        getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
		                      InputMethodManager.HIDE_NOT_ALWAYS);
				
				// Skeets are sent as a "broken/total" string, e.g. "8/10", the same format
				// onCreate stores locally.
				Score _score = new Score();
				_score.setWho(tx.getText().toString());
				_score.setSkeets(ScoresStatus.getGlobalBrokenSkeets() + "/" + ScoresStatus.getGlobalTotalSkeets());
				_score.setScore(ScoresStatus.getGlobalScore());
				// The name is saved whether or not WS.insertScore succeeds. The form is hidden only
				// once the score is in, so a failed submission can be sent again.
				boolean submitted = false;
				try {
					// Any exception leaves submitted false, which the finally block reports as a
					// server problem.
					submitted = WS.insertScore(_score);
				} catch (Exception e) {
				} finally{
					dh.updateName(tx.getText().toString());
					if (submitted) {
						tx.setVisibility(View.GONE);
			        	View bt = findViewById(R.id.txtSubmit);
			        	bt.setVisibility(View.GONE);
						Toast.makeText(this, "Score submitted!", Toast.LENGTH_SHORT).show();
					} else Toast.makeText(this, "There was a problem with the webserver, please try again later.", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * The loading dialog and shot sound start at once. The thread only posts goMain, so
	 * openMainMenu runs afterwards on the UI thread, where myHandler was created with the
	 * activity.
	 */
	public void doMainMenu(View view){
		if (!hasClicked){
			hasClicked = true;
			GameOver.this.showDialog(PROGRESS_DIALOG);
			Options.playShot();
			
			Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					myHandler.post(goMain);
				}
		    });
		
		    th.start();
		}
	}
	
	public void doTryAgain(View view){
		if (!hasClicked){
			// Resets the stage counter that LevelInfo increments on each creation, so the new run
			// counts from its first stage again.
			Options.numStages = 0;
			hasClicked = true;
			GameOver.this.showDialog(PROGRESS_DIALOG);
			Options.playShot();
			
			Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					myHandler.post(go);
				}
		    });
		
		    th.start();
		}
	}
}
