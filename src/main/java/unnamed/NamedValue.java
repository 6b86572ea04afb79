/*
 * Pairs a name with a TimeOfDay value in two public mutable fields.
 */
package unnamed;

public class NamedValue
{
    public String name;
    public TimeOfDay value;

    public NamedValue(String name, TimeOfDay value) {
        this.name = name;
        this.value = value;
    }
}
