/*
 * Static registry of named Bus instances, with "__global__" as the default; every static register,
 * unregister and post call resolves its bus through getBus and forwards to it, creating the bus on
 * first use.
 */
package unnamed;

import java.util.HashMap;

public class EventBus {
    //holds all buses in memory
    //the __global__ bus is the default bus
    //other buses are identified by string ids
    private final static HashMap<String, Bus> buses = new HashMap<>();

    public static Bus getDefaultBus() {
       return getBus("__global__");
    }

    public static Bus getBus(String id) {
        Bus bus;

        // A null id falls back to the global bus; getDefaultBus passes a non-null id, so this
        // recurses at most once.
        if (id == null)
            bus = getDefaultBus();
        else if (buses.containsKey(id))
            bus = buses.get(id);
        else {
            // Every bus made here, the global one included, is built with ThreadChecker.NO_OP and
            // kept for the life of the process.
            bus = new Bus(ThreadChecker.NO_OP);
            buses.put(id, bus);
        }
        return bus;
    }

    //same interface with Bus

    public static void register(Object object) {
        getDefaultBus().register(object);
    }

    public static void register(String id, Object object) {
        getBus(id).register(object);
    }

    public static void unregister(Object object) {
        // Exceptions thrown by Bus.unregister are discarded, so both unregister variants return
        // normally on failure.
        try {
            getDefaultBus().unregister(object);
        } catch (Exception e) {

        }
    }

    public static void unregister(String id, Object object) {
        try {
            getBus(id).unregister(object);
        } catch (Exception e) {

        }
    }

    public static void post(Object event) {
        getDefaultBus().post(event);
    }

    public static void post(String id, Object event) {
        getBus(id).post(event);
    }
}
