/*
 * Truncates a BigDecimal to two decimal places by formatting its double value as text and parsing
 * that text back.
 */
package com.welvono.photography.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BigDecimalUtil {

	/*
	 * 保留两位小数
	 */
	public static BigDecimal getNewBigDecimal(BigDecimal bigDecimal){
		//保留两位小数
	    // 小数点固定为".", BigDecimal 才能读回 (德语等语言环境用逗号)
	    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.DOWN);//只舍不入
        // Example: 0.509 formats as ".50" because "#" allows no integer digit, and BigDecimal
        // parses that as 0.50.
        return new BigDecimal(df.format(bigDecimal.doubleValue()));
	}
}
