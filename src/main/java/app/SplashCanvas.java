/*
 * Full-screen splash canvas that shows a logo and then a splash image, driven by a timer that
 * repaints it every 500 ms while it is visible. After a set number of paints it stops the timer,
 * builds the menu and starts user verification on a background thread.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameFacade;

public final class SplashCanvas extends Canvas
{
    private MyMidlet midlet;
    private Timer timer;
    private Image logo;
    private Image splash;
    private int paintCount=0;
    

    public SplashCanvas(MyMidlet mid)
    {
        this.setFullScreenMode(true);
        System.out.println("Mid value is++++"+mid);
        midlet = mid;
        
        try {
               // A failed image load is printed and leaves that image null.
               logo = Image.createImage("/loadimage/logo.png");
            splash = Image.createImage("/loadimage/splash.png");
            System.out.println("Load image>>>>>>>>>>>>>>>>>>>>>>>>>");
                    
                }  
        catch (IOException e) { e.printStackTrace(); }
    }

    protected final void paint( Graphics g )
    {
    	g.setColor(0);
    	g.fillRect(0, 0, getWidth(), getHeight());
        paintCount++;
    	// Paints 1 to 3 show the logo and paints 4 to 6 the splash; the first paint after that,
    	// while the timer still runs, hands off to the menu.
    	if(paintCount<=3)
    	{
    		g.drawImage(logo, getWidth()/2, getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
    	}
    	else if(paintCount>3 && paintCount<= 6)
    	{
    		g.drawImage(splash, getWidth()/2, getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
    	}
    	else if(paintCount >= 6 && timer != null)
    	{    			
    			 // Clearing timer makes this branch run only once; later paints only fill the
    			 // screen black.
    			 timer.cancel();
                 timer = null;
                    
    					 midlet.menu.initMenu();
                         // Verification runs on its own thread, so the server exchange in
                         // verifyUser does not run inside paint.
                         new Thread() {
                             public void run() {
                                 GameFacade.verifyUser();
                             }
                         }.start();
    	} 
    	
    }

    
    protected final void showNotify() {
    	// The first repaint comes after 100 ms; the null check keeps a second timer from starting.
    	if (timer == null) {
            timer = new Timer();
            timer.schedule(new RepaintTask(this,this), 100, 500);
    	}

    }

    protected final void hideNotify() {
    	if (timer != null) {
            timer.cancel();
            timer = null;
	}
    }

    
    final void repaintView()
    {
        repaint();
    }

}
