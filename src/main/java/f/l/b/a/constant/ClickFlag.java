/*
 * Int click flags: 1 stands for on and 0 stands for off.
 */
package f.l.b.a.constant;

public interface ClickFlag {
    int CLICK_ON = 1;

    int CLICK_OFF = 0;
}
