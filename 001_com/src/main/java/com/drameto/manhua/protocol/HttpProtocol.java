package com.drameto.manhua.protocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.HttpUrlTypeNewCommentProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;

/**
 * A comment request (report, ...): HttpUrlTypeNewCommentProtocol with the ProtocolRequest calls.
 */
public class HttpProtocol extends HttpUrlTypeNewCommentProtocol implements ProtocolRequest {

	public HttpProtocol(Context context, URL_ENUM type) {
		super(context, type);
	}
}
