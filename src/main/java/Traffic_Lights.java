/*
 * Builds a wrap-around grid of road nodes and signalled links, scatters cars over it at random,
 * and steps it forward. The constructor creates the sub-nodes and pairs them into intersections.
 * It links neighbours east or west on alternate rows and south or north on alternate columns,
 * adding a closing link at each edge, then places cars on nodes and link sites with probability
 * px. updateTraffic advances every intersection and then every link, summing the passby and
 * lane-change counts for the step.
 */
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class Traffic_Lights extends Traffic implements TrafficConstants 
{
	private Vector vLights, hLights;

	public Traffic_Lights(float px, float pturn) 
	{
		carNo = sumV = 0;
		int direction;
		//建立Node和Link
	
		//subNodes 10 * 20
		subNodes = new Node1[YBlock][2*XBlock];
		//myNode 10 * 10
		myNode = new Node2[YBlock][XBlock];
		
		hLink = new Vector();
		vLink = new Vector();
		myCar = new Vector();
		vLights = new Vector();
		hLights = new Vector();
		
		int selectColor=0;
		//车的方向
		direction = 0;
		
		//			坐标原点
		int startX = 240, startY = 160;
		for (int i = 0; i < YBlock; i++) 
		{
			for (int j = 0; j < 2*XBlock; j++) 
			{
				// For even j the node sits at startX + (j/2)*Bx; for odd j it sits siteLength
				// further right in the same block, so j = 3 gives startX + Bx + siteLength.
				if (j == j / 2 * 2) 
				{
					// j/2 * 260：偶数时每经过一个subNode，间隔260
					// 奇数时也是每经过一个subNode，间隔260
					//前变量是x坐标，后变量是y坐标
					subNodes[i][j] = new Node1(new Point(startX + j / 2 * Bx, startY + i * By), pturn);
				}
				else 
				{
					//前变量是x坐标，后变量是y坐标
					subNodes[i][j] = new Node1(new Point((startX + j / 2 * Bx + siteLength), startY + i * By), pturn);
				}

				//(float) Math.random()产生0~1的浮点数
				//初始化subNodes[i][j]上的车
				if ((float) Math.random() <= px) 
				{
					// direction cycles 1 to 4 and selectColor cycles 1 to 8, both starting at 1.
					// selectColor keeps counting through the link loops below, so car types
					// continue the cycle there.
					direction++;
					//selectColor：车的类型
					selectColor++;
					//循环分配车的方向
					if(direction>4) 
						direction-=4;  //direction 1~4
					//循环分配车的类型
					if(selectColor>8)
						selectColor-=8; //selectColor 1~8
					Vehicle car = new Vehicle(0, direction, selectColor);
					myCar.addElement(car);
					subNodes[i][j].setStatus(car);
					carNo++;
				}
			}
		}
		//每两个subNode组成一个myNode
		for (int i = 0; i < 5; i++) 
		{
			// Even rows become eastbound intersections and odd rows westbound ones; the fixed 5
			// covers the row pairs of the 10 rows the comments give.
			for (int j = 0; j < XBlock; j++)
			{
				myNode[i * 2][j] = new Node2(subNodes[i * 2][j * 2], subNodes[i * 2][j * 2 + 1], EAST);
				myNode[i * 2 + 1][j] = new Node2(subNodes[i * 2 + 1][j * 2], subNodes[i * 2 + 1][j * 2 + 1], WEST);
			}
		}
		
		//水平方向生成Link1类对象，Link_Light1从node1指向node2
		for (int i = 0; i < 5; i++) 
		{
			// Nine links join neighbouring blocks, each running from one block's odd sub-node to
			// the next block's even one; the link after the loop joins the last column back to
			// column 0.
			for (int j = 0; j < 9; j++) 
			{
				//包含红绿灯
				Link_Light1 eastLink = new Link_Light1(subNodes[i * 2][j * 2 + 1], subNodes[i * 2][j * 2 + 2], EAST, Lx, true);
				hLink.addElement(eastLink);
				hLights.addElement(eastLink.getTrafficLight());
				Link_Light1 westLink = new Link_Light1(subNodes[i * 2 + 1][j * 2 + 2], subNodes[i * 2 + 1][j * 2 + 1], WEST, Lx, true);
				hLink.addElement(westLink);
				hLights.addElement(westLink.getTrafficLight());
			}
			//形成回路 此处走的是subNode
			Link_Light1 eastLink = new Link_Light1(subNodes[i * 2][2*XBlock-1], subNodes[i * 2][0], EAST, Lx, true);
			hLink.addElement(eastLink);
			hLights.addElement(eastLink.getTrafficLight());
			Link_Light1 westLink = new Link_Light1(subNodes[i * 2 + 1][0], subNodes[i * 2 + 1][2*XBlock-1], WEST, Lx, true);
			hLink.addElement(westLink);
			hLights.addElement(westLink.getTrafficLight());
			
			//将水平限制变为true
			for (int j = 0; j < XBlock; j++) 
			{
				// 左到右 右到左
				subNodes[i * 2][j * 2 + 1].setConnect(EAST, true);
				subNodes[i * 2 + 1][j * 2].setConnect(WEST, true);
			}
		}
		
		//生成Link2对象
		for (int i = 0; i < 5; i++) 
		{
			// Even column i*2 runs south from row j to row j+1 and odd column i*2+1 runs north;
			// the link after the loop wraps between rows 9 and 0.
			for (int j = 0; j < 9; j++) 
			{
				//包含红绿灯
				//注意：此处走的是myNode
				Link_Light2 southLink = new Link_Light2(myNode[j][i * 2], myNode[j + 1][i * 2], SOUTH, Ly, false);
				vLink.addElement(southLink);
				vLights.addElement(southLink.getTrafficLight());
				Link_Light2 northLink = new Link_Light2(myNode[j + 1][i * 2 + 1], myNode[j][i * 2 + 1], NORTH, Ly, false);
				vLink.addElement(northLink);
				vLights.addElement(northLink.getTrafficLight());
			}
			//形成回路
			Link_Light2 southLink = new Link_Light2(myNode[9][i * 2], myNode[0][i * 2], SOUTH, Ly, false);
			vLink.addElement(southLink);
			vLights.addElement(southLink.getTrafficLight());
			Link_Light2 northLink = new Link_Light2(myNode[0][i * 2 + 1], myNode[9][i * 2 + 1], NORTH, Ly, false);
			vLink.addElement(northLink);
			vLights.addElement(northLink.getTrafficLight());
			
			for (int j = 0; j < YBlock; j++) 
			{
				//将竖直限制变为true
				myNode[j][i * 2].subNode[0].setConnect(SOUTH, true);
				myNode[j][i * 2].subNode[1].setConnect(SOUTH, true);
				myNode[j][i * 2 + 1].subNode[0].setConnect(NORTH, true);
				myNode[j][i * 2 + 1].subNode[1].setConnect(NORTH, true);
			}
		}

		Enumeration em = hLink.elements();
		while (em.hasMoreElements()) 
		{
			// Horizontal links get one lane of sites, each filled with probability px; selectColor
			// continues its 1-to-8 cycle from the node loop.
			Link1 link = (Link_Light1) em.nextElement();
			int dir = link.getDirect();
			int tempLength = link.getLength();
			for (int j = 0; j < tempLength; j++) 
			{
				//产生车
				if ((float) Math.random() <= px) 
				{
					selectColor++;
					if(selectColor>8) 
						selectColor-=8;
					Vehicle car = new Vehicle(0, dir, selectColor);
					myCar.addElement(car);
					link.setSite(car, j);
					carNo++;
				}
			}
		}

		Enumeration em1 = vLink.elements();
		while (em1.hasMoreElements()) 
		{
			Link2 link = (Link_Light2) em1.nextElement();
			int dir = link.getDirect();
			int tempLength = link.getLength();
			
			// Vertical links carry two sub-links, so each site index is tried once per lane.
			for (int k = 0; k < 2; k++) 
			{
				for (int j = 0; j < tempLength; j++) 
				{
					//产生车
					if ((float) Math.random() <= px) 
					{
						selectColor++;
						if(selectColor>8)
							selectColor-=8;
						Vehicle car = new Vehicle(0, dir, selectColor);
						myCar.addElement(car);
						link.subLink[k].setSite(car, j);
						carNo++;
					}
				}
			}
		}
		// Sized only after every car is placed, with one row of five drawing values per car.
		forDraw = new int[carNo][5];
	}
	public Vector getHLights() {
		return hLights;
	}
	public Vector getVLights() {
		return vLights;
	}
	
	public void updateTraffic() 
	{
		//更新所有路口
		for (int i = 0; i < YBlock; i++) 
		{
			for (int j = 0; j < XBlock; j++) 
			{
				myNode[i][j].update();
			}
		}
		
		// Both counters restart on each call, so they hold this step's totals only; lane changes
		// are summed from vertical links alone.
		changeLaneNo = 0;
		passby = 0;
		Enumeration em = vLink.elements();
		while (em.hasMoreElements()) 
		{
			Link_Light2 link = (Link_Light2) em.nextElement();
			link.update();
			passby += link.getPassby();
			changeLaneNo += link.getChangeLane();
		}
		
		Enumeration em1 = hLink.elements();
		while (em1.hasMoreElements()) 
		{
			Link_Light1 link = (Link_Light1) em1.nextElement();
			link.update();
			passby += link.getPassby();
		}
	}
}
