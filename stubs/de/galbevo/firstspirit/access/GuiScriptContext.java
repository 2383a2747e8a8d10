// Stand-in for the host application's GUI script context: the properties the host hands a script.
// It has no store; the element it was started on is known by its node name alone.
package de.galbevo.firstspirit.access;

import java.util.Map;

public class GuiScriptContext {
    private final Map<String, String> properties;

    public GuiScriptContext(Map<String, String> properties) {
        this.properties = properties;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Object getStoreElement() {
        return getProperty("nodeName");
    }
}
