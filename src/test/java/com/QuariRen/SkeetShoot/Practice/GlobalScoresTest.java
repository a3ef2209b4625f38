/*
 * Runs the global high-score flow against a local HTTP server. Before each test the server starts
 * on a free port, and the JVM's HTTP proxy settings send WS requests to it. submitted opens
 * GameOver with given totals and types a name, and globalTopTen opens the second tab of High
 * Scores. The tests check the scores the server returns and the toast shown for each failure: an
 * empty name, a stopped server and a lost network.
 */
package com.QuariRen.SkeetShoot.Practice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import example.scores.ScoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Activity.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.SandboxAuthority.class })
public class GlobalScoresTest extends GameTest {

	private HttpServer service;

	/** The score service's stand-in on this machine, which the JVM's proxy settings point WS at. */
	@Before
	public void startService() throws Exception {
		// Port 0 lets the system choose any free port, which the proxy port then reads back.
		service = ScoreService.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.getAddress().getPort()));
	}

	@After
	public void stopService() {
		service.stop(0);
		// The proxy settings are cleared so later tests do not route HTTP to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static GameOver submitted(String name, int score, int broken, int launched) {
		GameOver over = gameOver(score, broken, launched);
		// The dialog answered here is the one GameOver shows on opening.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		EditText field = over.findViewById(R.id.nameSubmit);
		// The field is focused before its text is set, as when a player types into it.
		shadowOf(over).setCurrentFocus(field);
		field.setText(name);
		return over;
	}

	/** Main → High Scores → the "Global top 10" tab. */
	private static Activity globalTopTen(Main main) {
		click(main, "High Scores");
		HighScores highScores = next(main, HighScores.class);
		highScores.getTabHost().setCurrentTab(1);
		return highScores.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void submittedScoresShowInTheGlobalTopTen() {
		Main main = startGame();
		GameOver first = submitted("Ann", 120, 7, 25);
		click(first, "Submit");
		assertEquals("Score submitted!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, first.findViewById(R.id.nameSubmit).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.txtSubmit).getVisibility());
		assertEquals("Ann", new DataHelper(main).getName());

		GameOver second = submitted("Bob, Jr; B=2", 300, 20, 26);
		second.findViewById(R.id.nameSubmit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(View.GONE, second.findViewById(R.id.txtSubmit).getVisibility());
		// A score with an empty name is inserted directly through WS. It shows as a row that
		// starts with a blank name.
		Score unnamed = new Score();
		unnamed.setWho("");
		unnamed.setSkeets("1/25");
		unnamed.setScore(20);
		WS.insertScore(unnamed);

		Activity global = globalTopTen(main);
		assertEquals(GlobalScores.class, global.getClass());
		// Rows come back best score first, and every second row is striped, so 300, 120 and 20
		// read plain, striped and plain.
		assertEquals("[Bob, Jr; B=2 20/26 300 plain, Ann 7/25 120 striped,  1/25 20 plain]", ScoresTest.rows(global).toString());
	}

	@Test
	public void submitAndListReportEachFault() {
		Main main = startGame();
		click(submitted("", 120, 7, 25), "Submit");
		assertEquals("Please enter you name", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ScoresTest.rows(globalTopTen(main)).size());

		// With the server stopped, opening the global tab shows the webserver error toast.
		service.stop(0);
		globalTopTen(main = startGame());
		assertEquals("There was a problem with the webserver, please try again later.", ShadowToast.getTextOfLatestToast());

		GameOver droppedOffline = submitted("Ann", 120, 7, 25);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With no active network and both Wi-Fi and mobile disconnected, a submit shows "Check
		// internet access". A new GameOver then hides the name field, and the global tab shows its
		// own offline toast.
		network.setActiveNetworkInfo(null);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					NetworkInfo.State.DISCONNECTED));
		}
		click(droppedOffline, "Submit");
		assertEquals("Check internet access", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, gameOver(120, 7, 25).findViewById(R.id.nameSubmit).getVisibility());
		globalTopTen(startGame());
		assertEquals("Check your internet access", ShadowToast.getTextOfLatestToast());

		// With no mobile network info at all, the game must still detect that it is offline. The
		// toast is reset first, so the check below sees a new toast.
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a device with Wi-Fi alone
		assertEquals(View.GONE, gameOver(120, 7, 25).findViewById(R.id.nameSubmit).getVisibility());
		ShadowToast.reset();
		globalTopTen(startGame());
		assertEquals("Check your internet access", ShadowToast.getTextOfLatestToast());
	}
}
