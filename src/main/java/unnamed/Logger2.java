package unnamed;

import java.util.HashMap;

/**
 * A sink for log lines, counters and breadcrumbs (RLogger is one).
 */
public interface Logger2 {
    void log(String sessionId, String category, String model);

    void logCount(String category, int count);

    void logBreadcrumb(String key, HashMap<String, Object> params);
}
