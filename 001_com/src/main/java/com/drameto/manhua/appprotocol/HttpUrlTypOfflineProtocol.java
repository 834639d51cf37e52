/*
 * Reading-progress requests: submit and pull use GET, and delete uses POST. Only the pull result
 * is accepted without the code check, and no extra parameters are sent.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;

public class HttpUrlTypOfflineProtocol extends DMBaseProtocol {

	public HttpUrlTypOfflineProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);

	}

	@Override
	public METHOD getProtocolMethod() {
		METHOD mMethod = METHOD.POST;

		// Submit is sent as GET like pull, yet further down it still needs code 0; an enum with no
		// case here stays POST.
		switch (getURLEnum()) {
		case HttpUrlTypeSubmitReadProgress:
		case HttpUrlTypePullReadProgress:
			mMethod = METHOD.GET;
			break;

		case HttpUrlTypeDelReadCord:
			mMethod = METHOD.POST;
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

		// Only HttpUrlTypePullReadProgress skips the check; submit, delete and any other enum all
		// end in the same base code-0 test.
		switch (getURLEnum()) {

		case HttpUrlTypeSubmitReadProgress:
			isCorrect = super.isResultCorrect(result);
			break;
		case HttpUrlTypePullReadProgress:
			isCorrect = true;
			break;
		case HttpUrlTypeDelReadCord:
			isCorrect = super.isResultCorrect(result);
			break;
		default:
			isCorrect = super.isResultCorrect(result);
		}

		return isCorrect;
	}

}
