package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads back the app's recent log lines from logcat (an app sees only its own lines).
 */
public class LogDump {

    /**
     * The newest lines of the log, at most maxLength characters.
     */
    public static String read(int maxLength) throws IOException {
        Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime"});
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
                // keep only the tail, trimming in batches
                if (sb.length() > 2 * maxLength) {
                    sb.delete(0, sb.length() - maxLength);
                }
            }
        } finally {
            reader.close();
            process.destroy();
        }
        if (sb.length() > maxLength) {
            sb.delete(0, sb.length() - maxLength);
        }
        return sb.toString();
    }
}
