package com.drameto.manhua.interaction;

import android.os.Bundle;

/**
 * Reader viewpoints ("voices") of a work: posting one and praising one. The caller gets
 * onComplete / onFailed with the params it posted.
 */
public interface InteractionsImpleable {

	interface OnPostInteractionComplete {
		void onComplete(Bundle params);

		void onFailed(Bundle params);
	}

	/** Posts a viewpoint (params: type, sub_type, third_type, uid, content, page). */
	void postInteractoin(OnPostInteractionComplete listener, Bundle params);

	/** Praises a viewpoint (params: vote_id, sub_type). */
	void postPraise(OnPostInteractionComplete listener, Bundle params);

	/** Which page's viewpoints a screen is about: work type, work id, chapter id, page. */
	class UsageData implements java.io.Serializable {
		private String type;
		private String sub_type;
		private String third_type;
		private String page;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getSub_type() {
			return sub_type;
		}

		public void setSub_type(String sub_type) {
			this.sub_type = sub_type;
		}

		public String getThird_type() {
			return third_type;
		}

		public void setThird_type(String third_type) {
			this.third_type = third_type;
		}

		public String getPage() {
			return page;
		}

		public void setPage(String page) {
			this.page = page;
		}
	}
}
