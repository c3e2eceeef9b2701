/*
 * Checks the cellular-automaton rules one piece at a time: each test builds a node, link or light
 * directly, places cars with setStatus or setSite, calls update a set number of times and asserts
 * where each car ends up. Several checks rely on a car waiting one update in a node before it may
 * move on, and on links deciding moves from the state at the start of an update.
 */
import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.Test;

/**
 * The cellular-automaton rules of the crossings, roads and lights.
 */
public class TrafficRulesTest implements TrafficConstants {

    /**
     * A Node1 given 0f, which in these tests turns a car only when it is forced to by waiting.
     */
    private static Node1 node(int x, int y) {
        return new Node1(new Point(x, y), 0f);
    }

    @Test
    public void node1TurnsOnlyTowardAConnectedRoad() {
        // Given 1f with only EAST connected, a northbound car is turned east in one update.
        Node1 eager = new Node1(new Point(240, 160), 1f);
        eager.setConnect(EAST, true);
        Vehicle turned = new Vehicle(0, NORTH, 1);
        eager.setStatus(turned);
        eager.update();
        assertEquals(EAST, turned.getDirection());

        // With no road connected, even 1f leaves the direction unchanged.
        Node1 alone = new Node1(new Point(240, 160), 1f);
        Vehicle kept = new Vehicle(0, NORTH, 1);
        alone.setStatus(kept);
        alone.update();
        assertEquals(NORTH, kept.getDirection());

        Node1 blocked = node(240, 160);
        blocked.setConnect(WEST, true);
        Vehicle forced = new Vehicle(0, SOUTH, 1);
        blocked.setStatus(forced);
        // A blocked car keeps its direction for MaxWaitTime − 1 updates, and the next update turns
        // it to the only connected road.
        for (int step = 1; step < MaxWaitTime; step++) {
            blocked.update();
            assertEquals(SOUTH, forced.getDirection());
        }
        blocked.update();
        assertEquals(WEST, forced.getDirection());
    }

    @Test
    public void node2MovesAWaitingCarToTheLaneOfItsDirection() {
        Node2 east = new Node2(new Point(240, 160), 0f, EAST);
        Vehicle car = new Vehicle(0, EAST, 1);
        east.subNode[0].setStatus(car);
        // A car changes lane on its second update, not its first.
        east.update();
        assertSame(car, east.subNode[0].getStatus());
        east.update();
        assertSame(car, east.subNode[1].getStatus());
        assertNull(east.subNode[0].getStatus());

        Node2 west = new Node2(new Point(240, 320), 0f, WEST);
        Vehicle westward = new Vehicle(0, WEST, 2);
        Vehicle northward = new Vehicle(0, NORTH, 3);
        west.subNode[1].setStatus(westward);
        west.update();
        west.update();
        assertSame(westward, west.subNode[0].getStatus());
        // A northbound car in lane 1 is not moved to lane 0 the way a westbound one was.
        west.subNode[1].setStatus(northward);
        west.update();
        west.update();
        assertSame(northward, west.subNode[1].getStatus());
    }

    @Test
    public void link1MovesOneCellIntoEmptyCellsAndOnlyIntoAFreeNode() {
        Node1 to = node(320, 160);
        Link1 link = new Link1(node(240, 160), to, EAST, 4);
        Vehicle front = new Vehicle(0, EAST, 1), second = new Vehicle(0, EAST, 2);
        Vehicle third = new Vehicle(0, EAST, 3);
        // Site 0 is the cell next to the destination node, so the front car leaves from there.
        link.setSite(front, 0);
        link.setSite(second, 2);
        link.setSite(third, 3);
        link.update();
        assertSame(front, to.getStatus());
        assertEquals(1, link.getPassby());
        assertSame(second, link.getSite(1));
        assertNull(link.getSite(2));
        // The third car stays at 3 although the second car left cell 2 in this update.
        assertSame(third, link.getSite(3));

        link.update();
        link.update();
        assertSame(second, link.getSite(0));
        // Clearing the node is not enough: the car enters only after the node has been updated
        // once.
        to.setStatus(null);
        link.update();
        assertSame(second, link.getSite(0));
        to.update();
        link.update();
        assertSame(second, to.getStatus());
    }

