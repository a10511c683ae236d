// Stand-in for the reader's bookmark server, which can't be had here. It keeps accounts (a new
// name is registered with its password at its first request) and one bookmark per account and
// book, in memory, for as long as it runs. Start: java stubs/ShuqianServer.java PORT
// One request a connection: one line of tab-separated fields in, one line out, UTF-8.
//   login NAME PASS            -> OK | NO
//   up    NAME PASS BOOK VALUE -> OK | NO
//   down  NAME PASS BOOK       -> VALUE | NONE | NO

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ShuqianServer {

	public static void main(String[] args) throws Exception {
		Map<String, String> users = new HashMap<>();
		Map<String, String> shuqian = new HashMap<>();
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
			while (true) {
				try (Socket s = server.accept()) {
					String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
					PrintWriter out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8);
					String[] p = line == null ? new String[0] : line.split("\t", -1);
					if (p.length < 3 || !p[2].equals(users.computeIfAbsent(p[1], n -> p[2]))) {
						out.println("NO");
					} else if (p[0].equals("up") && p.length == 5) {
						shuqian.put(p[1] + "\t" + p[3], p[4]);
						out.println("OK");
					} else if (p[0].equals("down") && p.length == 4) {
						out.println(shuqian.getOrDefault(p[1] + "\t" + p[3], "NONE"));
					} else {
						out.println(p[0].equals("login") ? "OK" : "NO");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
