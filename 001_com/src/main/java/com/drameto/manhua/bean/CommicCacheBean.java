package com.drameto.manhua.bean;


public class CommicCacheBean extends BaseBean {
	private String commic_info;

	public String getCommic_info() {
		return this.commic_info;
	}

}
