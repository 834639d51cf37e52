package com.drameto.manhua.protocol;

import android.content.Context;

import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;

/**
 * A user centre request: HttpUrlTypeUserCenterProtocol with the ProtocolRequest calls.
 */
public class UserCenterRequest extends HttpUrlTypeUserCenterProtocol implements ProtocolRequest {

	public UserCenterRequest(Context context, URL_ENUM type) {
		super(context, type);
	}
}
