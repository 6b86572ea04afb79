/*
 * Flags marking which content edges count as reached during drag checks.
 */
package unnamed;

public class EdgeState
{
	public boolean leftEdgeReached;
	public boolean rightEdgeReached;
	public boolean topEdgeReached    = false;
	public boolean bottomEdgeReached = false;
}
