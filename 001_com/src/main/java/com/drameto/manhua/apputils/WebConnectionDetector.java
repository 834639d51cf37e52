/*
 * Reads the network state from NetworkUtils and calls the one listener method that matches it,
 * giving that method a fresh Bundle that detectWeb then returns, so the caller sees whatever the
 * listener put in it.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.os.Bundle;

public class WebConnectionDetector {

    //网络情况：0--未联网;1--wifi联网;2--移动联网
    public enum WEB_STATUS{
        NONE,MOBILE,WIFI
    }

    /**
     * 根据网络状态回调对应方法
     * @return Bundle 传给回调方法的Bundle
     */
   public static Bundle detectWeb(Context context,WebConnectionListener listener){
       Bundle b = new Bundle();
       // A state other than 0, 1 or 2 calls no listener method, and the Bundle comes back empty.
       if(NetworkUtils.getNetworkState(context) == 0){
           listener.onNoAvaliableConnection(b);
       }else if(NetworkUtils.getNetworkState(context) == 2){
           listener.onMobileConnectionAvaliable(b);
       }else if(NetworkUtils.getNetworkState(context) == 1){
           listener.onWifiConnectionAvaliable(b);
       }
       return b;
    }

    /**
     * 不同网络状态下的回调操作
     */
    public interface WebConnectionListener{
        void onNoAvaliableConnection(Bundle b);
        void onWifiConnectionAvaliable(Bundle b);
        void onMobileConnectionAvaliable(Bundle b);
    }
}
