/*
 * Wraps a listener object and one of its methods so that an event can be delivered by reflection.
 * Failures are unwrapped so the caller sees the listener's own exception. Equality and hashing use
 * the listener's identity, not its equals, so two equal but distinct listeners stay separate
 * subscribers.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One @Subscribe method of a registered listener; equal when both name the same method of the same
 * listener object.
 */
class Subscriber {
    private final Object target;
    private final Method method;

    Subscriber(Object target, Method method) {
        this.target = target;
        this.method = method;
        // Lets invoke reach non-public methods, which would otherwise fail with
        // IllegalAccessException.
        method.setAccessible(true);
    }

    public void handleEvent(Object event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            // Unchecked exceptions and errors thrown by the listener are rethrown as they are, not
            // wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            // Checked exceptions from the listener are wrapped so they can leave this method,
            // which declares none.
            throw new RuntimeException("Could not dispatch " + event + " to " + method, cause);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Subscriber)) {
            return false;
        }
        Subscriber other = (Subscriber) o;
        return target == other.target && method.equals(other.method);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(target) + method.hashCode();
    }

    @Override
    public String toString() {
        return "[Subscriber " + method + "]";
    }
}
