/*
 * Opens a Swing window in which Groovy code is typed, run against the current GUI script context,
 * and its result shown. The execute method builds a GroovyShell whose binding exposes the context
 * and its store element, then lays out a Groovy-highlighted editor with auto-completion, an output
 * pane and a run button. The run action evaluates the editor text in that one shell and writes the
 * result or error message to the output pane. Completion words come from a classpath properties
 * file plus two fixed shorthands.
 */
package com.galbevo.moddev;

import de.galbevo.firstspirit.access.GuiScriptContext;
import de.galbevo.firstspirit.access.script.Executable;
import de.galbevo.firstspirit.access.script.ExecutionException;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

import org.fife.ui.autocomplete.AutoCompletion;
import org.fife.ui.autocomplete.BasicCompletion;
import org.fife.ui.autocomplete.CompletionProvider;
import org.fife.ui.autocomplete.DefaultCompletionProvider;
import org.fife.ui.autocomplete.ShorthandCompletion;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * Opens a GUI for a modifiable console.
 */
public class GroovyConsole implements Executable {

	@Override
	public Object execute(Map<String, Object> args) throws ExecutionException {

		final GuiScriptContext context = (GuiScriptContext) args.get("context");

		// Initialize the Groovy Shell
		Binding binding = new Binding();
		binding.setVariable("context", context);
		// Scripts reach the context's store element through the short name e.
		binding.setVariable("e", context.getStoreElement());
		// One shell serves every run, so variables a script assigns without def stay in the
		// binding and are visible to later runs.
		final GroovyShell shell = new GroovyShell(binding);

		// Initialize the GUI Window
		String title = "Groovy Console for node '" + context.getProperty("nodeName") + "' [ID=" + context.getProperty("nodeId") + "]"
			+ " / " + context.getProperty("storeName");

		JFrame frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setPreferredSize(new Dimension(840, 540));
		frame.setLocation(100, 100);

		JPanel panel= new JPanel();

		RSyntaxTextArea textArea = new RSyntaxTextArea(20, 107);
		textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_GROOVY);
		textArea.setCodeFoldingEnabled(true);
		textArea.setAntiAliasingEnabled(true);
        InputMap im = textArea.getInputMap();
        // Ctrl+Shift+C is mapped to the editor's toggle-comment action by its action-map name.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), "RSTA.ToggleCommentAction");

		panel.add(new RTextScrollPane(textArea));

		CompletionProvider provider = createCompletionProvider();

		// Add completions to the text area.
		AutoCompletion ac = new AutoCompletion(provider);
		ac.install(textArea);

		// Init the output pane
		final JTextPane output = new JTextPane();
		output.setMinimumSize(new Dimension(800, 120));
		output.setPreferredSize(new Dimension(800, 120));
		panel.add(new JScrollPane(output));

		final Action action = new AbstractAction("runScript") {
                @Override public void actionPerformed(ActionEvent e) {
					String cmd = textArea.getText();
                    String err = "";
					Object result = "";
					try {
						// Make common AWT/Swing packages available to the script
						cmd = "import java.awt.*; import java.awt.event.*; import javax.swing.*; import javax.swing.event.*; "
								+ cmd;
						// The imports are prepended on one line, so editor line numbers in error
						// messages match the typed code.
						result = shell.parse(cmd).run();
						System.out.print(err);
					} catch (Exception e1) {
						// result is still "" when parse or run throws, so the pane shows a newline
						// followed by the exception message.
						result += "\n" + e1.getMessage();
					}
					// A script whose last statement yields null, such as a println call, shows
					// NULL instead of an empty pane.
					output.setText(result == null ? "NULL" : result.toString());
                }
            };
        action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control R"));
        JButton runButton = new JButton("Click to Run");
        runButton.addActionListener(action);
        runButton.getActionMap().put("runScript", action);
        // Registering Ctrl+R for the focused window lets it fire while the editor, not the button,
        // has focus.
        runButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put((KeyStroke) action.getValue(AbstractAction.ACCELERATOR_KEY), "runScript");

		panel.add(runButton);

		frame.add(panel);
		frame.pack();
		frame.setVisible(true);

		// Returns as soon as the window is shown; the frame keeps running scripts on its own until
		// closed.
		return true;
	}

	@Override
	public Object execute(Map<String, Object> args, Writer out, Writer err) throws ExecutionException {
		// The writers are not used; all output goes to the console window's output pane.
		return execute(args);
	}

    private CompletionProvider createCompletionProvider() {

        DefaultCompletionProvider provider = new DefaultCompletionProvider();

        Properties properties = new Properties();
        InputStream in = this.getClass().getResourceAsStream("/completion.properties");
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The property holds a comma-separated list, so "getId, getName" yields the two
		// completions getId and getName after trimming.
		String[] values = properties.getProperty("completion.values").split(",");
        for (String value : values) {
            provider.addCompletion(new BasicCompletion(provider, value.trim()));
        }

        // Typing sysout and accepting the completion inserts System.out.println( for the script to
        // finish.
        provider.addCompletion(new ShorthandCompletion(provider, "sysout",
                "System.out.println(", "System.out.println("));
        provider.addCompletion(new ShorthandCompletion(provider, "syserr",
                "System.err.println(", "System.err.println("));

        return provider;

    }

}
