package dorleVan;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Hud;
import unnamed.Obstacle;
import unnamed.SoundToggle;
import unnamed.Sounds;
import unnamed.Wife;

/**
 * The game canvas.
 */
public final class GameCanvas extends Canvas {

	/**
	 * the game timer 
	 */
	private Timer timer ;

	/**
	 * the height of the phone's screen
	 */
	public int screenHeight;

	/**
	 * the width of the phone's screen
	 */
	public int screenWidth;

	/**
	 * the command number 
	 */
	private int numberOfCommands = 1;

	/**
	 * flags for whether the first and the last command are shown
	 */
	private static boolean[] commandShown = {true,true};

	/**
	 * whether the canvas has the screen size measured at start
	 */
	private boolean screenSizeFits = true;

	/**
	 * is the game input enabled flag
	 */
	private static boolean inputEnabled = true;

	/**
	 * the touch offset
	 */
	private static int touch_offset = 0;

	/**
	 * the selected command index
	 */
	private int selectedCommand=1;

	/**
	 * the first command that can be selected
	 */
	private int firstCommand;

	/**
	 * the last command that can be selected
	 */
	private int lastCommand;

	/**
	 * the score font
	 */
	private Font scoreFont;
	
	/**
	 * the current game state in normal mode
	 */
	public static int STATE_GAME = 1;
	
	/**
	 * the current game state being in Menu
	 */
	private static int STATE_MENU = 2;
	
	/**
	 * the current game state being over
	 */
	private static int STATE_OVER = 3;
	
	/**
	 * the current game state  //init  state
	 */
	public static int state = STATE_GAME;
	
	
	/**
	 * the calling midlet.
	 */
	private DorleVan m_midlet;
	
	/**
	 * the game's HUD.
	 */
	private Hud m_hud;
	
	/**
	 * the pool count.
	 */
	private int poolCount = 4;
	
	/**
	 * the loop index.
	 */
	private int i;
	
	/**
	 * the background obstacles.
	 */
	private Obstacle[] m_obstacles;
	
	/**
	 * the wife.
	 */
	private Wife m_wife;
	
	/**
	 * the sounds manager.
	 */
	private Sounds m_sounds;
	
	/**
	 * the sound toggle button.
	 */
	private SoundToggle m_toggle;
	
	/**
	 * the frame counter.
	 */
	private int m_frameCount;
	
	/**
	 * the stage.
	 */
	public int stage;
	
	/**
	 * the canvas's width.
	 */
	private int canvasWidth;
	
	/**
	 * the advertisement height.
	 */
	private int advertismentHeight;
	
	/**
	 * the play area's height.
	 */
	private int playAreaHeight;
	
	/**
	 * the high score.
	 */
	private int highScore = 0;
	
	/**
	 * finished flag.
	 */
	private boolean finished;
	
	/**
	 * the game over image.
	 */
	private Image gameOverImage;
	
	/**
	 * game over flag.
	 */
	private boolean gameOver;
	
	/**
	 * paused flag.
	 */
	private boolean paused;
	
	/**
	 * ready flag.
	 */
	private boolean ready;
	
	/**
	 * show high score flag.
	 */
	private boolean showHighScore; 
	
	/**
	 * the ready image.
	 */
	private Image readyImage;
	/**
	 * the pause image.
	 */
	private Image pauseImage;
	
	/**
	 * the pause button sheet.
	 */
	private Image pauseSheet;
	/**
	 * is the pause sprite.
	 */
	private Sprite pauseSprite;

	/**
	 * the spawn timer.
	 */
	private int spawnTimer;
	
	/**
	 * the swinging flag
	 */
	private boolean swinging;
	
	/**
	 * the sliding flag
	 */
	public boolean sliding;
	
	/**
	 * the index of the active obstacle.
	 */
	private int activeObstacle;
	
	/**
	 * the obstacle active flag.
	 */
	private boolean obstacleActive;
	
	/**
	 * the hit flag.
	 */
	private boolean hit;
	
