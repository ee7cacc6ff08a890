/*
 * Int choice flags: 0 stands for no and 1 stands for yes.
 */
package f.l.b.a.constant;

public interface ChoiceFlag {
    int CHOICE_NO = 0;

    int CHOICE_YES = 1;
}
