package com.obvenix.adlib.net;

/**
 * The outcome of one {@link HttpClient} request, handed to its listener on the main thread.
 */
public class NetResponse {
    public int requestCode;
    public Object data;
    public ErrorInfo error;

    public static class ErrorInfo {
        public int code;
        public String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public interface ResponseListener {
        void onResult(Object response);

        void onError(Object response);
    }
}
