/**
 * One-lane road segment from fromNode to toNode stored as a row of cells, with site[0] beside
 * toNode and site[length-1] beside fromNode, so vehicles move from high index to low. Each update
 * moves a vehicle by at most one cell, judged only by occupancy at the start of the step. It also
 * pulls a waiting vehicle out of fromNode into the entry cell and hands the head vehicle to toNode
 * when that node is empty and not forbidden. passby is 1 when a vehicle left in the last step,
 * else 0.
 */
public class Link1 implements TrafficConstants  {

    protected Node1 fromNode, toNode ;
    protected int length,direct ;  //direct north-1, east-2, south-3, west-4  
    protected int passby ; 
	protected Vehicle[]  site;     //site[0] is correspond to to node

	public Link1(Node1 fn, Node1 tn, int di, int le)  {

		   fromNode =fn ;
		   toNode = tn ;
		   direct = di ;
		   length = le ;
		  
		   passby = 0;
		   site = new Vehicle[length] ;
		   for (int i=0;i<length;i++) site[i]=null ;
	} 

    public Link1(Node1 fn, Node1 tn)  {
	   fromNode =fn ;
	   toNode = tn ;

	   int x1=fn.getPosition().x ;
	   int y1=fn.getPosition().y ;

	   int x2=tn.getPosition().x ;
	   int y2=tn.getPosition().y ;

	   // Only x decides the axis: equal x gives NORTH or SOUTH, any other pair EAST or WEST with y
	   // ignored. Length is the distance divided by siteLength in integer arithmetic, so
	   // remainders are dropped and update needs nodes at least siteLength apart.
	   if (x1==x2) {
		  if (y1 < y2) { // from top to down
			direct = SOUTH ;
			length = (y2-y1)/siteLength ;
		  }
		  else {        //from down to top
			direct = NORTH ;
			length = (y1-y2)/siteLength ;
		  }
	  }
	  else {
		 if (x1 < x2) {
			 direct = EAST ;
			 length = (x2-x1)/siteLength ; 
		 }
		 else { 
			 direct = WEST ;
			 length = (x1-x2)/siteLength ; 
		 } 
	  }

	  passby = 0;
	  site = new Vehicle[length];
	  for (int i = 0 ; i < length ; i += 1) site[i] = null ; 
    }

	public int getDirect() {
		return direct;
	}

	public Node1 getFromNode() {
		return fromNode;
	}

	public int getLength() {
		return length;
	}

	public int getPassby() {
		return passby;
	}

	public Vehicle getSite(int index) {
		return site[index];
	}

	public Node1 getToNode() {
		return toNode;
	}

	public void setSite(Vehicle vehicle, int index) {
		site[index] = vehicle;
	}

    public void update()   {

         // A vehicle is marked to move only if the cell ahead was empty at step start, so in a
         // queue of touching cars only the front one advances each step.
         int[] hasUpd = new int[length];
	     for (int i = 0 ; i < length ; i += 1) hasUpd[i] = 0 ;
	     passby = 0 ;

	     //first to update velocity of node[0]  
	     if ((site[0] != null) && 
	          (toNode.getStatus() == null) && 
		      (!toNode.getForbid()) ) {   
		     hasUpd[0] = 1 ;
		     site[0].setVelocity(1) ;  
	     } 

	     for (int i=1;i<length;i++)  {
	        if ((site[i] != null) && (site[i-1] == null)) {
		       site[i].setVelocity(1) ;  
		       hasUpd[i] = 1 ;  
	        } 
	     } 

	     // Runs before the shifts, so the entry cell is tested while it still holds any vehicle
	     // about to leave it, and a freed entry cell takes a new vehicle only on the next step.
	     updateFmNd() ;

	     // Scanning from the back never moves a vehicle twice: hasUpd[i] is 1 only when site[i-1]
	     // was empty, which leaves hasUpd[i-1] at 0.
	     for (int i=length-1;i>=1;i--)  {
		    if ((site[i] != null) && 
		        (hasUpd[i] == 1) ) {
		        setSite(site[i],i-1) ;
		        site[i] = null ;
	        } 
	     } 
         
	     if (hasUpd[0] == 1) {
		    toNode.setStatus(site[0]) ;
		    site[0] = null ;
		    passby = 1 ;
	     }
    }

    public void updateFmNd() {
	     Vehicle prov ;

         // A vehicle leaves the node only after waiting more than one step, and only onto the link
         // whose direct matches its direction. Setting forbid keeps the node closed for the rest
         // of the step, because Node.setStatus(null) does not change forbid.
         if (((prov = fromNode.getStatus()) != null) &&
	            (site[length-1] == null)  &&
	            (prov.getWaitTime() > 1) &&
		        (prov.getDirection() == direct)) {
		          prov.setVelocity(1) ;
		          setSite(prov,length-1) ;
		          fromNode.setForbid(true) ;
		          fromNode.setStatus(null) ;
	     } 
	} // updateFmNd    
}
