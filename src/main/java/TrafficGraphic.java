/*
 * Drives and draws a traffic simulation inside a Swing panel. The constructor listens to the
 * begin, run and stop buttons, turns both slider values into probabilities and builds a
 * Traffic_Lights model, keeping its light lists. Begin rebuilds the model and resets the
 * statistics fields, and run and stop start and stop a Swing Timer. Each timer tick advances the
 * model, refreshes the fields and flips every light on a fixed cycle. paintComponent draws the
 * lights, then fetches each car's drawing row through getParams and fills one rectangle per car.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.Timer;

public class TrafficGraphic extends JPanel implements ActionListener, TrafficConstants
{
    private Traffic_Lights myTraffic;
    /**
     * One row per car of values read through the model's getDraw: columns 0 to 3 give the
     * rectangle's x, y, width and height, and column 4 gives the car type that picks its colour.
     */
    private int[][] params;
    private Color[] colors;

    private int n;//小车数量
    private int velocitySum;
    private int lightTick;
    private long time;

    private Vector vLights;
    private Vector hLights;

    private float density, pturn;
    private JRadioButton beginButton, runButton, stopButton;
    private JSlider densitySlider, pturnSlider;
    private JTextField tfCarNo, tfDensity, tfTurn, tfSpeed, tfFlow, tfChgLane, tfTime;
    private Timer timer;

    public TrafficGraphic(JRadioButton beginBtn, JRadioButton runBtn, JRadioButton stopBtn,
                          JTextField tfCarNo, JTextField tfDens, JTextField tfTurn,
                          JTextField tfSpeed, JTextField tfFlow, JTextField tfChgLane,
                          JTextField tfTime, JSlider densSlider, JSlider turnSlider) throws IOException
    {
        setOpaque(false);
        runButton = runBtn;
        runButton.addActionListener(this);
        beginButton = beginBtn;
        beginButton.addActionListener(this);
        stopButton = stopBtn;
        stopButton.addActionListener(this);
        densitySlider = densSlider;
        pturnSlider = turnSlider;
        this.tfCarNo = tfCarNo;
        this.tfDensity = tfDens;
        this.tfTurn = tfTurn;
        this.tfSpeed = tfSpeed;
        this.tfFlow = tfFlow;
        this.tfChgLane = tfChgLane;
        this.tfTime = tfTime;

        // Slider values are divided by 200, so a slider at 100 gives probability 0.5 and a slider
        // at 200 gives 1.0.
        density = densitySlider.getValue() / 200f;
        pturn = pturnSlider.getValue() / 200f;

        myTraffic = new Traffic_Lights(density, pturn);
        vLights = myTraffic.getVLights();
        hLights = myTraffic.getHLights();
        // computeForDraw returns the number of cars to draw; params and colors are sized from it,
        // so both must be rebuilt whenever the model is replaced.
        n = myTraffic.computeForDraw();
        params = new int[n][5];
        colors = new Color[n];
        velocitySum = 0;
        // Fires every ONE_SECOND (500 ms) and starts stopped; only the run button starts it.
        timer = new Timer(ONE_SECOND, this);
        time = 0;
        lightTick=0;
    }
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == beginButton) {
            //按了begin则建立新的traffic
            density = densitySlider.getValue() / 200f;
            pturn = pturnSlider.getValue() / 200f;

            myTraffic = new Traffic_Lights(density, pturn);
            vLights = myTraffic.getVLights();
            hLights = myTraffic.getHLights();
            n = myTraffic.computeForDraw();
            velocitySum = 0;
            time = 0;
            lightTick=0;
            tfCarNo.setText(Integer.toString(n));

            // The density shown is the cars actually placed per site (n / siteNo), not the slider
            // probability, so random placement makes it differ slightly from the requested value.
            String sDensity = Float.toString((float) n / siteNo);
            // Every statistic is cut to its first eight characters, so "0.33333334" shows as
            // "0.333333"; shorter strings are shown whole.
            if (sDensity.length() >= 8) {
                tfDensity.setText(sDensity.substring(0, 8));
            } else {
                tfDensity.setText(sDensity);
            }

            String sPturn = Float.toString(pturn);
            if (sPturn.length() >= 8) {
                tfTurn.setText(sPturn.substring(0, 8));
            } else {
                tfTurn.setText(sPturn);
            }

            // velocitySum was just reset to 0, so speed and flow both show 0.0 until the first
            // tick.
            String sSpeed = Float.toString((float) velocitySum / n);
            if (sSpeed.length() >= 8) {
                tfSpeed.setText(sSpeed.substring(0, 8));
            } else {
                tfSpeed.setText(sSpeed);
            }

            String sFlow = Float.toString((float) velocitySum / siteNo);
            if (sFlow.length() >= 8) {
                tfFlow.setText(sFlow.substring(0, 8));
            } else {
                tfFlow.setText(sFlow);
            }

            tfChgLane.setText(Integer.toString(0));
            tfTime.setText(Long.toString(time));

            params = new int[n][6];
            colors = new Color[n];
            repaint();
        } else {
            // One simulation step per tick: advance the model, recount cars, repaint, then read
            // the speed sum, flow and lane-change count from the updated model.
            if (e.getSource() == timer) {
                myTraffic.updateTraffic();
                int carCount = myTraffic.computeForDraw();
                tfCarNo.setText(Integer.toString(carCount));
                repaint();
                velocitySum = myTraffic.getSumV();
                String sSpeed = Float.toString((float) velocitySum / n);
                if (sSpeed.length() >= 8) {
                    tfSpeed.setText(sSpeed.substring(0, 8));
                } else {
                    tfSpeed.setText(sSpeed);
                }

                String sFlow = Float.toString(myTraffic.getFlow());
                if (sFlow.length() >= 8) {
                    tfFlow.setText(sFlow.substring(0, 8));
                } else {
                    tfFlow.setText(sFlow);
                }

                tfChgLane.setText(Integer.toString(myTraffic.getChangeLane()));
                // time counts ticks since begin and is incremented before display, so the first
                // tick shows 1.
                tfTime.setText(Long.toString(++time));

                // Lights flip when lightTick reaches lightT1 and again at lightT1 + lightT2, where
                // the counter restarts, so one phase lasts lightT1 ticks and the other lightT2;
                // with 3 and 5, flips fall on ticks 3, 8, 11, 16.
                if (++lightTick == lightT1) {
                    changeAllLights();
                } else if (lightTick == lightT1 + lightT2) {
                    changeAllLights();
                    lightTick = 0;
                }
            } else {
                // Run and stop only start or stop the timer and keep the model and counters as
                // they are, so run resumes where stop left off.
                if (e.getSource() == runButton) {
                    timer.start();
                } else {
                    if (e.getSource() == stopButton) {
                        timer.stop();
                    }
                }
            }
        }
    }

    //改变Lights
    private void changeAllLights()
    {
        Enumeration me = hLights.elements();
        while (me.hasMoreElements()) {
            ((TrafficLight) me.nextElement()).changeLight();
        }

        Enumeration me1 = vLights.elements();
        while (me1.hasMoreElements()) {
            ((TrafficLight) me1.nextElement()).changeLight();
        }
    }

    public int getCarNo()
    {
        return n;
    }

    /**
     * Copies five values per car from the model into params, then maps column 4 (types 1 to 8) to
     * a colour, drawing any other value blue.
     */
    public void getParams()
    {
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < 5; j++) {
                params[i][j] = myTraffic.getDraw(i, j);
            }
        }
        for (int i = 0; i < n; i++) {
            switch (params[i][4]) {
                case 1:
                    colors[i] = Color.blue;
                    break;
                case 2:
                    colors[i] = Color.red;
                    break;
                case 3:
                    colors[i] = Color.yellow;
                    break;
                case 4:
                    colors[i] = Color.black;
                    break;
                case 5:
                    colors[i] = Color.cyan;
                    break;
                case 6:
                    colors[i] = Color.orange;
                    break;
                case 7:
                    colors[i] = new Color(0x00, 0x9b, 0x8c);
                    break;
                case 8:
                    colors[i] = Color.pink;
                    break;
                default:
                    colors[i] = Color.blue;
            }
        }
    }
    //自动调用该方法
    public Dimension getPreferredSize()
    {
        return new Dimension(680, 500);
    }
    //自动调用该方法
    public void paintComponent(Graphics g)
    {
        //竖直红绿灯
        paintLights(g, vLights.elements());
        //水平红绿灯
        paintLights(g, hLights.elements());

        // Lights are painted before cars so a car overlapping a lamp stays visible; getParams runs
        // on every paint so the rectangles follow the model's latest state.
        getParams();
        // Each rectangle is shifted 4 pixels up and left from the model's x and y, and fill3DRect
        // draws it raised.
        for (int i = 0; i < n; i++) {
            //设置颜色
            g.setColor(colors[i]);
            //设置形状：3D矩形
            g.fill3DRect(params[i][0] - 4, params[i][1] - 4, params[i][2], params[i][3], true);
        }

    }

    /**
     * Draws each light in the enumeration as two lamps of diameter 2 * radis on orange square
     * bases, centred on the light's red and green positions.
     */
    private void paintLights(Graphics g, Enumeration em)
    {
        Point p1, p2;
        while (em.hasMoreElements()) {
            TrafficLight light = (TrafficLight) em.nextElement();
            //RedPosi：红灯位置    GreenPosi：绿灯位置
            p1 = light.getRedPosi();
            p2 = light.getGreenPosi();
            //设置颜色
            g.setColor(Color.orange);
            //红灯和绿灯的底座
            g.fillRect(p1.x - radis, p1.y - radis, 2 * radis, 2 * radis);
            g.fillRect(p2.x - radis, p2.y - radis, 2 * radis, 2 * radis);

            //设置颜色 判断红灯是否开着
            if (light.getRedOn()) {
                //设置颜色：红灯的颜色
                g.setColor(red1);
                // With red on, the red lamp uses red1 and the green lamp green2; otherwise they
                // use red2 and green1, so each state has its own colour pair.
                g.fillOval(p1.x - radis, p1.y - radis, 2 * radis, 2 * radis);
                //设置颜色：绿灯的颜色
                g.setColor(green2);
                g.fillOval(p2.x - radis, p2.y - radis, 2 * radis, 2 * radis);
            } else {
                g.setColor(red2);
                g.fillOval(p1.x - radis, p1.y - radis, 2 * radis, 2 * radis);
                g.setColor(green1);
                g.fillOval(p2.x - radis, p2.y - radis, 2 * radis, 2 * radis);
            }
        }
    }
}
