/*
 * Older comment requests: list, detail, amount, praise and the user's own comments use GET, and
 * submit uses POST. List, detail and own comments are accepted as they come, while amount, praise
 * and submit need code 0.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;

public class HttpUrlTypeElderCommentProtocol extends DMBaseProtocol {

	public HttpUrlTypeElderCommentProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);
	}

	@Override
	public METHOD getProtocolMethod() {

		METHOD m = METHOD.POST;

		// Praise is sent as GET here, not POST, and enums not listed fall back to POST.
		switch (getURLEnum()) {
		case HttpUrlTypeElderCommentCommentList:
		case HttpUrlTypeElderCommentCommentDetail:
		case HttpUrlTypeElderCommentCommentAmount:
		case HttpUrlTypeElderCommentCommentPraise:
		case HttpUrlTypeUserMineCommentElder:
			m = METHOD.GET;
			break;
		case HttpUrlTypeElderCommentCommentSubmit:
			m = METHOD.POST;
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
		// Amount and praise are GET but are still checked, so the list here is narrower than the
		// GET list above.
		switch (getURLEnum()) {
		case HttpUrlTypeElderCommentCommentList:
		case HttpUrlTypeElderCommentCommentDetail:
		case HttpUrlTypeUserMineCommentElder:
			isCorrect = true;
			break;
		case HttpUrlTypeElderCommentCommentAmount:
		case HttpUrlTypeElderCommentCommentPraise:
		case HttpUrlTypeElderCommentCommentSubmit:
		default:
			isCorrect = super.isResultCorrect(result);
		}
		return isCorrect;
	}

}
