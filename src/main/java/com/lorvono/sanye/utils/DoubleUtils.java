/*
 * Does decimal arithmetic on Double values by turning each operand into a BigDecimal through its
 * string form and converting the result back, so 0.1 + 0.2 yields 0.3. Division and round apply
 * HALF_UP at a given scale, two places when none is given.
 */
package com.lorvono.sanye.utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtils implements Serializable{

    private static final long serialVersionUID = -3345205828566485102L;

    private static final Integer DEF_DIV_SCALE = 2;

    // 加法
    public static Double add(Double v1, Double v2) {
        // Double.toString gives the shortest decimal form, unlike new BigDecimal(double); unboxing
        // a null operand throws NullPointerException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    // 减法
    public static double subtract(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    // 乘法
    public static Double multiply(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    // 除法   保留两位小数
    public static Double divide(Double v1, Double v2){
        return divide(v1, v2, DEF_DIV_SCALE);
    }

    // 除法  保留 scale位小数
    public static Double divide(Double v1, Double v2, Integer scale) {
        if(scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // With scale 2, 2.0 / 3.0 gives 0.67; a zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    // 四舍五入
    public static double round(double v, int scale) {

        if(scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));

        // Dividing by one only applies the scale and rounding: round(2.345, 2) gives 2.35.
        return b.divide(BigDecimal.ONE, scale, RoundingMode.HALF_UP).doubleValue();

    }

}
