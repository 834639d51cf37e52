/*
 * Supplies reader pages for a pager, each page being either laid-out novel text or a single image.
 * newView builds a container with a full-size NovelTextView and EventImageView and shows one of
 * them by the page's type. Image pages go through getImgSrc, which pulls a URL out of HTML. The
 * update methods and invalidViews rebind or redraw pages the base adapter already holds. Taps on
 * either child become MSG_WHAT_ONITEM_CLICK messages to the Handler, with the tap position in arg1
 * and arg2.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.ImageLoaderHelper;
import com.drameto.manhua.apputils.NovelContentProcessor.PageWrapper;
import com.drameto.manhua.apputils.NovelContentProcessor.PageWrapper.P_TYPE;
import com.drameto.manhua.novel.NovelTextView;
import com.drameto.manhua.views.EventImageView;
import com.drameto.manhua.views.EventImageView.OnEventViewTapListener;

import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NovelBrowsePagerAdapter extends AbstractViewPagerAdapter<PageWrapper> {

	/**
	 * Message code for a tap on a page; arg1 and arg2 hold x and y truncated to int.
	 */
	public static final int MSG_WHAT_ONITEM_CLICK = 0x90087;
	private Activity activity;
	private Handler handler;

	public NovelBrowsePagerAdapter(Activity activity, Handler handler) {
		super();
		setActivity(activity);
		setHandler(handler);
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View newView(int position) {
		View convertView = genrateItemLayout();
		ViewHolder holder = new ViewHolder();
		// Each call builds a fresh view; the holder is not stored on it and only groups the three
		// lookups for this call.
		final PageWrapper model = getItem(position);
		holder.layout_main = (RelativeLayout) convertView.findViewById(R.id.id01);
		holder.textView = (NovelTextView) convertView.findViewById(R.id.id02);
		holder.imageview = (EventImageView) convertView.findViewById(R.id.id03);
		// Both children fill the page, so making one INVISIBLE leaves only the other showing.
		if (model.getpType() == P_TYPE.IMAGE) {
			holder.textView.setVisibility(View.INVISIBLE);
			holder.imageview.setVisibility(View.VISIBLE);
			holder.imageview.setMark(false);
			String src = getImgSrc(model.getImage());
			// A missing src gives the loader an empty URL instead of null.
			ImageLoaderHelper.getInstance(getActivity()).showImage(holder.imageview, src != null ? src : "");
		} else {
			holder.textView.setVisibility(View.VISIBLE);
			holder.imageview.setVisibility(View.INVISIBLE);
			holder.textView.setWrapper(model);
		}
		// 单击事件监听在里
		holder.textView.setOnEventViewTapListener(new OnEventViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y, long downtime) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_ONITEM_CLICK;
				msg.arg1 = (int) x;
				msg.arg2 = (int) y;
				getHandler().sendMessage(msg);
			}
		});
		// 单击事件监听在里
		holder.imageview.setOnEventViewTapListener(new OnEventViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y, long downtime) {
				Message msg = Message.obtain();
				msg.what = MSG_WHAT_ONITEM_CLICK;
				msg.arg1 = (int) x;
				msg.arg2 = (int) y;
				getHandler().sendMessage(msg);
			}
		});

		return convertView;
	}

	public View genrateItemLayout() {
		// Built in code so the ids looked up in newView and the update methods exist on every
		// page; both children match the parent, and the image view, added last, is drawn on top.
		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setId(R.id.id01);
		NovelTextView textView = new NovelTextView(getActivity());
		textView.setId(R.id.id02);
		RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(textView, txtParams);
		EventImageView imageView = new EventImageView(getActivity());
		imageView.setId(R.id.id03);
		RelativeLayout.LayoutParams imagePrams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(imageView, imagePrams);
		return layout;
	}

	public static class ViewHolder {
		public RelativeLayout layout_main;
		public NovelTextView textView;
		public EventImageView imageview;
	}

	/**
	 * Returns the first quoted src value of the first img tag in content, or null if there is
	 * none. Example: for <img class="c" src="a.png"/>, group 2 is class="c" src="a.png" and the
	 * second pattern yields a.png. Only all-lower or all-upper tag and attribute names match.
	 */
	public String getImgSrc(String content) {
		Pattern p_img = null;
		Matcher m_img = null;
		boolean result_img = false;
		p_img = Pattern.compile("<(img|IMG)(.*?)(/>|></img>|>)");
		m_img = p_img.matcher(content);
		result_img = m_img.find();
		if (result_img) {
			String str_img = m_img.group(2);
			/**
			 * 匹配src
			 */
			Pattern p_src = null;
			Matcher m_src = null;
			p_src = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
			m_src = p_src.matcher(str_img);
			if (m_src.find()) {
				return m_src.group(3);
			}
		}
		return null;
	}

	public void invalidViews() {
		Set<View> set = getItemViews();
		Iterator<View> iterator = set.iterator();
		// Views without a NovelTextView are skipped; invalidate only asks each text view to redraw
		// with its current wrapper.
		while (iterator.hasNext()) {
			NovelTextView textview = (NovelTextView) iterator.next().findViewById(R.id.id02);
			if (textview != null)
				textview.invalidate();
		}
	}

	@Override
	public View updateView(View view, int position) {
		// The wrapper is rebound before invalidating so the redraw uses the new page content.
		NovelTextView textview = (NovelTextView) view.findViewById(R.id.id02);
		PageWrapper wrapper = getItem(position);
		textview.setWrapper(wrapper);
		textview.invalidate();
		return super.updateView(view, position);
	}

	@Override
	public View updateImageView(View view, int position) {
		PageWrapper model = getItem(position);
		// Position 0 is treated as an image candidate even when its type is not IMAGE, and its URL
		// is read straight from mData.
		if ((model != null && model.getpType() == P_TYPE.IMAGE) || position == 0) {
			String url;
			if (position == 0) {
				url = mData.get(position).getImage();// 处理作品第一页显示问题
			} else {
				url = model.getImage();
			}
			NovelTextView textview = (NovelTextView) view.findViewById(R.id.id02);
			EventImageView eventImageView = (EventImageView) view.findViewById(R.id.id03);
			// A null URL shows the text view instead of the image.
			if (url != null) {
				textview.setVisibility(View.INVISIBLE);
				eventImageView.setVisibility(View.VISIBLE);
				String src = getImgSrc(url);
				ImageLoaderHelper.getInstance(getActivity()).showImage(eventImageView, src != null ? src : "");
			} else {
				textview.setVisibility(View.VISIBLE);
				eventImageView.setVisibility(View.INVISIBLE);
			}
		}
		return super.updateView(view, position);
	}

	@Override
	public void notifyUpdateView(int position) {
		// Works on the live view at this position from getViewIn, rebinding only its text and
		// leaving the image view as it is.
		NovelTextView textview = (NovelTextView) getViewIn(position).findViewById(R.id.id02);
		PageWrapper wrapper = getItem(position);
		textview.setWrapper(wrapper);
		textview.invalidate();
	}
}
