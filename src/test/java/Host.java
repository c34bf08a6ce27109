import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the game as MicroEmulator's headless host starts it, once per JVM, and drives it as a
 * player does, waiting for what the game does on its own frame loop.
 */
class Host
{
  /**
   * Passed straight to keyPressed; -7 is one of the codes GameScreen reads as pause.
   */
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

  static WeaponsOfMassConstruction_N360x640_TS midlet;
  static MenuCanvas menu;
  static GameScreen game;
  /**
   * What the host reported, such as the web addresses it was asked to open.
   */
  static Vector<String> messages = new Vector<String>();

  static WeaponsOfMassConstruction_N360x640_TS start()
  {
    // Started once per JVM; every test shares this MIDlet and its state.
    if (midlet == null)
    {
      // Listening begins before the start, so messages from startup on are kept.
      Message.addListener((level, title, text, e) -> messages.add(text));
      // A 640 by 360 display, the landscape size the game draws for.
      Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "640", "360",
                                  "WeaponsOfMassConstruction_N360x640_TS"});
      midlet = (WeaponsOfMassConstruction_N360x640_TS) MIDletBridge.getCurrentMIDlet();
      menu = midlet.menuCanvas;
      game = midlet.gameScreen;
    }
    return midlet;
  }

  static void await(String what, BooleanSupplier condition)
  {
    long end = System.currentTimeMillis() + 20000;
    // Polls every 10 ms for up to 20 s; the condition is checked once more after the wait, so a
    // last-moment change still passes.
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
    {
      try
      {
        Thread.sleep(10);
      }
      catch (InterruptedException e)
      {
      }
    }
    assertTrue(what, condition.getAsBoolean());
  }

  static void press(int key)
  {
    // Keys go to whichever canvas shows; a Form or TextBox on screen still sends them to the menu.
    if (midlet.display.getCurrent() == game)
    {
      game.keyPressed(key);
      // Pressed and released at once, so the trolley's movement is back at 0 after every press.
      game.keyReleased(key);
    }
    else
    {
      menu.keyPressed(key);
      menu.keyReleased(key);
    }
  }

  /**
   * Starts the game, or goes back from the screen showing, and waits for the main menu to take
   * keys.
   */
  static void mainMenu()
  {
    start();
    await("loaded", () -> !menu.screenState.equals("loading"));
    if (menu.screenState.equals("intro"))
    {
      // The first intro frame lets the loading image go.
      await("intro shown", () -> midlet.loadingImage == null);
      press(FIRE);
    }
    // The right soft key pauses a match and goes back from the other screens.
    while (!menu.screenState.equals("menu") || midlet.display.getCurrent() != menu)
    {
      press(RIGHT_SOFT);
      await("back", () -> midlet.display.getCurrent() == menu);
    }
    settle("menu");
  }

  /**
   * Waits until the list of the given screen has slid in and its highlight has settled.
   */
  static void settle(String state)
  {
    // The display is checked too, because screenState can name a menu state while another screen
    // is current.
    await(state + " settled", () -> menu.screenState.equals(state) && menu.slideOffset >= 136
          && menu.selectionReady && menu.scrollY >= 60 && midlet.display.getCurrent() == menu);
  }

  /**
   * Moves the highlight of the list showing to row index by the down key, then presses fire.
   */
  static void choose(int index)
  {
    String state = menu.screenState;
    // Moves only down, relying on the wrap from the last row to reach earlier rows.
    while (menu.menuIndex != index)
    {
      settle(state);
      press(DOWN);
    }
    settle(state);
    press(FIRE);
  }

  /**
   * A new game from the main menu, its first row reading Start Game as at a fresh start: the
   * story skipped, the first trolley and level 1.
   */
  static void startMatch()
  {
    mainMenu();
    // After a game the first row reads Play Again or Continue; this makes it a new game.
    menu.menuItems[0] = "Start Game";
    choose(0);
    await("story", () -> menu.screenState.equals("gametext") && menu.animFrame > 9);
    press(FIRE);
    await("trolley choice", () -> menu.textFinished);
    press(FIRE);
    choose(0);
    await("match", () -> midlet.display.getCurrent() == game);
  }

  /**
   * Whether the MIDlet has ended: its frame loop stopped and the host moved on to its launcher.
   */
  static boolean ended()
  {
    // Both must hold: the loop stops in destroyApp, and the host then moves to another MIDlet.
    return !game.running && MIDletBridge.getCurrentMIDlet() != midlet;
  }
}
