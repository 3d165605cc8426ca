/*
 * Provides the create/edit dialog for a compact heatsink quick part, with a lazily built geometry
 * tab and physics tab. The geometry tab edits X and Y extents, height, base thickness and base
 * presence, and offers three bottom reference points as the local origin. Field edits run through
 * validateInputFields, which sets the apply, OK and accept controls. updateGeometry later copies
 * only the changed values into the CompactHeatsinkDefinition, and postUpdate notifies observers of
 * the quick geometry object. The geometry tab must exist before updateGeometry can report any
 * change.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.CompactHeatsinkDefinition;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

/**
 * Edit panel for compact heatsink quick parts
 */
public class CompactHeatsinkPanel extends QuickPartEditPanel
{
  @StarField("Compact Heatsink")
  private static final String HEATSINK_LABEL = Localizer.getField("HEATSINK_LABEL");
  @StarField("Base Thickness")
  private static final String HEATSINK_BASE_THICKNESS = Localizer.getField("HEATSINK_BASE_THICKNESS");
  @StarField("X")
  private static final String HEATSINK_LENGTH = Localizer.getField("HEATSINK_LENGTH");
  @StarField("Y")
  private static final String HEATSINK_WIDTH = Localizer.getField("HEATSINK_WIDTH");
  @StarField("Height")
  private static final String HEATSINK_HEIGHT = Localizer.getField("HEATSINK_HEIGHT");
  @StarField("Optional Base") 
  private static final String OPTIONAL_BASE = Localizer.getField("OPTIONAL_BASE");
  @StarField("Present")
  private static final String BASE_PRESENT = Localizer.getField("BASE_PRESENT");
  @StarField("Base Material")
  private static final String BASE_MATERIAL = Localizer.getField("BASE_MATERIAL");
  @StarField("Base Surface Emissivity")
  private static final String BASE_SURF_EMISSIVITY = Localizer.getField("BASE_SURF_EMISSIVITY");
  @StarField("Local Origin")
  private static final String LOCAL_ORIGIN = Localizer.getField("LOCAL_ORIGIN");
  @StarField("A")
  private static final String BOTTOM_CENTER = Localizer.getField("BOTTOM_CENTER");
  @StarField("B")
  private static final String BOTTOM_CORNER_1 = Localizer.getField("BOTTOM_CORNER_1");
  @StarField("C")
  private static final String BOTTOM_CORNER_2 = Localizer.getField("BOTTOM_CORNER_2");

  /**
   * The %1$s slot takes a dimension code, so H yields the icon path ending in
   * CompactHeatsink_H.png.
   */
  private static final String SKETCH_PATH_FORMAT = "star/electroniccooling/ui/icons/CompactHeatsink_%1$s.png";
  private static final String LABEL_FORMAT = "%1$s - (%2$s)"; //%1 is label, %2 is variable name
  /**
   * Each of these codes is used twice, in a field label through LABEL_FORMAT and in its sketch
   * icon path through SKETCH_PATH_FORMAT.
   */
  private static final String BT = "BT";
  private static final String H = "H";
  /**
   * Read and written by both inner panels and by updateGeometry; it is fixed at construction.
   */
  private final CompactHeatsinkDefinition _heatsinkDef;
  
  private CompactHeatsinkGeometryPanel _geometryPanel = null;
  private CompactHeatsinkPhysicsPanel _physicsPanel = null;


  /**
   * These quantities stay null until the geometry panel's constructor reads them from the
   * definition.
   */
  private CadModelScalarQuantity _length;
  private CadModelScalarQuantity _width;
  private CadModelScalarQuantity _height;
  private CadModelScalarQuantity _baseThickness;
  private JCheckBox _basePresentChk;
  
  public CompactHeatsinkPanel(QuickPartWithDefinition heatsink, boolean isCreating)
  {
    super(heatsink, isCreating);
    // The cast throws ClassCastException if the part's definition is not a
    // CompactHeatsinkDefinition.
    _heatsinkDef = (CompactHeatsinkDefinition) heatsink.getPartDef();
  }

  /**
   * Gets the geometry tabbed panel
   * @return panel representing geometry tab
   */
  @Override
  public QuickPartGeometryPanel getGeometryPanel()
  {
    // The tab is built once and cached, so its field values survive between calls; building it
    // also fills the outer dimension fields.
    if(_geometryPanel == null)
    {
      _geometryPanel = new CompactHeatsinkGeometryPanel(this);
    }
    return _geometryPanel;
  }

  /**
   * @return name of this panel
   */
  public String getPanelName()
  {
    return HEATSINK_LABEL;
  }

