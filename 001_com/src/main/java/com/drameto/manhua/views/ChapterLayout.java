package com.drameto.manhua.views;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.drameto.manhua.beanv2.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of one group as a grid of chapter cells (ChapterTextViewCopy), four to a row over
 * the given width; a cell's click goes to the handler.
 */
public class ChapterLayout extends LinearLayout {

	public enum CHAPTERLAYOUT_STATUS {
		SHOWALL
	}

	private static final int COLUMNS = 4;

	private final Handler handler;
	private final int containerWidth;
	private final ChapterTextViewCopy.PAGE_TYPE pageType;
	private final List<ChapterTextViewCopy> cells = new ArrayList<ChapterTextViewCopy>();
	private List<ChapterInfo> data;

	public ChapterLayout(Context context, List<ChapterInfo> data, int foldLineNum, Handler handler, int containerWidth,
			CHAPTERLAYOUT_STATUS status, ChapterTextViewCopy.PAGE_TYPE pageType, String readChapterId,
			List<String> downloadedIds) {
		super(context);
		setOrientation(VERTICAL);
		this.handler = handler;
		this.containerWidth = containerWidth;
		this.pageType = pageType;
		this.data = data;
		refreshUI();
	}

	/** Builds the cells again from the chapters. */
	public void refreshUI() {
		removeAllViews();
		cells.clear();
		if (data == null)
			return;
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		int cellWidth = containerWidth / COLUMNS - 2 * margin;
		int cellHeight = (int) (36 * getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < data.size(); i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row);
			}
			ChapterTextViewCopy cell = new ChapterTextViewCopy(getContext(), data.get(i), handler,
					ChapterTextViewCopy.CVSATUS.NORMAL, pageType);
			LayoutParams lp = new LayoutParams(cellWidth, cellHeight);
			lp.setMargins(margin, margin, margin, margin);
			row.addView(cell, lp);
			cells.add(cell);
		}
	}

	public void reloadData(List<ChapterInfo> data) {
		this.data = data;
		refreshUI();
	}

	/** Redraws each cell from its chapter's state. */
	public void notifydatasetChanged() {
		for (ChapterTextViewCopy cell : cells)
			cell.notifydataChanged();
	}
}
