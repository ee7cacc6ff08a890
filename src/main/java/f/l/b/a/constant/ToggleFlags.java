/*
 * Int toggles: 1 stands for enabled and 0 stands for disabled.
 */
package f.l.b.a.constant;

public interface ToggleFlags {
    int ENABLED = 1;

    int DISABLED = 0;
}
