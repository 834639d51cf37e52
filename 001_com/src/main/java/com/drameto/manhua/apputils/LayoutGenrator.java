/*
 * Builds Android views in code for chapter lists, comment rows and setting items, and offers ratio
 * helpers that scale one side of a box from the other. The chapter and comment builders place
 * views in a RelativeLayout using the shared ids id01 to id05. Rules such as RIGHT_OF and BELOW
 * therefore point at siblings created earlier in the same method. Setting items inflate
 * block_setting_item, fetch its children through generateSettingLayoutGetView, show or hide them
 * per SETTING_TYPE, and pass them to an optional callback before the root is returned. gTextView
 * is the shared factory for every text view.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CartoonDescription;
import com.drameto.manhua.beanv2.SpecialComment;
import com.drameto.manhua.utils.DateAboutUtils;
import com.drameto.manhua.utils.DemiUitls;
import com.drameto.manhua.views.ChapterLayout;
import com.drameto.manhua.views.ChapterTextViewCopy;
import com.drameto.manhua.views.MyImageView;

public final class LayoutGenrator
{
	public static final int MSG_WHAT_DETAIL_COMMNET_DETAIL = 0x9002;

	/**
	 * Selects which child of an inflated setting item generateSettingLayoutGetView returns.
	 */
	public static enum SETTING_VIEW_TYPE
	{
		TITLE, SWITCH_, SUB_TITLE, LAYOUT
	}

	/**
	 * Decides which right-hand parts of a setting item stay visible; see the switch in the
	 * five-argument generateSettingLayout.
	 */
	public static enum SETTING_TYPE
	{
		RIGHT_SWITCH, RIGHT_PRUE_TEXT, RIGHT_TXT_ARROW, RIGHT_PRUE_ARRAW;
	}

	public interface OnSettingLayoutGenerateSuccess
	{
		/**
		 * 外部接口用于设置setTag等其他操作
		 */
		public void onSuccess(RelativeLayout layout, TextView title, TextView subTitle, ImageView switchView);
	}

	/**
	 * fwidth is cast before dividing, so the ratio keeps its fraction. Example: a 300x400 frame
	 * scaled to height 200 gives ratio 0.75 and width 150.
	 */
	public static int getAnoWidth(int fwidth, int fheight, int aHeight)
	{
		return getAnoWidth(((float) fwidth) / (float) fheight, aHeight);
	}

	public static int getAnoWidth(float wid_hei_scale, int height)
	{
		// The cast truncates toward zero rather than rounding, so 0.75 * 201 = 150.75 becomes 150.
		return (int) (height * wid_hei_scale);
	}

	public static int getAnoHeigh(int fwidth, int fheight, int awidth)
	{
		// Example: a 300x400 frame scaled to width 150 gives ratio 0.75 and height 200.
		return getAnoHeigh((float) fwidth / fheight, awidth);
	}

	public static int getAnoHeigh(float wid_hei_scale, int awidth)
	{
		// A ratio of zero makes the division produce Infinity, and the int cast turns that into
		// Integer.MAX_VALUE.
		return (int) (awidth / wid_hei_scale);
	}

	public static TextView gTextView(Activity activity, int sizeRes, int colorRes, String txt, boolean singleline)
	{
		TextView title = new TextView(activity);
		// getDimension already returns pixels, so the unit is PX to avoid scaling a second time.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(sizeRes));
		title.setTextColor(activity.getResources().getColor(colorRes));
		title.setText(txt);
		// Single-line text is cut with a trailing ellipsis instead of wrapping.
		if (singleline)
		{
			title.setSingleLine();
			title.setEllipsize(TextUtils.TruncateAt.END);
		}
		return title;
	}

	public static View generateChapterLayout(StepActivity mActivity, int fold_line_num, CartoonDescription.Chapter chapter,
			int containerwidth, ChapterTextViewCopy.PAGE_TYPE pageType)
	{
		// Passing a null handler makes the full overload fall back to the activity's default
		// handler.
		return generateChapterLayout(mActivity, null, fold_line_num, chapter, containerwidth, pageType);
	}

	public static View generateChapterLayout(StepActivity mActivity, Handler mHandler, int fold_line_num, CartoonDescription.Chapter chapter,
			int containerwidth, ChapterTextViewCopy.PAGE_TYPE pageType)
	{
		// The chapter grid gets id01 and starts in SHOWALL status. It sits under a header row
		// inside a vertical LinearLayout.
		ChapterLayout chapterLayout = new ChapterLayout(mActivity, chapter.getData(), fold_line_num,
				mHandler != null ? mHandler : mActivity.getDefaultHandler(), containerwidth,
				ChapterLayout.CHAPTERLAYOUT_STATUS.SHOWALL, pageType, "", null);
		chapterLayout.setId(R.id.id01);
		LinearLayout clayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams clayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		clayout.setLayoutParams(clayoutParams);
		clayout.setOrientation(LinearLayout.VERTICAL);

		// The header row is 40dp tall with a 10dp top margin. The title sits at left, the chapter
		// count at right, and a divider lies along the bottom.
		RelativeLayout layout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DemiUitls.dip2px(mActivity, 40));
		layoutParams.setMargins(0, DemiUitls.dip2px(mActivity, 10), 0, 0);
		layout.setLayoutParams(layoutParams);

		TextView title = gTextView(mActivity, R.dimen.txt_size_second, R.color.comm_gray_high, chapter.getTitle(), true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		title.setId(R.id.id02);

		layout.addView(title, titleParams);

		// The count is 0 when chapter data is null, otherwise the list size, formatted into
		// download_num_chapter. Example: 12 chapters fill the string with "12".
		String amountString = String.format(mActivity.getString(R.string.download_num_chapter),
				chapter.getData() == null ? "0" : "" + chapter.getData().size());

		TextView amount = gTextView(mActivity, R.dimen.txt_size_second, R.color.comm_gray_high, amountString, true);
		LayoutParams amountParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountParams.addRule(RelativeLayout.CENTER_VERTICAL);
		amountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		amount.setId(R.id.id03);

		layout.addView(amount, amountParams);

		View v = new View(mActivity);
		v.setBackgroundColor(mActivity.getColors(R.color.comm_gray_lower));
		// -1 is MATCH_PARENT, so the divider spans the row at a height of 1 pixel, not 1dp.
		LayoutParams vParams = new LayoutParams(-1, 1);
		vParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		layout.addView(v, vParams);
		// The header is added first so it renders above the chapter grid in the vertical
		// container.
		clayout.addView(layout);
		clayout.addView(chapterLayout);

		return clayout;

	}

	/**
	 * Builds one comment row with the avatar at left and nickname, content and time stacked to its
	 * right. A "check all" link sits at right beside the time, with a divider underneath unless
	 * end is true. Tapping the avatar opens the commenter's page. Tapping the link opens the
	 * comment detail for work_id, using codes derived from comment_t.
	 */
	public static View genrateCommentLayout(AppBeanUtils.CategoryType comment_t, String work_id, final CartoonDescription.Commentdetail comment,
			boolean end, final StepActivity mActivity)
	{
		RelativeLayout layout = new RelativeLayout(mActivity);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);

		//头像设置
		MyImageView head = new MyImageView(mActivity);
		// The avatar is 35dp square with a 5dp top margin. It is loaded with a round shape and
		// uses img_def_head both as placeholder and on failure.
		RelativeLayout.LayoutParams headparams = new RelativeLayout.LayoutParams(mActivity.dip2px(35),
				mActivity.dip2px(35));
		headparams.setMargins(0, mActivity.dip2px(5), 0, 0);
		head.setId(R.id.id01);
		ImageLoaderHelper.getInstance(mActivity).showImageWithReplacer(head, comment.getAvatar(),
				R.drawable.img_def_head, R.drawable.img_def_head, ImageLoaderHelper.IMG_TYPE.ROUND_SHAPE);
		head.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//跳转到user页面
				AppBeanUtils.startHisPage(mActivity, comment.getUid());

			}
		});
		layout.addView(head, headparams);

		//昵称设置
		TextView name = gTextView(mActivity, R.dimen.txt_size_third, R.color.comm_blue_high, comment.getNickname(),
				true);
		// Nickname, content and time each carry a 10dp left margin from the avatar and 15dp above.
		LayoutParams nameparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameparams.setMargins(mActivity.dip2px(10), mActivity.dip2px(15), 0, 0);
		name.setId(R.id.id02);
		nameparams.addRule(RelativeLayout.RIGHT_OF, R.id.id01);
		layout.addView(name, nameparams);

		//内容设置
		TextView content = gTextView(mActivity, R.dimen.txt_size_third, R.color.comm_gray_mid, comment.getContent(),
				false);
		LayoutParams contentparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentparams.setMargins(mActivity.dip2px(10), mActivity.dip2px(15), 0, 0);
		content.setId(R.id.id03);
		contentparams.addRule(RelativeLayout.RIGHT_OF, R.id.id01);
		contentparams.addRule(RelativeLayout.BELOW, R.id.id02);
		layout.addView(content, contentparams);

		//时间设置
		TextView time = gTextView(mActivity, R.dimen.txt_size_third, R.color.comm_gray_low, DateAboutUtils
				.getDateSubstr(Long.parseLong(comment.getCreatetime())), true);
		// The time text is built from createtime through Long.parseLong, which throws
		// NumberFormatException if the value is null or not a decimal long.
		LayoutParams timeparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		time.setId(R.id.id04);
		timeparams.setMargins(mActivity.dip2px(10), mActivity.dip2px(15), 0, 0);
		timeparams.addRule(RelativeLayout.RIGHT_OF, R.id.id01);
		// Both the time and the link sit below the content (id03). Since the link aligns to the
		// parent's right, the two share one line.
		timeparams.addRule(RelativeLayout.BELOW, R.id.id03);
		layout.addView(time, timeparams);

		//查看全部
		TextView more = gTextView(mActivity, R.dimen.txt_size_third, R.color.color_selector_comm_gray_mid, mActivity
				.getResources().getString(R.string.cartoon_instr_check_all), true);
		LayoutParams moreparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		more.setId(R.id.id05);
		more.setCompoundDrawablePadding(mActivity.dip2px(3));
		Drawable drawable = mActivity.getResources().getDrawable(R.drawable.img_open_eye);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first; without this the eye icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		more.setCompoundDrawables(drawable, null, null, null);
		moreparams.setMargins(0, mActivity.dip2px(15), 0, 0);
		moreparams.addRule(RelativeLayout.BELOW, R.id.id03);
		moreparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(more, moreparams);
		more.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// comment_t is mapped to a comment type, a read code and a category code. The
				// comment id selects the entry, and the final false is passed through unchanged.
				AppBeanUtils.startSpecialCommentDetail(mActivity, work_id, AppBeanUtils.toCommentType(comment_t), AppBeanUtils.toReadCode(comment_t), AppBeanUtils.toCategoryCode(comment_t), comment.getComment_id(), false);
			}
		});
		//分割线
		if (!end)
		{
			// The divider is 1dp tall, 4dp below the link row, and starts right of the avatar
			// rather than at the row's edge.
			View lineView = new View(mActivity);
			LayoutParams lineViewparams = new LayoutParams(-1, mActivity.dip2px(1));
			lineViewparams.setMargins(0, mActivity.dip2px(4), 0, 0);
			lineViewparams.addRule(RelativeLayout.BELOW, R.id.id05);
			lineViewparams.addRule(RelativeLayout.RIGHT_OF, R.id.id01);
			lineView.setBackgroundResource(R.drawable.shape_rectangle_white_top_gray_line);
			layout.addView(lineView, lineViewparams);
		}

		return layout;
	}

	/**
	 * Copies SpecialComment fields into a Commentdetail (cover as avatar, name as nickname,
	 * sender_uid as uid) and delegates, so both comment sources render through the same builder.
	 */
	public static View genrateCommentLayout(final AppBeanUtils.CategoryType comment_t, final String workid,
			final SpecialComment comment, final boolean end, final StepActivity mActivity)
	{
		CartoonDescription.Commentdetail detail = new CartoonDescription.Commentdetail();
		detail.setAvatar(comment.getCover());
		detail.setContent(comment.getContent());
		detail.setCreatetime(comment.getCreate_time());
		detail.setNickname(comment.getName());
		detail.setUid(comment.getSender_uid());
		detail.setComment_id(comment.getCommentId());
		return genrateCommentLayout(comment_t, workid, detail, end, mActivity);
	}

	/**
	 * 特殊类型的子布局
	 */
	public static View generateSettingLayout(Activity activity, SETTING_TYPE sType)
	{

		// Returns the inflated item as the layout XML defines it, with no text or visibility
		// applied.
		View view = View.inflate(activity, R.layout.block_setting_item, null);
		return view;
	}

	public static View generateSettingLayout(Activity activity, SETTING_TYPE sType, String title_str, String subTitle_str)
	{
		return generateSettingLayout(activity, sType, title_str, subTitle_str, null);
	}

	public static View generateSettingLayout(Activity activity, SETTING_TYPE sType, String title_str, String subTitle_str,
			OnSettingLayoutGenerateSuccess listener)
	{
		View view = View.inflate(activity, R.layout.block_setting_item, null);

		TextView title = (TextView) generateSettingLayoutGetView(view, SETTING_VIEW_TYPE.TITLE);
		TextView subTitl = (TextView) generateSettingLayoutGetView(view, SETTING_VIEW_TYPE.SUB_TITLE);
		RelativeLayout layout = (RelativeLayout) generateSettingLayoutGetView(view, SETTING_VIEW_TYPE.LAYOUT);
		ImageView switch_ = (ImageView) generateSettingLayoutGetView(view, SETTING_VIEW_TYPE.SWITCH_);
		// Null strings become empty text rather than being passed to setText.
		title.setText(title_str == null ? "" : title_str);
		subTitl.setText(subTitle_str == null ? "" : subTitle_str);
		// RIGHT_SWITCH hides the subtitle and shows the switch. The other three types hide the
		// switch, and RIGHT_PRUE_ARRAW also blanks the subtitle. RIGHT_PRUE_TEXT and
		// RIGHT_TXT_ARROW behave the same here, and any other visibility comes from the XML.
		switch (sType)
		{
		case RIGHT_SWITCH:
			subTitl.setVisibility(View.GONE);
			switch_.setVisibility(View.VISIBLE);
			break;
		case RIGHT_PRUE_TEXT:
			switch_.setVisibility(View.GONE);
			break;
		case RIGHT_TXT_ARROW:
			switch_.setVisibility(View.GONE);
			break;
		case RIGHT_PRUE_ARRAW:
			switch_.setVisibility(View.GONE);
			subTitl.setText("");
			break;
		default:
			break;
		}

		// The callback runs after text and visibility are set, so it can override them or attach
		// tags and listeners to the four views.
		if (listener != null)
		{
			listener.onSuccess(layout, title, subTitl, switch_);
		}

		return view;
	}

	/**
	 * Maps each SETTING_VIEW_TYPE to a fixed id in block_setting_item and returns null when v
	 * lacks that id. Callers cast the result without checking, so v must come from that layout.
	 */
	public static View generateSettingLayoutGetView(View v, SETTING_VIEW_TYPE type)
	{
		{
			View fv = null;
			switch (type)
			{
			case TITLE:
				fv = v.findViewById(R.id.txt_title);
				break;

			case SWITCH_:
				fv = v.findViewById(R.id.img_switch);
				break;

			case SUB_TITLE:
				fv = v.findViewById(R.id.txt_shower);
				break;

			case LAYOUT:
				fv = v.findViewById(R.id.layout_main);
				break;

			default:
				break;
			}
			return fv;
		}
	}

	/**
	 * Gives full width and a height taken from line_option_button_height, truncated to whole
	 * pixels, for placing a setting item in a vertical LinearLayout.
	 */
	public static LinearLayout.LayoutParams getSetttingInserParams(Activity context)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) context.getResources().getDimension(R.dimen.line_option_button_height));
		return param;
	}
}
