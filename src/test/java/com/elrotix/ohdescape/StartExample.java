/*
 * NATIVE graphics mode makes draw render real pixels into the bitmap. print walks the view tree
 * depth first, two spaces deeper per level, so the output mirrors the hierarchy.
 */
package com.elrotix.ohdescape;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts OHDEscape as the launcher does, prints each view on screen and saves a screenshot to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		View screen = Robolectric.buildActivity(OHDEscape.class).setup().get().getWindow().getDecorView();
		print(screen, "");
		// Sized from the decor view as setup laid it out; a zero width or height would make
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(shot));
		// The target folder must already exist, since FileOutputStream does not create folders.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view, String indent) {
		// Printing tags shows the names, such as myCell1 and adfuri, that the other tests look
		// views up by.
		System.out.println(indent + view.getClass().getName() + (view.getTag() != null ? " tag=" + view.getTag() : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
