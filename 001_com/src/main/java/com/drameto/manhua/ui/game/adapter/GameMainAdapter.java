/*
 * List adapter that binds GameDowmBean rows into item_game_main_info views for game lists. getView
 * reuses a ViewHolder kept in the view tag and picks between a normal row and a footer strip. It
 * then draws the download state through refreshButton and setProgressBar and wires taps to an
 * ItemListner. updateItem lets a caller replace one bean and redraw a visible row with a current
 * speed, without a full rebind. The listener set through itemListner() is shared by every row, and
 * the name, content, photo and download-area handlers call it without a null check, so it must be
 * set before rows are tapped.
 */
package com.drameto.manhua.ui.game.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.KDBaseAdapter;
import com.drameto.manhua.ui.game.bean.GameDowmBean;
import com.drameto.manhua.ui.game.utils.FileUtilities;
import com.drameto.manhua.ui.game.utils.TextProgressBar;

public class GameMainAdapter extends KDBaseAdapter<GameDowmBean> {
	
	/**
	 * When true, the last row shows the more strip wired to More(); when false, a row whose icon
	 * is the sentinel string becomes a no-more footer.
	 */
	private boolean isFromMain = false;
		/**
		 * Set only by the isFromMain constructor; dip2px reads it, so with the other constructors
		 * it stays null.
		 */
		private Activity activity;
		
	
	public GameMainAdapter(Activity mActivity, Handler handler, int replace_res) {
		super(mActivity,handler,R.drawable.img_def_head);
		setRoundCornerRadiusInDP(14);
	}
	
	public GameMainAdapter(Activity mActivity,Handler handler,boolean isFromMain) {
		super(mActivity,handler,R.drawable.img_def_head);
		this.isFromMain  = isFromMain;
		this.activity =mActivity;
		setRoundCornerRadiusInDP(14);//设置圆角值
	}

	public GameMainAdapter(Activity mActivity)  {
		super(mActivity);
	}

	@Override
	public View genrateItemLayout() {
		return View.inflate(getActivity(), R.layout.item_game_main_info,null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GameDowmBean amodel = getDaList().get(position);
		final ViewHolder holder;
		// A recycled view without a holder tag is inflated again, so every view reaching the code
		// below carries a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = genrateItemLayout();
			holder = new ViewHolder();
			holder.ll_game_main_down = (LinearLayout) convertView.findViewById(R.id.ll_game_main_down);
			holder.ll_game_main_dowm_s = (LinearLayout) convertView.findViewById(R.id.ll_game_main_dowm_s);
			holder.layout_inputer_show_list =(LinearLayout)convertView.findViewById(R.id.layout_game_show_list);
			holder.ll_game_main_item_content = (LinearLayout)convertView.findViewById(R.id.ll_game_main_item_content);
			holder.edit_inputer = (TextView)convertView.findViewById(R.id.edit_inputer);
			holder.tv_game_main_name = (TextView) convertView.findViewById(R.id.tv_game_main_name);
			holder.tv_game_main_content = (TextView) convertView.findViewById(R.id.tv_game_main_content);
			holder.tv_game_main_shield = (TextView) convertView.findViewById(R.id.tv_game_main_shield);
			holder.iv_game_main_photo = (ImageView) convertView.findViewById(R.id.iv_game_main_photo);
			holder.pb_down_game_number = (TextProgressBar) convertView.findViewById(R.id.pb_down_game_number);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 数据
		 */
		if (amodel != null) {
			
			if(isFromMain){//如果是首页显示更多功能
				if (getDaList() != null && !getDaList().isEmpty()) {
					// Only the final position shows the strip; with 5 items that is position 4.
					// Other rows hide it because a recycled view may have shown it.
					if(getDaList().size()-1 == position){
						holder.layout_inputer_show_list.setVisibility(View.VISIBLE);
						holder.layout_inputer_show_list.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								itemListner.More();
							}
						});
					}else {
						holder.layout_inputer_show_list.setVisibility(View.GONE);
					}
					
				}else {
					holder.layout_inputer_show_list.setVisibility(View.GONE);
				}
			}else {
				// This sentinel icon turns the row into the no-more footer and returns before the
				// state, image and listeners are bound.
				if("-10000000".equals(amodel.getAppIcon())){
					holder.ll_game_main_down.setVisibility(View.GONE);
					holder.layout_inputer_show_list.setVisibility(View.VISIBLE);
					holder.edit_inputer.setText("没有更多");
					try {
						holder.edit_inputer.setCompoundDrawables(null, null, null, null);
					}catch (Exception e){
						e.printStackTrace();
					}
					return convertView;
				}
				else {
					// Restores the normal layout, since a recycled view may last have been a
					// footer.
					holder.ll_game_main_down.setVisibility(View.VISIBLE);
					holder.layout_inputer_show_list.setVisibility(View.GONE);
				}
			}
			
			/*********************
			 * 刷新状态
			 */
			refreshButton(amodel, holder,true,0);
			/***************************************************
			 * 图片
			 */
			showImage(holder.iv_game_main_photo, amodel.getAppIcon());
			
