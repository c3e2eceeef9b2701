/*
 * Intersection cell holding at most one vehicle in cross, plus a forbid flag that blocks arrivals.
 * Setting a non-null vehicle also sets forbid and resets its wait time; clearing the vehicle
 * leaves forbid unchanged.
 */
import java.awt.Point;

public class Node implements TrafficConstants  {	 
	protected Point p;
    protected Vehicle cross;
    protected boolean forbid;

    public Node(Point p) {
        this.p = new Point(p.x,p.y);
        this.cross = null;
        this.forbid=false;
    }

    public boolean getForbid() {
	    return forbid;
    }

    public Point getPosition(){
	    return new Point(p.x,p.y);
    }

    public Vehicle getStatus(){
	    return cross;
    }

    public void setForbid(boolean key) {
		this.forbid=key;
    }

    public void setStatus(Vehicle cross) {

	   this.cross=cross ;
	   if (this.cross != null) {
		  setForbid(true) ;
		  this.cross.resetWaitTime() ;  
	   }
    } 
}
