/*
 * STAND-IN. This is not the game's leaderboard server; it is a small stand-in for it, written from
 * what the mini-golf client (002_part, LeaderboardController) writes and reads. It listens on the
 * loopback address only and keeps accounts, tokens and reported scores in memory until it stops.
 *
 * Start: java -cp stubs/target/classes leaderboard.LeaderboardServer [port]   (default port 8080)
 * The MIDlet then needs the application properties Leaderboard-Online: true and
 * Leaderboard-URL: http://localhost:8080/
 *
 * Every action is a POST to /services/hybrid/<action>. Bodies are DataOutput/DataInput data
 * (UTF = u2 length + modified UTF-8, int = 4 bytes big-endian, bool = 1 byte).
 * Request prefix for all actions: UTF protocol ("70"), UTF client id, UTF MIDlet-Version.
 *   createAccount, createValidatedAccount: UTF name, UTF phone number, UTF language, UTF locale,
 *                          UTF game id, UTF "yes"
 *   login:                 UTF name, UTF password, UTF game id
 *   reportStats:           UTF token, int report number, int holes, int points, UTF tables (JSON)
 *   getLeaderBoard:        UTF token, int rows, int first place, int first table, int last table
 *   findAccountByPhoneNumber: nothing more
 * Every answer starts with int status; 0 is success, anything else is followed by UTF message.
 *   createAccount:         nothing more (the password goes to the phone; here to this console)
 *   login, createValidatedAccount, findAccountByPhoneNumber: UTF token
 *   reportStats:           nothing more
 *   getLeaderBoard:        UTF footer, int holes, int points, int reports, int players, then per
 *                          table (the asked ones, then the overall ranking): bool true, int rows,
 *                          int cols (3), int own place (0 = none), int entries, rows x (UTF place,
 *                          UTF name, UTF value); then bool false.
 */
