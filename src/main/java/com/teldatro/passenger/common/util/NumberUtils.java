/*
 * Null-tolerant arithmetic helpers for counts and rates: each method returns null when a required
 * input is null instead of throwing, and the division helpers return zero (or, optionally, null)
 * for a zero divisor. Division goes through BigDecimal with HALF_UP rounding at a caller-chosen
 * scale.
 */
package com.teldatro.passenger.common.util;

import java.math.BigDecimal;

/**
 * 处理数字统一方法
 */
public class NumberUtils {

    /**
     * 防止抛出空指针异常
     *
     * @param operator1 被减数
     * @param operator2 减数
     * @return operator1-operator2
     */
    public static Integer getSubtract(Integer operator1, Integer operator2) {
        // Both operands must be present, because unboxing a null Integer in the subtraction would
        // throw.
        if (operator1 !=null && operator2 !=null) {
            return operator1-operator2;
        } else {
            return null;
        }
    }

    /**
     * 处理空指针异常
     */
    public static Integer getOrDefault(Integer number){
        return number == null ? 0 : number;
    }

    /**
     * 提供3个参数，除数，被除数，保留小数位
     * @param dividend 被除数
     * @param divisor  除数
     * @param decimals 保留小数位
     */
    public static BigDecimal getDivide(Number dividend,Number divisor,int decimals) {
        if (dividend != null && divisor != null) {
            // Converting through toString keeps the decimal text of the value, so a Double such as
            // 0.1 does not carry binary noise into the division.
            BigDecimal divisorDecimal = new BigDecimal(divisor.toString());
            // compareTo is used because equals would treat 0.00 and 0 as different values; a zero
            // divisor yields zero instead of an ArithmeticException.
            if (divisorDecimal.compareTo(BigDecimal.ZERO) ==0) {
                return BigDecimal.ZERO;
            }
            // Example: dividend 1, divisor 3, decimals 2 gives 0.33; 2 divided by 3 gives 0.67.
            return  new BigDecimal(dividend.toString()).divide(divisorDecimal,decimals, BigDecimal.ROUND_HALF_UP);
        } else {
            return null;
        }
    }

    /**
     * 计算比率（百分比）
     *
     * @param data 被除数
     * @param divisor 除数
     * @param scale 保留位数
     * @param isDivided0ReturnNull 分母为0时 返回是否为null
     */
    public static BigDecimal calculateRate(Number data, Number divisor, Integer scale, boolean isDivided0ReturnNull) {
        if (data != null && divisor != null) {
            BigDecimal divisorDecimal = new BigDecimal(divisor.toString());
            // With isDivided0ReturnNull set, callers can tell "no base" (null) apart from a real
            // 0% rate.
            if (divisorDecimal.compareTo(BigDecimal.ZERO) ==0) {
                if(isDivided0ReturnNull){
                    return null;
                }
                return BigDecimal.ZERO;
            }
            // Multiplying by 100 before dividing keeps full precision; e.g. 1 of 3 at scale 2
            // gives 33.33.
            BigDecimal rate = new BigDecimal(data.toString())
                    .multiply(new BigDecimal("100"))
                    .divide(divisorDecimal,scale, BigDecimal.ROUND_HALF_UP);
            return rate;
        } else {
            return null;
        }

    }

    /**
     * 保留2位小数
     */
    public static BigDecimal keep2Decimal(Double number) {
        if(number == null){
            return null;
        }
        // Zero returns BigDecimal.ZERO at scale 0, not 0.00 like the other results.
        if(number == 0D){
            return BigDecimal.ZERO;
        }
        // Rounds the decimal text of the double, so 2.345 becomes 2.35.
        BigDecimal bd = new BigDecimal(number.toString()).setScale(2,BigDecimal.ROUND_HALF_UP);
        return bd;
    }


}
