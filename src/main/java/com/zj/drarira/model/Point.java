/*
 * Holds total and current point values, a level name and a rank id as strings, and turns the two
 * point values into display text when read: null reads as "0", a value up to 10000 comes back
 * unchanged, and a larger one is divided by 10000, rounded half-up to one decimal and suffixed
 * with 万.
 */
package com.zj.drarira.model;

import com.zj.drarira.utils.LogUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Point implements Serializable {

    private String totalPoint;
    private String levelName;
    private String currentPoint;
    private String rankId;

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    /**
     * Example: "12500" gives 12500/10000 = 1.25, rounded to 1.3, so "1.3万"; "10000" is not above
     * the threshold and returns "10000". Non-numeric or empty text makes Float.parseFloat throw
     * NumberFormatException.
     */
    public String getTotalPoint() {
        String finalPoint = "0";
        if (this.totalPoint != null) {
            finalPoint = this.totalPoint;
            if (10000 < Float.parseFloat(this.totalPoint)) {
                finalPoint = formatDouble1((Float.parseFloat(this.totalPoint) / 10000)) + "万";
            }
            LogUtil.log("处理后的 累计积分 为 finalPoint:" + finalPoint);
        }
        return finalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCurrentPoint() {
        String finalPoint = "0";
        if (this.currentPoint != null) {
            finalPoint = this.currentPoint;
            if (10000 < Float.parseFloat(this.currentPoint)) {
                finalPoint = formatDouble1((Float.parseFloat(this.currentPoint) / 10000)) + "万";
            }
            LogUtil.log("处理后的 当前积分 为 finalPoint:" + finalPoint);
        }
        return finalPoint;
    }

    public void setCurrentPoint(String currentPoint) {
        this.currentPoint = currentPoint;
    }

    /**
     * 保留两位小数
     */
    public static String keepTwo(double number) {
        // Always two decimals, e.g. 5 gives "5.00"; DecimalFormat rounds HALF_EVEN by default.
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }

    /**
     * 保留一位小数
     */
    public static String keepOne(double number) {
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(number);
    }

    /**
     * Returns a double, so a whole quotient keeps one decimal: 20000 becomes 2.0 and reads "2.0万".
     */
    private double formatDouble1(double d) {
        BigDecimal bg = new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP);
        return bg.doubleValue();
    }
}
