/*
 * Looks up a listener's producers and subscriber sets, each keyed by class; ANNOTATED is the
 * shared DefaultFinder instance.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

interface Finder {

    Finder ANNOTATED = new DefaultFinder();

    public Map<Class<?>, Producer> findProducers(Object listener);


    public Map<Class<?>, Set<Subscriber>> findSubscribers(Object listener);
}
