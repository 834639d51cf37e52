package com.drameto.manhua.protocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.HttpUrlTypeNewsProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;

/**
 * The news category request: HttpUrlTypeNewsProtocol with the ProtocolRequest calls.
 */
public class ClassifyRequest extends HttpUrlTypeNewsProtocol implements ProtocolRequest {

	public ClassifyRequest(Context context, URL_ENUM type) {
		super(context, type);
	}
}
