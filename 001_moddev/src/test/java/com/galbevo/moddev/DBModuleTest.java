package com.galbevo.moddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.galbevo.Host;
import de.galbevo.firstspirit.access.GuiScriptContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.Map;

import org.junit.Test;

public class DBModuleTest {

    @Test
    public void logsTheContextClassAndReturnsTrue() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer before the output is split into
        // lines.
        System.setOut(new PrintStream(out, true));
        try {
            Host.main(new String[] {DBModule.class.getName(), "nodeName=Home"});
            Object withWriters = new DBModule().execute(Map.of("context", new GuiScriptContext(Map.of())),
                    new StringWriter(), new StringWriter());
            assertEquals(true, withWriters);
        } finally {
            System.setOut(stdout);
        }
        String line = "Hello World, Executable called within the " + GuiScriptContext.class + " context.";
        String[] lines = out.toString().split("\\R");
        assertTrue(lines[0].endsWith(line));
        // The middle line is Host.main printing the returned value; each outer line ends with the
        // message the class under test logs.
        assertEquals("true", lines[1]);
        assertTrue(lines[2].endsWith(line));
    }
}
