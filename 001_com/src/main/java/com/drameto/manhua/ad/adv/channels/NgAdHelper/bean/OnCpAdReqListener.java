/*
 * Callback that receives a single boolean telling whether the result carried data.
 */
package com.drameto.manhua.ad.adv.channels.NgAdHelper.bean;

public interface OnCpAdReqListener {
    void onResult(boolean hasData);
}
