package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Parsed from the JSON reading history of comics and converted into ReadHistory entries (the
 * comic counterpart of OffLineBeanNovel).
 */
public class OffLineBeanCartoon extends BaseBean {

	private String uid;
	private String cover;
	private String comic_id;
	private String comic_name;
	private String chapter_id;
	private String chapter_name;
	private String viewing_time;
	private int record;

	/**
	 * Always returns a list, never null; elements keep the order of the array. record is the page
	 * read, viewing_time the read time.
	 */
	public static List<ReadHistory> getHistories(JSONArray array) {
		List<ReadHistory> datas = new ArrayList<ReadHistory>();
		List<OffLineBeanCartoon> dels = ObjectMaker.convert2List(array, OffLineBeanCartoon.class);
		for (int i = 0; i < dels.size(); i++) {
			OffLineBeanCartoon item = dels.get(i);
			ReadHistory history = new ReadHistory();
			history.setBookid(item.comic_id);
			history.setBookname(item.comic_name);
			history.setChapterid(item.chapter_id);
			history.setChaptername(item.chapter_name);
			history.setCover(item.cover);
			history.setReadPage(item.record);
			history.setReadTime(item.viewing_time);
			datas.add(history);
		}
		return datas;
	}
}
