/*
 * Collects a listener's annotated methods and groups them by event type. The first lookup for a
 * class walks it and its superclasses once, checks each annotated method's shape and caches both
 * method lists, keyed by the listener's concrete class. findAllProducers maps each event type to
 * its single Producer, and findAllSubscribers maps each type to a set of Subscribers, all bound to
 * the given listener instance.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the @Subscribe methods (one parameter: the event) and @Produce methods (no parameter: they
 * return the event) of a listener's class and its superclasses. Methods are looked up once per class.
 */
final class AnnotationFinder {
    /**
     * Both caches are filled together by scan. If two threads scan the same class at once, both
     * build equal lists and the later put wins.
     */
    private static final Map<Class<?>, List<Method>> SUBSCRIBERS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Method>> PRODUCERS = new ConcurrentHashMap<>();

    private AnnotationFinder() {
    }

    static Map<Class<?>, Producer> findAllProducers(Object listener) {
        Map<Class<?>, Producer> found = new HashMap<>();
        for (Method method : methods(listener.getClass(), PRODUCERS)) {
            Class<?> type = method.getReturnType();
            // Producers are keyed by exact return type, so a listener may produce each type only
            // once. A second producer throws instead of replacing the first.
            if (found.containsKey(type)) {
                throw new IllegalArgumentException("Producer for " + type + " already registered in " + listener);
            }
            found.put(type, new Producer(listener, method));
        }
        return found;
    }

    static Map<Class<?>, Set<Subscriber>> findAllSubscribers(Object listener) {
        Map<Class<?>, Set<Subscriber>> found = new HashMap<>();
        for (Method method : methods(listener.getClass(), SUBSCRIBERS)) {
            // Subscribers are keyed by the exact declared parameter type; scan has already checked
            // that there is exactly one.
            Class<?> type = method.getParameterTypes()[0];
            Set<Subscriber> set = found.get(type);
            if (set == null) {
                set = new HashSet<>();
                found.put(type, set);
            }
            set.add(new Subscriber(listener, method));
        }
        return found;
    }

    private static List<Method> methods(Class<?> listenerClass, Map<Class<?>, List<Method>> cache) {
        List<Method> methods = cache.get(listenerClass);
        if (methods == null) {
            // scan fills both caches at once, so the entry is read again afterwards.
            scan(listenerClass);
            methods = cache.get(listenerClass);
        }
        return methods;
    }

    private static void scan(Class<?> listenerClass) {
        List<Method> subscribers = new ArrayList<>();
        List<Method> producers = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = listenerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isBridge() || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                // An override in a subclass stands for the method it overrides.
                if (!seen.add(method.getName() + java.util.Arrays.toString(method.getParameterTypes()))) {
                    continue;
                }
                if (method.isAnnotationPresent(Subscribe.class)) {
                    if (method.getParameterTypes().length != 1) {
                        throw new IllegalArgumentException("@Subscribe method " + method + " must take one event");
                    }
                    subscribers.add(method);
                } else if (method.isAnnotationPresent(Produce.class)) {
                    // For example, void onEvent() or String make(int) both throw here.
                    if (method.getParameterTypes().length != 0 || method.getReturnType() == void.class) {
                        throw new IllegalArgumentException("@Produce method " + method + " must take nothing and return the event");
                    }
                    producers.add(method);
                }
            }
        }
        SUBSCRIBERS.put(listenerClass, subscribers);
        PRODUCERS.put(listenerClass, producers);
    }
}
