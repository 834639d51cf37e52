// Stand-in for the Pangle (bytedance openadsdk) app download info type: the project only passes it through a listener.
package com.bytedance.sdk.openadsdk;

public class TTAppDownloadInfo {
}