	/**
	 * the score.
	 */
	private int score;
	
	/**
	 * the collision flag
	 */
	private boolean collision;
	
	/**
	 * the blank decorator image
	 */
	private Image blankImage;
	
	/**
	 * the hit timer.
	 */
	private int hitTimer;
	
	/**
	 * obstacles passed watch.
	 */
	private int passedItems;
	
	/**
	 * the high score page image.
	 */
	private Image highScorePageImage;
	
	/**
	 * the up button's image.
	 */
	private Image up;
	
	/**
	 * the down button's image.
	 */
	private Image down;
	
	/**
	 * the up button's sprite
	 */
	private Sprite upButton;
	
	/**
	 * the down button's sprite
	 */
	private Sprite downButton;

	/**
	 * the constructor.
	 * 
	 * @param midlet
	 *            the calling midlet.
	 */
	GameCanvas(final DorleVan midlet) {
		// going to make the game playing in full screen mode
		this.setFullScreenMode(true);
		m_midlet = midlet;
		  screenHeight = ScreenInfo.height;		  
		  screenWidth = ScreenInfo.width;

		  // On screens up to 320 tall the banner tap zones shrink by 15 pixels: on a 320-high
		  // screen the bottom zone starts at y 285 and the top zone ends below y 35.
		  if (screenHeight <= 320)		  		
		    touch_offset = 15;
		  else
		   touch_offset = 0;
		init();
	}

	/**
	 * init the game.
	 */
	private void init() {
		m_hud = new Hud(this);
		m_obstacles = new Obstacle[poolCount];

		// The loop counter is the field i, shared by the loops in init, resetGame and paint, so
		// these loops must not call each other.
		for (this.i = 0; i < poolCount; i++) {
			m_obstacles[i] = new Obstacle(this);
		}

		m_wife = new Wife(this);
		m_sounds = new Sounds();
		m_toggle = new SoundToggle(this);

		//set up the first command to paint
		// With both flags true and one command, selectable indexes run 0 to 2: 0 is the top
		// banner, 1 the game, 2 the bottom banner, matching drawAd's highlight bars.
		if (commandShown[0])
		  firstCommand = 0;
		else
		  firstCommand = 1;

		// Also set up the last command to be paint
		if (commandShown[1])
			lastCommand = numberOfCommands + 1;
		else
			lastCommand = numberOfCommands;

		try {
			Images.resize(Image.createImage("/res/add.png"),screenWidth, 50);
			gameOverImage = Images.resize(Image
					.createImage("/res/items/score/gameover.png"),
					(int) (screenWidth * 0.637499), (int) (screenHeight * 0.146875));
			pauseImage = Images.resize(Image.createImage("/res/items/score/pause.png"),
					(int) (screenWidth * 0.637499), (int) (screenHeight * 0.146875));
			readyImage = Images.resize(Image.createImage("/res/items/score/ready.png"),
					(int) (screenWidth * 0.637499), (int) (screenHeight * 0.146875));
			
			blankImage = Images.resize(Image.createImage("/res/item/decorator/blnk.png"), (int) (screenWidth * 0.208333), (int) (screenHeight * 0.125));
			
			// The factor 2 sits outside the cast, so the sheet width is always even and splits
			// into two equal pause frames; on a 240x320 screen each frame is 30 wide and the sheet
			// is 60x30.
			pauseSheet = Images.resize(Image.createImage("/res/pause.png"), 2 *(int) (screenWidth * 0.125), (int) (screenHeight * 0.09375));
			highScorePageImage = Images.resize(Image.createImage("/res/item/decorator/gameover.png"), screenWidth , screenHeight);
		
		    up = Image.createImage("/res/item/decorator/up.png");		
		    down = Image.createImage("/res/item/decorator/down.png");
		} catch (IOException e) {
			System.out.println("Exception loadImage--MyGameCanvas " + e);
		}

		m_hud.load();

		for (this.i = 0; i < poolCount; this.i++) {
			m_obstacles[i].load(i);
		}

		m_wife.load();
		scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		m_toggle.load();
		// initSprites needs pauseSheet, up and down from the try block above, and must run before
		// resetGame, which positions those sprites.
		initSprites();
		resetGame();
		
		
		  // Created once; the task first runs after 100 ms and then every 50 ms.
		  if (timer == null) {
	            timer = new Timer();
	            timer.schedule(new GameTask(this), 100, 50);
	        }

        
	}

