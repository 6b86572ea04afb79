/*
 * Binds a target object to a Subscriber handler; both references are final once constructed.
 */
package unnamed;

class Subscription {
    final Object target;
    final Subscriber handler;

    public Subscription(Object target, Subscriber handler) {
        this.target = target;
        this.handler = handler;
    }
}
