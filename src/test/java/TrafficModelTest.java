/*
 * Steps a Traffic model built from 0.3 and 0.5 twenty times, checking each step keeps every car
 * and that some moved.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The model without lights, stepped as a caller would step it.
 */
public class TrafficModelTest {

    @Test
    public void stepsKeepEveryCarAndMoveThem() {
        Traffic traffic = new Traffic(0.3f, 0.5f);
        int n = traffic.getCarNo();
        int moved = 0;
        for (int step = 0; step < 20; step++) {
            traffic.updateTraffic();
            assertEquals(n, traffic.computeForDraw());
            moved += traffic.getSumV();
        }
        assertTrue(n > 500 && moved > 0);
        // Read again with no step between, getSumV is expected to return 0.
        assertEquals(0, traffic.getSumV());
    }
}
