/*
 * Runs the whole game inside paint: a repaint thread requests repaints at a fixed interval, and
 * each paint draws the scene and advances one step of the screen chosen by the static state field.
 * Key presses only store input in oldKey or switch state, and the next paint acts on it. During
 * play, jumpStep bounces the jumper, deals arrows after each landing, matches stored keys against
 * them and plays a trick when all are entered. Most fields are static, so game progress is shared
 * by every instance.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas{
	
	/**
	 * Opened by the field initializer, so the store is ready when the constructor reads and writes
	 * the launch count and closes it.
	 */
	ScoreStore store=new ScoreStore();
	/**
	 * Static launch counter loaded from the store; once it is 11 or more, choosing play on the
	 * menu shows the -99 screen instead of starting a game.
	 */
	private static int playCount=-1;
	
	// execution attributes
	RepaintThread repaintThread;
	Thread thread;
	private MIDlet midlet;
	Random random;
    Cloud[] cloudWorld=new Cloud[5];
	SoundPlayer jumper=new SoundPlayer();
    private static Image[] cloudImage=new Image[3];
    private static Image[] numberImage=new Image[10];

    /**
     * Current screen of the paint state machine: -1 logo, 99 loading, 0 menu, 1 countdown, 2 play,
     * 3 level up, 4 game over, -99 limit screen. It is static so JumpJumpBoy can set it to 0 for
     * the back command.
     */
    static int state=-1;
    private static Image[][]  arrowImage=new Image[2][4];
    /**
     * Step of the bounce cycle in jumpStep: 0 falling, 1 landing frame, 2 rising with arrows, 3 to
     * 5 trick frames and fall.
     */
    private static int phase=0;
    /**
     * Jumper's y; 100 is where it lands, and rising to 20 or less counts as a miss.
     */
    private static int js_y=100;
    // frames in the air before the arrows appear
    private static int arrowGap=1;
    private static int nextArrow=0;
    private static Image[] jumperImage=new Image[4];
    private static Image aj_jumpImage;
    private static Image aj_hitImage;
    private static Image aj_onairImage;
    private static Image aj_arrowBoxImage;
    private static Image aj_normalImage;
    private static Image aj_treeImage;
    private static Image aj_grassImage;
    private static Image aj_lifeBoxImage;
    private static Image aj_lifeImage;
    private static Image aj_titleImage;
    private static Image aj_startImage;
    private static Image aj_helpImage;
    private static Image aj_gameOverImage;
    private static Image aj_winImage;
    private static Image aj_stateBoxImage;
    private static Image aj_levelBoxImage;
    private static Image aj_loseImage;
    private static Image aj_logoImage;
    private static Image[] promptImage=new Image[5];
    private static Image[] jelly=new Image[5];
    private static Image aj_bgImage;
    private static Image aj_poweredByImage;
    
    /**
     * Rise in pixels per paint; set to 11 on each landing and lowered by one per paint down to 1.
     */
    private static int hitForce=0;
    
    private static int anSpeed=0;
    /**
     * Index into jumperImage for the frame jellyPaint draws: 0 at rest, 1 and 2 alternating after
     * a landing.
     */
    private static int transfM=0;
    /**
     * Arrow codes for the current bounce, 0 up, 1 right, 2 down, 3 left; all five are filled but
     * only the first arrowCount are shown and checked.
     */
    private static int[] arrowShape={0,0,0,0,0};
    /**
     * Two meanings: on the menu it is the selected button (0 play, 1 help); during play it is the
     * game action of the last key pressed since the previous paint.
     */
    private static int oldKey=0;
    /**
     * Count of arrows already matched this bounce, which is also the index of the next arrow to
     * match.
     */
    private static int arrowIndex=0;
    /**
     * Indices into jelly for the frames drawn by phases 3, 4 and 5.
     */
    private static int[] jellyShape={0,0,0};
    
    // number of arrows to enter in the current level
    private static int arrowCount=3;
    
	private static int promptIndex=0;
	// frames left to show the prompt image
	private static int promptFrames=0;
	
	private static int wavePic=0;
	private static Image[] waveImage=new Image[2];
	private static int score=0;
	private static int level=0;
	/**
	 * Lives left; a miss that finds it at 1 ends the game instead of lowering it.
	 */
	private static int heart=0;
	/**
	 * Paint counter shared by the countdown, level-up and game-over screens, each of which resets
	 * it to 0 when it finishes.
	 */
	private static int clearAni=0;
	// tricks done in the current level
	private static int tricks=0;
	/**
	 * constructor
	 */
	public GameCanvas(MIDlet p) {
		super();
	    // 紀錄使用次數
	    playCount = store.loadScore();
	    // Each construction counts as one launch: the stored count is read, incremented and
	    // written back over record 1 with opmode 1.
	    playCount++;
	    store.saveScore(playCount, 1);
	    store.closeStore();

		midlet = p;
		random=new Random();
		// start repaintThread
		repaintThread=new RepaintThread(this);
		// This thread drives the game; from here on every repaint it requests runs one step of
		// paint.
		thread=new Thread(repaintThread);
		thread.start();
		// Five clouds with random x 0 to 175, image 0 to 2, y 0 to 89, speed 1 or 2 and direction
		// -1 or +1.
		for(int i=0;i<5;i++)
		{	
		cloudWorld[i]=new Cloud();
		cloudWorld[i].n_x=randomInt(176);
		cloudWorld[i].n_i=randomInt(3);
		cloudWorld[i].n_y=randomInt(90);
		cloudWorld[i].n_s=randomInt(2)+1;
		switch(randomInt(2))
		{
			case 0:
				cloudWorld[i].move=-1;
				break;
			case 1:	
				cloudWorld[i].move=1;
				break;
		}
		}
	try{
	      // Loaded apart from loadImages because state -1 draws the logo before state 99 loads
	      // everything else.
	      aj_logoImage=Image.createImage("/logo1-j-in.png");
	
	}catch(Exception e){}
		
	}
	void soundOff()
	{
		jumper.enabled=false;
	}
	void soundOn()
	{
		jumper.enabled=true;
	}

	/**
	 * Advances the wave counter once per paint; its 11 values give the first wave image 5 paints
	 * (0 to 4) and the second 6 paints (5 to 10).
	 */
	private void wave()
	{
		if(wavePic<10)
			wavePic++;
		else
    		wavePic=0;
		
	}
	private void wavePaint(Graphics g)
	{
		
		if(wavePic<5)
		{
			g.drawImage(waveImage[0], 0, 110, Graphics.LEFT|Graphics.TOP);
			g.drawImage(waveImage[0], 128, 110, Graphics.LEFT|Graphics.TOP);
		}else
		{
			g.drawImage(waveImage[1], 0, 110, Graphics.LEFT|Graphics.TOP);
			g.drawImage(waveImage[1], 128, 110, Graphics.LEFT|Graphics.TOP);
		}
	}
	/**
	 * Draws the jumperImage frame chosen by transfM over the fixed frame 3, then steps the
	 * animation. After a landing sets transfM to 1, the frames drawn on successive paints are 1,
	 * 2, 1, 2, 1, 2 and then 0, because anSpeed is set to 5 and counts down while transfM toggles.
	 */
	private void jellyPaint(Graphics g,int x,int y)
	{
		g.drawImage(jumperImage[transfM], x+6, y-3, Graphics.LEFT|Graphics.TOP);
		g.drawImage(jumperImage[3], x, y, Graphics.LEFT|Graphics.TOP);
		if(transfM==1&&anSpeed==0)
		{
			anSpeed=5;
		}
		if(anSpeed>0)
		{
			anSpeed--;
			if(transfM==1)
			{
				transfM=2;
			}
			else
				transfM=1;
		}else
			transfM=0;
	}

	/**
	 * Tiles the background every 12 pixels from x 0 to 168, 15 copies.
	 */
	private void drawBG(Graphics g)
	{
		for(int i=0;i<176;i+=12)
		{
		g.drawImage(aj_bgImage, i, -4, Graphics.LEFT|Graphics.TOP);
		}
	}
	private void drawMap(Graphics g)
	{
		g.drawImage(aj_treeImage, 10, 70, Graphics.LEFT|Graphics.TOP);
		g.drawImage(aj_treeImage, 70, 70, Graphics.LEFT|Graphics.TOP);
		g.drawImage(aj_treeImage, 120, 70, Graphics.LEFT|Graphics.TOP);
		g.drawImage(aj_grassImage, 120, 120, Graphics.LEFT|Graphics.TOP);
		g.drawImage(aj_grassImage, 10, 120, Graphics.LEFT|Graphics.TOP);	
	}
	/**
	 * Fills all five slots with codes 0 to 3 whatever arrowCount is.
	 */
	private void arrowCreate()
	{
		for(int i=0;i<5;i++)
		arrowShape[i]=randomInt(4);
	}
	/**
	 * Moves and draws the jumper for one paint and checks arrow input; paint calls it after
	 * jellyPaint, so a landing here starts that animation on the next paint.
	 */
	private void jumpStep(Graphics g)
	{
		switch(phase){
		case 0://down
				js_y+=3;
				g.drawImage(aj_jumpImage, 70, js_y, Graphics.LEFT|Graphics.TOP);
				// Landing resets the bounce: full rise speed, the jumperImage animation, a new
				// arrow countdown and the landing sound.
				if(js_y>=100)
				{
					phase=1;
					hitForce=11;
					transfM=1;
					nextArrow=0;
					// Falling by 3 from a miss near 20 overshoots to 101, so the position is
					// clamped to 100.
					js_y=100;
					
				jumper.play();
				}
				break;
		case 1://角色摔地板的畫面固定一景
				g.drawImage(aj_hitImage, 70, js_y, Graphics.LEFT|Graphics.TOP);
				phase=2;				
				break;
		case 2://jump 
				nextArrow++;
				// From 100 with hitForce 11 the jumper rises 11, 10, down to 2, then 1 per paint:
				// y 89, 79, 70 ... 35, 34, 33, reaching 20 on the 25th rising paint.
				js_y-=hitForce;
				if(hitForce>1)hitForce--;
				g.drawImage(aj_onairImage, 70, js_y, Graphics.LEFT|Graphics.TOP);
				if(js_y<=20)//超出畫面
				{
					phase=0;
					// Miss: prompt 4 for five paints and one heart lost; starting from four
					// hearts, the fourth miss sets state 4. Phase 0 then drops the jumper from
					// where it stopped.
					showMission(4);
					if(heart>1)
					{
						heart--;
					}
					else
					{
						state=4;
						clearAni=0;
					}
				}else
				if(nextArrow==arrowGap)
				{
					arrowCreate();
					arrowIndex=0;
				}else
				if(nextArrow>arrowGap)//顯示箭號與確認箭號輸入
				{
					drawArrow(g);
					int arrowToFind=-1;
					// Maps the game action to the arrow code in arrowShape. Since paint clears
					// oldKey after each play paint, at most one arrow is matched per paint, and a
					// wrong key does nothing.
					switch(oldKey)
					{
						case Canvas.UP:
					 		arrowToFind=0;
					 		break;
						case Canvas.LEFT:
					 		arrowToFind=3;
					 		break;
						case Canvas.RIGHT:
					 		arrowToFind=1;
					 		break;
						case Canvas.DOWN:
					 		arrowToFind=2;
					 		break;
					}
					
					if(arrowToFind!=-1&&arrowShape[arrowIndex]==arrowToFind)
					{
						// After the last arrow (index arrowCount-1) the rise stops and the trick
						// frames play at the current height.
						if(arrowIndex<arrowCount-1)
						{
							arrowIndex++;
						}
						else
						{
							arrowIndex=0;
							phase=3;

							jellyCreate();
						}
						
					}
				}
				
				break;
		case 3://Action
				g.drawImage(jelly[jellyShape[0]], 70, js_y, Graphics.LEFT|Graphics.TOP);
				phase=4;
				break;
		case 4://Action...
				g.drawImage(jelly[jellyShape[1]], 70, js_y, Graphics.LEFT|Graphics.TOP);
				phase=5;
				// Each trick scores 15 and counts toward tricks. showScore switches to state 3 when
				// tricks reaches 10.
				score+=15;
				tricks++;
				showMission(0);
				break;
			
		case 5://Action down
				// Falls 3 pixels per paint from the trick height and lands through phase 1, with
				// no miss check on this bounce.
				g.drawImage(jelly[jellyShape[2]], 70, js_y, Graphics.LEFT|Graphics.TOP);
				js_y+=3;
				if(js_y>=100)
				{
					phase=1;
					hitForce=11;
					transfM=1;
					nextArrow=0;
					
					jumper.play();
				}
				break;
		}
	}
	/**
	 * Draws the prompt on top for as many paints as promptFrames holds; showMission sets 5, so a
	 * prompt lasts five play paints.
	 */
	private void promptPaint(Graphics g)
	{
		if(promptFrames>0)
		{
			g.drawImage(promptImage[promptIndex], 50, 50, Graphics.LEFT|Graphics.TOP);
			promptFrames--;
		}
	}
	/**
	 * Starts a level with 4 hearts. Levels 1 and 2 use 3 and 4 arrows, and later levels use 5.
	 * level counts the levels started and is what showLevel displays.
	 */
	private void startLevel()
	{
		heart=4;
		js_y=100;
		if(level<1)
			arrowCount=3;
		else
		if(level<2)
			arrowCount=4;
		else
			arrowCount=5;
		// Resetting tricks keeps showScore from switching back to state 3 right after the level-up
		// screen.
		tricks=0;
		hitForce=11;
		level++;
		promptFrames=0;
		
	}
	/**
	 * One heart per remaining life, 4 pixels apart: four hearts sit at x+2, x+6, x+10 and x+14.
	 */
	private void showHeart(Graphics g,int x,int y)
	{
		g.drawImage(aj_lifeBoxImage, x, y, Graphics.LEFT|Graphics.TOP);
        for(int i=0;i<heart;i++)
		g.drawImage(aj_lifeImage, x+2+(4*i), y+13, Graphics.LEFT|Graphics.TOP);
	}
	/**
	 * Zero-pads score to four digits and draws each digit's numberImage 6 pixels apart; 45 becomes
	 * "0045".
	 */
	private void showScore(Graphics g,int x,int y)
	{
		g.drawImage(aj_stateBoxImage, x, y, Graphics.LEFT|Graphics.TOP);
        String s="";
        if(score<=9)
        s="000"+score;
        else
        if(score<=99)
		s="00"+score;
        else
        if(score<=999)
		s="0"+score;
        else
		s=""+score;
        for(int i=0;i<4;i++)
        g.drawImage(numberImage[Integer.parseInt(""+s.charAt(i))], x+20+(6*i), y, Graphics.LEFT|Graphics.TOP);
        // The level-clear check runs here because showScore is called on every play paint; ten
        // tricks at 15 each add 150 per level.
        if(tricks==10)
        {
        	state=3;
        }
	}
	/**
	 * Pads level to two digits, so 7 becomes "07", drawn at x+4 and x+10.
	 */
	private void showLevel(Graphics g,int x,int y)
	{
		g.drawImage(aj_levelBoxImage, x, y, Graphics.LEFT|Graphics.TOP);
		String s="";
		if(level<10)
			s="0"+level;
		else
			s=""+level;
		g.drawImage(numberImage[Integer.parseInt(""+s.charAt(0))], x+2+2, y+13, Graphics.LEFT|Graphics.TOP);
		g.drawImage(numberImage[Integer.parseInt(""+s.charAt(1))], x+2+3+5, y+13, Graphics.LEFT|Graphics.TOP);
	}
	private void showMission(int type)
	{
		promptFrames=5;
		promptIndex=type;
	}
	/**
	 * Rerolls the second frame until it differs from the first, so the first two trick frames
	 * always differ.
	 */
	private void jellyCreate()
	{
		jellyShape[0]=randomInt(5);
		jellyShape[1]=randomInt(5);
		jellyShape[2]=randomInt(5);
		while(jellyShape[0]==jellyShape[1])
			jellyShape[1]=randomInt(5);
		while(jellyShape[1]==jellyShape[2]&&jellyShape[1]==jellyShape[0])
			jellyShape[2]=randomInt(5);
	}
	/**
	 * Arrows sit 10 pixels apart from x 120, up to 160 for five; those before arrowIndex use row 1
	 * to mark them entered, the rest row 0.
	 */
	private void drawArrow(Graphics g)
	{
		g.drawImage(aj_arrowBoxImage, 115, 4, Graphics.LEFT|Graphics.TOP);
		for(int i=0;i<arrowCount;i++)
		{
			if(i<arrowIndex)
				g.drawImage(arrowImage[1][arrowShape[i]], 120+i*10, 6, Graphics.LEFT|Graphics.TOP);
			else
				g.drawImage(arrowImage[0][arrowShape[i]], 120+i*10, 6, Graphics.LEFT|Graphics.TOP);
		}
	}
	void resume()
	{
		repaintThread.paused=0;
	}
	void pause()
	{
		repaintThread.paused=1;
	}
	/**
	 * All loads share one try block, so a failing resource skips every load after it and only
	 * prints the exception; paint moves to the menu either way.
	 */
	private void loadImages()
	{
		try{
			for(int i=0;i<10;i++)
				numberImage[i]=Image.createImage("/number/n"+i+".png");
			aj_poweredByImage=Image.createImage("/poweredBy.png");
			cloudImage[0]=Image.createImage("/cloud01.png");
			cloudImage[1]=Image.createImage("/cloud02.png");
			cloudImage[2]=Image.createImage("/cloud03.png");
			aj_loseImage=Image.createImage("/ch/lose.png");
			aj_winImage=Image.createImage("/ch/win.png");
			aj_titleImage=Image.createImage("/title.png");
			aj_startImage=Image.createImage("/play.png");
			aj_helpImage=Image.createImage("/help.png");
			aj_lifeBoxImage=Image.createImage("/lifeBox.png");
			aj_lifeImage=Image.createImage("/heart.png");
			aj_stateBoxImage=Image.createImage("/scoreBox.png");
			aj_levelBoxImage=Image.createImage("/levelBox.png");
			aj_treeImage=Image.createImage("/tree.png");
			aj_grassImage=Image.createImage("/grass.png");
			waveImage[0]=Image.createImage("/wave02.png");
			waveImage[1]=Image.createImage("/wave03.png");
			promptImage[0]=Image.createImage("/great.png");
			promptImage[1]=Image.createImage("/ready.png");
			promptImage[2]=Image.createImage("/go.png");
			promptImage[3]=Image.createImage("/levelUp.png");
			promptImage[4]=Image.createImage("/miss.png");
			aj_gameOverImage=Image.createImage("/gameover.png");
			aj_normalImage=Image.createImage("/ch/normal.png");
			aj_bgImage=Image.createImage("/mainBG.png");
			aj_jumpImage=Image.createImage("/ch/fall01.png");
			aj_hitImage=Image.createImage("/ch/fall02.png");
			aj_onairImage=Image.createImage("/ch/jump.png");
			for(int i=0;i<5;i++)
				jelly[i]=Image.createImage("/ch/motion0"+(i+1)+".png");
			// Row 0 is the pending and row 1 the entered look of each direction, indexed by the
			// same codes as arrowShape.
			arrowImage[0][0]=Image.createImage("/arrow/Up01.png");
			arrowImage[0][1]=Image.createImage("/arrow/R01.png");
			arrowImage[0][2]=Image.createImage("/arrow/down01.png");
			arrowImage[0][3]=Image.createImage("/arrow/L01.png");
			arrowImage[1][0]=Image.createImage("/arrow/Up02.png");
			arrowImage[1][1]=Image.createImage("/arrow/R02.png");
			arrowImage[1][2]=Image.createImage("/arrow/down02.png");
			arrowImage[1][3]=Image.createImage("/arrow/L02.png");
			aj_arrowBoxImage=Image.createImage("/arrow/arrowBox.png");
			// Frames 0 to 2 are chosen by transfM; frame 3 is drawn beneath them in jellyPaint.
			for(int i=0;i<4;i++)
				jumperImage[i]=Image.createImage("/jumper0"+(i+1)+".png");
		}catch(Exception e){
			System.out.print(e);
		}
	}
	/**
	 * The remainder lies between -(limit-1) and limit-1, so its absolute value is 0 to limit-1;
	 * for example -7 % 3 is -1, giving 1. A limit of 0 throws ArithmeticException.
	 */
	private int randomInt(int limit)
	{
		return Math.abs(random.nextInt()%limit);
	}
	
	/**
	 * Each cloud moves one step before it is drawn, so clouds drift once per paint.
	 */
	private void cloudPaint(Graphics g)
	{
		for(int i=0;i<5;i++)
		{
		cloudWorld[i].work();
		g.drawImage(cloudImage[cloudWorld[i].n_i], cloudWorld[i].n_x, cloudWorld[i].n_y, Graphics.LEFT|Graphics.TOP);
		}
	}
    /**
     * Each call clears to white, then draws and advances one step of the current state.
     */
    public void paint(Graphics g){		

	g.setColor(255,255,255);
    g.fillRect(0,0,250,250);
    g.setColor(0,0,0);		
	switch(state)
  	{
  		case -1://logo
				// The logo is drawn for one paint; the next one enters state 99, which loads all
				// other images inside paint and then shows the menu.
				g.drawImage(aj_logoImage, 88, 72, Graphics.VCENTER|Graphics.HCENTER);
				state=99;			
  			break;
  		case 0://	menu
				g.setColor(0,135,255);
				g.fillRect(0,0,176,144);
				
				g.drawImage(aj_titleImage, 7, 16, Graphics.LEFT|Graphics.TOP);
				g.drawImage(aj_startImage, 40, 101, Graphics.LEFT|Graphics.TOP);
				g.drawImage(aj_helpImage, 116, 101, Graphics.LEFT|Graphics.TOP);
				g.drawImage(aj_poweredByImage, 29, 130, Graphics.LEFT|Graphics.TOP);
				// Marks the selected button: oldKey 0 by play, 1 by help.
				switch(oldKey)
				{
					case 0:
						g.drawImage(aj_winImage, 22, 96, Graphics.LEFT|Graphics.TOP);
						break;
					case 1:
						g.drawImage(aj_winImage, 95, 96, Graphics.LEFT|Graphics.TOP);
						break;
				}
				break;
		case -99://	trial limit reached
				g.setColor(0,0,0);
				g.fillRect(0,0,176,144);
				g.setColor(255,255,255);		
				g.drawString("積分已用完，", 88 , 30, Graphics.TOP|Graphics.HCENTER);
				g.drawString("請再次下載。", 88, 50, Graphics.TOP|Graphics.HCENTER);	
				break;		
		case 1:
    			drawBG(g);
				cloudPaint(g);
				wave();				
				wavePaint(g);
				drawMap(g);
				jellyPaint(g,50, 110);
				// Countdown: clearAni 1 to 24 shows prompt 1 and 25 to 30 prompt 2, 30 paints in
				// all; the 31st paint starts the level and enters play.
				if(clearAni<30)
				{
					clearAni++;
					if(clearAni<25)
						g.drawImage(promptImage[1], 50, 50, Graphics.LEFT|Graphics.TOP);
					else
						g.drawImage(promptImage[2], 50, 50, Graphics.LEFT|Graphics.TOP);
				}
				else
				{
					clearAni=0;
					startLevel();
					state=2;
				}
				g.drawImage(aj_normalImage, 70, 90, Graphics.LEFT|Graphics.TOP);
				break;
		case 2:
				drawBG(g);
				cloudPaint(g);
				wave();				
				wavePaint(g);
				drawMap(g);				
				jellyPaint(g,50, 110);
				// Order matters: jumpStep after jellyPaint, the score, hearts and level over the
				// scene, and promptPaint last so prompts are on top.
				jumpStep(g);	
				showScore(g,6,8);
				showHeart(g,144,119);		
				showLevel(g,4,119);	
				promptPaint(g);
				
				// Clearing oldKey makes each key press count for one paint only.
				oldKey=0;
				break;
  		case 3:
				drawBG(g);
    			cloudPaint(g);
    			wave();
				wavePaint(g);
    			drawMap(g);
				jellyPaint(g,50, 110);
				// The jumper keeps bouncing, but keyPressed stores no keys outside state 2, so no
				// arrows are matched here.
				jumpStep(g);
				g.drawImage(promptImage[3], 50, 50, Graphics.LEFT|Graphics.TOP);
				// Level up shows for 21 paints: clearAni counts 0 to 20 and the 21st paint starts
				// the next level; game over below uses the same count before the menu.
				if(clearAni<20)
					clearAni++;
				else
				{
					clearAni=0;
					startLevel();
					state=2;
				}
				break;
  		case 4:
				drawBG(g);
    			cloudPaint(g);
    			wave();				
				wavePaint(g);
    			drawMap(g);
				jellyPaint(g,50, 110);
				g.drawImage(aj_loseImage, 70, 90, Graphics.LEFT|Graphics.TOP);
				g.drawImage(aj_gameOverImage, 50, 50, Graphics.LEFT|Graphics.TOP);
				if(clearAni<20)
					clearAni++;
				else
				{
					clearAni=0;
					state=0;
				}
				break;
  		case 99://loading
				loadImages();
				state=0;
				break;
    			
  	}
	
 }
 public void keyReleased(int keyCode){	
	getGameAction(keyCode);
 }

 /**
  * Only stores input or switches state; the game reacts on the next paint. Keys matter in state 0
  * and state 2 only.
  */
 public void keyPressed(int keyCode){
	int action=getGameAction(keyCode);
	
	switch(state)
	{
	case 0:
		switch(action)
		{
			case LEFT:
				oldKey=0;
				break;
			case RIGHT:
				oldKey=1;
				break;
			case FIRE:
				// Play (0) starts the countdown, or shows the limit screen once playCount is 11 or
				// more; help (1) calls the MIDlet's instructions form, which needs the MIDlet to
				// be a JumpJumpBoy or the cast throws ClassCastException.
				if(oldKey==0)
    			{
    				if(playCount>=11)
    					state=-99;
    				else
    				{
    					state=1;
    					clearAni=0;
    					level=0;
    					score=0;
    					// level starts at 0; startLevel raises it to 1 when the ready screen ends.
    					arrowCount=3;
    				}
    			}else
    			((JumpJumpBoy)midlet).showInstructions();
    			break;
		}
		break;
	case 2:
	   // Stores the raw game action; jumpStep maps it to an arrow code during the next paint.
	   oldKey=action;
		break;
	}
}
}
