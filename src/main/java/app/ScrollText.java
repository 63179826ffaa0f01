/*
 * Word-wraps a text into lines that fit a framed box and paints the visible part, shifted by a
 * scroll offset. The constructor derives the inner text area from the box size and font height,
 * then setText splits the text and resets the offset. keyPressed moves the offset by scrollStep on
 * the two scroll keys and, when the game is ready, also switches the up and down held flags in
 * GameFacade. paint draws each line shifted up by scrollPos. The offset is static, so every
 * instance shares it.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.GameFacade;

final class ScrollText 
{
  static int scrollStep=25;
  private int marginX=4
,lineHeight=1,row=0,background=0xffffff;
  private Font font;
  private int inset=0, padding=1, lineSpacing=2;
  private int width=0,height=0,textWidth=0,textHeight=0;
  
    public static int scrollPos=0;

  private int contentHeight=0,border=0;
  private String[] textLines = null;
  private boolean isTop=false;
  private boolean firstMove=true;
  private boolean disableUp=true;
  private boolean disableKeyUp=false;

    public  ScrollText( String txt,int w, int h) 
    {
		width= w;
		height = h;
		
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight=font.getHeight();
		// The border inset is one pixel less than the font height, so the black frame sits just
		// outside the background fill that paint draws at lineHeight.
		border=lineHeight-1;

        // The text area is the box minus a lineHeight frame and padding on each side, with marginX
        // also taken off the width; for example, with width 240 and lineHeight 12, 240 - 24 - 2 -
        // 4 = 210.
        textWidth = width - (2 * lineHeight) - (2 * padding) - marginX;
        textHeight = height - (2 * lineHeight) - (2 * padding);

        // An exception while wrapping is printed and swallowed, leaving textLines null, so paint
        // then draws no text.
        try
        {setText(txt);}
        catch(Exception ex)
        {
            System.out.println("Exception in SetText = "+ex);
        }
    }
    public final void setText(String someText) 
    {
	textLines = ScrollText.splitLines(font,  textWidth,
			  someText);
	
        // Each line takes the font height plus lineSpacing, so 10 lines of a 12-pixel font give
        // 140 pixels of content.
        contentHeight=textLines.length*(lineSpacing+font.getHeight());
		scrollPos = 0;
		
    }
    
    private void scroll(int i) 
    {
		
	   // Clamps the offset: below zero it becomes 0, and past the last full screen it snaps to 7
	   // pixels short of that end; for example, with contentHeight 200 and textHeight 100, 90 + 25
	   // = 115 exceeds 100 and becomes 93.
	   if( (scrollPos +=i) < 0) 
	   {
		   scrollPos = 0;
	   }
	   else
		   if( scrollPos > (contentHeight - textHeight) ) 
		   {
			    scrollPos = Math.max( 0, (contentHeight - textHeight)-7 );
		   }	
    }

    public final void paint( Graphics g )
    {
		
        g.setColor( 255, 255, 255);
		g.fillRect( 0,0, width, height );

	    g.setColor(0x000000);
	    g.fillRect(border,border,width-(border<<1),height-border*3);
	    g.setColor(background);		
	    g.fillRect(lineHeight,lineHeight,width-(2*lineHeight) , height-(3*lineHeight)+1);
		g.setColor(0x000000);
		g.setFont(font);
		
		// Drawing is shifted into the text area and clipped 20 pixels short of its height; the
		// translate is undone at the end so the caller gets its original origin back.
		g.translate(padding+lineHeight,padding+lineHeight);
		g.setClip(0,0,this.textWidth,this.textHeight-20);
		
		if(textLines!=null)
        {
		    for(int i=0;i<textLines.length;i++)
		    {
                // Line i sits at i times (font height + lineSpacing), moved up by scrollPos and
                // down by 8 pixels; lines outside the clip are drawn but cut off.
                int yy=i*(font.getHeight()+lineSpacing)-scrollPos+8;
                            g.drawString(textLines[i],0,yy,Graphics.LEFT|Graphics.TOP); 
		    }
        }
		
		g.setClip(0,0,textWidth+15,textHeight+20);
		g.setColor( 255, 255, 255);
		g.translate(-(padding+lineHeight),-(padding+lineHeight));

    }
    
    public final void keyPressed( int key )
    {
    	
        switch(key)
   	    {
        	case -1: // scrolls up
                if(GameFacade.isReady())
                {
                    // disableUp and disableKeyUp are always opposite, so successive presses
                    // alternate between setting up held and setting down held.
                    if(disableUp)
        		   {
                    GameFacade.setUpHeld(true);
                    GameFacade.setDownHeld(false);
                disableUp=false;
                disableKeyUp=true;	
        		   }
                    else if(disableKeyUp)
        		   {
                disableUp=true;
                disableKeyUp=false;	
                GameFacade.setUpHeld(false);
                GameFacade.setDownHeld(true);
        		   }
                	
                }
                // The text scrolls on every press, whether or not the game is ready.
                scroll(-ScrollText.scrollStep);
           	    break;
            case -2: // scrolls down
            	System.out.println("-------isbottom------"+firstMove+"---istop---"+isTop);
            	if(GameFacade.isReady())
                {
                    // Down held is set only once right is held, and the switch back to up held
                    // needs left held; firstMove and isTop track which switch comes next.
                    if(firstMove)
        		   {
                      if(GameFacade.isRightHeld()) 
                       {
                    GameFacade.setDownHeld(true);
                    GameFacade.setUpHeld(false);
                firstMove=false;
                isTop=true;
        		}
        		   }
                    else if(isTop && GameFacade.isLeftHeld())
        		   {
                    GameFacade.setDownHeld(false);
                    GameFacade.setUpHeld(true);
                firstMove=true;
                isTop=false;
        		   }
                	
                }
                scroll(ScrollText.scrollStep);
            	break;
            default:
            	break;
   	    }
    	
    }

  /** Splits the text into lines no wider than maxWidth; a ">" word forces a line break. */
  private static String[] splitLines(Font font,int maxWidth,String s)
    {
				Vector lines = new Vector();

				StringBuffer lineSb=new StringBuffer();
				int lineWidth=0,start=0,space=font.stringWidth(" "),wordWidth=0;
				// A text with no space is handled as one word that ends at the text end; each pass
				// takes the word up to the next space.
				int offset=s.indexOf(' ');
				if(offset==-1) 
				{
					offset=s.length();
				}
				String word;
				while(offset!=-1)
				{
					word=s.substring(start,offset);
					wordWidth=font.stringWidth(word);

					if(word.equals(">"))
					{
						// The current line is flushed even if it is empty, and the marker itself
						// is dropped, leaving an empty word.
						word=s.substring(start+1,offset);
						lines.addElement(lineSb.toString());
						lineSb.delete(0, lineSb.length());
						lineSb.setLength(0);
						lineWidth=0;
					}
					
					lineWidth+=wordWidth;
				
					if(lineSb.length()>0)
					{
						lineWidth+=space;
					}
					
					// An overflowing word moves to a new line, but a word alone on a line is kept
					// however wide it is.
					if(lineSb.length()>0 && lineWidth>maxWidth)
					{
						lines.addElement(lineSb.toString());
						lineSb.setLength(0);
						lineSb.append(word);
						lineWidth=wordWidth;
					}
				
					else
					{
			    		if(lineSb.length()>0) lineSb.append(' ');
		    			lineSb.append(word);
			    	}
					// The loop ends after the word that reaches the end of the text; offset is set
					// to the text length when no further space exists.
					if (offset==s.length())//Last
					{
						break;
					}
					start=offset+1;
					offset=s.indexOf(' ',start);
					if(offset==-1) 
					{
						offset=s.length();
					}
				}
				
				if (lineSb.length()>0)
				lines.addElement(lineSb.toString());

			String[] result=new String[lines.size()];
			lines.copyInto(result);
			return result;
    }
}
