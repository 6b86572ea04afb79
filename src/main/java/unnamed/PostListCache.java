package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of one list, kept so a new loader of the same list can start from them.
 */
public class PostListCache {

    public List<Post> posts = new ArrayList<Post>();
}
