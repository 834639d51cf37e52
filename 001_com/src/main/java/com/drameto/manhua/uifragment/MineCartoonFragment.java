/*
 * Builds a cartoon "mine" screen entirely in code: genContentView stacks seven clickable rows and
 * an exit button inside a ScrollView. createContent runs that build and stores the root in view
 * and the button in btn. findViews then finds rows in view by the outer ids id03 to id09, and
 * setListener attaches click handlers, so both depend on createContent having run first. Row
 * clicks reach onClick, and the button only shows a success hint.
 */
package com.drameto.manhua.uifragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.views.MyImageView;

/**
 * 漫画我的
 */
public class MineCartoonFragment extends StepFragment implements
		View.OnClickListener {

	private RelativeLayout mWorksLayout;// 我的作品
	private RelativeLayout mSubscribeLayout;// 我的订阅
	private RelativeLayout mRecordLayout;// 阅读记录
	private RelativeLayout mMarkLayout;// 书签
	private RelativeLayout mListLayout;// 书架
	private RelativeLayout mDownLayout;// 我的下载
	private RelativeLayout mDiscussLayout;// 我的评论
	/**
	 * Root returned by genContentView; findViews searches it, so it must be assigned in
	 * createContent before findViews runs.
	 */
	private ScrollView view;
	/**
	 * Created inside generateButton; setListener dereferences it, so genContentView must have run
	 * before setListener.
	 */
	private Button btn;

	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = genContentView();

		return view;
	}

	@Override
	protected void findViews() {
		// Each row's outer id is unique (id03 to id09), so these lookups find the right row. The
		// inner ids id01 and id02 repeat in every row, so a lookup by them from view would return
		// only the first match in the tree.
		mWorksLayout = (RelativeLayout) view.findViewById(R.id.id03);
		mSubscribeLayout = (RelativeLayout) view.findViewById(R.id.id04);
		mRecordLayout = (RelativeLayout) view.findViewById(R.id.id05);
		mMarkLayout = (RelativeLayout) view.findViewById(R.id.id06);
		mListLayout = (RelativeLayout) view.findViewById(R.id.id07);
		mDownLayout = (RelativeLayout) view.findViewById(R.id.id08);
		mDiscussLayout = (RelativeLayout) view.findViewById(R.id.id09);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		mWorksLayout.setOnClickListener(this);
		mRecordLayout.setOnClickListener(this);
		mSubscribeLayout.setOnClickListener(this);
		mMarkLayout.setOnClickListener(this);
		mListLayout.setOnClickListener(this);
		mDownLayout.setOnClickListener(this);
		mDiscussLayout.setOnClickListener(this);
		// The exit button's handler only shows a success hint with fixed text; it changes no login
		// state here.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertManager.getInstance().showHint(getActivity(),
						AlertManager.HintType.HT_SUCCESS, "退出登录");

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id03:// 我的作品
			break;
		case R.id.id04:// 我的订阅

			break;

		case R.id.id05:// 阅读记录

			break;
		case R.id.id06:// 书签

			break;
		case R.id.id07:// 书架

			break;
		case R.id.id08:// 我的下载

			break;
		case R.id.id09:// 我的评论

			break;

		default:
			break;
		}
	}

	@Override
	public void free() {

	}

	@Override
	protected void onHandleMessage(Message msg) {

	}

	/**
	 * ScrollView takes a single direct child, so all rows go into one vertical LinearLayout. The
	 * rows keep the call order below, with the button last.
	 */
	public ScrollView genContentView() {
		ScrollView scroll = new ScrollView(getActivity());
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		// Every row passes "" as righttext, so each badge is created with empty text.
		ll.addView(generateCellTable(R.id.id03, R.drawable.img_hot, R.id.id01,
				R.string.mine_cartoon_works, R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id04, R.drawable.img_hot, R.id.id01,
				R.string.mine_cartoon_subscribe, R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id05, R.drawable.img_hot, R.id.id01,
				R.string.mine_record, R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id06, R.drawable.img_hot, R.id.id01,
				R.string.mine_cartoon_mark, R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id07, R.drawable.img_hot, R.id.id01,
				R.string.mine_cartoon_list, R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id08, R.drawable.img_hot, R.id.id01,
				R.string.mine_cartoon_down, R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id09, R.drawable.img_hot, R.id.id01,
				R.string.mine_cartoon_discuss, R.id.id02, ""));
		ll.addView(generateButton());
		scroll.addView(ll);
		return scroll;
	}

	/**
	 * 生成一行单元格 带红点标签
	 * 
	 * @param itemid
	 *            RelativeLayout 的id
	 * @param leftimageresid
	 *            左侧图片显示的resouurce id
	 * @param leftimageid
	 *            左侧图片的id
	 * @param lefttextid
	 *            左侧文字的id
	 * @param rightimageid
	 *            右侧图片的id
	 * @param righttext
	 *            右侧标签的文字 默认红色背景
	 * @return
	 */
	public RelativeLayout generateCellTable(int itemid, int leftimageresid,
			int leftimageid, int lefttextid, int rightimageid, String righttext) {
		// One horizontal margin shared by the left image, the left text, the right arrow and the
		// badge.
		int magrin = (int) getResources().getDimension(
				R.dimen.common_ui_horizontal_marg);

		RelativeLayout mItemLayout = new RelativeLayout(getActivity());
		// The outer id is what findViews and onClick use to identify the row.
		mItemLayout.setId(itemid);
		// Each row is full width and as tall as the view_titlebar_hei dimension.
		RelativeLayout.LayoutParams mItemParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getResources()
						.getDimensionPixelSize(R.dimen.view_titlebar_hei));
		mItemParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mItemLayout.setLayoutParams(mItemParams);

		ImageView leftImage = new ImageView(getActivity());
		leftImage.setBackgroundResource(R.drawable.img_hot);
		RelativeLayout.LayoutParams mLeftImageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The id lets the text's RIGHT_OF rule refer to this image. RelativeLayout resolves rules
		// among its own children, so reusing id01 in every row does not clash.
		leftImage.setId(leftimageid);
		mLeftImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLeftImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mLeftImageParams.setMargins(dip2px(getActivity(), magrin), 0, 0, 0);
		mItemLayout.addView(leftImage, mLeftImageParams);

		TextView mLeftText = new TextView(getActivity());
		mLeftText.setText(lefttextid);
		mLeftText.setTextColor(getResources().getColor(R.color.comm_gray_high));
		RelativeLayout.LayoutParams mLeftTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The text sits to the right of the left image and is centred vertically like it.
		mLeftTextParams.addRule(RelativeLayout.RIGHT_OF, leftimageid);
		mLeftTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mLeftTextParams.setMargins(dip2px(getActivity(), magrin), 0, 0, 0);
		mItemLayout.addView(mLeftText, mLeftTextParams);

		MyImageView rightImage = new MyImageView(getActivity());
		// The id is needed so the badge's LEFT_OF rule can anchor to this arrow; id02 repeats per
		// row for the same reason as id01.
		rightImage.setId(rightimageid);
		rightImage.setImageResource(R.drawable.img_more_s);
		RelativeLayout.LayoutParams mRightImageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRightImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mRightImageParams.setMargins(0, 0, dip2px(getActivity(), magrin), 0);
		mItemLayout.addView(rightImage, mRightImageParams);

		// Badge shown just left of the arrow on a red rounded background, holding righttext.
		TextView mRigtText = new TextView(getActivity());
		mRigtText.setText(righttext);
		mRigtText
				.setBackgroundResource(R.drawable.shape_round_rectangle_color_red);
		mRigtText.setTextColor(getResources().getColor(R.color.comm_gray_high));
		RelativeLayout.LayoutParams mRightTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRightTextParams.addRule(RelativeLayout.LEFT_OF, rightimageid);
		mRightTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mRightTextParams.setMargins(0, 0, dip2px(getActivity(), magrin), 0);
		mItemLayout.addView(mRigtText, mRightTextParams);

		// Divider added last and pinned to the row's bottom edge, so it lies along the lower edge
		// of each row.
		ImageView headerBottm = new ImageView(getActivity());
		headerBottm.setBackgroundResource(R.drawable.common_divider_line_black);
		LayoutParams headerBottmp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerBottmp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mItemLayout.addView(headerBottm, headerBottmp);

		// setClickable lets the row enter the pressed state that its background drawable can react
		// to, even before a listener is set.
		mItemLayout.setClickable(true);
		mItemLayout
				.setBackgroundResource(R.drawable.selector_shape_white_gray_low_small);
		return mItemLayout;
	}

	/**
	 * Wrapper row as tall as view_cartoon_width_second, holding btn full width at
	 * view_bottom_bar_hei height.
	 */
	public RelativeLayout generateButton() {
		RelativeLayout mItemLayout = new RelativeLayout(getActivity());

		RelativeLayout.LayoutParams mItemParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(
						R.dimen.view_cartoon_width_second));
		mItemLayout.setLayoutParams(mItemParams);
		// Assigning the field here is what setListener later depends on.
		btn = new Button(getActivity());
		btn.setText(R.string.txt_exit);
		btn.setBackgroundResource(R.drawable.selector_comm_btn_blue);
		RelativeLayout.LayoutParams mRightImageParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getResources()
						.getDimensionPixelSize(R.dimen.view_bottom_bar_hei));
		// A 15 dp margin on the left, top and right, and none at the bottom.
		mRightImageParams.setMargins(dip2px(getActivity(), 15),
				dip2px(getActivity(), 15), dip2px(getActivity(), 15), 0);
		mItemLayout.addView(btn, mRightImageParams);

		return mItemLayout;
	}

}
