/*
 * Base class for JSON requests: a subclass supplies the URL, parameters, HTTP method and a result
 * check, and runProtocol drives each run. A run first builds the request parameters and an MD5 key
 * in prepareRequest, then asks the CacheDistributor whether to go on; it either finishes locally
 * or sends the request through the one static AsyncHttpClient. A single response handler per
 * instance passes each outcome to the listener fields and the observer set, writes valid responses
 * to the cache, and empties the observer set when a run ends. Observers must therefore be
 * registered again before each run.
 */
package com.drameto.manhua.protocolbase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.drameto.manhua.AppConfig;
import com.drameto.manhua.R;
import com.loopj.android.http.AsyncHttpClient;
import com.drameto.manhua.http.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.drameto.manhua.orderjson.OrderJSONObject;
import com.drameto.manhua.protocolbase.CacheDistributor.OnCacheGetSuccess;
import com.drameto.manhua.protocolbase.Connectivity.NetType;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog.STYLE;
import com.drameto.manhua.utils.MD5;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement the four abstract hooks; all the request state lives in instance fields, so
 * one instance runs one request at a time.
 */
public abstract class JSONBaseProtocol {

    public static final String TAG = "JSONBaseProtocol";
    /**
     * Static, so every protocol instance shares this client, its 60 * 1000 = 60,000 ms timeout,
     * and the user agent and proxy that executeProtocol sets on it.
     */
    private static AsyncHttpClient mAsyncHttpClient;

    static {
        // 生产环境
        mAsyncHttpClient = new AsyncHttpClient();

        // 设置统一的超时间
        mAsyncHttpClient.setTimeout(60 * 1000);
    }

    /**
     * Used for the HTTP calls, the connectivity check, the version lookup and the loading dialog;
     * it can be swapped through setContext.
     */
    private Context mContext;
    private CacheDistributor mCacheDistributor;

    /**
     * Rebuilt by getRequestParams on every run and read by executeProtocol, so it stays null until
     * runProtocol has called prepareRequest.
     */
    private RequestParams requestParams;
    private OnSuccessListener mOnSuccessListener;
    private OnLocalFetchScucessListener mOnLocalFetchScucessListener;
    private OnFailedListener mOnFailedListener;
    private OnRequestErrorListener mOnRequestErrorListener;
    private OnRequestStartListener mOnRequestStartListener;
    private OnRequestCancelListener mOnRequestCancelListener;
    private OnRequestFinishListener mOnRequestFinishListener;
    /**
     * Called on cancel and on every failure overload, never on success.
     */
    private OnRequestNoResultListener noResultListener;
    private OnProgressListener mOnProgressListener;
    private OnConnectInvListener mOnConnectInvListener;

    /**
     * Because this is a HashSet, adding the same observer twice keeps one entry; clearContext
     * empties it at the end of every run.
     */
    private Set<ProtocolStatusObserver> mStatusObservers = new HashSet<ProtocolStatusObserver>();

    /**
     * The extra Bundle from runProtocol. It is merged into both the request parameters and the
     * cache key, and genrateGetParamsSuffixStr also reads it.
     */
    private Bundle mExtParams;

    private CACHEOPR mCacheopr;

    /**
     * prepareRequest resets this to false and a network success sets it to true. The cache
     * callback checks it so cached data is not delivered after fresh network data has arrived.
     */
    private boolean mFlagIsWebRequestSuccess = false;

    /**
     * Used both to ignore a new run while a request is in flight and to cancel the current one.
     */
    protected RequestHandle mRequestHandle;

    /**
     * Created lazily once and reused for every run of this instance, so its callbacks always read
     * the current listener fields.
     */
    private JsonHttpResponseHandler mHttpResponseHandler;

    private Map<String, File> files;
    /**
     * MD5 of the URL plus the ordered parameters, computed in getRequestParams; each file entry is
     * left out of it.
     */
    private String params_key;

    private String mRequestTAG;

    public JSONBaseProtocol(Context context) {
        mContext = context;

        mCacheDistributor = new CacheDistributor(context);
    }

