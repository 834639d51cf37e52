/*
 * Newer comment requests: the comment list, top list and the disable-send-message mark use GET and
 * are accepted without a code check. Submitting comments, production and works messages, and
 * reporting a comment use POST and must return code 0. It sends no extra parameters.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

public class HttpUrlTypeNewCommentProtocol extends DMBaseProtocol {

	public HttpUrlTypeNewCommentProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);
	}

	@Override
	public OrderJSONObject getExternalParams() {
		return null;
	}

	@Override
	public JSONBaseProtocol.METHOD getProtocolMethod() {

		JSONBaseProtocol.METHOD mMethod = JSONBaseProtocol.METHOD.POST;

		// Any enum not in either group keeps the POST default set just above.
		switch (getURLEnum()) {
		case HttpUrlTypeElderNewCommentCommentList:
		case HttpUrlTypeElderNewCommentTopList:
		case HttpUrlTypeCommentDisableSendMsgMark:
			mMethod = JSONBaseProtocol.METHOD.GET;
			break;

		case HttpUrlTypeElderNewCommentCommentSubmit:
		case HttpUrlTypeMessageProduction:
		case HttpUrlTypeMessageWorksComment:
		case HttpUrlReportCommentMessage:
			mMethod = JSONBaseProtocol.METHOD.POST;
			break;

		}

		return mMethod;
	}

	@Override
	public boolean isResultCorrect(Object result) {
		boolean isCorrect = false;

		// The second group has no statements of its own and falls through into default, so those
		// four endpoints and any other enum all go through super.isResultCorrect.
		switch (getURLEnum()) {
		case HttpUrlTypeElderNewCommentCommentList:
		case HttpUrlTypeElderNewCommentTopList:
		case HttpUrlTypeCommentDisableSendMsgMark:

			isCorrect = true;
			break;

		case HttpUrlTypeElderNewCommentCommentSubmit:
		case HttpUrlTypeMessageProduction:
		case HttpUrlTypeMessageWorksComment:
		case HttpUrlReportCommentMessage:

		default:
			isCorrect = super.isResultCorrect(result);
		}

		return isCorrect;
	}
}
