import leaderboard.LeaderboardServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The online leaderboard against the stand-in server, started on a free loopback port; each
 * test starts and ends on the leaderboard's menu without a login.
 */
public class LeaderboardOnlineTest extends LeaderboardDriver {
	private static LeaderboardServer server;

	@BeforeClass
	public static void startOnline() throws Exception {
		server = LeaderboardServer.start(0);
		start("http://localhost:" + server.getPort() + "/");
		open();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** From the menu without a login to the intro of Create account or Log in. */
	private static void toAccountChoice(String choice, String intro) throws Exception {
		waitFor("High scores View Update About");
		Emulator.choose("Update");
		waitFor("You are not logged in.");
		ok();
		Emulator.choose(choice);
		waitFor(intro);
		ok();
	}

	/** Logs in with the name the prompt offers and the password typed. */
	private static void logIn(String password) throws Exception {
		toAccountChoice("Log in", "Log in with");
		waitFor("Login name");
		ok();
		waitFor("Password");
		type(password);
		ok();
	}

	@Test
	public void createLoginReportFetchAndLogOut() throws Exception {
		toAccountChoice("Create account", "Choose a name");
		waitFor("New name");
		type("232"); // the names' keys type letters
		waitFor("ada_");
		ok();
		waitFor("Phone number");
		type("5550100"); // the number's keys type digits
		waitFor("5550100_");
		ok();
		waitFor("Account ada created");
		ok();
		// Two finished holes and a play-off total on the first course, gathered before the login.
		controller().submitScore(-1, new int[] { 32 }, null);
		controller().submitScore(-1, new int[] { 27 }, null);
		controller().submitScore(0, new int[] { 140 }, null);
		// A wrong password shows the server's message.
		logIn("1");
		waitFor("Wrong name or password.");
		back();
		logIn(server.passwordOf("ada"));
		// The list starts on the table played last; Next goes through the other tables, the
		// overall ranking by points reported and the account page.
		waitFor("Overall");
		ok();
		waitFor("Course 1 1. ada: 140 Players: 1 Your place: 1");
		ok();
		waitFor("Course 2 Players: 0 Your place: 0");
		ok();
		waitFor("Course 3");
		ok();
		waitFor("Overall 1. ada: 59");
		ok();
		waitFor("Name: ada Mini Golf holes played: 2 points: 59");
		back();
		waitFor("Course 3 Overall Account");
		back();
		// An update cancelled while the stand-in is held and a second one started: the first
		// answer is dropped and the second update shows the tables, which stay.
		synchronized (server) {
			Emulator.choose("Update");
			waitFor("Connecting");
			back();
			waitFor("High scores View Update");
			Emulator.choose("Update");
			waitFor("Connecting");
		}
		Thread.sleep(500);
		waitFor("Course 3 Overall Account");
		back();
		Emulator.choose("Account (ada)");
		waitFor("Log out?");
		ok();
	}

	@Test
	public void cancelWhileConnectingReturnsAndDropsTheAnswer() throws Exception {
		// The stand-in answers one request at a time; while the test holds it, the login waits.
		synchronized (server) {
			logIn("1234");
			waitFor("Connecting Please wait...");
			back(); // Cancel, the one command while a request runs
			waitFor("High scores View Update About");
		}
		// The answer came after the cancel: it is dropped, so no message shows.
		Thread.sleep(500);
		waitFor("High scores View Update About");
	}
}
