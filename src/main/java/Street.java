/*
 * Paints the fixed street background: a border, dashed white lane lines, gray building blocks and
 * white direction arrows. Each def*Arrow writes a seven-point polygon into the shared xPoly/yPoly
 * buffers, so paintComponent fills each polygon right after defining it, before the next call
 * overwrites them. Nothing is read from the simulation; all positions come from TrafficConstants
 * and literals.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

//画路面JPanel
public class Street extends JPanel implements TrafficConstants
{
   /**
    * Shared scratch buffers for the seven arrow vertices; each def*Arrow call overwrites all seven
    * entries.
    */
   private int[] xPoly = new int[7];
   private int[] yPoly = new int[7];
   //向东箭头
   private void defEArrow( int x, int y)
   {
      xPoly[0] = x + 32;        yPoly[0] = y + 14;
      xPoly[1] = x + 18;        yPoly[1] = y + 20;
      xPoly[2] = x + 18;        yPoly[2] = y + 17;
      xPoly[3] = x + 8;         yPoly[3] = y + 17;
      xPoly[4] = x + 8;         yPoly[4] = y + 12;
      xPoly[5] = x + 18;        yPoly[5] = y + 12;
      xPoly[6] = x + 18;        yPoly[6] = y + 8;
   }
   //向北箭头
   private void defNArrow( int x, int y )
   {
      // Shifts the whole north arrow 6 pixels down, so it spans y+14 to y+38; defSArrow uses the
      // same shift, while defWArrow shifts x by 12 instead.
      y += 6;
      xPoly[0] = x + 14;        yPoly[0] = y + 8;
      xPoly[1] = x + 20;        yPoly[1] = y + 22;
      xPoly[2] = x + 17;        yPoly[2] = y + 22;
      xPoly[3] = x + 17;        yPoly[3] = y + 32;
      xPoly[4] = x + 12;        yPoly[4] = y + 32;
      xPoly[5] = x + 12;        yPoly[5] = y + 22;
      xPoly[6] = x + 8;         yPoly[6] = y + 22;
   }
   //向南箭头
   private void defSArrow(int x, int y)
   {
	   y += 6;
	   xPoly[0] = x + 14;        yPoly[0] = y + 32;
	   xPoly[1] = x + 20;        yPoly[1] = y + 18;
	   xPoly[2] = x + 17;        yPoly[2] = y + 18;
	   xPoly[3] = x + 17;        yPoly[3] = y + 8;
	   xPoly[4] = x + 12;        yPoly[4] = y + 8;
	   xPoly[5] = x + 12;        yPoly[5] = y + 18;
	   xPoly[6] = x + 8;         yPoly[6] = y + 18;
   }
   //向西箭头
   private void defWArrow(int x, int y)
   {
	   x += 12;
	   xPoly[0] = x + 8;        yPoly[0] = y + 14;
	   xPoly[1] = x + 20;        yPoly[1] = y + 20;
	   xPoly[2] = x + 20;        yPoly[2] = y + 17;
	   xPoly[3] = x + 32;         yPoly[3] = y + 17;
	   xPoly[4] = x + 32;         yPoly[4] = y + 12;
	   xPoly[5] = x + 20;        yPoly[5] = y + 12;
	   xPoly[6] = x + 20;        yPoly[6] = y + 8;
   }


   @Override
   public Dimension getMinimumSize()
   {
      return getPreferredSize();
   }
   //固定大小面板
   @Override
   public Dimension getPreferredSize()
   {
      // 2620x1620 is the 2600x1600 border drawn below plus a 10-pixel margin on each side.
      return new Dimension(2620, 1620);
   }
//画路面（建筑物简化为长方形）
   @Override
   public void paintComponent(Graphics g)
   {
      super.paintComponent(g);
//边界
      g.setColor(Color.black);
      g.drawRect(10, 10, 2600, 1600);
//垂直路面
      g.setColor(Color.white);
      // Dashed lines every Bx (260) pixels starting at x=250, with 15-pixel dashes repeating every
      // 30 pixels.
      for (int x=250; x<2600; x+=Bx)
         for (int y=10; y<1600; y+=30)
            g.drawLine(x, y, x, y+15);
      
//建筑物
      int xw = 220;
      int yw = 140;
      
      g.setColor(Color.gray);
      // The building step is xw+40 = 260 = Bx and yw+20 = 160 = By, so the gray blocks tile on the
      // same grid spacing as the roads.
      for(int x=10; x<2610; x+=(xw+40))
    	  for(int y=10; y<1610; y+=(yw+20))
    		  g.fillRect(x, y, xw, yw);
      
//南北方向箭头
      g.setColor(Color.white);
      int x, y;
      for (int i=0; i<5; i++)
      {
         // Only odd road columns (2i+1) get north arrows; for i=0 the arrow is placed at x =
         // 250+260-48 = 462 in each of the YBlock rows.
         x = 250 + (Bx*(2*i+1)) - 48;
         for (int j=0; j<YBlock; j++)
         {
            y =10 + (j*By);
            defNArrow( x, y );
            g.fillPolygon(xPoly, yPoly, 7);	//向北
         }
      }
      for (int i=0; i<5; i++)
      {
    	  // South arrows use a second offset in the same odd columns: i=0 gives x = 10+260-68 =
    	  // 202.
    	  x= 10 + (Bx*(2*i+1)) - 68;
    	  for(int j=0; j<YBlock; j++)
    	  {
    		  y=10+(j*By);
    		  defSArrow(x, y);
    		  g.fillPolygon(xPoly, yPoly, 7);	//向南
    	  }
      }
      
//东西方向箭头
    
      for (int i=0; i<5; i++)
      {
         // East arrows go in odd rows of By spacing: i=0 gives y = 10+160-48 = 122, repeated
         // across all XBlock columns.
         y = 10 + (By*(2*i+1)) - 48;	
         for (int j=0; j<XBlock; j++)       //10列，间隔Bx
         {
            x =10 + j*(Bx);     
            defEArrow( x, y);
            g.fillPolygon(xPoly, yPoly, 7);	//向东
         }
      }
      for (int i=0; i<5; i++)
      {
          // West arrows sit 160 pixels below the matching east arrows: i=0 gives y = 170+160-48 =
          // 282.
          y = 170 + (By*(2*i+1)) - 48;	
          for (int j=0; j<XBlock; j++)       //10列，间隔Bx
          {
             x =10 + j*(Bx);     
             defWArrow( x, y);
             g.fillPolygon(xPoly, yPoly, 7);	//向西
          }
       }
   }
}
