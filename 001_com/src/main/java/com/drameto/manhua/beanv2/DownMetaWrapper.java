/*
 * Bean holding a single int download task id, which reads 0 until setDownload_id is called.
 */
package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

/**
 * 记录下载任务的id
 *
 */
public class DownMetaWrapper extends BaseBean{
	private int download_id;//下载任务的id

	public int getDownload_id() {
		return download_id;
	}

	public void setDownload_id(int download_id) {
		this.download_id = download_id;
	}

	
}
