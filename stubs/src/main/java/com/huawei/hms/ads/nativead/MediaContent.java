// Stand-in for the Huawei Ads SDK (HMS Ads Kit) media content of a native ad.
package com.huawei.hms.ads.nativead;

public class MediaContent {
}
