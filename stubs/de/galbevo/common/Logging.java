// Stand-in for the host application's logging API: writes each message, with its class, to standard output.
package de.galbevo.common;

public class Logging {
    public static void logDebug(String message, Class<?> source) {
        System.out.println("DEBUG [" + source.getName() + "] " + message);
    }
}