  /**
   * Gets the physics tabbed panel
   * @return panel representing physics tab
   */
   @Override
  public QuickPartPhysicsPanel getPhysicsPanel()
  {
    // Built once and cached; the base-present checkbox listener reaches it through _physicsPanel.
    if(_physicsPanel == null)
    {
      _physicsPanel = new CompactHeatsinkPhysicsPanel(this);
    }
    return _physicsPanel;  
  }

  /**
   * This class handles the physics edit panel as an inner class of the CompactHeatsinkPanel class
   */
  private class CompactHeatsinkPhysicsPanel extends QuickPartPhysicsPanel
  {
    public CompactHeatsinkPhysicsPanel(CompactHeatsinkPanel panel)
    {
      super(panel);
      
      // Physics controls are set up from the quick part's physics as soon as the tab is
      // constructed.
      setupPhysicsPanel(getQuickPartPhysics());           
    }
  }

  /**
   * This class handles the geometry edit panel as an inner class of the CompactHeatsinkPanel class
   */
  public class CompactHeatsinkGeometryPanel extends QuickPartGeometryPanel
  {
    private final JLabel _baseLabel;
    /**
     * Field initializers run after super(panel, true) and before the constructor body, so all four
     * dimension fields share this CAD model.
     */
    private final CadModel cadModel = ECoolManager.getManager(CompactHeatsinkPanel.this.getSimulation()).getCadModel();  
    private final QuickLengthCadScalarQuantityField _lengthField;
    private final QuickLengthCadScalarQuantityField _widthField;
    private final QuickLengthCadScalarQuantityField _heightField;
    private final QuickLengthCadScalarQuantityField _baseThicknessField;

