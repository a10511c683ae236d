package pc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SearchTest {

	@TempDir
	static File dir;

	/** Searches and checks that the page shown holds the hit at index i, marked. */
	static void findsAt(int i) throws Exception {
		AbstractButton search = Reader.button(Search.mainF, "搜索");
		Reader.click(search);
		// The expected value is the hit's y rounded down to a multiple of PC.max: y 2500 with max
		// 600 gives 2400, page 4.
		int y = PC.ta.modelToView2D(i).getBounds().y;
		assertEquals(y / PC.max * PC.max, PC.sb.getValue());
		assertEquals("page:" + y / PC.max + "/" + PC.maxpage, PC.m1.getText());
		// The earlier mark is removed before a new one is added, so the first highlight is the
		// current hit.
		assertEquals(i, PC.ta.getHighlighter().getHighlights()[0].getStartOffset());
	}

	@Test
	void findsAWordAndItsNextOccurrence() throws Exception {
		PC pc = Reader.start();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			text.append(i == 100 || i == 250 ? "这里有宝藏\n" : "第" + i + "行\n");
		}
		File book = new File(dir, "search.txt");
		Files.write(book.toPath(), text.toString().getBytes("GBK"));
		Reader.read(book);
		Reader.click(pc.searchmi);
		assertTrue(Search.mainF.isVisible());

		AbstractButton search = Reader.button(Search.mainF, "搜索");
		assertEquals("请输入关键字！", Reader.answer(() -> search.doClick(), null));
		Search.word.setText("宝藏");
		findsAt(PC.ta.getText().indexOf("宝藏"));
		assertTrue(PC.sb.getValue() > 0);
		findsAt(PC.ta.getText().lastIndexOf("宝藏"));
		assertEquals("没有找到：宝藏", Reader.answer(() -> search.doClick(), null));
		findsAt(PC.ta.getText().indexOf("宝藏"));
		Search.word.setText("没有的词");
		assertEquals("没有找到：没有的词", Reader.answer(() -> search.doClick(), null));
	}
}
