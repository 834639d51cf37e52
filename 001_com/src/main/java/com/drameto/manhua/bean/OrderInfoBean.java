package com.drameto.manhua.bean;

/**
 * Answer of OrderApi.getOrderInfo: the order and whether it is paid (status 1).
 */
public class OrderInfoBean {

	public Integer errno;
	public String errmsg;
	public Data data;

	public static class Data {
		public OrderInfo orderInfo;
	}

	public static class OrderInfo {
		public String sn;
		/** 1: paid */
		public Integer status;
		/** seconds of VIP time the order gave; the tip is shown when above 0 */
		public Integer sec_nums;
		public String pay_success_tip;
	}
}
