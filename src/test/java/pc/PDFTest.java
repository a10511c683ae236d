/*
 * Builds a two-page PDF with PDFBox and opens it in the reader. Both pages' text must reach the
 * text area, with the caret at the top and editing off. A file that is not a PDF must bring the
 * error message and leave the text as it was.
 */
package pc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PDFTest {

	@TempDir
	static File dir;

	@Test
	void opensAPdfBookAndRefusesABrokenOne() throws Exception {
		File book = new File(dir, "book.PDF");
		try (PDDocument doc = new PDDocument()) {
			for (String words : new String[] { "first page words", "second page words" }) {
				PDPage page = new PDPage();
				doc.addPage(page);
				try (PDPageContentStream out = new PDPageContentStream(doc, page)) {
					out.beginText();
					out.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
					// Places the line near the top of the page, so the stripped text starts with
					// the first page's words.
					out.newLineAtOffset(50, 700);
					out.showText(words);
					out.endText();
				}
			}
			doc.save(book);
		}
		PC pc = Reader.start();
		Reader.read(book);
		String text = PC.ta.getText();
		assertTrue(text.startsWith("first page words"), text);
		assertTrue(text.contains("second page words"), text);
		assertEquals(0, PC.ta.getCaretPosition());
		assertFalse(pc.editmi.isEnabled());

		File broken = new File(dir, "broken.pdf");
		Files.writeString(broken.toPath(), "no pdf");
		Reader.open(broken);
		assertEquals("打开文件出错！", Reader.answer(null));
		// The text is replaced only after loading succeeds, so the previous book stays shown.
		assertEquals(text, PC.ta.getText());
	}
}
