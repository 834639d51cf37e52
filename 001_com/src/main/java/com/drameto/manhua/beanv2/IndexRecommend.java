/*
 * Builds the home-page recommendation model from a JSON array of sections, each tagged with a
 * category_id. modelFromJSONArray looks up eleven fixed ids, "46" through "56", one per field, and
 * stores whatever getDataById converts for that id. Three of the sections become
 * RecommendSpecialItem with SpecialBrief data, and the rest become RecommendCommicItem with
 * CommicBrief data. A section absent from the array leaves its field null, so every getter may
 * return null.
 */
package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.List;

import org.json.JSONArray;

public class IndexRecommend extends BaseBean {
	/**
	 * A section whose items are SpecialBrief entries, together with its category id and title.
	 */
	public static class RecommendSpecialItem extends BaseBean {
		private String category_id;
		
		private List<SpecialBrief> data;
		
		private String title;
		
		public String getCategory_id() {
			return category_id;
		}
		
		public List<SpecialBrief> getData() {
			return data;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setCategory_id(String category_id) {
			this.category_id = category_id;
		}
		
		public void setData(List<SpecialBrief> data) {
			this.data = data;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
	}
	
	/**
	 * Same shape as RecommendSpecialItem, but its items are CommicBrief entries.
	 */
	public static class RecommendCommicItem extends BaseBean {
		private String category_id;
		
		/** 1. 每项图片列表*/
		private List<CommicBrief> data;
		
		private String title;
		
		public String getCategory_id() {
			return category_id;
		}
		
		public List<CommicBrief> getData() {
			return data;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setCategory_id(String category_id) {
			this.category_id = category_id;
		}
		
		public void setData(List<CommicBrief> data) {
			this.data = data;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
	}
	
	/**
	 * Each field below is set only by modelFromJSONArray from one category id, and stays null if
	 * that id is missing.
	 */
	private RecommendSpecialItem americaCommicEvents;
	
	private RecommendCommicItem guessLike;
	
	private RecommendCommicItem homeCommics;
	
	private RecommendCommicItem hotSerial;
	
	private RecommendSpecialItem hotSpecials;
	
	/** 1. 最新上架*/
	private RecommendCommicItem latestRelease;
	
	private RecommendCommicItem masterWorks;
	
	private RecommendCommicItem pictureRecommend;
	
	/** 1. 最近看过*/
	private RecommendCommicItem recentWatch;
	
	private RecommendSpecialItem stripCommicArea;
	
	/** 1. 我的更新*/
	private RecommendCommicItem subscribeUpdate;
	
	/**
	 * Scans the array from the start and converts the first object whose category_id text equals
	 * key, so a duplicate id later in the array is ignored. Objects without category_id are
	 * skipped, and null is returned when nothing matches.
	 */
	private static <T> T  getDataById(JSONArray dataArray, String key,
			Class<T> classOfT) {
		for (int i = 0; i < dataArray.length(); i++) {
			String categoryId =null;
					// Checking has first keeps categoryId null for entries without the key,
					// instead of the empty string that optString returns for a missing key.
					if(dataArray.optJSONObject(i).has("category_id"))
					categoryId = dataArray.optJSONObject(
							i).optString("category_id");
			if (categoryId != null) {
				// key must not be null, since equals is called on it.
				if (key.equals(categoryId)) {
					// The cast to T is unchecked at runtime.
					return (T) ObjectMaker.convert(
							dataArray.optJSONObject(i), classOfT);
				}
			}
	
		}
		return null;
	}
	
	/**
	 * Each setter call runs its own full scan, so the eleven lookups are independent and their
	 * order does not matter. For an empty array, every field stays null.
	 */
	public static IndexRecommend modelFromJSONArray(
			JSONArray dataArray) {
		IndexRecommend homeBean = new IndexRecommend();

		homeBean.setPictureRecommend(getDataById(dataArray, "46",
				RecommendCommicItem.class));

		homeBean.setRecentWatch(getDataById(dataArray, "47",
				RecommendCommicItem.class));

		// Ids 48, 53 and 55 are converted as RecommendSpecialItem; every other id uses
		// RecommendCommicItem.
		homeBean.setHotSpecials(getDataById(dataArray, "48",
				RecommendSpecialItem.class));

		homeBean.setSubscribeUpdate(getDataById(dataArray, "49",
				RecommendCommicItem.class));

		homeBean.setGuessLike(getDataById(dataArray, "50",
				RecommendCommicItem.class));

		homeBean.setMasterWorks(getDataById(dataArray, "51",
				RecommendCommicItem.class));

		homeBean.setHomeCommics(getDataById(dataArray, "52",
				RecommendCommicItem.class));

		homeBean.setAmericaCommicEvents(getDataById(dataArray, "53",

		RecommendSpecialItem.class));

		homeBean.setHotSerial(getDataById(dataArray, "54",
				RecommendCommicItem.class));

		homeBean.setStripCommicArea(getDataById(dataArray, "55",

		RecommendSpecialItem.class));

		homeBean.setLatestRelease(getDataById(dataArray, "56",
				RecommendCommicItem.class));
		return homeBean;
	}

	
	public RecommendSpecialItem getAmericaCommicEvents() {
		return americaCommicEvents;
	}
	
	public RecommendCommicItem getGuessLike() {
		return guessLike;
	}
	
	public RecommendCommicItem getHomeCommics() {
		return homeCommics;
	}
	
	public RecommendCommicItem getHotSerial() {
		return hotSerial;
	}
	
	public RecommendSpecialItem getHotSpecials() {
		return hotSpecials;
	}
	
	public RecommendCommicItem getLatestRelease() {
		return latestRelease;
	}
	
	public RecommendCommicItem getMasterWorks() {
		return masterWorks;
	}
	
	public RecommendCommicItem getPictureRecommend() {
		return pictureRecommend;
	}
	
	public RecommendCommicItem getRecentWatch() {
		return recentWatch;
	}
	
	public RecommendSpecialItem getStripCommicArea() {
		return stripCommicArea;
	}
	
	public RecommendCommicItem getSubscribeUpdate() {
		return subscribeUpdate;
	}
	
	public void setAmericaCommicEvents(
			RecommendSpecialItem americaCommicEvents) {
		this.americaCommicEvents = americaCommicEvents;
	}
	
	public void setGuessLike(RecommendCommicItem guessLike) {
		this.guessLike = guessLike;
	}
	
	public void setHomeCommics(RecommendCommicItem homeCommics) {
		this.homeCommics = homeCommics;
	}
	
	public void setHotSerial(RecommendCommicItem hotSerial) {
		this.hotSerial = hotSerial;
	}
	
	public void setHotSpecials(RecommendSpecialItem hotSpecials) {
		this.hotSpecials = hotSpecials;
	}
	
	public void setLatestRelease(RecommendCommicItem latestRelease) {
		this.latestRelease = latestRelease;
	}
	
	public void setMasterWorks(RecommendCommicItem masterWorks) {
		this.masterWorks = masterWorks;
	}
	
	public void setPictureRecommend(RecommendCommicItem pictureRecommend) {
		this.pictureRecommend = pictureRecommend;
	}
	
	public void setRecentWatch(RecommendCommicItem recentWatch) {
		this.recentWatch = recentWatch;
	}
	
	public void setStripCommicArea(
			RecommendSpecialItem stripCommicArea) {
		this.stripCommicArea = stripCommicArea;
	}
	
	public void setSubscribeUpdate(RecommendCommicItem subscribeUpdate) {
		this.subscribeUpdate = subscribeUpdate;
	}
}