    public Context getContext() {
        return this.mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * May return null. Its entries are added to the request and to the cache key in the object's
     * own key iteration order.
     */
    public abstract OrderJSONObject getExternalParams();

    /**
     * The result is trimmed when used as the head of the cache key string, but executeProtocol
     * receives it untrimmed as the request URL.
     */
    public abstract String getDefaultURL();

    /**
     * Receives the parsed JSONObject or JSONArray. It decides between the success and failed
     * listeners and whether the response is cached.
     */
    public abstract boolean isResultCorrect(Object data);

    /**
     * If this returns neither GET nor POST, executeProtocol sends nothing and returns a null
     * handle.
     */
    public abstract JSONBaseProtocol.METHOD getProtocolMethod();

    /**
     * Used by every branch of executeProtocol except GET with an entity, whose client call is
     * given no headers.
     */
    public Header[] getRequestHeaders() {

        return new Header[0];

    }

    /**
     * A non-null entity makes executeProtocol send it in place of requestParams.
     */
    public HttpEntity getRequestEntity() {
        return null;
    }

    /**
     * 由外部指定缓存的可用时长
     *
     * @return 需要在外部指定得缓存时间，默认为 -1
     */
    public long getCacheAvaliableTime() {
        // Passed as is to the cache distributor's isGoOnProcess, which decides what -1 means.
        return -1;
    }

    /**
     * 子类可以覆写该方法，以设置post请求的编码集
     *
     * @return 默认情况下是 "UTF-8"
     */
    public String getPostContentType() {
        return "UTF-8";
    }

    private void getRequestParams() {
        RequestParams params = new RequestParams();

        StringBuilder nameValueBuffer = new StringBuilder();

        nameValueBuffer.append(getDefaultURL().trim());

        OrderJSONObject externalJsonParams = getExternalParams();

        String key, value;
        if (null != externalJsonParams) {

            Iterator<String> iterator = externalJsonParams.keys();
            while (iterator.hasNext()) {
                key = iterator.next();
                // optString turns any value into text, so numbers and booleans are sent as
                // strings.
                value = externalJsonParams.optString(key);
                params.put(key, value);
                nameValueBuffer.append("&").append(key).append("=")
                        .append(value);
            }
        }

        if (null != mExtParams) {
            Set<String> keySets = mExtParams.keySet();

            List<String> keyList = new ArrayList<String>(keySets);
            // The Bundle's keys are sorted so the same bundle always produces the same key string,
            // whatever order the Bundle iterates in.
            Collections.sort(keyList);
            for (int i = 0; i < keyList.size(); i++) {
                key = keyList.get(i);
                // Bundle.getString yields null for a value that is not a String, and StringBuilder
                // appends that as the text "null" in the key.
                value = mExtParams.getString(key);
                params.put(key, value);
                nameValueBuffer.append("&").append(key).append("=")
                        .append(value);
            }

        }

        if (null != files) {
            Set<String> keySets = files.keySet();
            for (String k : keySets) {
                try {
                    // A missing file throws FileNotFoundException; it is printed and skipped, and
                    // the request goes on without that file.
                    params.put(k, files.get(k));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // 对key进行md5编码
        setParams_key(MD5.MD5Encode(nameValueBuffer.toString()));

        requestParams = params;

    }


    /**
     * Every callback below ends by notifying the observers, and most then call clearContext. So an
     * observer hears the start of a run and one terminal event, and is then dropped.
     */
    private JsonHttpResponseHandler getHttpResponseHandler() {
        if (null == mHttpResponseHandler) {
            mHttpResponseHandler = new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    if (mOnRequestStartListener != null) {
                        mOnRequestStartListener.onStart();
                    }

                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverStart();

                    }
                }

                // Notifies the cancel listener, then the no-result listener, then the observers,
                // and only then clears the observer set.
                @Override
                public void onCancel() {
                    if (mOnRequestCancelListener != null) {
                        mOnRequestCancelListener.onCancel();
                    }

                    if (null != noResultListener) {
                        noResultListener.onNoResule();
                    }

                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverCancel();

                    }

                    clearContext();
                }

                // If the library delivers onFinish after onSuccess or onFailure, those have
                // already cleared the set, and this loop finds no observers.
                @Override
                public void onFinish() {

                    if (mOnRequestFinishListener != null) {
                        mOnRequestFinishListener.onFinish();
                    }

                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverFinish();

                    }
                    clearContext();
                }

                // Only observers hear about retries; no listener field exists for them.
                @Override
                public void onRetry(int retryNo) {
                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverRetry(retryNo);

                    }
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    if (mOnProgressListener != null) {
                        mOnProgressListener.onProgress(bytesWritten, totalSize);
                    }

                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverProgress(bytesWritten, totalSize);

                    }
                }

