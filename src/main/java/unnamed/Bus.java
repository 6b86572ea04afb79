/*
 * Keeps two registries keyed by event class: subscriber sets and at most one producer per type.
 * post expands the event's class into its whole hierarchy and queues one entry per subscriber of
 * each type on a per-thread queue, then drains it. register and unregister use the Finder to
 * locate a listener's annotated methods. A producer's value is handed straight to a subscriber,
 * without the queue. Every register, unregister and post first passes the thread checker.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Delivers posted events to the @Subscribe methods of registered listeners that take the event's class
 * or one of its supertypes. A listener's @Produce methods give the current value of their type to each
 * subscriber of it when either side registers. Events posted while an event is being delivered on the
 * same thread are queued and delivered in order after it.
 */
public class Bus {
    /**
     * The default (no-argument) constructor holds the bus to the main thread.
     */
    private final ThreadChecker threadChecker;
    private final Finder finder;
    /**
     * Copy-on-write sets let handlers register or unregister while a set is being iterated for
     * delivery.
     */
    private final Map<Class<?>, Set<Subscriber>> subscribersByType = new ConcurrentHashMap<>();
    private final Map<Class<?>, Producer> producersByType = new ConcurrentHashMap<>();
    /**
     * A cache of each concrete event class's hierarchy, so reflection runs once per class.
     */
    private final Map<Class<?>, Set<Class<?>>> flattenedTypes = new ConcurrentHashMap<>();
    /**
     * Each entry holds the event, its subscriber and the type it was matched under.
     */
    private final ThreadLocal<Queue<Object[]>> queue = new ThreadLocal<Queue<Object[]>>() {
        @Override
        protected Queue<Object[]> initialValue() {
            return new ArrayDeque<>();
        }
    };
    /**
     * True while this thread is draining its queue; a nested post then only enqueues.
     */
    private final ThreadLocal<Boolean> dispatching = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    public Bus() {
        this(ThreadChecker.MAIN_THREAD);
    }

    public Bus(ThreadChecker threadChecker) {
        this(threadChecker, Finder.ANNOTATED);
    }

    Bus(ThreadChecker threadChecker, Finder finder) {
        this.threadChecker = threadChecker;
        this.finder = finder;
    }

    public void register(Object listener) {
        if (listener == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        threadChecker.check(this);

        // Producers are stored before the subscribers are added. A listener that produces and
        // subscribes to one type therefore receives its own produced value once, in the second
        // loop below.
        Map<Class<?>, Producer> producers = finder.findProducers(listener);
        for (Map.Entry<Class<?>, Producer> entry : producers.entrySet()) {
            Class<?> type = entry.getKey();
            Producer previous = producersByType.get(type);
            if (previous != null) {
                // A second producer for a type is refused, even from the same listener registered
                // again.
                throw new IllegalArgumentException("Producer for " + type + " already registered by " + previous.target);
            }
            producersByType.put(type, entry.getValue());
            Set<Subscriber> subscribers = subscribersByType.get(type);
            if (subscribers != null) {
                for (Subscriber subscriber : subscribers) {
                    // Subscribers already registered get the new producer's value at once; a null
                    // value sends nothing.
                    deliverProduced(subscriber, entry.getValue());
                }
            }
        }

        Map<Class<?>, Set<Subscriber>> found = finder.findSubscribers(listener);
        for (Map.Entry<Class<?>, Set<Subscriber>> entry : found.entrySet()) {
            Set<Subscriber> subscribers = subscribersByType.get(entry.getKey());
            if (subscribers == null) {
                subscribers = new CopyOnWriteArraySet<>();
                subscribersByType.put(entry.getKey(), subscribers);
            }
            subscribers.addAll(entry.getValue());
        }
        // Runs after every set is filled, so each of the listener's subscribers gets the current
        // value of any producer for its type.
        for (Map.Entry<Class<?>, Set<Subscriber>> entry : found.entrySet()) {
            Producer producer = producersByType.get(entry.getKey());
            if (producer != null) {
                for (Subscriber subscriber : entry.getValue()) {
                    deliverProduced(subscriber, producer);
                }
            }
        }
    }

    public void unregister(Object listener) {
        if (listener == null) {
            throw new NullPointerException("Object to unregister must not be null.");
        }
        threadChecker.check(this);

        for (Map.Entry<Class<?>, Producer> entry : finder.findProducers(listener).entrySet()) {
            Producer producer = producersByType.get(entry.getKey());
            // Refuses a producer that belongs to another object, or one already gone.
            if (producer == null || producer.target != listener) {
                throw new IllegalArgumentException("Missing event producer for an annotated method. Is " + listener + " registered?");
            }
            producersByType.remove(entry.getKey());
        }
        for (Map.Entry<Class<?>, Set<Subscriber>> entry : finder.findSubscribers(listener).entrySet()) {
            Set<Subscriber> current = subscribersByType.get(entry.getKey());
            // Unregistering a listener that is not fully registered throws, instead of being
            // ignored.
            if (current == null || !current.containsAll(entry.getValue())) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is " + listener + " registered?");
            }
            current.removeAll(entry.getValue());
        }
    }

    public void post(Object event) {
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        threadChecker.check(this);

        for (Class<?> type : flattenHierarchy(event.getClass())) {
            Set<Subscriber> subscribers = subscribersByType.get(type);
            if (subscribers != null) {
                for (Subscriber subscriber : subscribers) {
                    queue.get().offer(new Object[] {event, subscriber, type});
                }
            }
        }
        // A nested post returns here; the outer drain delivers its entries after the ones already
        // queued.
        dispatchQueued();
    }

    private void deliverProduced(Subscriber subscriber, Producer producer) {
        Object event = producer.produceEvent();
        if (event != null) {
            subscriber.handleEvent(event);
        }
    }

    private void dispatchQueued() {
        if (dispatching.get()) {
            return;
        }
        dispatching.set(true);
        try {
            Object[] next;
            while ((next = queue.get().poll()) != null) {
                // Checked again at delivery, so a subscriber that an earlier handler unregistered
                // gets nothing more.
                Set<Subscriber> current = subscribersByType.get((Class<?>) next[2]);
                if (current != null && current.contains(next[1])) {
                    ((Subscriber) next[1]).handleEvent(next[0]);
                }
            }
        } finally {
            // Entries left behind after a handler throws stay queued and are delivered by this
            // thread's next post.
            dispatching.set(false);
        }
    }

    private Set<Class<?>> flattenHierarchy(Class<?> concreteClass) {
        Set<Class<?>> types = flattenedTypes.get(concreteClass);
        if (types == null) {
            types = new LinkedHashSet<>();
            collect(concreteClass, types);
            types = Collections.unmodifiableSet(types);
            flattenedTypes.put(concreteClass, types);
        }
        return types;
    }

    private static void collect(Class<?> type, Set<Class<?>> into) {
        // add returning false stops the walk when a type, such as an interface reached by two
        // paths, was already collected.
        if (type == null || !into.add(type)) {
            return;
        }
        collect(type.getSuperclass(), into);
        for (Class<?> iface : type.getInterfaces()) {
            collect(iface, into);
        }
    }

    @Override
    public String toString() {
        return "[Bus@" + Integer.toHexString(System.identityHashCode(this)) + "]";
    }
}
