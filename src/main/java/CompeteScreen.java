import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows the name and score just entered and submits them to the global scorecard, the web
 * address that the About screen names, through the host's platformRequest; then the main menu
 * shows again.
 */
public class CompeteScreen extends Form implements CommandListener
{
  WeaponsOfMassConstruction_N360x640_TS midlet;
  String name;
  int score;

  CompeteScreen(WeaponsOfMassConstruction_N360x640_TS m)
  {
    super("Global Scorecard");
    midlet = m;
    // Name and score are copied once, when the screen is made; a later name entry does not change
    // what this screen shows or sends.
    name = midlet.highScoreScreen.getString();
    score = midlet.gameScreen.score;
    append(new StringItem("Name: ", name));
    append(new StringItem("Score: ", "" + score));
    addCommand(new Command("Submit", Command.OK, 1));
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d)
  {
    try
    {
      // Only spaces are encoded, as '+': "Bob Smith" with score 7 gives ?name=Bob+Smith&score=7.
      midlet.platformRequest("http://" + midlet.menuCanvas.aboutLines[8] + "/?name="
                             + name.replace(' ', '+') + "&score=" + score);
    }
    catch (Exception e)
    {
      System.out.println("Exception caught " + e);
    }
    // The menu comes back whether or not the request threw; a failure is only printed.
    midlet.menuCanvas.screenState = "menu";
    midlet.display.setCurrent(midlet.menuCanvas);
  }
}
