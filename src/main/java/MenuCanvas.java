/*
 * Runs the landscape-only front end of the game on one Canvas: loading bar, intro picture, main
 * menu, in-game submenu, story and trolley choice, level choice, game-over message and the
 * instruction, sound, top-score, compete, about and exit panels. The String screenState picks
 * which of these paint draws and how keyPressed and pointerPressed read input. paint is also the
 * animation step: each call moves shared counters such as loadProgress, animFrame, scrollY,
 * slideOffset, gameTimer, textOffset and trolleyX, so the animation speed follows the repaint
 * rate. A tap on a menu row only sets pointerPending, and paint activates that row about 30 frames
 * later, once drawMenu has settled the highlight (selectionReady, scrollY, slideOffset). To set up
 * and start play the canvas writes fields of the midlet's gameScreen and of HighScoreStore, then
 * hands the display to gameScreen. The images and the intro MIDI player come from run, which paint
 * calls on the first loading frame.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Each drawing method assumes a logical 640x360 landscape space and uses fixed pixel positions,
 * and the touch zones in pointerPressed are written to match those positions.
 */
public class MenuCanvas extends Canvas implements Runnable
{
  /**
   * Owning MIDlet; the class reaches the display, gameScreen, loadingImage and menuCanvas through
   * it.
   */
  WeaponsOfMassConstruction_N360x640_TS midlet;
  /**
   * Read again from getWidth at the start of every paint, so a rotation takes effect on the next
   * frame.
   */
  int canvasWidth;
  int canvasHeight;
  /**
   * Unchanged when the canvas is square; it starts false, so a square canvas shows the portrait
   * message until a landscape frame has been seen.
   */
  boolean landscape;
  /**
   * screenWidth/screenHeight are fixed to 640x360 by the constructor and bound the touch zones,
   * whatever the real canvas size.
   */
  int screenWidth;
  int screenHeight;
  /**
   * logicalWidth/logicalHeight are also fixed at 640x360; the trolley, lock and logo positions use
   * them, for example logicalWidth / 2 = 320 as the trolley front's base x.
   */
  int logicalWidth;
  int logicalHeight;
  /**
   * Shared by the main menu (0 to 5), the submenu (0 to 3) and level selection (0 to 2); each key
   * handler wraps it within the list of the current screen.
   */
  int menuIndex = 0;      // Initial selected menu item
  /**
   * Grows by 2 each loading frame and is capped at 100; its value 0 marks the first loading frame,
   * the one on which paint calls run.
   */
  int loadProgress = 0;   // Loading bar
  /**
   * Set to 1 by UP and 2 by DOWN on the instruction and about screens; keyReleased puts it back to
   * 0.
   */
  int instructionKey = 0;
  /**
   * Frame counter for the popup animations: drawBanner shows its three popup stages over frames 0
   * to 9, and the panel text only appears once this passes 9; drawSlideBanner takes it up to 20.
   */
  int animFrame;

  /**
   * Values used in this class: loading, intro, menu, submenu, gametext, levelselection, gameover,
   * instruction, sound, topscore, wannacompete, about, exit, HOF and the empty string; a state no
   * branch knows draws only the background and logo.
   */
  String screenState = "loading";
  /**
   * paint sets it by comparing targetIndex with menuIndex, and the key handlers set it when they
   * wrap; drawMenu moves scrollY by 10 per frame in that direction.
   */
  String menuDirection = "down"; // menu items traversal up & down
  /**
   * For the "down" trolley it decides whether trolleyX comes up to 156 from below (right) or down
   * to it from above (left).
   */
  String lastDirection = ""; // trolley traversal left & right in menu- game text screen
  /**
   * While false, drawMenu stops growing slideOffset; the back paths clear it at the same time as
   * they set slideOffset to 136.
   */
  boolean animating = true;
  /**
   * Set by drawMenu when the highlight reaches its row and cleared by each move, so a second key
   * press has to wait for the highlight to arrive.
   */
  boolean selectionReady = false;
  boolean textFinished;      // Set once the story text has ended or was skipped.

  // BACKGROUNDS
  Image introImage;
  /**
   * These images stay null until run loads them; if one of them fails to load, the ones after it
   * in run stay null too.
   */
  Image menuBackground;
  Image menuBar;
  Image selectionImage;

  // TROLLEYS
  Image trolleyImage1;
  Image trolleyImage2;
  Image buttonImage;

  // POPUPS
  Image popupImage1;
  Image popupImage2;
  Image popupImage3;

  /**
   * platformImage and the two arroboard images come from run; the arroboard images mark the left
   * and right trolley arrows on the story screen.
   */
  Image platformImage;
  Image arroboardImage1;
  Image arroboardImage2;

  Image popupBarImage;
  Image popup1aImage;
  Image popup1bImage;
  Image popup1cImage;

  Image lockImage;
  Image arrowUpImage;
  Image arrowDownImage;

  Image menuLogo;         // Logo at the top left
  Image soundLeftImage;   // Volume down image on the sound panel
  Image soundRightImage;  // Volume up image on the sound panel

  /**
   * drawMenu grows it by 8 per frame while scrollLocked is false; activation needs 136, and moving
   * up or down in the main menu needs 102.
   */
  int slideOffset;        // Slide-in offset of the menu, capped at 136
  /**
   * The settled value for row i is 52 * i + 60; for example row 2 settles at 164, and the
   * highlight is drawn 36 px above that.
   */
  int scrollY;            // Vertical position of the selection highlight
  /**
   * While true, drawMenu does not grow slideOffset, which blocks every action that needs it at
   * 136; drawMenu clears it once row 0 settles at scrollY 60.
   */
  boolean scrollLocked = true; 

  /**
   * Set by a tap on a menu row; paint then counts pressTimer and activates the row when it reaches
   * 30.
   */
  boolean pointerPending;
  /**
   * Frames since the tap; each activation path resets it, and pressTicks counts the same frames
   * without being reset here.
   */
  int pressTimer;
  int pressTicks = 0;

  /**
   * Static, so it keeps its value across canvas instances; it stays between 0 and 100 and changes
   * in steps of 10 on the sound panel.
   */
  static int volume = 100;
  /**
   * Picks which of the two rectangles the sound panel outlines; each volume tap sets it to false.
   */
  boolean soundPanelLower;

  Image dgArroboardImage1;
  Image dgArroboardImage2;

  Image popupBarFvImage;
  Image popupBarFhImage;
  Image popupBarFhvImage;

  /**
   * Intro MIDI player made by run; it stays null if creating it failed, and each intro frame
   * starts or stops it according to soundOn.
   */
  Player player;

  /**
   * Item 2 holds the sound label and FIRE switches it between "Sound ON" and "Sound OFF"; item 0
   * is compared with "Start Game", "Play Again" and "Continue" to decide what Start does.
   */
  String[] menuItems = {"Start Game", "Instructions", "Sound", "Top Score", "About ExampleSoft", "Exit"};
  /**
   * The order matches the activation branches: 0 returns to the game, 1 starts a new game, 2 goes
   * to the main menu and 3 exits.
   */
  String[] submenuItems = {"Continue", "New Game", "Menu", "Exit"};
  /**
   * Static, and each constructor call replaces it for every user.
   */
  public static MenuFontMetrics fontMetrics;

  // Strings
  public String[] aboutLines = 
  { "", "", "", "", "",
    "Weapons Of Mass", "Construction Mobile", 
    "", 
    "www.examplesoft.example",
    "(c) 2011 ExampleSoft", 
    "All Rights Reserved.",
    "",
    "ExampleSoft Presents",
    "Weapons Of Mass",
    "Construction",
    "",
    "In case of technical" ,
    "problems, please" , 
    "contact ExampleSoft at" , 
    "support@examplesoft.example" };

  /**
   * Drawn 30 px apart starting at y 90 once the instruction popup is open.
   */
  public String[] instructionLines =
  { "Press direction arrows to",
    "move left or right.",
    "",
    "Tap on the screen to serve"
  };

  public String[] scorecardLines =
  { "Retrieval of",
    "Global Scorecard",
    "will depend upon",
    "carrier networks",
    "and",
    "handset capability."
  };

  /**
   * Drawn with the system font, 15 px apart from y 70, on the compete screen.
   */
  public String[] submitLines =
  { "Submit your score to",
    "compete with gamers",
    "all round the globe.",
    "(This feature will",
    "depend on carrier ",
    "networks and handset",
    "compatibility.)"
  };

  /**
   * Each line is drawn at the same y 150, so this list is meant to hold a single line.
   */
  public String[] exitLines =
  { "Do you want to exit"
  };

  // Text for  Game intro
  public String[] storyLines =
  { "", "", "", "", "", "", "", "", "",
    "Ole George has got into",
    "some trouble over the lack",
    "of any visible weapons of",
    "mass destruction, but what",
    "the president and his",
    "'advisors' failed to notice",
    "were the weapons of mass",
    "construction proliferating",
    "right under their noses.",
    "These extreme machines are",
    "already everywhere, hell," ,
    "they even have their own" , 
    "version of volleyball!!",
    "What next?   Gymnastics!!!" };

  // Hero stats
  public String[] heavyStats =
  { "", "", "", "", "",
    "Al Saddam 'The Scud'", " ",
    "Power  :  2400 BHP    ",
    "Weight :  3200 Kgs    ",
    "",
    "Record:",
    "This giant is yet untested",
    "and infact has been a no-show",
    "at all previous events.",
    "Efforts to find him have so",
    "far been unsuccessful." 
    };

  // Hero stats
  public String[] kimStats =
  { "", "", "", "", "",
    "Kim 'Kimchi' Dong", " ",
    "Power : 2900 BHP", 
    "Weight: 3500 Kgs",
    " ", 
    "Record:" ,
    "This squat brute is quite a",
    "tough opponent and wears down",
    "his opponents with sheer", 
    "bullheadedness.", 
    "Most experts believe 'Kimchi'",
    "is more hot air than action." 
 };

//Hero stats
  public String[] borisStats =
  { "", "", "", "", "",
    "Boris 'The Demolisher'", "",
    "Power : 3100 BHP", 
    "Weight: 3400 Kgs", "",
    "Record:" ,
    "Boris, the current champion" ,
    "is widely regarded as the",
    "most powerful player till date",
    "and packs the power of a", 
    "hydrogen bomb.", 
    "Undefeated till date." };

  // Array of strings to store level names for menu screen of level selection
  public String[] levelNames = {"Level 1" , "Level 2" , "Level 3"};

  // Other variables
  int trolleyX = -20;    // Initial position of the small trolleys in Menu Screen
  /**
   * Counts story-screen frames once the popup is open: below 150 the story scrolls; from 100 on,
   * with the text done, the trolley choice is shown; above 100, LEFT and RIGHT can change trolley.
   */
  int gameTimer;         // Game time counter
  /**
   * textOffset is the shared scroll offset of the story, stats and about text; bannerX starts at
   * -80 and drawSlideBanner moves it by 10 to 0 before showing its popups.
   */
  int textOffset, bannerX = -80;
  /**
   * Compared with menuIndex on the menu and submenu screens to choose menuDirection.
   */
  int targetIndex;
  /**
   * While true, trolley switching and the arrow-board view are skipped; each path that starts a
   * game sets it back to false.
   */
  boolean rolledOver;
  /**
   * Set by run only when every image loaded; the loading screen waits for it together with 100%,
   * then clears it so that transition happens once.
   */
  boolean imagesLoaded;
  /**
   * Receives the int codes 1, 3 and 5 through post from the loading screen and from several touch
   * paths.
   */
  WorkerThread loader;   // Background worker thread
  StringItem introText = new StringItem("", "");
  /**
   * Starts with a null image; each frame paint scales its image to 240x40 for the bottom-left
   * logo, and a tap in the logo zone posts 5 while the item is non-null.
   */
  ImageItem logoItem = new ImageItem("", null, 0, "");
  /**
   * Set to 240 and 40 on every frame just before the logo is scaled.
   */
  int imageWidth, imageHeight;


  /**
   * Fixes the logical size, syncs the sound label, builds the shared font and resource helpers and
   * starts the loader; the images themselves arrive later through run.
   */
  MenuCanvas(WeaponsOfMassConstruction_N360x640_TS m)
  {
    midlet = m;
    screenWidth = 640;
    screenHeight = 360;
    logicalWidth = 640;
    logicalHeight = 360;
    // Makes the label match the static flag, because the FIRE toggle chooses its branch by
    // comparing these exact texts.
    menuItems[2] = GameScreen.soundOn ? "Sound ON" : "Sound OFF";

    fontMetrics = new MenuFontMetrics();
    
    ResourceCache.initialize();
    TextRenderer.loadFontImages();
    // Started last, once ResourceCache and the font images are ready.
    loader = new WorkerThread(this, m);
    loader.start();
  }


