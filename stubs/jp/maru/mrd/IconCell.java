package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the asta icon ad service's cell: a view that shows what its IconLoader loads. */
public class IconCell extends View {

	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addToIconLoader(IconLoader<?> loader) {
		loader.cells.add(this);
	}
}
