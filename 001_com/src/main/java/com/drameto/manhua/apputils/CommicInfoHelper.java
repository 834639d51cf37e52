/*
 * Builds a flat, ordered chapter list for one comic from its cached description, then answers
 * previous and next chapter queries against that list. The constructor loads the cache
 * synchronously through initEnveroment, trying the newer CartoonDescription shape first and
 * falling back to the older BookDetail shape. Each chapter carries a group title, and
 * getPreviousBook only returns a neighbour that shares the current chapter's title. Both public
 * lookups delegate to getPreviousBook, which wraps the found ChapterInfo in a new BookList.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.BookDetail;
import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.bean.BookList;
import com.drameto.manhua.bean.CommicCacheBean;
import com.drameto.manhua.beanv2.CartoonDescription;
import com.drameto.manhua.beanv2.ChapterInfo;
import com.drameto.manhua.dbabst.db.ComicCacheBeanTable;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 漫画数据接口
 * 
 * 使命 ： 当数据源发生改变时，提供同样的接口给用户（阅读）
 * 
 * 这是一个简单的工厂
 * 
 */
public class CommicInfoHelper {
	
	private BookInfo mBookInfo;
	/**
	 * Chapters of all groups laid end to end; entries of one group stay contiguous, and their
	 * title field holds the group title that marks group boundaries. The list stays empty when
	 * there is no cache, so every lookup then returns null.
	 */
	private List<ChapterInfo> booklist = new ArrayList<ChapterInfo>();
	private Activity mActivity;
	
	public CommicInfoHelper(Activity mActivity,BookInfo mBookInfo){
		this.mActivity = mActivity;
		this.mBookInfo = mBookInfo;
		initEnveroment();
	}
	
	private void initEnveroment(){
		if(mBookInfo == null || mActivity == null){
			return;
		}
		// The cached comic info is keyed by the book id; without a cache entry the list stays
		// empty.
		CommicCacheBean cacheBean = ComicCacheBeanTable.getInstance(mActivity).getCommicCache(mBookInfo.getId());
		if(cacheBean != null){
			// Falls back to BookDetail only when this conversion yields null or has no chapters.
			CartoonDescription cartoonDescription = ObjectMaker.convert(cacheBean.getCommic_info(),CartoonDescription.class);
			if(cartoonDescription != null && cartoonDescription.getChapters()!=null){
				for (int k = 0;k< cartoonDescription.getChapters().size() ; k++) {
					if(((CartoonDescription.Chapter) cartoonDescription.getChapters().get(k)).getData() != null){
						String chaptertitle = ((CartoonDescription.Chapter) cartoonDescription.getChapters().get(k)).getTitle();
						List<ChapterInfo> alone_book_array = ((CartoonDescription.Chapter) cartoonDescription.getChapters().get(k)).getData();
						for (int i = 0; i < alone_book_array.size(); i++) {
							// Copies the group title onto each of its chapters so neighbour
							// lookups can tell where a group ends.
							alone_book_array.get(i).setTitle(chaptertitle);
						}			
						// Sorts the group ascending by chapter_order, e.g. orders 3, 1, 2 become
						// 1, 2, 3.
						Collections.sort(((CartoonDescription.Chapter) cartoonDescription.getChapters().get(k)).getData(), new Comparator<ChapterInfo>(){
							public int compare(ChapterInfo arg0, ChapterInfo arg1) {
								return (int) (arg0.getChapter_order() - arg1.getChapter_order());
							};
						});
						// Appending group by group keeps the groups in their original order, each
						// sorted internally.
						this.booklist.addAll(((CartoonDescription.Chapter) cartoonDescription.getChapters().get(k)).getData());
					}
				}
			}else{
				BookDetail bookDetail = ObjectMaker.convert(cacheBean.getCommic_info(),BookDetail.class);
				if(bookDetail != null){
					List<ChapterInfo> charpterinfolist = new ArrayList<ChapterInfo>();
					if(bookDetail.getList() != null){
						for (int j = 0; j < bookDetail.getList().size(); j++) {
							// Entries from the regular list and from alone get different title
							// strings, so the two groups never count as neighbours.
							charpterinfolist.add(elderBook2ChapterInfo((BookList) bookDetail.getList().get(j), mActivity.getString(R.string.detail_charpter_title_nag)));
						}
					}
					if(bookDetail.getAlone() != null){
						for (int i = 0; i < bookDetail.getAlone().size(); i++) {
							charpterinfolist.add(elderBook2ChapterInfo((BookList) bookDetail.getAlone().get(i), mActivity.getString(R.string.detail_charpter_title_alone)));
						}
					}
					// Assigns a new list rather than appending, because this branch is the only
					// source of chapters.
					booklist = charpterinfolist;
				}
			}
		}

	}
	
