/*
 * A match's pause menu, opened by the right soft key, ends the MIDlet through its fourth row.
 */
import org.junit.Test;

public class ExitFromPauseTest
{
  @Test
  public void exitOnThePauseMenuEndsTheMidlet()
  {
    Host.startMatch();
    Host.press(Host.RIGHT_SOFT);
    Host.choose(3);
    Host.await("ended", Host::ended);
  }
}
