/*
 * Three public ints set once by the constructor, which takes them in the order leftIconID,
 * contentID, rightCount.
 */
package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class MineCartoonItem extends BaseBean{
	public int leftIconID;
	public int rightCount;
	public int contentID;
	public MineCartoonItem(int leftIconID, int contentID,int rightCount) {
		super();
		this.leftIconID = leftIconID;
	    this.contentID=contentID;
	    this.rightCount = rightCount;
	}
}
