/*
 * Declares a single callback that passes in a float corner radius; it can be given as a lambda.
 */
package f.l.a.a.v9.corner;

public interface RoundCornerListener {
    void setRectRoundCornerRadius(float radius);
}
