/*
 * Choosing Exit, the main menu's sixth row, by fire ends the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitByFireTest
{
  @Test
  public void fireOnExitEndsTheMidlet()
  {
    Host.mainMenu();
    Host.choose(5);
    Host.await("ended", Host::ended);
  }
}
