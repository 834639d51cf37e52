/*
 * Base for JSON request protocols whose URL is built by URLPathMaker from an URL_ENUM plus
 * optional path parameters. Subclasses switch on getURLEnum() to pick the HTTP method and to
 * decide when to skip this class's result check.
 */
package com.drameto.manhua.appprotocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DMBaseProtocol extends JSONBaseProtocol {

	public DMBaseProtocol(Context mContext, URL_ENUM mEnum) {
		super(mContext);
		mURLEnum = mEnum;
	}

	private URL_ENUM mURLEnum;
	private String[] pathParam;

	/**
	 * The parameters are only stored here and are read each time getDefaultURL runs, so they must
	 * be set before the URL is asked for; until then the array is null.
	 */
	public void setPathParam(String... param) {
		this.pathParam = param;
	}

	@Override
	public boolean isResultCorrect(Object result) {
		boolean isCorrect = false;
		if (result instanceof JSONObject) {
			JSONObject mJSONObject = (JSONObject) result;
			// optInt gives 0 when "code" is missing, so a JSONObject with no code counts as
			// correct; a JSONArray or any other type is always false.
			int state = mJSONObject.optInt("code");
			isCorrect = state == 0;
		} else if (result instanceof JSONArray) {
		}
		return isCorrect;
	}

	@Override
	public String getDefaultURL() {

		return URLPathMaker.get_url(getURLEnum(), pathParam);
	}

	public URL_ENUM getURLEnum() {
		return mURLEnum;
	}

	public void setURLEnum(URL_ENUM mURLEnum) {
		this.mURLEnum = mURLEnum;
	}

}