    public CompactHeatsinkGeometryPanel(CompactHeatsinkPanel panel)
    {
      super(panel, true);      
      
      // Add the components in a vertical fashion
      List<List<? extends Component>> components = new ArrayList<>();

      // Length field to change length of solid
      _length = _heatsinkDef.getLength();
      // Each dimension field follows the same steps: hide the design-parameter control, report
      // value changes to _changedObserver, listen for focus, and then add a labelled row.
      _lengthField = new QuickLengthCadScalarQuantityField(_length, cadModel);
      _lengthField.setDesignParameterVisible(false);
      _lengthField.getValueChangedObservable().addObserver(_changedObserver);  
      _lengthField.addFocusListener(_focusListener);  
      // Length and width rows get no sketch image, unlike the height and base thickness rows.
      components.add(addDimension(new JLabel(HEATSINK_LENGTH), _lengthField));

      // width field to change width of solid
      _width = _heatsinkDef.getWidth();
      _widthField = new QuickLengthCadScalarQuantityField(_width, cadModel);
      _widthField.setDesignParameterVisible(false);
      _widthField.getValueChangedObservable().addObserver(_changedObserver);  
      _widthField.addFocusListener(_focusListener);  
      components.add(addDimension(new JLabel(HEATSINK_WIDTH), _widthField));

      String path, label;
      // Height field to change height of solid
      _height = _heatsinkDef.getHeight();
      _heightField = new QuickLengthCadScalarQuantityField(_height, cadModel);
      _heightField.setDesignParameterVisible(false);
      _heightField.getValueChangedObservable().addObserver(_changedObserver);  
      _heightField.addFocusListener(_focusListener);  
      // Using the default texts, this produces the label "Height - (H)" next to the
      // CompactHeatsink_H.png sketch.
      label = String.format(LABEL_FORMAT, HEATSINK_HEIGHT, H);
      path = String.format(SKETCH_PATH_FORMAT, H);
      components.add(addDimension(new JLabel(label), _heightField, path));

      // base presence field 
      _basePresentChk = new JCheckBox(new String(BASE_PRESENT), _heatsinkDef.isBasePresent());
      // The checkbox's starting state comes from the definition, so updateGeometry can detect a
      // toggle by comparing the two.
      components.add(Arrays.asList(new JComponent[]{ 
        new JLabel(OPTIONAL_BASE), _basePresentChk}));      

      // Base Thickness field to change thickness of bottom/base solid
      _baseThickness = _heatsinkDef.getBaseThickness();
      _baseThicknessField = new QuickLengthCadScalarQuantityField(_baseThickness, cadModel);
      _baseThicknessField.setDesignParameterVisible(false);
      _baseThicknessField.getValueChangedObservable().addObserver(_changedObserver);  
      _baseThicknessField.addFocusListener(_focusListener);  
      // The label is kept as a field so SetAsBasePresent can grey it out together with the
      // thickness field.
      _baseLabel = new JLabel(String.format(LABEL_FORMAT, HEATSINK_BASE_THICKNESS, BT));
      path = String.format(SKETCH_PATH_FORMAT, BT);
      components.add(addDimension(_baseLabel, _baseThicknessField, path));

      // enable or disable the base thickness depending on whether the base is present
      SetAsBasePresent(_heatsinkDef.isBasePresent());
     
      // origin reference contains points for easily locating the position of the compact heatsink
      _originReferenceComboBox = new OriginReferenceComboBox(_heatsinkDef);
      // Insertion order fixes the indices at 0 for A, 1 for B and 2 for C, which the stored origin
      // reference key selects below.
      _originReferenceComboBox.addItem(BOTTOM_CENTER);     
      _originReferenceComboBox.addItem(BOTTOM_CORNER_1);
      _originReferenceComboBox.addItem(BOTTOM_CORNER_2);

      // With three items, a stored key of 3 is one past the last built-in point; only that key
      // turns on the custom reference before setSelectedIndex uses it.
      if(_heatsinkDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount())
        _originReferenceComboBox.setHasCustomOriginReference(true); 

      // Set selection index to the stored origin reference key
      _originReferenceComboBox.setSelectedIndex(_heatsinkDef.getOriginReferenceKey());

      // add listeners
      _originReferenceComboBox.addListeners();
      components.add(Arrays.asList(new JComponent[]{ 
        new JLabel(LOCAL_ORIGIN), _originReferenceComboBox}));

      // Each inner list in components becomes one row of the grouped layout.
      JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      add(_verticalPanel);

      _basePresentChk.addActionListener(new ActionListener() 
      {
        @Override
        public void actionPerformed(ActionEvent event)
        {         
          // The order is to toggle the base controls, then revalidate with true so the apply
          // buttons can be enabled for the toggle, and then notify geometry observers through the
          // physics tab.
          SetAsBasePresent(_basePresentChk.isSelected());
          validateInputFields(true);  
          // update the CAD
          _physicsPanel.getGeometryChangedObservable().notifyObservers(CompactHeatsinkPanel.this);

        }
      });

    }

    
    /**
     * Checks the four dimension fields in turn, showing an error on each bad one. It then passes
     * two flags to enableApplyButton: whether any field is invalid, and whether the caller forced
     * the buttons or a valid field changed.
     */
    public void validateInputFields(boolean enableApplyUpdateOkButtons)
    {
      boolean healthyCondition = true;
      boolean buttonState = enableApplyUpdateOkButtons;

      // An unparsable expression is reported before the sign check, so a field shows only one
      // error at a time.
      if(!_lengthField.parseField())
      {
        _lengthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      }
      else if(_lengthField.getDoubleValue() <= 0.0)
      {
        _lengthField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      }
      else
      {
        _lengthField.showError(null);
        // Once any valid field has set buttonState, later fields skip valueChanged(true).
        if(!buttonState && _lengthField.valueChanged(true))
          buttonState = true;        
      }

      if(!_widthField.parseField())
      {
        _widthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      }
      else if(_widthField.getDoubleValue() <= 0.0)
      {
        _widthField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      }
      else
      {
        _widthField.showError(null);
        if(!buttonState && _widthField.valueChanged(true))
          buttonState = true;        
      }
      
      if(!_heightField.parseField())
      {
        _heightField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      }
      else if (_heightField.getDoubleValue() <= 0.0)
      {
        _heightField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      }
      else if(_heightField.getDoubleValue() <= _baseThicknessField.getDoubleValue())
      {
        // The message is given the base thickness label and value to compare against.
        _heightField.showError(true, "(" + HEATSINK_BASE_THICKNESS + ")", _baseThicknessField.getDoubleValue());
        healthyCondition = false;
      }
      else
      {
        _heightField.showError(null);
        if(!buttonState && _heightField.valueChanged(true))
          buttonState = true;
      }

      // Base thickness is checked even when the base checkbox is cleared, because that only
      // disables the field.
      if(!_baseThicknessField.parseField())
      {
        _baseThicknessField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      }
      else if(_baseThicknessField.getDoubleValue() <= 0.0)
      {
        _baseThicknessField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      }      
      else if(_heightField.parseField() && _heightField.getDoubleValue() <= _baseThicknessField.getDoubleValue())
      {
        
        // Height is parsed again here so the comparison only runs when the height expression is
        // valid.
        _baseThicknessField.showError(false, "(" + HEATSINK_HEIGHT + ")", _heightField.getDoubleValue());
        healthyCondition = false;
      }
      else
      {
        _baseThicknessField.showError(null);
        if(!buttonState && _baseThicknessField.valueChanged(true))
          buttonState = true;
      }

      //Enables OK button after creation
      CompactHeatsinkPanel.this.enableApplyButton(buttonState, healthyCondition);
      // While creating, valid but unchanged inputs still enable the scene's accept control, so a
      // new part can be accepted with its initial values.
      if(healthyCondition && CompactHeatsinkPanel.this.isCreating() && !buttonState)
      {
        //UpdateOkButton
        Scene _scene = CompactHeatsinkPanel.this.getScene();
        if (_scene != null) 
        {
          _scene.setWidgetPanelAcceptEnabled(true);
        }
      }
    }

