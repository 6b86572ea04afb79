/*
 * Finder that forwards both lookups to static AnnotationFinder methods and keeps no fields, so the
 * one Finder.ANNOTATED instance can be shared.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

final class DefaultFinder implements Finder {
    @Override
    public Map<Class<?>, Producer> findProducers(Object listener) {
        return AnnotationFinder.findAllProducers(listener);
    }

    @Override
    public Map<Class<?>, Set<Subscriber>> findSubscribers(Object listener) {
        return AnnotationFinder.findAllSubscribers(listener);
    }
}
