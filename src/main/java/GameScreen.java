import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The match canvas, and the frame loop of the whole game: run() repaints the canvas being shown
 * and plays one step of the match while this canvas is the one shown. The player's trolley stands
 * left of the net, the opponent's right of it; a ball that lands gives the point to the other
 * side, and 11 points end the level.
 */
public class GameScreen extends Canvas implements Runnable
{
  /**
   * 40 ms of sleep after each frame's work, so at most 25 frames a second.
   */
  static final int FRAME_MILLIS = 40;
  /**
   * The ball's radius is 8, so it touches the ground once its centre reaches GROUND - 8 = 292.
   */
  static final int GROUND = 300;
  static final int NET_X = 320;
  static final int NET_TOP = 200;
  static final int HIT_Y = 240;       // Height at which a trolley meets the ball
  static final int REACH = 36;        // How far from a trolley's centre it still meets the ball
  static final int HOME_X = 160;      // Player's trolley at offsetX 0
  static final int OPPONENT_HOME = 480;
  static final int LIFT = -15;        // Upward speed of every hit and serve
  /**
   * Tied to LIFT: n frames after a hit the ball is -15n + n(n-1)/2 from HIT_Y, which is back to 0
   * at n = 31. Change one and the other must follow.
   */
  static final int FLIGHT = 31;       // Frames a hit takes to come back down to HIT_Y
  // Level 1 is played against Kim, level 2 against Boris, level 3 against Al Saddam.
  static final String[] OPPONENTS = {"down", "mid", "up"};

  static boolean soundOn = true;

  WeaponsOfMassConstruction_N360x640_TS midlet;
  boolean running = true;
  Random random = new Random();

  // Set by the menu when a game, a trolley and a level are chosen
  String trolleyPosition = "up";
  /**
   * Counts from 1: paint reads OPPONENTS[levelIndex - 1], so it must stay within 1..3.
   */
  int levelIndex = 1;
  /**
   * rangeStep must not be 0, or strength() divides by zero.
   */
  int rangeMin, rangeMax, rangeStep;
  boolean gameStarted, turnedAround, trolleyReady, levelComplete;
  int offsetX, gameTimer, pendingFlag;
  /**
   * 1 while the ball waits on the player's trolley for a serve, 2 while it is in play.
   */
  int phase = 1;
  /**
   * Running totals of the whole game, zeroed by New Game: score is the player's points.
   */
  int score, counterB, counterC;
  int winCount, loseCount;      // Points of this level, player's and opponent's

  int ballX, ballY, speedX, speedY;
  int opponentX = OPPONENT_HOME;
  int moveDirection;

  // Trolley parts and their frame counters, shared with the trolley choice in the menu
  int frontFrame, wheelFrame, backFrame, bodyFrame, legFrame, armFrame;
  Image frontImageA, frontImageB;
  Image legImage1, legImage2, legImage3, legImage4, legImage5, legImage6;
  Image wheelImageA, wheelImageB, wheelSpokeA, wheelSpokeB;
  Image armImage1, armImage2, armImage3, armImage4, armImage5, armImage6;
  Image bodyBase, bodyAltEven, bodyAltOdd;
  Image bodyImage1, bodyImage2, bodyImage3;
  Image[] legImages, armImages, bodyImages;

  GameScreen(WeaponsOfMassConstruction_N360x640_TS m)
  {
    midlet = m;
    setFullScreenMode(true);

    frontImageA = loadImage("front1");
    frontImageB = loadImage("front2");
    legImage1 = loadImage("leg1");
    legImage2 = loadImage("leg2");
    legImage3 = loadImage("leg3");
    legImage4 = loadImage("leg4");
    legImage5 = loadImage("leg5");
    legImage6 = loadImage("leg6");
    wheelImageA = loadImage("wheel1");
    wheelImageB = loadImage("wheel2");
    wheelSpokeA = loadImage("spoke1");
    wheelSpokeB = loadImage("spoke2");
    armImage1 = loadImage("arm1");
    armImage2 = loadImage("arm2");
    armImage3 = loadImage("arm3");
    armImage4 = loadImage("arm4");
    armImage5 = loadImage("arm5");
    armImage6 = loadImage("arm6");
    bodyBase = loadImage("body");
    bodyAltEven = loadImage("bodyeven");
    bodyAltOdd = loadImage("bodyodd");
    bodyImage1 = loadImage("body1");
    bodyImage2 = loadImage("body2");
    bodyImage3 = loadImage("body3");

    legImages = new Image[] {legImage1, legImage2, legImage3, legImage4, legImage5, legImage6};
    armImages = new Image[] {armImage1, armImage2, armImage3, armImage4, armImage5, armImage6};
    bodyImages = new Image[] {bodyImage1, bodyImage2, bodyImage3};
    reset();
  }

  /**
   * Loads /name.png; a failure is printed and gives null.
   */
  static Image loadImage(String name)
  {
    try
    {
      return Image.createImage("/" + name + ".png");
    }
    catch (IOException e)
    {
      System.out.println("Exception caught " + e);
      return null;
    }
  }

