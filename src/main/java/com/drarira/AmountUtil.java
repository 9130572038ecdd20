/*
 * Spells a decimal amount string in Chinese capital numerals for the payment voice.
 * toChineseCapital rounds the amount to whole fen and splits it into yuan, jiao and fen. It passes
 * the yuan to integerCapital and then adds the jiao and fen parts itself. integerCapital reads the
 * yuan digits from most to least significant, in groups of four separated by 万, 亿 or 万亿.
 */
package com.drarira;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Amounts in Chinese capital numerals, as the payment voice reads them. */
public class AmountUtil {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿", "万亿"};

    /**
     * "12" gives "壹拾贰元整", "12.5" gives "壹拾贰元伍角", "12.05" gives "壹拾贰元零伍分", and an amount
     * below one yuan has no 元: "0.05" gives "伍分". Fractions of a fen are rounded half up.
     */
    public static String toChineseCapital(String amount) {
        // Parses the trimmed text, rounds to two places and shifts to whole fen: "12.345" becomes
        // 12.35 and then 1235. Text that is not a number makes BigDecimal throw
        // NumberFormatException.
        long fen = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        StringBuilder sb = new StringBuilder();
        // An amount of zero still gets "零元", so "0" gives "零元整". A fen-only amount such as 5 fen
        // skips the yuan part.
        if (yuan > 0 || fen == 0) {
            sb.append(integerCapital(yuan)).append("元");
        }
        if (jiao == 0 && cent == 0) {
            return sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (yuan > 0) {
            sb.append(DIGITS[0]);
        }
        if (cent > 0) {
            sb.append(DIGITS[cent]).append("分");
        }
        return sb.toString();
    }

    /**
     * Trace for 10005: the 1 at position 4 adds "壹" and, closing its group, "万"; the three zeros
     * only mark pendingZero; the 5 adds "零伍", giving "壹万零伍".
     */
    private static String integerCapital(long value) {
        if (value == 0) {
            return DIGITS[0];
        }
        String digits = Long.toString(value);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        boolean groupHasDigit = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int position = digits.length() - 1 - i;
            if (digit == 0) {
                pendingZero = true;
            } else {
                if (pendingZero) {
                    sb.append(DIGITS[0]);
                }
                pendingZero = false;
                groupHasDigit = true;
                sb.append(DIGITS[digit]).append(UNITS[position % 4]);
            }
            // At each group boundary the group word is added only if the group had a nonzero
            // digit, and it clears pendingZero. For 100000 this gives "壹拾万" with no trailing 零.
            if (position % 4 == 0 && position > 0) {
                if (groupHasDigit) {
                    sb.append(GROUPS[position / 4]);
                    pendingZero = false;
                }
                groupHasDigit = false;
            }
        }
        return sb.toString();
    }
}
