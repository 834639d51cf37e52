/*
 * Computes the price reported to the OPPO SDK on a bid win by lowering the own eCPM by a random
 * percentage bounded by BiddingPriceConfig.
 */
package com.zaltelio.network.oppo;

import com.zaltelio.core.bean.BiddingPriceConfig;
import com.zaltelio.utils.log.LogUtil;
import com.zaltelio.core.utils.a;

import java.util.Random;

public class OppoBiddingUtils extends a {
    public static int notifyWin(int price, BiddingPriceConfig biddingPriceConfig){
        try {
            // A null config, or a ratio outside 1..100, returns the price unchanged.
            if (biddingPriceConfig != null && biddingPriceConfig.biddingWinSecondRatio <= 100 && biddingPriceConfig.biddingWinSecondRatio > 0 ){
                int ratio = new Random().nextInt(biddingPriceConfig.biddingWinSecondRatio);
                // ratio is between 0 and R-1, so the result lies between (100-R)% and 99% of
                // price. For example, price 1000, R 10 and ratio 3 give (99-3)*1000/100 = 960, and
                // integer division truncates.
                int secondPrice = (99 - ratio) * price / 100;
                LogUtil.debug("----","biddingPriceConfig.biddingWinSecondRatio: " +  biddingPriceConfig.biddingWinSecondRatio +
                        "  ratio:" + ratio + "  secondPrice" + secondPrice
                );
                return secondPrice;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return price;
    }
}
