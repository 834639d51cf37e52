package com.drameto.manhua.bean;

import java.util.List;

/**
 * Answer of OrderApi.getPayOrderList: errno 0 and a page of the member's orders.
 */
public class PayOrderListBean {

	public Integer errno;
	public String errmsg;
	public Data data;

	public static class Data {
		public List<PayOrderData> list;
	}

	public static class PayOrderData {
		public String sn;
		public String title;
		/** start and end of the bought VIP time, in seconds */
		public String s_time;
		public String e_time;
		/** 1 WeChat, 2 Alipay, 3 iOS */
		public Integer pay_type;
	}
}
