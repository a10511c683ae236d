package pc;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * Keyword search in the book's text. Each search starts after the previous hit, marks the word
 * and turns to the page that holds it. With no further hit the next search starts from the top.
 */
public class Search implements ActionListener {

	static JFrame mainF;
	static JTextField word;
	static int start = 0;
	static Object mark;

	public Search() {
		mainF = new JFrame("关键字搜索");
		mainF.setBounds(300, 300, 320, 70);
		mainF.setLayout(new GridLayout(1, 2));
		word = new JTextField();
		JButton b = new JButton("搜索");
		b.addActionListener(this);
		word.addActionListener(this);
		mainF.add(word);
		mainF.add(b);
		mainF.setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		String key = word.getText();
		if (key.equals("")) {
			JOptionPane.showMessageDialog(null, "请输入关键字！");
			return;
		}
		int i = PC.ta.getText().indexOf(key, start);
		if (i == -1) {
			JOptionPane.showMessageDialog(null, "没有找到：" + key);
			start = 0;
			return;
		}
		start = i + key.length();
		try {
			if (mark != null) {
				PC.ta.getHighlighter().removeHighlight(mark);
			}
			mark = PC.ta.getHighlighter().addHighlight(i, start, DefaultHighlighter.DefaultPainter);
			int y = PC.ta.modelToView2D(i).getBounds().y;
			PC.sb.setValue(y / PC.max * PC.max);
			PC.m1.setText("page:" + PC.sb.getValue() / PC.max + "/" + PC.maxpage);
		} catch (BadLocationException ee) {
			ee.printStackTrace();
		}
	}
}
