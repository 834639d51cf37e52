package com.drameto.manhua.interaction;

import android.content.Context;
import android.os.Bundle;

import com.drameto.manhua.appprotocol.HttpUrlTypInteractionProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

/** Comic viewpoints through the interaction server: post and praise. */
public class CartoonInteractionHelper implements InteractionsImpleable {

	private final Context context;

	public CartoonInteractionHelper(Context context) {
		this.context = context;
	}

	@Override
	public void postInteractoin(OnPostInteractionComplete listener, Bundle params) {
		post(URLPathMaker.URL_ENUM.HttpUrlTypeInteractionSubmiter, listener, params);
	}

	@Override
	public void postPraise(OnPostInteractionComplete listener, Bundle params) {
		post(URLPathMaker.URL_ENUM.HttpUrlTypeInteractionPraise, listener, params);
	}

	private void post(URLPathMaker.URL_ENUM urlEnum, final OnPostInteractionComplete listener, final Bundle params) {
		HttpUrlTypInteractionProtocol protocol = new HttpUrlTypInteractionProtocol(context, urlEnum);
		protocol.runProtocol(null, params, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				if (listener != null)
					listener.onComplete(params);
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object response) {
				if (listener != null)
					listener.onFailed(params);
			}
		});
	}
}
