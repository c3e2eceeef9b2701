/**
 * Two parallel lanes, each a Link1 between matching subNodes of the two Node2 ends, stepped
 * together by update with the same per-lane moves as Link1 plus lane changes. A vehicle whose cell
 * ahead is taken moves sideways to the same index in the other lane when that lane's cells j-1, j
 * and j+1 were all empty at step start, and j is not the entry cell. Each step resets changeLane,
 * which counts these moves, and passby, which counts vehicles handed to end nodes (0 to 2).
 */
public class Link2 implements TrafficConstants  {
	public Link1[] subLink;
	protected int length,direct;     
	protected int changeLane; 
	protected int passby;  

	public Link2(Node2 fromNode2, Node2 toNode2, int direct, int length) {		
		this.length = length;
		this.direct = direct; 
		this.changeLane = 0;
		this.passby = 0;
		subLink = new Link1[2]; 
		for (int i = 0; i < 2; i++) {
 			subLink[i] = new Link1(fromNode2.subNode[i], toNode2.subNode[i], direct, length);
		} 
	}

	public int getChangeLane() {
		return changeLane;
	}

	public int getDirect() {
		return direct;
	}

	public int getLength() {
		return length;
	}

	public int getPassby() {
		return passby;
	}

	protected void resetChangeLane() {
		changeLane=0;
	}

	public void update() {
		resetChangeLane();
		passby= 0;
		int i,j;
		int[][] hasUpd = new int[2][length];
		for (i=0; i<length; i++) {
			hasUpd[0][i]=0; 
			hasUpd[1][i]=0;
		}
		for (i=0; i<2; i++ ) {
			Vehicle vehicle = subLink[i].getSite(0);
			if ((vehicle != null) && (subLink[i].getToNode().getStatus()==null) &&
			           (!subLink[i].getToNode().getForbid()) ) {
				hasUpd[i][0] =1;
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
						hasUpd[i][j]= -1;
						changeLane++;
					} 
				}          
			} //for(j=
		} //for(i=
		// Entries are pulled in before any cell moves, so both entry cells are judged by their
		// start-of-step occupancy.
		for (i=0; i<2; i++) {
 			subLink[i].updateFmNd();
		} 
		for (i = 0 ; i < 2 ; i++ ) { 
 			if (hasUpd[i][0] == 1) {
 				Vehicle vehicle = subLink[i].getSite(0);
				subLink[i].getToNode().setStatus(vehicle);
				subLink[i].setSite(null,0);
 				passby ++;
			}
		}
		for (i = 0 ; i < 2 ; i+=1) {
 			for(j=1 ; j < length ; j += 1) {			
				if (hasUpd[i][j] == 1) {
					Vehicle vehicle = subLink[i].getSite(j);
					subLink[i].setSite(vehicle,j-1);
					subLink[i].setSite(null,j);
				} else if (hasUpd[i][j] == -1) {
					Vehicle vehicle = subLink[i].getSite(j);
					subLink[1-i].setSite(vehicle,j);
					subLink[i].setSite(null,j);
				}
			}  // for(j=
		}   // for(i=
    }   // update
}  // Link2
