/*
 * Keeps per-key maps of prepared-URL listeners and threads plus a list of chapter ids; of its
 * methods, only unzipComplete has a body, and it reports whether an id is present in chapter_ids.
 */
package com.drameto.manhua.apputils;

import com.drameto.manhua.bean.BookList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartoonUnzipHelper {
	
	private Map<String,ReadHelper.OnPreparedUrlsListener> mPreparedListenerMap = new HashMap<String,ReadHelper.OnPreparedUrlsListener>();
	private Map<String,Thread> mUnZipThreadMap = new HashMap<String,Thread>();
	private List<String> chapter_ids = new ArrayList<String>();
	
	public void analysis(BookList selecte_book , BookList pre_book , BookList next_book , ReadHelper.OnPreparedUrlsListener l){
	}
	
	private void unzipBookList(BookList book , ReadHelper.OnPreparedUrlsListener l){
		
	}
	
	/**
	 * Linear scan that returns true on the first equal entry; a null bookid never matches, and an
	 * empty list gives false.
	 */
	private boolean unzipComplete(String bookid){
		for (int i = 0; i < chapter_ids.size(); i++) {
			if(chapter_ids.get(i).equals(bookid)){
				return true;
			}
		}
		return false;
	}
}
