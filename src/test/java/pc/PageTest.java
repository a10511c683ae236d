/*
 * Checks paging on a fresh 400-line book opened before each test: the scroll value is page ×
 * PC.max and the label reads page:N/maxpage. Covers the d and a keys, the mouse wheel, the
 * go-to-page dialog, the local bookmark keys and automatic page turning.
 */
package pc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PageTest {

	@TempDir
	static File dir;

	static PC pc;

	@BeforeAll
	static void start() {
		pc = Reader.start();
	}

	@BeforeEach
	void openBook() throws Exception {
		// The time in the name gives each test a new book, so no bookmark saved earlier can be
		// found; bookmarkReturnsToItsPage expects none at first.
		Reader.read(Reader.book(dir, "书签" + System.nanoTime() + ".txt", StandardCharsets.UTF_8, new byte[0], 400));
	}

	static void assertPage(int page) {
		assertEquals(page * PC.max, PC.sb.getValue());
		assertEquals("page:" + page + "/" + PC.maxpage, PC.m1.getText());
	}

	@Test
	void turnsPagesWithKeysAndWheel() throws Exception {
		Reader.key('d');
		Reader.key('D');
		assertPage(2);
		Reader.key('a');
		assertPage(1);
		// One wheel event of 3 units down moves from page 1 to page 2.
		SwingUtilities.invokeAndWait(() -> PC.js.dispatchEvent(new MouseWheelEvent(PC.js, MouseWheelEvent.MOUSE_WHEEL,
				System.currentTimeMillis(), 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
		assertEquals(2 * PC.max, PC.sb.getValue());
	}

	@Test
	void jumpsToAPage() throws Exception {
		Reader.answer(() -> pc.mi5.doClick(), "3");
		assertPage(3);
		// maxpage + 1 is past the last page, and a non-digit answer is refused; both leave page 3.
		Reader.answer(() -> pc.mi5.doClick(), String.valueOf(PC.maxpage + 1));
		assertEquals("超出范围！", Reader.answer(null));
		Reader.answer(() -> pc.mi5.doClick(), "三");
		assertEquals("请输入数字！", Reader.answer(null));
		assertPage(3);
	}

	@Test
	void bookmarkReturnsToItsPage() throws Exception {
		assertEquals("书签不存在！", Reader.answer(() -> pc.mi4.doClick(), null));
		Reader.key('d');
		Reader.key('d');
		// w saves page 2, two a keys go back to page 0, and r returns to the saved page.
		Reader.key('w');
		Reader.key('a');
		Reader.key('a');
		Reader.key('r');
		assertPage(2);
	}

	@Test
	void turnsPagesByItself() throws Exception {
		// 40 lies outside 5–30 s, so the menu item keeps its text.
		Reader.answer(() -> pc.autoLookmi.doClick(), "40");
		assertEquals("请在  5s-30s之间！", Reader.answer(null));
		assertEquals("自动翻页", pc.autoLookmi.getText());

		Reader.answer(() -> pc.autoLookmi.doClick(), "5");
		// waitFor allows 300 × 50 ms = 15 s, enough for one 5 s turn.
		Reader.waitFor(() -> PC.sb.getValue() == PC.max);
		assertPage(1);
		Reader.click(pc.autoLookmi);
		assertEquals("自动翻页", pc.autoLookmi.getText());
	}
}
