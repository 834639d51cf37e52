package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands the answer of an OrderApi request to its listener on the main thread: the body of a 2xx
 * answer to onSuccess, else the message and the HTTP status (-1 when no answer came) to onFailure.
 */
public class RequestTask {

	public interface ResponseListener {
		void onSuccess(String data);

		void onFailure(String msg, int status);
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Context context;
	private final ResponseListener listener;

	public RequestTask(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public Context getContext() {
		return context;
	}

	void success(final String data) {
		MAIN.post(() -> listener.onSuccess(data));
	}

	void failure(final String msg, final int status) {
		MAIN.post(() -> listener.onFailure(msg, status));
	}
}
