package com.drameto.manhua.protocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.HttpUrlTypeNovelProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;

/**
 * A novel request (recommend, chapter list): HttpUrlTypeNovelProtocol with the ProtocolRequest calls.
 */
public class NovelChapterListRequest extends HttpUrlTypeNovelProtocol implements ProtocolRequest {

	public NovelChapterListRequest(Context context, URL_ENUM type) {
		super(context, type);
	}
}
