/*
 * Records an uncaught exception's message and stack trace as a breadcrumb through the RLogger
 * singleton. It then hands the exception on to whichever handler was the default when this object
 * was built.
 */
package unnamed;

import android.util.Log;

import com.lordelio.android.library.rlogger.RLogger;

import java.util.HashMap;

public class RLoggerExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    public RLoggerExceptionHandler() {
        // The previous default is captured at construction, so the object must be created before
        // it replaces the default handler.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        HashMap<String, Object> breadcrumb = new HashMap<String, Object>();
        breadcrumb.put("exception", exception.getMessage());
        breadcrumb.put("stacktrace", Log.getStackTraceString(exception));
        RLogger.getInstance().logBreadcrumb("RLoggerUncaughtExceptionHandler", breadcrumb);

        // Logging comes first, so the breadcrumb is written before the previous handler runs; on
        // Android that handler usually ends the process.
        defaultHandler.uncaughtException(thread, exception);
    }

}
