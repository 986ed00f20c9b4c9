package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the Adfurikun ad banner: no ad is loaded; a plain placeholder banner shows. */
public class AdfurikunLayout extends View {

	public AdfurikunLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRotateAd() {
		setBackgroundColor(0xFF1E88E5);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
	}
}
