/*
 * Binds news articles into list rows, groups them under date headers and lets some rows be
 * replaced by native ads. getView takes the row's ViewHolder from its tag or builds a new one. It
 * then compares the row's formatted creation date with the previous item's to decide whether a
 * date header shows. Finally it binds either the ad branch or the article branch. Taps open
 * nothing here: they become Handler messages whose what codes and Bundle keys are the public
 * constants, so the screen owning the Handler must handle those codes.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.BrowseAdHelper;
import com.drameto.manhua.beanv2.NewsInfo;
import com.drameto.manhua.ui.messagecenter.util.DateTimeUtil;
import com.drameto.manhua.views.MyImageView;

public class NewsNewsAdapter extends KDBaseAdapter<NewsInfo> {
	/**
	 * Message codes sent to the constructor's Handler: the item click carries the article fields,
	 * the author page carries the author's UID.
	 */
	public static final int MSG_WHAT_ONITEM_CLICK = 0x009071;
	public static final int MSG_WHAT_AUTHOR_PAGE = 0x009072;

	/**
	 * Bundle keys for those messages; every key except the UID one goes with the item click, and
	 * the UID key goes alone with the author-page message.
	 */
	public static final String MSG_BUNDLE_KEY_ID = "msg_bundle_key_id";
	public static final String MSG_BUNDLE_KEY_TITLE = "msg_bundle_key_title";
	public static final String MSG_BUNDLE_KEY_COVER = "msg_bundle_key_cover";
	public static final String MSG_BUNDLE_KEY_IS_FOREIGN = "msg_bundle_key_is_foreign";
	public static final String MSG_BUNDLE_KEY_PAGE_URL = "msg_bundle_key_page_url";
	public static final String MSG_BUNDLE_KEY_COMMENT_AMOUNT = "msg_bundle_key_comment_amount";
	public static final String MSG_BUNDLE_KEY_PRAISE_AMOUNT = "msg_bundle_key_praise_amount";
	public static final String MSG_BUNDLE_KEY_UID = "msg_bundle_key_uid";

	public NewsNewsAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
		// Sets a 5dp corner radius in the base adapter before any row is bound.
		setRoundCornerRadiusInDP(5);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewsInfo model = getDaList().get(position);
		ViewHolder viewholder = null;
		// A view without a tag was not built here, so a fresh row is inflated instead of casting
		// its tag.
		if (convertView != null && convertView.getTag() != null) {
			viewholder = (ViewHolder) convertView.getTag();
		} else {
			convertView = genrateItemLayout();
			viewholder = new ViewHolder();
			viewholder.nikeView = (MyImageView) convertView.findViewById(R.id.img_main_pic);
			viewholder.layout_main = (LinearLayout) convertView.findViewById(R.id.layout_main);
			viewholder.title = (TextView) convertView.findViewById(R.id.txt_title);
			viewholder.time = (TextView) convertView.findViewById(R.id.txt_time);
			viewholder.name = (TextView) convertView.findViewById(R.id.txt_name);
			viewholder.head = (ImageView) convertView.findViewById(R.id.img_head);
			viewholder.ad_corner_txt = (TextView)convertView.findViewById(R.id.ad_corner_txt);
			viewholder.tv_news_date = (TextView)convertView.findViewById(R.id.tv_news_dates);
			viewholder.txt_prise = (TextView) convertView.findViewById(R.id.txt_prise);
			viewholder.txt_more_messge_number = (TextView) convertView.findViewById(R.id.txt_more_messge_number);
			viewholder.v_line_s = convertView.findViewById(R.id.v_line_s);
			convertView.setTag(viewholder);
		}

		/***** 设置日期 ******/
		int number = 0;
		if(position!=0){
			try{	
				// Both dates are formatted by DateTimeUtil and compared as strings, with a null
				// creation time on this item read as 0. Example: if item 1 formats to the same
				// string as item 0, number stays 0 and item 1 shows a divider; if item 2 formats
				// differently from item 1, number becomes 1 and item 2 starts a new header.
				if(getDaList().size()>0){
					String  create_time=getDaList().get(position-1).getCreate_time();
					if(create_time!=null){
						if( DateTimeUtil.getDateSubstrss(Integer.parseInt(model.getCreate_time()!=null?model.getCreate_time():"0")).endsWith( DateTimeUtil.getDateSubstrss(Integer.parseInt(create_time)) )){
							number = 0;
						}else{
							number = 1;
						}
					}else{
						number = -1;	
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		// Position 0 never changes number, so it starts with a header; later rows get one only
		// when number is 1, and a -1 row falls back to the divider. The header and the divider
		// line are never shown together.
		if((position==0&& number==0 ) || (position!=0 && number>0)){
			viewholder.tv_news_date.setVisibility(View.VISIBLE);
			viewholder.v_line_s.setVisibility(View.GONE);
			viewholder.tv_news_date.setText( DateTimeUtil.getDateSubstrss(Integer.parseInt(model.getCreate_time()!=null?model.getCreate_time():"0")));
		}else{
			viewholder.tv_news_date.setVisibility(View.GONE);
			viewholder.v_line_s.setVisibility(View.VISIBLE);
		}

		// An item is an ad row only when its ad tag is true and it carries a non-empty bridge
		// list; a tagged item without that list is bound as an article.
		if (model.getTag(R.id.tag_boolean_ad) != null && (Boolean) model.getTag(R.id.tag_boolean_ad) == true
				&& model.getBridegeList() != null && model.getBridegeList().size() > 0) {
			// Every view is reset because the recycled row may last have shown an article; the
			// date header is hidden here even if the check above chose to show it.
			viewholder.tv_news_date.setVisibility(View.GONE);
			viewholder.txt_prise.setVisibility(View.GONE);
			viewholder.txt_more_messge_number.setVisibility(View.GONE);
			viewholder.v_line_s.setVisibility(View.VISIBLE);
			viewholder.title.setText("");
			// INVISIBLE rather than GONE keeps the layout space of the name and avatar views.
			viewholder.name.setVisibility(View.INVISIBLE);
			viewholder.head.setVisibility(View.INVISIBLE);
			
			viewholder.nikeView.setImageResource(0);
			viewholder.ad_corner_txt.setVisibility(View.VISIBLE);
			// Listeners left from an article binding are cleared so taps on the ad cannot send
			// that article's messages; the helper then fills image, layout and title from the
			// bridge list.
			viewholder.nikeView.setOnClickListener(null);
			viewholder.layout_main.setOnClickListener(null);
			viewholder.head.setOnClickListener(null);
			viewholder.name.setOnClickListener(null);
			BrowseAdHelper.onNativeAdbackInvoke(getActivity(),viewholder.nikeView,viewholder.layout_main,viewholder.title,model.getBridegeList());// 处理广告代码
		} else {
			// Restores everything the ad branch hid or cleared, since the same view may have been
			// an ad row before.
			viewholder.txt_prise.setVisibility(View.VISIBLE);
			viewholder.txt_more_messge_number.setVisibility(View.VISIBLE);

			viewholder.time.setText("");
			viewholder.time.setBackgroundResource(0);
			viewholder.head.setVisibility(View.VISIBLE);
			viewholder.name.setVisibility(View.VISIBLE);
			viewholder.ad_corner_txt.setVisibility(View.INVISIBLE);
			showImage(viewholder.nikeView, model.getRow_pic_url());
			showRoundShapeImage(viewholder.head, model.getCover());
			viewholder.title.setText(model.getTitle());
			viewholder.time.setText(DateTimeUtil.getDateSubstrss(Integer.parseInt(model.getCreate_time()!=null?model.getCreate_time():"0")));
			viewholder.name.setText(model.getNickname());
			viewholder.txt_prise.setText("" + model.getMood_amount());
			viewholder.txt_more_messge_number.setText("" + model.getComment_amount());
			// The listener captures this call's model, so each bind sends the fields of the item
			// now shown, not those of the row's earlier item.
			OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = Message.obtain();
					msg.what = MSG_WHAT_ONITEM_CLICK;
					Bundle b = new Bundle();
					b.putString(MSG_BUNDLE_KEY_ID, model.getArticle_id());
					b.putString(MSG_BUNDLE_KEY_TITLE, model.getTitle());
					b.putString(MSG_BUNDLE_KEY_COVER, model.getCover());
					b.putString(MSG_BUNDLE_KEY_IS_FOREIGN, model.getIs_foreign());
					b.putString(MSG_BUNDLE_KEY_PAGE_URL, model.getPage_url());
					b.putInt(MSG_BUNDLE_KEY_COMMENT_AMOUNT, model.getComment_amount());
					b.putInt(MSG_BUNDLE_KEY_PRAISE_AMOUNT, model.getMood_amount());
					msg.setData(b);
					getHandler().sendMessage(msg);
				}
			};
			viewholder.nikeView.setOnClickListener(listener);
			viewholder.layout_main.setOnClickListener(listener);

			// Avatar and nickname share one listener that sends only the author's UID.
			OnClickListener hislistener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = Message.obtain();
					msg.what = MSG_WHAT_AUTHOR_PAGE;
					Bundle b = new Bundle();
					b.putString(MSG_BUNDLE_KEY_UID, model.getAuthor_uid());
					msg.setData(b);
					getHandler().sendMessage(msg);
				}
			};
			viewholder.head.setOnClickListener(hislistener);
			viewholder.name.setOnClickListener(hislistener);
		}
		return convertView;
	}

	@Override
	public View genrateItemLayout() {
		// Inflated with a null parent, so the root's layout params are not resolved against the
		// list here.
		return View.inflate(getActivity(), R.layout.item_news_newsinfo, null);
	}

	/**
	 * Caches the row's child views in its tag so findViewById runs once per inflated row.
	 */
	public static class ViewHolder {
		public MyImageView nikeView;
		public TextView title;
		public TextView name;
		public TextView time;
		public ImageView head;
		public TextView ad_corner_txt;
		public TextView tv_news_date;
		public LinearLayout layout_main;
		public TextView txt_prise;
		public TextView txt_more_messge_number;
		public View v_line_s;
	}

}
