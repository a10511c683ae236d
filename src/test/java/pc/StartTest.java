/*
 * Runs in a fixed order on one reader. Right after start, the welcome text and the no-book label
 * show. On a fresh book, jumping to page 1 must scroll exactly PC.max.
 */
package pc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

	@TempDir
	static File dir;

	@Test
	@Order(1)
	void startShowsTheWelcomeAndNoBook() {
		PC pc = Reader.start();
		assertTrue(pc.f.isShowing());
		assertTrue(PC.ta.getText().contains("隐蔽TXT阅读器pcreader"));
		assertEquals("未加载图书", PC.m1.getText());
	}

	@Test
	@Order(2)
	void firstJumpAfterStartSkipsNoLine() throws Exception {
		Reader.read(Reader.book(dir, "start.txt", StandardCharsets.UTF_8, new byte[0], 400));
		Reader.answer(() -> Reader.pc.mi5.doClick(), "1");
		assertEquals(PC.max, PC.sb.getValue());
		// A page is no taller than the visible viewport, so turning one skips no line.
		assertTrue(PC.max <= PC.js.getViewport().getHeight());
	}
}
