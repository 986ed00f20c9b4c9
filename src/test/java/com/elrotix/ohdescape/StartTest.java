/*
 * Launches OHDEscape twice in one process, fully tearing down each launch, and expects both to
 * load the campaign, show the adfuri banner and show four icon cells with a background.
 */
package com.elrotix.ohdescape;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Own JVM (reuseForks=false): the first launch is the process's first OHDEscape. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void eachLaunchLoadsCampaignAndShowsBannerAndFourLoadedIconCells() {
		for (int launch = 1; launch <= 2; launch++) {
			ActivityController<OHDEscape> controller = Robolectric.buildActivity(OHDEscape.class).setup();
			OHDEscape game = controller.get();
			View screen = game.getWindow().getDecorView();
			assertEquals(OHDEscapeTest.CAMPAIGN, shadowOf(OHDEscapeTest.banner(game)).getLastLoadedUrl());
			assertTrue(screen.findViewWithTag("adfuri").isShown());
			for (int cell = 1; cell <= 4; cell++) {
				View icon = screen.findViewWithTag("myCell" + cell);
				assertTrue(icon.isShown());
				// The IconLoader stub gives each loaded cell a background colour, so a non-null
				// background means startLoading reached this cell.
				assertNotNull(icon.getBackground());
			}
			// Full teardown before the loop runs again, so the second launch starts after the
			// first is destroyed.
			controller.pause().stop().destroy();
		}
	}
}
