/*
 * News requests: classify, headers, list, praise and flash use GET, and any other enum uses POST.
 * Classify, list and flash are accepted without a check, while headers and praise need code 0. No
 * extra parameters are sent.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;

public class HttpUrlTypeNewsProtocol extends DMBaseProtocol {

	public HttpUrlTypeNewsProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);
	}

	@Override
	public OrderJSONObject getExternalParams() {

		return null;
	}

	@Override
	public METHOD getProtocolMethod() {
		METHOD mMethod = METHOD.POST;

		// Praise is a GET here, and enums not listed stay POST.
		switch (getURLEnum()) {

		case HttpUrlTypeNewsClassify:
		case HttpUrlTypeNewsHeaders:
		case HttpUrlTypeNewsList:
		case HttpUrlTypeNewsPostPraise:
		case HttpUrlTypeNewsFlash:

			mMethod = METHOD.GET;
			break;
		}

		return mMethod;
	}

	@Override
	public boolean isResultCorrect(Object result) {
		boolean isCorrect = false;
		// Headers is fetched the same way as list but is still code-checked, since it falls into
		// default together with praise.
		switch (getURLEnum()) {
		case HttpUrlTypeNewsClassify:
		case HttpUrlTypeNewsList:
		case HttpUrlTypeNewsFlash:

			isCorrect = true;
			break;
			
		case HttpUrlTypeNewsHeaders:
		case HttpUrlTypeNewsPostPraise:
		default:

			isCorrect = super.isResultCorrect(result);
		}
		return isCorrect;
	}
}
