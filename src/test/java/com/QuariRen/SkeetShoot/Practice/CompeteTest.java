/*
 * Plays the Compete mode through its screens. The route is Main, then the stage info, then the
 * Competing surface, then the next stage info or GameOver. firstStage and go open the screens,
 * nextBatch waits for launched clays, and playStage shoots or lets through whole batches until the
 * stage ends. The tests check the texts shown between stages, the running points against the
 * shells and clays in the air, and the back-key questions. Score totals come from ScoresStatus,
 * which the game updates as taps break clays.
 */
package com.QuariRen.SkeetShoot.Practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CompeteTest extends GameTest {

	/** Main → Compete: the first stage's info. */
	private static LevelInfo firstStage() {
		Main main = startGame();
		click(main, "Compete");
		return next(main, LevelInfo.class);
	}

	/** Go on the stage info → Competing, once its surface is created. */
	private static Competing go(LevelInfo info) {
		click(info, "Go");
		// The next activity is started off the main looper, so the test polls until it is queued
		// before building it with next.
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		Competing competing = next(info, Competing.class);
		// Nothing is drawn or launched until the surface callbacks run, so every later frame
		// depends on this call.
		surfaceCreated(competing._compete);
		return competing;
	}

	/** Waits out the countdown or the flight of the last batch, and returns the clays of the next. */
	private static List<Skeet> nextBatch(Competing competing) {
		Compete compete = competing._compete;
		// Each poll draws one frame so the game can go on counting down or moving clays. The wait
		// ends either when clays are in the air or when the stage is over and Competing has
		// started its next screen.
		waitFor(() -> {
			frame(compete::onDraw);
			return !clays(compete).isEmpty() || shadowOf(competing).peekNextStartedActivity() != null;
		});
		// The copy keeps the batch fixed while the game adds to and removes from its own _skeets
		// list. An empty result means the stage ended, which ends playStage's loop.
		return new ArrayList<Skeet>(clays(compete));
	}

	/** Plays the stage to its end: the first batches fly until toLose clays are lost, the rest are broken. */
	private static void playStage(Competing competing, int toLose) {
		Compete compete = competing._compete;
		int lost = 0;
		// Lost clays are counted a whole batch at a time, so a double batch can overshoot toLose.
		// For example, with toLose 3 three doubles are let through and 6 clays are lost.
		for (List<Skeet> batch = nextBatch(competing); !batch.isEmpty(); batch = nextBatch(competing)) {
			if (lost < toLose) {
				lost += batch.size();
			} else {
				for (Skeet clay : batch) shoot(compete, clay);
			}
			// Draws 32 frames, more than the 30 after which PracticeTest sees a broken clay
			// removed, before waiting for this batch to leave _skeets.
			for (int i = 0; i < 32; i++) frame(compete::onDraw);
			// The effectively final copy lets the lambda refer to the batch while the loop
			// variable is reassigned.
			List<Skeet> flying = batch;
			waitFor(() -> {
				frame(compete::onDraw);
				return Collections.disjoint(clays(compete), flying);
			});
		}
	}

	@Test
	public void aStagePassedGoesOnAndAStageFailedEndsTheRun() {
		LevelInfo info = firstStage();
		Level stage = LevelManager.getLevel();
		assertEquals("Next Stage", text(info, R.id.txtLevel));
		// The mode line picks its word by getLevelMode() as an index: 0 is Single, 1 Double and 2
		// Random.
		assertEquals(stage.getLevelCountry() + "\n" + stage.getLevelCity() + "\n25 Max skeets\n"
				+ stage.getMinSkeetsToBreak() + " skeets needed\n"
				+ new String[] { "Single", "Double", "Random" }[stage.getLevelMode()] + " Skeet mode",
				text(info, R.id.txtLevelDesc));
		// Nothing has been played yet, so both totals read 0.
		assertEquals("0 total skeets broken out of 0\n0 total point won", text(info, R.id.txtTotalStatus));
		assertEquals(View.INVISIBLE, info.findViewById(R.id.txtStageCleared).getVisibility());
		assertTrue(((ImageView) info.findViewById(R.id.imgLevel)).getDrawable() != null);

		Competing competing = go(info);
		assertTrue(info.isFinishing());
		// Child 0 of the parent is the game surface and child 1 is the ad view laid over it.
		assertTrue(((ViewGroup) competing._compete.getParent()).getChildAt(1) instanceof AdView);
		// The first frame after the surface is created draws the countdown starting at 5.
		String countdown = frame(competing._compete::onDraw);
		assertTrue(countdown, countdown.contains("text 5"));
		// Passing toLose 0 breaks every clay, so the stage is cleared and ends with applause.
		playStage(competing, 0);
		assertTrue(sounds().wasResourcePlayed(R.raw.applause1));
		int points = ScoresStatus.getParcialScore();
		int launched = ScoresStatus.getParcialTotalSkeets();
		// Every clay was hit, so the broken count equals the launched count, and the cleared
		// screen repeats both numbers.
		assertEquals(launched, ScoresStatus.getParcialBrokenSkeets());
		LevelInfo cleared = next(competing, LevelInfo.class);
		assertEquals(View.VISIBLE, cleared.findViewById(R.id.txtStageCleared).getVisibility());
		assertEquals(launched + " skeets broken out of " + launched + "\n" + points + " point won",
				text(cleared, R.id.txtStageClearedDesc));
		assertEquals(launched + " total skeets broken out of " + launched + "\n" + points + " total point won",
				text(cleared, R.id.txtTotalStatus));

		Level next = LevelManager.getLevel();
		// Go on a cleared stage only finishes the info screen and starts nothing, and play goes on
		// in the same Competing. The surface is therefore destroyed and created again, as happens
		// when that screen returns to view.
		click(cleared, "Go");
		waitFor(cleared::isFinishing);
		assertNull(shadowOf(cleared).getNextStartedActivity());
		surfaceDestroyed(competing._compete);
		surfaceCreated(competing._compete);
		// Background number 42 is drawn as the "firstbk" drawable, and any other number n as
		// "bkn".
		String background = next.getLevelBackground() == 42 ? "firstbk" : "bk" + next.getLevelBackground();
		countdown = frame(competing._compete::onDraw);
		assertTrue(countdown, countdown.contains("drawable/" + background + " ") && countdown.contains("text 5"));
		// With min 20, toLose is 7, so at most 26 − 7 = 19 clays can be broken, which is one fewer
		// than needed, and the stage fails.
		playStage(competing, 27 - next.getMinSkeetsToBreak()); // a stage can launch 26
		assertTrue(sounds().wasResourcePlayed(R.raw.boo1));
		assertTrue(competing.isFinishing());
		GameOver over = next(competing, GameOver.class);
		assertEquals("Score: " + ScoresStatus.getGlobalScore() + "\nSkeets: " + ScoresStatus.getGlobalBrokenSkeets()
				+ " of " + ScoresStatus.getGlobalTotalSkeets(), text(over, R.id.txtGameOver));
	}

	@Test
	public void pointsFollowTheShellsLeftAndTheClaysInTheAir() {
		LevelInfo info = firstStage();
		while (LevelManager.getLevel().getLevelMode() != 1) LevelManager.setActualLevel();
		Competing competing = go(info);
		Compete compete = competing._compete;

		List<Skeet> batch = nextBatch(competing);
		shoot(compete, batch.get(0));
		// Running totals: the first hit of the batch adds 20, and the second, hit at once, brings
		// the total to 28.
		assertEquals(20, ScoresStatus.getParcialScore());
		shoot(compete, batch.get(1));
		assertEquals(20 + 8, ScoresStatus.getParcialScore());
		for (int i = 0; i < 32; i++) frame(compete::onDraw);

		batch = nextBatch(competing);
		shoot(compete, batch.get(0));
		// Thirty frames later only one clay of the second batch is in the air. Hitting it then
		// brings the total to 28 + 20 + 15 = 63.
		for (int i = 0; i < 30; i++) frame(compete::onDraw);
		assertEquals(1, clays(compete).size());
		shoot(compete, batch.get(1));
		assertEquals(28 + 20 + 15, ScoresStatus.getParcialScore());
		for (int i = 0; i < 32; i++) frame(compete::onDraw);

		batch = nextBatch(competing);
		// Moving the second clay onto the first lets a single tap break both, which adds 20 + 100
		// for a total of 183.
		batch.get(1).setX(batch.get(0).getX());
		batch.get(1).setY(batch.get(0).getY());
		shoot(compete, batch.get(0));
		assertEquals(63 + 20 + 100, ScoresStatus.getParcialScore());
		// Two further taps use up the shells. The second tap plays the empty sound, and the
		// stage's 183 points are also the global score.
		tap(compete, Main.GameWidth / 2, 60);
		sounds().clearPlayed();
		tap(compete, Main.GameWidth / 2, 60);
		assertTrue(sounds().wasResourcePlayed(R.raw.empty));
		assertEquals(183, ScoresStatus.getGlobalScore());
		String bar = frame(compete::onDraw);
		// Each frame draws the score 183 and the 6/6 count twice. That is 3 batches of 2 clays,
		// all broken.
		assertEquals(bar, 2, count(bar, "text 183\n"));
		assertEquals(bar, 2, count(bar, "text 6/6\n"));

		// screen off and on: the clays still in the air are no new batch
		surfaceDestroyed(compete);
		surfaceCreated(compete);
		// After the surface returns, the countdown runs down to 0 again. The bar still reads 6/6,
		// so the clays left in the air do not count as a new launch.
		waitFor(() -> frame(compete::onDraw).contains("text 0\n"));
		bar = frame(compete::onDraw);
		assertEquals(bar, 2, count(bar, "text 6/6\n"));
	}

	@Test
	public void backAsksBeforeLeavingTheRun() {
		LevelInfo info = firstStage();
		// Change Weapon only shows the buy dialog, and No closes it with the info screen still
		// open.
		click(info, "Change Weapon");
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy Pro Edition", shadowOf(buy).getTitle().toString());
		press(buy, DialogInterface.BUTTON_NEGATIVE);
		leave(info, "Return to Main Menu ?");
		assertEquals(Main.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		Competing competing = go(firstStage());
		leave(competing, "End game and return to Main Menu ?");
		assertEquals(Main.class.getName(), shadowOf(competing).getNextStartedActivity().getComponent().getClassName());
	}
}
