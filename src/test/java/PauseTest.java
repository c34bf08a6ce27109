/*
 * Drives a started match through the pause submenu three ways: Continue resumes, submenu item 2
 * leads to the main menu whose Continue also resumes, and item 1 restarts the match and plays the
 * story through to level selection.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest
{
  @Test
  public void pauseMenuContinuesStartsAnewOrGoesToTheMenu()
  {
    Host.startMatch();
    MenuCanvas menu = Host.menu;
    GameScreen game = Host.game;
    // A nonzero win count shows whether each path keeps or resets the match.
    game.winCount = 3;
    Host.press(Host.RIGHT_SOFT);
    Host.settle("submenu");
    assertEquals("Continue", menu.menuItems[0]);
    Host.press(Host.FIRE);
    Host.await("resumed", () -> Host.midlet.display.getCurrent() == game);
    assertEquals(3, game.winCount);

    // The test expects a tap at this point to open the pause submenu, as the right soft key does.
    game.pointerPressed(600, 330);
    Host.settle("submenu");
    Host.choose(2);
    Host.settle("menu");
    Host.choose(0);
    Host.await("the menu's Continue resumes", () -> Host.midlet.display.getCurrent() == game);
    assertEquals(3, game.winCount);

    Host.press(Host.RIGHT_SOFT);
    // Item 1 starts anew, so the win count drops to 0 and the story text shows.
    Host.choose(1);
    assertEquals("gametext", menu.screenState);
    assertEquals(0, game.winCount);
    Host.await("story", () -> menu.animFrame > 9);
    Host.press(Host.FIRE);
    Host.press(Host.FIRE);
    assertEquals("a trolley can be chosen again", "levelselection", menu.screenState);
  }
}
