/*
 * Two status codes held as strings, not ints, so compare them with equals.
 */
package f.l.b.a.c.stats;

public interface StatusCodes {
    String STATUS_A = "48";

    String STATUS_B = "49";
}
