package com.yd.saas.base.bidding;

/**
 * The outcome of the auction an ad took part in, told to the ad (to report its win or loss).
 */
public interface BiddingResult {
    void biddingResult(boolean isWin, int win_price, int loseReason, int secPrice);
}