			holder.tv_game_main_shield.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(itemListner != null) {
						itemListner.Status(amodel);
					}
				}
			});
			
			holder.pb_down_game_number.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(itemListner != null) {
						itemListner.Status(amodel);
					}
				}
			});
			/***********************************************
			 * 内容
			 */
			holder.tv_game_main_name.setText(amodel.getAppName());//游戏名称
			holder.tv_game_main_content.setText(amodel.getContent());//游戏内容
			
			holder.tv_game_main_shield.setTag(amodel);
			
			holder.tv_game_main_shield.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemListner.Status(amodel);
				}
			});
			holder.tv_game_main_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemListner.Click(amodel);
				}
			});

			holder.tv_game_main_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemListner.Click(amodel);
				}
			});

			holder.iv_game_main_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemListner.Click(amodel);
				}
			});

			holder.ll_game_main_dowm_s.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemListner.Click(amodel);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Status fires on the size label and the progress bar, Click fires on the name, content, photo
	 * and download area, and More fires on the main-list strip.
	 */
	public interface ItemListner {
	    void Status(GameDowmBean bean);
	    void Click(GameDowmBean bean);
		void More();
    }


	private ItemListner itemListner;
	
	public void itemListner(ItemListner itemListner) {
	    this.itemListner = itemListner;
    }
	
		 /**
		  * 根据手机分辨率从DP转成PX
		  * 
		  * @param dpValue
		  * @return
		  */
		public  int dip2px(float dpValue) {
			// Rounds to the nearest pixel: at density 2.0, 14dp gives 14*2+0.5=28.5, cast to 28;
			// at density 1.5, 15dp gives 23.
			final float scale = activity.getResources().getDisplayMetrics().density;
			return (int) (dpValue * scale + 0.5f);
		}
	
	/**
	 * @param view 更新视图
	 * @param bean 更新数据
	 * @param position 更新位置
	 * @param showSize 更新Size
	 */
	public void updateItem(View view,final GameDowmBean bean, int position,long showSize) {
		// The list entry is replaced first so a later getView shows the new bean. The view is then
		// redrawn only if it carries a holder, with showSize as the speed shown on the progress
		// bar.
		updateItem(bean, position);
		if (null != view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if(holder != null) {
				refreshButton(bean, holder,false,showSize);
				holder.tv_game_main_shield.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(itemListner != null){
							itemListner.Status(bean);
						}
					}
				});
				
				holder.pb_down_game_number.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(itemListner != null){
							itemListner.Status(bean);
						}
					}
				});
				
				holder.tv_game_main_name.setText(bean.getAppName());
			}
		}
	}
	
	private void refreshButton(GameDowmBean bean, ViewHolder holder,boolean isFirst,long showSize) {
		if (null == bean || holder == null) {
			return;
		}
		
		// Only states -1, 1, 2, 3, 4, 5, 6 and 8 are drawn; any other value, such as 0 or 7,
		// leaves the bar and size label as they already were.
		switch (bean.getDownloadState()) {
		case -1:
			setProgressBar(bean, holder, -1,isFirst,showSize);
			break;
			
		case 1:
			setProgressBar(bean, holder, 1,isFirst,showSize);
			break;
			
		case 2:
			setProgressBar(bean, holder, 2,isFirst,showSize);
			break;
			
		case 3:
			setProgressBar(bean, holder, 3,isFirst,showSize);
			break;
			
		case 4:
			setProgressBar(bean, holder, 4,isFirst,showSize);
			break;
		case 5:
			setProgressBar(bean, holder, 5,isFirst,showSize);
			break;
			
		case 6:
			setProgressBar(bean, holder, 6,isFirst,showSize);
			break;
			
		case 8:
			setProgressBar(bean, holder, 8,isFirst,showSize);
			break;
		default:
			break;
			
		}
	}
	/**
	 * 控制进度条
	 * */
	private void setProgressBar(GameDowmBean bean, ViewHolder holder,int state,boolean isFirst,long showSize) {
		if (null == bean || holder == null) {
			return;
		}
		// State -1 shows the size label instead of the bar; the label uses totalSize, falling back
		// to apk_size when totalSize is 0.
		if(state == -1) {
			holder.pb_down_game_number.setVisibility(View.GONE);
			holder.tv_game_main_shield.setVisibility(View.VISIBLE);
			holder.tv_game_main_shield.setText(FileUtilities.convertFileSize(bean.getTotalSize() == 0 ?bean.getApk_size():bean.getTotalSize()));
		}else {
			holder.pb_down_game_number.setVisibility(View.VISIBLE);
			holder.tv_game_main_shield.setVisibility(View.GONE);
			// The same fallback sets the bar maximum; both sizes are cast to int, so they must fit
			// in an int for the bar to scale correctly.
			holder.pb_down_game_number.setMax((int)(bean.getTotalSize() == 0 ?bean.getApk_size():bean.getTotalSize()));
			holder.pb_down_game_number.setProgress((int) bean.getCurrentSize());
			// A negative speed is shown as 0, so the text reads convertFileSizes(0) followed by
			// "/s".
			if(showSize < 0){
				showSize = 0;
			}
			long lastNumber = showSize;
			holder.pb_down_game_number.setStateType(state,FileUtilities.convertFileSizes(lastNumber) + "/s", null);
		}
	}
	
	/**
	 * Holds the row's child views in the view tag, so findViewById runs once per inflated view.
	 */
	public static class ViewHolder {
		public LinearLayout ll_game_main_down;
		public LinearLayout ll_game_main_item_content;
		public LinearLayout ll_game_main_dowm_s;
		
		public TextView edit_inputer;
		
		public TextView tv_game_main_name;
		public TextView tv_game_main_content;
		public TextView tv_game_main_shield;
		public ImageView iv_game_main_photo;
		
		/**
		 * 进度条
		 */
		public TextProgressBar pb_down_game_number;
		/**
		 * 更多
		 */
		public LinearLayout layout_inputer_show_list;

		
	}
	public void updateItem(GameDowmBean bean,int position) {
		// Replaces the bean in place; position must be a valid index in the adapter's list.
		getDaList().set(position, bean);
	}
}
