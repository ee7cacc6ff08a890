/*
 * Int switch values: 0 stands for off and 1 stands for on.
 */
package f.l.b.a.constant;

public interface SwitchValue {
    int OFF = 0;

    int ON = 1;
}
