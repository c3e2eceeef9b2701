/*
 * Holds one signal's red-on state and two lamp positions; changeLight toggles the state, and the
 * getters return new Points so callers cannot move the stored ones.
 */
import java.awt.Point;

public class TrafficLight implements TrafficConstants {
    private boolean redOn;//红灯是否点亮
    private Point redPosi, greenPosi;

    public TrafficLight (boolean red) {
        this.redOn = red;
    }
    public TrafficLight(boolean red, Point p1, Point p2) {
        this.redOn = red;
        this.redPosi = checkRange(p1);
        this.greenPosi = checkRange(p2);
    }

    public void changeLight() {
        //切换红绿灯
        redOn = !redOn;
    }
    //该方法由构造方法调用
    private Point checkRange (Point p) {
        // Wraps each coordinate by one period, 2600 for x and 1600 for y, and only once: x = -100
        // becomes 2500, x = 2700 becomes 100, and values of exactly 0 or the limit stay.
        int tempx = p.x, tempy = p.y;
        //分别对横纵坐标做出限制
        if(tempx < 0)
            tempx = tempx + 2600;
        else if(tempx > 2600)
            tempx = tempx - 2600;

        if(tempy > 1600)
            tempy = tempy - 1600;
        else if(tempy < 0)
            tempy = tempy + 1600;


        return new Point(tempx, tempy);
    }
    public Point getGreenPosi() {
        return new Point(greenPosi.x, greenPosi.y);
    }
    public boolean getRedOn() {
        return redOn;
    }
    public Point getRedPosi() { return new Point(redPosi.x, redPosi.y); }
    public void setLight(boolean bool) {
        redOn = bool;
    }
}
