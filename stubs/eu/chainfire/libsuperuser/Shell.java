package eu.chainfire.libsuperuser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libsuperuser's Shell (not served by Maven Central): runs commands in a root shell
 * ("su") on this device and hands back their output.
 */
public class Shell {

    private static final String END_MARKER = "-END-OF-COMMANDS-";

    public static class SU {

        /** The command's output lines, or null when no root shell could run it. */
        public static List<String> run(String command) {
            try {
                Process process = new ProcessBuilder("su").redirectErrorStream(true).start();
                try (Writer stdin = new OutputStreamWriter(process.getOutputStream(), "UTF-8")) {
                    stdin.write(command + "\necho " + END_MARKER + "\nexit\n");
                }
                List<String> output = new ArrayList<>();
                boolean ended = false;
                try (BufferedReader stdout = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = stdout.readLine()) != null) {
                        if (line.equals(END_MARKER)) {
                            ended = true;
                        } else if (!ended) {
                            output.add(line);
                        }
                    }
                }
                process.waitFor();
                return ended ? output : null;
            } catch (Exception e) {
                return null;
            }
        }

        /** True when a root shell runs and reports user id 0. */
        public static boolean available() {
            List<String> output = run("id");
            if (output != null) {
                for (String line : output) {
                    if (line.contains("uid=0")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