	/**
	 * resets the game
	 */
	public final void resetGame() {
		// A reset always starts in the ready state with spawnTimer at 50, so the first obstacle
		// comes as soon as ready ends.
		ready = true;
		showHighScore = false;
		paused = false;
		gameOver = false;
		finished = false;
		swinging = false;
		sliding = false;
		inputEnabled = true;
		obstacleActive = false;
		hit = false;
		collision = false;
		selectedCommand = 1;
		stage = 0; 
		canvasWidth = this.getWidth();
		advertismentHeight = Ads.bottomBanner.getHeight();
		playAreaHeight = getHeight() - Ads.bottomBanner.getHeight();
		m_hud.reset();
		
		for (this.i = 0; i < poolCount; this.i++) {
			m_obstacles[i].getSprite().setVisible(false);
		}
		
		m_wife.resetPosition();
		m_wife.resetFrame();
		
		m_frameCount = 0;
		passedItems = 0;
		score = 0;
		spawnTimer = 50;
		m_toggle.getSprite().setFrame(0);
		m_toggle.setPosition(0,Ads.bottomBanner.getHeight());
		
		pauseSprite.setPosition(screenWidth - pauseSprite.getWidth(),Ads.bottomBanner.getHeight());
		// Frame 1 is the running look of the pause button; paint switches it to frame 0 while
		// paused.
		pauseSprite.setFrame(1);
		
		downButton.setPosition(0, screenHeight - Ads.bottomBanner.getHeight() - downButton.getHeight());
		// The up button's x uses the down image's width, so both buttons sit flush with the
		// corners only when the two images are equally wide.
		upButton.setPosition(screenWidth - downButton.getWidth(),screenHeight - Ads.bottomBanner.getHeight() - downButton.getHeight());
	}
	
	


	/**
	 * This method should be called when the canvas size changes
	 * @param w the new width
	 * @param h the new height
	 */
	protected final void sizeChanged(final int w, final int h) {
		// Any size other than the one in ScreenInfo marks the screen as wrong; paint then shows
		// only a message, and the key and release handlers return early.
		if (w == ScreenInfo.width && h == ScreenInfo.height) {
			screenSizeFits = true;
		} else { //wrong screen size
			screenSizeFits = false;
		}
	}	
	
