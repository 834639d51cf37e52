/*
 * Splits a flat list of BookList entries into rows of a fixed width and wraps each row in a
 * BookListUIBean. The three-argument call reads the width from a resource and hands off to the
 * four-argument call. That call stamps every entry with the isAlone flag as it builds the rows.
 */
package com.drameto.manhua.bean;

import android.content.Context;

import com.drameto.manhua.R;

import java.util.ArrayList;
import java.util.List;

public class BookListUIBean {
    private List<BookList> bookChapters;

    public List<BookList> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookList> bookChapters) {
        this.bookChapters = bookChapters;
    }

    /**
     * 获取目录列表，固定的列数
     * @param context
     * @param bookLists
     * @param isAlone 把isAlone设置到BookList列表的每个目录上，
     * @return
     */
    public static  List<BookListUIBean> generateBookList4UI(Context context, List<BookList> bookLists, boolean isAlone){
        List<BookListUIBean> lists;
        if (context == null){
            lists = new ArrayList<>();
        }else {
            // The column count comes from an integer resource, so it can differ by device
            // configuration.
            int colume = context.getResources().getInteger(R.integer.introduction_chapter_colum);
            lists = generateBookList4UI(context, bookLists,isAlone,colume);
        }
        return lists;
    }

    /**
     * 获取目录列表
     *
     * @param context
     * @param bookLists
     * @param isAlone   把isAlone设置到BookList列表的每个目录上，
     * @param colume    每一行显示的列数
     * @return
     */
    public static  List<BookListUIBean> generateBookList4UI(Context context, List<BookList> bookLists, boolean isAlone ,int colume){
        List<BookListUIBean> lists;
        // A null context gives an empty list; beyond this null check the context is not used.
        if (context == null){
            lists = new ArrayList<>();
        }else {
            lists = new ArrayList<>();
            int count = 0;
            List<BookList> chapterBeans = new ArrayList<>();
            // bookLists must not be null, and colume must not be zero when there are entries, or
            // the modulo below throws. Example: 7 entries with colume 3 give rows of 3, 3 and 1.
            for (int i = 0 ; i < bookLists.size(); i++){
                // This changes the caller's entries in place.
                bookLists.get(i).setAlone(isAlone);
                chapterBeans.add(bookLists.get(i));
                count ++;
                if (count % colume == 0){
                    BookListUIBean bookList4UI = new BookListUIBean();
                    bookList4UI.setBookChapters(chapterBeans);
                    // Each row gets a fresh list, so rows already added keep their own entries.
                    chapterBeans = new ArrayList<>();
                    lists.add(bookList4UI);
                    chapterBeans.clear();
                    count = 0;
                }
            }
            // Adds the last, partial row; an empty input gives an empty result.
            if (chapterBeans.size() > 0) {
                BookListUIBean bookList4UI = new BookListUIBean();
                bookList4UI.setBookChapters(chapterBeans);
                lists.add(bookList4UI);
            }
        }
        return lists;
    }
}
