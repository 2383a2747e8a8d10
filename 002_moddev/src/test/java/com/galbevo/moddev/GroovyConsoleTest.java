/*
 * Drives the Groovy console window through Swing. Setup runs GroovyConsole with a context of node
 * properties and keeps the displayable window it opens. Each test types a script into the editor,
 * triggers it, and compares the output pane text or the frame title. Teardown disposes the window
 * so the next setup finds only the newly opened one.
 */
package com.galbevo.moddev;

import static org.junit.Assert.assertEquals;

import de.galbevo.firstspirit.access.GuiScriptContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GroovyConsoleTest {

    private JFrame frame;

    @Before
    public void open() throws Exception {
        Map<String, String> properties = Map.of("nodeName", "Home", "nodeId", "42", "storeName", "PageStore");
        assertEquals(true, new GroovyConsole().execute(Map.of("context", new GuiScriptContext(properties))));
        for (Frame f : Frame.getFrames()) {
            if (f.isDisplayable()) {
                frame = (JFrame) f;
            }
        }
    }

    @After
    public void close() {
        frame.dispose();
    }

    /**
     * Searches depth-first and returns the first component of the type; for JButton only the one
     * labelled Click to Run counts, so other buttons are skipped.
     */
    private <T extends Component> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c) && (type != JButton.class || "Click to Run".equals(((JButton) c).getText()))) {
                return type.cast(c);
            }
            T found = c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sets the editor's text, presses the button or Ctrl+R and returns what the output pane shows. */
    private String run(String script, boolean ctrlR) throws Exception {
        String[] shown = new String[1];
        // Everything runs on the event thread and the call waits, so the output pane is read after
        // the triggered action; the one-slot array carries the text out of the lambda.
        SwingUtilities.invokeAndWait(() -> {
            find(frame, RSyntaxTextArea.class).setText(script);
            JButton button = find(frame, JButton.class);
            if (ctrlR) {
                // Ctrl+R is looked up in the window-wide input map, and its bound action is
                // invoked directly with a null event.
                Object key = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("control R"));
                button.getActionMap().get(key).actionPerformed(null);
            } else {
                button.doClick();
            }
            shown[0] = find(frame, JTextPane.class).getText();
        });
        return shown[0];
    }

    @Test
    public void titleNamesTheNodeAndScriptsSeeTheContext() throws Exception {
        assertEquals("Groovy Console for node 'Home' [ID=42] / PageStore", frame.getTitle());
        // e is expected to be the store element, which the stub context gives as the node name, so
        // Home appears twice.
        assertEquals("Home 42 Home", run("context.getProperty('nodeName') + ' ' + context.getProperty('nodeId') + ' ' + e", false));
    }

    @Test
    public void errorsShowTheirMessageAndNullShowsNULL() throws Exception {
        assertEquals("\nboom", run("throw new IllegalStateException('boom')", false));
        assertEquals("NULL", run("null", true));
    }

    @Test
    public void ctrlRRunsInTheSharedShellWithTheSwingImports() throws Exception {
        run("size = new Dimension(3, 4)", false);
        // size is kept from the previous run; getWidth and getHeight return double, hence 7.0
        // rather than 7.
        assertEquals("7.0", run("size.width + size.height", true));
    }
}
