/*
 * Checks that the static showAstAd and hideAstAd move the icon row on and off screen by changing
 * its left padding, measured against the screen width.
 */
package com.elrotix.ohdescape;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Own JVM (reuseForks=false): only a process's first OHDEscape builds the icon row. */
@RunWith(RobolectricTestRunner.class)
public class IconSlideTest {

	@Test
	public void iconRowStartsOffScreenAndSlidesInAndOut() {
		View screen = Robolectric.buildActivity(OHDEscape.class).setup().get().getWindow().getDecorView();
		// The row is the parent of the cell tagged myCell1, so the padding checked is the whole
		// row's.
		View row = (View) screen.findViewWithTag("myCell1").getParent();
		assertTrue(row.getPaddingLeft() > screen.getWidth());
		OHDEscape.showAstAd();
		assertTrue(row.getPaddingLeft() < screen.getWidth());
		OHDEscape.hideAstAd();
		assertTrue(row.getPaddingLeft() > screen.getWidth());
	}
}
