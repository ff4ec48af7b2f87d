import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The request and answer layouts of the online leaderboard, field by field: a loopback server in
 * the test notes what the game posts and answers with what each test sets.
 */
public class LeaderboardLayoutTest extends LeaderboardDriver {
	private static HttpServer server;
	/** Per action: the last request (method, Accept-Language, body) and the answer to give. */
	private static final Map requests = new HashMap(), answers = new HashMap();
	/** While set, answers wait for it. */
	private static CountDownLatch hold;

	@BeforeClass
	public static void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/services/hybrid/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String action = exchange.getRequestURI().getPath().substring(17);
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[512];
				for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;)
					body.write(buffer, 0, n);
				requests.put(action, new Object[] { exchange.getRequestMethod(),
						exchange.getRequestHeaders().getFirst("Accept-Language"), body.toByteArray() });
				try {
					if (hold != null)
						hold.await();
				} catch (InterruptedException e) {
				}
				byte[] answer = (byte[]) answers.get(action);
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		Handset.start("MIDlet-Version", "1.0.0", "Leaderboard-Online", "true", "Leaderboard-URL",
				"http://localhost:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void start() {
		requests.clear();
		startGame(false);
		openFromMenu();
	}

	/** Fields as DataOutput writes them: String as UTF, Integer as int, Boolean as bool. */
	private static byte[] data(Object[] fields) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i < fields.length; i++)
			if (fields[i] instanceof String)
				out.writeUTF((String) fields[i]);
			else if (fields[i] instanceof Integer)
				out.writeInt(((Integer) fields[i]).intValue());
			else
				out.writeBoolean(((Boolean) fields[i]).booleanValue());
		return bytes.toByteArray();
	}

	/** Reads a request body back as the fields given by kinds: U for UTF, I for int. */
	private static String fields(String action, String kinds) throws IOException {
		Object[] request = (Object[]) requests.get(action);
		assertEquals("POST", request[0]);
		assertEquals("en", request[1]);
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream((byte[]) request[2]));
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < kinds.length(); i++)
			all.append(kinds.charAt(i) == 'U' ? in.readUTF() : String.valueOf(in.readInt())).append('|');
		assertEquals("body longer than its layout", -1, in.read());
		return all.toString();
	}

	private static void logIn() throws InterruptedException {
		toPrompt(1, "Log in with");
		waitFor("Login name");
		enter("ann");
		waitFor("Password");
		enter("pw");
	}

	@Test
	public void loginReportAndFetchLayouts() throws Exception {
		answers.put("login", data(new Object[] { 0, "t1" }));
		answers.put("reportStats", data(new Object[] { 0 }));
		answers.put("getLeaderBoard", data(new Object[] { 0, "footer", 2, 59, 1, 1,
				true, 1, 3, 1, 4, "1", "ann", "140", true, 0, 3, 0, 4, true, 0, 3, 0, 4,
				true, 2, 3, 2, 4, "1", "bob", "70", "2", "ann", "59", false }));
		lc.submitScore(-1, new int[] { 32 }, null);
		lc.submitScore(-1, new int[] { 27 }, null);
		lc.submitScore(1, new int[] { 90 }, null);
		logIn();
		waitFor("Overall");
		String prefix = "70|" + Globals.clientId + "|1.0.0|";
		assertEquals(prefix + "ann|pw|" + Globals.gameId + "|", fields("login", "UUUUUU"));
		assertEquals(prefix + "t1|1|2|59|{\"T-0\":{\"key\":\"T-0-C-0\",\"order\":\"d\",\"table\":"
				+ "[{\"T-0-C-0\":[0]}]},\"T-1\":{\"key\":\"T-1-C-0\",\"order\":\"d\",\"table\":"
				+ "[{\"T-1-C-0\":[90]}]},\"T-2\":{\"key\":\"T-2-C-0\",\"order\":\"d\",\"table\":"
				+ "[{\"T-2-C-0\":[0]}]}}|", fields("reportStats", "UUUUIIIU"));
		assertEquals(prefix + "t1|5|1|0|2|", fields("getLeaderBoard", "UUUUIIII"));
		// The list starts on the table played last; Next goes through the other tables, the
		// overall ranking after them, and the account page with the totals.
		ok();
		waitFor("Course 2 Players: 4 Your place: 0 footer");
		ok();
		waitFor("Course 3");
		ok();
		waitFor("Overall 1. bob: 70 2. ann: 59 Players: 4 Your place: 2 footer");
		ok();
		waitFor("Name: ann Mini Golf holes played: 2 points: 59 footer");
		ok();
		waitFor("Course 1 1. ann: 140 Players: 4 Your place: 1 footer");
	}

	@Test
	public void createLayoutAndTableCountsBeyondTheScreenFail() throws Exception {
		answers.put("createAccount", data(new Object[] { 0 }));
		toPrompt(0, "Choose a name");
		waitFor("New name");
		enter("ann");
		waitFor("Phone number");
		enter("5550100");
		waitFor("Account ann created");
		assertEquals("70|" + Globals.clientId + "|1.0.0|ann|5550100|en|"
				+ System.getProperty("microedition-locale") + "|" + Globals.gameId + "|yes|",
				fields("createAccount", "UUUUUUUUU"));

		answers.put("login", data(new Object[] { 0, "t1" }));
		answers.put("reportStats", data(new Object[] { 0 }));
		answers.put("getLeaderBoard", data(new Object[] { 0, "footer", 0, 0, 0, 0,
				true, 7, 3, 0, 0 }));
		ok();
		logIn();
		waitFor("Error The request failed.");
	}

	@Test
	public void cancelWhileConnectingReturnsAndDropsTheAnswer() throws Exception {
		answers.put("login", data(new Object[] { 0, "t1" }));
		answers.put("reportStats", data(new Object[] { 0 }));
		hold = new CountDownLatch(1);
		logIn();
		waitFor("Connecting Please wait...");
		// Cancel stays on its soft key while the other commands are off during the request.
		Command cancel = midlet.gameCanvas.getSoftCommand(CommandRegistry.RIGHT_SOFT_KEY);
		assertEquals(Command.CANCEL, cancel.getCommandType());
		lc.setupCommand(cancel);
		waitFor("High scores View Update About");
		hold.countDown();
		hold = null;
		Thread.sleep(500);
		// The login's answer came after the cancel: it is dropped and the chain stops there.
		assertEquals(false, requests.containsKey("reportStats"));
		waitFor("High scores View Update About");
	}
}
