/*
 * Exercises the event bus in two ways: named buses used through EventBus's static methods, and a
 * Bus instance built with ThreadChecker.NO_OP so the test thread can register on it directly. Each
 * listener records what it receives in a list, and the tests compare those lists after posting,
 * registering or unregistering.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The app's named buses: delivery by event type, producers on register, unregister. */
public class EventBusTest {

    /**
     * Subscribes to both String and Number, so an Integer post reaches onNumber through its
     * supertype.
     */
    static class Listener {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onString(String s) {
            got.add(s);
        }

        @Subscribe
        public void onNumber(Number n) {
            got.add(n);
        }
    }

    static class CountListener {
        final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void onCount(Integer count) {
            got.add(count);
        }
    }

    /**
     * Its value is handed to Integer subscribers whenever either side registers.
     */
    static class CountProducer {
        @Produce
        public Integer current() {
            return 7;
        }
    }

    @Test
    public void namedBusDeliversBySupertypeAndKeepsBusesApart() {
        Listener onNamed = new Listener();
        Listener onDefault = new Listener();
        EventBus.register("named-test", onNamed);
        EventBus.register(onDefault);
        try {
            EventBus.post("named-test", "hello");
            EventBus.post("named-test", 3);
            // The Integer 3 arrives through the Number handler, and each post is recorded exactly
            // once. The listener on the default bus sees neither post.
            assertEquals(List.of("hello", 3), onNamed.got);
            assertTrue(onDefault.got.isEmpty());
        } finally {
            EventBus.unregister("named-test", onNamed);
            EventBus.unregister(onDefault);
        }
        // Once unregistered, the listener no longer receives posts on the named bus, so its count
        // stays at the two earlier events.
        EventBus.post("named-test", "after");
        assertEquals(2, onNamed.got.size());
    }

    @Test
    public void producerValueReachesSubscriberOnRegisterEitherWay() {
        Bus bus = new Bus(ThreadChecker.NO_OP);
        CountListener early = new CountListener();
        bus.register(early);
        bus.register(new CountProducer());
        // Registering the producer after the subscriber delivers 7 to the subscriber at once.
        assertEquals(List.of(7), early.got);

        CountListener late = new CountListener();
        bus.register(late);
        // A subscriber registered after the producer gets 7 during its own registration.
        assertEquals(List.of(7), late.got);
    }

    @Test(expected = IllegalArgumentException.class)
    public void unregisteringAStrangerFails() {
        // Unregistering an object this bus never registered throws instead of being ignored.
        new Bus(ThreadChecker.NO_OP).unregister(new Listener());
    }
}
