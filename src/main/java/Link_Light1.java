/*
 * One-lane link whose head vehicle may leave only while its TrafficLight is not red; otherwise
 * each step runs as in Link1.update, including the mid-step entry from fromNode. The light's two
 * points are placed beside toNode on a side chosen by direct.
 */
import java.awt.Point;

public class Link_Light1 extends Link1 implements TrafficConstants {

	private TrafficLight light;

	public Link_Light1(Node1 fromNode, Node1 toNode, int direct, int length, boolean red) {
		super(fromNode,toNode,direct,length);		
		Point loc1, loc2;
		Point p = toNode.getPosition();
  		// For EAST the points are (x-22, y+13) and (x-28, y+13), six pixels apart along the road;
  		// any direct outside the four listed falls to the last branch.
  		if (direct == EAST) {
			loc1 = new Point(p.x-10-12, p.y+10+3) ;
			loc2 = new Point(p.x-10-18, p.y+10+3) ;
		} else if (direct == WEST) {
			loc1 = new Point(p.x+10+3, p.y-10-12) ;
			loc2 = new Point(p.x+10+9, p.y-10-12) ;
		} else if (direct == NORTH) {
			loc1 = new Point(p.x+10+3, p.y+10+3) ;
			loc2 = new Point(p.x+10+3, p.y+10+9) ;
		} else if (direct == SOUTH) {
			loc1 = new Point(p.x-10-3, p.y-10-3) ;
			loc2 = new Point(p.x-10-3, p.y-10-9) ;
		} else {
			loc1 = new Point(p.x+10+3, p.y-10-3) ;
			loc2 = new Point(p.x+10+9, p.y-10-3) ;
		}  
		this.light = new TrafficLight(red, loc1, loc2);
	}

	public TrafficLight getTrafficLight() {
		return light;
	}

	public void setTrafficLight(boolean on) {
		light.setLight(on);
	}

	public void update() {

         int[] hasUpd = new int[length];
	     for (int i=0;i<length;i++) hasUpd[i]=0;
	     passby = 0;

	     //first to update velocity of node[0]  
	     if ((site[0] != null) && (!light.getRedOn()) && 
	          (toNode.getStatus() == null) && (!toNode.getForbid()) ) {   
		     hasUpd[0] =1;
		     site[0].setVelocity(1);  
	     }
	     for (int i=1;i<length;i++)  {
	        if ((site[i] != null) && (site[i-1] == null)) {
		       site[i].setVelocity(1);  
		       hasUpd[i] = 1;  
	        } 
	     } 

	    updateFmNd();

 	    // Handing site[0] on before the shifts gives the same result as Link1's order, since
 	    // site[1] moves into site[0] only if site[0] was empty at step start.
 	    if (hasUpd[0] == 1) {
		    toNode.setStatus(site[0]);
		    site[0] = null;
		    passby = 1;
	     }
	     for (int i=length-1;i>=1;i--)  {
		    if ((site[i] != null) && (hasUpd[i] == 1) ) {
		        setSite(site[i],i-1);
		        site[i] = null;
	        } 
	    } 
    } 
}
