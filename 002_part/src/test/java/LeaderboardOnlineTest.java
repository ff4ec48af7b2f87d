import static org.junit.Assert.assertTrue;

import leaderboard.LeaderboardServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The online leaderboard against the stand-in server, started on a free loopback port. */
public class LeaderboardOnlineTest extends LeaderboardDriver {
	private static LeaderboardServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = LeaderboardServer.start(0);
		Handset.start("MIDlet-Version", "1.0.0", "Leaderboard-Online", "true", "Leaderboard-URL",
				"http://localhost:" + server.getPort() + "/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void start() {
		startGame(false);
		openFromMenu();
	}

	@Test
	public void createLoginReportAndFetch() throws Exception {
		toPrompt(0, "Choose a name");
		waitFor("New name");
		enter("ann");
		waitFor("Phone number");
		enter("5550100");
		waitFor("Account ann created");
		ok();
		// Two finished holes and a play-off total on the first course, gathered before the login.
		lc.submitScore(-1, new int[] { 32 }, null);
		lc.submitScore(-1, new int[] { 27 }, null);
		lc.submitScore(0, new int[] { 140 }, null);
		toPrompt(1, "Log in with");
		waitFor("Login name");
		enter("ann");
		waitFor("Password");
		enter(server.passwordOf("ann"));
		waitFor("Overall");
		ok();
		waitFor("1. ann: 140");
		// Next leads through the other courses to the overall ranking by points reported.
		ok();
		waitFor("Course 2");
		ok();
		waitFor("Course 3");
		ok();
		waitFor("1. ann: 59");
	}

	@Test
	public void serverErrorShowsItsMessage() throws Exception {
		toPrompt(1, "Log in with");
		waitFor("Login name");
		enter("nobody");
		waitFor("Password");
		enter("1234");
		waitFor("Wrong name or password.");
	}
}
