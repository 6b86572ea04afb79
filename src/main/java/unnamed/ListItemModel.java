package unnamed;

/**
 * Base of the row models shown in the post lists (PostItem, PostTextModel).
 */
public abstract class ListItemModel {
}
