package unnamed;

/**
 * Base of the local entities that DataController binds from database rows.
 */
public abstract class BaseEntity {
}
