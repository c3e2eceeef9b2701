/*
 * Node that records which directions have outgoing links and, on each update, ages its waiting
 * vehicle and may change that vehicle's direction: randomly with probability pturn when the wait
 * count reads 1, and forcibly whenever it reaches a multiple of MaxWaitTime. forbid is cleared
 * only by an update that finds the node empty.
 */
import java.awt.Point;

public class Node1 extends Node  implements TrafficConstants {
    protected float pturn;
    protected boolean[] connectTo;

    public Node1(Point p, float pturn) {
	    super(p); 

		this.pturn = pturn;
        connectTo = new boolean[4];
	    for (int i=0; i<4; i++)
            connectTo[i]=false;
    }

    /**
     * Indexed by direct-1, so direct must be 1 to 4; turnDecide reads index 0 as NORTH, 1 EAST, 2
     * SOUTH, 3 WEST.
     */
    public boolean getConnect(int direct) {
	    return connectTo[direct-1];
    }

    public void setConnect (int direct,boolean c) {
	    connectTo[direct-1] = c;
    }

	private void turnDecide() {
		// From NORTH or SOUTH, EAST wins over WEST; from EAST or WEST, NORTH wins over SOUTH; with
		// neither side connected, the direction stays.
		switch (cross.getDirection()) {
		    case NORTH:  
				if (connectTo[1]) cross.setDirection(EAST) ;
				else if (connectTo[3]) cross.setDirection(WEST) ;
		    break;
		    case EAST: 
				if (connectTo[0]) cross.setDirection(NORTH) ;
				else if (connectTo[2]) cross.setDirection(SOUTH) ;
		    break;
		    case SOUTH: 
				if (connectTo[1]) cross.setDirection(EAST) ;
				else if (connectTo[3]) cross.setDirection(WEST) ;
		    break;
		    case WEST:  
				if (connectTo[0]) cross.setDirection(NORTH) ;
				else if (connectTo[2]) cross.setDirection(SOUTH) ;
		    break;
		    default: break;
	    } 
	} // turnDecide 

    public void update() {

	    if ((cross == null) && forbid ) 
		   forbid = false ;
	
	    if (cross != null) {
		   cross.incWaitTime() ;

		   if (cross.getWaitTime() == 1 ) {
		      if ((float) Math.random() <= pturn)  
				  turnDecide() ;   
		    } else if ((cross.getWaitTime()/MaxWaitTime*MaxWaitTime) == cross.getWaitTime()) {
				// a vehicle blocked for a multiple of MaxWaitTime steps is forced to turn
				turnDecide() ;   
				cross.resetWaitTime() ;
			    cross.incWaitTime() ;
		    }
	    } 
	} // update  
} //  Node1
