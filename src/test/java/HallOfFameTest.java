/*
 * Plays a game out to a loss and enters a name, then checks how the name and score reach the saved
 * table and the scorecard address. Both tests share the one MIDlet that Host starts, so each takes
 * it from the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HallOfFameTest
{
  MenuCanvas menu;
  GameScreen game;

  public HallOfFameTest()
  {
    Host.mainMenu();
    menu = Host.menu;
    game = Host.game;
  }

  /**
   * Loses a game with the given score, and enters the name on the screen the HOF state opens.
   */
  HighScoreScreen loseWith(int score)
  {
    // With the opponent at 10, one lost point reaches 11 and ends the level.
    game.score = score;
    game.loseCount = 10;
    game.point(false);
    Host.await("result", () -> menu.screenState.equals("gameover"));
    // Fire on the result of a loss opens the hall of fame at once, so no wait is needed before the
    // check.
    Host.press(Host.FIRE);
    assertEquals("HOF", menu.screenState);
    Host.press(Host.LEFT_SOFT);
    Host.await("name entry", () -> Host.midlet.display.getCurrent() == Host.midlet.highScoreScreen);
    return Host.midlet.highScoreScreen;
  }

  @Test
  public void theNameAndScoreTakeTheirPlaceInTopScore()
  {
    HighScoreStore.saveScores(new String[] {"A", "B", "C", "D", "E", "F"}, new int[] {90, 80, 70, 30, 20, 10});
    HighScoreScreen entry = loseWith(42);
    entry.setString("ZED");
    // Calls the listener directly, as the OK command would.
    entry.commandAction(null, entry);
    assertEquals("wannacompete", menu.screenState);

    String[] names = new String[6];
    int[] scores = new int[6];
    HighScoreStore.loadScores(names, scores);
    // Trace: slot 5 takes ZED with 42 in place of F with 10, and sorting puts 42 between 70 and
    // 30, so F drops out and E ends the table.
    assertArrayEquals(new String[] {"A", "B", "C", "ZED", "D", "E"}, names);
    assertArrayEquals(new int[] {90, 80, 70, 42, 30, 20}, scores);

    // Right soft key is the No answer to submitting.
    Host.press(Host.RIGHT_SOFT);
    assertEquals("No goes to the main menu", "menu", menu.screenState);
    Host.settle("menu");
    Host.choose(3);
    // Opening Top Score reloads the static table that the await reads.
    Host.await("Top Score shows it", () -> "ZED".equals(HighScoreStore.names[3]));
  }

  @Test
  public void submittingOpensTheScorecardAddressWithTheNameAndScore()
  {
    HighScoreScreen entry = loseWith(7);
    // The space is there to check that the address carries it as a plus.
    entry.setString("Bob Smith");
    entry.commandAction(null, entry);
    Host.await("asked to submit", () -> Host.midlet.display.getCurrent() == menu && menu.screenState.equals("wannacompete"));

    Host.press(Host.LEFT_SOFT);
    CompeteScreen compete = Host.midlet.competeScreen;
    Host.await("scorecard screen", () -> Host.midlet.display.getCurrent() == compete);
    // Cleared so that only what platformRequest reports can match.
    Host.messages.clear();
    compete.commandAction(null, compete);
    Host.await("address opened", () -> Host.messages.toString()
               .contains("http://www.examplesoft.example/?name=Bob+Smith&score=7"));
    assertEquals("menu", menu.screenState);
    Host.await("main menu", () -> Host.midlet.display.getCurrent() == menu);
  }
}
