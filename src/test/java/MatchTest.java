/*
 * Drives the match: the menu path into it, moving and serving, and the rally rules. These rules
 * are checked by calling step() and point() directly on set ball values rather than waiting on the
 * frame loop. Every test starts from the main menu of the one shared MIDlet, so values left by an
 * earlier test, such as the strength range, can carry over.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MatchTest
{
  MenuCanvas menu;
  GameScreen game;

  public MatchTest()
  {
    Host.mainMenu();
    menu = Host.menu;
    game = Host.game;
  }

  @Test
  public void storyTrolleyAndLevelChoiceOpenTheMatch()
  {
    // Only the first trolley and level 1 are unlocked at level 1.
    HighScoreStore.level = 1;
    menu.menuItems[0] = "Start Game";
    Host.choose(0);
    Host.await("story", () -> menu.screenState.equals("gametext") && menu.animFrame > 9);
    Host.press(Host.FIRE);
    assertTrue("story skipped", menu.textFinished);

    // Right moves the trolley choice from up to down.
    Host.press(Host.RIGHT);
    assertEquals("down", game.trolleyPosition);
    Host.press(Host.FIRE);
    assertEquals("a locked trolley is refused", "gametext", menu.screenState);
    Host.press(Host.LEFT);
    assertEquals("up", game.trolleyPosition);
    Host.press(Host.FIRE);
    assertEquals("levelselection", menu.screenState);
    // The up trolley's range gives strengths 58, 71, 84 and 97: (109 - 58) / 13 is 3, so four
    // steps.
    assertEquals(58, game.rangeMin);
    assertEquals(109, game.rangeMax);
    assertEquals(13, game.rangeStep);

    // Row 1 is level 2, still locked, so the menu stays shown.
    Host.choose(1);
    assertEquals("a locked level is refused", Host.menu, Host.midlet.display.getCurrent());
    Host.settle("levelselection");
    Host.press(Host.UP);
    Host.settle("levelselection");
    Host.press(Host.FIRE);
    Host.await("match", () -> Host.midlet.display.getCurrent() == game);
    assertEquals(1, game.levelIndex);
  }

  @Test
  public void trolleyMovesTapServesAndAPointIsScored()
  {
    Host.startMatch();
    // Each frame moves the trolley 8 pixels, so three frames pass -20.
    game.keyPressed(Host.LEFT);
    Host.await("moves left", () -> game.offsetX < -20);
    game.keyReleased(Host.LEFT);
    assertEquals(1, game.phase);
    // A tap outside the Back corner, which starts at x 540, y 240, serves.
    game.pointerPressed(200, 100);
    assertEquals("served", 2, game.phase);
    Host.await("a point", () -> game.winCount + game.loseCount > 0);
    // score counts only the player's points, so after one point it equals winCount.
    assertEquals(game.winCount, game.score);
  }

  @Test
  public void theRallyRules()
  {
    game.reset();
    // A ball falling on the opponent's side, out of its reach, is the player's point.
    fall(500, GameScreen.GROUND - 10, 0, 5);
    // Far from x 500; besides, the ball starts below HIT_Y, so no hit check applies.
    game.opponentX = 620;
    game.step();
    assertEquals(1, game.winCount);
    assertEquals(0, game.loseCount);
    assertEquals(1, game.phase);

    // One falling on the player's side is the opponent's.
    game.phase = 2;
    fall(60, GameScreen.GROUND - 10, 0, 5);
    game.step();
    assertEquals(1, game.loseCount);

    // A ball coming down onto the player's trolley is hit back towards the opponent.
    fall(GameScreen.HOME_X, GameScreen.HIT_Y - 4, 0, 6);
    game.step();
    assertEquals(GameScreen.LIFT, game.speedY);
    assertTrue(game.speedX > 0);

    // One meeting the net below its top bounces back.
    fall(GameScreen.NET_X - 4, GameScreen.NET_TOP + 20, 8, 1);
    game.step();
    assertEquals(-8, game.speedX);
    assertTrue(game.ballX < GameScreen.NET_X);
  }

  void fall(int x, int y, int speedX, int speedY)
  {
    game.phase = 2;
    game.ballX = x;
    game.ballY = y;
    game.speedX = speedX;
    game.speedY = speedY;
  }

  @Test
  public void strengthIsInTheTrolleysRangeAndSteps()
  {
    // (150 - 98) / 15 is 3, so four values; 143 + 15 passes 150, so 158 is never drawn.
    game.rangeMin = 98;
    game.rangeMax = 150;
    game.rangeStep = 15;
    Set<Integer> seen = new HashSet<Integer>();
    // 400 draws make missing one of the four values very unlikely.
    for (int i = 0; i < 400; i++)
      seen.add(game.strength());
    assertEquals(new HashSet<Integer>(java.util.Arrays.asList(98, 113, 128, 143)), seen);
  }

  @Test
  public void elevenPointsEndTheLevel()
  {
    game.reset();
    game.levelIndex = 1;
    // One more point makes 11.
    game.winCount = 10;
    game.point(true);
    Host.await("result", () -> Host.midlet.display.getCurrent() == menu);
    assertEquals("gameover", menu.screenState);
    assertEquals(0, menu.animFrame);
    // Fire after a win at level 1 starts level 2 with the points zeroed and saves the unlock
    // level.
    Host.press(Host.FIRE);
    assertEquals("a win opens the next level", 2, game.levelIndex);
    assertEquals(0, game.winCount);
    // Overwritten first, so reading 2 back proves it came from storage.
    HighScoreStore.level = 1;
    HighScoreStore.loadLevel();
    assertEquals("the unlock level is saved", 2, HighScoreStore.level);
    Host.await("next level", () -> Host.midlet.display.getCurrent() == game);

    game.loseCount = 10;
    game.point(false);
    Host.await("result", () -> Host.midlet.display.getCurrent() == menu);
    Host.press(Host.FIRE);
    // A loss goes to the hall of fame and offers Play Again.
    assertEquals("a loss ends the game", "HOF", menu.screenState);
    assertEquals("Play Again", menu.menuItems[0]);
    assertFalse(game.gameStarted);

    // At level 3, a win ends the game on the main menu and there is no next level.
    game.levelIndex = 3;
    game.winCount = 10;
    game.point(true);
    Host.press(Host.FIRE);
    assertEquals("winning level 3 ends the game", "menu", menu.screenState);
    assertEquals(3, game.levelIndex);
    assertFalse(game.gameStarted);
  }
}
