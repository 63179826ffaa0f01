package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.GameFacade;

final class ScrollText 
{
  static int scrollStep=25;
  private int marginX=4
,lineHeight=1,row=0,bc=0xffffff;
  private Font font;
  private int inset=0, pad_table=1, cellspace=2;
  private int wt_w=0,wt_h=0,wt_txtw=0,wt_txth=0;
  
    public static int scrollPos=0;

  private int row_h=0,wt_bd=0;
  private String[] t = null;
  private boolean isTop=false;
  private boolean firstMove=true;
  private boolean disableUp=true;
  private boolean disableKeyUp=false;

    public  ScrollText( String txt,int w, int h) 
    {
		wt_w= w;
		wt_h = h;
		
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight=font.getHeight();
		wt_bd=lineHeight-1;

        wt_txtw = wt_w - (2 * lineHeight) - (2 * pad_table) - marginX;
        wt_txth = wt_h - (2 * lineHeight) - (2 * pad_table);

        try
        {SetText(txt);}
        catch(Exception ex)
        {
            System.out.println("Exception in SetText = "+ex);
        }
    }
    public final void SetText(String someText) 
    {
	t = ScrollText.progress_m(font,  wt_txtw,
			  someText);
	
        row_h=t.length*(cellspace+font.getHeight());
        // result unused
        Math.min(wt_txth, (wt_txth * wt_txth) / Math.max(row_h, 1));
		scrollPos = 0;
		
    }
    
    private void scroll(int i) 
    {
		
	   if( (scrollPos +=i) < 0) 
	   {
		   scrollPos = 0;
	   }
	   else
		   if( scrollPos > (row_h - wt_txth) ) 
		   {
			    scrollPos = Math.max( 0, (row_h - wt_txth)-7 );
		   }	
    }

    public final void paint( Graphics g )
    {
		
        g.setColor( 255, 255, 255);
		g.fillRect( 0,0, wt_w, wt_h );

	    g.setColor(0x000000);
	    g.fillRect(wt_bd,wt_bd,wt_w-(wt_bd<<1),wt_h-wt_bd*3);
	    g.setColor(bc);		
	    g.fillRect(lineHeight,lineHeight,wt_w-(2*lineHeight) , wt_h-(3*lineHeight)+1);
		g.setColor(0x000000);
		g.setFont(font);
		
		g.translate(pad_table+lineHeight,pad_table+lineHeight);
		g.setClip(0,0,this.wt_txtw,this.wt_txth-20);
		
		if(t!=null)
        {
		    for(int i=0;i<t.length;i++)
		    {
                int yy=i*(font.getHeight()+cellspace)-scrollPos+8;
                            g.drawString(t[i],0,yy,Graphics.LEFT|Graphics.TOP); 
		    }
        }
		
		g.setClip(0,0,wt_txtw+15,wt_txth+20);
		g.setColor( 255, 255, 255);
		g.translate(-(pad_table+lineHeight),-(pad_table+lineHeight));

    }
    
    public final void keyPressed( int key )
    {
    	
        switch(key)
   	    {
        	case -1: // scrolls up
                if(GameFacade.isReady())
                {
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
                scroll(-ScrollText.scrollStep);
           	    break;
            case -2: // scrolls down
            	System.out.println("-------isbottom------"+firstMove+"---istop---"+isTop);
            	if(GameFacade.isReady())
                {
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

  /** Splits the text into lines no wider than fiw; a ">" word forces a line break. */
  private static String[] progress_m(Font font,int fiw,String s)
    {
				Vector lines = new Vector();

				StringBuffer lineSb=new StringBuffer();
				int curIw=0,line=0,space=font.stringWidth(" "),wordWidth=0;
				int offset=s.indexOf(' ');
				if(offset==-1) 
				{
					offset=s.length();
				}
				String linei;
				while(offset!=-1)
				{
					linei=s.substring(line,offset);
					wordWidth=font.stringWidth(linei);

					if(linei.equals(">"))
					{
						linei=s.substring(line+1,offset);
						lines.addElement(lineSb.toString());
						lineSb.delete(0, lineSb.length());
						lineSb.setLength(0);
						curIw=0;
					}
					
					curIw+=wordWidth;
				
					if(lineSb.length()>0)
					{
						curIw+=space;
					}
					
					if(lineSb.length()>0 && curIw>fiw)
					{
						lines.addElement(lineSb.toString());
						lineSb.setLength(0);
						lineSb.append(linei);
						curIw=wordWidth;
					}
				
					else
					{
			    		if(lineSb.length()>0) lineSb.append(' ');
		    			lineSb.append(linei);
			    	}
					if (offset==s.length())//Last
					{
						break;
					}
					line=offset+1;
					offset=s.indexOf(' ',line);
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
