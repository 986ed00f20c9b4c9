package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Stand-in for the GameFeat offer wall: a plain placeholder wall over the whole screen; Back closes it. */
public class GameFeatAppController {

	public static void show(Context context) {
		Dialog wall = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View placeholder = new View(context);
		placeholder.setBackgroundColor(0xFFFB8C00);
		wall.setContentView(placeholder);
		wall.show();
	}
}