  /**
   * Loads every menu image in turn, then the intro music; an image failure only prints, stops the
   * rest of the images and leaves imagesLoaded false.
   */
  public void run()
  {
    // Create all the UI images for MenuScreen

    try
    {
      System.out.println("11111111111111111111");
      soundLeftImage = Image.createImage("/sound_left.png");
      soundRightImage = Image.createImage("/sound_right.png");
      introImage = Image.createImage("/sample-intro.png");
      menuBackground = Image.createImage("/menubg.png");
      menuLogo = Image.createImage("/menulogo.png");
      menuBar = Image.createImage("/menubar.png");
      System.out.println("2222222222222222222");
      selectionImage = Image.createImage("/menuselection.png");
      trolleyImage1 = Image.createImage("/menutrolly1.png");
      trolleyImage2 = Image.createImage("/menutrolly2.png");
      buttonImage = Image.createImage("/menu-button.png");
      popupImage1 = Image.createImage("/menupopup1.png");
      popupImage2 = Image.createImage("/menupopup2.png");
      popupImage3 = Image.createImage("/menupopup3.png");
      System.out.println("3333333333333333333");
      platformImage = Image.createImage("/plat2.png");
      arroboardImage1 = Image.createImage("/arroboard1.png");
      arroboardImage2 = Image.createImage("/arroboard2.png");
      popupBarImage = Image.createImage("/popupbar.png");
      popup1aImage = Image.createImage("/popup1a.png");
      popup1bImage = Image.createImage("/popup1b.png");
      popup1cImage = Image.createImage("/popup1c.png");
      System.out.println("4444444444444444444444");
      lockImage = Image.createImage("/lock.png");
      arrowUpImage = Image.createImage("/arrup.png");
      arrowDownImage = Image.createImage("/arrdown.png");
      System.out.println("555555555555555");
                  
      dgArroboardImage1 = Image.createImage("/dgarroboard1.png");
      dgArroboardImage2 = Image.createImage("/dgarroboard2.png");

      popupBarFvImage = Image.createImage("/popupbarfv.png");
      popupBarFhImage = Image.createImage("/popupbarfh.png");
      popupBarFhvImage = Image.createImage("/popupbarfhv.png");
      System.out.println("666666666666666666");
      // Mark images as loaded.
      imagesLoaded = true;
      
      System.out.println("777777777777777");
    }

    catch (Exception e)
    {
      System.out.println( "Exception caught "+ e );
    }

    // Kept in its own try so a missing or unplayable MIDI file still lets the images count as
    // loaded; player then stays null and the intro's start call fails into its catch.
    try
    {
      // Reads the resource as a stream and states the MIDI content type, so the player does not
      // have to guess the format.
      player = Manager.createPlayer(getClass().getResourceAsStream("/intros.mid"), "audio/midi");
      player.prefetch();
      player.realize();
    }
    catch (IOException e)
    {
     System.out.println("not created"+e);
    }
    catch (MediaException e)
    {
      System.out.println("not created"+e);
    }
   
  }

