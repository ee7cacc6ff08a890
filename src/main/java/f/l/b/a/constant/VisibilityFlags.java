/*
 * Int visibility flags: 0 stands for hidden and 1 stands for visible.
 */
package f.l.b.a.constant;

public interface VisibilityFlags {
    int HIDDEN = 0;

    int VISIBLE = 1;
}
