package com.elrotix.ohdescape;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Own JVM (reuseForks=false): only a process's first OHDEscape builds the icon row. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startLoadsCampaignAndShowsBannerAndFourIconCells() {
		OHDEscape game = Robolectric.buildActivity(OHDEscape.class).setup().get();
		View screen = game.getWindow().getDecorView();
		assertEquals(OHDEscapeTest.CAMPAIGN, shadowOf(OHDEscapeTest.banner(game)).getLastLoadedUrl());
		assertTrue(screen.findViewWithTag("adfuri").isShown());
		for (int cell = 1; cell <= 4; cell++) assertTrue(screen.findViewWithTag("myCell" + cell).isShown());
	}
}
