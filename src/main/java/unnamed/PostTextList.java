/*
 * Thread-safe list of PostTextModel. Copy-on-write copies the whole array on every change, which
 * suits lists that are read often and changed rarely.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class PostTextList extends CopyOnWriteArrayList<PostTextModel> {
}