package leaderboard;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class LeaderboardServer implements HttpHandler {

	public static final int DEFAULT_PORT = 8080;

	/** Status codes. 100 and 200 are the ones after which the client drops its stored login. */
	static final int OK = 0, NAME_TAKEN = 1, BAD_INPUT = 2, BAD_CLIENT = 3, NOT_FOUND = 4,
			BAD_TOKEN = 100, BAD_LOGIN = 200;

	private static final String PATH = "/services/hybrid/";

	/** Matches one column entry of the reportStats JSON, e.g. {"T-0-C-0":[40]}, and its table's order. */
	private static final Pattern TABLE = Pattern.compile(
			"\"T-(\\d+)\"\\s*:\\s*\\{\\s*\"key\"\\s*:\\s*\"[^\"]*\"\\s*,\\s*\"order\"\\s*:\\s*\"([ad])\"\\s*,\\s*\"table\"\\s*:\\s*\\[((?:\\s*\\{[^{}]*\\}\\s*,?)*)\\]\\s*\\}");
	private static final Pattern COLUMN = Pattern.compile(
			"\\{\\s*\"T-\\d+-C-(\\d+)\"\\s*:\\s*\\[\\s*(-?\\d+)\\s*\\]\\s*\\}");

	private static final class Account {
		final String name, phone;
		String password;
		int holes, points, reports;
		/** Best value per table and column ("T-t-C-c"). */
		final Map<String, Integer> best = new HashMap<String, Integer>();

		Account(String name, String phone, String password) {
			this.name = name;
			this.phone = phone;
			this.password = password;
		}
	}

	private static final class Session {
		final Account account;
		int lastReport;

		Session(Account account) {
			this.account = account;
		}
	}

	private final HttpServer http;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	/** The order ("a" or "d") each table was last reported with. */
	private final Map<Integer, String> orders = new HashMap<Integer, String>();
	private final Random random = new Random();

	private LeaderboardServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext(PATH, this);
	}

	/** Starts a server on the loopback address; port 0 picks a free one. */
	public static LeaderboardServer start(int port) throws IOException {
		LeaderboardServer server = new LeaderboardServer(port);
		server.http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The password created for an account, as it would reach the player's phone. */
	public synchronized String passwordOf(String name) {
		Account account = accounts.get(key(name));
		return account == null ? null : account.password;
	}

	public static void main(String[] args) throws IOException {
		LeaderboardServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Leaderboard stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			String action = exchange.getRequestURI().getPath().substring(PATH.length());
			byte[] reply = null;
			if ("POST".equals(exchange.getRequestMethod())) {
				DataInputStream in = new DataInputStream(exchange.getRequestBody());
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				try {
					if (answer(action, in, out))
						reply = bytes.toByteArray();
				} catch (IOException e) {
					// A body shorter than its action's layout.
					bytes.reset();
					out.writeInt(BAD_INPUT);
					out.writeUTF("Incomplete request");
					reply = bytes.toByteArray();
				}
			}
			if (reply == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream body = exchange.getResponseBody();
			body.write(reply);
			body.close();
		} finally {
			exchange.close();
		}
	}

	/** Reads one request and writes its answer; false for an unknown action. */
	synchronized boolean answer(String action, DataInputStream in, DataOutputStream out)
			throws IOException {
		String protocol = in.readUTF();
		in.readUTF(); // client id
		in.readUTF(); // MIDlet-Version
		if ("createAccount".equals(action) || "createValidatedAccount".equals(action)) {
			String name = in.readUTF().trim(), phone = in.readUTF().trim();
			in.readUTF(); // language
			in.readUTF(); // locale
			in.readUTF(); // game id
			in.readUTF(); // "yes"
			if (!checkProtocol(protocol, out))
				return true;
			if (name.length() == 0 || phone.length() == 0) {
				error(out, BAD_INPUT, "Please enter a name and a phone number.");
				return true;
			}
			if (accounts.containsKey(key(name))) {
				error(out, NAME_TAKEN, "The name " + name + " is already taken.");
				return true;
			}
			Account account = new Account(name, phone, String.valueOf(1000 + random.nextInt(9000)));
			accounts.put(key(name), account);
			out.writeInt(OK);
			if ("createValidatedAccount".equals(action)) {
				out.writeUTF(newToken(account));
			} else {
				// Stands in for the text message that carries the password.
				System.out.println("SMS to " + phone + ": password for " + name + " is "
						+ account.password);
			}
			return true;
		}
		if ("login".equals(action)) {
			String name = in.readUTF().trim(), password = in.readUTF();
			in.readUTF(); // game id
			if (!checkProtocol(protocol, out))
				return true;
			Account account = accounts.get(key(name));
			if (account == null || !account.password.equals(password.trim())) {
				error(out, BAD_LOGIN, "Wrong name or password.");
				return true;
			}
			out.writeInt(OK);
			out.writeUTF(newToken(account));
			return true;
		}
		if ("reportStats".equals(action)) {
			String token = in.readUTF();
			int number = in.readInt(), holes = in.readInt(), points = in.readInt();
			String json = in.readUTF();
			Session session = sessions.get(token);
			if (!checkProtocol(protocol, out) || !checkSession(session, out))
				return true;
			// A report number already taken is a repeat of a report whose answer got lost.
			if (number > session.lastReport) {
				session.lastReport = number;
				Account account = session.account;
				account.holes += holes;
				account.points += points;
				account.reports++;
				Matcher table = TABLE.matcher(json);
				while (table.find()) {
					int t = Integer.parseInt(table.group(1));
					String order = table.group(2);
					orders.put(t, order);
					Matcher column = COLUMN.matcher(table.group(3));
					while (column.find()) {
						int value = Integer.parseInt(column.group(2));
						// 0 is the client's empty row: nothing played on that course yet.
						if (value == 0)
							continue;
						String k = "T-" + t + "-C-" + column.group(1);
						Integer old = account.best.get(k);
						if (old == null || (order.equals("d") ? value > old : value < old))
							account.best.put(k, value);
					}
				}
			}
			out.writeInt(OK);
			return true;
		}
		if ("getLeaderBoard".equals(action)) {
			String token = in.readUTF();
			int rows = in.readInt(), first = in.readInt(), fromTable = in.readInt(),
					toTable = in.readInt();
			Session session = sessions.get(token);
			if (!checkProtocol(protocol, out) || !checkSession(session, out))
				return true;
			if (rows < 0 || first < 1 || fromTable < 0 || toTable < fromTable) {
				error(out, BAD_INPUT, "Bad table request.");
				return true;
			}
			Account me = session.account;
			out.writeInt(OK);
			out.writeUTF("Stand-in leaderboard, " + accounts.size() + " players");
			out.writeInt(me.holes);
			out.writeInt(me.points);
			out.writeInt(me.reports);
			out.writeInt(accounts.size());
			for (int t = fromTable; t <= toTable; t++)
				writeTable(out, ranking("T-" + t + "-C-0", !"a".equals(orders.get(t))), me, rows,
						first);
			writeTable(out, ranking(null, true), me, rows, first);
			out.writeBoolean(false);
			return true;
		}
		if ("findAccountByPhoneNumber".equals(action)) {
			// The number would come from the phone network; on loopback there is none to match.
			if (checkProtocol(protocol, out))
				error(out, NOT_FOUND, "No account is known for this phone number.");
			return true;
		}
		return false;
	}

	/** One row of a ranking: an account and its value in that table. */
	private static final class Row {
		final Account account;
		final int value;

		Row(Account account, int value) {
			this.account = account;
			this.value = value;
		}
	}

	/**
	 * Accounts with a value in the given column, best first; column null ranks by points reported.
	 */
	private List<Row> ranking(String column, final boolean descending) {
		List<Row> list = new ArrayList<Row>();
		for (Account a : accounts.values())
			if (column == null ? a.reports > 0 : a.best.containsKey(column))
				list.add(new Row(a, column == null ? a.points : a.best.get(column)));
		Collections.sort(list, new Comparator<Row>() {
			public int compare(Row x, Row y) {
				return descending ? Integer.compare(y.value, x.value)
						: Integer.compare(x.value, y.value);
			}
		});
		return list;
	}

	/** Writes rows from place first on; equal values share a place. */
	private static void writeTable(DataOutputStream out, List<Row> ranked, Account me, int rows,
			int first) throws IOException {
		int[] places = new int[ranked.size()];
		int own = 0;
		for (int i = 0; i < ranked.size(); i++) {
			places[i] = i > 0 && ranked.get(i).value == ranked.get(i - 1).value ? places[i - 1]
					: i + 1;
			if (ranked.get(i).account == me)
				own = places[i];
		}
		int from = Math.min(first - 1, ranked.size());
		int to = Math.min(from + rows, ranked.size());
		out.writeBoolean(true);
		out.writeInt(to - from);
		out.writeInt(3);
		out.writeInt(own);
		out.writeInt(ranked.size());
		for (int i = from; i < to; i++) {
			out.writeUTF(String.valueOf(places[i]));
			out.writeUTF(ranked.get(i).account.name);
			out.writeUTF(String.valueOf(ranked.get(i).value));
		}
	}

	private static String key(String name) {
		return name.trim().toLowerCase();
	}

	private String newToken(Account account) {
		String token;
		do
			token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		while (sessions.containsKey(token));
		sessions.put(token, new Session(account));
		return token;
	}

	private static boolean checkProtocol(String protocol, DataOutputStream out) throws IOException {
		if ("70".equals(protocol))
			return true;
		error(out, BAD_CLIENT, "This game version is not supported.");
		return false;
	}

	private static boolean checkSession(Session session, DataOutputStream out) throws IOException {
		if (session != null)
			return true;
		error(out, BAD_TOKEN, "Please log in again.");
		return false;
	}

	private static void error(DataOutputStream out, int status, String message) throws IOException {
		out.writeInt(status);
		out.writeUTF(message);
	}
}
