/*
 * Pairs a name with an int count in two public mutable fields.
 */
package unnamed;

public class NamedCount
{
    public String name;
    public int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