    @Test
    public void link1TakesFromItsNodeOnlyACarHeadingItsWayThatWaited() {
        Node1 from = node(240, 160);
        Link1 link = new Link1(from, node(320, 160), EAST, 3);
        Vehicle car = new Vehicle(0, EAST, 1);
        from.setStatus(car);
        // One node update is not enough; the car is taken on the second, into site 2, the last
        // cell of a 3-cell link.
        from.update();
        link.update();
        assertSame(car, from.getStatus());
        from.update();
        link.update();
        assertSame(car, link.getSite(2));
        assertNull(from.getStatus());

        from.update();
        Vehicle other = new Vehicle(0, NORTH, 2);
        from.setStatus(other);
        // A northbound car stays in the node even after waiting, since the link runs east.
        from.update();
        from.update();
        link.update();
        assertSame(other, from.getStatus());
    }

    @Test
    public void redLightHoldsTheFrontCars() {
        Node1 to = node(320, 160);
        // true holds the front car at site 0; switching to false lets it into the node.
        Link_Light1 street = new Link_Light1(node(240, 160), to, EAST, 3, true);
        Vehicle car = new Vehicle(0, EAST, 1);
        street.setSite(car, 0);
        street.update();
        assertSame(car, street.getSite(0));
        street.setTrafficLight(false);
        street.update();
        assertSame(car, to.getStatus());

        Node2 bottom = new Node2(new Point(240, 320), 0f, EAST);
        Link_Light2 avenue = new Link_Light2(new Node2(new Point(240, 160), 0f, EAST), bottom,
                SOUTH, 3, true);
        // Both lanes' front cars are held and then released together, so passby goes from 0 to 2.
        avenue.subLink[0].setSite(new Vehicle(0, SOUTH, 1), 0);
        avenue.subLink[1].setSite(new Vehicle(0, SOUTH, 2), 0);
        avenue.update();
        assertEquals(0, avenue.getPassby());
        avenue.setTrafficLight(false);
        avenue.update();
        assertEquals(2, avenue.getPassby());
        assertNotNull(bottom.subNode[0].getStatus());
        assertNotNull(bottom.subNode[1].getStatus());
    }

    @Test
    public void link2ChangesABlockedCarToTheFreeLaneAndCountsIt() {
        Link2 avenue = new Link2(new Node2(new Point(240, 160), 0f, EAST),
                new Node2(new Point(240, 320), 0f, EAST), SOUTH, 5);
        Vehicle ahead = new Vehicle(0, SOUTH, 1), behind = new Vehicle(0, SOUTH, 2);
        avenue.subLink[0].setSite(ahead, 1);
        avenue.subLink[0].setSite(behind, 2);
        // behind cannot move into cell 1, which ahead holds at the start of the step, so it moves
        // sideways into lane 1 at the same cell 2, and getChangeLane counts that one move.
        avenue.update();
        assertSame(ahead, avenue.subLink[0].getSite(0));
        assertSame(behind, avenue.subLink[1].getSite(2));
        assertNull(avenue.subLink[0].getSite(2));
        assertEquals(1, avenue.getChangeLane());
    }

    @Test
    public void lightPositionsWrapOnceAroundTheGrid() {
        // The expected positions differ from the inputs by 2600 in x and 1600 in y: -20 becomes
        // 2580, 1610 becomes 10 and 2610 becomes 10.
        TrafficLight light = new TrafficLight(true, new Point(-20, 1610), new Point(2610, 50));
        assertEquals(new Point(2580, 10), light.getRedPosi());
        assertEquals(new Point(10, 50), light.getGreenPosi());
    }
}
