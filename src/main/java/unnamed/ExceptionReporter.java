/*
 * Prints a fixed marker line to standard output for an exception and ignores the exception's
 * content.
 */
package unnamed;

public class ExceptionReporter {
    
    public static void report(Exception e) {
        System.out.println("[CATCHED EXCEPTIOn]");
    }
}
