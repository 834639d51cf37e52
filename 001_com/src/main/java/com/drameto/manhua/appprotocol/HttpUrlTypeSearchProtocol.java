/*
 * Comic search requests: fuzzy search, search and hot search use GET and are all accepted without
 * a code check. Any other enum uses POST and needs code 0. No extra parameters are sent.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;

public class HttpUrlTypeSearchProtocol extends DMBaseProtocol {

	public HttpUrlTypeSearchProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);
	}

	@Override
	public METHOD getProtocolMethod() {

		METHOD m = METHOD.POST;

		// Every label falls through to the single GET assignment, and any enum not listed stays
		// POST.
		switch (getURLEnum()) {

		case HttpUrlTypeComicFuzzySearch:
		case HttpUrlTypeComicSearch:
		case HttpUrlTypeComicSearchHot:

			m = METHOD.GET;
			break;
		}

		return m;

	}

	@Override
	public OrderJSONObject getExternalParams() {
		return null;
	}

	@Override
	public boolean isResultCorrect(Object result) {

		boolean isCorrect = false;

		// Unlike the comic protocol, which code-checks the fuzzy and plain searches, this class
		// accepts all three without a check.
		switch (getURLEnum()) {

		case HttpUrlTypeComicFuzzySearch:
		case HttpUrlTypeComicSearch:
		case HttpUrlTypeComicSearchHot:

			isCorrect = true;
			break;

		default:
			isCorrect = super.isResultCorrect(result);
		}

		return isCorrect;
	}

}