  /**
   * Draws one frame for the current screenState and moves that screen's counters forward; all
   * drawing sits in one try, so any failure paints "my ERROR" with the exception text instead of
   * the frame.
   */
  public void paint(Graphics g)
   {
    canvasWidth = getWidth();
    canvasHeight = getHeight();

    // The two strict comparisons leave landscape unchanged when width equals height.
    if (canvasWidth < canvasHeight)
    {
      landscape = false;   //PORTRAIT
    }
    else if (canvasWidth > canvasHeight)
    {
      landscape = true;    //LANDSCAPE
    }

    if (landscape)
    {
      // A 1280x720 clip is larger than the 640x360 layout, so nothing is cut while a screen draws
      // its background.
      g.setClip(0, 0, 1280, 720);
      try
      {
        // Canvas background
        if ((!screenState.equals("loading")) && (!screenState.equals("intro")))
        {
          // Every screen except loading and intro starts from a near-black fill; those two paint
          // their own full frame.
          g.setClip(0, 0, 1280, 720);
          g.setColor(0, 0, 10);
          g.fillRect(0, 0, 640, 360);
        }

        if (screenState.equals("loading"))
        {
          g.setColor(0, 0, 0);
          g.fillRect(0, 0, 640, 360);
          // Only the first loading frame runs this: the images are loaded synchronously inside
          // paint, so that frame blocks until run returns, and the game screen's own thread is
          // started next.
          if (loadProgress == 0)
            try
            {
              run();
              // gameScreen is used as a Runnable here and gets its own thread from the first frame
              // on.
              new Thread(midlet.gameScreen).start();
            }
            catch (Exception e)
            {
              System.out.println(" thread exception" + e);
              g.setColor(255,255,255);
              g.drawString("thread exception" + e, 100, 100, Graphics.TOP | Graphics.LEFT);
            }

          // Draw loading screen and progress bar
          g.drawImage(midlet.loadingImage, 300,160, Graphics.HCENTER  |Graphics.VCENTER);

          // White track 100 px wide at y 300 with a blue fill loadProgress px wide, so the fill
          // and the percentage match one to one.
          g.setColor(255, 255, 255);
          g.fillRect(240, 300, 100, 3);
          g.setColor(0, 0, 255);
          g.fillRect(240, 300, loadProgress, 3);
          
          // 2 per frame, so the bar fills in 50 frames; leaving the screen still waits for
          // imagesLoaded.
          loadProgress += 2;
          if (loadProgress >= 100)
          {
            loadProgress = 100;
          }
          
          // Both conditions are needed: a full bar with images still missing keeps the loading
          // screen on.
          if ((loadProgress >= 100) && (imagesLoaded))
          {
            // The loader gets codes 3 and 5 when loading ends, and the screen moves to intro.
            loader.post(3);
            loader.post(5);

            loadProgress = 100;
            screenState = "intro";
            // Cleared so this transition cannot fire again if the state returns to loading.
            imagesLoaded = false;
          }
          
        }
        
        else if (screenState.equals("intro"))
        {
            
            // Runs on every intro frame, so switching soundOn takes effect while the intro is
            // showing; start on a player that is already playing returns at once.
            try
            {
              if(midlet.gameScreen.soundOn)
                midlet.menuCanvas.player.start();
              else
                midlet.menuCanvas.player.stop();
            }
            catch (Exception e)
            {
              // A failing player, for example one that is null because run could not create it,
              // shows this error text over the intro instead of ending the frame.
              g.setColor(255, 255, 255);
              g.drawString("SOUND ERROR " + e, logicalWidth / 2 + 10, 60, Graphics.TOP | Graphics.HCENTER);
            } 
          
          // The splash image is only needed on the loading screen, so its reference is dropped
          // once the intro is reached.
          if (midlet.loadingImage != null)
            midlet.loadingImage = null;

          //Draw intro screen
          g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }


        else if (screenState.equals("submenu"))
        {
          // The in-game submenu uses the same row layout, settle rules and 30-frame tap delay as
          // the main menu, but with four items.
          int menuY = 20;
          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);

          // Comparing the two indexes chooses which way drawMenu moves the highlight on this
          // frame.
          if (targetIndex < menuIndex)
          {
            menuDirection = "down";
          }
          else if (targetIndex > menuIndex)
          {
            menuDirection = "up";
          }

          if (menuIndex < 4)
          {
            // The submenu rows start at the same y offset as the main menu, so the same 21 + 52 *
            // k touch rows apply.
            drawMenu(g, submenuItems, 0);
          }
          else
          {
            drawMenu(g, submenuItems, 0);
          }

          // A tapped row is activated only after pressTimer reaches 30, which gives drawMenu time
          // to bring the highlight onto it.
          if (pointerPending)
          {
            pressTimer++;
            pressTicks++;

            if (pressTimer < 30)
            {
              {
                for (int i = 0; i < 6; i++)
                {
                  if (i == menuIndex)
                  {
                  }
                }
              }
            }
            else
            {
              // Activation also needs the highlight at least 40 px down, the slide finished at 136
              // and selectionReady set.
              if (scrollY >= 40 && slideOffset >= 136 && selectionReady)
              {
                // Activate the selected menu item
                if (menuIndex == 0)
                {
                  // Continue hands the display straight back to the running game.
                  midlet.display.setCurrent(midlet.gameScreen);
                }
                else if (menuIndex == 1) //NEW GAME
                {

                  // New Game clears gameScreen's score and counters and calls reset, then sets up
                  // the story screen with the first trolley and the menu slide already complete.
                  midlet.gameScreen.score = 0;
                  midlet.gameScreen.counterB = 0;
                  midlet.gameScreen.counterC = 0;
                  midlet.gameScreen.reset();
                  midlet.gameScreen.pendingFlag = 0;

                  gameTimer = 0;
                  textFinished = false;
                  animFrame = 0;

                  midlet.gameScreen.trolleyPosition = "up";
                  textOffset = -2;
                  trolleyX = -20;
                  menuIndex = 0;

                  slideOffset = 136;

                  scrollLocked = false;
                  screenState = "gametext";
                }

                else if (menuIndex == 2) //GO TO MENU
                {
                  // Going to the menu resets the story and slide counters, so the menu slides in
                  // again: scrollY climbs from 0 to 60 in 6 frames, which unlocks it, and
                  // slideOffset then reaches 136 in 17 more frames.
                  gameTimer = 0;
                  textFinished = false;
                  animFrame = 0;
                  textOffset = -2;
                  trolleyX = -20;
                  slideOffset = 0;
                  scrollLocked = true;
                  scrollY = 0;
                  menuDirection = "down";
                  menuIndex = 0;
                  screenState = "menu";
                }
                else if (menuIndex == 3) // EXIT
                {
                  screenState = "exit";
                }

              }
              // Here the tap is used up after 30 frames whether or not the row could be activated.
              pressTimer = 0;
              pointerPending = false;
            }
          }
        }

        else if (screenState.equals("menu"))
        {

          // The main menu draws the logo and the six items through drawMenu and handles a pending
          // tap the same way the submenu does.
          g.setClip(0, 0, 1280, 720);
          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);

          try
          {
            if (introImage != null)
              ;
          }
          catch (Exception e)
          {
            System.out.println( "intro images null " + e);
          }

          int menuY = 16;

          if (targetIndex < menuIndex)
          {
            menuDirection = "down";
          }
          else if (targetIndex > menuIndex)
          {
            menuDirection = "up";
          }

          // Passing 0 keeps the rows at their base position, which the 21 + 52 * k touch rows rely
          // on.
          drawMenu(g, menuItems, 0);

          if (pointerPending)
          {
            pressTimer++;
            pressTicks++;
            if (pressTimer < 30)
            {
              {
                for (int i = 0; i < 6; i++)
                {

                  if (i == menuIndex)
                  {
                  }

                }
              }
            }
            else
            {

              // Unlike in the submenu, pressTimer and pointerPending are only reset inside this
              // branch, so a tap made before the slide finished fires on the first frame the
              // conditions hold.
              if (scrollY >= 40 && slideOffset >= 136 && selectionReady)
              {

                scrollLocked = false;
                // Activate the selected menu item
                if (menuIndex == 0)
                {
                  // Start resets the game values the same way the FIRE path does, then opens the
                  // story with trolleyX back at -20 and the "up" trolley.
                  if (menuItems[0] == "Start Game" || menuItems[0] == "Play Again")
                  {

                    midlet.gameScreen.score = 0;
                    midlet.gameScreen.counterB = 0;
                    midlet.gameScreen.counterC = 0;
                    midlet.gameScreen.reset();

                    gameTimer = 0;
                    animFrame = 0;
                    textOffset = 0;

                    screenState = "gametext";
                    textFinished = false;
                    rolledOver = false;
                    trolleyX = -20;
                    midlet.gameScreen.trolleyPosition = "up";
                    menuIndex = 0;
                  }

                  else if (menuItems[0] == "Continue")
                  {
                    // Continue resumes play when a game is running and otherwise goes back to the
                    // story and trolley choice.
                    if (midlet.gameScreen.gameStarted)
                    {
                      midlet.display.setCurrent(midlet.gameScreen);
                    }
                    else if (!midlet.gameScreen.gameStarted)
                    {
                      screenState = "gametext";
                    }

                  }
                }

                else if (menuIndex == 1) //INSTRUCTIONS
                {

                  // Resetting animFrame replays drawBanner's popup opening on the screen being
                  // entered.
                  animFrame = 0;
                  slideOffset = 0;
                  screenState = "instruction";
                }

                else if (menuIndex == 2) // SOUND
                {

                  animFrame = 0;
                  slideOffset = 0;
                  // A tap on Sound opens the volume panel, while FIRE on the same row only
                  // switches sound on or off.
                  screenState = "sound";
                }

                else if (menuIndex == 3) // TOP SCORE
                {
                  slideOffset = 0;
                  animFrame = 0;
                  screenState = "topscore";
                }

                else if (menuIndex == 4) // ABOUT
                {
                  slideOffset = 0;
                  animFrame = 0;
                  textOffset = 0;
                  screenState = "about";
                }

                else if (menuIndex == 5) // EXIT
                {
                  slideOffset = 0;
                  animFrame = 0;
                  // A tap on Exit opens the confirmation screen, while FIRE on Exit quits at once.
                  screenState = "exit";

                }

                pressTimer = 0;
                pointerPending = false;
              }
            }
          }

        }

        else if (screenState.equals("gametext"))
        {
          // The story screen first scrolls the story, then shows a stats panel for the trolley in
          // view, the availability text and the animated trolley seen through a small window.
          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);

          // font color
          g.setColor(255, 147, 0);

          g.setClip(0, 0, 640, 360);

          // For the first 150 frames drawBanner plays the popup opening; after that a stats panel
          // scrolls at x 470.
          if (gameTimer < 150)
          {
            drawBanner(g);
          }
          else
          {
            // 1 px per frame here; during the story phase below the offset drops by 2 instead.
            textOffset--;
            g.drawImage(popupImage3, 340, 200, Graphics.TOP | Graphics.LEFT);


            // The stats array follows the trolley: "up" shows heavyStats, "down" kimStats and
            // "mid" borisStats.
            if (midlet.gameScreen.trolleyPosition == "up")
            {
              for (int i = 0; i < heavyStats.length; i++)
              {
                // A row is shown while 20 < 25 + textOffset + 15i < 95 but is drawn 20 px apart;
                // at textOffset -75 rows 5 to 9 pass, and row 5 is drawn at y 225.
                if (25 + (textOffset + (i * 15)) > 20  && 25 + (textOffset + (i * 15)) < 95)
                {

                  TextRenderer.drawText(g, heavyStats[i], 470, 200 + (textOffset + (i * 20)), TextRenderer.CENTRED, TextRenderer.fontB);
                }
              }

            // heavyStats has 16 rows, so the scroll restarts once textOffset falls below -240.
            if (textOffset + heavyStats.length * 15 < 0)

                  textOffset = 0;
            }


            else if (midlet.gameScreen.trolleyPosition == "down")
            {


              for (int i = 0; i < kimStats.length; i++)
              {
                if (25 + (textOffset + (i * 15)) > 20  && 25 + (textOffset + (i * 15)) < 95)
                {

                  TextRenderer.drawText(g, kimStats[i], 470, 200 + (textOffset + (i * 20)), TextRenderer.CENTRED, TextRenderer.fontB);
                }
              }
              // kimStats has 17 rows, so this scroll restarts below -255.
              if (textOffset + kimStats.length * 15 < 0)

                textOffset = 0;

            }

            else if (midlet.gameScreen.trolleyPosition == "mid")
            {

              for (int i = 0; i < borisStats.length; i++)
              {
                if (25 + (textOffset + (i * 15)) > 20  && 25 + (textOffset + (i * 15)) < 95)
                {

                  TextRenderer.drawText(g, borisStats[i], 470, 200 + (textOffset + (i * 20)), TextRenderer.CENTRED, TextRenderer.fontB);

                }
              }
              // borisStats also has 17 rows, so it restarts below -255.
              if (textOffset + borisStats.length * 15 < 0)

                textOffset = 0;
            }
            // Resets the clip so the story and selection drawing below are not cut by the panel
            // clip.
            g.setClip(0, 0, 1280, 720);

          }


          // gameTimer only counts once the popup has opened, which is what holds the story back
          // for the first 10 frames.
          if (animFrame > 9)
          {
            gameTimer++;

            // The story scrolls 2 px per frame until gameTimer reaches 150 or a skip has set
            // textFinished.
            if (gameTimer < 150  && textFinished == false)
            {
              textOffset -= 2;

              g.setColor(255, 147, 0);

              for (int i = 0; i < storyLines.length; i++)
              {
                // A story line is shown while 100 < 65 + textOffset + 15i < 150 and drawn 30 px
                // apart, so about three lines are visible at once.
                if (65 + (textOffset + (i * 15)) > 100  && 65 + (textOffset + (i * 15)) < 150)
                {

                  TextRenderer.drawText(g, storyLines[i], 480, -150 + (textOffset + (i * 30)), TextRenderer.CENTRED, TextRenderer.fontB);
                }
              }
              g.setClip(0, 0, 1280, 720);


              // With 23 story lines this ends the story once textOffset falls below -545; starting
              // from 0, the 149 frames before gameTimer reaches 150 take the offset only to -298,
              // so the timer usually ends the story first.
              if ((textOffset + (storyLines.length * 15)) < -200)
              {
                gameTimer = 150;
                textOffset = 0;
              }
              g.setClip(0, 0, 640, 360);
            }


            else if (gameTimer >= 100 && rolledOver == false)
            {
              // From now on FIRE or a tap chooses a trolley instead of skipping text.
              textFinished = true;

              // The left board at x 340 and the right one at x 590 sit over the tap zones x 300 to
              // 400 and 540 to 640 that pointerPressed reads as left and right.
              if (midlet.gameScreen.trolleyPosition == "up")
              {
                g.drawImage(dgArroboardImage1, 590, 103, Graphics.TOP | Graphics.LEFT);//RHS
                g.drawImage(arroboardImage2, 340, 103, Graphics.TOP | Graphics.LEFT);// LHS

              }
              else if (midlet.gameScreen.trolleyPosition == "mid")
              {
                g.drawImage(arroboardImage1, 340, 103, Graphics.TOP | Graphics.LEFT);// LHS
                g.drawImage(dgArroboardImage2, 590, 103, Graphics.TOP | Graphics.LEFT);//RHS
              }
              else if (midlet.gameScreen.trolleyPosition == "down")
              {
                g.drawImage(arroboardImage1, 340, 103, Graphics.TOP | Graphics.LEFT);// LHS
                g.drawImage(dgArroboardImage1, 590, 103, Graphics.TOP | Graphics.LEFT);//RHS
              }
              g.drawImage(popupImage2, 480, -150, Graphics.TOP | Graphics.HCENTER);

              // The heading is drawn in the orange font above the availability text at y 40.
              TextRenderer.drawText(g, "CHOOSE WMC", 480, 10, TextRenderer.CENTRED, TextRenderer.fontO);

              // trolley selection in text screen
              if (midlet.gameScreen.trolleyPosition == "mid")
              {

                // The "mid" trolley is available only at unlocked level 3, the same rule the
                // selection check uses.
                if (HighScoreStore.level == 3) 
                {
                  // The white colour is skipped one frame in ten, which makes the text blink.
                  if (gameTimer % 10 != 0)
                    g.setColor(255,255,255);
                  TextRenderer.drawText(g, "Available", 480, 40, TextRenderer.CENTRED, TextRenderer.fontW);
                }
                else
                {
                  g.drawImage(lockImage, 420, 40, Graphics.TOP | Graphics.HCENTER);
                  TextRenderer.drawText(g, "Locked", 480, 40, TextRenderer.CENTRED, TextRenderer.fontW);
                }

                // The "mid" trolley moves right 8 px per frame to rest at 352; from -20 that takes
                // 47 frames.
                trolleyX += 8;

                if (trolleyX >= 352)
                {
                  // Only at rest do the body, leg and arm frames advance (body wraps at 12, legs
                  // and arms at 24); while the trolley moves they stay at 0.
                  trolleyX = 352;
                  
                  midlet.gameScreen.bodyFrame++;
                  if (midlet.gameScreen.bodyFrame >= 12)
                    midlet.gameScreen.bodyFrame = 0;

                  midlet.gameScreen.legFrame++;
                  if (midlet.gameScreen.legFrame >= 24)
                    midlet.gameScreen.legFrame = 0;

                  midlet.gameScreen.armFrame++;
                  if (midlet.gameScreen.armFrame >= 24)
                    midlet.gameScreen.armFrame = 0;
                }
                else
                {
                  midlet.gameScreen.bodyFrame = 0;
                  midlet.gameScreen.armFrame = 0;
                  midlet.gameScreen.legFrame = 0;
                }
              }

              if (midlet.gameScreen.trolleyPosition == "down")
              {

                // The "down" trolley is available from unlocked level 2, again the same rule the
                // selection check uses.
                if (HighScoreStore.level > 1)
                {
                  g.setColor(255,255,255);
                  // The text is skipped one frame in ten, so it blinks.
                  if (gameTimer % 10 != 0)
                    TextRenderer.drawText(g, "Available", 480, 40, TextRenderer.CENTRED, TextRenderer.fontW);

                }
                else
                {
                  g.setColor(255,255,255);
                  g.drawImage(lockImage, 420, 40, Graphics.TOP | Graphics.HCENTER);
                  TextRenderer.drawText(g, "Locked", 480, 40, TextRenderer.CENTRED, TextRenderer.fontW);
                }


                // The "down" rest position is 156: arriving from "up" at -20 takes 22 frames
                // moving right, arriving from "mid" at 352 takes 25 frames moving left.
                if (lastDirection == "right")
                {

                  trolleyX += 8;
                  if (trolleyX >= 156)
                  {
                    trolleyX = 156;
                    
                    midlet.gameScreen.bodyFrame++;
                  if (midlet.gameScreen.bodyFrame >= 12)
                    midlet.gameScreen.bodyFrame = 0;

                  midlet.gameScreen.legFrame++;
                  if (midlet.gameScreen.legFrame >= 24)
                    midlet.gameScreen.legFrame = 0;

                  midlet.gameScreen.armFrame++;
                  if (midlet.gameScreen.armFrame >= 24)
                    midlet.gameScreen.armFrame = 0;

                  }

                }


                else if (lastDirection == "left")
                {

                  trolleyX -= 8;


                  if (trolleyX <= 156)
                  {
                    trolleyX = 156;
                    
                    midlet.gameScreen.bodyFrame++;
                  if (midlet.gameScreen.bodyFrame >= 12)
                    midlet.gameScreen.bodyFrame = 0;

                  midlet.gameScreen.legFrame++;
                  if (midlet.gameScreen.legFrame >= 24)
                    midlet.gameScreen.legFrame = 0;

                  midlet.gameScreen.armFrame++;
                  if (midlet.gameScreen.armFrame >= 24)
                    midlet.gameScreen.armFrame = 0;
                  }
                }

              }
              else if (midlet.gameScreen.trolleyPosition == "up")
              {
                // The first trolley is always available, so no lock is drawn for it.
                g.setColor(255,255,255);
                if (gameTimer % 10 != 0)
                  TextRenderer.drawText(g, "Available", 480, 40, TextRenderer.CENTRED, TextRenderer.fontW);

                // Moves back left 8 px per frame to rest at -20, with the same rest-only frame
                // animation.
                trolleyX -= 8;

                if (trolleyX <= -20)
                {
                  trolleyX = -20;
                  
                  midlet.gameScreen.bodyFrame++;
                  if (midlet.gameScreen.bodyFrame >= 12)
                    midlet.gameScreen.bodyFrame = 0;

                  midlet.gameScreen.armFrame++;
                  if (midlet.gameScreen.armFrame >= 24)
                    midlet.gameScreen.armFrame = 0;
                    
                  midlet.gameScreen.legFrame++;
                  if (midlet.gameScreen.legFrame >= 24)
                    midlet.gameScreen.legFrame = 0;
                }
                else
                {
                  midlet.gameScreen.bodyFrame = 0;
                  midlet.gameScreen.armFrame = 0;
                  midlet.gameScreen.legFrame = 0;
                }
              }
              
              
               // The clip is set before the translate, so the visible window stays at screen x 380
               // to 580, y 90 to 190, while trolley coordinates move by 150 and 20.
               g.setClip(380,90,200,100);
               g.translate(150, 20);

               if (logicalWidth / 2 + trolleyX >= 0 || logicalWidth / 2 +trolleyX <= 176)
              {
               
                // The front section sits at 320 + trolleyX: at -20 it lands on screen x 450,
                // inside the window, and at 156 it lands on 626, outside it.
                if (midlet.gameScreen.frontFrame <= 3)
                    g.drawImage(midlet.gameScreen.frontImageA, logicalWidth / 2 +trolleyX, 99,
                           Graphics.TOP | Graphics.HCENTER);
                    
                    else
                    g.drawImage(midlet.gameScreen.frontImageB, logicalWidth / 2 +trolleyX, 99,
                           Graphics.TOP | Graphics.HCENTER);
                    // The 24 leg frames play six images forward and then back: frames 0, 1, 22 and
                    // 23 show image 1, and frames 10 to 13 show image 6.
                    switch (midlet.gameScreen.legFrame)
                {
                  case 0:
                  case 1:
                  case 22:
                  case 23:
                    g.drawImage(midlet.gameScreen.legImage1, logicalWidth / 2 + 20  + trolleyX, 90   ,
                    Graphics.TOP | Graphics.LEFT);
                    break;

                  case 2:
                  case 3:
                  case 20:
                  case 21:
                    g.drawImage(midlet.gameScreen.legImage2, logicalWidth / 2 + 18   + trolleyX, 95 ,
                    Graphics.TOP | Graphics.LEFT);
                    break;

                  case 4:
                  case 5:
                  case 18:
                  case 19:
                    g.drawImage(midlet.gameScreen.legImage3, logicalWidth / 2 + 21   + trolleyX, 79,
                    Graphics.TOP | Graphics.LEFT);
                    break;

                  case 6:
                  case 7:
                  case 16:
                  case 17:
                    g.drawImage(midlet.gameScreen.legImage4, logicalWidth / 2 + 22  + trolleyX, 80,
                    Graphics.TOP | Graphics.LEFT);
                    break;

                  case 8:
                  case 9:
                  case 14:
                  case 15:
                    g.drawImage(midlet.gameScreen.legImage5, logicalWidth / 2 + 22  + trolleyX, 102 ,
                    Graphics.TOP | Graphics.LEFT);
                    break;

                  case 10:
                  case 11:
                  case 12:
                  case 13:
                    g.drawImage(midlet.gameScreen.legImage6, logicalWidth / 2 + 21  + trolleyX, 102,
                    Graphics.TOP | Graphics.LEFT);
                    break;
                }

              // frontFrame loops through 0 to 6: image A for the first four values and image B for
              // the last three.
              if (midlet.gameScreen.frontFrame >= 6)
                  midlet.gameScreen.frontFrame = 0;
                else
                midlet.gameScreen.frontFrame++;
              }
              
              
              // The middle section sits 176 px behind the front; at trolleyX 156 its x is 300, or
              // 450 on screen, which centres it in the window for the "down" trolley.
              if (logicalWidth / 2 - 176 + trolleyX >= 0 || logicalWidth / 2 - 176  +trolleyX <= 176)
              {
              
                if (midlet.gameScreen.wheelFrame <= 3)
                    g.drawImage(midlet.gameScreen.wheelImageA, logicalWidth / 2 - 176 +trolleyX, 102,
                           Graphics.TOP | Graphics.HCENTER);
                           
                           else
                            g.drawImage(midlet.gameScreen.wheelImageB, logicalWidth / 2 - 176 +trolleyX, 102,
                           Graphics.TOP | Graphics.HCENTER);
                    
                    // The spoke images alternate on every frame according to the parity of
                    // wheelFrame.
                    if (midlet.gameScreen.wheelFrame % 2 == 0)
                    g.drawImage(midlet.gameScreen.wheelSpokeA, logicalWidth / 2 - 176 +trolleyX, 121,
                           Graphics.TOP | Graphics.HCENTER);
                    else 
                    g.drawImage(midlet.gameScreen.wheelSpokeB, logicalWidth / 2 - 176 +trolleyX, 121 ,
                           Graphics.TOP | Graphics.HCENTER);
                    
                    // The arm frames use the same six-image forward-and-back pattern as the legs.
                    switch (midlet.gameScreen.armFrame)
                  {
                    case 0:
                    case 1:
                    case 22:
                    case 23:
                      g.drawImage(midlet.gameScreen.armImage1, logicalWidth / 2 + 36 - 176  + trolleyX +15, 117,
                                  Graphics.TOP | Graphics.HCENTER);
                      break;

                    case 2:
                    case 3:
                    case 20:
                    case 21:
                      g.drawImage(midlet.gameScreen.armImage2, logicalWidth / 2 + 28 - 176  + trolleyX +15, 118,
                                  Graphics.TOP | Graphics.HCENTER);
                      break;

                    case 4:
                    case 5:
                    case 18:
                    case 19:
                      g.drawImage(midlet.gameScreen.armImage3, logicalWidth / 2 + 44 - 176  + trolleyX +15, 119,
                                  Graphics.TOP | Graphics.HCENTER);
                      break;

                    case 6:
                    case 7:
                    case 16:
                    case 17:
                      g.drawImage(midlet.gameScreen.armImage4, logicalWidth / 2 + 40 - 176   + trolleyX +15, 107,
                                  Graphics.TOP | Graphics.HCENTER);
                      break;

                    case 8:
                    case 9:
                    case 14:
                    case 15:
                      g.drawImage(midlet.gameScreen.armImage5, logicalWidth / 2 + 32 - 176  + trolleyX +15, 93 ,
                                  Graphics.TOP | Graphics.HCENTER);
                      break;

                    case 10:
                    case 11:
                    case 12:
                    case 13:
                      g.drawImage(midlet.gameScreen.armImage6, logicalWidth / 2 + 28 - 176  + trolleyX  +15, 93,
                                  Graphics.TOP | Graphics.HCENTER);
                      break;
                      
                  }

               if (midlet.gameScreen.wheelFrame >= 6)
               midlet.gameScreen.wheelFrame = 0;
               else
               midlet.gameScreen.wheelFrame++;
              }
              
                // The back section sits 352 + 40 px behind the front; at trolleyX 352 it lands at
                // x -72 + 352 = 280, or 430 on screen, which fits the "mid" trolley.
                if (logicalWidth / 2 - 352 -40 -10+ trolleyX >= 0 || logicalWidth / 2 - 352 -40 -10+ trolleyX<= 176)
              {
             
                // The base image drops by 2 px when backFrame passes 3, which gives a small
                // bounce.
                if (midlet.gameScreen.backFrame <= 3)
                    g.drawImage(midlet.gameScreen.bodyBase, logicalWidth / 2 - 352  + trolleyX -40 , 80,
                           Graphics.TOP | Graphics.LEFT);
                           
                           else
                            g.drawImage(midlet.gameScreen.bodyBase, logicalWidth / 2 - 352  + trolleyX  -40, 78,
                           Graphics.TOP | Graphics.LEFT);
                    
                    if (midlet.gameScreen.backFrame % 2 == 0)
                    g.drawImage(midlet.gameScreen.bodyAltEven, logicalWidth / 2 - 352  + trolleyX  -40+3, 116,
                           Graphics.TOP | Graphics.LEFT);
                    else 
                    g.drawImage(midlet.gameScreen.bodyAltOdd, logicalWidth / 2 - 352  + trolleyX  -40+3, 116 ,
                           Graphics.TOP | Graphics.LEFT);

                      // The 12 body frames play three images forward and back: frames 0, 1, 10 and
                      // 11 show image 1, and frames 4 to 7 show image 3.
                      switch (midlet.gameScreen.bodyFrame)
                    {
                      case 0:
                      case 1:
                      case 10:
                      case 11:
                        g.drawImage(midlet.gameScreen.bodyImage1, logicalWidth / 2 - 352 + trolleyX  -40 -10  , 68,
                                    Graphics.TOP | Graphics.LEFT);
                        break;

                      case 2:
                      case 3:
                      case 8:
                      case 9:
                        g.drawImage(midlet.gameScreen.bodyImage2, logicalWidth / 2 - 352 + trolleyX  -40 -10  , 67,
                                    Graphics.TOP | Graphics.LEFT);
                        break;

                      case 4:
                      case 5:
                      case 6:
                      case 7:
                        g.drawImage(midlet.gameScreen.bodyImage3, logicalWidth / 2 - 352 + trolleyX   -40 -9, 67,
                                    Graphics.TOP | Graphics.LEFT);
                        break;
                    }
                  
                 if (midlet.gameScreen.backFrame >= 6)
               midlet.gameScreen.backFrame = 0;
               else
               midlet.gameScreen.backFrame++;
              }
              
              
              // Undoing the translate lets the logo at the end of paint use the normal origin; it
              // sets its own clip.
              g.translate(-150,-20);

            }
          }
        }
else if (screenState == "levelselection")
        {
          // Level selection reuses drawMenu with three rows, and drawMenu adds the lock icons for
          // levels not yet unlocked.
          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);


