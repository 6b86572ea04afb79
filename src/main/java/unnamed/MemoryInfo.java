package unnamed;

/**
 * The process's heap figures, in megabytes, for RLogger's device line.
 */
public final class MemoryInfo {
    private static final long MB = 1024 * 1024;

    private MemoryInfo() {
    }

    public static long getTotalMemoryMb() {
        return Runtime.getRuntime().totalMemory() / MB;
    }

    public static long getUsedMemoryMb() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / MB;
    }
}
