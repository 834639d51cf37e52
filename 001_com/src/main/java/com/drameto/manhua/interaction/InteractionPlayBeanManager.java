package com.drameto.manhua.interaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drameto.manhua.appprotocol.HttpUrlTypInteractionProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

import org.json.JSONArray;

/**
 * Loads the viewpoints of a page and plays them in the bubble, one every few seconds, round and
 * round, until paused.
 */
public class InteractionPlayBeanManager {

	public interface OnInteractionViewAttachedListener {
		void onAttach(String bookId, int size, int currentIndex);
	}

	private static final long PLAY_INTERVAL = 3000;

	private final Context context;
	private final InteractionViewsHelper viewsHelper;
	private final InteractionView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnInteractionViewAttachedListener attachedListener;
	private JSONArray viewpoints = new JSONArray();
	private int index;
	private boolean playing = true;

	private final Runnable playNext = new Runnable() {
		@Override
		public void run() {
			if (viewpoints.length() > 0) {
				view.show(viewsHelper.text(viewpoints.optJSONObject(index % viewpoints.length())));
				index++;
			}
			if (playing)
				handler.postDelayed(this, PLAY_INTERVAL);
		}
	};

	public InteractionPlayBeanManager(Context context, InteractionViewsHelper viewsHelper, InteractionView view) {
		this.context = context;
		this.viewsHelper = viewsHelper;
		this.view = view;
	}

	public void setOnInteractionViewAttachedListener(OnInteractionViewAttachedListener listener) {
		attachedListener = listener;
	}

	void load(final String comicId, String chapterId, int page) {
		HttpUrlTypInteractionProtocol protocol = new HttpUrlTypInteractionProtocol(context,
				URLPathMaker.URL_ENUM.HttpUrlTypeInteractionGetter);
		protocol.setPathParam(comicId, chapterId, String.valueOf(page));
		protocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				viewpoints = response instanceof JSONArray ? (JSONArray) response : new JSONArray();
				index = 0;
				if (attachedListener != null)
					attachedListener.onAttach(comicId, viewpoints.length(), index);
				handler.removeCallbacks(playNext);
				if (playing)
					handler.post(playNext);
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object response) {
			}
		});
	}

	public void resumePlay() {
		playing = true;
		handler.removeCallbacks(playNext);
		handler.post(playNext);
	}

	public void pausePlay() {
		playing = false;
		handler.removeCallbacks(playNext);
	}
}
