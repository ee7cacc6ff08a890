// Stand-in for the tag-flow library core: one tag item, under the shrunk names the app's code
// uses (b the shown name, d the value sent to the server).
package f.i.a.a.f;

public class a_2 {
    private final String value;
    private final String name;

    public a_2(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * The tag's shown name.
     */
    public String b() {
        return name;
    }

    /**
     * The tag's value.
     */
    public String d() {
        return value;
    }
}
