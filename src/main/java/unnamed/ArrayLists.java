package unnamed;

import java.util.ArrayList;

/**
 * Factory that lets the element type be inferred at the call site.
 */
public class ArrayLists
{
	// Creates an empty ArrayList
	
	public static <E> ArrayList<E> create()
	{
		return new ArrayList<E>();
	}
}
