package pc;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

/**
 * The colour window. The background colour (red, green, blue) and the text colour
 * (zitiRed, zitiGreen, zitiBlue) are chosen each on its own, shown at once and saved as "r:g:b"
 * with PC.savecolor and PC.saveZITIcolor.
 */
public class SetColor implements ActionListener {

	static JFrame colorF;
	static int red = 255, green = 255, blue = 255;
	static int zitiRed = 0, zitiGreen = 0, zitiBlue = 0;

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
			Color c = JColorChooser.showDialog(colorF, "背景颜色", new Color(red, green, blue));
			if (c == null) {
				return;
			}
			red = c.getRed();
			green = c.getGreen();
			blue = c.getBlue();
			PC.ta.setBackground(c);
			PC.js.getViewport().setBackground(c);
			PC.savecolor(red + ":" + green + ":" + blue);
		}
		if (e.getActionCommand() == "字体颜色") {
			Color c = JColorChooser.showDialog(colorF, "字体颜色", new Color(zitiRed, zitiGreen, zitiBlue));
			if (c == null) {
				return;
			}
			zitiRed = c.getRed();
			zitiGreen = c.getGreen();
			zitiBlue = c.getBlue();
			PC.ta.setForeground(c);
			PC.saveZITIcolor(zitiRed + ":" + zitiGreen + ":" + zitiBlue);
		}
	}
}
