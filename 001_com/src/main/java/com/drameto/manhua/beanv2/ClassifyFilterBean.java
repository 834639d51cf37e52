package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

import java.util.List;

/** One row of filter tags (e.g. "题材", "地区"): its title and its tags. */
public class ClassifyFilterBean extends BaseBean {

	private String title;
	private List<ClassifyFilterItem> items;

	public String getTitle() {
		return title;
	}

	public List<ClassifyFilterItem> getItems() {
		return items;
	}

	/** One filter tag; status marks the tag chosen in its row. */
	public static class ClassifyFilterItem extends BaseBean {

		public enum FILTER_STATUS {
			NONE, SELECTED
		}

		private int tag_id;
		private String tag_name;
		private FILTER_STATUS status = FILTER_STATUS.NONE;

		public ClassifyFilterItem() {
		}

		public ClassifyFilterItem(int tag_id, String tag_name) {
			this.tag_id = tag_id;
			this.tag_name = tag_name;
		}

		public int getTag_id() {
			return tag_id;
		}

		public void setTag_id(int tag_id) {
			this.tag_id = tag_id;
		}

		public String getTag_name() {
			return tag_name;
		}

		public void setTag_name(String tag_name) {
			this.tag_name = tag_name;
		}

		public FILTER_STATUS getStatus() {
			return status;
		}

		public void setStatus(FILTER_STATUS status) {
			this.status = status;
		}
	}
}
