/*
 * Reports the soft keyboard showing or hiding by tracking the edit view's y position in the window
 * across calls to onGloableChange. posStack keeps the last two distinct positions, with -1 marking
 * an empty slot. A move up calls onShow and a move down calls onHidden.
 */
package com.drameto.manhua.apputils;

import android.view.View;

/*
 * 通过编辑框在窗口中纵坐标的变化判断软键盘的弹出与收起
 */
public class KeyBoardListenHandler {
	private static final int STATUS_SHOWED = -1;
	private View editView;
	private int[] posStack = new int[]{-1,-1};
	
	public KeyBoardListenHandler(View editView)
	{
		this.editView = editView;
	}
	
	public void onGloableChange(OnKeyBoardChangedListener listener){
		int[] pos = new int[2];
	    editView.getLocationInWindow(pos);
	    int push = pos[1];
	    // For example, a first call at y=900 fills slot 0. A call at 500 fills slot 1 and fires
	    // onShow, and a later 900 shifts the slots to {500,900} and fires onHidden.
	    if(posStack[0]==STATUS_SHOWED){
	    	posStack[0] = push;
	    }else if(posStack[0]!=STATUS_SHOWED&&posStack[1]==STATUS_SHOWED){
	    	if(push!=posStack[0]){//distinguish
		    	posStack[1] = push;
		    	comparePosition(listener);
	    	}
	    }else if(posStack[0]!=STATUS_SHOWED&&posStack[1]!=STATUS_SHOWED){
	    	if(posStack[1] != push){//distinguish
		    	posStack[0] = posStack[1];
		    	posStack[1] = push;
		    	comparePosition(listener);
	    	}
	    }
	}

	private void comparePosition(OnKeyBoardChangedListener listener) {
		if(posStack[0]<posStack[1] && listener!=null){
			listener.onHidden();
		}
		if(posStack[0]>posStack[1] && listener!=null){
			listener.onShow();
		}
	}
	
	public interface OnKeyBoardChangedListener{
		public void onShow();
		public void onHidden();
	}
}
