/*
 * Special-topic requests: the topic, classify, details, comment list, own comments, comment
 * amount, comment detail and praise endpoints use GET, and submitting a comment uses POST. Most
 * GET results are accepted as they come, but the comment amount, praise and comment submit need
 * code 0. No extra parameters are sent.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

public class HttpUrlTypeSpecialProtocol extends DMBaseProtocol {

	public HttpUrlTypeSpecialProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);
	}

	@Override
	public JSONBaseProtocol.METHOD getProtocolMethod() {
		JSONBaseProtocol.METHOD mMethod = JSONBaseProtocol.METHOD.POST;

		// HttpUrlTypeSpecialSubmitPraise is sent as GET, and enums not listed fall back to POST.
		switch (getURLEnum()) {

		case HttpUrlTypeCartoonSpecial:
		case HttpUrlTypeSpecialClassify:
		case HttpUrlTypeSpecialDetails:
		case HttpUrlTypeSpecialCommentList:
		case HttpUrlTypeSpecialMineComment:
		case HttpUrlTypeSpecialCommentAmount:
		case HttpUrlTypeSpecialCommentDetail:
		case HttpUrlTypeSpecialSubmitPraise:
			mMethod = JSONBaseProtocol.METHOD.GET;
			break;

		case HttpUrlTypeSpecialSubmitComment:
			mMethod = JSONBaseProtocol.METHOD.POST;
			break;

		}

		return mMethod;
	}

	@Override
	public OrderJSONObject getExternalParams() {
		return null;
	}

	@Override
	public boolean isResultCorrect(Object result) {
		boolean isCorrect = false;

		// Comment amount and submit praise are GET yet still code-checked; they fall into default
		// with the POST submit, so a response without code 0 counts as failed.
		switch (getURLEnum()) {

		case HttpUrlTypeCartoonSpecial:
		case HttpUrlTypeSpecialClassify:
		case HttpUrlTypeSpecialDetails:
		case HttpUrlTypeSpecialCommentList:
		case HttpUrlTypeSpecialMineComment:
		case HttpUrlTypeSpecialCommentDetail:
			isCorrect = true;
			break;
		case HttpUrlTypeSpecialCommentAmount:
		case HttpUrlTypeSpecialSubmitPraise:
		case HttpUrlTypeSpecialSubmitComment:
		default:
			isCorrect = super.isResultCorrect(result);
		}

		return isCorrect;
	}
}
