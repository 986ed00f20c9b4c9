package jp.maru.mrd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the asta icon ad service: loading shows a plain placeholder icon in each cell. */
public class IconLoader<T> {

	final List<IconCell> cells = new ArrayList<IconCell>();

	public IconLoader(String mediaCode, Context context) {
	}

	public void setRefreshInterval(int seconds) {
	}

	public void startLoading() {
		for (IconCell cell : cells) cell.setBackgroundColor(0xFF43A047);
	}

	public void stopLoading() {
	}
}
