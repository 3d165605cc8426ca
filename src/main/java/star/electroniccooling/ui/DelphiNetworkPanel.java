/*
 * Builds the Delphi network input panel for a chip. It has two inner-area percentages, seven
 * thermal resistances in C/W, and a junction power in W. The percentages start from the part's
 * BlockChipDefinition when one exists; otherwise they start at 50. When the parent reports network
 * specification 3, the eight resistance and power fields are loaded from the parent's stored
 * vector. getNetworkValues writes them back out in the same order. Every resistance and power
 * field reports focus and text changes to listeners created by the parent ChipPhysicsPanel, and
 * the parent also places the fields panel next to the topology images.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.electroniccooling.BlockChipDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartWithDefinition;

/**
 * Delphi Network panel
 */
@SuppressWarnings("serial")
public class DelphiNetworkPanel extends JPanel
{
@StarField("% Top inner area")
public static final String TOP_AREA_PERCENTAGE = Localizer.getField("TOP_AREA_PERCENTAGE");

@StarField("% Bottom inner area")
public static final String BOTTOM_AREA_PERCENTAGE = Localizer.getField("BOTTOM_AREA_PERCENTAGE");

@StarField("θjTi")
public static final String RESTISTANCE_JUCTION_TOP_INNER = Localizer.getField("RESTISTANCE_JUCTION_TOP_INNER");

@StarField("θjTo")
public static final String RESTISTANCE_JUCTION_TOP_OUTER = Localizer.getField("RESTISTANCE_JUCTION_TOP_OUTER");

@StarField("θjBi")
public static final String RESTISTANCE_JUCTION_BOTTOM_INNER = Localizer.getField("RESTISTANCE_JUCTION_BOTTOM_INNER");

@StarField("θjBo")
public static final String RESTISTANCE_JUCTION_BOTTOM_OUTER = Localizer.getField("RESTISTANCE_JUCTION_BOTTOM_OUTER");
  
@StarField("S1")
public static final String RESTISTANCE_SIDE_1 = Localizer.getField("RESTISTANCE_SIDE_1");

@StarField("S2")
public static final String RESTISTANCE_SIDE_2 = Localizer.getField("RESTISTANCE_SIDE_2");

@StarField("S3")
public static final String RESTISTANCE_SIDE_3 = Localizer.getField("RESTISTANCE_SIDE_3");

@StarField("Junction Power")
public static final String JUNCTION_POWER = Localizer.getField("JUNCTION_POWER");

@StarField("Delphi Network")
public static final String DELPHI_NETWORK = Localizer.getField("DELPHI_NETWORK");


  /**
   * The two percentage fields are created with 0 and 100 as their first two constructor arguments.
   */
  private NeoDoubleField _topArea;
  private NeoDoubleField _botArea;
  private DoubleWithUnitsField _rJTi;
  private DoubleWithUnitsField _rJTo;
  private DoubleWithUnitsField _rJBi;
  private DoubleWithUnitsField _rJBo;
  private DoubleWithUnitsField _s1;
  private DoubleWithUnitsField _s2;
  private DoubleWithUnitsField _s3;
  private DoubleWithUnitsField _jPower;

  public DelphiNetworkPanel(ChipPhysicsPanel parent,String label)  
  {
   // Defaults of 50 apply when the edited object is not a QuickPartWithDefinition, or when it has
   // no definition.
   double topInnerArea = 50,botInnerArea = 50;
   QuickGeometryObject obj;
   
    obj = parent.getPanel().getQuickGeometryObject();

    if (obj instanceof QuickPartWithDefinition)
    {
      QuickPartWithDefinition part = (QuickPartWithDefinition)obj;
      // The cast assumes a block chip definition; a definition of any other type throws
      // ClassCastException.
      BlockChipDefinition def = (BlockChipDefinition)part.getPartDef();      
      if (null != def)
      {
       topInnerArea = def.getTopInnerArea();
       botInnerArea = def.getBottomInnerArea();
      }
    }
    
    List<List<? extends Component>> components = new ArrayList<>();
    _topArea = new NeoDoubleField(0, 100,topInnerArea); 
    components.add(Arrays.asList(new JComponent[]{ new JLabel(TOP_AREA_PERCENTAGE), _topArea }));
    _botArea = new NeoDoubleField(0, 100, botInnerArea); 
    components.add(Arrays.asList(new JComponent[]{ new JLabel(BOTTOM_AREA_PERCENTAGE), _botArea }));
    
    // Every resistance field uses C/W units, starts at 0.1, and is created with 1.0E-10 and
    // Double.MAX_VALUE as its limits.
    Units kOverWUnits = parent.getSimulation().getUnitsManager().getUnits("C/W");

    _rJTi = new DoubleWithUnitsField(0.1, kOverWUnits, 1.0E-10D, Double.MAX_VALUE);
    components.add(Arrays.asList(new JComponent[]{ new JLabel(RESTISTANCE_JUCTION_TOP_INNER), _rJTi }));
    _rJTo = new DoubleWithUnitsField(0.1, kOverWUnits, 1.0E-10D, Double.MAX_VALUE);
    components.add(Arrays.asList(new JComponent[]{ new JLabel(RESTISTANCE_JUCTION_TOP_OUTER), _rJTo }));       
    
    _rJBi = new DoubleWithUnitsField(0.1, kOverWUnits, 1.0E-10D, Double.MAX_VALUE);
    components.add(Arrays.asList(new JComponent[]{ new JLabel(RESTISTANCE_JUCTION_BOTTOM_INNER), _rJBi }));
    _rJBo = new DoubleWithUnitsField(0.1, kOverWUnits, 1.0E-10D, Double.MAX_VALUE);
    components.add(Arrays.asList(new JComponent[]{ new JLabel(RESTISTANCE_JUCTION_BOTTOM_OUTER), _rJBo })); 
       
    _s1 = new DoubleWithUnitsField(0.1, kOverWUnits, 1.0E-10D, Double.MAX_VALUE);
    components.add(Arrays.asList(new JComponent[]{ new JLabel(RESTISTANCE_SIDE_1), _s1 }));
    _s2 = new DoubleWithUnitsField(0.1, kOverWUnits, 1.0E-10D, Double.MAX_VALUE);
    components.add(Arrays.asList(new JComponent[]{ new JLabel(RESTISTANCE_SIDE_2), _s2 }));
    _s3 = new DoubleWithUnitsField(0.1, kOverWUnits, 1.0E-10D, Double.MAX_VALUE);
    components.add(Arrays.asList(new JComponent[]{ new JLabel(RESTISTANCE_SIDE_3), _s3 }));
    
    Units wattUnits = parent.getSimulation().getUnitsManager().getUnits("W");
    // The junction power starts at 1 W and has a lower limit of 0, unlike the resistances.
    _jPower = new DoubleWithUnitsField(1.0, wattUnits, 0.0D, Double.MAX_VALUE);
    components.add(Arrays.asList(new JComponent[]{ new JLabel(JUNCTION_POWER), _jPower }));  
        
    JPanel networkFieldsPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);

