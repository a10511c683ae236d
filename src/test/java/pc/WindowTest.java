/*
 * Runs window features on one reader: editing and saving a book, the font dialog with saving and
 * restoring of the font size and window size, hiding the bars and the window, moving by keys and
 * by mouse drag, and see-through mode.
 */
package pc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WindowTest {

	@TempDir
	static File dir;

	static PC pc;

	@BeforeAll
	static void start() {
		pc = Reader.start();
	}

	@Test
	void editsAndSavesTheBook() throws Exception {
		// The UTF-16 encoder writes its own byte order mark.
		File book = Reader.book(dir, "edit.txt", StandardCharsets.UTF_16, new byte[0], 3);
		Reader.read(book);
		// The first click makes the area editable; the second saves and locks it again.
		Reader.click(pc.editmi);
		assertTrue(PC.ta.isEditable());
		SwingUtilities.invokeAndWait(() -> PC.ta.setText("第1行 edited"));
		assertEquals("保存成功", Reader.answer(() -> pc.editmi.doClick(), null));
		assertFalse(PC.ta.isEditable());
		// Reading the file again shows the edit reached the disk in a form the reader opens.
		Reader.read(book);
		assertEquals("第1行 edited", PC.ta.getText().trim());
	}

	@Test
	void fontAndSizeAreSavedAndRestored() throws Exception {
		Reader.click(pc.mi8);
		assertTrue(pc.f2.isVisible());
		pc.zitiChoice.select("17");
		// b10 applies size 17 and closes the dialog; b11 also closes it.
		Reader.click(pc.b10);
		assertEquals(17, PC.ta.getFont().getSize());
		assertEquals(20, pc.danwei);
		assertFalse(pc.f2.isVisible());
		Reader.click(pc.mi8);
		Reader.click(pc.b11);
		assertFalse(pc.f2.isVisible());

		SwingUtilities.invokeAndWait(() -> pc.f.setSize(520, 310));
		// Saved as 17 and 520 × 310; ziti is changed to 13 before readsize, so the checks pass
		// only if readsize brings back the saved values.
		pc.savesize();
		pc.ziti = 13;
		pc.readsize();
		assertEquals(17, pc.ziti);
		assertEquals(310, pc.z);
		assertEquals(520, pc.wide);
	}

	@Test
	void hidesBarsAndWindowAndComesBack() throws Exception {
		int width = pc.f.getWidth();
		// e hides the menu bar; the new width is reported later, so wait until wide matches it.
		Reader.key('e');
		assertFalse(pc.mb.isVisible());
		Reader.waitFor(() -> pc.wide == pc.f.getWidth());
		Reader.key('e');
		assertTrue(pc.mb.isVisible());
		// A second e shows the bar again at the old width.
		assertEquals(width, pc.f.getWidth());

		Reader.key(' ');
		assertFalse(pc.f.isVisible());
		// Space hides the window, and the 主界面 command shows it again.
		SwingUtilities.invokeAndWait(() -> pc.actionPerformed(new ActionEvent(this, 0, "主界面")));
		assertTrue(pc.f.isVisible());
	}

	@Test
	void movesByKeysAndDrag() throws Exception {
		Point at = pc.f.getLocation();
		Reader.key('4');
		Reader.key('8');
		// Each number key moves 5 pixels: 4 and 8 give (−5, −5) from the start.
		assertEquals(new Point(at.x - 5, at.y - 5), pc.f.getLocation());
		Reader.key('6');
		Reader.key('2');
		Reader.key('2');
		// 6 and then 2 twice give (0, +5).
		assertEquals(new Point(at.x, at.y + 5), pc.f.getLocation());

		SwingUtilities.invokeAndWait(() -> {
			PC.ta.dispatchEvent(new MouseEvent(PC.ta, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
			PC.ta.dispatchEvent(new MouseEvent(PC.ta, MouseEvent.MOUSE_DRAGGED, 0, 0, 30, 25, 1, false, MouseEvent.BUTTON1));
			PC.ta.dispatchEvent(new MouseEvent(PC.ta, MouseEvent.MOUSE_RELEASED, 0, 0, 30, 25, 1, false, MouseEvent.BUTTON1));
		});
		// Dragging from (10, 10) to (30, 25) adds (20, 15), so (0, +5) becomes (+20, +20).
		assertEquals(new Point(at.x + 20, at.y + 20), pc.f.getLocation());
	}

	@Test
	void seeThroughPaintsTheDesktopBehind() throws Exception {
		Reader.click(pc.touminmi);
		assertTrue(pc.touminB);
		assertEquals("取消透明", pc.touminmi.getText());
		assertNotNull(PC.js.img2);
		// The desktop image must be as wide as the scroll pane.
		assertEquals(PC.js.getWidth(), PC.js.img2.getWidth());
		Reader.click(pc.touminmi);
		assertFalse(pc.touminB);
		// A second click turns see-through off and restores the item's text.
		assertEquals("窗口透明", pc.touminmi.getText());
	}
}
