package com.drameto.manhua.ui.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of OrderApi.getMemberRechargeInfo: the member (data.data) with its VIP state, the products
 * on offer and the VIP comics shown under them.
 */
public class MemberRechargeBean {

	public Integer errno;
	public String errmsg;
	public Data data;

	public static class Data {
		public UserInfo data;
	}

	public static class UserInfo {
		public String uid;
		public String nickname;
		public String photo;
		/** 5: the VIP quiz is passed */
		public Integer userLevel;
		public UserFeeInfo userFeeInfo;
		public List<PayProductsListData> payProductsList;
		public List<PayComicListData> payComicList;
	}

	public static class UserFeeInfo {
		/** 0: no VIP, 1: VIP */
		public Integer m_cate;
		/** end of the VIP time, in seconds */
		public Long m_period;
	}

	public static class PayProductsListData {
		public String id;
		public String title;
		/** price in cents */
		public Integer amount;
		/** the original price, as shown */
		public String con;
		public Integer is_recommend;
		public ArrayList<Integer> pay_type_list;
		/** selected on the screen; not sent by the server */
		public Boolean check;
	}

	public static class PayComicListData {
		public String comicId;
		public String name;
		public String cover;
	}
}
