package com.QuariRen.SkeetShoot.Practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * activity that shows the competition game view with an ad banner
 */
public class Competing extends Activity {
    Compete _compete;
    private AdView adView;
    private boolean hasClicked = false;

    /**
     * Only the positive button acts; "No" just closes the dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Stop rendering before leaving the game.
                    _compete._competeThread.setRunning(false);
                    goBack();
                    break;
            }
        }
    };

    /**
     * on create: call super class, set a full screen window without title
     * and show the game view with an ad banner on top
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Full screen, and the screen stays on during play.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The view gets this activity so it can finish it on game over.
        _compete = new Compete(this, this);

        // Create an ad.
        final AdRequest request = new AdRequest();
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

        // Create a layout in which to add the ad
        RelativeLayout rl = new RelativeLayout(this);
        // The game view is added first and the ad after it, aligned to the top, so the banner lies
        // over the top of the game.
        rl.addView(_compete);
        // Add the adView to it
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adView.setLayoutParams(lp);
        rl.addView(adView, lp);
        setContentView(rl);

        adView.setEnabled(true);

        // Initiate a generic request to load it with an ad
        adView.loadAd(request);
    }

    /**
     * Handles when game closes
     */
    private void goBack() {
        // Guard so Main is started only once, even if the confirmation fires more than once.
        if(!hasClicked) {
            hasClicked = true;
            Intent myIntent = new Intent(this, Main.class);
            startActivity(myIntent);

            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of leaving; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setMessage("End game and return to Main Menu ?")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
