/*
 * Holds one public mutable int, set by the constructor.
 */
package unnamed;

public class IntHolder
{
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
