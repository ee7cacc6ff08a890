/*
 * String keys for jump targets. All are lowercase except arDetail, which is camelCase, so exact
 * matching must keep its case. ADCONTENT's value differs from its name, so search by value when
 * tracing it.
 */
package f.l.b.a.constant;

public interface JumpTypes {
    String APPMARKET = "appmarket";

    String APP = "app";

    String WEB = "web";

    String QUICKAPP = "quickapp";

    String DOWNLOAD = "download";

    String APPMINIMARKET = "appminimarket";

    String ADCONTENT = "adcontentinterface";

    String AR_DETAIL = "arDetail";
}
