/*
 * Comic content requests such as recommend, latest, classify, filter, rank, search, chapter pages
 * and reading suggestions use GET, and any other enum uses POST. Most GET results are accepted as
 * they come, but batch update and the two plain searches still need code 0. The chapter-page
 * endpoint also gets its own cache time.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.orderjson.OrderJSONObject;

public class HttpUrlTypeCartoonProtocol extends DMBaseProtocol {

	public HttpUrlTypeCartoonProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext, mEnum);
	}

	@Override
	public METHOD getProtocolMethod() {

		METHOD m = METHOD.POST;
		// The cases fall through to one assignment, so every label listed, including those after
		// the blank lines, is GET.
		switch (getURLEnum()) {

		case HttpUrlTypeCartoonRecommend:
		case HttpUrlTypeCartoonLatest:
		case HttpUrlTypeCartoonClassify:
		case HttpUrlTypeCartoonInstruction:
		case HttpUrlTypeCartoonbatchUpdate:

		case HttpUrlTypeCartoonFilterOption:
		case HttpUrlTypeCartoonFilterResult:
		case HttpUrlTypeCartoonRankOption:
		case HttpUrlTypeCartoonRankResult:
		case HttpUrlTypeCartoonAboutContent:
		case HttpUrlTypeComicFuzzySearch:
		case HttpUrlTypeComicSearch:
		case HttpUrlTypeComicSearchHot:
		case HttpUrlTypeChapPages:

		case HttpUrlTypeReadRecommand:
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
		// This list is not the same as the GET list. HttpUrlTypeCartoonbatchUpdate,
		// HttpUrlTypeComicFuzzySearch and HttpUrlTypeComicSearch are GET but reach the base code
		// check, while HttpUrlTypeComicSearchHot is accepted without it.
		switch (getURLEnum()) {

		case HttpUrlTypeCartoonRecommend:
		case HttpUrlTypeCartoonLatest:
		case HttpUrlTypeCartoonClassify:
		case HttpUrlTypeCartoonInstruction:
		case HttpUrlTypeComicSearchHot:

		case HttpUrlTypeCartoonFilterOption:
		case HttpUrlTypeCartoonFilterResult:
		case HttpUrlTypeCartoonRankOption:
		case HttpUrlTypeCartoonRankResult:
		case HttpUrlTypeCartoonAboutContent:

		case HttpUrlTypeChapPages:

		case HttpUrlTypeReadRecommand:

			isCorrect = true;
			break;

		case HttpUrlTypeCartoonbatchUpdate:

			isCorrect = super.isResultCorrect(result);

			break;

		default:
			isCorrect = super.isResultCorrect(result);

		}

		return isCorrect;
	}

	@Override
	public long getCacheAvaliableTime() {
		// Only HttpUrlTypeChapPages changes the base value, to 5 * 60 = 300 in whatever unit the
		// base method uses; every other enum keeps the inherited time.
		long time = super.getCacheAvaliableTime();

		switch (getURLEnum()) {
		case HttpUrlTypeChapPages:
			time = 5 * 60;
			break;
		default:
			break;
		}

		return time;
	}
}
