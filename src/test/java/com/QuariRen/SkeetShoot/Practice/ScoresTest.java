/*
 * Tests the end of a run and the local scores. GameOver stores the run, shows its totals and the
 * saved name, and asks for a rating once. Its buttons and back key lead to the next screen. The
 * High Scores tabs list the local scores best first and reset them on request. DataHelper keeps
 * the ten best scores, counts plays, and keeps the name and the rating flag. rows() reads the
 * score tables the same way for this class and GlobalScoresTest.
 */
package com.QuariRen.SkeetShoot.Practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest extends GameTest {

	private static String started(Activity activity) {
		// The next activity can be started later than the click returns, so the test polls before
		// reading it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void gameOverShowsAndStoresTheRunAndOffersTheNext() {
		Main main = startGame();
		// A name saved beforehand appears in GameOver's name field.
		new DataHelper(main).updateName("Ann");
		GameOver over = gameOver(120, 7, 25);
		assertEquals("Score: 120\nSkeets: 7 of 25", text(over, R.id.txtGameOver));
		assertEquals("Ann", text(over, R.id.nameSubmit));
		List<Score> stored = new DataHelper(main).getAllScores();
		assertEquals(1, stored.size());
		// The local table stores the run under the name "Me", as skeets broken/launched and the
		// score.
		assertEquals("Me 7/25 120", stored.get(0).getWho() + " " + stored.get(0).getSkeets() + " " + stored.get(0).getScore());
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate it please", shadowOf(rate).getTitle().toString());
		press(rate, DialogInterface.BUTTON_NEGATIVE);
		// Answering No to the rating dialog leaves the game not rated.
		assertFalse(new DataHelper(main).isRated());

		click(over, "Try Again");
		assertEquals(LevelInfo.class.getName(), started(over));
		// Try Again starts LevelInfo and leaves the level manager no longer initiated.
		assertFalse(LevelManager.isInitiated());
	}

	@Test
	public void gameOverBranches() {
		Main main = startGame();
		// A score of 0 stores nothing and hides both submit views.
		GameOver none = gameOver(0, 0, 25);
		assertTrue(new DataHelper(main).getAllScores().isEmpty());
		assertEquals(View.GONE, none.findViewById(R.id.nameSubmit).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.txtSubmit).getVisibility());
		// Yes on the rating dialog opens the market and marks the game as rated.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://market.android.com/details?id=com.example.skeetshoot.practice",
				shadowOf(none).getNextStartedActivity().getDataString());
		assertTrue(new DataHelper(main).isRated());
		click(none, "Main Menu");
		assertEquals(Main.class.getName(), started(none));

		// Once rated, a new GameOver shows no rating dialog.
		ShadowAlertDialog.reset();
		GameOver rated = gameOver(10, 1, 25);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		leave(rated, "Return to Main Menu ?");
		assertEquals(Main.class.getName(), started(rated));
	}

	@Test
	@Config(shadows = { RealTabs.Activity.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.SandboxAuthority.class })
	public void myTopTenListsTheScoresBestFirstAndResets() {
		Main main = startGame();
		DataHelper dh = new DataHelper(main);
		dh.insertScore("Ann", "10/25", 90);
		dh.insertScore("Bob", "20/25", 200);
		dh.insertScore("Cid", "15/25", 150);
		click(main, "High Scores");
		HighScores highScores = next(main, HighScores.class);
		TabWidget tabs = highScores.getTabWidget();
		assertEquals(2, tabs.getTabCount());
		assertEquals("My top 10", ((TextView) tabs.getChildTabViewAt(0).findViewById(android.R.id.title)).getText().toString());
		assertEquals("Global top 10", ((TextView) tabs.getChildTabViewAt(1).findViewById(android.R.id.title)).getText().toString());
		LocalScores local = (LocalScores) highScores.getLocalActivityManager().getCurrentActivity();
		assertEquals("[Bob 20/25 200 plain, Cid 15/25 150 striped, Ann 10/25 90 plain]", rows(local).toString());

		// The options menu is built on a RoboMenu, and item 0 is the reset entry. No keeps the 3
		// rows, and Yes empties both the table and the database.
		RoboMenu menu = new RoboMenu(local);
		local.onCreateOptionsMenu(menu);
		local.onOptionsItemSelected(menu.getItem(0));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reset Scores ?", shadowOf(ask).getMessage().toString());
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, rows(local).size());
		local.onOptionsItemSelected(menu.getItem(0));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Scores reseted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(local).size());
		assertTrue(dh.getAllScores().isEmpty());
	}

	/** The table's rows as "name skeets score", each striped or plain. */
	static List<String> rows(Activity scores) {
		TableLayout table = scores.findViewById(R.id.tbl1);
		// A row counts as striped when its first cell's background is the oddYellow colour.
		int stripe = scores.getResources().getColor(R.color.oddYellow);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			String text = "";
			// Joins the first three cells, each followed by a space.
			for (int c = 0; c < 3; c++) text += ((TextView) row.getChildAt(c)).getText() + " ";
			boolean striped = row.getChildAt(0).getBackground() instanceof ColorDrawable
					&& ((ColorDrawable) row.getChildAt(0).getBackground()).getColor() == stripe;
			rows.add(text + (striped ? "striped" : "plain"));
		}
		return rows;
	}

	@Test
	public void dataHelperKeepsTheTopTenThePlaysTheNameAndTheRating() {
		DataHelper dh = new DataHelper(RuntimeEnvironment.getApplication());
		// Ten scores of 10 to 100 fill the table. A score of 5 is dropped because it is below the
		// tenth best. A score of 55 enters, and 10 falls out of the ten best.
		for (int i = 1; i <= 10; i++) dh.insertScore("p" + i, i + "/25", i * 10);
		dh.insertScore("low", "1/25", 5);
		dh.insertScore("new", "9/25", 55);
		List<Long> scores = new ArrayList<Long>();
		for (Score score : dh.getAllScores()) scores.add(score.getScore());
		assertEquals(List.of(100L, 90L, 80L, 70L, 60L, 55L, 50L, 40L, 30L, 20L), scores);

		// The play count goes up each time a DataHelper is created: 1 for the first and 2 for the
		// next.
		assertEquals(1, dh.getPlays());
		assertEquals(2, new DataHelper(RuntimeEnvironment.getApplication()).getPlays());
		assertEquals("", dh.getName());
		// A name with an apostrophe is stored and read back unchanged.
		dh.updateName("O'Brien");
		assertEquals("O'Brien", dh.getName());
		assertFalse(dh.isRated());
		dh.setRated();
		assertTrue(dh.isRated());
	}
}
