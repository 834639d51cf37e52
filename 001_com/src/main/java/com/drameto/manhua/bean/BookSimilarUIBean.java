/*
 * Splits a flat list of recommended books into rows whose length is the grid column count read
 * from resources, so each BookSimilarUIBean holds the books of one grid row.
 */
package com.drameto.manhua.bean;

import android.content.Context;

import com.drameto.manhua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画详情UI用到的实体类，主要用来把推荐按列数分组
 * 
 */
public class BookSimilarUIBean extends BaseBean {

	/**
	 * 将获取到的推荐实体按gridview的列数分组
	 * @param context
	 * @param list
	 * @return
	 */
	public static List<BookSimilarUIBean> analysisSimilar(Context context ,List<BookSimilar> list) {
		List<BookSimilarUIBean> datalist = new ArrayList<BookSimilarUIBean>();
		// Without a context the column count cannot be read, so an empty list is returned.
		if (context == null) {
			return datalist;
		}
		//gridview的列数
		int grid_colum = context.getResources().getInteger(
				R.integer.introduction_introduction_recommand_grid_colum);// 列数
		BookSimilarUIBean uiBean = null;
		
		ArrayList<BookSimilar> temp = new ArrayList<BookSimilar>();
		
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			BookSimilar bean = list.get(i);
			temp.add(bean);
			count++;
			// Closes a row each time count reaches the column count; e.g. 7 books with 3 columns
			// give rows of 3 and 3, and the last book is left for the final check.
			if (count % grid_colum == 0) {
				uiBean = new BookSimilarUIBean();
				uiBean.setBookSimilars(temp);
				// A fresh list replaces temp before clear, so the row just stored is not emptied;
				// the clear only touches the new empty list.
				temp = new ArrayList<BookSimilar>();
				datalist.add(uiBean);
				temp.clear();
				count = 0;
			}
		}

		// Adds a short final row for leftovers; nothing is added when the list length is an exact
		// multiple of the column count.
		if (temp.size() > 0) {
			uiBean = new BookSimilarUIBean();
			uiBean.setBookSimilars(temp);
			datalist.add(uiBean);
		}

		return datalist;
	}

	private List<BookSimilar> bookSimilars;

	public List<BookSimilar> getBookSimilars() {
		return bookSimilars;
	}

	public void setBookSimilars(List<BookSimilar> bookSimilars) {
		this.bookSimilars = bookSimilars;
	}

}
