/*
 * Full-screen, keep-screen-on activity hosting the practice view, with a banner ad laid over the
 * top of it. The back key opens a confirm dialog; "Yes" stops the drawing loop and finishes with
 * RESULT_OK.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Training extends Activity {
	Train _train;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// remove window title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set fullscreen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Passes itself both as the view's Context and as its Training.
		_train = new Train(this, this);

		AdRequest adRequest = new AdRequest();
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
		RelativeLayout layout = new RelativeLayout(this);

		// Train is added first, so the ad view added after it is drawn above it at the top.
		layout.addView(_train);
		
		// Add the adView to it
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adView.setLayoutParams(adParams);
		layout.addView(adView, adParams);
		
		// setup our content view
		setContentView(layout);
		
		adView.setEnabled(true);
		// Initiate a generic request to load it with an ad
		adView.loadAd(adRequest);
	}
	
	/**
	 * Tells the launching activity the practice ended normally.
	 */
	private void endMe()
	{
		setResult(RESULT_OK);
		finish();
	}

	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// Stops the drawing loop before finishing; surfaceDestroyed then joins the thread.
				_train._trainThread.setRunning(false);
				endMe();
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				//No button clicked
				break;
			}
		}
	};

	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("End practice ?").setPositiveButton("Yes", dialogClickListener)
			.setNegativeButton("No", dialogClickListener).show();

			return true;	//back key handled by the dialog
		}

		return super.onKeyDown(keyCode, event);
	}

}
