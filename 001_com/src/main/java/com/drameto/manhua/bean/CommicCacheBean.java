package com.drameto.manhua.bean;


/**
 * A comic's description JSON kept for offline use.
 */
public class CommicCacheBean extends BaseBean {
	private String commic_id;
	private String commic_info;

	public String getCommic_info() {
		return this.commic_info;
	}

	public String getCommic_id() {
		return this.commic_id;
	}

	public void setCommic_id(String commic_id) {
		this.commic_id = commic_id;
	}

	public void setCommic_info(String commic_info) {
		this.commic_info = commic_info;
	}
}
