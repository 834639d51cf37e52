/*
 * Interaction requests: the getter and the voice index use GET and accept any result, while the
 * submitter and praise use POST and need code 0 from the base check. It adds no extra parameters.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;

public class HttpUrlTypInteractionProtocol extends DMBaseProtocol {

	public HttpUrlTypInteractionProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);
	}

	@Override
	public METHOD getProtocolMethod() {

		METHOD m = METHOD.POST;

		// Any enum that has no case here keeps the POST default.
		switch (getURLEnum()) {
		case HttpUrlTypeInteractionGetter:
		case HttpUrlTypeCartoonIndexVoice:
			m = METHOD.GET;
			break;

		case HttpUrlTypeInteractionSubmiter:
		case HttpUrlTypeInteractionPraise:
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
		// The two GET endpoints skip the code check, so any response, even a non-JSON one, is
		// treated as correct.
		switch (getURLEnum()) {
		case HttpUrlTypeInteractionGetter:
		case HttpUrlTypeCartoonIndexVoice:
			isCorrect = true;
			break;
		case HttpUrlTypeInteractionSubmiter:
		case HttpUrlTypeInteractionPraise:
		default:
			isCorrect = super.isResultCorrect(result);
		}
		return isCorrect;
	}

}
