// Stand-in for the host application: loads an Executable by class name, hands it a context made of
// name=value arguments, and prints what execute returned.
// Usage: Host <class name> [name=value ...]
package de.galbevo;

import de.galbevo.firstspirit.access.GuiScriptContext;
import de.galbevo.firstspirit.access.script.Executable;

import java.util.HashMap;
import java.util.Map;

public class Host {
    public static void main(String[] args) throws Exception {
        Map<String, String> properties = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            properties.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        Executable executable = (Executable) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("context", new GuiScriptContext(properties));
        System.out.println(executable.execute(map));
    }
}
