/*
 * Turns a JSON array of offline novel reading records into ReadHistory4Novel objects. getHistories
 * first converts the array to OffLineBeanNovel items through ObjectMaker.convert2List. It then
 * copies each item's fields into a new history, keeping the array order.
 */
package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OffLineBeanNovel extends BaseBean {


	private String uid;

	private String cover;
	private String lnovel_id;
	private String novel_name;
	private String volume_name;
	private String volume_id;
	private String chapter_id;
	private String chapter_name;
	private String viewing_time;


	/**
	 * total_num and record are longs; only record is narrowed when it is copied into a history.
	 */
	private long total_num;
	private long record;
	/**
	 * Defaults to 0. getHistories does not copy it into the history.
	 */
	private int type=0;


	/**
	 * Always returns a non-null list, which is empty when the conversion yields null or no items.
	 */
	public static List<ReadHistory4Novel> getHistories(JSONArray array) {
		List<ReadHistory4Novel> datas = new ArrayList<ReadHistory4Novel>();
		List<OffLineBeanNovel> dels = ObjectMaker.convert2List(array,
				OffLineBeanNovel.class);
		if (dels != null && dels.size() > 0) {

			for (int i = 0; i < dels.size(); i++) {

				ReadHistory4Novel history = new ReadHistory4Novel();

				OffLineBeanNovel item = dels.get(i);

				history.setChapter_id(item.getChapter_id());
				history.setChapter_name(item.getChapter_name());
				history.setCover(item.getCover());
				// Field names differ between the two types: lnovel_id becomes the novel id,
				// viewing_time the read time and total_num the total length.
				history.setNovel_id(item.getLnovel_id());
				history.setNovel_name(item.getNovel_name());
				history.setReadTime(item.getViewing_time());
				history.setTotle_length(item.getTotal_num());
				history.setUid(item.getUid());
				history.setVolume_id(item.getVolume_id());
				history.setVolume_name(item.getVolume_name());
				// The long record is narrowed to int, keeping only the low 32 bits, so 2147483648
				// would become -2147483648.
				history.setRead_progress((int) item.getRecord());
				datas.add(history);
			}

		}
		return datas;
	}

	public String getChapter_id() {
		return chapter_id;
	}

	public String getChapter_name() {
		return chapter_name;
	}

	public String getCover() {
		return cover;
	}

	public String getLnovel_id() {
		return lnovel_id;
	}

	public String getNovel_name() {
		return novel_name;
	}

	public long getRecord() {
		return record;
	}

	public long getTotal_num() {
		return total_num;
	}

	public int getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getViewing_time() {
		return viewing_time;
	}

	public String getVolume_id() {
		return volume_id;
	}

	public String getVolume_name() {
		return volume_name;
	}

	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	public void setChapter_name(String chapter_name) {
		this.chapter_name = chapter_name;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setLnovel_id(String lnovel_id) {
		this.lnovel_id = lnovel_id;
	}

	public void setNovel_name(String novel_name) {
		this.novel_name = novel_name;
	}

	public void setRecord(long record) {
		this.record = record;
	}

	public void setTotal_num(long total_num) {
		this.total_num = total_num;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setViewing_time(String viewing_time) {
		this.viewing_time = viewing_time;
	}

	public void setVolume_id(String volume_id) {
		this.volume_id = volume_id;
	}

	public void setVolume_name(String volume_name) {
		this.volume_name = volume_name;
	}

}
