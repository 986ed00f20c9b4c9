/*
 * showDialog is empty here, whereas in Cocos2d-x it shows an alert dialog.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** Stand-in for the Cocos2d-x engine's activity: no game runs; a dark view holds the place of its GL view. */
public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View gameView = new View(this);
		gameView.setBackgroundColor(0xFF263238);
		setContentView(gameView);
	}

	/** The game's native code calls this with its commands; the game's activity overrides it. */
	public void showDialog(String pTitle, String pMessage) {
	}
}
