/*
 * Builds a fresh OHDEscape before each test and checks how it answers the engine's showDialog
 * commands, the banner WebView's client, the exit dialog and its static helpers. The banner's
 * loads are read back through Robolectric's WebView shadow, which records the last URL passed to
 * loadUrl. Several tests first load about:blank, so that a later equality check proves the
 * activity made a new load. The static helpers take no instance, so their checks rely on the
 * activity built in start being the one they reach.
 */
package com.elrotix.ohdescape;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class OHDEscapeTest {

	/**
	 * The URL loadCampaign must load; StartTest reuses it to check the first load of each launch.
	 */
	static final String CAMPAIGN = "http://xn--sckyeod912nieunqv31s.net/app/game_ohd_android.html";
	/**
	 * The asset page the banner's client switches to when a load fails.
	 */
	static final String ERROR_PAGE = "file:///android_asset/loaderror.html";

	/**
	 * Kept so tests can drive the lifecycle, as resumeLoadsTheCampaignAgain does.
	 */
	private ActivityController<OHDEscape> controller;
	private OHDEscape game;
	private WebView banner;

	/** The campaign banner, laid first over the game's view. */
	static WebView banner(Activity game) {
		// Child 0 is the game view set in Cocos2dxActivity.onCreate, so the banner must be the
		// next view added; another add order breaks every test here.
		return (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
	}

	@Before
	public void start() {
		controller = Robolectric.buildActivity(OHDEscape.class).setup();
		game = controller.get();
		banner = banner(game);
	}

	private String loaded() {
		// Only loadUrl calls are recorded, so this is the last URL requested, not one that
		// finished loading.
		return shadowOf(banner).getLastLoadedUrl();
	}

	@Test
	public void engineCommandsDriveTheBannerAndTheExitAd() throws Exception {
		// A known URL first, so any load made by the next calls would change it.
		banner.loadUrl("about:blank");
		// A title other than command, and an unknown command, must do nothing: no dialog, no load
		// and no change in visibility.
		game.showDialog("alert", "ExitAd");
		game.showDialog("command", "unknown");
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("about:blank", loaded());
		assertEquals(View.VISIBLE, banner.getVisibility());

		game.showDialog("command", "loadCampaign");
		assertEquals(CAMPAIGN, loaded());
		game.showDialog("command", "hideCampaign");
		assertEquals(View.GONE, banner.getVisibility());
		game.showDialog("command", "showCampaign");
		assertEquals(View.VISIBLE, banner.getVisibility());
		// ExitAd under the command title opens the exit dialog that the ad controller shows.
		game.showDialog("command", "ExitAd");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		banner.loadUrl("about:blank");
		// Called from another thread, the load is not made at once but is posted to the main
		// looper, as the checks before and after idle show.
		Thread engine = new Thread(() -> game.showDialog("command", "loadCampaign"));
		engine.start();
		engine.join();
		assertEquals("about:blank", loaded());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CAMPAIGN, loaded());
	}

	@Test
	public void bannerShowsErrorPageOnceAndOpensLinksInBrowser() {
		// The client that the activity installed on the banner.
		WebViewClient client = shadowOf(banner).getWebViewClient();
		// A failed campaign load switches the banner to the error page.
		client.onReceivedError(banner, -2, "offline", CAMPAIGN);
		assertEquals(ERROR_PAGE, loaded());
		banner.loadUrl("about:blank");
		// A failure of the error page itself leaves the banner as it is, so a page that keeps
		// failing cannot reload in a loop.
		client.onReceivedError(banner, -2, "offline", ERROR_PAGE);
		assertEquals("about:blank", loaded());
		game.showDialog("command", "loadCampaign");
		// After a new campaign load, the campaign failing again still leads to the error page.
		client.onReceivedError(banner, -2, "offline", CAMPAIGN);
		assertEquals(ERROR_PAGE, loaded());

		// Returning true keeps the banner from following the link; an ACTION_VIEW intent for it is
		// started from the game instead.
		assertTrue(client.shouldOverrideUrlLoading(banner, "http://example.com/sale"));
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://example.com/sale", opened.getDataString());
	}

	@Test
	public void exitDialogQuitButtonEndsTheProcess() {
		game.showDialog("command", "ExitAd");
		ArrayList<View> quit = new ArrayList<View>();
		// The quit button is found by its text in the exit dialog built by the AdController stub.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(quit, "Quit", View.FIND_VIEWS_WITH_TEXT);
		quit.get(0).performClick();
		// The stub's own quit handler only dismisses the dialog, so the kill must come from the
		// game's side.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void showGameFeatShowsTheOfferWall() {
		// The stub's offer wall is a full-screen Dialog, which is what is seen here.
		OHDEscape.showGameFeat();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void launchUrlOpensPageAndShareActionSendsMessage() {
		OHDEscape.launchUrl("http://example.com/more");
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://example.com/more", page.getDataString());

		// The exact text is the message, a space, 100 Dreams, a space, the store link and a
		// trailing space.
		OHDEscape.shareAction("Stage 5 cleared!");
		Intent share = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Stage 5 cleared! 100 Dreams https://play.google.com/store/apps/details?id=com.elrotix.ohdescape ",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// With checkActivities on, Robolectric throws when no activity resolves an intent, so the
		// next call passing shows that shareAction withstands that case.
		shadowOf(game.getApplication()).checkActivities(true);
		OHDEscape.shareAction("no app can share this");
	}

	@Test
	public void resumeLoadsTheCampaignAgain() {
		// Pausing, loading a blank page, then resuming proves that resuming alone reloads the
		// campaign.
		controller.pause();
		banner.loadUrl("about:blank");
		controller.resume();
		assertEquals(CAMPAIGN, loaded());
	}
}
