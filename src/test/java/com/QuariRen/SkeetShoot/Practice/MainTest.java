/*
 * Tests Main's menu, its start-count dialog and how it exits. Each menu button plays the shot
 * sound and starts its screen. The expiry dialog is expected on the fifth start only. Quit and
 * back both release the sound pool and call System.exit, which exit() catches through a temporary
 * SecurityManager.
 */
package com.QuariRen.SkeetShoot.Practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.PlayerBase;
import android.view.KeyEvent;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends GameTest {

	@Test
	public void startShowsTheMenuAndPlaysMusic() {
		Main main = startGame();
		// The Quit button has to exist, though it is not pressed here.
		button(main, "Quit");
		waitFor(() -> sounds().wasResourcePlayed(R.raw.music));
		// Each pair holds a button's text and the simple name of the activity it starts.
		String[][] menu = { { "Compete", "LevelInfo" }, { "Practice", "GameMode" }, { "High Scores", "HighScores" } };
		for (String[] item : menu) {
			click(main, item[0]);
			assertTrue(sounds().wasResourcePlayed(R.raw.shot));
			assertEquals(Main.class.getPackage().getName() + "." + item[1],
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			// A fresh Main is started for each item because the click above has left the previous
			// one.
			main = startGame();
		}
	}

	@Test
	public void expiryDialogShowsOnTheFifthStartOnly() {
		for (int start = 1; start <= 6; start++) {
			// Options.comecou is cleared on every pass, as newProcess does, so each startGame
			// counts as a new start.
			Options.comecou = false;
			Main main = startGame();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			boolean expired = dialog != null && dialog.isShowing()
					&& "The free version has expired".equals(shadowOf(dialog).getTitle().toString());
			// Only start 5 shows the expiry dialog. Its No button opens the market page.
			assertEquals("start " + start, start == 5, expired);
			if (expired) {
				press(dialog, DialogInterface.BUTTON_NEGATIVE);
				Intent market = shadowOf(main).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, market.getAction());
				assertEquals("http://market.android.com/details?id=com.example.skeetshoot", market.getDataString());
			}
		}
	}

	@Test
	public void quitAndBackReleaseTheSoundsAndExit() {
		Main main = startGame();
		// The pool is read before Quit, while Options still holds its sound manager.
		Object pool = read(SoundManager.class, read(Options.class, null, "_sound"), "_soundPool");
		assertEquals("exit 0", exit(() -> click(main, "Quit")));
		assertTrue(main.isFinishing());
		// AudioPlaybackConfiguration.PLAYER_STATE_RELEASED
		assertEquals(0, read(PlayerBase.class, pool, "mState"));

		Main again = startGame();
		assertEquals("exit 0", exit(() -> again.onKeyDown(KeyEvent.KEYCODE_BACK, BACK)));
	}

	/** Runs the action with System.exit caught, and returns "exit" and the status. */
	private static String exit(Runnable action) {
		SecurityManager host = System.getSecurityManager();
		// checkExit turns System.exit into a SecurityException that carries the status. The empty
		// checkPermission allows everything else, including putting the previous manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			action.run();
			return "no exit";
		} catch (RuntimeException e) {
			// The exception can reach this point wrapped by the code it passed through. The
			// innermost cause holds the "exit N" message.
			Throwable cause = e;
			while (cause.getCause() != null) cause = cause.getCause();
			return cause.getMessage();
		} finally {
			System.setSecurityManager(host);
		}
	}
}
