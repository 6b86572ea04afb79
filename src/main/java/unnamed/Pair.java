/*
 * Holds two untyped references in final fields; readers must cast first and second.
 */
package unnamed;

public class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second){
        this.first=first;
        this.second=second;
    }
}
