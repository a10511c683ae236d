package pc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Starts the reader as main does and answers its dialogs as a user would. */
class Reader {

	static PC pc;

	static PC start() {
		// The program makes this folder at its first save; with it, PC() shows no first-run hints.
		new File(File.listRoots()[0].getAbsolutePath() + "Program Files\\book\\").mkdirs();
		pc = new PC();
		return pc;
	}

	/** Runs the action on the event thread and answers the first dialog that it shows. */
	static String answer(Runnable action, Object input) throws Exception {
		SwingUtilities.invokeLater(action);
		return answer(input);
	}

	/**
	 * Answers the next dialog: a message with OK, an input with the text given, a colour chooser
	 * with the colour given, a file chooser with the file given. Returns the message, the chooser's
	 * title or the file chooser's start folder.
	 */
	static String answer(Object input) throws Exception {
		String[] said = new String[1];
		waitFor(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> {
					for (Window w : Window.getWindows()) {
						if (!(w instanceof JDialog) || !w.isShowing() || said[0] != null) {
							continue;
						}
						JOptionPane pane = find(w, JOptionPane.class);
						JColorChooser colors = find(w, JColorChooser.class);
						JFileChooser files = find(w, JFileChooser.class);
						if (pane != null) {
							said[0] = String.valueOf(pane.getMessage());
							pane.setInputValue(input);
							pane.setValue(JOptionPane.OK_OPTION);
						} else if (colors != null) {
							said[0] = ((JDialog) w).getTitle();
							colors.setColor((Color) input);
							((JDialog) w).getRootPane().getDefaultButton().doClick();
						} else if (files != null) {
							said[0] = files.getCurrentDirectory().getPath();
							files.setSelectedFile((File) input);
							files.approveSelection();
						}
					}
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return said[0] != null;
		});
		// The action goes on once its dialog is closed: wait for it.
		SwingUtilities.invokeAndWait(() -> {
		});
		return said[0];
	}

	/** Opens a book through 打开电子书; returns the folder the chooser started in. */
	static String open(File book) throws Exception {
		return answer(() -> pc.mi.doClick(), book);
	}

	/** Opens a book and waits for the page display. */
	static void read(File book) throws Exception {
		PC.bl2 = false;
		open(book);
		waitFor(() -> PC.bl2 && PC.m1.getText().startsWith("page:"));
	}

	static File book(File dir, String name, Charset charset, byte[] bom, int lines) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < lines; i++) {
			text.append("第").append(i).append("行 line ").append(i).append('\n');
		}
		File book = new File(dir, name);
		byte[] body = text.toString().getBytes(charset);
		byte[] all = new byte[bom.length + body.length];
		System.arraycopy(bom, 0, all, 0, bom.length);
		System.arraycopy(body, 0, all, bom.length, body.length);
		Files.write(book.toPath(), all);
		return book;
	}

	static void key(char c) throws Exception {
		SwingUtilities.invokeAndWait(() -> PC.ta.dispatchEvent(new KeyEvent(PC.ta, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(c), c)));
		// A moved window reports its place back later; wait for that, as a user's next key would.
		new Robot().waitForIdle();
	}

	static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	static AbstractButton button(Container in, String text) {
		return find(in, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static <T> T find(Component in, Class<T> type) {
		return find(in, type, found -> true);
	}

	/** The first component of the type that passes the test, searching depth first. */
	static <T> T find(Component in, Class<T> type, Predicate<T> which) {
		if (type.isInstance(in) && which.test(type.cast(in))) {
			return type.cast(in);
		}
		if (in instanceof Container) {
			for (Component c : ((Container) in).getComponents()) {
				T found = find(c, type, which);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
