package unnamed;

/**
 * Names of the post list types as used in keys and links: 1 "hot", 2 "trending", 3 "vote"
 * (the fresh list). Other types are written as their number.
 */
public class TimeFormatter
{
    public static String format(int listType) {
        switch (listType) {
            case 1:
                return "hot";
            case 2:
                return "trending";
            case 3:
                return "vote";
            default:
                return String.valueOf(listType);
        }
    }

    /**
     * Inverse of format; "fresh" also gives 3. Anything else that is not a number gives 1 (hot).
     */
    public static int parseListType(String name) {
        if ("hot".equals(name)) {
            return 1;
        } else if ("trending".equals(name)) {
            return 2;
        } else if ("vote".equals(name) || "fresh".equals(name)) {
            return 3;
        }
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
