import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the game screen and the menu canvas and shows the menu, which starts the
 * game screen's frame loop on its first loading frame.
 */
public class WeaponsOfMassConstruction_N360x640_TS extends MIDlet
{
  Display display;
  Image loadingImage;
  GameScreen gameScreen;
  MenuCanvas menuCanvas;
  HighScoreScreen highScoreScreen;
  CompeteScreen competeScreen;

  /**
   * Reloads the saved unlock level on every start, before the menu reads it; the screens are made
   * only on the first start.
   */
  public void startApp()
  {
    // Before the check below, so a start after a pause also reloads the saved level.
    HighScoreStore.loadLevel();
    // Screens are made once; a later start keeps them and the match state.
    if (display != null)
      return;

    display = Display.getDisplay(this);
    loadingImage = GameScreen.loadImage("loading");
    gameScreen = new GameScreen(this);
    menuCanvas = new MenuCanvas(this);
    // Set before it is shown, so the canvas takes the whole display from its first frame.
    menuCanvas.setFullScreenMode(true);
    display.setCurrent(menuCanvas);
  }

  public void pauseApp()
  {
  }

  /**
   * Ends the frame loop.
   */
  public void destroyApp(boolean unconditional)
  {
    // The loop stops at its next check, up to one frame later.
    gameScreen.running = false;
  }
}
