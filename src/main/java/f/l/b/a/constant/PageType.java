/*
 * Two int page types, with values 1 and 2.
 */
package f.l.b.a.constant;

public interface PageType {
    int PAGE_A = 1;

    int PAGE_B = 2;
}
