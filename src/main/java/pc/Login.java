package pc;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Online bookmarks. The login window asks for a name and a password once a run; then "up" sends
 * the book's local bookmark to the server at PC.ip and "down" fetches it back into the local
 * bookmark file and turns to it. One connection a request: one line of tab-separated fields out,
 * one line back, UTF-8.
 */
public class Login implements ActionListener {

	static final int PORT = 9527;
	static JFrame loginF;
	static JTextField name;
	static JPasswordField password;
	static String user, pass, todo;

	public Login() {
		// pc.server is read only here, so it must be set before a Login is built.
		PC.ip = System.getProperty("pc.server", "reader-home.example");
		loginF = new JFrame("登录");
		loginF.setBounds(300, 300, 260, 110);
		loginF.setLayout(new GridLayout(3, 2));
		name = new JTextField();
		password = new JPasswordField();
		JButton b = new JButton("登录");
		b.addActionListener(this);
		loginF.add(new Label("用户名"));
		loginF.add(name);
		loginF.add(new Label("密码"));
		loginF.add(password);
		loginF.add(b);
		loginF.setResizable(false);
		loginF.setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		String n = name.getText();
		String p = new String(password.getPassword());
		if (n.equals("") || p.equals("")) {
			JOptionPane.showMessageDialog(null, "用户名和密码不能为空！");
			return;
		}
		String answer = ask("login", n, p);
		// null means ask has already shown the connection message.
		if (answer == null) {
			return;
		}
		if (!answer.equals("OK")) {
			JOptionPane.showMessageDialog(null, "用户名或密码错误！");
			return;
		}
		user = n;
		pass = p;
		loginF.setVisible(false);
		API(todo);
	}

	public static void API(String what) {
		if (PC.use_file_name == null) {
			JOptionPane.showMessageDialog(null, "请先打开电子书！");
			return;
		}
		if (user == null) {
			todo = what;
			loginF.setVisible(true);
			return;
		}
		// The .pc file sits in a book folder under PC.getDriver and is named after the open book.
		String file = PC.getDriver + "Program Files\\book\\" + PC.use_file_name + ".pc";
		if (what.equals("up")) {
			String value;
			// Only the first line is sent; a missing file ends in the catch with the not-found
			// message.
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
				value = in.readLine();
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "书签不存在！");
				return;
			}
			if ("OK".equals(ask("up", user, pass, PC.use_file_name, value))) {
				JOptionPane.showMessageDialog(null, "书签上传成功！");
			}
		}
		if (what.equals("down")) {
			String value = ask("down", user, pass, PC.use_file_name);
			if (value == null) {
				return;
			}
			// NONE means the server holds no bookmark for this name and book.
			if (value.equals("NONE")) {
				JOptionPane.showMessageDialog(null, "书签不存在！");
				return;
			}
			try {
				// Makes the folder if it is absent, so a download works before any local save.
				new File(PC.getDriver + "Program Files\\book\\").mkdirs();
				FileWriter out = new FileWriter(file);
				new PrintWriter(out).println(value);
				out.close();
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "配置信息保存失败 联系我协助解决！");
				return;
			}
			PC.readFile(PC.use_file_name);
			// Integer division: a scroll value of 2 × PC.max shows page 2.
			PC.m1.setText("page:" + PC.sb.getValue() / PC.max + "/" + PC.maxpage);
		}
	}

	/** Sends one request; null (after a message) when the server can't be reached. */
	static String ask(String... fields) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(PC.ip, PORT), 3000);
			// Connecting waits up to 3 s and reading up to 5 s, so a dead or silent server ends in
			// the IOException branch.
			s.setSoTimeout(5000);
			PrintWriter out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8);
			out.println(String.join("\t", fields));
			// readLine gives null if the server closes without replying; callers then stop as if
			// the request failed, but no message is shown.
			return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "无法连接服务器！");
			return null;
		}
	}
}
