package com.drameto.manhua.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around the items of a list. "LEFTRIGHT": a horizontal row, space between the items (none
 * after the last of count); otherwise a vertical list, space between the rows. top and bottom go
 * round every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private final String orientation;
	private final int top;
	private final int bottom;
	private final int space;
	private final int count;

	public SpaceItemDecoration(String orientation, int top, int bottom, int space, int count) {
		this.orientation = orientation;
		this.top = top;
		this.bottom = bottom;
		this.space = space;
		this.count = count;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		boolean last = position == count - 1;
		outRect.top = top;
		outRect.bottom = bottom;
		if ("LEFTRIGHT".equals(orientation)) {
			outRect.right = last ? 0 : space;
		} else if (!last) {
			outRect.bottom = bottom + space;
		}
	}
}