  /**
   * The frame loop: for as long as the MIDlet runs, plays one step of the match while this canvas
   * is shown and repaints whichever canvas is shown.
   */
  public void run()
  {
    while (running)
    {
      // Read once, so step and repaint act on the same screen even if the display changes during
      // the frame.
      Displayable current = midlet.display.getCurrent();
      if (current == this)
      {
        step();
      }
      // The menu canvas is animated by this loop too; Form and TextBox screens are not repainted
      // here.
      if (current instanceof Canvas)
      {
        ((Canvas) current).repaint();
        ((Canvas) current).serviceRepaints();
      }
      try
      {
        Thread.sleep(FRAME_MILLIS);
      }
      catch (InterruptedException e)
      {
      }
    }
  }

  /**
   * Starts a level afresh: no points, both trolleys home and the ball waiting for the serve. The
   * game counts as started again once its match is played.
   */
  void reset()
  {
    winCount = 0;
    loseCount = 0;
    offsetX = 0;
    opponentX = OPPONENT_HOME;
    phase = 1;
    speedX = 0;
    speedY = 0;
    ballX = HOME_X;
    ballY = HIT_Y;
    gameStarted = false;
  }

  /**
   * Ends the game: the main menu's first row offers to play again, and the menu canvas opens on
   * the hall of fame for the score.
   */
  void endGame()
  {
    gameStarted = false;
    midlet.menuCanvas.menuItems[0] = "Play Again";
    midlet.menuCanvas.screenState = "HOF";
    midlet.display.setCurrent(midlet.menuCanvas);
  }

  /**
   * Shows the pause menu; its Continue, or the main menu's, comes back to this match.
   */
  void pause()
  {
    MenuCanvas menu = midlet.menuCanvas;
    menu.menuItems[0] = "Continue";
    menu.menuIndex = 0;
    menu.scrollY = 0;
    menu.menuDirection = "down";
    menu.screenState = "submenu";
    midlet.display.setCurrent(menu);
  }

  /**
   * A hit's strength, one of rangeMin, rangeMin + rangeStep, ... up to rangeMax.
   */
  int strength()
  {
    // With 98..150 step 15: (150 - 98) / 15 = 3 gives 4 choices, 98, 113, 128 and 143; rangeMax
    // comes up only when the range divides evenly by the step.
    return rangeMin + rangeStep * random.nextInt((rangeMax - rangeMin) / rangeStep + 1);
  }

  void serve()
  {
    if (phase == 1)
    {
      phase = 2;
      speedY = LIFT;
      // Horizontal speed is an eighth of the strength: 58 gives 7 and 97 gives 12 pixels a frame.
      speedX = strength() / 8;
    }
  }

  /**
   * Where the ball will come down through HIT_Y, ignoring the walls and the net.
   */
  int landingX()
  {
    int x = ballX, y = ballY, v = speedY;
    // Runs while the ball rises or is above HIT_Y; v grows by 1 each pass, so the loop always
    // ends.
    while (v < 0 || y < HIT_Y)
    {
      x += speedX;
      y += v;
      v++;
    }
    return x;
  }

  /**
   * One frame of the match.
   */
  void step()
  {
    // Any frame played marks the game as started, which reset and endGame undo.
    gameStarted = true;
    // The player's centre stays within 30..290, left of the net at 320.
    offsetX = Math.max(-130, Math.min(130, offsetX + moveDirection * 8));

    // Same cycles as the trolley choice: front, wheel and back 0..6, body 0..11, legs and arms 0..23.
    frontFrame = (frontFrame + 1) % 7;
    wheelFrame = (wheelFrame + 1) % 7;
    backFrame = (backFrame + 1) % 7;
    bodyFrame = (bodyFrame + 1) % 12;
    legFrame = (legFrame + 1) % 24;
    armFrame = (armFrame + 1) % 24;

    // The opponent runs to where a ball coming its way will fall, faster on higher levels.
    int target = speedX > 0 ? landingX() : OPPONENT_HOME;
    // 3, 5 and 7 pixels a frame on levels 1 to 3.
    int pace = 1 + 2 * levelIndex;
    opponentX += Math.max(-pace, Math.min(pace, target - opponentX));
    // The opponent's centre stays within 340..620, right of the net.
    opponentX = Math.max(NET_X + 20, Math.min(620, opponentX));

    // The animation and the opponent move before this return, so they keep moving while a serve is
    // waited for.
    if (phase == 1)
    {
      ballX = HOME_X + offsetX;
      ballY = HIT_Y;
      return;
    }

    int oldX = ballX;
    int oldY = ballY;
    ballX += speedX;
    ballY += speedY;
    // Gravity is 1 pixel a frame per frame, applied after the move, as landingX assumes.
    speedY++;

    // 8 and 632 keep the 16-pixel ball inside the 640-pixel width.
    if (ballX < 8 || ballX > 632)
    {
      ballX = Math.max(8, Math.min(632, ballX));
      speedX = -speedX;
    }
    // A ball that meets the net below its top bounces back.
    if ((oldX < NET_X) != (ballX < NET_X) && ballY > NET_TOP)
    {
      ballX = oldX;
      speedX = -speedX;
    }

    // Only the frame in which a falling ball passes HIT_Y counts, so a ball is met at most once
    // per descent and rising balls pass.
    if (speedY > 0 && oldY < HIT_Y && ballY >= HIT_Y)
    {
      boolean playerSide = ballX < NET_X;
      if (Math.abs(ballX - (playerSide ? HOME_X + offsetX : opponentX)) <= REACH)
      {
        speedY = LIFT;
        // The opponent aims at a random spot on the player's side.
        speedX = playerSide ? strength() / 8 : (40 + random.nextInt(NET_X - 80) - ballX) / FLIGHT;
      }
    }

    if (ballY >= GROUND - 8)
    {
      // A ball centred exactly on NET_X counts as fallen on the opponent's side.
      point(ballX >= NET_X);
    }
  }

