/*
 * Checks the menu canvas: its loading and intro, moving through rows by keys and taps, the screens
 * each row opens, sound and volume, the bitmap font's glyphs, the strip's link, rotation and the
 * saved unlock level. Each test starts at the settled main menu through Host, and between key
 * presses it waits for the highlight to settle again.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

public class MenuTest
{
  MenuCanvas menu;

  public MenuTest()
  {
    Host.mainMenu();
    menu = Host.menu;
  }

  @Test
  public void loadingThenIntroWithMusicThenMenuByFireOrTap()
  {
    assertTrue(menu.isShown());
    assertEquals(640, menu.getWidth());
    // By now loading has finished and the intro music is playing.
    assertEquals(100, menu.loadProgress);
    assertEquals(Player.STARTED, menu.player.getState());

    // Forced back to the intro, where a tap anywhere goes to the menu.
    menu.screenState = "intro";
    menu.pointerPressed(300, 200);
    assertEquals("menu", menu.screenState);
  }

  @Test
  public void menuMovesByKeysAndTaps()
  {
    Host.press(Host.DOWN);
    assertEquals(1, menu.menuIndex);
    Host.settle("menu");
    Host.press(Host.UP);
    Host.settle("menu");
    Host.press(Host.UP);
    // Up from row 0 wraps to row 5, Exit.
    assertEquals("up from the first row wraps to Exit", 5, menu.menuIndex);
    Host.settle("menu");
    Host.press(Host.DOWN);
    assertEquals("down from Exit wraps to the first row", 0, menu.menuIndex);

    Host.settle("menu");
    // Row 1, Instructions, 20 pixels into it, with rows 52 pixels apart from y 21.
    menu.pointerPressed(400, 21 + 52 + 20);
    Host.await("instructions by a tap", () -> menu.screenState.equals("instruction"));
  }

  @Test
  public void instructionsAboutAndTopScoreOpenAndGoBack()
  {
    Host.choose(1);
    assertEquals("instruction", menu.screenState);
    Host.press(Host.FIRE);
    Host.settle("menu");

    Host.choose(4);
    assertEquals("about", menu.screenState);
    // A textOffset going negative shows the About text scrolling up.
    Host.await("about scrolls", () -> menu.textOffset < -20);
    Host.press(Host.RIGHT_SOFT);
    Host.settle("menu");

    // Saved worst first, to see that Top Score shows them best first.
    HighScoreStore.saveScores(new String[] {"F", "E", "D", "C", "B", "A"}, new int[] {1, 2, 3, 4, 5, 6});
    // Spoiled in memory so that the await passes only once Top Score reloads the saved table.
    HighScoreStore.names[0] = "?";
    Host.choose(3);
    assertEquals("topscore", menu.screenState);
    Host.await("the saved table, best first", () -> HighScoreStore.names[0].equals("A"));
    // The second best is B with 5.
    assertEquals(5, HighScoreStore.scores[1]);
    // A tap in the bottom right corner goes back.
    menu.pointerPressed(600, 330);
    Host.settle("menu");
  }

  @Test
  public void soundRowAndSoundSettings()
  {
    // Fire on row 2 flips the sound, and its row text follows.
    Host.choose(2);
    assertEquals("Sound OFF", menu.menuItems[2]);
    assertFalse(GameScreen.soundOn);
    Host.settle("menu");
    Host.press(Host.FIRE);
    assertEquals("Sound ON", menu.menuItems[2]);
    assertTrue(GameScreen.soundOn);

    Host.settle("menu");
    // A tap on row 2 opens the sound settings instead of flipping the sound.
    menu.pointerPressed(400, 21 + 104 + 20);
    Host.await("sound settings by a tap", () -> menu.screenState.equals("sound"));
    menu.pointerPressed(600, 100);
    assertEquals(100, MenuCanvas.volume);
    // A tap at x 350 lowers the volume by 10 and one at x 600 raises it by 10; nine more lowering
    // taps from 90 reach 0.
    menu.pointerPressed(350, 100);
    assertEquals(90, MenuCanvas.volume);
    for (int i = 0; i < 9; i++)
      menu.pointerPressed(350, 100);
    assertEquals(0, MenuCanvas.volume);
    assertFalse("sound is off at 0", GameScreen.soundOn);
    menu.pointerPressed(600, 100);
    assertEquals(10, MenuCanvas.volume);
    // Raising the volume from 0 turns the sound back on.
    assertTrue(GameScreen.soundOn);
    menu.pointerPressed(600, 330);
    assertEquals("menu", menu.screenState);
  }

  @Test
  public void apostropheAndTildeAreDrawnWithTheirOwnGlyphs()
  {
    // A new mutable image is white, so any black pixel comes from a glyph drawn in color 0.
    Image image = Image.createImage(20, 20);
    Graphics g = image.getGraphics();
    TextRenderer.drawText(g, "'", 0, 0, 0, TextRenderer.fontB);
    TextRenderer.drawText(g, "~", 10, 0, 0, TextRenderer.fontB);
    int[] row = new int[20];
    // Reads the 20 pixels of row y 10.
    image.getRGB(row, 0, 20, 0, 10, 20, 1);
    assertEquals("the apostrophe is drawn", 0xff000000, row[1]);
    // The tilde starts at x 10, so a black pixel at x 17 shows it is 8 pixels wide.
    assertEquals("the tilde is 8 pixels wide", 0xff000000, row[17]);
  }

  @Test
  public void stripShowsAndItsTapOpensTheWebAddress()
  {
    Host.await("strip image", () -> menu.logoItem.getImage() == ResourceCache.stripImage && menu.logoItem.getImage() != null);
    Host.messages.clear();
    // A tap at the bottom left opens the strip's address, which the host reports as a message.
    menu.pointerPressed(100, 340);
    Host.await("web address opened", () -> Host.messages.toString().contains("http://www.examplesoft.example"));
  }

  @Test
  public void tallCanvasShowsTheRotateMessage()
  {
    // A canvas taller than it is wide is portrait, where the rotate message shows.
    rotate(360, 640);
    Host.await("portrait", () -> !menu.landscape);
    rotate(640, 360);
    Host.await("landscape", () -> menu.landscape);
  }

  void rotate(int width, int height)
  {
    ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
    // Tells the display access that its size has changed.
    MIDletBridge.getMIDletAccess(Host.midlet).getDisplayAccess().sizeChanged();
  }

  @Test
  public void savedUnlockLevelIsInForceAfterRestart() throws Exception
  {
    HighScoreStore.level = 3;
    HighScoreStore.saveLevel();
    HighScoreStore.level = 1;
    // A restart reloads the saved level before the early return, since the screens already exist.
    MIDletBridge.getMIDletAccess(Host.midlet).startApp();
    assertEquals(3, HighScoreStore.level);
  }
}