    /**
     * Enables the thickness field and its label only when the base is present.
     */
    public void SetAsBasePresent(boolean isPresent)
    {
      if(isPresent)
      {
        _baseThicknessField.setEnabled(true);
        _baseLabel.setEnabled(true);
      }
      else
      {
        _baseThicknessField.setEnabled(false);
        _baseLabel.setEnabled(false);        
      }

      if(_physicsPanel != null)
      {
        // show the panel to edit base material thermal properties
      }
    }

    /**
     * Lets updateGeometry compare the checkbox state with the definition.
     */
    public JCheckBox getBasePresentField()
    {
      return _basePresentChk;
    }

    
  }

  /**
   * Updates CompactHeatsink Definition
   * @return true if the definition was updated
   */
  public boolean updateGeometry()
  {
    // With no geometry tab built, nothing could have been edited, so false is returned.
    if(_geometryPanel != null)
    {
      boolean basePresent = _heatsinkDef.isBasePresent(); 
      JCheckBox basePresentField = _geometryPanel.getBasePresentField();
      //Update geometry if user changes value in form
      if((_geometryPanel._lengthField.valueChanged(false)) ||
         (_geometryPanel._widthField.valueChanged(false)) ||
         (_geometryPanel._heightField.valueChanged(false)) ||
         (_geometryPanel._baseThicknessField.valueChanged(false)) ||
         (basePresentField.isSelected() != basePresent))
      {        
        // Each changed field is written either as a link to its simulation parameter, by internal
        // name, or as its current value with its units.
        if(_geometryPanel._lengthField.valueChanged(false)) 
        {
          if(_geometryPanel._lengthField.isSimulationParameter())
           _heatsinkDef.setLength(_geometryPanel._lengthField.getSimulationParameter().getInternalName());
          else
            _heatsinkDef.setLength(_geometryPanel._lengthField.getCurrentValue(), _geometryPanel._lengthField.getUnits());
        }

        if(_geometryPanel._widthField.valueChanged(false)) 
        {
          if(_geometryPanel._widthField.isSimulationParameter())
           _heatsinkDef.setWidth(_geometryPanel._widthField.getSimulationParameter().getInternalName());
          else
            _heatsinkDef.setWidth(_geometryPanel._widthField.getCurrentValue(), _geometryPanel._widthField.getUnits());
        }
        
        if(_geometryPanel._heightField.valueChanged(false)) 
        {
          if(_geometryPanel._heightField.isSimulationParameter())
           _heatsinkDef.setHeight(_geometryPanel._heightField.getSimulationParameter().getInternalName());
          else
            _heatsinkDef.setHeight(_geometryPanel._heightField.getCurrentValue(), _geometryPanel._heightField.getUnits());
        }
        
        if(_geometryPanel._baseThicknessField.valueChanged(false)) 
        {
          if(_geometryPanel._baseThicknessField.isSimulationParameter())
           _heatsinkDef.setBaseThickness(_geometryPanel._baseThicknessField.getSimulationParameter().getInternalName());          
          else
            _heatsinkDef.setBaseThickness(_geometryPanel._baseThicknessField.getCurrentValue(), _geometryPanel._baseThicknessField.getUnits());         
        }

        // Update base presence
        if(basePresentField.isSelected() != basePresent)
        {
          // Written only when the checkbox differs from the stored flag.
          _heatsinkDef.setAsBasePresent(basePresentField.isSelected());
        }

        // True means at least one dimension or the base flag changed; unchanged fields were left
        // untouched.
        return true;
      }
    }    
    return false;
  }

  /**
   * Notifies observers of the quick geometry object
   */
 public void postUpdate()
 {
    // Notifies observers with no argument.
    getQuickGeometryObject().getChangedObservable().notifyObservers();
 }
}
