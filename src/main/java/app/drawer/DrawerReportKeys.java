/*
 * Holds public static constants: three page-name strings, six report-field keys named F1 to F6,
 * and one integer value. All are compile-time constants, so callers read them without creating an
 * instance.
 */
package app.drawer;

public class DrawerReportKeys {
    public static final String PAGE_MALE = "page_nansheng";
    public static final String PAGE_FEMALE = "page_nusheng";
    public static final String PAGE_RECOMMEND = "page_tuijian";
    public static final String REPORT_FIELD_1 = "F1";
    public static final String REPORT_FIELD_2 = "F2";
    public static final String REPORT_FIELD_3 = "F3";
    public static final String REPORT_FIELD_4 = "F4";
    public static final String REPORT_FIELD_5 = "F5";
    public static final String REPORT_FIELD_6 = "F6";
    public static final int ONE_VALUE = 1;
}
