/*
 * Activity that lists stored scores in a table and lets the user delete them all. onCreate builds
 * the DataHelper, prepares an instant 60% opacity animation and sets the layout before getScores
 * fills table tbl1 with one row per score. Choosing any options menu item opens a Yes/No dialog;
 * Yes deletes every score through the DataHelper, empties the table and runs getScores again.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class LocalScores extends Activity{
	
	/**
	 * Created in onCreate; getScores and the dialog listener both rely on it being set by then.
	 */
	DataHelper dh;
	/**
	 * Starts and ends at 0.6 alpha, so rows it is applied to are drawn at 60% opacity with no
	 * visible fade.
	 */
	AlphaAnimation alpha = new AlphaAnimation(0.6F, 0.6F);
	/**
	 * Kept so the anonymous dialog listener can pass a Context to Toast, because inside the
	 * listener this refers to the listener itself.
	 */
	Context context = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN| 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		dh = new DataHelper(this);
		// A duration of zero with fill-after keeps the 0.6 alpha in place once the animation ends,
		// instead of letting it revert to full opacity.
		alpha.setDuration(0); // Make animation instant
		alpha.setFillAfter(true);		
		
		// Must come before getScores, because findViewById only finds tbl1 once the layout is set.
		this.setContentView(R.layout.scores);				
		getScores();		
	}
	
	/**
	 * Removes every row from tbl1 so that a following getScores does not add onto the old rows.
	 */
	private void apagaActuais(){
		TableLayout table = (TableLayout) findViewById(R.id.tbl1);
		table.removeAllViewsInLayout();
		table.requestLayout();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menuscores, menu); 
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		// The chosen item is never checked, so every menu item leads to the same reset
		// confirmation.
		new AlertDialog.Builder(this).setMessage("Reset Scores ?").setPositiveButton("Yes", dialogClickListener)
		.setNegativeButton("No", dialogClickListener).show();    	
		return super.onOptionsItemSelected(item);
	}
	
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener(){
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which){
				case DialogInterface.BUTTON_POSITIVE:					
					dh.deleteAll();
					Toast.makeText(context, "Scores reseted", Toast.LENGTH_LONG).show();
					// The table is cleared before reloading so that the rows shown match the
					// database after the deletion.
					apagaActuais();
					getScores();
					break;
				
				case DialogInterface.BUTTON_NEGATIVE:
					break;
			}			
		}		
	};
	
	
	/**
	 * Only appends rows, so it needs an empty table: either the first load or a prior apagaActuais
	 * call.
	 */
	private void getScores(){		 
		TableLayout tbl = (TableLayout)findViewById(R.id.tbl1);
		LayoutInflater inflater = getLayoutInflater();
		
		int i = 0;
		List<Score> scores = dh.getAllScores();    
		for (Score score : scores) {                      		      
	        TableRow row = (TableRow)inflater.inflate(R.layout.tablerow, null);      
	      
	        TextView tx1 = (TextView)row.findViewById(R.id.txtView1);
	        tx1.setText(score.getWho());
	      
	        TextView tx2 = (TextView)row.findViewById(R.id.txtView2);
	        tx2.setText(score.getSkeets());
	      
	        TextView tx3 = (TextView)row.findViewById(R.id.txtView3);
	        // Appending an empty string turns the score value into text for setText.
	        tx3.setText(score.getScore() +"");
	        
	        // Odd counters (the second, fourth row and so on) get the oddYellow background, which
	        // produces alternating stripes; row 0 keeps the layout default.
	        if (i % 2 != 0) {
	        	tx1.setBackgroundResource(R.color.oddYellow);
	        	tx2.setBackgroundResource(R.color.oddYellow);
	        	tx3.setBackgroundResource(R.color.oddYellow);
	        }	           
	      
	       row.startAnimation(alpha);
	       tbl.addView(row);
	       i++;
	    }
	}
	
}
