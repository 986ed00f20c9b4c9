/*
 * Checks that starting under a Japanese default locale gives an icon row with a shown second cell
 * and no third one.
 */
package com.elrotix.ohdescape;

import static org.junit.Assert.*;

import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Own JVM (reuseForks=false): only a process's first OHDEscape builds the icon row. */
@RunWith(RobolectricTestRunner.class)
public class JapanStartTest {

	@Test
	public void startInJapanShowsTwoIconCells() {
		// Set before the activity is built, so its row is laid out under Japan's locale.
		Locale.setDefault(Locale.JAPAN);
		View screen = Robolectric.buildActivity(OHDEscape.class).setup().get().getWindow().getDecorView();
		assertTrue(screen.findViewWithTag("myCell2").isShown());
		assertNull(screen.findViewWithTag("myCell3"));
	}
}
