/*
 * Picks a background and a text colour through the colour window and checks that they show at
 * once, on the text area and its viewport. It then checks that readcolor and readZITIcolor bring
 * them back.
 */
package pc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;


import org.junit.jupiter.api.Test;

class ColorTest {

	@Test
	void chosenColoursShowAtOnceAndComeBackAtStart() throws Exception {
		PC pc = Reader.start();
		Reader.click(pc.mi6);
		assertTrue(SetColor.colorF.isVisible());

		Color back = new Color(10, 20, 30);
		Color text = new Color(200, 150, 100);
		assertEquals("背景颜色", Reader.answer(() -> Reader.button(SetColor.colorF, "背景颜色").doClick(), back));
		assertEquals(back, PC.ta.getBackground());
		assertEquals(back, PC.js.getViewport().getBackground());
		assertEquals("字体颜色", Reader.answer(() -> Reader.button(SetColor.colorF, "字体颜色").doClick(), text));
		assertEquals(text, PC.ta.getForeground());

		// Reset first, so the checks below can pass only if the saved colours are read back.
		PC.ta.setBackground(Color.WHITE);
		PC.ta.setForeground(Color.BLACK);
		pc.readcolor();
		pc.readZITIcolor();
		assertEquals(back, PC.ta.getBackground());
		assertEquals(text, PC.ta.getForeground());
	}
}
