package eu.chainfire.libsuperuser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for libsuperuser's Shell (not served by Maven Central), the phone's root shell: it
 * answers as a phone without root (not available, run gives null) and runs nothing. Only a test's
 * own setAvailable(true) says root is there; then run keeps each command in commands for the test
 * to read and still runs none.
 */
public class Shell {

    public static class SU {

        private static volatile boolean available;

        /** The commands run was given while root was there, in order. */
        public static final List<String> commands = new CopyOnWriteArrayList<>();

        /** For a test: says whether root is there, and clears the kept commands. */
        public static void setAvailable(boolean rootThere) {
            available = rootThere;
            commands.clear();
        }

        /** No output lines (the command is kept, not run) while root is there; null without root. */
        public static List<String> run(String command) {
            if (!available) {
                return null;
            }
            commands.add(command);
            return new ArrayList<>();
        }

        /** True only after a test's setAvailable(true). */
        public static boolean available() {
            return available;
        }
    }
}