	/**
	 * Maps an older BookList entry onto ChapterInfo, giving every entry of one source list the
	 * same group title.
	 */
	private ChapterInfo elderBook2ChapterInfo(BookList book,String chapter_title){
		ChapterInfo charpterinfo = new ChapterInfo();
		charpterinfo.setTitle(chapter_title);
		charpterinfo.setChapter_id(book.getId());
		charpterinfo.setChapter_order(book.getChapter_order());
		charpterinfo.setChapter_title(book.getChapter_name());
		// A null, empty or non-numeric filesize leaves the file size at its default value.
		try {
			charpterinfo.setFilesize(Integer.parseInt(book.getFilesize()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return charpterinfo;
	}
	
	/***
	 * 通过书的ID，查询它的上一本书
	 * @param bookid
	 * @param isalone
	 * @return
	 */
	public BookList getPreviousChapter(String bookid,boolean isalone){

		// Passing false makes getPreviousBook step one index backwards.
		return getPreviousBook(bookid, false,isalone);
	}
	
	/***
	 * 通过书的ID，查询它的下一本书
	 * @param bookid
	 * @param isalone
	 * @return
	 */
	public BookList getNextChapter(String bookid,boolean isalone){
		// Passing true makes getPreviousBook step one index forwards.
		return getPreviousBook(bookid, true,isalone);
	}

	
	/**
	 * 通过chapterid 获得下一本和上一本的书
	 * 下一本true 上一本false
	 * @param chapterid
	 * @param increase
	 * @param isalone
	 * @return
	 */
	private BookList getPreviousBook(String chapterid ,boolean increase ,boolean isalone){
		// Example: for [A1 (title X), A2 (X), B1 (Y)], next of A2 is null because B1's title
		// differs, previous of A2 is A1, and an unknown id gives null.
		BookList returnItem = null;
		try {
			ChapterInfo returnb = null;
			List<ChapterInfo> toLists = booklist;
			if(toLists!=null && toLists.size()>0){
				int findIndex = -1;
				for(int index = 0 ; index< toLists.size(); index++){
					// Null entries are compared through an empty string instead of being
					// dereferenced.
					if(((null != toLists.get(index)) ? toLists.get(index).getChapter_id()
							: "").equals(chapterid)){
						findIndex = index;
						break;
					}
				}
				if(findIndex != -1){
					if(increase){
						if(findIndex +1  < toLists.size()){
							// A null title on the current entry throws here, and the catch below
							// turns that into a null result.
							if(toLists.get(findIndex).getTitle().equals(toLists.get(findIndex+1).getTitle())){//分册判断
								returnb = toLists.get(findIndex+1);
							}
						}
					}else{
						if(findIndex -1  >= 0){
							if(toLists.get(findIndex-1).getTitle().equals(toLists.get(findIndex).getTitle())){//分册判断
								returnb = toLists.get(findIndex-1);
							}
						}
					}
				}
			}			
			if (null != returnb) {
				returnItem = new BookList();
				returnItem.setChapter_name(returnb.getChapter_title());
				returnItem.setChapter_order(returnb.getChapter_order());
				// The comic id comes from the BookInfo given to the constructor, and the update
				// time is turned into a string by concatenation.
				returnItem.setComic_id(mBookInfo.getId());
				returnItem.setId(returnb.getChapter_id());
				returnItem.setUpdatetime(""+returnb.getUpdatetime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnItem;
	}
	
	/**
	 * 通过bookid 获得下一本和上一本的书
	 * 下一本true 上一本false
	 * @param bookid
	 * @param b
	 * @return
	 */
	@Deprecated
	private BookList getPreviousBookPrevious(String bookid ,boolean b ,boolean isalone){
		ChapterInfo returnb = null;
		List<ChapterInfo> toLists = booklist;
		if(toLists!=null && toLists.size()>0){
			boolean hasBook = false;
			int findIndex = -1;
			for(int index = 0 ; index< toLists.size(); index++){
				if(toLists.get(index).getChapter_id().equals(bookid)){
					hasBook = true;
					findIndex = index;
					break;
				}
			}
			if(hasBook){
				if(b){
					if(findIndex +1  < toLists.size()){
						returnb = toLists.get(findIndex+1);
					}
				}else{
					if(findIndex -1  >= 0){
						returnb = toLists.get(findIndex-1);
					}
				}
			}
		}
		BookList returnItem = null;
		if (null != returnb) {
			returnItem = new BookList();
			returnItem.setChapter_name(returnb.getChapter_title());
			returnItem.setChapter_order(returnb.getChapter_order());
			returnItem.setComic_id(mBookInfo.getId());
			returnItem.setId(returnb.getChapter_id());
			returnItem.setUpdatetime(""+returnb.getUpdatetime());
		}
		return returnItem;

	}
}
