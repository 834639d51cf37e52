package com.drameto.manhua.protocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;

/**
 * The comic description request: HttpUrlTypeCartoonProtocol with the ProtocolRequest calls.
 */
public class CartoonInstructionRequest extends HttpUrlTypeCartoonProtocol implements ProtocolRequest {

	public CartoonInstructionRequest(Context context, URL_ENUM type) {
		super(context, type);
	}
}
