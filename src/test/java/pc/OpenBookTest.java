/*
 * Opens a GBK book, a UTF-8 book with a byte order mark and a UTF-16 book through the file
 * chooser. It checks each one's text, its title and, for the first, the page label and edit item.
 * An unsupported extension must be refused with a message.
 */
package pc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenBookTest {

	@TempDir
	static File dir;

	@BeforeAll
	static void start() {
		Reader.start();
	}

	@Test
	void opensGbkAndBomBooksFromTheLastFolder() throws Exception {
		Reader.read(Reader.book(dir, "一本很长很长的书名GBK书.txt", Charset.forName("GBK"), new byte[0], 400));
		assertTrue(PC.ta.getText().startsWith("第0行 line 0\n第1行"));
		// The expected title is the first 12 characters of the long name, while the short name at
		// the UTF-16 book keeps its extension.
		assertEquals("一本很长很长的书名GBK", PC.m3.getText());
		assertTrue(PC.m1.getText().matches("page:0/[1-9][0-9]*"), PC.m1.getText());
		assertTrue(Reader.pc.editmi.isEnabled());

		// The UTF-8 byte order mark, put before the text.
		byte[] utf8 = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
		String from = Reader.open(Reader.book(dir, "utf8.txt", StandardCharsets.UTF_8, utf8, 3));
		// The chooser starts in the folder of the book opened before.
		assertEquals(dir.getPath(), from);
		assertTrue(PC.ta.getText().contains("第2行 line 2"));
		Reader.open(Reader.book(dir, "utf16.TXT", StandardCharsets.UTF_16, new byte[0], 5));
		assertEquals("utf16.TXT", PC.m3.getText());
		assertTrue(PC.ta.getText().contains("第4行 line 4"));
	}

	@Test
	void refusesOtherFormats() throws Exception {
		Reader.open(Reader.book(dir, "book.doc", StandardCharsets.UTF_8, new byte[0], 3));
		assertEquals("不支持的格式类型", Reader.answer(null));
	}
}