    JPanel networkPanel = NeoGui.createHorizontalBoxPanel();
 
    int defNetSpec = parent.getDefinitionNetworkSpecification();
    
    // Specification 3 holds previously stored Delphi network values
    if(defNetSpec == 3)
    {

      // The slot order (0 to 3 junction resistances, 4 to 6 side resistances, 7 power) must match
      // getNetworkValues. The vector needs at least eight entries, and the values are read as SI
      // values.
      DoubleVector networkValues = parent.getDefinitionNetworkValues();
      
      _rJTi.setSIValue(networkValues.get(0));
      _rJTo.setSIValue(networkValues.get(1));
      _rJBi.setSIValue(networkValues.get(2));
      _rJBo.setSIValue(networkValues.get(3));
      
      _s1.setSIValue(networkValues.get(4));
      _s2.setSIValue(networkValues.get(5));
      _s3.setSIValue(networkValues.get(6));
      _jPower.setSIValue(networkValues.get(7));

    }
    
      //Add listeners to the resistance fields
      _rJTi.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
      // Each field gets its own focus listener and its own document listener bound to that field,
      // so text edits are reported for the right field.
      _rJTi.getDocument().addDocumentListener(parent.new DoubleWithUnitsFieldDocumentListener(_rJTi));
      _rJTo.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
      _rJTo.getDocument().addDocumentListener(parent.new DoubleWithUnitsFieldDocumentListener(_rJTo));
      _rJBi.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
      _rJBi.getDocument().addDocumentListener(parent.new DoubleWithUnitsFieldDocumentListener(_rJBi));
      _rJBo.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
      _rJBo.getDocument().addDocumentListener(parent.new DoubleWithUnitsFieldDocumentListener(_rJBo));
      _s1.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
      _s1.getDocument().addDocumentListener(parent.new DoubleWithUnitsFieldDocumentListener(_s1));
      _s2.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
      _s2.getDocument().addDocumentListener(parent.new DoubleWithUnitsFieldDocumentListener(_s2));
      _s3.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
      _s3.getDocument().addDocumentListener(parent.new DoubleWithUnitsFieldDocumentListener(_s3));
      _jPower.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
      _jPower.getDocument().addDocumentListener(parent.new DoubleWithUnitsFieldDocumentListener(_jPower));

      // The parent lays out this panel with the Topology3 images and the caption passed into the
      // constructor.
      parent.CreateImagePanels (this, networkFieldsPanel,"star/electroniccooling/ui/icons/Topology3ThumbNail.png",
                                "star/electroniccooling/ui/icons/Topology3.png",label);
        
  }

  /**
   * Returns the value currently shown in the field, not the value stored in the definition.
   */
  public double getTopInnerArea()
  {
    return _topArea.getDoubleValue();
  }

  public double getBotInnerArea()
  {
   return _botArea.getDoubleValue();
  }

  /**
   * The panel's string form is the localized network name rather than the default object
   * description.
   */
  @Override
  public String toString()
  {
    return DELPHI_NETWORK;
  }

  /**
   * Collects the SI values in the same eight-slot order that the constructor reads when
   * specification 3 is active. For example, index 7 is always the junction power.
   */
  public DoubleVector getNetworkValues()
  {
    DoubleVector networkValues = new DoubleVector();
    networkValues.add(_rJTi.getSIValue()); //0    
    networkValues.add(_rJTo.getSIValue()); //1    
    networkValues.add(_rJBi.getSIValue()); //2    
    networkValues.add(_rJBo.getSIValue()); //3    
    
    networkValues.add(_s1.getSIValue());    //4
    networkValues.add(_s2.getSIValue());    //5
    networkValues.add(_s3.getSIValue());    //6
    
    networkValues.add(_jPower.getSIValue());    //7
    
    return networkValues;        
  }
}
