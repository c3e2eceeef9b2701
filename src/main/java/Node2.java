/*
 * Joins two Node1 cells into a two-lane crossing and lets a waiting car switch lanes. Each update
 * first updates both cells and then tries the switch, so the switch sees the cells' new state.
 */
import java.awt.Point;

//Node2 由两个Node1组成，用于双车道的路口
public class Node2 implements TrafficConstants
{ 	
	public Node1[] subNode;
	private int directTo;						//不可外部访问
//初始化构造函数(Center1为第一个车位中心)
	public Node2(Point Center1, float Prob, int direct)
	{
		Point Center2;
		// For NORTH or SOUTH the second cell sits siteLength (20) below the first, otherwise 20 to
		// the right; Center1 (240,160) heading EAST gives (260,160).
		if (direct==NORTH || direct==SOUTH)
			Center2 = new Point(Center1.x, Center1.y+siteLength);	//南北走向两车道
		else
			Center2 = new Point(Center1.x+siteLength, Center1.y);	//东西走向两车道
		subNode = new Node1[2];
		subNode[0] = new Node1(Center1, Prob);
		subNode[1] = new Node1(Center2, Prob);
		directTo = direct;
	}
//由已有的两个节点组成(Dual-lane Section)
	public Node2(Node1 node1, Node1 node2, int direct)
	{ 
		subNode = new Node1[2];
		subNode[0] = node1;
		subNode[1] = node2;
		directTo = direct;
	}
   
	public int getDirectTo()
	{
		return directTo;
	}
	
//双lane的update：先对两个lane分别update，再处理两个车道间的车道转换
	public void update()
	{
		subNode[0].update();
		subNode[1].update();
		
		int sitePos;	//车辆当前所在的lane，据此判断车是否要改车道
		Vehicle car;
		// EAST and SOUTH check lane 0, the others lane 1; the car must still head directTo and
		// have waited more than one tick.
		if (directTo==EAST || directTo ==SOUTH)
			sitePos = 0;
		else
			sitePos = 1;
//车辆转换车道
		car = subNode[sitePos].getStatus();
		if (car!=null && car.getDirection()==directTo && car.getWaitTime()>1) //可改道
		{
			if (subNode[1-sitePos].getStatus()==null && //去向lane是空的
			   subNode[1-sitePos].getForbid() == false)		//无禁令
			{
				car.setVelocity(1);		//改车道后速度为1
				car.resetWaitTime();
				subNode[1-sitePos].setStatus(car);
				subNode[1-sitePos].setForbid(true);
				subNode[sitePos].setStatus(null);	//置原lane为无车
				subNode[sitePos].setForbid(true);
			}
		}
	}
}
