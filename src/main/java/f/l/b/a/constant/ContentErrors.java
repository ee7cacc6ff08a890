/*
 * Holds one string error key; compare it with equals, not by identity.
 */
package f.l.b.a.constant;

public interface ContentErrors {
    String CONTENT_NULL = "contentNull";
}