  /**
   * Gives the point to the player when the ball fell on the opponent's side, else to the opponent;
   * at 11 the menu canvas shows the result.
   */
  void point(boolean playerWins)
  {
    if (playerWins)
    {
      winCount++;
      score++;
    }
    else
    {
      loseCount++;
    }
    // Whoever won, the next serve is the player's.
    phase = 1;
    speedX = 0;
    speedY = 0;

    // Exact 11 suffices because every point adds one and reset zeroes both counts.
    if (winCount == 11 || loseCount == 11)
    {
      MenuCanvas menu = midlet.menuCanvas;
      menu.animFrame = 0;
      menu.bannerX = -80;
      menu.screenState = "gameover";
      midlet.display.setCurrent(menu);
    }
  }

  protected void paint(Graphics g)
  {
    g.setColor(0, 0, 10);
    g.fillRect(0, 0, 640, 360);
    g.setColor(90, 70, 50);
    g.fillRect(0, GROUND, 640, 360 - GROUND);
    g.setColor(255, 255, 255);
    g.fillRect(NET_X - 2, NET_TOP, 4, GROUND - NET_TOP);

    drawTrolley(g, trolleyPosition, HOME_X + offsetX);
    drawTrolley(g, OPPONENTS[levelIndex - 1], opponentX);

    g.setColor(255, 147, 0);
    g.fillArc(ballX - 8, ballY - 8, 16, 16, 0, 360);

    g.setColor(255, 255, 255);
    g.drawString("Level " + levelIndex + "   " + winCount + " : " + loseCount + "   Score " + score,
                 320, 10, Graphics.TOP | Graphics.HCENTER);
    g.drawString("Back", 630, 350, Graphics.BOTTOM | Graphics.RIGHT);
  }

  /**
   * Draws a trolley from its parts, standing on the ground at x: up has front and leg parts, down
   * wheel and arm parts, mid body parts.
   */
  void drawTrolley(Graphics g, String kind, int x)
  {
    Image base;
    Image middle = null;
    Image top;
    // Compares references: this works because trolleyPosition and OPPONENTS hold string literals.
    // A string built at run time would fall to the mid branch.
    if (kind == "up")
    {
      base = frontFrame <= 3 ? frontImageA : frontImageB;
      top = legImages[swing(legFrame, 24)];
    }
    else if (kind == "down")
    {
      base = wheelFrame <= 3 ? wheelImageA : wheelImageB;
      middle = wheelFrame % 2 == 0 ? wheelSpokeA : wheelSpokeB;
      top = armImages[swing(armFrame, 24)];
    }
    else
    {
      base = bodyBase;
      middle = backFrame % 2 == 0 ? bodyAltEven : bodyAltOdd;
      top = bodyImages[swing(bodyFrame, 12)];
    }
    g.drawImage(base, x, GROUND, Graphics.BOTTOM | Graphics.HCENTER);
    if (middle != null)
      g.drawImage(middle, x, GROUND, Graphics.BOTTOM | Graphics.HCENTER);
    // The top part stands on the base: its bottom is at GROUND minus the base's height.
    g.drawImage(top, x, GROUND - base.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
  }

  /**
   * Plays part images forward and back over a cycle of frames, two frames an image.
   */
  static int swing(int frame, int cycle)
  {
    // Cycle 24: frames 0..11 give 0..5, and 12..23 give 5..0. Cycle 12 gives 0..2 and back,
    // matching the 6 and 3 images.
    return (frame < cycle / 2 ? frame : cycle - 1 - frame) / 2;
  }

  protected void keyPressed(int key)
  {
    // Right soft key / pound key, as the menu reads it
    if (key == KEY_POUND || key == 22 || key == -22 || key == -7)
    {
      pause();
      return;
    }
    int gameAction = getGameAction(key);
    if (gameAction == LEFT)
      moveDirection = -1;
    else if (gameAction == RIGHT)
      moveDirection = 1;
    else if (gameAction == FIRE)
      serve();
  }

  protected void keyReleased(int key)
  {
    // Any key's release stops the trolley, even a key that was not moving it.
    moveDirection = 0;
  }

  /**
   * A tap in the Back corner pauses; any other tap serves.
   */
  protected void pointerPressed(int x, int y)
  {
    // The corner holds the "Back" label drawn at the bottom right in paint.
    if (x > 540 && y > 240)
      pause();
    else
      serve();
  }
}
