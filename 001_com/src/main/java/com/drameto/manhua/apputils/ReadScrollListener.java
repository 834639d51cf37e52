/*
 * Scroll listener for a comic ListView that, each time scrolling stops on a changed visible range,
 * works out which way the list moved and fetches images for the next two items beyond it. The
 * direction comes from comparing the stored first and last visible positions with the current
 * ones. Every state change is then passed to the subclass through the three-argument
 * onScrollStateChanged, and the subclass also supplies the adapter through getAdapter.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.drameto.manhua.adapter.KDBaseAdapter;
import com.drameto.manhua.bean.ReadModel;
import com.drameto.manhua.mineloader.ImageWorker;
import com.drameto.manhua.mineloader.MineImageLoader;
import com.drameto.manhua.views.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class ReadScrollListener implements AbsListView.OnScrollListener
{
	//滑动加载速度控制阈值
	public static final int FASTED_LOAD_SPEED    = 400;
	//预加载向量（item数量）
	public static final int PRELOAD_LENGTH       = 2;
	/**
	 * UP means positions grew, so later items came into view, and DOWN means earlier ones did; the
	 * values also serve as the step sign in the preload loops.
	 */
	public static final int DIRECTION_SCROLL_DOWN   = -1;
	public static final int DIRECTION_SCROLL_UP     = 1;
	public static final int DIRECTION_SCROLL_STATIC = 0;
	private ListView listView;
	private Context context;
	/**
	 * Visible range recorded at the last idle state in which it changed; -1 until the first one.
	 */
	private int     firstVisibleItem         = -1;
	private int     lastVisibleItem          = -1;
	private int     previousFirstVisibleItem = -1;
	private long    previosTime              = -1;

	/**
	 * Positions computed at the last detected direction; cleared and refilled each time.
	 */
	public List<Integer> preloadSet = new ArrayList<>();

	public ReadScrollListener(ListView listView, Context context)
	{
		this.listView = listView;
		this.context = context;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		int scrollDirection = DIRECTION_SCROLL_STATIC;

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (listView.getFirstVisiblePosition() != firstVisibleItem || listView.getLastVisiblePosition() != lastVisibleItem))
		{
			// On the first idle the stored positions are still -1, so the range is only recorded
			// and no direction results.
			if (firstVisibleItem != -1 && listView.getFirstVisiblePosition() != firstVisibleItem)
			{
				if (listView.getFirstVisiblePosition() > firstVisibleItem)
					scrollDirection = DIRECTION_SCROLL_UP;
				else
					scrollDirection = DIRECTION_SCROLL_DOWN;
			}
			else if (lastVisibleItem != -1 && lastVisibleItem != listView.getLastVisiblePosition())
			{
				// Checked only when the first visible position is unchanged, e.g. a short scroll
				// that only revealed a new last row.
				if (listView.getLastVisiblePosition() > lastVisibleItem)
					scrollDirection = DIRECTION_SCROLL_UP;
				else
					scrollDirection = DIRECTION_SCROLL_DOWN;
			}

			firstVisibleItem = listView.getFirstVisiblePosition();
			lastVisibleItem = listView.getLastVisiblePosition();


		}

		if (scrollDirection != DIRECTION_SCROLL_STATIC)
		{
			preloadSet.clear();
			switch (scrollDirection)
			{
				case DIRECTION_SCROLL_DOWN:
					// With first visible 5 moving down this gives 4 and 3; moving up with last
					// visible 7 gives 8 and 9.
					for (int i = 1; i <= PRELOAD_LENGTH; i++)
						preloadSet.add(firstVisibleItem + (i * DIRECTION_SCROLL_DOWN));
					break;
				case DIRECTION_SCROLL_UP:
					for (int i = 1; i <= PRELOAD_LENGTH; i++)
						preloadSet.add(lastVisibleItem + (i * DIRECTION_SCROLL_UP));
					break;
				case DIRECTION_SCROLL_STATIC:
					break;
			}

			if (scrollState == SCROLL_STATE_IDLE)
			{
				for (int i = 0; i < preloadSet.size(); i++)
				{
					Integer prepos = preloadSet.get(i);
					// Positions past either end of the adapter list are skipped.
					if (prepos >= 0 && prepos < getAdapter().getDaList().size())
					{
						ReadModel model = (ReadModel) getAdapter().getItem(prepos);
						if (model != null && !MineImageLoader.get(context).getImageFetcher().isBitmapCachedInDisk(ReadModel.getUri(model)))
						{
							// Fetches into a detached LoadImageView, with isDisplay returning
							// false; items already cached on disk were skipped above.
							MineImageLoader.get(context).loadImage(ReadModel.getUri(model), new LoadImageView(context), new ImageWorker.LoadListener()
							{
								@Override
								public void onLoadStart(Object data, ImageView imageView)
								{

								}

								@Override
								public void onLoadSuccess(Object data, ImageView imageView, BitmapDrawable bitmapDrawable)
								{

								}

								@Override
								public void onLoadFailed(Object data, ImageView imageView)
								{

								}

								@Override
								public boolean isDisplay()
								{
									return false;
								}
							});
						}
					}
				}
			}
		}

		// Called on every state change, with direction 0 when none was detected.
		onScrollStateChanged(view, scrollState, scrollDirection);
	}

	public abstract void onScrollStateChanged(AbsListView view, int scrollState, int direction);

	public abstract KDBaseAdapter<?> getAdapter();

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}


	/**
	 * 滑动速度控制
	 */
	private void speedVolicityControl(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The first call only sets the baseline; later calls act only when the first visible item
		// changes, pausing image work if that change came within 400 ms of the previous one and
		// resuming it otherwise.
		if (previousFirstVisibleItem == -1)
		{
			previosTime = System.currentTimeMillis();
			previousFirstVisibleItem = firstVisibleItem;
		}
		else if (previousFirstVisibleItem != firstVisibleItem)
		{
			long time = System.currentTimeMillis();
			if (time - previosTime < FASTED_LOAD_SPEED)
			{
				MineImageLoader.get(context).getImageFetcher().setPauseWork(true);
			}
			else
			{
				MineImageLoader.get(context).getImageFetcher().setPauseWork(false);
			}
			previosTime = System.currentTimeMillis();
			previousFirstVisibleItem = firstVisibleItem;
		}
	}

}
