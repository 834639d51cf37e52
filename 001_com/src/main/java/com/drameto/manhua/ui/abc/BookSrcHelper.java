package com.drameto.manhua.ui.abc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.MyOnClick;
import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.bean.BookList;
import com.drameto.manhua.bean.ReadModel;
import com.drameto.manhua.utils.MyspUtils;
import com.drameto.manhua.views.MyViewDialog;

import java.util.List;

/**
 * The reader's panels: the operation guide, the menu and the brightness panel; and the listener
 * that takes a chapter's pages.
 */
public class BookSrcHelper {

	public interface OnUrlsListener {
		void getBooks(List<ReadModel> readModelList);
	}

	/** Menu entries and the positions the reader acts on. */
	private static final int[] MENU_POSITIONS = { 1, 3, 4, 5, 6, 7, 8, 9 };
	private static final int[] MENU_TEXTS = { R.string.browse_menu_light, R.string.browse_menu_vertical,
			R.string.browse_menu_horizontal, R.string.browse_menu_guide, R.string.browse_menu_show_interaction,
			R.string.browse_menu_hide_interaction, R.string.browse_menu_portrait, R.string.browse_menu_landscape };

	/** Shows how to use the reader (tap zones); shown by itself only the first time. */
	public static void getCaozuo(Context ctx) {
		MyspUtils.putStr(ctx, "自动显示操作指导", "1");
		TextView guide = panelText(ctx, ctx.getString(R.string.browse_guide));
		guide.setGravity(Gravity.CENTER);
		guide.setPadding(0, 48, 0, 48);
		MyViewDialog.show((Activity) ctx, guide, Gravity.CENTER);
	}

	/** The reader's menu: the chosen entry goes to the callback and the menu closes. */
	public static void getGongneng1(final Context ctx, ReadModel currentModel, BookInfo bookInfo, BookList bookList,
			RecyclerView recyclerView, final MyOnClick.position callback) {
		LinearLayout menu = new LinearLayout(ctx);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(0xEE222222);
		menu.addView(panelText(ctx, bookInfo.getTitle() + "  " + bookList.getChapter_name() + "  "
				+ (currentModel.getOffset_local() + 1) + "/" + currentModel.getSize()));
		for (int i = 0; i < MENU_POSITIONS.length; i++) {
			final int position = MENU_POSITIONS[i];
			TextView item = panelText(ctx, ctx.getString(MENU_TEXTS[i]));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyViewDialog.haveViewsBackLister((Activity) ctx);
					callback.OnClick(position);
				}
			});
			menu.addView(item);
		}
		MyViewDialog.show((Activity) ctx, menu);
	}

	/** Brightness panel: the slider darkens the page through the light cover. */
	public static void getGongneng2(Context ctx, final View lightCover, MyOnClick.position callback) {
		SeekBar seekBar = new SeekBar(ctx);
		seekBar.setMax(200);
		seekBar.setProgress(200 - Color.alpha(lightCover.getTag() instanceof Integer ? (Integer) lightCover.getTag() : 0));
		seekBar.setPadding(48, 48, 48, 48);
		seekBar.setBackgroundColor(0xEE222222);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				int color = Color.argb(200 - progress, 0, 0, 0);
				lightCover.setTag(color);
				lightCover.setBackgroundColor(color);
				lightCover.setVisibility(View.VISIBLE);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		MyViewDialog.show((Activity) ctx, seekBar);
	}

	private static TextView panelText(Context ctx, String text) {
		TextView view = new TextView(ctx);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setPadding(36, 24, 36, 24);
		return view;
	}
}
