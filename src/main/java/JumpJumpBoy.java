/*
 * Sets up and shows the game: startApp runs a trial check once per process and, unless it reports
 * expiry, mas_startApp builds the display, the GameCanvas and its commands on first use and shows
 * the canvas. commandAction handles the soft commands, swapping each pause/resume and sound on/off
 * pair so only one of each is offered, and the back command returns from the instructions form or
 * from play to the menu.
 */
import com.brabetix.billing.midp.TrialOnDate;
import com.brabetix.instrumentation.midp.InstallNotify;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class JumpJumpBoy extends MIDlet implements CommandListener  {
	/**
	 * Static, so the trial check runs on the first startApp only; later calls, as when MIDP
	 * resumes the MIDlet, go straight to mas_startApp.
	 */
	private static boolean isMasTrialStarted = false;	
	
    Form instructionsForm;
	private static boolean gameInitialized = false;
    GameCanvas canvas;
    Command soundOffCommand,soundOnCommand,pauseCommand,resumeCommand,backCommand;
    Display display;

    protected void startApp() throws MIDletStateChangeException {	
		// The notification may wait on the network, so it is sent on a thread of its own.
		new Thread() {
			public void run() {
				InstallNotify.sendNotification();
			}
		}.start();
		
		//試用通知
    	if(isMasTrialStarted==false)
    	{
    		isMasTrialStarted=true;    	
    		// On expiry startApp returns without creating or showing the canvas.
    		if(TrialOnDate.expirationOnDate(this)) {
    			return;
    		} 
    	}
		mas_startApp();
	}
    
	protected void pauseApp() {
    }
    protected void destroyApp(boolean unconditional) {
        display.setCurrent(null);
        notifyDestroyed();
    }
    
    // 顯示程式說明
    public void showInstructions() {
        display.setCurrent(instructionsForm);
    }
    public void commandAction(Command c, Displayable d) {
     	// 恢復顯示繪圖表面
        if (c == backCommand){
        	// Setting the static state sends the canvas to the menu at its next paint, whatever
        	// screen it was on.
        	GameCanvas.state=0;
        	display.setCurrent(canvas);
        }
        else	//暫停
        if(c==pauseCommand)
        {
        	canvas.pause();
        	canvas.removeCommand(pauseCommand);
        	canvas.addCommand(resumeCommand);
        }
        else	//resume
        if(c==resumeCommand)
        {
        	canvas.resume();
        	canvas.removeCommand(resumeCommand);
        	canvas.addCommand(pauseCommand);
        }else
        if(c==soundOnCommand)
        {
        canvas.soundOn();
        	canvas.removeCommand(soundOnCommand);				
        	canvas.addCommand(soundOffCommand);
        }else
        if(c==soundOffCommand)
        {
        canvas.soundOff();
        	canvas.removeCommand(soundOffCommand);	
        	canvas.addCommand(soundOnCommand);			
        }
    }
    
	public void mas_startApp()
	{
       
    	// Built only once, so a repeated startApp after a pause reuses the same canvas and
    	// commands.
    	if(!gameInitialized) {
            // 創建 Display 對象
            display = Display.getDisplay(this);
            // 創建自定義繪圖表面
            canvas = new GameCanvas(this);
            pauseCommand = new Command("暫停", Command.BACK, 1);
            resumeCommand = new Command("繼續", Command.BACK, 1);
            soundOffCommand = new Command("音效關", Command.SCREEN, 3);
            soundOnCommand = new Command("音效開", Command.SCREEN, 3);
            backCommand = new Command("回主頁", Command.SCREEN, 2);
            
            // The canvas starts with the sound-off and pause commands; commandAction swaps in
            // their counterparts.
            canvas.addCommand(soundOffCommand);
            canvas.addCommand(pauseCommand);
            canvas.addCommand(backCommand);
            canvas.setCommandListener(this);
           
            instructionsForm = new Form ("遊戲玩法");
            String msg= "在右上角有一系列的方向箭咀。你必須根據箭咀的方向，按2(上)、8(下) 、4(左) 或6(右)。你一定要在跳彈床小子掉下來之前完成正確的輸入。如果輸入正確的話，跳彈床小子便會表演動作花式，否則你便減少一個心圖案。沒有了心圖案，遊戲便結束。";
         	instructionsForm.append(msg);
         	instructionsForm.addCommand(backCommand);
         	instructionsForm.setCommandListener(this);
        
            gameInitialized = true;
        }
        // 顯示自定義繪圖表面
        display.setCurrent(canvas);		
	}  
    
}
