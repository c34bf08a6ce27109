import javax.microedition.lcdui.Image;

/**
 * Images the worker thread hands to the menu; initialize() runs before the worker starts.
 */
public class ResourceCache
{
  /**
   * The bottom-left strip that MenuCanvas draws through logoItem.
   */
  static Image stripImage;

  static void initialize()
  {
    // A failed load leaves stripImage null.
    stripImage = GameScreen.loadImage("strip");
  }
}
