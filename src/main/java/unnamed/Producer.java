/*
 * Binds a reflected method to its receiver so the bus can ask it for an event value. setAccessible
 * in the constructor lets even a private method be called.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One @Produce method of a registered listener: it gives the current value of its event type.
 */
class Producer {
    final Object target;
    private final Method method;

    Producer(Object target, Method method) {
        this.target = target;
        this.method = method;
        method.setAccessible(true);
    }

    public Object produceEvent() {
        try {
            return method.invoke(target);
        } catch (IllegalAccessException e) {
            // Access was granted in the constructor, so this failure is treated as impossible.
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            // Unchecked exceptions from the method are rethrown unchanged, and checked ones are
            // wrapped with the method named in the message.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException("Producer " + method + " failed", e.getCause());
        }
    }

    @Override
    public String toString() {
        return "[Producer " + method + "]";
    }
}
