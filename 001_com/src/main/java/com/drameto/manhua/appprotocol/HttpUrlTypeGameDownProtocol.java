/*
 * Picks the HTTP method and the result check for game requests by switching on the URL enum given
 * at construction and read back through getURLEnum(). Seven list, detail and bag types use GET and
 * accept any result. Every other type, including the gift-claim and push-number ones, uses POST
 * and defers to the parent's result check.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.orderjson.OrderJSONObject;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

public class HttpUrlTypeGameDownProtocol extends DMBaseProtocol {

	public HttpUrlTypeGameDownProtocol(Context mContext, URLPathMaker.URL_ENUM mEnum) {
		super(mContext, mEnum);
	}
	

	@Override
	public OrderJSONObject getExternalParams() {
		return null;
	}

	@Override
	public JSONBaseProtocol.METHOD getProtocolMethod() {
		// POST is the starting value, so URL types not listed below also end up as POST.
		JSONBaseProtocol.METHOD m = JSONBaseProtocol.METHOD.POST;
		switch (getURLEnum()) {
		case HttpUrlTypeGameList://游戏列表
		case HttpUrlTypeGameMainList://精品游戏
		case HttpUrlTypeGameDetails://游戏详情
		case HttpUrlTypeGameAllBagList://全部礼包
		case HttpUrlTypeGameGetBagList://游戏礼包列表
		case HttpUrlTypeGameBagDetails://游戏礼包详情
		case HttpUrlTypeGameBagDetailsStatus://礼包状态
			m = JSONBaseProtocol.METHOD.GET;
			break;

		case HttpUrlTypeGetGameBag://领取礼包
		case HttpUrlTypePushNumber://推荐数据
			m = JSONBaseProtocol.METHOD.POST;
			break;
		default:
			break;
		}
		return m;
	}

	@Override
	public boolean isResultCorrect(Object result) {
		boolean is = false;
		switch (getURLEnum()) {
		// These GET types count as correct whatever the result holds; nothing in it is checked.
		case HttpUrlTypeGameList:
		case HttpUrlTypeGameMainList:
		case HttpUrlTypeGameDetails:
		case HttpUrlTypeGameAllBagList:
		case HttpUrlTypeGameGetBagList:
		case HttpUrlTypeGameBagDetails:
		case HttpUrlTypeGameBagDetailsStatus:
			is = true;
			break;

		case HttpUrlTypeGetGameBag:
		case HttpUrlTypePushNumber:
			is = super.isResultCorrect(result);
			break;
        default:
            is = super.isResultCorrect(result);
            break;
		}
		return is;

	}

}
