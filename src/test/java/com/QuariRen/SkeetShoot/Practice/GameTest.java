/*
 * Drives the app from the host side for the test classes. The tests start it through the launcher
 * intent, move between activities by the intents each one records, tap buttons found by their
 * text, and raise surface callbacks by hand. Frames are drawn on a recording canvas so their
 * bitmaps and texts can be compared as strings. waitFor sleeps and idles the main looper, so the
 * game's threads and posted work advance between checks. Private game state, such as the sound
 * pool and the clay list, is read through reflection. newProcess clears Options' static flags
 * before each test.
 */
package com.QuariRen.SkeetShoot.Practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSoundPool;

/** The host's part in the tests: a new process, the launcher, the surface, touches and frames. */
abstract class GameTest {

	@Before
	public void newProcess() throws Exception {
		// The Options statics would otherwise carry state from one test into the next, where
		// startup code may act differently on them.
		Options.isPlaying = false;
		Options.isInitiated = false;
		Options.comecou = false;
		// Clearing _sound makes sounds() return null until startup builds a new sound manager,
		// which startGame waits for.
		field(Options.class, "_sound").set(null, null);
	}

	/** Starts the game as Android's launcher does and waits for the sounds that onResume loads. */
	static Main startGame() {
		Context app = RuntimeEnvironment.getApplication();
		// Resolving the launcher intent also checks that the manifest makes Main the entry point.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		waitFor(() -> sounds() != null);
		return main;
	}

	/** GameOver as a failed stage opens it, after a run with these totals. */
	static GameOver gameOver(int score, int broken, int launched) {
		ScoresStatus.setGlobalScore(score);
		ScoresStatus.setGlobalBrokenSkeets(broken);
		ScoresStatus.setGlobalTotalSkeets(launched);
		return Robolectric.buildActivity(GameOver.class).setup().get();
	}

	/** Builds and shows the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// opened only once. Later calls see the next intent, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the button showing the given word. */
	static void click(Activity activity, String word) {
		button(activity, word).performClick();
		// Idling the main looper runs whatever the click posted, such as a started activity or a
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static View button(Activity activity, String word) {
		View button = find(activity.getWindow().getDecorView(), word);
		assertTrue("no button " + word, button != null);
		return button;
	}

	/**
	 * Searches depth first in child order and returns the first TextView whose text matches
	 * exactly, or null when none does.
	 */
	private static View find(View view, String word) {
		if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), word);
				if (found != null) return found;
			}
		}
		return null;
	}

	static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/** Back asks the question: No stays on the screen; back again and Yes leave it. */
	static void leave(Activity activity, String question) {
		// The first back is answered No, and the activity must stay open. A second back is
		// answered Yes, and the activity must be finishing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(question, shadowOf(ask).getMessage().toString());
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier condition) {
		// Allows 20 seconds in all. Each failed check sleeps 20 ms so other threads can run, then
		// idles the main looper to deliver what they posted.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The SoundPool that Options plays through. */
	static ShadowSoundPool sounds() {
		// Returns null until Options holds a sound manager. Otherwise it returns the shadow of
		// that manager's private SoundPool, which records the resources played.
		Object manager = read(Options.class, null, "_sound");
		return manager == null ? null : shadowOf((SoundPool) read(SoundManager.class, manager, "_soundPool"));
	}

	static Field field(Class<?> type, String name) {
		try {
			// getDeclaredField finds only fields declared on the given class itself and not
			// inherited ones, so the type must be the class that declares the field.
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}

	/** A private field of the game's, where nothing on the screen shows it. */
	static Object read(Class<?> type, Object owner, String name) {
		try {
			return field(type, name).get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void surfaceCreated(SurfaceView view) {
		SurfaceHolder holder = view.getHolder();
		// Calls every callback registered on the view's holder, so the game's own surface handling
		// runs as it would on a device.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	static void surfaceDestroyed(SurfaceView view) {
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
	}

	/** Draws one frame as the game's thread does and returns what was drawn: bitmaps, then texts. */
	static String frame(Consumer<Canvas> view) {
		// The canvas has the game's size. Robolectric's legacy canvas shadow records the bitmaps
		// drawn, with their positions, in its description.
		Canvas canvas = new Canvas(Bitmap.createBitmap(Main.GameWidth, Main.GameHeight, Bitmap.Config.ARGB_8888));
		view.accept(canvas);
		ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
		StringBuilder all = new StringBuilder(drawn.getDescription());
		// Texts are appended after the description in the order they were drawn, one "text ..."
		// line each.
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			all.append("\ntext ").append(drawn.getDrawnTextEvent(i).text);
		}
		// The final newline ends the last text as well, so a search such as "text 183\n" matches
		// it exactly.
		return all.append("\n").toString();
	}

	/** The clays in flight or exploding, which the player sees. */
	@SuppressWarnings("unchecked")
	static List<Skeet> clays(View view) {
		// Reads the _skeets field from the view's runtime class, so that class must declare the
		// field. The list returned is the game's live list, not a copy.
		return (List<Skeet>) read(view.getClass(), view, "_skeets");
	}

	static void shoot(View view, Skeet clay) {
		// Taps the centre of the clay's bitmap, measured from its top-left corner.
		tap(view, clay.getX() + clay.getImage().getWidth() / 2, clay.getY() + clay.getImage().getHeight() / 2);
	}

	static int count(String text, String part) {
		// The -1 limit keeps trailing empty pieces, so the count is pieces minus one. Splitting "a
		// x b x" on "x" gives ["a ", " b ", ""], a count of 2. The quote stops parts such as "6/6"
		// from being read as a pattern.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	static void tap(View view, float x, float y) {
		// Only a press is sent, at event time 0, and no release follows.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}
}
