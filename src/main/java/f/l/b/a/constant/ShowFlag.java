/*
 * Int show flags: 1 stands for on and 0 stands for off.
 */
package f.l.b.a.constant;

public interface ShowFlag {
    int SHOW_ON = 1;

    int SHOW_OFF = 0;
}
