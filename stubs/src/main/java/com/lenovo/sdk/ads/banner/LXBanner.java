// Stand-in for the Lenovo ad SDK: banner view class (the project only imports it).
package com.lenovo.sdk.ads.banner;

public class LXBanner {
}
