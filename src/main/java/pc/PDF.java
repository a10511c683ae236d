package pc;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * Puts a PDF book's text into the reader, as PC.read does for a TXT book.
 */
public class PDF {

	public static void read(String path) {
		try (PDDocument doc = Loader.loadPDF(new File(path))) {
			String text = new PDFTextStripper().getText(doc);
			PC.bl2 = false;
			PC.ta.setText(text);
			PC.ta.setCaretPosition(0);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "打开文件出错！");
		}
	}
}
