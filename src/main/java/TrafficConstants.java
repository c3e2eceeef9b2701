/*
 * Shared constants for direction codes, car and cell sizes in pixels, grid size and spacing, link
 * lengths in sites, timing, and light colors and sizes, for every class that implements this
 * interface.
 */
import java.awt.Color;

//方向及其它常量
public interface TrafficConstants
{
   //方向
   int NORTH = 1;
   int EAST = 2;
   int SOUTH = 3;
   int WEST = 4;
      //车的尺寸
   int carWid = 8;
   int carLen = 12;
   int siteLength = 20;                //车位长度
   
   int XBlock = 10;           //block个数，影响节点及车辆数
   int YBlock = 10;
   int Lx = 11;                       //东西走向路段长度
   int Ly = 7;						//南北走向路段长度
   int siteNo = 2700;
   
   /**
    * An east-west link of Lx = 11 sites spans 220 pixels, which is Bx minus two 20-pixel crossing
    * cells.
    */
   int Bx = 260, By = 160;			//道路网格间距
   int siteNo2Lane = 1600;
   
  
   
   //小车等待时间
   int MaxWaitTime = 5;
   int ONE_SECOND = 500;
   
   Color red1 = new Color(255, 0, 0);
   Color red2 = new Color(122,4,8);
   Color green1 = new Color(0,255,0);
   Color green2  = new Color(49,98,56);
   int radis = 3; //街口灯的半径
   int lightT1 = 15;
   int lightT2 = 10;
}
