/*
 * Runs the bookmark server from ShuqianServer.java as a child process and walks through the online
 * bookmark. A wrong password keeps the login window open, and the right one uploads the bookmark
 * saved on page 2. With the local file deleted and the page moved back, a download restores both.
 */
package pc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoginTest {

	@TempDir
	static File dir;

	static Process server;

	@AfterAll
	static void stop() {
		server.destroy();
	}

	@Test
	void uploadsAndDownloadsTheBookmark() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ShuqianServer.java",
				String.valueOf(Login.PORT)).inheritIO().start();
		// The child process needs time to bind the port, so this retries until a connection
		// succeeds.
		Reader.waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", Login.PORT)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		System.setProperty("pc.server", "127.0.0.1");
		PC pc = Reader.start();
		// The server registers a new name with the password of its first request, so "mimi" below
		// is refused.
		Login.ask("login", "读者", "mima");
		Reader.read(Reader.book(dir, "网络 书签" + System.nanoTime() + ".txt", StandardCharsets.UTF_8, new byte[0], 400));
		Reader.key('d');
		Reader.key('d');
		// Two pages forward, then w saves page 2 as the local bookmark that up sends.
		Reader.key('w');

		Reader.click(pc.upShuqian);
		assertTrue(Login.loginF.isVisible());
		AbstractButton login = Reader.button(Login.loginF, "登录");
		Login.name.setText("读者");
		Login.password.setText("mimi");
		assertEquals("用户名或密码错误！", Reader.answer(() -> login.doClick(), null));
		assertTrue(Login.loginF.isVisible());
		Login.password.setText("mima");
		assertEquals("书签上传成功！", Reader.answer(() -> login.doClick(), null));
		assertFalse(Login.loginF.isVisible());

		File local = new File(PC.getDriver + "Program Files\\book\\" + PC.use_file_name + ".pc");
		assertTrue(local.delete());
		assertEquals("书签不存在！", Reader.answer(() -> pc.upShuqian.doClick(), null));
		Reader.key('a');
		Reader.key('a');
		Reader.click(pc.downShuqian);
		assertEquals(2 * PC.max, PC.sb.getValue());
		assertEquals("page:2/" + PC.maxpage, PC.m1.getText());
		assertTrue(local.exists());
	}
}
