/*
 * Builds and steps a wrap-around road grid: a YBlock by 2*XBlock array of Node1 cells, paired into
 * Node2 crossings, joined by one-way Link1 roads east-west and two-lane Link2 roads north-south
 * that close into loops at the edges. The constructor places random cars, and callers then use
 * updateTraffic, the statistics getters and computeForDraw/getDraw for painting. myCar, carNo and
 * forDraw all depend on the cars created in the constructor.
 */
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

//车流管理
public class Traffic implements TrafficConstants
{
	protected Node1[][] subNodes;
	protected Node2[][] myNode;
	protected Vector hLink;
	protected Vector vLink;
	protected Vector myCar;		//整个系统中的车辆
	protected int carNo;
	protected int sumV;			//系统的速度总和
	protected int changeLaneNo, passby; //每次update的车道转换数和通过数
	/**
	 * One row per car: [0] x, [1] y, [2] width, [3] height, [4] color; filled by computeForDraw
	 * and sized to carNo at the end of the constructor.
	 */
	protected int[][] forDraw;

	/**
	 * Leaves every field null or zero; only the two-argument constructor builds the network.
	 */
	public Traffic()
	{	}
//系统初始情况
	public Traffic(float sProb, float pturn)
	{
		carNo = 0;
		sumV = 0;
		int direction = 0;
		int selectColor = 0;
		subNodes = new Node1[YBlock][2*XBlock];//10*20的路面分布
		myNode = new Node2[YBlock][XBlock];
		vLink = new Vector();
		hLink = new Vector();
		myCar = new Vector();
		changeLaneNo = 0;
		passby = 0;
//各条路的初始状态
		int INTER = 2;	//2是分开两条车道的意思
		int x0, y0;
		x0 = 240;
		y0 = 160;
		for (int m=0; m<YBlock; m++)
		{
			for (int n=0; n<2*XBlock; n++)
			{
				// Even n is the left cell and odd n the right cell of crossing n/2: n=3 gives x =
				// 240+1*260+20 = 520 at y = 160+m*160.
				if (n==INTER*(n/INTER))//偶数节点
					subNodes[m][n] = new Node1(new Point(x0+(n/INTER)*Bx, y0+m*By), pturn);
				else
					subNodes[m][n] = new Node1(new Point(x0+(n/INTER)*Bx+siteLength, y0+m*By), pturn);
				
				// Each cell gets a car with probability sProb; direction cycles through 1 to 4 and
				// color through 1 to 8 over successive cars rather than being drawn at random.
				if ((float)Math.random() <= sProb)	//按概率在该位置放车
				{
					direction++;
					selectColor++;
					if (direction>4)		//方向在1-4间循环
						direction -= 4;
					if (selectColor>8)
						selectColor -= 8;
					
					Vehicle car = new Vehicle(0, direction, selectColor);
					myCar.addElement(car);
					subNodes[m][n].setStatus(car);
					carNo++;
				}
			}
		}		//到此节点都添加完毕了
//每行相邻两个节点组成一个双车道路口
		for (int m=0; m<5; m++)
			for (int n=0; n<XBlock; n++)
		{
				// The bound 5 equals YBlock/2. Even rows run east and odd rows run west.
				myNode[2*m][n] = new Node2(subNodes[2*m][2*n], subNodes[2*m][2*n+1], EAST);
				myNode[2*m+1][n] = new Node2(subNodes[2*m+1][2*n], subNodes[2*m+1][2*n+1], WEST);
		}
		for (int m=0; m<5; m++)
		{
//东西走向的路段
			for(int n=0; n<9; n++)
			{
				// Eastward links run from a crossing's right cell 2n+1 to the next crossing's left
				// cell 2n+2; westward links on the odd row run the opposite way.
				hLink.addElement(new Link1(subNodes[2*m][2*n+1], subNodes[2*m][2*n+2], EAST, Lx));
				hLink.addElement(new Link1(subNodes[2*m+1][2*n+2], subNodes[2*m+1][2*n+1], WEST, Lx));
			}
			//首尾相连形成环路
			hLink.addElement(new Link1(subNodes[2*m][2*XBlock-1], subNodes[2*m][0], EAST, Lx));
			// The wrap links join cell 2*XBlock-1 and cell 0 of each row, so every row becomes a
			// closed loop of XBlock links.
			hLink.addElement(new Link1(subNodes[2*m+1][0], subNodes[2*m+1][2*XBlock-1], WEST, Lx));
//
			for(int n=0; n < XBlock; n++) //道路端点
			{
				// Marks exactly the cells where a horizontal link starts: odd cells eastward, even
				// cells (cell 0 included, for the wrap link) westward.
				subNodes[2*m][2*n+1].setConnect(EAST, true);
				subNodes[2*m+1][2*n].setConnect(WEST, true);
			}
		}
//南北走向的双车道路段
		Link2 uLink, dLink;
		for (int m=0; m<5; m++)
		{
			for (int n=0; n<9; n++){
				// Node2 columns alternate: even columns 2m carry southbound Link2 roads from row n
				// to n+1, odd columns carry northbound roads from n+1 to n.
				uLink = new Link2(myNode[n][m*2],   myNode[n+1][2*m], SOUTH, Ly);
				dLink = new Link2(myNode[n+1][2*m+1], myNode[n][2*m+1], NORTH, Ly);
				vLink.addElement(uLink);
				vLink.addElement(dLink);
			}
			//首尾相连形成环路
			uLink = new Link2(myNode[9][2*m], myNode[0][2*m], SOUTH, Ly);
			// Wrap links join rows 9 and 0, closing each column into a loop.
			dLink = new Link2(myNode[0][2*m+1], myNode[9][2*m+1], NORTH, Ly);
			vLink.addElement(uLink);
			vLink.addElement(dLink);
				for (int n=0; n<XBlock; n++)
			{
					for (int k=0; k < 2; k++) {
						myNode[n][2*m].subNode[k].setConnect(SOUTH, true);
						myNode[n][2*m+1].subNode[k].setConnect(NORTH, true);
			}	}
		}
//初始化车辆
		Enumeration enumHL = hLink.elements();
		while (enumHL.hasMoreElements()) //东西走向车道
		{
			Link1 thisHL = (Link1)enumHL.nextElement();
			int thisDirect = thisHL.getDirect();
			int thisLength = thisHL.getLength();
			for (int n=0; n<thisLength; n++)
			{
				// Link sites get cars with the same probability, and each such car heads in its
				// link's direction.
				if ((float)Math.random() <= sProb)
				{
					selectColor++;
					if (selectColor > 8)
						selectColor -= 8;
					Vehicle car = new Vehicle(0, thisDirect, selectColor);
					myCar.addElement(car);
					thisHL.setSite(car, n);
					carNo++;
				}
			}
		}

		Enumeration enumVL = vLink.elements();
		while (enumVL.hasMoreElements())//南北走向的双车道
		{
			Link2 thisVL = (Link2)enumVL.nextElement();
			int thisDirect = thisVL.getDirect();
			int thisLength = thisVL.getLength();
			for (int k=0; k < 2; k++)
			{
				for (int n=0; n < thisLength; n++)
				{
					if ((float)Math.random() <= sProb)
					{
						selectColor++;
						if (selectColor > 8)
							selectColor -= 8;
						Vehicle car = new Vehicle(0, thisDirect, selectColor);
						myCar.addElement(car);
						thisVL.subLink[k].setSite(car, n);
						carNo ++;
					}
				}
			}
		}
		// Sized only after every placement has incremented carNo, so there is one row per created
		// car.
		forDraw = new int[carNo][5];
	}

