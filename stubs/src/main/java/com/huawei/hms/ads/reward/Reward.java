// Stand-in for the Huawei Ads SDK (HMS Ads Kit) reward of a rewarded ad.
package com.huawei.hms.ads.reward;

public class Reward {
}
