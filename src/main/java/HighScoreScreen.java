import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Takes the player's name for the score of the game that just ended. On OK the name and score
 * take the sixth slot of the saved table, which saveScores sorts and stores, and the menu canvas
 * asks whether to submit them.
 */
public class HighScoreScreen extends TextBox implements CommandListener
{
  WeaponsOfMassConstruction_N360x640_TS midlet;

  HighScoreScreen(WeaponsOfMassConstruction_N360x640_TS m)
  {
    // Names are at most 12 characters.
    super("Enter your name", "", 12, TextField.ANY);
    midlet = m;
    addCommand(new Command("OK", Command.OK, 1));
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d)
  {
    // Loaded first so the five best survive. Slot 5 is overwritten whatever it held; e.g. 42 into
    // 90, 80, 70, 30, 20, 10 is saved as 90, 80, 70, 42, 30, 20.
    HighScoreStore.loadScores(HighScoreStore.names, HighScoreStore.scores);
    HighScoreStore.names[5] = getString();
    HighScoreStore.scores[5] = midlet.gameScreen.score;
    HighScoreStore.saveScores(HighScoreStore.names, HighScoreStore.scores);

    midlet.menuCanvas.screenState = "wannacompete";
    midlet.display.setCurrent(midlet.menuCanvas);
  }
}
