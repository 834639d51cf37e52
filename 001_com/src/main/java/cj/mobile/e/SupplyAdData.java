package cj.mobile.e;

/**
 * The library's own video ad: bean is its JSON ("title", "url") as the ad server sends it.
 */
public class SupplyAdData {
    public String bean;
    public String cjPosId;
    public String requestId;
}
