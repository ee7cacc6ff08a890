/*
 * Int state flags: 0 stands for off and 1 stands for on.
 */
package f.l.b.a.constant;

public interface FlagState {
    int STATE_OFF = 0;

    int STATE_ON = 1;
}
