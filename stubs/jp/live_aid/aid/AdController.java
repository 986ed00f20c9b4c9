package jp.live_aid.aid;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/** Stand-in for the AID ad service: no ad is loaded; the exit dialog holds only its quit button. */
public class AdController {

	public enum DialogType { ON_EXIT }

	private final Activity activity;

	public AdController(String mediaCode, Activity activity) {
		this.activity = activity;
	}

	public void startPreloading() {
	}

	public void stopPreloading() {
	}

	public void showDialog(DialogType type) {
		final Dialog dialog = new Dialog(activity);
		Button quit = new Button(activity);
		quit.setText("Quit");
		quit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialogQuitButtonWasClicked(dialog, view);
			}
		});
		dialog.setContentView(quit);
		dialog.show();
	}

	protected void dialogQuitButtonWasClicked(Dialog dialog, View view) {
		dialog.dismiss();
	}
}
