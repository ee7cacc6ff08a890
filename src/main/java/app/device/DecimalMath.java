/*
 * Decimal helpers that route double and float arithmetic through BigDecimal and round to fixed
 * decimal places. Most methods build BigDecimal from Double.toString or Float.toString, so 0.1 is
 * treated as the decimal 0.1. round2, roundTo and the whole-number branch of formatDouble use new
 * BigDecimal(double), which takes the exact binary value instead. Results are returned as double,
 * float or plain strings.
 */
package app.device;

import common.log.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 自定义浮点运算
 */
public class DecimalMath {

    /**
     * Compares the printed decimal forms, so compare(0.1 + 0.2, 0.3) returns 1 because the sum
     * prints as 0.30000000000000004.
     */
    public static int compare(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.compareTo(b2);
    }

    public static final int DEFAULT_SCALE = 1;

    /**
     * 提供（相对）精确的加法运算
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和 此方法保留一位小数，采用 HALF_DOWN 舍入
     */
    public static double add2(double value1, double value2) {
        // 先变成字符串再转换成BigDecimal来构造，而不用double或者float直接构造 先变成字符串再转换成BigDecimal来构造是因为double值本身就不精确
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // HALF_DOWN rounds an exact tie toward zero: add2(1.2, 0.05) is 1.25, which becomes 1.2,
        // while 1.26 becomes 1.3.
        return b1.add(b2).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算
     *
     * @param value1 被除数
     * @param value2 除数
     * @return 两个参数的商 此方法保留一位小数，采用 HALF_DOWN 舍入
     */
    public static double divide2(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // A zero divisor throws ArithmeticException. Example: divide2(1, 4) is 0.25, which becomes
        // 0.2.
        return b1.divide(b2, 1, RoundingMode.HALF_DOWN).doubleValue();
    }

    /**
     * 保留两位小数，采用四舍五入
     *
     * @param v 运算对象
     * @return 处理结果
     */
    public static double round2(double v) {
        // Because the exact binary value is used, 1.005 (stored slightly below 1.005) rounds to
        // 1.0, not 1.01.
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算
     *
     * @param value1 乗数
     * @param value2 被乘数
     * @return 两个参数的积 此方法保留一位小数，采用 HALF_DOWN 舍入
     */
    public static double multiply2(double value1, double value2) {
        // 先变成字符串再转换成BigDecimal来构造，而不用double或者float直接构造 先变成字符串再转换成BigDecimal来构造是因为double值本身就不精确
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // Example: multiply2(2.5, 0.5) is 1.25, which becomes 1.2.
        return b1.multiply(b2).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
    }

    /**
     * 根据给定的精度进行四舍五入
     */
    public static double roundTo(double value, int precision) {
        BigDecimal bigValue = new BigDecimal(value);
        // A negative precision rounds left of the decimal point, so roundTo(1250, -2) gives 1300.
        return bigValue.setScale(precision, RoundingMode.HALF_UP).doubleValue();
    }

    public static float divideByInt(float v, int n) {
        BigDecimal b1 = new BigDecimal(Float.toString(v));
        BigDecimal b2 = new BigDecimal(Integer.toString(n));
        // Example: divideByInt(1.5f, 2) is 0.75, which becomes 0.7. An n of 0 throws
        // ArithmeticException.
        return b1.divide(b2, 1, RoundingMode.HALF_DOWN).floatValue();
    }

    /**
     * 格式化double
     */
    public static String formatDouble(double value) {
        // Whole numbers print without a decimal point, so 3.0 gives "3". Other values go through
        // round2, so 2.456 gives "2.46".
        if (value % 1 == 0) {
            BigDecimal b = new BigDecimal(value);
            return b.stripTrailingZeros().toPlainString();
        }
        return String.valueOf(DecimalMath.round2(value));
    }

    /**
     * 小数转化为String
     */
    public static String toPlainString2(double value) {
        // valueOf uses Double.toString, so 1.50 gives "1.5" and 1e10 gives "10000000000" with no
        // exponent.
        BigDecimal b = BigDecimal.valueOf(value);
        return b.stripTrailingZeros().toPlainString();
    }

    public static String toPositiveString(String strValue) {
        try {
            // A negative value gives "0". An unparsable string is logged and returned unchanged,
            // as is any non-negative value in its original form: "-2.5" gives "0" and "abc" gives
            // "abc".
            double value = new BigDecimal(strValue).doubleValue();
            if (value < 0) {
                return String.valueOf(0);
            }
        } catch (Exception e) {
            Logger.error("makeValuePositive error:" + e.getMessage());
        }
        return strValue;
    }
}
