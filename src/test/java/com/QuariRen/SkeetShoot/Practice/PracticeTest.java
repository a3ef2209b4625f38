/*
 * Plays the Practice screens. practice goes from Main through GameMode to a Training activity
 * started for a result, then creates its surface and returns the Train view. The tests shoot the
 * clays in the view's _skeets list and read the drawn frames for the counter, shells and target.
 * They also check that the result sent back to GameMode closes its loading dialog. Other tests
 * cover the Double and Random batch shapes, the Change Weapon dialog and GameMode's back paths.
 */
package com.QuariRen.SkeetShoot.Practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest extends GameTest {

	private GameMode gameMode;
	/**
	 * The intent and request code are kept so a test can send Training's result back to GameMode.
	 */
	private ShadowActivity.IntentForResult started;

	/** Main → Practice → the mode's button → Training, once its surface is created. */
	private Train practice(String mode) {
		Main main = startGame();
		click(main, "Practice");
		gameMode = next(main, GameMode.class);
		click(gameMode, mode);
		started = shadowOf(gameMode).getNextStartedActivityForResult();
		// Training must be started for result with request code 12345.
		assertEquals(12345, started.requestCode);
		Training training = Robolectric.buildActivity(Training.class, started.intent).setup().get();
		surfaceCreated(training._train);
		return training._train;
	}

	@Test
	public void practiceBreaksCountsAndRecharges() {
		Train train = practice("Single");
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		ViewGroup layout = (ViewGroup) train.getParent();
		assertTrue(layout.getChildAt(1) instanceof AdView);
		// The ad view is child 1 of the layout and is aligned to the top of its parent.
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) layout.getChildAt(1).getLayoutParams())
				.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertTrue(sounds().wasResourcePlayed(R.raw.recharge));
		String bar = frame(train::onDraw);
		assertTrue(bar, bar.contains("drawable/firstbk") && bar.contains("drawable/target") && bar.contains("text 0/1"));
		// A new round shows two shells and a 0/1 count: one clay launched and none broken.
		assertEquals(2, count(bar, "drawable/shell"));

		Skeet clay = clays(train).get(0);
		shoot(train, clay);
		assertTrue(clay.isBroken());
		assertTrue(sounds().wasResourcePlayed(R.raw.shot));
		// Breaking the clay and then tapping elsewhere uses up both shells, so no shell is drawn.
		tap(train, Main.GameWidth / 2, 60);
		bar = frame(train::onDraw);
		assertTrue(bar, bar.contains("drawable/br0") && bar.contains("text 1/1"));
		assertEquals(0, count(bar, "drawable/shell"));
		// The crosshair follows the last tap. A tap at (GameWidth/2, 60) draws the target at
		// (GameWidth/2 − 20, 40).
		assertTrue(bar, bar.contains("drawable/target at (" + (Main.GameWidth / 2 - 20) + ",40)"));

		sounds().clearPlayed();
		// With no shells left, a tap plays only the empty sound.
		shoot(train, clay);
		assertTrue(sounds().wasResourcePlayed(R.raw.empty));
		assertFalse(sounds().wasResourcePlayed(R.raw.shot));
		// Within 30 frames the broken clay is removed and the shells are recharged. The next clay
		// then makes the count 1/2.
		for (int i = 0; i < 30; i++) {
			frame(train::onDraw);
		}
		assertTrue(sounds().wasResourcePlayed(R.raw.recharge));
		assertFalse(clays(train).contains(clay));
		bar = frame(train::onDraw);
		assertTrue(bar, bar.contains("text 1/2"));
		assertEquals(2, count(bar, "drawable/shell"));

		Training training = (Training) train.getContext();
		leave(training, "End practice ?");
		assertEquals(Activity.RESULT_OK, shadowOf(training).getResultCode());
		// Sending Training's result back to GameMode closes the loading dialog shown on Go.
		shadowOf(gameMode).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertFalse(loading.isShowing());
	}

	@Test
	public void changeWeaponOnlyOffersTheProEdition() {
		Main main = startGame();
		click(main, "Practice");
		GameMode gameMode = next(main, GameMode.class);
		click(gameMode, "Change Weapon");
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy Pro Edition", shadowOf(buy).getTitle().toString());
		press(buy, DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(gameMode).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("http://market.android.com/details?id=com.example.skeetshoot", market.getDataString());
		assertEquals(0, Options.getWeapon());
	}

	@Test
	public void doubleBatchComesFromBothSidesAndAClayCountsOnce() {
		Train train = practice("Double");
		List<Skeet> clays = clays(train);
		Set<Integer> sides = new HashSet<Integer>();
		for (Skeet clay : clays) sides.add(clay.getX());
		// One clay starts at x 0 and the other at GameWidth − 40.
		assertEquals(Set.of(0, Main.GameWidth - 40), sides);
		shoot(train, clays.get(0));
		// A second hit on the same broken clay adds nothing, so the count is still 1/2, and the
		// other clay is still whole.
		shoot(train, clays.get(0));
		String bar = frame(train::onDraw);
		assertTrue(bar, bar.contains("text 1/2"));
		assertFalse(clays.get(1).isBroken());
	}

	@Test
	public void randomModeMixesSingleAndDoubleBatches() {
		Train train = practice("Random");
		Set<Integer> sizes = new HashSet<Integer>();
		// Shoots whole batches, up to 30 of them, until both a single and a double batch have been
		// seen.
		for (int batch = 0; batch < 30 && sizes.size() < 2; batch++) {
			List<Skeet> clays = new ArrayList<Skeet>(clays(train));
			sizes.add(clays.size());
			for (Skeet clay : clays) shoot(train, clay);
			for (int i = 0; i < 32; i++) frame(train::onDraw);
		}
		assertEquals(Set.of(1, 2), sizes);
	}

	@Test
	public void gameModeBackReturnsToMainAndTheKeyPlaysNoShot() {
		Main main = startGame();
		click(main, "Practice");
		GameMode byKey = next(main, GameMode.class);
		sounds().clearPlayed();
		byKey.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		// Back starts Main and finishes GameMode without the shot sound, while the Back button
		// plays it.
		assertEquals(Main.class.getName(), shadowOf(byKey).getNextStartedActivity().getComponent().getClassName());
		assertTrue(byKey.isFinishing());
		assertFalse(sounds().wasResourcePlayed(R.raw.shot));

		GameMode byButton = Robolectric.buildActivity(GameMode.class).setup().get();
		click(byButton, "Back");
		assertEquals(Main.class.getName(), shadowOf(byButton).getNextStartedActivity().getComponent().getClassName());
		assertTrue(sounds().wasResourcePlayed(R.raw.shot));
	}
}
