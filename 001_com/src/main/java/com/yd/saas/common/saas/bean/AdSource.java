package com.yd.saas.common.saas.bean;

/**
 * One ad source of a placement: whether it is an API bidding source, the price of its last ad and
 * the bid floor.
 */
public class AdSource {
    public boolean isApiBidAd;
    public int price;
    public int bidfloor;
}