          drawMenu(g, levelNames, 0);


          if (pointerPending)
          {

            pressTimer++;
            pressTicks++;

            if (pressTimer < 30)
            {
              {
                for (int i = 0; i < 6; i++)
                {
                  if (i == menuIndex)
                  {
                  }
                }
              }
            }
            else
            {
              // Here activation needs scrollY of at least 60, which row 0 reaches when it settles,
              // instead of the 40 used by the other menus.
              if (scrollY >= 60 && slideOffset >= 136 && selectionReady)
              {
                // Activate the selected menu item
                if (menuIndex == 0)
                {
                  // Level 1 is always open; the levelIndex written here tells gameScreen which
                  // level to run.
                  midlet.gameScreen.levelIndex = 1;

                  midlet.display.setCurrent(midlet.gameScreen);
                }
                 else if(menuIndex == 1 && HighScoreStore.level >1)
                {
                   midlet.gameScreen.levelIndex = 2;
                  midlet.display.setCurrent(midlet.gameScreen);
                }
                else if(menuIndex == 2  && HighScoreStore.level >2)
                {
                  midlet.gameScreen.levelIndex = 3;
                  midlet.display.setCurrent(midlet.gameScreen);
                }
                
                 // A tap on a locked row does nothing else; clearing selectionReady only lasts one
                 // frame, because drawMenu sets it again when it clamps the highlight onto the
                 // same row.
                 selectionReady = false;
                scrollLocked = false;

              }
              pressTimer = 0;

              pointerPending = false;
            }
          }
        }

        else if (screenState.equals("gameover"))
        {

          // The game-over screen waits for drawSlideBanner to bring animFrame up to 20 before it
          // shows the result.
          g.setClip(0, 0, 1280, 720);


          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);
          g.drawImage(popupImage3, 340, 20, Graphics.TOP | Graphics.LEFT);
          drawSlideBanner(g);

          if (animFrame >= 20)
          {

            // A count of 11 losses means defeat and 11 wins means the level is won; the text also
            // says which trolley the win unlocks when the saved level is still below the next one.
            if (midlet.gameScreen.loseCount == 11)
            {
              TextRenderer.drawText(g, "Game Over", 480, 50, TextRenderer.CENTRED, TextRenderer.fontO);
              TextRenderer.drawText(g, "Time to Oil those joints", 480, 150, TextRenderer.CENTRED, TextRenderer.fontB);            }
            else if (midlet.gameScreen.winCount == 11)
            {

              // Winning level 1 with the saved level below 2 adds the "Kim 'Kimchi' Dong Unlocked"
              // lines; otherwise only "Level Completed Successfully" is shown.
              if (midlet.gameScreen.levelIndex == 1)
              {
                if (HighScoreStore.level < 2)
                {
                  TextRenderer.drawText(g, "Level", 480, 50, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Completed", 480, 100, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Successfully", 480, 150, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Kim 'Kimchi' Dong", 480, 200, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Unlocked", 480, 250, TextRenderer.CENTRED, TextRenderer.fontB);
                }
                else
                {
                  TextRenderer.drawText(g, "Level", 480, 100, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Completed", 480, 150, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Successfully", 480, 200, TextRenderer.CENTRED, TextRenderer.fontB);
                }
              }
              else if (midlet.gameScreen.levelIndex == 2)
              {
                if (HighScoreStore.level < 3)
                {
                  TextRenderer.drawText(g, "Level", 480, 50, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Completed", 480, 100, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Successfully", 480, 150, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Boris 'The", 480, 200, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Demolisher'", 480, 250, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Unlocked", 480, 300, TextRenderer.CENTRED, TextRenderer.fontB);
                }
                else
                {
                  TextRenderer.drawText(g, "Level", 480, 50, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Completed", 480, 150, TextRenderer.CENTRED, TextRenderer.fontB);
                  TextRenderer.drawText(g, "Successfully", 480, 200, TextRenderer.CENTRED, TextRenderer.fontB);
                }
              }
              else if (midlet.gameScreen.levelIndex == 3)
              {
                // Winning level 3 shows the final game-completed text, with no unlock line.
                TextRenderer.drawText(g, "Game", 480, 50, TextRenderer.CENTRED, TextRenderer.fontB);
                TextRenderer.drawText(g, "Completed", 480, 100, TextRenderer.CENTRED, TextRenderer.fontB);
                TextRenderer.drawText(g, "Successfully", 480, 150, TextRenderer.CENTRED, TextRenderer.fontB);
                TextRenderer.drawText(g, "You are greatest", 480, 200, TextRenderer.CENTRED, TextRenderer.fontB);
                TextRenderer.drawText(g, "Weapon of", 480, 250, TextRenderer.CENTRED, TextRenderer.fontB);
                TextRenderer.drawText(g, "Mass Destruction", 480, 300, TextRenderer.CENTRED, TextRenderer.fontB);
              }

            }

            g.setClip(0, 0, 1280, 720);

          }

        }

        // If status is "instruction"
        else if (screenState.equals("instruction"))
        {

          // Content waits for the popup opening (animFrame above 9), and "Back" sits inside the
          // tap zone x 540 to 640, y 240 to 360.
          g.setClip(-100, -100, 1280, 720);

          int tx = 5;
          int ty = 70;
          int linesPerPage = 30;
          int i;

          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);
          drawBanner(g);
          if (animFrame > 9)
          {

            g.setColor(255, 255, 255);
            TextRenderer.drawText(g, "Instructions", 420, 40, 0, TextRenderer.fontW);

            g.setColor(255, 147, 0);
            g.setClip(0, 0, 640, 360);


            for (i = 0; i < instructionLines.length; i++)
              TextRenderer.drawText(g, instructionLines[i], 360, 90 + (i * linesPerPage), 0, TextRenderer.fontB);

            TextRenderer.drawText(g, "Back", 565, 320, 0, TextRenderer.fontB);
          }
        }
        else if (screenState.equals("sound"))
        {
          g.setClip(0, 0, 1280, 720);
          int i;

          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);
          drawBanner(g);
          if (animFrame > 9)
          {
            g.setColor(255, 255, 255);
            TextRenderer.drawText(g, "Sound Settings", 430, 40, 0, TextRenderer.fontW);

            g.setColor(255, 147, 0);

            g.setClip(0, 0, 640, 360);
            // The volume bars and label are drawn 15 px further left; the matching translate back
            // comes before the side images.
            g.translate(-15, 0);
            // Volume bars
            for (i = 1; i <= 10; i++)
            {

              // Bar i is filled when i <= volume / 10 and is 5i px tall, all standing on y 210; at
              // volume 60 bars 1 to 6 are filled.
              if (i <= volume / 10)
              {
                g.setColor(0xffffff);
                g.fillRect(430 + i * 12, 210 - i * 5, 10, i * 5);
              }
              g.setColor(0x708195);
              g.drawRect(430 + i * 12, 210 - i * 5, 10, i * 5);
            }

            // font colour
            g.setColor(255, 147, 0);
            TextRenderer.drawText(g, "Volume (" + volume + "%)", 470, 100, TextRenderer.CENTRED, TextRenderer.fontB);

            g.setColor(0, 0, 0);

            // One outline encloses the bars (y 150, 70 tall), the other sits lower at y 325.
            if (soundPanelLower)
            {
              g.drawRect(435, 325, 130, 40);
            }
            else
            {
              g.drawRect(435, 150, 130, 70);
            }
            g.translate(15, 0);
            // The arrow images at x 370 and 570 sit inside the tap zones x 320 to 420 and 540 to
            // 640 that lower and raise the volume.
            g.drawImage(soundLeftImage, 370, 160, Graphics.TOP | Graphics.LEFT);
            g.drawImage(soundRightImage, 570, 160, Graphics.TOP | Graphics.LEFT);

            TextRenderer.drawText(g, "Back", 565, 320, 0, TextRenderer.fontB);
          }
        }
        
        else if (screenState.equals("topscore"))
        {
          // The top-score screen pins scrollY to 40 each frame and reloads the stored scores on
          // every frame once the popup is open.
          g.setClip(0, 0, 1280, 720);
          int lineHeight = 35;
          int ty = 70 + 10;
          int i;

          scrollY = 40;

          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);
          drawBanner(g);


          if (animFrame > 9)
          {
            TextRenderer.drawText(g, "Top Score", 430, 40, 0, TextRenderer.fontW);

            HighScoreStore.loadScores(HighScoreStore.names, HighScoreStore.scores);

            g.setClip(0, 0, 640, 360);

            // Shows every score entry except the last, names at x 420 and scores at x 520, 35 px
            // apart starting at y 101.
            for (i = 0; i < HighScoreStore.scores.length-1; i++)
            {
              TextRenderer.drawText(g, "" + HighScoreStore.names[i], 420, 100 + (i * lineHeight) + 1, 0, TextRenderer.fontB);
              TextRenderer.drawText(g, "" + HighScoreStore.scores[i], 520, 100 + (i * lineHeight) + 1, 0, TextRenderer.fontB);
            }

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            TextRenderer.drawText(g, "Back", 565, 320, 0, TextRenderer.fontB);

          }
        }
        
        else if (screenState.equals("wannacompete"))
        {
          // The compete screen draws its text with the system font through drawString, unlike the
          // other panels, which use TextRenderer.
          g.setClip(0, 0, 1280, 720);
          int ty = 70 + 7;
          int linesPerPage = 15;
          int i;

          scrollY = 40;

          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);
          drawBanner(g);

          if (animFrame > 9)
          {
            g.setClip(0, 0, 640, 360);


            g.setColor(255, 147, 0);
            for (i = 0; i < submitLines.length; i++)
              g.drawString(submitLines[i], 360, 70 + (i * linesPerPage), Graphics.LEFT | Graphics.TOP);

            // "Yes" falls inside the tap zone x 340 to 420, y 300 and below that opens the compete
            // screen; "No" sits in the Back zone.
            g.drawString("Yes", 355, 320, Graphics.LEFT | Graphics.TOP);
            g.drawString("No", 575, 320, Graphics.LEFT | Graphics.TOP);


          }
        }
        // If status is "about"
        else if (screenState.equals("about"))
        {
         // The about screen scrolls its lines upward 2 px per frame through a window below the
         // popup title.
         g.setClip(0, 0, 1280, 720);
          int lineHeight = 25;
          int ty = 67 +3;
          int i;

          scrollY = 40;

          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);
          drawBanner(g);

          if (animFrame > 9)
          {
            textOffset -= 2;

            TextRenderer.drawText(g, "About", 430, 40, 0, TextRenderer.fontW);

            g.setClip(0, 0, 640, 360);


            g.setColor(255, 147, 0);

            for (i = 0; i < aboutLines.length; i++)
            {
              if ((ty + textOffset + (i * lineHeight)) > ty && (ty + textOffset + (i * lineHeight)) < ty + logicalHeight / 2 - 2)
              {
                TextRenderer.drawText(g, aboutLines[i], 370, 100 + textOffset + (i * lineHeight), 0, TextRenderer.fontB);
              }
            }
            // The about scroll restarts from the length of aboutLines: 20 × 15 = 300, so it
            // restarts once textOffset drops below -480, after the last line has left.
            if (textOffset + (aboutLines.length * 15) < -180)
              textOffset = 0;

            TextRenderer.drawText(g, "Back", 565, 320, 0, TextRenderer.fontB);

          }

        }

        // If status is "exit"
        else if (screenState.equals("exit"))
        {
          // The exit screen asks for confirmation; a tap on "Yes" quits, and "No" falls in the
          // Back zone handled further down in pointerPressed.
          g.setClip(0, 0, 1280, 720);
          int tx = 5;
          int ty = 70;
          int linesPerPage = 50;
          int i;


          scrollY = 40;

          g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(menuLogo, 10, 10, Graphics.TOP | Graphics.LEFT);
          drawBanner(g);

          if (animFrame > 9)
          {
            g.setClip(0, 0, 640, 360);

            TextRenderer.drawText(g, "Exit", 450, 40, 0, TextRenderer.fontW);

            for (i = 0; i < exitLines.length; i++)
            {

              TextRenderer.drawText(g, exitLines[i], 400, 150, 0, TextRenderer.fontB);
            }

            TextRenderer.drawText(g, "Yes", 355, 320, 0, TextRenderer.fontB);
            TextRenderer.drawText(g, "No", 575, 320, 0, TextRenderer.fontB);
          }

        }
        
          // The wide clip undoes any smaller clip left by the screen above, so the logo is drawn
          // on every screen, and it is scaled again on every frame.
          try
          {
              g.setClip(0,0,1000,1000);
             
              imageWidth = 240;
              imageHeight = 40;
              // The logo comes out 240 wide and 40 tall, anchored at the bottom-left. A null image
              // throws here and the exception is caught.
              g.drawImage(scaleImage(logoItem.getImage(), imageWidth, imageHeight), 5, logicalHeight, Graphics.BOTTOM | Graphics.LEFT);
          }
          catch (Exception e)
          {
            System.out.println("eeeeeeeeeee "+e);
          }
       
      }

      catch (Exception e)
      {
        // Any exception from the drawing above replaces the rest of the frame with this error
        // text.
        g.setColor(255, 255, 255);
        g.drawString("my ERROR " + e, logicalWidth / 2 + 10, 60, Graphics.TOP | Graphics.HCENTER);
      }

    }
    else   // IF NOT LANDSCAPE
    {
      // Portrait orientation is not supported: ask the user to rotate the device
      g.setColor(0x0);
      // Uses the real canvas size here, since the 640x360 layout assumes landscape.
      g.fillRect(0, 0, canvasWidth, canvasHeight);
      g.setColor(0xffffff);
      g.drawString("Portrait view is not supported.", canvasWidth / 2, canvasHeight / 2 - 30,
                   Graphics.TOP | Graphics.HCENTER);
      g.drawString("Please switch back to", canvasWidth / 2, canvasHeight / 2,
                   Graphics.TOP | Graphics.HCENTER);
      g.drawString("Landscape view", canvasWidth / 2, canvasHeight / 2 + 30,
                   Graphics.TOP | Graphics.HCENTER);

    }

  }

  
  // Drawing Menu
  public void drawMenu(Graphics g, String[] itemList, int ty)
  {
    // Row k of any list drawn here has its button at 20 + 52k and its settled highlight at scrollY
    // 52k + 60.
    int cellHeight = 52;

    // Move the selection highlight towards the selected item
    if (menuDirection == "down")
    {
      // Moving down adds 10 per frame and then clamps to the row's value; from 60 to row 2 takes
      // 11 frames, 70 to 170, clamped to 164, and a highlight already past its row snaps back at
      // once.
      scrollY += 10;        // Scrolling speed
      if (menuIndex == 0 && scrollY >= 60)
      {
        // Row 0 settling also unlocks scrolling, which lets slideOffset start growing after a
        // reset.
        scrollY = 60;
        scrollLocked = false;
        selectionReady = true;
      }
      else if (menuIndex <= 6 && scrollY >= (menuIndex * cellHeight) + 60)
      {
        scrollY = (menuIndex * cellHeight) + 60;
        selectionReady = true;
      }
      else if (menuIndex == 6 && scrollY >= 60)
      {
        scrollY = 60;
        scrollLocked = false;
        selectionReady = true;
      }


    }
    else if (menuDirection == "up")
    {
      // Moving up takes 10 per frame off scrollY and clamps to the row's value, the mirror of the
      // downward case.
      scrollY -= 10;  // Scrolling speed

      if (menuIndex < 6 && scrollY <= (menuIndex * cellHeight) + 60)
      {
        scrollY = (menuIndex * cellHeight) + 60;
        selectionReady = true;
      }
      if (menuIndex >= 6  && scrollY <= ((menuIndex - 6) * cellHeight) + 60)
      {
        scrollY = ((menuIndex - 6) * cellHeight) + 60 ;
        selectionReady = true;
      }
    }

    // Drawing the buttons / menu cells, and text
    for (int i = 0; i < itemList.length; i++)
    {
      // The button image at x 310 and the label at x 360 use the same 52 px spacing as the touch
      // rows in pointerPressed.
      g.drawImage(buttonImage, 310, 20 + (i * cellHeight) + ty, Graphics.TOP | Graphics.LEFT);
      TextRenderer.drawText(g, itemList[i], 360, (40 + i * cellHeight) + ty, 0,TextRenderer.fontO);
      
      g.setClip(0, 0, logicalWidth, 400);
    }
    // The three decorative bars are drawn over the buttons, 80 px apart.
    g.drawImage(menuBar, 310, -15, Graphics.TOP | Graphics.LEFT);
    g.drawImage(menuBar, 310, 65, Graphics.TOP | Graphics.LEFT);
    g.drawImage(menuBar, 310, 145, Graphics.TOP | Graphics.LEFT);


    if (animating)
    {
      // From 0 the slide reaches its cap of 136 after 17 unlocked frames.
      if (!scrollLocked)
      {
        slideOffset += 8;
      }

      if (slideOffset > 136)
      {
        slideOffset = 136;
      }
    }

    
    // DRAW THE LOCK IMAGE NEXT to Level string for "level selection" screen
    if (screenState == "levelselection")
    {
      // The locks go on the level 2 and level 3 rows (y 89 and 141) for as long as the saved level
      // has not reached them.
      if (HighScoreStore.level < 2)
      {
        g.drawImage(lockImage, (logicalWidth / 2) + 140, 89, Graphics.TOP | Graphics.HCENTER);

      }
      if (HighScoreStore.level < 3)
      {
        g.drawImage(lockImage, (logicalWidth / 2) + 140, 89 + cellHeight, Graphics.TOP | Graphics.HCENTER);

      }

    }

    // The highlight and the small trolley next to it follow scrollY, so they travel with the
    // animated selection rather than jumping to it.
    g.drawImage(selectionImage, 310, -36 + scrollY + ty, Graphics.TOP | Graphics.LEFT);

    // left animating trolley
    g.drawImage(trolleyImage1, 305, -37 + scrollY + ty, Graphics.TOP | Graphics.LEFT);
  }

  // Draws the menu bars and the opening popup animation
  public void drawBanner(Graphics g)
  {
    // Plays the three-stage popup opening: stages 1 and 2 take four frames each, then the last
    // stage stays on screen while animFrame keeps counting up.
    g.drawImage(menuBar, 310, -15, Graphics.TOP | Graphics.LEFT);
    g.drawImage(menuBar, 310, 65, Graphics.TOP | Graphics.LEFT);
    g.drawImage(menuBar, 310, 145, Graphics.TOP | Graphics.LEFT);

    if (animFrame < 4)
    {
      g.drawImage(popupImage1, 340, 20, Graphics.TOP | Graphics.LEFT);
      animFrame++;
    }
    else if (animFrame < 8)
    {
      g.drawImage(popupImage2, 340, 20, Graphics.TOP | Graphics.LEFT);
      animFrame++;
    }
    else
    {
      g.drawImage(popupImage3, 340, 20, Graphics.TOP | Graphics.LEFT);
      animFrame++;

      if (animFrame == 10)
        animFrame = 10;

    }
    
    // The small trolley stays at a fixed place next to the popup.
    g.drawImage(trolleyImage1, 305, 26, Graphics.TOP | Graphics.LEFT);
  }

  
  // Slides in the popup banner, its position depending on the game state
  public void drawSlideBanner(Graphics g)
  {
    // Chooses where the popup appears: before a game it sits at y 5, on game over at y 38, and
    // otherwise 32 px to the right at y -26.
    int yPosition;
    int windowPosition;
    if ((!midlet.gameScreen.gameStarted) && (screenState != "gameover"))
    {
      yPosition = 5;
      windowPosition = 0;
    }
    else if (screenState == "gameover")
    {
      windowPosition = 0;
      yPosition = 38;
    }
    else
    {
      yPosition = -26;
      windowPosition = 32;
    }

    // bannerX only delays the popup by 8 frames, from -80 to 0; the popups themselves are drawn at
    // fixed x positions.
    bannerX += 10;

    if (bannerX >= 0)
    {
      bannerX = 0;

      // popup1a shows while animFrame is below 16 and popup1b while it is below 20, after which
      // nothing is drawn and the game-over text can appear.
      if (animFrame < 16)
      {
        g.drawImage(popup1aImage, 28 + windowPosition + 70, yPosition, Graphics.TOP | Graphics.LEFT);
        animFrame++;

      }
      else if (animFrame < 20)
      {
        g.drawImage(popup1bImage, 28 + windowPosition + 68, yPosition, Graphics.TOP | Graphics.LEFT);
        animFrame++;
      }

    }
  }


  
  // KEYS
  public void keyPressed(int key)
  {

    // Maps the raw key code to a game action; the soft keys fall to the default branch, where the
    // raw code is tested instead.
    int gameAction = getGameAction(key);

    switch(gameAction)
    {
      case Canvas.UP:
        if (screenState.equals("menu"))
        {

          // Moving in the main menu only needs slideOffset of 102, less than the 136 that
          // activation needs, so the highlight can move while the slide finishes.
          if (scrollY >= 60 && slideOffset >= 102 && selectionReady)
          {
            menuIndex--;      // Menu move "up"
            selectionReady = false;
            // Going up from the first row wraps to Exit, and the direction is set to down so the
            // highlight travels the whole list.
            if (menuIndex < 0)
            {
              menuIndex = 5;
              menuDirection = "down";
            }
            else
            {
              menuDirection = "up";
            }
            // Landing on the Sound row while its label reads "Sound OFF" locks scrolling; any
            // other row unlocks it.
            if (menuIndex == 2)
            {
              if (menuItems[menuIndex].equals("Sound OFF"))
              {
                scrollLocked = true;
              }
            }
            else
              scrollLocked = false;
          }
        }
        
        else if (screenState == "levelselection")
        {
          if (scrollY >= 40 && slideOffset >= 136 && selectionReady)
          {
            menuIndex--;      // Menu move "up"
            selectionReady = false;
            // Going up from level 1 wraps to the last level with a downward highlight move.
            if (menuIndex < 0)
            {
              menuIndex = levelNames.length - 1;
              menuDirection = "down";
            }
            else
            {
              menuDirection = "up";
            }

            scrollLocked = false;
          }
        }

        else if (screenState.equals("submenu"))
        {

          if (scrollY >= 40 && slideOffset >= 136 && selectionReady)
          {
            selectionReady = false;
            scrollLocked = false;
            menuIndex--;      // Menu move "up"
            if (menuIndex < 0)
            {
              // The submenu wraps in the same way, to its fourth item.
              menuIndex = submenuItems.length - 1;
              menuDirection = "down";
            }
            else
            {
              menuDirection = "up";
            }
          }
        }
        else if (screenState.equals("instruction") || screenState.equals("about"))
        {
          instructionKey = 1;
        }
        break;

      case Canvas.DOWN:
        if (screenState.equals("menu"))
        {

          if (scrollY >= 60 && slideOffset >= 102 && selectionReady)
          {
            menuIndex++;      // Menu move "down"
            selectionReady = false;
            // Going down from Exit wraps to row 0; the direction is left unchanged here.
            if (menuIndex > menuItems.length - 1)
              menuIndex = 0;
            if (menuIndex == 2)
            {
              if (menuItems[menuIndex].equals("Sound OFF"))
              {
                scrollLocked = true;
              }
            }
            else
              scrollLocked = false;
          }
        }
        else if (screenState == "levelselection")
        {
          if (scrollY >= 40 && slideOffset >= 136 && selectionReady)
          {
            menuIndex++;      // Menu move "down"
            selectionReady = false;
            if (menuIndex > levelNames.length - 1)
            {
              menuIndex = 0;
              menuDirection = "up";
            }
            else
            {
              menuDirection = "down";
            }

            scrollLocked = false;
          }
        }
        else if (screenState.equals("submenu"))
        {

          if (scrollY >= 40 && slideOffset >= 136 && selectionReady)
          {
            selectionReady = false;
            scrollLocked = false;

            menuIndex++;      // Menu move "down"
            if (menuIndex > submenuItems.length - 1)
            {
              menuIndex = 0;
              menuDirection = "up";
            }
            else
            {
              menuDirection = "down";
            }

          }
        }

        else if (screenState.equals("instruction") || screenState.equals("about"))
        {
          instructionKey = 2;
        }
        break;

      case Canvas.LEFT:
        // Screen state is not checked: the gameTimer > 100 gate only opens on the story screen
        // after its text, and LEFT moves "mid" to "down" and "down" to "up".
        if (!rolledOver)
        {
          if (gameTimer > 100)
          {
            if (midlet.gameScreen.trolleyPosition == "mid")
            {
              lastDirection = "left";
              midlet.gameScreen.trolleyPosition = "down";
              // Restarting textOffset makes the stats panel of the new trolley scroll from the
              // top.
              textOffset = 0;
            }
            else if (midlet.gameScreen.trolleyPosition == "down")
            {
              lastDirection = "left";
              midlet.gameScreen.trolleyPosition = "up";
              textOffset = 0;
            }
          }
          break;
        }

        break;

      // RIGHT moves "up" to "down" and "down" to "mid"; "mid" has nothing further to the right.
      case  Canvas.RIGHT:
        if (!rolledOver)
        {
          if (gameTimer > 100)
          {
            if (midlet.gameScreen.trolleyPosition == "up")
            {
              lastDirection = "right";
              midlet.gameScreen.trolleyPosition = "down";
              textOffset = 0;
            }
            else if (midlet.gameScreen.trolleyPosition == "down")
            {
              lastDirection = "right";
              midlet.gameScreen.trolleyPosition = "mid";
              textOffset = 0;
            }
          }
          break;
        }
        break;

      case Canvas.FIRE:
        // FIRE leaves the intro picture for the main menu.
        if (screenState.equals("intro"))
        {
          screenState = "menu";
        }

        else if (screenState.equals("menu"))
        {

          // FIRE activates the highlighted row once the highlight and slide have settled, like a
          // tap after its 30-frame delay.
          if (scrollY >= 40 && slideOffset >= 136 && selectionReady)
          {
            // Activate the selected menu item
            scrollLocked = false;
            if (menuIndex == 0)
            {
              if (menuItems[0] == "Start Game" || menuItems[0] == "Play Again")
              {

                midlet.gameScreen.score = 0;
                midlet.gameScreen.counterB = 0;
                midlet.gameScreen.counterC = 0;
                midlet.gameScreen.reset();


                gameTimer = 0;
                animFrame = 0;
                textOffset = 0;
                // Show the game story
                screenState = "gametext";
                textFinished = false;
                rolledOver = false;
                trolleyX = -20;
                midlet.gameScreen.trolleyPosition = "up";
                menuIndex = 0;
              }

              else if (menuItems[0] == "Continue")
              {
                if (midlet.gameScreen.gameStarted)
                {
                  midlet.display.setCurrent(midlet.gameScreen);
                }
                else if (!midlet.gameScreen.gameStarted)
                {
                  screenState = "gametext";
                }
              }
            }

            else if (menuIndex == 1) //INSTRUCTIONS
            {

              animFrame = 0;
              slideOffset = 0;
              screenState = "instruction";

            }

            else if (menuIndex == 2) //SOUND
            {

              // Only flips the label and the static soundOn flag; the panel and the volume stay as
              // they are.
              if (menuItems[menuIndex].equals("Sound ON"))
              {
                menuItems[menuIndex] = "Sound OFF";
                GameScreen.soundOn = false;
                scrollLocked = true;

              }
              else if (menuItems[menuIndex].equals("Sound OFF"))
              {
                menuItems[menuIndex] = "Sound ON";
                GameScreen.soundOn = true;
                scrollLocked = false;
              }
            }

            else if (menuIndex == 3) // TOP SCORE
            {
              slideOffset = 0;
              animFrame = 0;
              screenState = "topscore";
            }


            else if (menuIndex == 4) // ABOUT
            {
              slideOffset = 0;
              animFrame = 0;
              textOffset = 0;
                 
              screenState = "about";
              
            }

            else if (menuIndex == 5) // EXIT
            {
              slideOffset = 0;
              animFrame = 0;
              // FIRE on Exit ends the MIDlet without showing the confirmation screen.
              quit();
            }
          }
        }

        else if (screenState.equals("gametext"))
        {
          // The first FIRE after the popup opens skips the story; gameTimer 300 is past both the
          // 150 story limit and the 100 switching gate.
          if (textFinished == false  && animFrame > 9)
          {
            textFinished = true;
            gameTimer = 300;   // Skip the story text
            textOffset = 0;
            System.out.println("devdev111111111");
          }
          else if (!midlet.gameScreen.gameStarted && textFinished)
          {
           System.out.println("devdev2222222222222222");
            if (midlet.gameScreen.trolleyPosition == "up")
            {
              // Each trolley gets its own range values; they are written even when the trolley is
              // locked, but play only starts for an available one.
              midlet.gameScreen.rangeMin = 58;
              midlet.gameScreen.rangeMax = 109;
              midlet.gameScreen.rangeStep = 13;
            }
            else if (midlet.gameScreen.trolleyPosition == "down")
            {
              midlet.gameScreen.rangeMin = 98;
              midlet.gameScreen.rangeMax = 150;
              midlet.gameScreen.rangeStep = 15;

            }
            else if (midlet.gameScreen.trolleyPosition == "mid")
            {
              midlet.gameScreen.rangeMin = 80;
              midlet.gameScreen.rangeMax = 97;
              midlet.gameScreen.rangeStep = 13;

            }

            // The first trolley is always allowed, "down" from level 2 and "mid" only at level 3,
            // the same rules the availability text uses.
            if ((HighScoreStore.level == 3 && midlet.gameScreen.trolleyPosition == "mid")   //selection condition
                ||  (HighScoreStore.level > 1 && midlet.gameScreen.trolleyPosition == "down")
                || midlet.gameScreen.trolleyPosition == "up")
            {
              // Prepares gameScreen to start on phase 1 with its timer at 100 and the trolley
              // ready.
              midlet.gameScreen.offsetX = 0;
              midlet.gameScreen.turnedAround = false;
              midlet.gameScreen.trolleyReady = true;
              midlet.gameScreen.gameStarted = true;
              midlet.gameScreen.gameTimer = 100;
              textOffset = 0;
              midlet.gameScreen.phase = 1;

              if (midlet.gameScreen.pendingFlag == 1)
              {
                midlet.gameScreen.pendingFlag = 0;
              }

              // Resets the slide banner and the sprite frames so the next screens begin their
              // animations from the start.
              bannerX = -80;
              animFrame = 10;

              // reset sprites
              midlet.gameScreen.frontFrame = 0;
              midlet.gameScreen.wheelFrame = 0;
              midlet.gameScreen.backFrame = 0;
              
              // The level menu then slides in from scratch: scrollY climbs from 0 to 60, which
              // unlocks it, and slideOffset grows from 0.
              scrollY = 0;
              menuIndex = 0;
              slideOffset = 0;
              animating = true;
              scrollLocked = true;
              menuDirection = "down";

              screenState = "levelselection";

            }
          }
        }
       
        else if (screenState == "levelselection")
        {
          // Fire on level selection needs the highlight settled at or below y 60, as a tap does.
          if (scrollY >= 60    && slideOffset >= 136 && selectionReady)
          {
            // Activate the selected menu item
            if (menuIndex == 0)
            {
              // Same level rules as the tap path: level 1 always, levels 2 and 3 only once
              // unlocked.
              midlet.gameScreen.levelIndex = 1;

              midlet.display.setCurrent(midlet.gameScreen);
            }

            else if (menuIndex == 1  && HighScoreStore.level > 1)
            {

              midlet.gameScreen.levelIndex = 2;

              midlet.display.setCurrent(midlet.gameScreen);
            }
            else if (menuIndex == 2  && HighScoreStore.level > 2)
            {

              midlet.gameScreen.levelIndex = 3;
              midlet.display.setCurrent(midlet.gameScreen);
            }


            selectionReady = false;
            scrollLocked = false;


          }

        }
        else if (screenState == "gameover")
        {

          // The empty state matches no branch of paint, so only the background and logo are drawn
          // until the following code or the game sets another state.
          screenState = "";

          try
          {
            // Stops the intro music before play resumes or the game ends; a null player only
            // prints.
            player.stop();
          }
          catch (Exception e)
          {
            System.out.println("Exception in stopping intro sound " + e);
          }
          // With 11 losses the game ends; with 11 wins the next level is raised, recorded as
          // unlocked, saved and started.
          if (midlet.gameScreen.loseCount == 11)
          {
            midlet.gameScreen.endGame();
          }
          else if (midlet.gameScreen.winCount == 11)
          {
            midlet.gameScreen.levelComplete = true;
            midlet.gameScreen.levelIndex++;
            if (midlet.gameScreen.levelIndex <= 3)
            {
              // For example, winning level 1 makes levelIndex 2 and raises the saved level to 2 if
              // it was lower, and saveLevel persists it.
              if (HighScoreStore.level < midlet.gameScreen.levelIndex)
              {
                HighScoreStore.level = midlet.gameScreen.levelIndex;
              }
              HighScoreStore.saveLevel();
              midlet.display.setCurrent(midlet.gameScreen);
            }
            else if (midlet.gameScreen.levelIndex > 3)
            {
              // Winning level 3 goes past the last level, so the index is held at 3 and the game
              // ends back in the menu.
              midlet.gameScreen.levelIndex = 3;

              midlet.gameScreen.endGame();
              screenState = "menu";
            }
          }
          // These resets run after both win and loss, so gameScreen always starts its next session
          // on phase 1 with its timer at 100.
          scrollY = 0;
          menuIndex = 0;

          midlet.gameScreen.reset();
          midlet.gameScreen.gameTimer = 100;
          midlet.gameScreen.levelComplete = false;
          midlet.gameScreen.phase = 1;
          // Set to 1 here; the trolley selection clears it and New Game sets it to 0.
          midlet.gameScreen.pendingFlag = 1;
        }
        
        else if (screenState == "submenu")
        {

          // FIRE on the submenu takes the same actions as a settled tap, except that Exit quits at
          // once.
          if (scrollY >= 40 && slideOffset >= 136 && selectionReady)
          {
            // Activate the selected menu item
            if (menuIndex == 0)
              midlet.display.setCurrent(midlet.gameScreen);

            else if (menuIndex == 1) //NEW GAME
            {

              midlet.gameScreen.score = 0;
              midlet.gameScreen.counterB = 0;
              midlet.gameScreen.counterC = 0;
              midlet.gameScreen.reset();
              midlet.gameScreen.pendingFlag = 0;
              // TEXT STORY INITIALIZATION
              gameTimer = 0;
              textFinished = false;
              animFrame = 0;

              midlet.gameScreen.trolleyPosition = "up";
              textOffset = -2;
              trolleyX = -20;
              menuIndex = 0;

              slideOffset = 136;


              scrollLocked = false;
              // Show the game story
              screenState = "gametext";
            }

            else if (menuIndex == 2) //GO TO MENU
            {
              gameTimer = 0;
              textFinished = false;
              animFrame = 0;
              textOffset = -2;
              trolleyX = -20;
              slideOffset = 0;
              scrollLocked = true;
              scrollY = 0;
              menuIndex = 0;
              menuDirection = "down";
              screenState = "menu";
            }
            else if (menuIndex == 3) // EXIT
            {
              quit();
            }
          }
        }
        else if (screenState == "instruction" || screenState == "about" || screenState == "topscore" )
        {
          // Back from a panel lands on the menu with the slide already complete; scrollY uses 27 *
          // index + 80, so from About (index 4) it starts at 188 and climbs to the row value 268
          // in 8 frames.
          screenState = "menu";
          slideOffset = 136;
          scrollY = (menuIndex * 27) + 80;
          animating = false;
          scrollLocked = false;
          animFrame = 10;
          menuDirection = "down";
        }
        break;

      default:

        // Left soft key / star key
        if (key == KEY_STAR || key == 21 || key == -21 || key == -6)
        {

          // Each press makes a new score screen rather than reusing an earlier one.
          if (screenState.equals("HOF"))
          {
             midlet.highScoreScreen = new HighScoreScreen(midlet); 
             midlet.display.setCurrent(midlet.highScoreScreen);
          }
               else if (screenState.equals("wannacompete"))
          {
            midlet.competeScreen = new CompeteScreen(midlet);
            midlet.display.setCurrent(midlet.competeScreen);
          }
        }
        
        // Right soft key / pound key
        else if (key == KEY_POUND || key == 22 || key == -22 || key == -7)
        {
          // Going back from level selection clears gameStarted, so the trolley can be chosen again
          // on the story screen.
          if (screenState == "levelselection")
          {
            midlet.gameScreen.gameStarted = false;
            menuIndex = 0;
            screenState = "gametext";
          }
          else if (screenState != "menu")
          {
            // Any other screen except the menu goes straight to the menu with the slide already
            // complete and the highlight moving down.
            screenState = "menu";
            slideOffset = 136;
            animating = false;
            scrollLocked = false;
            animFrame = 10;
            menuDirection = "down";
          }

        } 
        
      break;
    }


  }
  
  /**
   * Sets the intro player's volume through its VolumeControl; a null player or a missing control
   * throws, and that is caught and printed.
   */
  public void setVolume(int vol){
  
    try
		{if(midlet.menuCanvas!= null)
			((VolumeControl)player.getControl("VolumeControl")).setLevel(vol);
		}
		  catch(Exception e)
		  {
		    System.out.println("SoundPlayer.setVolumeControl() error = "+e);
		  }
		  
		}


  /**
   * Handles a tap through several separate checks on screenState; a state changed by an earlier
   * check can be seen by a later one, for example a tap on "No" on the exit screen returns to the
   * menu through the Back check further down.
   */
  protected void pointerPressed(int x, int y)
  {
    if (screenState.equals("intro"))
    {
      // Every tap on the intro posts code 1, even one outside the area checked next.
      loader.post(1);

      // A tap inside x 1 to 639, y 1 to 399 leaves the intro for the menu.
      if ((x >0 && x <screenWidth) && (y > 0 && y < 400))
      {
        screenState = "menu";
         System.out.println("sound var=>"+ GameScreen.soundOn);
      }
    }

    else if (screenState.equals("menu"))
    {
      int posY = 21;
      int cellHeight = 52;

      // Row k takes taps on the right half with 21 + 52k < y < 21 + 52(k + 1); y 130 falls in row
      // 2 (73 to 125 is row 1, 125 to 177 is row 2), and the exact borders select nothing.
      if ((x > screenWidth / 2 && x < screenWidth) && (y > posY && y < (posY + cellHeight * 1)))
      {
        pointerPending = true;
        menuIndex = 0;
      }
      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 1 && y < (posY + cellHeight * 2)))
      {
        pointerPending = true;
        menuIndex = 1;
      }
      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 2 && y < (posY + cellHeight * 3)))
      {
        // Rows 2 to 5 also post code 1 to the loader; rows 0 and 1 only set the pending tap.
        loader.post(1);

        pointerPending = true;
        menuIndex = 2;
      }
      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 3 && y < (posY + cellHeight * 4)))
      {
        loader.post(1);

        pointerPending = true;
        menuIndex = 3;
      }
      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 4 && y < (posY + cellHeight * 5)))
      {
                loader.post(1);

        pointerPending = true;
        menuIndex = 4;
      }
      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 5 && y < (posY + cellHeight * 6)))
      {
                loader.post(1);

        pointerPending = true;
        menuIndex = 5;
      }

      else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight) && (logoItem != null))
      {
        // A tap in the lower left (x 1 to 319, y 261 to 359) posts code 5; the same logo zone is
        // checked on most screens below.
        loader.post(5);
      }

    }

    if (screenState.equals("sound"))
    {
      // The left zone lowers the volume by 10 only while sound is on, clamps it at 0, and turns
      // sound off below 10; for example 10 becomes 0 and sets soundOn to false.
      if (x > 320 && x < 420 && y > 0 && y < 300) // LEFT
      {

        try
          {
        if (GameScreen.soundOn)
        {
          soundPanelLower = false;
          if (volume > 0)
            volume -= 10;

          if (volume <= 0)
          {
            volume = 0;
          }

          if (volume < 10)
          {
            
            try{
            GameScreen.soundOn = false;
            }
             catch (Exception e) 
          {
            midlet.display.setCurrent(new Alert("ERROR" + e));
          }
          }
          setVolume(volume);

        }
      }
          catch (Exception e) 
          {
            midlet.display.setCurrent(new Alert("ERROR" + e));
          }
      }

      else if (x > 540 && x < 640 && y > 0 && y < 300) // RIGHT
      {
          try
          {
        soundPanelLower = false;

        if (!GameScreen.soundOn)
          
          GameScreen.soundOn = true;

        if (volume < 100)
          volume += 10;

        if (volume >= 100)
        {
          volume = 100;
        }
        setVolume(volume);

      }
      catch (Exception e) 
          {
            midlet.display.setCurrent(new Alert("ERROR" + e));
          } 

    }

    else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight) && (logoItem != null))
    {
      loader.post(5);
    }

      else if (x > (screenWidth - 100) && x < screenWidth && y > 240  && y < screenHeight)
      {
        // The Back zone of the sound panel returns to the menu with the slide complete and the
        // first row selected.
        screenState = "menu";
        loader.post(1);
        slideOffset = 136;

        animating = false;
        scrollLocked = false;
        animFrame = 10;
        menuDirection = "down";
        menuIndex = 0;
        
      }
  }
  
  if (screenState.equals("HOF"))
    {
      // The tap zone x 341 to 419, y 301 to 359 opens a new score screen.
      if ((x > 340 && x < 420) && (y > 300 && y < (screenHeight)))
      {
        midlet.highScoreScreen = new HighScoreScreen(midlet);
        midlet.display.setCurrent(midlet.highScoreScreen);
      }

      else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight ) && (logoItem != null))
      {
        loader.post(5);
      }

    }

    else if (screenState.equals("wannacompete"))
    {
      // "Yes" on the compete screen opens a new compete screen in the same zone.
      if ((x > 340 && x < 420) && (y > 300 && y < (screenHeight )))
      {
        midlet.competeScreen = new CompeteScreen(midlet);
          midlet.display.setCurrent(midlet.competeScreen);
      }
      else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight) && (logoItem != null))
      {
        loader.post(5);
      }

    }

    else if (screenState.equals("exit"))
    {
      if ((x > 340 && x < 420) && (y > 300 && y < (screenHeight)))
      {
        // "Yes" on the exit screen ends the MIDlet.
        quit();
      }

      else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight) && logoItem != null)
      {
        loader.post(5);
      }

    }
    

    if (screenState == "instruction" || screenState == "about" || screenState == "topscore" || screenState == "exit")
    {
      // scrollY is taken from the old menuIndex before menuIndex becomes 0, so drawMenu then snaps
      // the highlight back to row 0 at 60.
      if (x > (screenWidth - 100) && x < screenWidth && y >240  && y < screenHeight)
      {
        screenState = "menu";
        slideOffset = 136;

        scrollY = (menuIndex * 27) + 80;

        animating = false;
        scrollLocked = false;
        animFrame = 10;
        menuDirection = "down";
        menuIndex = 0;
      }
      else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight) && (logoItem != null))
      {
        loader.post(5);
      }
    }

 // Level rows use the same 21 + 52k bands as the main menu, but only three of them.
 if (screenState == "levelselection")
    {
      int posY = 21;
      int cellHeight = 52;

      if ((x > screenWidth / 2 && x < screenWidth) && (y > posY && y < (posY + cellHeight * 1)))
      {
        pointerPending = true;
        menuIndex = 0;
      }
      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 1 && y < (posY + cellHeight * 2)))
      {
        pointerPending = true;
        menuIndex = 1;
      }
      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 2 && y < (posY + cellHeight * 3)))
      {
        pointerPending = true;
        menuIndex = 2;
      }

      else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight) && (logoItem != null))
      {
        loader.post(5);
      }

    }

    else if (screenState.equals("gametext"))
    {

      // The first tap after the popup opens skips the story; 200 already passes the 150 story
      // limit and the 100 switching gate.
      if (textFinished == false  && animFrame > 9)
      {
        textFinished = true;
        gameTimer = 200;
        textOffset = 0;
      }
      else if (!midlet.gameScreen.gameStarted && textFinished)
      {
        // Taps in the lower band (y 201 to 359) choose the trolley; the arrow zones (y 81 to 199)
        // below do not overlap it, so one tap does one or the other.
        if ((x > 0 && x < 640) && (y > 200 && y < 360)) // select trolley
        {

          if (midlet.gameScreen.trolleyPosition == "up")
          {
            midlet.gameScreen.rangeMin = 58;
            midlet.gameScreen.rangeMax = 109;
            midlet.gameScreen.rangeStep = 13;

          }
          else if (midlet.gameScreen.trolleyPosition == "down")
          {
            midlet.gameScreen.rangeMin = 98;
            midlet.gameScreen.rangeMax = 150;
            midlet.gameScreen.rangeStep = 15;

          }

          else if (midlet.gameScreen.trolleyPosition == "mid")
          {
            midlet.gameScreen.rangeMin = 80;
            midlet.gameScreen.rangeMax = 97;
            midlet.gameScreen.rangeStep = 13;

          }

          // The same availability rules as FIRE: the first trolley always, "down" from level 2 and
          // "mid" at level 3.
          if ((HighScoreStore.level == 3 && midlet.gameScreen.trolleyPosition == "mid")
              ||  (HighScoreStore.level > 1 && midlet.gameScreen.trolleyPosition == "down")
              || (midlet.gameScreen.trolleyPosition == "up"))
          {

            midlet.gameScreen.offsetX = 0;
            midlet.gameScreen.turnedAround = false;
            midlet.gameScreen.trolleyReady = true;
            midlet.gameScreen.gameStarted = true;
            midlet.gameScreen.gameTimer = 100;
            textOffset = 0;
            midlet.gameScreen.phase = 1;
            if (midlet.gameScreen.pendingFlag == 1)
            {
              midlet.gameScreen.pendingFlag = 0;
            }

            bannerX = -80;
            animFrame = 10;
            midlet.gameScreen.frontFrame = 0;
            midlet.gameScreen.wheelFrame = 0;
            midlet.gameScreen.backFrame = 0;
            scrollY = 0;
            menuIndex = 0;
            slideOffset = 0;
            animating = true;
            scrollLocked = true;


            menuDirection = "down";
            screenState = "levelselection";

          }
        }
        // Left arrow board
        if ((x > 300 && x < 400) && (y > 80 && y < 200))
        {
          // The left board zone steps "mid" to "down" and "down" to "up", the same as the LEFT
          // key.
          if (!rolledOver)
          {
            if (gameTimer > 100)
            {
              if (midlet.gameScreen.trolleyPosition == "mid")
              {
                lastDirection = "left";
                midlet.gameScreen.trolleyPosition = "down";
                textOffset = 0;
              }
              else if (midlet.gameScreen.trolleyPosition == "down")
              {
                lastDirection = "left";
                midlet.gameScreen.trolleyPosition = "up";
                textOffset = 0;
              }
            }
          }

        }
        // Right arrow board
        else if ((x > 540 && x < 640) && (y > 80 && y < 200))
        {
          // The right board zone steps "up" to "down" and "down" to "mid", the same as the RIGHT
          // key.
          if (!rolledOver)
          {
            if (gameTimer > 100)
            {
              if (midlet.gameScreen.trolleyPosition == "up")
              {
                lastDirection = "right";
                midlet.gameScreen.trolleyPosition = "down";
                textOffset = 0;
              }
              else if (midlet.gameScreen.trolleyPosition == "down")
              {
                lastDirection = "right";
                midlet.gameScreen.trolleyPosition = "mid";
                textOffset = 0;
              }
            }
          }
        }

        else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight) && (logoItem != null))
        {
          loader.post(5);
        }
      }
    }
    // Submenu taps use the same bands for four rows and only set the pending tap; paint activates
    // it 30 frames later.
    if (screenState.equals("submenu"))
    {
      int posY = 21;
      int cellHeight = 52;

      if ((x > screenWidth / 2 && x < screenWidth) && (y > posY && y < (posY + cellHeight * 1)))
      {
        pointerPending = true;
        menuIndex = 0;
      }
      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 1 && y < (posY + cellHeight * 2)))
      {
        pointerPending = true;
        menuIndex = 1;
      }
      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 2 && y < (posY + cellHeight * 3)))
      {
        pointerPending = true;
        menuIndex = 2;
      }

      else if ((x > screenWidth / 2 && x < screenWidth) && (y > posY + cellHeight * 3 && y < (posY + cellHeight * 4)))
      {
        pointerPending = true;
        menuIndex = 3;
      }

      else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight) && (logoItem != null))
      {
        loader.post(5);
      }

    }

    else if (screenState == "gameover")
    {
      // Every tap on game over posts code 1; a tap anywhere in the screen then does what FIRE does
      // on this screen.
      loader.post(1);

      if ((x > 0 && x < screenWidth) && (y > 0 && y < 640))
      {
        screenState = "";

        try
        {
        player.stop();
        }
        catch (Exception e)
          {
            System.out.println("Exception in stopping intro sound " + e);
          }
        // Same end-of-level handling as FIRE: defeat ends the game, and a win unlocks and starts
        // the next level or ends after level 3.
        if (midlet.gameScreen.loseCount == 11)
        {
          midlet.gameScreen.endGame();
        }
        else if (midlet.gameScreen.winCount == 11)
        {
          midlet.gameScreen.levelComplete = true;
          midlet.gameScreen.levelIndex++;
          if (midlet.gameScreen.levelIndex <= 3)
          {
            if (HighScoreStore.level < midlet.gameScreen.levelIndex)
            {
              HighScoreStore.level = midlet.gameScreen.levelIndex;
            }
            HighScoreStore.saveLevel();
            midlet.display.setCurrent(midlet.gameScreen);
          }
          else if (midlet.gameScreen.levelIndex > 3)
          {
            midlet.gameScreen.levelIndex = 3;
            midlet.gameScreen.endGame();
            screenState = "menu";
          }
        }
        // The shared resets run after both outcomes, so gameScreen comes back on phase 1 with its
        // timer at 100.
        scrollY = 0;
        menuIndex = 0;

        midlet.gameScreen.reset();
        midlet.gameScreen.gameTimer = 100;
        midlet.gameScreen.levelComplete = false;
        midlet.gameScreen.phase = 1;
        midlet.gameScreen.pendingFlag = 1;
      }

      else if ((x > 0 && x < logicalWidth / 2) && (y > logicalHeight - 100 && y < logicalHeight) && (logoItem != null))
      {
        loader.post(5);
      }
    }
  }

  /**
   * Releasing UP or DOWN on the instruction or about screen clears the direction that keyPressed
   * stored.
   */
  public void keyReleased(int key)
  {
    int gameAction = getGameAction(key);

    switch(gameAction)
    {
      case Canvas.UP:
        if (screenState.equals("instruction") || screenState.equals("about"))
        {
          instructionKey = 0;
        }

        break;
      case Canvas.DOWN:
        if (screenState.equals("instruction") || screenState.equals("about"))
        {
          instructionKey = 0;
        }

        break;
    }
  }
  
   /**
    * Calls destroyApp before notifyDestroyed so the MIDlet does its own cleanup before the device
    * ends it.
    */
   void quit() {
    midlet.destroyApp(false);
    midlet.notifyDestroyed();
}

  // Nearest-neighbour resize of an ARGB pixel array
  private static int[] resizePixels(int[] pixels, int w1, int h1, int w2, int h2)
  {
    // Nearest-neighbour sampling: target pixel (j, i) takes source pixel (j * w1 / w2, i * h1 /
    // h2) with integer division, so halving 480 to 240 takes every second column; a zero target
    // size returns an empty array without dividing.
    int[] temp = new int[w2 * h2];

    for (int i = 0; i < h2; i++)
    {
      int srcY = i * h1 / h2;
      for (int j = 0; j < w2; j++)
      {
        temp[w2 * i + j] = pixels[w1 * srcY + j * w1 / w2];
      }
    }
    return temp;
  }

  //Scale image to custom width and height:
  public static Image scaleImage(Image image, int w, int h)
  {
    // Reads every ARGB pixel of the source, resizes them with resizePixels and builds a new image
    // with alpha kept; a null image throws, which paint's logo code catches.
    int[] pixels = new int[image.getWidth() * image.getHeight()];
    image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    int[] scaledPixels = resizePixels(pixels, image.getWidth(), image.getHeight(), w, h);
    Image scaledImage = Image.createRGBImage(scaledPixels, w, h, true);

    return scaledImage;
  }
}
