/*
 * Holds fixed int constants named after generic views. Being static final primitives, they are
 * copied as compile-time constants into any code that reads them.
 */
package unnamed;

public final class ViewIds {
    public static final int btn1 = 2131361985;
    public static final int btn2 = 2131361986;
    public static final int btn3 = 2131361987;
    public static final int btn4 = 2131361988;
    public static final int icon = 2131361866;
    public static final int progress = 2131362101;
    public static final int text = 2131362026;
}
