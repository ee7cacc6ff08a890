/*
 * Int flags, where 0 stands for false and 1 stands for true.
 */
package f.l.b.a.constant;

public interface BinaryFlag {
    int FLAG_FALSE = 0;

    int FLAG_TRUE = 1;
}
