/*
 * Three load stages in the order START, PROGRESS, FINISH, which fixes their ordinals.
 */
package unnamed;

public enum LoadState {
    START,
    PROGRESS,
    FINISH
}