	/**
	 * Paints the canvas.
	 * @param g the graphics object to be used for rendering the Canvas
	 */
	protected final void paint(final Graphics g) {
		if (!screenSizeFits) {

			inputEnabled = false;
			
			final int width = getWidth();
			final int height = getHeight();
			g.setColor( 25, 25, 25);
			g.fillRect(0, 0, width, height);
			g.setColor(255, 255, 255);
			int w = width / 2;
			g.drawString("screen orientation change", w, 55, Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", w, 75, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", w, 95, Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", w, 115, Graphics.HCENTER | Graphics.TOP);
			
			return;
		}
		
		g.setColor( 25, 25, 25);
		g.fillRect(0, 0, screenWidth, screenHeight);
		
		g.setClip(0, 0, screenWidth, screenHeight);

		
		g.setColor(255, 255, 255);
		
		if (state == GameCanvas.STATE_GAME) {
			// draw background
			m_hud.paintBackground(g);
			
			// draw background objects  
			for (this.i = 0; this.i < poolCount; this.i++) {
				m_obstacles[i].paint(g);
			}			
			
			// draw foreground
			m_hud.paintForeground(g);
			
			// draw wife
		    Wife.sprite.paint(g);
			
		    // The toggle, pause and slide buttons are drawn only on touch screens.
		    if (ScreenInfo.touchScreen) {
		    	  m_toggle.paint(g);
		    	  
		    	  if (ScreenInfo.touchScreen) {
		    	  pauseSprite.paint(g);
		    	  }
					downButton.paint(g);
					upButton.paint(g);
		    }
		    g.setColor(255, 0, 0);
			g.drawString("SCORE", (this.screenWidth/2), Ads.bottomBanner.getHeight(), Graphics.TOP | Graphics.HCENTER);
			g.setColor(255, 0, 0);
			g.drawString(score + " ", (this.screenWidth/2), Ads.bottomBanner.getHeight()+20, Graphics.TOP | Graphics.HCENTER);			
			
			if (paused) {
			    g.drawImage(pauseImage,(this.screenWidth / 2) - (pauseImage.getWidth() / 2), (this.screenHeight / 2) - (pauseImage.getHeight() / 2), 0);	
			    pauseSprite.setFrame(0);
			} else {
				pauseSprite.setFrame(1);
			}
			
			if (ready) {
				g.drawImage(readyImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				
				// Counting from 0, the ready image is drawn on 62 paints; the count then restarts
				// at 0, and the increment below leaves it at 1.
				if (m_frameCount > 60) {
					ready = false;
					m_frameCount = 0;
				}

				m_frameCount++;
			}
			
			// All game updates run inside paint, after the scene is drawn, so each repaint is one
			// tick and the frame on screen shows the state from before that tick.
			if (inputEnabled && !gameOver && !paused && !ready) {
				// update the background
				m_hud.scroll();
				m_hud.update();
				
				if (hit) {
					m_wife.fall();
					m_hud.backSpeed = 0;
					m_hud.frontSpeed = 0;
				}
				else if (swinging) {
					// advance the swing animation every 4 ticks
					if (Wife.sprite.getFrame() >= 5 && Wife.sprite.getFrame() < 9) {
						if (m_wife.tickCount % 4 == 0) {
							m_wife.frameIndex++;
							m_wife.currentFrame = m_wife.frameIndex;
						}
						m_wife.tickCount++;
					} else if (Wife.sprite.getFrame() == 9) {
						m_wife.resetFrame();
					}
				}
				
				if (hit) {
					m_hud.backSpeed = 0;
					m_hud.frontSpeed = 0;
				} else if (sliding) {
					m_wife.updateDown();
				}
				
				checkCollisions();
				
				// spawn obstacles randomly
				if (!obstacleActive && spawnTimer % 50 == 0) {
					// Only one obstacle moves at a time. spawnTimer starts at 50, so the first
					// obstacle spawns on the first running tick; after one leaves, the next waits
					// until spawnTimer reaches the next multiple of 50.
					activeObstacle = new Random().nextInt(poolCount);
					obstacleActive = true;
					m_obstacles[activeObstacle].spawn(activeObstacle);
				}

				if (obstacleActive) {
					m_obstacles[activeObstacle].getSprite().setVisible(true);
					m_obstacles[activeObstacle].move(activeObstacle);

					// check if obstacle is out of screen
					if (m_obstacles[activeObstacle].getSprite().getX()
							+ m_obstacles[activeObstacle].getSprite().getWidth() < 0) {
						obstacleActive = false;
						m_obstacles[activeObstacle].getSprite().setVisible(false);
						if (!hit) {
							passedItems++;
							// Score is derived, not accumulated: three obstacles passed gives 30.
							// An obstacle that leaves while hit is true adds nothing.
							score = passedItems * 10;
						}
					}
				}

				// increment spawn timer
				spawnTimer++;
				
				if (Wife.sprite.getFrame() == 12) {
					swinging = false;
				}

				// increment  watcher
				if (m_frameCount > 10000) {
					m_frameCount = 0;
				} else {
					m_frameCount++;
				}
				
				m_wife.update();
				
				// handle a collision of the wife with an obstacle
				if (collision) {
					// Toggle frame 1 means sound off, here and in every sound call below.
					if (m_toggle.getSprite().getFrame() == 1) {
						m_sounds.stop(4);
					} else {
						m_sounds.play(4);
					}
					// Frame 14 is set directly so the falling wife shows it whatever the running
					// animation was.
					m_wife.frameIndex = 14;
					m_wife.currentFrame = m_wife.frameIndex;
					Wife.sprite.setFrame(m_wife.currentFrame);
					collision = false;
					hit = true;
				}
								
				// if wife is dead, show game over
				if (hit && Wife.sprite.getY() > screenHeight) {
					// Game over fires on the eighth tick after the wife's top edge passes below
					// the screen: seven ticks raise hitTimer to 7, and the next one resets it.
					if (hitTimer < 7) {
						hitTimer++;
					} else {
						hitTimer = 0;
						hit = false;
						m_sounds.stop(4);
						inputEnabled = false;
						gameOver = true;
						m_midlet.checkRateMe();
					}
				}
												
				updateHighScore();
			}
			
			if (gameOver) {
				// The game over image stays until m_frameCount reaches the next multiple of 40, so
				// it lasts 0 to 39 frames depending on the count when the game ended; then the
				// high score page takes over.
				if (m_frameCount % 40 == 0) {
					m_frameCount = 0;
					gameOver = false;
					showHighScore = true;
				} else {
					if (gameOver) {
						g.drawImage(gameOverImage, this.getWidth() / 2 - gameOverImage.getWidth() / 2, this.getHeight() / 2 - gameOverImage.getHeight() / 2, 0);
					} 

					m_frameCount++;
				}
			}
			
			if (showHighScore) {
				m_sounds.stop(2);
				m_sounds.stop(3);
				m_sounds.stop(4);
				g.drawImage(highScorePageImage, 0,0, 0);
				g.setFont(scoreFont);
				 g.setColor(0, 0, 0);
				// Text positions are tuned per screen height; heights from 321 to 399 match no
				// branch and draw neither number. On 240x320 the record is drawn at (160, 96) and
				// the score at (160, 167).
				if (screenHeight == 320) {
				    g.drawString("" + highScore, (2 * screenWidth / 3), (screenHeight / 3) - 10 , Graphics.TOP | Graphics.HCENTER);
				    g.drawString("" +  score, (2 * screenWidth / 3), ((screenHeight / 2) + screenHeight / 32) - 3, Graphics.TOP | Graphics.HCENTER);
				} else  if (screenHeight == 400) {
					g.drawString("" + highScore, (2 * screenWidth / 3), ((screenHeight / 3) + screenHeight / 32) , Graphics.TOP | Graphics.HCENTER);
				    g.drawString("" +  score, (2 * screenWidth / 3), ((screenHeight / 2) + screenHeight / 16)-10, Graphics.TOP | Graphics.HCENTER);
				} else if (screenHeight > 400) {
                    g.drawString("" + highScore, (2 * screenWidth / 3), ((screenHeight / 3) + screenHeight / 32)+5 , Graphics.TOP | Graphics.HCENTER);
				    g.drawString("" +  score, (2 * screenWidth / 3), ((screenHeight / 2) + screenHeight / 16)-5, Graphics.TOP | Graphics.HCENTER);
				} else if (screenHeight < 320) {
					 g.drawString("" + highScore, (2 * screenWidth / 3), ((screenHeight / 3) + screenHeight / 32)-5 , Graphics.TOP | Graphics.HCENTER);
					    g.drawString("" +  score, (2 * screenWidth / 3), ((screenHeight / 2) + screenHeight / 32)-5, Graphics.TOP | Graphics.HCENTER);
				}
			}
			
			drawAd(g);
		    g.drawImage(Images.backButton, screenWidth - Images.backButton.getWidth(),screenHeight - Images.backButton.getHeight(), Graphics.TOP | Graphics.LEFT);
		}		
	}
	
	/**
	 * update the high score.
	 */
	private void updateHighScore() {
		String score = Storage.load("HighScoreO");
		if (score.length() == 0) {
			highScore = 0;
		} else {
			try {
				highScore = Integer.parseInt(score);
			} catch (NumberFormatException nfe) {
				
			}
		} 
		
		// Runs on every running tick. A stored value that is not a number keeps the previous
		// highScore. Because equality also counts, the value is written back on every tick while
		// the score matches the record.
		if(highScore <= this.score|| highScore == 0 ) {
			highScore = this.score;
			Storage.save("HighScoreO", "" + highScore);
		}
		
	}


	/**
	 * check for collisions between wife and obstacles.
	 */
	private void checkCollisions() {
		if (!hit) {
			for (int i = 0; i < poolCount; i++) {
				if (m_obstacles[i].getSprite().collidesWith(Wife.sprite, true)) {
					collision = true;
				}
			}
		}
	}
	
	/**
	 * initialize sprites.
	 */
	private void initSprites() {
		for (int i = 0; i < poolCount; i++) {
			m_obstacles[i].createSprite();
		}

		// Frames are sheet width / 20 wide and the full sheet height, so the wife sheet must be
		// one row of 20 equal frames whose width divides by 20, otherwise the Sprite constructor
		// throws.
		Wife.sprite = new Sprite(m_wife.sheet, m_wife.sheet.getWidth() / 20, m_wife.sheet.getHeight());
		m_toggle.createSprite();
		pauseSprite = new Sprite(pauseSheet,pauseSheet.getWidth()/2, pauseSheet.getHeight());
		upButton = new Sprite(up);
		downButton = new Sprite(down);
	}
	    
	    /**
		 * Called by system when game canvas looses focus. 
		 */
		protected final void hideNotify() {
			// Losing focus pauses but leaves inputEnabled as it was; play resumes through # or the
			// pause button.
			paused = true;
			m_sounds.stop(2);
			m_sounds.stop(3);
			m_sounds.stop(4);
		}

		/**
		 * Key pressed
		 * @param keyCode another key pressed
		 */
		protected final void keyPressed(int keyCode) {
			if (!screenSizeFits) {
				return;
			}
			
			if(state == STATE_GAME){
				switch(keyCode){
				// Negative codes are device-specific. Here # resumes, * pauses, -5 activates the
				// selected command, -7 goes back, -6 toggles sound, and -1 and -2 move the
				// selection.
				case Canvas.KEY_POUND: 					
					paused = false;
					inputEnabled = true;
					break;
				case Canvas.KEY_STAR:
					paused = true;
					inputEnabled = false;
					break;
				case -5:
					handleMenuAction();
					break;
				case Canvas.KEY_NUM4:			
					// A new move starts only from frames 0 to 7, and never while hit, paused,
					// waiting on ready or after game over.
					if (!gameOver && !paused && !ready && !hit && Wife.sprite.getFrame() <= 7) {	
						 m_wife.startDown();						
						sliding = true;
						
						if (m_toggle.getSprite().getFrame() == 1) {
							m_sounds.stop(2);
						} else {
							m_sounds.play(2);
						}
					}
					break;
				case Canvas.KEY_NUM6:
					if (!gameOver && !paused && !ready && !hit && Wife.sprite.getFrame() <= 7) {
						m_wife.startUp();
						swinging = true;
						
						if (m_toggle.getSprite().getFrame() == 1) {
							m_sounds.stop(3);
						} else {
							m_sounds.play(3);
						}
					}
					break;
					
				case -7:
					m_sounds.stop(2);
			        m_sounds.stop(3);
			        m_sounds.stop(4);
					if (showHighScore) {
						m_midlet.back();
						m_midlet.showScreen(STATE_GAME);
					} else {
						m_midlet.back();
					}
					break;
				case -6:
					// Switching sound back on plays all three sounds at once.
					m_toggle.getSprite().nextFrame();
					
					if (m_toggle.getSprite().getFrame() == 1) {
						m_sounds.stop(2);
						m_sounds.stop(3);
				        m_sounds.stop(4);
					} else {
						m_sounds.play(2);
						m_sounds.play(3);
				        m_sounds.play(4);
					}
					break;
				case -1:
					if (!paused) {
						paused = true;
					}
					// Moving off index 1 disables input and moving onto it enables it; the check
					// runs before the wrap, so stepping from 0 to -1 disables input and then wraps
					// to lastCommand.
					selectedCommand--;				
				if (selectedCommand != numberOfCommands)
				    inputEnabled = false;
				if (selectedCommand == numberOfCommands)
					 inputEnabled = true;
				if (selectedCommand < firstCommand)				
					selectedCommand = lastCommand;
				
				if (selectedCommand == 1 && !paused) {
					paused = true;
                }
					break;
				case -2:
					if (!paused) {
						paused = true;
					}
					// Same rule downwards: stepping past lastCommand wraps to firstCommand, so 2
					// becomes 3 and then 0.
					selectedCommand++;
				if (selectedCommand != numberOfCommands)
				    inputEnabled = false;
				if (selectedCommand == numberOfCommands)
					inputEnabled = true;
					
				if (selectedCommand > lastCommand)				
				selectedCommand = firstCommand;
				
				if (selectedCommand == 1 && !paused && !ready) {
					paused = true;
				}
				
				break;
				}
				
			}
			
			repaint();
		}

		/**
		 * Key released
		 * @param
		 *            keyCode another key released
		 */
		protected final void keyReleased(final int keyCode) {
			// Releases are ignored while input is disabled, so releasing -7 only goes back while
			// the game accepts input; the press handler acts regardless.
			if (!screenSizeFits 
					|| !inputEnabled) {
				return;
			}
			
			switch(keyCode){
			case Canvas.KEY_NUM4:
				if (!paused && !ready && !gameOver) {
					 m_sounds.stop(2);
				}
				
				return;
			case Canvas.KEY_NUM6:
				if (!paused && !ready && !gameOver) {
					m_sounds.stop(3);
				}
				return;
			case -7:
				inputEnabled = false;
				m_midlet.back();
			}					
			
		}
	    		

		/**
		 * Both URL branches pause and disable input before the request; a failed platformRequest
		 * is ignored and leaves the game paused. Any other index resumes play and resets the
		 * selection to 1.
		 */
		private void handleMenuAction(){
			if (selectedCommand == 0) {// first command

				paused = true;
				inputEnabled = false;
				try {
					m_midlet.platformRequest(Ads.topUrl);	
				} catch (Exception ex) {
                     
				}

			} else if (selectedCommand == numberOfCommands + 1) {// last command

				paused = true;
				inputEnabled = false;
				try {
				m_midlet.platformRequest(Ads.bottomUrl);				
				} catch (Exception ex) {                 	
				}

			} else {

				if (paused) {
					paused = false;
				}
				selectedCommand = 1;
				inputEnabled = true;
			}
		}

		 private void drawAd(Graphics g) {
			    try {
			      if (selectedCommand == 0) {// im on first command
			        g.setColor( 0, 255, 0);
			        g.fillRect(0, 40, screenWidth, 2);
			      }
			      if (selectedCommand == numberOfCommands + 1) {// im on last command
			        g.setColor( 0, 255, 0);
			        g.fillRect(0, screenHeight -40, screenWidth, 2);
			      }
			      // The top banner's bottom edge sits at y 40 and the bottom banner's top edge 40
			      // above the screen bottom; the green bars for selections 0 and 2 are drawn on
			      // those lines.
			      g.drawImage(Ads.topBanner, getWidth() / 2 - Ads.topBanner.getWidth() / 2, 40, Graphics.LEFT | Graphics.BOTTOM);
			      g.drawImage(Ads.bottomBanner, getWidth() / 2 - Ads.bottomBanner.getWidth() / 2, screenHeight - 40, Graphics.LEFT | Graphics.TOP);
			    } catch (Exception e) {
			      System.out.println("Exception drawAdd with GameCanvas : " + e);
			    }
			  }
		 
		 protected final void pointerPressed(int x, int y) {
			 if (x > screenWidth - Images.backButton.getWidth() && y > screenHeight - Images.backButton.getHeight()) {
				 m_sounds.stop(2);
		        m_sounds.stop(3);
		        m_sounds.stop(4);
					if (showHighScore) {
						m_midlet.back();
						m_midlet.showScreen(STATE_GAME);
					} else {
						m_midlet.back();
					}
					             						
						return;
					}
			 
			 // The pause hit area reaches 5 pixels left of the button and 10 pixels below it.
			 // After nextFrame, frame 0 means paused and frame 1 means running.
			 if (x > pauseSprite.getX() - 5 && y > Ads.bottomBanner.getHeight() && y < pauseSprite.getY() + pauseSprite.getHeight() + 10) {
					// handle starting pause state
				 pauseSprite.nextFrame();
					if (pauseSprite.getFrame() == 0) {
						paused = true;
						inputEnabled = false;						
						m_sounds.stop(2);
						m_sounds.stop(3);
				        m_sounds.stop(4);
					} else {
						paused = false;
						inputEnabled = true;
						selectedCommand = 1;
					}					
				} else if (x > m_toggle.getSprite().getX() && 
						x < m_toggle.getSprite().getX() + m_toggle.getSprite().getWidth() && 
						y > Ads.bottomBanner.getHeight() &&
						y < Ads.bottomBanner.getHeight() + m_toggle.getSprite().getHeight()) {

					m_toggle.getSprite().nextFrame();
				}
		
			
			 if (x > screenWidth - Images.backButton.getWidth() && y > screenHeight - Images.backButton.getHeight()) {
						inputEnabled = false;	
						m_midlet.back();
					} else if (y >= screenHeight -50 + touch_offset 
							 && (x < screenWidth - Images.backButton.getWidth())) {
						selectedCommand = 1 + numberOfCommands;
						handleMenuAction();
					} else if (y < 50 -touch_offset && x > pauseSprite.getWidth()+ 5) {						
						selectedCommand =  0;
						handleMenuAction();
					}
			 
			 // The up area reaches 10 pixels left of and above the up button and stops at the
			 // bottom banner; the down area below mirrors it on the left.
			 if (x > upButton.getX() - 10 && y > upButton.getY() -10  && y < screenHeight - Ads.bottomBanner.getHeight()			
						&& !gameOver && !paused && !ready && Wife.sprite.getFrame() <= 7) {
				m_wife.startUp();
				swinging = true;
					
					if (m_toggle.getSprite().getFrame() == 1) {
						m_sounds.stop(3);
					} else {
						m_sounds.play(3);
					}
			 }
			 
			 if (x < downButton.getWidth() + 10 && y > downButton.getY() - 10 && y < screenHeight - Ads.bottomBanner.getHeight()
						&& !gameOver && !paused && !ready && Wife.sprite.getFrame() <= 7) {
					m_wife.startDown();						
					sliding = true;
					
					if (m_toggle.getSprite().getFrame() == 1) {
						m_sounds.stop(2);
					} else {
						m_sounds.play(2);
					}
				}
		    
		 }
		 
		 protected final void pointerReleased(int x , int y) {
			 if (!screenSizeFits) return;
			   
			   if (state == STATE_MENU || state == GameCanvas.STATE_GAME) {
			     
			    // A release anywhere in the band around the screen centre, from half the height
			    // minus the pause image height to plus the ready image height, ends the ready
			    // countdown at once.
			    if (x > 0 && 
			    	x < screenWidth &&  			     
			        y > ((getHeight() / 2)- pauseImage.getHeight()) && 
			        y < ((getHeight() / 2)+ readyImage.getHeight())) {
			        if (ready) {

			        	  m_frameCount = 0;
							ready = false;
			        
			        }
			        
			        m_frameCount++;
			     }
				 
			 }
		 }
}
