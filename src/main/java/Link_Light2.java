/*
 * Two-lane link with one TrafficLight for both lanes: while red is on, neither lane's head vehicle
 * may enter its end subNode. Apart from that check, update repeats Link2.update step for step:
 * start-of-step move marks, sideways lane changes counted in changeLane, entries pulled from the
 * start subNodes, then hand-offs and shifts. The light is placed relative to one of toNode's two
 * subNodes, chosen by direct.
 */
import java.awt.Point;

public class Link_Light2 extends Link2 implements TrafficConstants {

	private TrafficLight light;

	public Link_Light2(Node2 fromNode, Node2 toNode, int direct, int length, boolean red) {
		super(fromNode,toNode,direct,length);		

		Point loc1, loc2;
  		// EAST, NORTH and any unlisted direct measure from subNode[1], WEST and SOUTH from
  		// subNode[0]; for SOUTH the points are (x-22, y-22) and (x-22, y-28).
  		if (direct == EAST) {
			Point p = toNode.subNode[1].getPosition();
			loc1 = new Point(p.x-10-3, p.y+10+3) ;
			loc2 = new Point(p.x-10-9, p.y+10+3) ;
		} else if (direct == WEST) {
			Point p = toNode.subNode[0].getPosition();
			loc1 = new Point(p.x+10+3, p.y-10-3) ;
			loc2 = new Point(p.x+10+9, p.y-10-3) ;
		} else if (direct == NORTH) {
			Point p = toNode.subNode[1].getPosition();
			loc1 = new Point(p.x+10+3, p.y+10+3) ;
			loc2 = new Point(p.x+10+3, p.y+10+9) ;
		} else if (direct == SOUTH) {
			Point p = toNode.subNode[0].getPosition();
			loc1 = new Point(p.x-10-12, p.y-10-12) ;
			loc2 = new Point(p.x-10-12, p.y-10-18) ;
		} else {
			Point p = toNode.subNode[1].getPosition();
			loc1 = new Point(p.x+10+3, p.y+10+3) ;
			loc2 = new Point(p.x+10+3, p.y+10+9) ;
		}  
		light = new TrafficLight(red, loc1, loc2);		
	}

	public TrafficLight getTrafficLight() {
		return light;
	}

	public void setTrafficLight(boolean on) {
		light.setLight(on);
	}

	public void update() {

		super.resetChangeLane();
		passby = 0;

		int i,j;
		int[][] hasUpd = new int[2][length];
		for (i=0; i<length; i++) {
			hasUpd[0][i]=0; 
			hasUpd[1][i]=0;
		}

		for (i=0; i<2; i++ ) {
			Vehicle vehicle = subLink[i].getSite(0);
			if ((vehicle != null) && (!light.getRedOn()) && 
			       (subLink[i].getToNode().getStatus() == null) &&
			       (!subLink[i].getToNode().getForbid()) ) {
				hasUpd[i][0] = 1;
				vehicle.setVelocity(1);
			}
		}

		for (i=0; i<2; i++ ) {
			for(j=1; j<length; j++) {			
				Vehicle vehicle = subLink[i].getSite(j);
				if (vehicle != null) {									
					if (subLink[i].getSite(j-1) == null) {
						vehicle.setVelocity(1);
						hasUpd[i][j]=1;
					} else if ((j < (length-1)) && 
							 (subLink[1-i].getSite(j) == null) &&
							 (subLink[1-i].getSite(j-1)==null) &&
							 (subLink[1-i].getSite(j+1)==null)) {
						hasUpd[i][j]=-1;  //to neighbour lane
						changeLane++;
					} 
				}          
			} //for(j=
		} //for(i=

		for (i=0; i<2; i++) {
			subLink[i].updateFmNd();
		} 

		for (i=0;i<2;i++) {
			if (hasUpd[i][0] == 1) {
				Vehicle vehicle = subLink[i].getSite(0);
				subLink[i].getToNode().setStatus(vehicle);
				subLink[i].setSite(null,0);
				passby ++;
			}
		}
		// Lane 0 shifts before lane 1; a vehicle that changed into lane 1 sits in a cell whose
		// mark is 0, so the lane-1 pass leaves it where it is.
		for (i=0;i<2;i++) {
			for(j=1;j<length;j++) {			
				if (hasUpd[i][j]==1) {
					Vehicle vehicle = subLink[i].getSite(j);
					subLink[i].setSite(vehicle,j-1);
					subLink[i].setSite(null,j);
				} else if (hasUpd[i][j]==-1) {
					Vehicle vehicle = subLink[i].getSite(j);
					subLink[1-i].setSite(vehicle,j);
					subLink[i].setSite(null,j);
				}
			}  // for(j
		}   // for(i=
    }
}
