/*
 * Builds a list screen in code rather than from a layout file: a scroll view holding six tappable
 * rows and an exit button. createContent calls genContentView, which builds each row through
 * generateCellTable and the button through generateButton, and keeps the root in the view field.
 * findViews then looks the rows up by the ids given to generateCellTable, and setListener makes
 * this fragment their click listener, with a separate handler for the button. The fields view and
 * btn are filled only while the content is built, so findViews and setListener depend on
 * createContent having run first.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.views.MyImageView;

public class MineNovelFragment extends StepFragment implements View.OnClickListener{

	/**
	 * Root of the content tree returned by createContent; findViews searches it for the rows.
	 */
	private ScrollView view;
	private RelativeLayout mScribLayout,mRecordLayout,mMarkLayout,mListLayout,mDownLayout,mDiscussLayout;  
	/**
	 * Exit button, assigned as a side effect of generateButton rather than found by id, since it
	 * is given no id.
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
		// Each lookup uses the item id passed to generateCellTable for that row in genContentView,
		// so the two must stay paired; a mismatch yields null, and setListener would then throw.
		mScribLayout = (RelativeLayout)view.findViewById(R.id.id03);
		mRecordLayout = (RelativeLayout)view.findViewById(R.id.id04);
		mMarkLayout = (RelativeLayout)view.findViewById(R.id.id05);
		mListLayout = (RelativeLayout)view.findViewById(R.id.id06);
		mDownLayout = (RelativeLayout)view.findViewById(R.id.id07);
		mDiscussLayout = (RelativeLayout)view.findViewById(R.id.id08);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		mScribLayout.setOnClickListener(this);
		mRecordLayout.setOnClickListener(this);
		mMarkLayout.setOnClickListener(this);
		mListLayout.setOnClickListener(this);
		mDownLayout.setOnClickListener(this);
		mDiscussLayout.setOnClickListener(this);
		// btn is non-null here only because genContentView already called generateButton; the
		// button reports through its own listener, not the onClick switch below.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_SUCCESS, "exit");
				
			}
		});
	}

	@Override
	public void free() {
		
	}

	@Override
	protected void onHandleMessage(Message msg) {

	}
	
	

	@Override
	public void onClick(View v) {
		// All six rows route here and are told apart by the item id set in generateCellTable; a
		// row id with no case does nothing.
		switch(v.getId()){
			case R.id.id03:
				
				break;
		}
	}
	
	public ScrollView genContentView(){
		ScrollView scroll = new ScrollView(getActivity());
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		// Every row reuses id01 and id02 for its inner views; that works because the RIGHT_OF and
		// LEFT_OF rules in generateCellTable resolve siblings within one row, while the outer ids
		// id03 to id08 stay unique for findViews.
		ll.addView(generateCellTable(R.id.id03, R.drawable.img_hot, R.id.id01, R.string.mine_novel_subscribe,R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id04, R.drawable.img_hot, R.id.id01, R.string.mine_record,R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id05, R.drawable.img_hot, R.id.id01, R.string.mine_novel_mark,R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id06, R.drawable.img_hot, R.id.id01, R.string.mine_novel_list,R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id07, R.drawable.img_hot, R.id.id01, R.string.mine_novel_down,R.id.id02, ""));
		ll.addView(generateCellTable(R.id.id08, R.drawable.img_hot, R.id.id01, R.string.mine_novel_discuss,R.id.id02, ""));
		// Adding the button also sets the btn field used by setListener.
		ll.addView(generateButton());
		scroll.addView(ll);
		return scroll;
	}
	    
    public RelativeLayout generateCellTable(int itemid,int leftimageresid,int leftimageid,int lefttextid,int rightimageid,String righttext){
    	// Horizontal margin read once and applied, through dip2px, to the left icon, left text,
    	// arrow and right text.
    	int magrin = (int) getResources().getDimension(R.dimen.common_ui_horizontal_marg);
    	RelativeLayout mItemLayout = new RelativeLayout(getActivity());
    	mItemLayout.setId(itemid);
    	// Row is full width, and its height comes from the title bar height dimension.
    	RelativeLayout.LayoutParams mItemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.view_titlebar_hei));
    	mItemParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	mItemLayout.setLayoutParams(mItemParams);
    	//左边图标
    	ImageView leftImage = new ImageView(getActivity());
    	leftImage.setBackgroundResource(leftimageresid);
    	RelativeLayout.LayoutParams mLeftImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// The icon needs this id so the left text's RIGHT_OF rule can anchor to it.
    	leftImage.setId(leftimageid);
    	mLeftImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	mLeftImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	mLeftImageParams.setMargins(this.dip2px(getActivity(), magrin), 0, 0, 0);
    	mItemLayout.addView(leftImage,mLeftImageParams);
    	//左边text
    	TextView mLeftText = new TextView(getActivity());
    	mLeftText.setText(lefttextid);
    	mLeftText.setTextColor(getResources().getColor(R.color.comm_gray_high));
    	RelativeLayout.LayoutParams mLeftTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	mLeftTextParams.addRule(RelativeLayout.RIGHT_OF,leftimageid);
    	mLeftTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	mLeftTextParams.setMargins(this.dip2px(getActivity(), magrin), 0, 0, 0);
    	mItemLayout.addView(mLeftText,mLeftTextParams);
    	//右边图标
    	MyImageView rightImage = new MyImageView(getActivity());
    	// The arrow's id is the anchor for the right text's LEFT_OF rule, which keeps that text
    	// just left of the arrow.
    	rightImage.setId(rightimageid);
    	rightImage.setImageResource(R.drawable.img_more_s);
    	RelativeLayout.LayoutParams mRightImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	mRightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	mRightImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	mRightImageParams.setMargins(0, 0, this.dip2px(getActivity(), magrin), 0);
    	mItemLayout.addView(rightImage,mRightImageParams);
    	
    	TextView mRigtText = new TextView(getActivity());
    	// Drawn on a red rounded background; all six calls in genContentView pass an empty string
    	// here.
    	mRigtText.setText(righttext);
    	mRigtText.setBackgroundResource(R.drawable.shape_round_rectangle_color_red);
    	mRigtText.setTextColor(getResources().getColor(R.color.comm_gray_high));
    	RelativeLayout.LayoutParams mRightTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	mRightTextParams.addRule(RelativeLayout.LEFT_OF,rightimageid);
    	mRightTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	mRightTextParams.setMargins(0, 0, this.dip2px(getActivity(), magrin), 0);
    	mItemLayout.addView(mRigtText,mRightTextParams);
    	
    	//分割线
    	ImageView headerBottm = new ImageView(getActivity());
		headerBottm.setBackgroundResource(R.drawable.common_divider_line_black);
		RelativeLayout.LayoutParams headerBottmp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Full-width divider pinned to the row's bottom edge.
		headerBottmp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mItemLayout.addView(headerBottm, headerBottmp);
		
		// Clickable plus the selector background gives the row a pressed look and lets it receive
		// the listener set in setListener.
		mItemLayout.setClickable(true);
		mItemLayout.setBackgroundResource(R.drawable.selector_shape_white_gray_low_small);
		
    	return mItemLayout;
    }
    
    public RelativeLayout generateButton(){
    	RelativeLayout mItemLayout = new RelativeLayout(getActivity());
    	// The wrapper's height comes from view_cartoon_width_second while the button uses
    	// view_bottom_bar_hei, so any leftover space falls below the button, which has no bottom
    	// margin.
    	RelativeLayout.LayoutParams mItemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.view_cartoon_width_second));
    	mItemLayout.setLayoutParams(mItemParams);
    	
    	
    	btn = new Button(getActivity());
    	btn.setText(R.string.txt_exit);
    	btn.setBackgroundResource(R.drawable.selector_comm_btn_blue);
    	RelativeLayout.LayoutParams mRightImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.view_bottom_bar_hei));
    	// 15 dp, converted through dip2px, on the left, top and right; the bottom margin stays 0.
    	mRightImageParams.setMargins(this.dip2px(getActivity(), 15), this.dip2px(getActivity(), 15), this.dip2px(getActivity(), 15), 0);
    	mItemLayout.addView(btn,mRightImageParams);
    	return mItemLayout;
    }



}