                // The success listener is called and the cache written only when the result is
                // correct and a success listener is set, so with no success listener a correct
                // response is not cached. Observers receive onObserverSuccess even when
                // isResultCorrect rejects the data.
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {

                    Log.d("JSONBaseProtocol", response.toString());
                    // Set before the result check, so even a rejected network response stops later
                    // cached data from reaching the local-fetch listener.
                    mFlagIsWebRequestSuccess = true;

                    boolean flagIsResultCorrect = isResultCorrect(response);

                    if (flagIsResultCorrect && mOnSuccessListener != null) {
                        mOnSuccessListener.onSuccess(response);

                        mCacheDistributor.writeCache(JSONBaseProtocol.this,
                                response.toString());
                    } else {
                        if (!flagIsResultCorrect && mOnFailedListener != null) {
                            mOnFailedListener.onFailed(response);
                        }

                    }
                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverSuccess();

                    }
                    clearContext();
                }

                // Reports the raw response text to the error listener. The Answers event records
                // logUrlStr, the status, headers, body and throwable; its try/catch keeps a
                // logging failure from escaping the callback.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    if (null != noResultListener) {
                        noResultListener.onNoResule();
                    }

                    if (mOnRequestErrorListener != null) {
                        mOnRequestErrorListener.onError(responseString);
                    }

                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverFailure();

                    }

                    // The observers are cleared before the analytics call, so a failure while
                    // logging cannot leave stale observers behind.
                    clearContext();

                    try {
                        Answers.getInstance().logCustom(new CustomEvent("JSONBaseProtocol.getHttpResponseHandler.onFailure1")
                                .putCustomAttribute("logUrlStr=", logUrlStr + "")
                                .putCustomAttribute("statusCode=", statusCode + "")
                                .putCustomAttribute("headers=", headers + "")
                                .putCustomAttribute("responseString=", responseString + "")
                                .putCustomAttribute("throwable", throwable + "")
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The same failure path as above, but the error listener receives the parsed
                // JSONObject body, which may be null.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {

                    if (null != noResultListener) {
                        noResultListener.onNoResule();
                    }
                    if (mOnRequestErrorListener != null) {
                        mOnRequestErrorListener.onError(errorResponse);
                    }

                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverFailure();

                    }

                    clearContext();

                    try {
                        Answers.getInstance().logCustom(new CustomEvent("JSONBaseProtocol.getHttpResponseHandler.onFailure2")
                                .putCustomAttribute("logUrlStr=", logUrlStr + "")
                                .putCustomAttribute("statusCode=", statusCode + "")
                                .putCustomAttribute("headers=", headers + "")
                                .putCustomAttribute("errorResponse=", errorResponse + "")
                                .putCustomAttribute("throwable", throwable + "")
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The same logic as the JSONObject overload: the array goes to the success
                // listener and the cache when correct, and to the failed listener otherwise.
                @SuppressWarnings({"deprecation", "unused"})
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONArray response) {

                    Log.d("JSONBaseProtocol", response.toString());

                    mFlagIsWebRequestSuccess = true;

                    boolean flagIsResultCorrect = isResultCorrect(response);

                    if (flagIsResultCorrect && null != mOnSuccessListener) {

                        mOnSuccessListener.onSuccess(response);

                        mCacheDistributor.writeCache(JSONBaseProtocol.this,
                                response.toString());

                    } else {

                        if (!flagIsResultCorrect && null != mOnFailedListener) {
                            mOnFailedListener.onFailed(response);
                        }

                    }

                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverSuccess();

                    }

                    clearContext();
                }

                // The same failure path again, with the error listener receiving the JSONArray
                // body.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONArray errorResponse) {

                    if (null != noResultListener) {
                        noResultListener.onNoResule();
                    }
                    if (mOnRequestErrorListener != null) {
                        mOnRequestErrorListener.onError(errorResponse);
                    }

                    for (ProtocolStatusObserver observer : mStatusObservers) {

                        observer.onObserverFailure();

                    }

                    clearContext();

                    try {
                        Answers.getInstance().logCustom(new CustomEvent("JSONBaseProtocol.getHttpResponseHandler.onFailure3")
                                .putCustomAttribute("logUrlStr=", logUrlStr + "")
                                .putCustomAttribute("statusCode=", statusCode + "")
                                .putCustomAttribute("headers=", headers + "")
                                .putCustomAttribute("errorResponse=", errorResponse + "")
                                .putCustomAttribute("throwable", throwable + "")
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
        } // end null==mHttpResponseHandler

        return mHttpResponseHandler;
    }

    public enum JSON_TYPE {
        OBJECT, ARRAY
    }

    public enum METHOD {
        GET, POST
    }

    /**
     * data is the network JSONObject or JSONArray that passed isResultCorrect.
     */
    public interface OnSuccessListener {
        void onSuccess(Object data);
    }

    /**
     * data is what JsonHelper.parseResponse made of the cached text.
     */
    public interface OnLocalFetchScucessListener {
        void onSuccess(Object data);
    }

    /**
     * Called only when isResultCorrect rejects a successful network response.
     */
    public interface OnFailedListener {
        void onFailed(Object data);
    }

    /**
     * data is a String, JSONObject or JSONArray, depending on which onFailure overload fired.
     */
    public interface OnRequestErrorListener {
        void onError(Object data);
    }

    public interface OnProgressListener {
        void onProgress(long bytesWritten, long totalSize);
    }

    public interface OnRequestStartListener {
        void onStart();
    }

    public interface OnRequestCancelListener {
        void onCancel();
    }

    public interface OnRequestFinishListener {
        void onFinish();
    }

    /**
     * Fired on cancel and on failure, never on success.
     */
    public interface OnRequestNoResultListener {
        void onNoResule();
    }

    /**
     * Called with NetType.NONE before a request; it only notifies and does not stop the request.
     */
    public interface OnConnectInvListener {
        void onInvalid(NetType type);
    }

    /**
     * The shorter overloads chain down with null for the request key, Bundle and files, and
     * CACHEOPR.NONE for the cache operation.
     */
    public void runProtocol(OnSuccessListener listener,
                            OnFailedListener errorListener) {
        runProtocol(null, listener, errorListener);
    }

    public void runProtocol(String requestkey, OnSuccessListener listener,
                            OnFailedListener errorListener) {

        runProtocol(requestkey, null, listener, errorListener);

    }

    public void runProtocol(String requestkey, Bundle extPBag,
                            OnSuccessListener listener, OnFailedListener errorListener) {

        runProtocol(requestkey, extPBag, CACHEOPR.NONE, listener, errorListener);

    }

    /**
     * 运行协议框架
     *
     * @param requestkey    请求的标识
     * @param extPBag       外部的补充参数
     * @param OPR           需要进行的操作
     * @param listener      成功的监听
     * @param errorListener 失败的监听
     */
    public void runProtocol(String requestkey, Bundle extPBag, CACHEOPR OPR,
                            OnSuccessListener listener, OnFailedListener errorListener) {
        runProtocol(requestkey, extPBag, null, OPR, listener, errorListener);
    }

    /**
     * The full entry point. It stores the run's state, builds the parameters, consults the cache,
     * then either finishes locally or sends the request.
     */
    public void runProtocol(String requestkey, Bundle extPBag, Map<String, File> files, CACHEOPR OPR,
                            OnSuccessListener listener, OnFailedListener errorListener) {

        // 如果当前存在正在进行的请求则忽略操作
        if (null != mRequestHandle && !mRequestHandle.isFinished()
                && !mRequestHandle.isCancelled()) {
            return;
        }

        this.mExtParams = extPBag;
        this.files = files;
        this.mCacheopr = OPR;
        // These overwrite whatever setOnSuccessListener or setOnFailedListener set earlier, even
        // with null.
        this.mOnSuccessListener = listener;
        this.mOnFailedListener = errorListener;
        mRequestTAG = requestkey;

        prepareRequest();

        // 根据需要请求的策略进行相应的操作
        boolean isGoOnProcess = cacheOpration();

        // 不与网络进行交互
        if (!isGoOnProcess) {

            // In the cache-only path, observers get onObserverFinish without any onObserverStart.
            for (ProtocolStatusObserver observer : mStatusObservers) {

                observer.onObserverFinish();

            }

            if (null != mOnRequestFinishListener) {
                mOnRequestFinishListener.onFinish();
            }

            clearContext();

        } else {

            // Keeps the handle for the in-flight check and for cancelRequest.
            mRequestHandle = executeProtocol(mAsyncHttpClient, getDefaultURL(),
                    getRequestHeaders(), getRequestEntity(),
                    getHttpResponseHandler());

        }

    }

    /**
     * Public, so subclasses can override it. It takes the method from getProtocolMethod and sends
     * either the entity or requestParams. Each call also resets the shared client's user agent and
     * proxy.
     */
    public RequestHandle executeProtocol(AsyncHttpClient client, String URL,
                                         Header[] headers, HttpEntity entity,
                                         ResponseHandlerInterface responseHandler) {

        RequestHandle requestHandle = null;

        try {
            // 设置UA请求标签
            client.setUserAgent(System.getProperty("http.agent"));
            // 使用JVM的代理设置(http.proxyHost/http.proxyPort)
            if (System.getProperty("http.proxyHost") != null) {
                // Integer.getInteger reads the http.proxyPort system property and falls back to
                // port 80 when it is absent or not a number.
                client.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (entity != null) {

            if (getProtocolMethod() == JSONBaseProtocol.METHOD.GET) {


                try {
                    // Added to requestParams in both GET branches. Here the request sends the
                    // entity, so these values are not part of it.
                    requestParams.add("channel", "Android");
                    if (null != mContext) {

                        requestParams.add("version", AppConfig.APP_VERSION(mContext));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                requestHandle = client.get(getContext(), URL, entity, null,
                        responseHandler);

                Log.d(TAG, "get-----> " + URL + "  params = " + entity.toString());
                // Kept for the Answers events in the failure callbacks.
                logUrlStr = "get方法" + URL + "params" + entity.toString();

            } else if (getProtocolMethod() == JSONBaseProtocol.METHOD.POST) {

                requestHandle = client.post(getContext(), URL, headers, entity, null,
                        responseHandler);

                Log.d(TAG, "post------>" + URL + "  params = "
                        + entity.toString());

                logUrlStr = "post方法" + URL + "params" + entity.toString();

            }

        } else {

            if (getProtocolMethod() == JSONBaseProtocol.METHOD.GET) {

                try {

                    requestParams.add("channel", "Android");
                    if (null != mContext) {
                        requestParams.add("version", AppConfig.APP_VERSION(mContext));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only GET with no entity carries the "channel" and "version" values added just
                // above.
                requestHandle = client.get(getContext(), URL, headers, requestParams,
                        responseHandler);

                Log.d(TAG, "get-----> " + URL + "  params = "
                        + requestParams.toString());

                logUrlStr = "get方法" + URL + "params" + requestParams.toString();


            } else if (getProtocolMethod() == JSONBaseProtocol.METHOD.POST) {
                requestHandle = client.post(getContext(), URL, headers, requestParams, null,
                        responseHandler);

                Log.d(TAG, "post------>" + URL + "  params = "
                        + requestParams.toString());
                logUrlStr = "post方法" + URL + "params" + requestParams.toString();
            }


        }

        return requestHandle;
    }


    /**
     * 创建get方式的参数 <br/>
     * <ol>
     * <li>url?key1=value1&key2=value2...
     *
     * @return
     */
    public String genrateGetParamsSuffixStr() {

        StringBuilder getParams = new StringBuilder();

        if (null != mExtParams && mExtParams.size() > 0) {

            getParams.append("?");

            Set<String> keys = mExtParams.keySet();

            Iterator<String> iterator = keys.iterator();

            while (iterator.hasNext()) {

                String key = iterator.next();
                String value = mExtParams.getString(key);

                getParams.append(key).append("=").append(value)
                        .append(iterator.hasNext() ? "&" : "");

            } // end while

        }

        return getParams.toString();

    }

    /**
     * Runs before the cache check. The flag must be reset and the parameters and key rebuilt
     * first, because the cache distributor works on this instance.
     */
    private void prepareRequest() {

        Connectivity mConnectivity = Connectivity.getInstance(getContext());
        NetType curType = mConnectivity.getCurrentNetType();

        // With no network the listener is told, but the run still goes on to the cache check and
        // possibly the request.
        if (NetType.NONE == curType) {
            if (null != mOnConnectInvListener) {
                mOnConnectInvListener.onInvalid(curType);
            }

        }

        mFlagIsWebRequestSuccess = false;

        getRequestParams();

    }

    /**
     * Returns whether a network request is still needed. The callback delivers cached data only if
     * no network success has arrived; a parse error is printed and the data dropped.
     */
    private boolean cacheOpration() {

        boolean flagNeedRequest = mCacheDistributor.isGoOnProcess(this,
                mCacheopr, getCacheAvaliableTime(),
                new OnCacheGetSuccess() {

                    @Override
                    public void onSuccess(String resData) {
                        if (!mFlagIsWebRequestSuccess) {
                            try {

                                Object data = JsonHelper.parseResponse(resData);

                                if (null != mOnLocalFetchScucessListener) {
                                    mOnLocalFetchScucessListener.onSuccess(data);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

        return flagNeedRequest;

    }

    /**
     * Clears only the observers; the listener fields stay set for the next run.
     */
    private void clearContext() {
        mStatusObservers.clear();
    }

    /**
     * cancel(true) also interrupts the running request. The observers are notified and cleared
     * here, so if the handler's onCancel runs later it finds an empty set.
     */
    public void cancelRequest() {

        if (null != mRequestHandle) {
            mRequestHandle.cancel(true);
        }

        for (ProtocolStatusObserver observer : mStatusObservers) {
            observer.onObserverCancel();
        }

        clearContext();

    }

    /**
     * 通过该接口使得在协议开始时必定运行默认的Loading效果
     * <p/>
     * 未指定监听时，弹窗消失后取消请求执行
     *
     * @param sTyle    风格
     * @param content  初始加载中的标语
     * @param listener 回调事件，弹窗消失后的监听
     */
    public void enableDefaultLoading(STYLE sTyle, String content,
                                     OnDismissListener listener) {

        enableDefaultLoading(sTyle, content, listener, true);

    }

    /**
     * 通过该接口使得在协议开始时必定运行默认的Loading效果
     *
     * @param sTyle      风格
     * @param content    初始加载中的标语
     * @param listener   回调事件，弹窗消失后的监听；为空时消失后取消请求
     * @param cancelable loading是否可通过点击外部区域取消
     */
    public void enableDefaultLoading(STYLE sTyle, String content,
                                     OnDismissListener listener, boolean cancelable) {

        // With no listener given, dismissing the dialog cancels the request.
        if (null == listener) {
            listener = new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                    cancelRequest();

                }
            };
        }

        ProtocolDectorDialog mDialog = ProtocolDectorDialog.getDector(
                getContext(), sTyle, content, listener);

        mDialog.setCanceledOnTouchOutside(cancelable);

        // The dialog joins the observer set, which is cleared after every run, so call this before
        // each runProtocol.
        setStatusObservers(mDialog);

    }

    public void enableDefaultLoading(STYLE sTyle, String content) {
        enableDefaultLoading(sTyle, content, null);
    }

    /**
     * Uses the app's default loading text resource.
     */
    public void enableDefaultLoading(STYLE sTyle) {
        enableDefaultLoading(sTyle,
                getContext().getString(R.string.protocol_res_loading_def));
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.mOnSuccessListener = onSuccessListener;
    }

    public void setOnLocalFetchScucessListener(
            OnLocalFetchScucessListener onCacheGetListener) {
        this.mOnLocalFetchScucessListener = onCacheGetListener;
    }

    public void setOnFailedListener(OnFailedListener onErrorListener) {
        this.mOnFailedListener = onErrorListener;
    }

    public void setOnRequestErrorListener(
            OnRequestErrorListener onRequestErrorListener) {
        this.mOnRequestErrorListener = onRequestErrorListener;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.mOnProgressListener = onProgressListener;
    }

    public void setOnRequestStartListener(
            OnRequestStartListener onRequestStartListener) {
        this.mOnRequestStartListener = onRequestStartListener;
    }

    public void setOnRequestCancelListener(
            OnRequestCancelListener onRequestCancelListener) {
        this.mOnRequestCancelListener = onRequestCancelListener;
    }

    public void setOnRequestNoResultListener(
            OnRequestNoResultListener mNoResultListener) {
        noResultListener = mNoResultListener;
    }

    public void setOnRequestFinishListener(
            OnRequestFinishListener onRequestFinishListener) {
        this.mOnRequestFinishListener = onRequestFinishListener;
    }

    public void setOnConnectInvListener(OnConnectInvListener mOnConnectInvListener) {
        this.mOnConnectInvListener = mOnConnectInvListener;
    }

    /**
     * Returns the live set, so changes by the caller alter which observers are notified.
     */
    public Set<ProtocolStatusObserver> getStatusObservers() {
        return mStatusObservers;
    }

    /**
     * Adds to the set instead of replacing it, despite the setter name.
     */
    public void setStatusObservers(ProtocolStatusObserver mStatusObservers) {
        this.mStatusObservers.add(mStatusObservers);
    }

    /**
     * Null until the first run builds it.
     */
    public String getParams_key() {
        return params_key;
    }

    private void setParams_key(String params_key) {
        this.params_key = params_key;
    }

    /**
     * Set from runProtocol's requestkey on every run, including to null.
     */
    public String getRequestTAG() {
        return mRequestTAG;
    }

    public void setRequestTAG(String requestTAG) {
        this.mRequestTAG = requestTAG;
    }


    /**
     * Package-private. It is set by executeProtocol before each send and stays "" until the first
     * request.
     */
    String logUrlStr = "";

}
