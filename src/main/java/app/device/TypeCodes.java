/*
 * Three int type codes: primary is 0, secondary 1, tertiary 2.
 */
package app.device;

/**
 * 类型码
 */
public class TypeCodes {

    public static final int TYPE_SECONDARY = 0x01;

    public static final int TYPE_TERTIARY = 0x02;

    public static final int TYPE_PRIMARY = 0x00;
}
