/*
 * Play order values; ORDER_SECOND is declared first but equals 2, while ORDER_FIRST equals 1.
 */
package f.l.b.a.constant;

public interface PlayOrder {
    int ORDER_SECOND = 2;

    int ORDER_FIRST = 1;
}
