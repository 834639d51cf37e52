package com.drameto.manhua.utils;

import java.math.BigDecimal;

/**
 * Prices as shown: two decimals at most, trailing zeros dropped ("12.50" -> "12.5", "30.0" -> "30").
 */
public class PriceUtils {

	public static String format(String price) {
		try {
			BigDecimal value = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
			return value.toPlainString();
		} catch (NumberFormatException e) {
			return price;
		}
	}
}
