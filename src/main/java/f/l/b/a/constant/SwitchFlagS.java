/*
 * Int switch flags: 1 stands for on and 0 stands for off.
 */
package f.l.b.a.constant;

public interface SwitchFlagS {
    int FLAG_S_ON = 1;

    int FLAG_S_OFF = 0;
}