	public int computeForDraw()
	{
		// Clears all rows first, so rows past the returned count hold zeros.
		for (int n=0; n < carNo; n++)//所有汽车
		{
			for (int i=0; i < 5; i++)
				forDraw[n][i] = 0;
		}
		// selectL is the next free row; node cells fill first, then horizontal links, then both
		// lanes of each vertical link, and its final value is the number of cars filled in.
		int selectL = 0;
		for (int m = 0; m < YBlock; m++)//每行
		{
			for (int n = 0; n < 2*XBlock; n++)//每列
			{

				//节点上的车辆
				Vehicle car;
				if ((car=subNodes[m][n].getStatus()) != null)
				{
					int x = subNodes[m][n].getPosition().x;
					int y = subNodes[m][n].getPosition().y;
					forDraw[selectL][4] = car.getColor();
					if (car.getDirection() == NORTH || car.getDirection() == SOUTH)
					{		//南北走向
						forDraw[selectL][0] = x - carWid/2; forDraw[selectL][1] = y - carLen/2;
						forDraw[selectL][2] = carWid; forDraw[selectL][3] = carLen;
					}
					else
					{
						forDraw[selectL][0] = x - carLen/2; forDraw[selectL][1] = y - carWid/2;
						forDraw[selectL][2] = carLen; forDraw[selectL][3] = carWid;
					}
					selectL ++;					
				}
		}	}
		Enumeration eh = hLink.elements();//每条水平车道
		while(eh.hasMoreElements())
		{
			selectL = computeLink((Link1)(eh.nextElement()), selectL);
		}
		Enumeration ev = vLink.elements();
		while(ev.hasMoreElements())
		{
			Link2 thisLink = (Link2)ev.nextElement();
			for (int i = 0; i < 2; i++)
				selectL = computeLink(thisLink.subLink[i], selectL);//两条垂直车道
		}
		return selectL;
	}
//计算链路上车辆的显示属性
	protected int computeLink(Link1 thisLink, int selectL)
	{
		// Drawing starts at the link's from-node and moves one siteLength per site, from the
		// highest site index down to 0, so site getLength()-1 lands one step from the node.
		int x = thisLink.getFromNode().getPosition().x;
		int y = thisLink.getFromNode().getPosition().y;
		int direct = thisLink.getDirect();
		Vehicle car;
		switch (direct)
		{
		case NORTH: 		//从起点向上
			x -= carWid/2; y -= carLen/2;
			for (int k=thisLink.getLength()-1 ; k >= 0; k--)
			{
				y -= siteLength;
				if ((car=thisLink.getSite(k)) != null)
				{
					forDraw[selectL][4] = car.getColor();
					forDraw[selectL][0] = x; forDraw[selectL][1] = y;
					forDraw[selectL][2] = carWid; forDraw[selectL][3] = carLen;
					selectL ++;
				}
			}
			break;
		case EAST: 
			// The eastward wrap link starts at cell 19, x = 240+9*260+20 = 2600, so 2600 is
			// subtracted and its sites are drawn from the left edge onward.
			if(x>=2590) x-=2600;		//环路末段从左边界开始
			x -= carLen/2; y -= carWid/2;
			for(int k = thisLink.getLength()-1; k>=0; k--)
			{
				x += siteLength;
				if((car = thisLink.getSite(k))!=null)
				{
					forDraw[selectL][4] = car.getColor();
					forDraw[selectL][0] = x; forDraw[selectL][1] = y;
					forDraw[selectL][2] = carLen; forDraw[selectL][3] = carWid;
					selectL++;
				}
			}
			break;
		case SOUTH:
			// The southward wrap link starts at row 9, y = 160+9*160 = 1600, which becomes 0, so
			// its sites continue from the top.
			if(y>=1590) y-=1600;		//环路末段从上边界开始
			x -= carWid/2; y -= carLen/2;
		for (int k=thisLink.getLength()-1; k >= 0; k--)
		{
			y += siteLength;
			if ((car = thisLink.getSite(k)) != null)
			{
				forDraw[selectL][4] = car.getColor();
				forDraw[selectL][0] = x; forDraw[selectL][1] = y;
				forDraw[selectL][2] = carWid; forDraw[selectL][3] = carLen;
				selectL ++;
			}
		}
		break;
		case WEST:
			x-=carLen/2;y-=carWid/2;
			for(int k = thisLink.getLength()-1; k>=0; k--)
			{
				x -= siteLength;
				if ((car = thisLink.getSite(k)) != null)
				{
					forDraw[selectL][4] = car.getColor();
					forDraw[selectL][0] = x;  forDraw[selectL][1] = y;
					forDraw[selectL][2] = carLen; forDraw[selectL][3] = carWid;
					selectL++;
				}
			}
			break;
		}
		return selectL;
	}
//取车辆个数
	public int getCarNo(){ return carNo; }
	
//取车道转换数
	public int getChangeLane(){ return changeLaneNo; }

//ForDraw信息
	public int getDraw(int CarNo, int datum)
	{
		return forDraw[CarNo][datum];
	}
//平均每条路段的通过车数
	public float getFlow(){		//rate of pass by car
		// With XBlock = YBlock = 10 there are 5*20 = 100 horizontal and 5*20 = 100 vertical links,
		// so 50 passes give 0.25.
		int allLinkNo = hLink.size() + vLink.size();
		return (float)passby/allLinkNo;
	}
//统计系统Sumv一次
	public int getSumV()
	{
		// Reading also zeroes each car's velocity, so a second call with no update in between
		// returns 0.
		sumV = 0;
		Enumeration enumMyCar = myCar.elements();
		while (enumMyCar.hasMoreElements())
		{
			Vehicle thisCar = (Vehicle)enumMyCar.nextElement();
			sumV += thisCar.getVelocity();
			thisCar.setVelocity(0);		//清零
		}
		return sumV;
	}
	
    public void updateTraffic()
    {
		// Crossings run first, so their lane changes happen before any link moves cars;
		// changeLaneNo is cleared only afterwards and sums only the Link2 counts.
		for (int m = 0; m < YBlock; m++)		//路口更新，处理车道转换
			for (int n = 0; n < XBlock; n++)
				myNode[m][n].update();
		changeLaneNo = 0;						//周期统计，故先清零
		passby = 0;
		Enumeration ev = vLink.elements();		//南北走向路段
		while (ev.hasMoreElements())
		{
			Link2 thisLink = (Link2)ev.nextElement();
			thisLink.update();				
			passby += thisLink.getPassby();
			changeLaneNo += thisLink.getChangeLane();
		}
		
		// Horizontal links add to passby but report no lane changes.
		Enumeration eh = hLink.elements();	//东西走向路段
		while (eh.hasMoreElements())
		{
			 Link1 thisLink = (Link1)eh.nextElement();
			 thisLink.update();
			 passby += thisLink.getPassby();
		}
	}
}
