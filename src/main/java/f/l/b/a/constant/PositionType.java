/*
 * Int positions: 1 stands for start and 2 stands for end.
 */
package f.l.b.a.constant;

public interface PositionType {
    int POSITION_START = 1;

    int POSITION_END = 2;
}
