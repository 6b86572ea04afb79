/*
 * Callback interface that receives a pair of int values when they change.
 */
package unnamed;

public interface IntPairCallback
{
	abstract void onChange(final int val1, final int val2);
}
