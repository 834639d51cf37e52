/*
 * Message-center requests: the reply, letter, chat and shield lists are fetched with GET and
 * accepted without a code check. Sending, deleting, marking read and unread, and opening or
 * closing the shield use POST and need code 0 from the base check. No extra parameters are added,
 * and getExternalParams returns null.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

public class HttpUrlTypeMessageCenterProtocol extends DMBaseProtocol {

	public HttpUrlTypeMessageCenterProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);
	}

	@Override
	public OrderJSONObject getExternalParams() {
		return null;
	}

	@Override
	public JSONBaseProtocol.METHOD getProtocolMethod() {
		JSONBaseProtocol.METHOD mMethod = JSONBaseProtocol.METHOD.POST;

		// The POST group only restates the default, so an enum missing from both groups is also
		// sent as POST.
		switch (getURLEnum()) {
		case HttpUrlTypeMessageReplyMyList:
		case HttpUrlTypeMessageLetterMyList:
		case HttpUrlTypeMessageMyChat:
		case HttpUrlTypeShieldListMessage:
			mMethod = JSONBaseProtocol.METHOD.GET;
			break;
		case HttpUrlTypePushMessageMyChat:
		case HttpUrlTypeDeleteMessageMyChat:
		case HttpUrlTypeAllReadMessageMyChat:
		case HttpUrlTypeAllReadReplyMessageMyChat:
		case HttpUrlTypeAllUmReadMessage:
		case HttpUrlTypeOpenShieldMessage:
		case HttpUrlTypeCloseShieldMessage:
			mMethod = JSONBaseProtocol.METHOD.POST;
			break;
		}

		return mMethod;
	}

	@Override
	public boolean isResultCorrect(Object result) {
		boolean isCorrect = false;

		// The read-type endpoints skip the check because their result is used as it comes. The
		// write-type ones fall through into default, which runs the base test: a JSONObject whose
		// "code" is 0 or missing passes, and anything else fails.
		switch (getURLEnum()) {
		case HttpUrlTypeMessageReplyMyList:
		case HttpUrlTypeMessageLetterMyList:
		case HttpUrlTypeMessageMyChat:
		case HttpUrlTypeShieldListMessage:

			isCorrect = true;
			break;
		case HttpUrlTypePushMessageMyChat:
		case HttpUrlTypeDeleteMessageMyChat:
		case HttpUrlTypeAllReadMessageMyChat:
		case HttpUrlTypeAllReadReplyMessageMyChat:
		case HttpUrlTypeAllUmReadMessage:
		case HttpUrlTypeOpenShieldMessage:
		case HttpUrlTypeCloseShieldMessage:
		default:
			isCorrect = super.isResultCorrect(result);
		}

		return isCorrect;
	}
}
