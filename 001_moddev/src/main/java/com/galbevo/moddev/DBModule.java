/*
 * Logs a debug message naming the runtime class of the "context" argument and returns true, with
 * the writer-taking overload delegating here.
 */
package com.galbevo.moddev;

import de.galbevo.common.Logging;
import de.galbevo.firstspirit.access.script.Executable;
import de.galbevo.firstspirit.access.script.ExecutionException;

import java.io.Writer;
import java.util.Map;

public class DBModule implements Executable {
    public static final Class<?> LOGGER = DBModule.class;

    @Override
    public Object execute(Map<String, Object> args) throws ExecutionException {
        // args must map "context" to a non-null value, or getClass() on the next line throws
        // NullPointerException.
        final Object context = args.get("context");
        Logging.logDebug("Hello World, Executable called within the " + context.getClass() + " context.", LOGGER);

        return true;
    }

    @Override
    public Object execute(Map<String, Object> args, Writer out, Writer err) throws ExecutionException {
        // out and err go unused.
        return execute(args);
    }
}
