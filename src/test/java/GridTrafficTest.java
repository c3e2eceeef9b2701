/*
 * Drives the GridTraffic window through its own Swing controls: tests move sliders, press buttons
 * found by their text and read result text fields, each located inside a panel by its TitledBorder
 * title. A new window is shown before each test and disposed after it, so no state carries between
 * tests. all flattens the component tree, find and click search it, and output reads a field
 * through find.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The window's jobs, driven through its own controls; needs a display (xvfb-run on CI).
 */
public class GridTrafficTest {
    private GridTraffic window;

    @Before
    public void open() throws Exception {
        window = new GridTraffic("Simulations of City Traffic");
        window.setVisible(true);
    }

    @After
    public void close() {
        window.dispose();
    }

    @Test
    public void startShowsTheCarsOfTheBuiltTraffic() {
        // With no title, find returns the first TrafficGraphic anywhere, and its car count is what
        // the displayed fields are checked against.
        int n = find(window, null, TrafficGraphic.class).getCarNo();
        assertTrue(n > 1000 && n < 1700);
        assertEquals(Integer.toString(n), output("Car No"));
        // Density must equal cars divided by 2700 to within 1e-5, e.g. 1350 cars shows 0.5.
        assertEquals(n / 2700f, Float.parseFloat(output("Density")), 1e-5f);
    }

    @Test
    public void beginRebuildsTheTrafficFromTheSliders() throws Exception {
        find(window, "Density", JSlider.class).setValue(40);
        find(window, "Turning", JSlider.class).setValue(50);
        // Begin rebuilds from the slider values just set, so the car count must now fall between
        // 350 and 750.
        click("Begin");
        int n = find(window, null, TrafficGraphic.class).getCarNo();
        assertTrue(n > 350 && n < 750);
        assertEquals(Integer.toString(n), output("Car No"));
        assertTrue(output("Density").length() <= 8);
        assertEquals(n / 2700f, Float.parseFloat(output("Density")), 1e-5f);
        // A Turning slider of 50 is expected to show as 0.25, and a fresh build starts at zero
        // velocity and zero time.
        assertEquals("0.25", output("Turn Rate"));
        assertEquals("0.0", output("Average V"));
        assertEquals("0", output("Time(sec)"));

        // With density 0 there are no cars, and the average velocity is expected as NaN rather
        // than 0.
        find(window, "Density", JSlider.class).setValue(0);
        click("Begin");
        assertEquals("0", output("Car No"));
        assertEquals("NaN", output("Average V"));
    }

    @Test
    public void runStepsWithoutLosingCarsAndStopHaltsTime() throws Exception {
        String cars = output("Car No");
        click("Run");
        // About 1.8 s of running must show at least 2 in Time(sec), with the car count unchanged.
        Thread.sleep(1800);
        click("Stop");
        long time = Long.parseLong(output("Time(sec)"));
        assertTrue(time >= 2);
        assertEquals(cars, output("Car No"));
        float v = Float.parseFloat(output("Average V"));
        float flow = Float.parseFloat(output("Flow Rate"));
        assertTrue(v > 0 && v <= 1);
        assertTrue(flow > 0 && flow <= 1);
        Thread.sleep(1200);
        assertEquals(Long.toString(time), output("Time(sec)"));
    }

    private void click(String text) throws Exception {
        for (Component c : all(window.getContentPane())) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                // invokeAndWait returns only after doClick has run on the event thread, so fields
                // can be read right after.
                SwingUtilities.invokeAndWait(((AbstractButton) c)::doClick);
                return;
            }
        }
        fail("no button " + text);
    }

    private String output(String title) {
        return find(window, title, JTextField.class).getText();
    }

    /** The first component of the type, inside a panel of that title when a title is given. */
    private static <T> T find(Container root, String title, Class<T> type) {
        for (Component c : all(root)) {
            Object border = c instanceof JComponent ? ((JComponent) c).getBorder() : null;
            // A null title matches the root, the first entry, so its whole tree is searched.
            if (title == null || border instanceof TitledBorder
                    && title.equals(((TitledBorder) border).getTitle())) {
                for (Component inner : all((Container) c)) {
                    if (type.isInstance(inner)) {
                        return type.cast(inner);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + title);
    }

    private static List<Component> all(Container root) {
        List<Component> list = new ArrayList<Component>();
        // The parent comes before its children, depth-first, so searches see components in
        // pre-order.
        list.add(root);
        for (Component c : root.getComponents()) {
            list.addAll(all((Container) c));
        }
        return list;
    }
}
