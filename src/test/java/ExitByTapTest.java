/*
 * Tapping Exit opens an exit screen; a second tap there ends the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitByTapTest
{
  @Test
  public void tapOnExitOpensTheExitScreenWhoseYesEndsTheMidlet()
  {
    Host.mainMenu();
    // Row 5 at 52 pixels a row from y 21, 20 pixels in.
    Host.menu.pointerPressed(400, 21 + 5 * 52 + 20);
    Host.await("exit screen", () -> Host.menu.screenState.equals("exit"));
    assertFalse(Host.ended());
    Host.menu.pointerPressed(380, 330);
    Host.await("ended", Host::ended);
  }
}
