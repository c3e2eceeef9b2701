/*
 * Builds the simulator window: a control strip with Begin/Run/Stop radio buttons and density and
 * turning sliders, a row of output text fields, and a scrollable street panel holding a
 * TrafficGraphic. Every button, slider and output field is passed to the TrafficGraphic
 * constructor, so that object is what reacts to them and writes the running figures. This class
 * itself only tracks the slider readings in its density and pturn fields. After layout it fills in
 * the car count and the density derived from it. main creates the frame, gives it a fixed size,
 * shows it and ends the JVM when the window closes.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GridTraffic extends JFrame implements TrafficConstants {
   private TrafficGraphic myTrafficGraphic;
   private JRadioButton runButton, stopButton, beginButton;
   private JTextField tfCarNo ;
   private JTextField tfDensity ;
   private JTextField tfSpeed ;
   private JTextField tfTurn ;
   private JTextField tfFlow ;
   private JSlider  densitySlider;
   private JSlider  pturnSlider;
   private JTextField tfChgLane;
   /**
    * density and pturn hold slider positions scaled to 0..1; nothing here writes them back to
    * tfDensity or tfTurn after construction, and density is overwritten once at the end of the
    * constructor by the car-based figure.
    */
   private float density;
   private float pturn;

   public GridTraffic(String name) throws IOException {
      super(name);
      Container container = getContentPane();
	
      container.setLayout(new BorderLayout()) ;
	
      // The three radio buttons share these icons: the first when unselected, the second when
      // selected, the third while pressed or under the mouse. The file names are relative, so they
      // resolve against the working directory.
      ImageIcon beginDefaultIcon= new ImageIcon("duke2.gif");
      ImageIcon beginSelectedIcon =new ImageIcon("dukeWave.gif");
	ImageIcon beginPressedIcon= new ImageIcon("dukeWaveRed.gif");	

      JPanel controlPanel = new JPanel(); 
      controlPanel.setBackground(new Color(255,228,212));
      controlPanel.setAlignmentX(0.0f);
      controlPanel.setBorder(new CompoundBorder(new TitledBorder("Input Controls")
               ,new EmptyBorder(5,5,5,5))) ;

      // Grouping makes Begin, Run and Stop mutually exclusive, so selecting one deselects the
      // others; at start none is selected.
      ButtonGroup bg = new ButtonGroup();
      beginButton = new JRadioButton("Begin",beginDefaultIcon);
      beginButton.setSelectedIcon(beginSelectedIcon);
      beginButton.setPressedIcon(beginPressedIcon);
      beginButton.setRolloverIcon(beginPressedIcon);
      beginButton.setToolTipText("Reset the System");

      bg.add(beginButton); 
      controlPanel.add(beginButton); 

      runButton = new JRadioButton("Run",beginDefaultIcon);
      runButton.setSelectedIcon(beginSelectedIcon);
      runButton.setPressedIcon(beginPressedIcon);
      runButton.setRolloverIcon(beginPressedIcon);
      runButton.setToolTipText("Click to Run");
       
      bg.add(runButton); 
      controlPanel.add(runButton); 

      stopButton = new JRadioButton("Stop",beginDefaultIcon);
      stopButton.setSelectedIcon(beginSelectedIcon);
      stopButton.setPressedIcon(beginPressedIcon);
      stopButton.setRolloverIcon(beginPressedIcon);
      stopButton.setToolTipText("Stop the Animation");

      bg.add(stopButton);
      controlPanel.add(stopButton); 

      JPanel densityPanel = new JPanel(); 
      densityPanel.setBackground(new Color(255,228,212));
      densityPanel.setLayout(new BoxLayout(densityPanel,BoxLayout.Y_AXIS));
      densityPanel.setBorder(new TitledBorder("Density"));

      // Range 0..200 starting at 100; dividing by 200.f maps it to 0.0..1.0 in steps of 0.005,
      // starting at 0.5, and the float literal keeps the division from being integer (100/200
      // would give 0).
      densitySlider=  new JSlider(JSlider.HORIZONTAL,0,200,100);
      densitySlider.setMajorTickSpacing(20);
      densitySlider.setPaintTicks(true);
      densitySlider.setToolTipText("Pick Density") ;
  
      densitySlider.setPreferredSize(new Dimension(80,30));  
      densitySlider.addChangeListener(
           new ChangeListener() {
                 public void stateChanged(ChangeEvent e) {
                    density = densitySlider.getValue()/200.f;
                 }
           }
      );
      // The listener fires only on later changes, so the field is set once here; this 0.5 is what
      // tfDensity first shows.
      density = densitySlider.getValue()/200.f;
      densityPanel.add(densitySlider) ; 

      JPanel pturnPanel = new JPanel(); 
      pturnPanel.setBackground(new Color(255,228,212));
      pturnPanel.setLayout(new BoxLayout(pturnPanel,BoxLayout.Y_AXIS));
      pturnPanel.setBorder(new TitledBorder("Turning"));

      pturnSlider=  new JSlider(JSlider.HORIZONTAL,0,200,100);
      pturnSlider.setMajorTickSpacing(20);
      pturnSlider.setPaintTicks(true);
      pturnSlider.setToolTipText("Pick Turning Possibility 0--1");

      pturnSlider.setPreferredSize(new Dimension(80,30));  
      pturnSlider.addChangeListener(
           new ChangeListener() {
                 public void stateChanged(ChangeEvent e) {
                    pturn = pturnSlider.getValue()/200.f;
                 }
           }
      );
      // Same start-up read as for density, giving the 0.5 first shown in tfTurn.
      pturn = pturnSlider.getValue()/200.f;
      pturnPanel.add(pturnSlider) ; 

      // Adding components that are already in controlPanel moves them to the end, so the final
      // order is Begin, Run, Stop, then the density and turning panels.
      controlPanel.add(beginButton) ; 
      controlPanel.add(runButton) ; 
      controlPanel.add(stopButton) ; 
      controlPanel.add(densityPanel) ; 
      controlPanel.add(pturnPanel) ; 

      JPanel outputPanel = new JPanel() ; 
      outputPanel.setBackground(Color.pink) ;

      outputPanel.setBorder(new CompoundBorder(new TitledBorder("Output")
               ,new EmptyBorder(5,5,5,5))) ; 

      tfCarNo = new JTextField("",6) ; 
      JPanel carNoPanel = new JPanel() ; 
      carNoPanel.setLayout(new BoxLayout(carNoPanel, BoxLayout.Y_AXIS)) ; 
      carNoPanel.setBorder(new TitledBorder("Car No")) ;
      carNoPanel.setBackground(Color.pink);
      carNoPanel.add(tfCarNo) ; 

      tfDensity = new JTextField(Float.toString(density),6) ; 
      JPanel densOutPanel = new JPanel() ; 
      densOutPanel.setLayout(new BoxLayout(densOutPanel, BoxLayout.Y_AXIS)); 
      densOutPanel.setBorder(new TitledBorder("Density")) ;
      densOutPanel.setBackground(Color.pink);
      densOutPanel.add(tfDensity) ; 

      tfTurn = new JTextField(Float.toString(pturn),6);
      JPanel pturnOutPanel = new JPanel() ;
      pturnOutPanel.setLayout(new BoxLayout(pturnOutPanel, BoxLayout.Y_AXIS)); 
      pturnOutPanel.setBorder(new TitledBorder("Turn Rate")) ;
      pturnOutPanel.setBackground(Color.pink);
      pturnOutPanel.add(tfTurn) ; 
           	
      // tfVelocity and tfTime are locals; after the constructor they can be reached only through
      // the TrafficGraphic they are passed to.
      JTextField tfVelocity = new JTextField("0.0", 6) ; 
      JPanel velPanel = new JPanel() ; 
      velPanel.setLayout(new BoxLayout(velPanel, BoxLayout.Y_AXIS)) ; 
      velPanel.setBorder(new TitledBorder("Average V"))  ;
      velPanel.setBackground(Color.pink);
      velPanel.add(tfVelocity) ; 

      tfFlow = new JTextField("0.0",6) ; 
      JPanel flowPanel = new JPanel() ; 
      flowPanel.setLayout(new BoxLayout(flowPanel, BoxLayout.Y_AXIS)) ;
      flowPanel.setBorder(new TitledBorder("Flow Rate")) ;
      flowPanel.setBackground(Color.pink);
      flowPanel.add(tfFlow) ; 

       tfChgLane = new JTextField("0",6) ; 
       JPanel chgLanePanel = new JPanel() ; 
       chgLanePanel.setLayout(new BoxLayout(chgLanePanel, BoxLayout.Y_AXIS)) ; 
       chgLanePanel.setBorder(new TitledBorder("Chng Lane"));
       chgLanePanel.setBackground(Color.pink);
       chgLanePanel.add(tfChgLane);

       JPanel timePanel  = new JPanel() ;
       JTextField tfTime =new JTextField("0",6);
       timePanel.setLayout(new BoxLayout(timePanel, BoxLayout.Y_AXIS))  ;
       timePanel.setBorder(new TitledBorder("Time(sec)")) ;
       timePanel.setBackground(Color.pink) ;
       timePanel.add(tfTime) ;  
    

      outputPanel.add(carNoPanel) ;
      outputPanel.add(densOutPanel) ;
      outputPanel.add(pturnOutPanel);
      outputPanel.add(velPanel) ; 
      outputPanel.add(flowPanel) ;
      outputPanel.add(chgLanePanel);
      outputPanel.add(timePanel);

      JPanel topPanel = new JPanel();
      // A 2x1 GridLayout gives the control and output rows equal height.
      topPanel.setLayout(new GridLayout(2,1));
      topPanel.add(controlPanel);
      topPanel.add(outputPanel);

      myTrafficGraphic = new TrafficGraphic(beginButton,runButton,stopButton,
                 tfCarNo,tfDensity,tfTurn,tfVelocity,tfFlow,tfChgLane,tfTime,
                 densitySlider,pturnSlider) ;
         
      myTrafficGraphic.setMaximumSize(new Dimension(2620,1620)) ;
	
      Street street = new Street();
      street.setMaximumSize(new Dimension(2620,1620));
      // A 1x1 GridLayout stretches the graphic to fill the street panel inside its bevel border.
      street.setLayout(new GridLayout(1,1));
      street.add(myTrafficGraphic);
      street.setBorder(BorderFactory.createCompoundBorder(
                       BorderFactory.createRaisedBevelBorder(),
	        	  BorderFactory.createLoweredBevelBorder()));
      JScrollPane scrollPane = new JScrollPane() ;
      scrollPane.setViewportView(street);
      scrollPane.setMaximumSize(new Dimension(2620,1620)) ;

      container.add(topPanel,BorderLayout.NORTH) ;
      container.add(scrollPane,BorderLayout.CENTER);
      pack();
	 
      int carNo=myTrafficGraphic.getCarNo(); 
      tfCarNo.setText(Integer.toString(carNo)) ;  
      // The float cast forces floating-point division; as integers, carNo/siteNo would be 0
      // whenever carNo is below siteNo. Only the field and its display change here, the slider
      // keeps its position.
      density =(float) carNo/siteNo ; 
      String s=Float.toString(density);
      // Long text is cut to 8 characters: a density of 1/3 prints as "0.33333334" (10 characters)
      // and is shown as "0.333333", while "0.5" is shown whole.
      if (s.length() >= 8) 
         tfDensity.setText(s.substring(0,8)); 
      else 
         tfDensity.setText(s); 
   } 

   public static void main(String[] args) throws IOException 
   {
     GridTraffic gt= new GridTraffic("Simulations of City Traffic");
     gt.addWindowListener(
          new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                   System.exit(0);
                }
          }
      );
      // setSize overrides the size pack computed with a fixed 700 by 600 frame before show makes
      // it visible.
      gt.setSize(700, 600);
      gt.show();
    }
}
