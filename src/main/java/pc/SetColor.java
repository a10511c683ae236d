package pc;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

/**
 * The colour window. The background colour (red, yellow = green, blue) and the text colour
 * (zitiRed, zitiYellow, zitiBlue) are chosen each on its own, shown at once and saved as "r:g:b"
 * with PC.savecolor and PC.saveZITIcolor.
 */
public class SetColor implements ActionListener {

	static JFrame colorF;
	static int red = 255, yellow = 255, blue = 255;
	static int zitiRed = 0, zitiYellow = 0, zitiBlue = 0;

	public SetColor() {
		colorF = new JFrame("设置颜色");
		colorF.setBounds(300, 300, 240, 100);
		colorF.setLayout(new GridLayout(1, 2));
		JButton beijing = new JButton("背景颜色");
		JButton ziti = new JButton("字体颜色");
		beijing.addActionListener(this);
		ziti.addActionListener(this);
		colorF.add(beijing);
		colorF.add(ziti);
		colorF.setResizable(false);
		colorF.setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand() == "背景颜色") {
			Color c = JColorChooser.showDialog(colorF, "背景颜色", new Color(red, yellow, blue));
			if (c == null) {
				return;
			}
			red = c.getRed();
			yellow = c.getGreen();
			blue = c.getBlue();
			PC.ta.setBackground(c);
			PC.js.getViewport().setBackground(c);
			PC.savecolor(red + ":" + yellow + ":" + blue);
		}
		if (e.getActionCommand() == "字体颜色") {
			Color c = JColorChooser.showDialog(colorF, "字体颜色", new Color(zitiRed, zitiYellow, zitiBlue));
			if (c == null) {
				return;
			}
			zitiRed = c.getRed();
			zitiYellow = c.getGreen();
			zitiBlue = c.getBlue();
			PC.ta.setForeground(c);
			PC.saveZITIcolor(zitiRed + ":" + zitiYellow + ":" + zitiBlue);
		}
	}
}
