/*
 * Does money arithmetic on doubles in decimal. BigDecimal.valueOf takes the shortest decimal text
 * of each double, so add(0.1, 0.2) gives 0.3, not 0.30000000000000004.
 */
package com.android.yiyue.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic in decimal, free of binary rounding noise.
 */
public class CalcUtils {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Rounds the exact product to scale places; multiply(19.99, 3, 1, HALF_UP) gives 60.0.
     */
    public static double multiply(double a, double b, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, mode).doubleValue();
    }

    /**
     * divide(10, 3, 2, HALF_UP) gives 3.33. A b of zero throws ArithmeticException.
     */
    public static double divide(double a, double b, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, mode).doubleValue();
    }
}
