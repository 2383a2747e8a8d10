// Stand-in for the host application's script API: what the host calls on a class that it loads by name.
package de.galbevo.firstspirit.access.script;

import java.io.Writer;
import java.util.Map;

public interface Executable {
    Object execute(Map<String, Object> args) throws ExecutionException;

    Object execute(Map<String, Object> args, Writer out, Writer err) throws ExecutionException;
}
