package com.zaltelio.core.bean;

/**
 * Bidding settings of a slot.
 */
public class BiddingPriceConfig {
    /** Upper bound (exclusive, 1..100) of the percentage a won price is lowered by. */
    public int biddingWinSecondRatio;
}
