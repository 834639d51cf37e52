package com.drameto.manhua.interaction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The reader's bubble that shows the viewpoints of the page being read, one after another. */
public class InteractionView extends DragView {

	private final TextView textView;
	private InteractionPlayBeanManager manager;

	public InteractionView(Context context) {
		this(context, null);
	}

	public InteractionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView = new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(pad, pad / 2, pad, pad / 2);
		textView.setTextColor(0xFFFFFFFF);
		addView(textView);
	}

	public void initParams(InteractionPlayBeanManager manager) {
		this.manager = manager;
	}

	/** Shows the viewpoints of the page (comic, chapter, page). */
	public void onPageSelected(String comicId, String chapterId, int page) {
		if (manager != null)
			manager.load(comicId, chapterId, page);
	}

	void show(CharSequence text) {
		textView.setText(text);
	}
}
