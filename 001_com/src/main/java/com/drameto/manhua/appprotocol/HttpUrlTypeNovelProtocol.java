/*
 * Novel requests: the eleven listed endpoints, covering recent updates, recommendations, classify
 * and its filters and search, descriptions, chapter lists, rankings and book lists, all use GET
 * and are accepted without a code check. Any other enum is sent as POST and must return a
 * JSONObject with code 0 or no code.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

public class HttpUrlTypeNovelProtocol extends DMBaseProtocol {

	public HttpUrlTypeNovelProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);
	}

	@Override
	public OrderJSONObject getExternalParams() {
		return null;
	}

	@Override
	public JSONBaseProtocol.METHOD getProtocolMethod() {
		JSONBaseProtocol.METHOD mMethod = JSONBaseProtocol.METHOD.POST;

		// The GET list here is the same as the accepted list in isResultCorrect; an endpoint added
		// to only one of them would get a method and a check that don't match.
		switch (getURLEnum()) {
		case HttpUrlTypeNovelRecentUpdate:
		case HttpUrlTypeNovelRecommand:
		case HttpUrlTypeNovelClassify:
		case HttpUrlTypeNovelClassifyFilters:
		case HttpUrlTypeNovelClassifySearch:
		case HttpUrlTypeNovelInstruction:
		case HttpUrlTypeNovelChapterList:
		case HttpUrlTypeNovelRankClassify:
		case HttpUrlTypeNovelRankSearch:
		case HttpUrlTypeNovelBookList:
		case HttpUrlTypeNovelBookDescriptin:
			mMethod = JSONBaseProtocol.METHOD.GET;
			break;
		}

		return mMethod;
	}

	@Override
	public boolean isResultCorrect(Object result) {
		boolean isCorrect = false;

		// Every GET endpoint above is accepted as correct whatever it returns; only an enum
		// outside the list reaches the base code check.
		switch (getURLEnum()) {
		case HttpUrlTypeNovelRecentUpdate:
		case HttpUrlTypeNovelRecommand:
		case HttpUrlTypeNovelClassify:
		case HttpUrlTypeNovelClassifyFilters:
		case HttpUrlTypeNovelClassifySearch:
		case HttpUrlTypeNovelInstruction:
		case HttpUrlTypeNovelChapterList:
		case HttpUrlTypeNovelRankClassify:
		case HttpUrlTypeNovelRankSearch:
		case HttpUrlTypeNovelBookList:
		case HttpUrlTypeNovelBookDescriptin:

			isCorrect = true;
			break;
		default:
			isCorrect = super.isResultCorrect(result);
		}

		return isCorrect;

	}
}
