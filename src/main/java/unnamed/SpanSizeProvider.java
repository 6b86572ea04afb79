/*
 * Declares one method that gives an int span size for a position.
 */
package unnamed;

public interface SpanSizeProvider
{
    public int getSpanSize(int position);
}
