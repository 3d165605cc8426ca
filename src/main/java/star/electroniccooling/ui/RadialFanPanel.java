package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.RadialFanDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

/**
 * Editor panel for a radial fan quick part, with a lazily built geometry panel and physics panel.
 */
public class RadialFanPanel extends BaseRadialFanPanel
{
  // Localization-related Strings
  @StarField("Radial Fan")
  private final static String RADIAL_FAN_LABEL = Localizer.getField("RADIAL_FAN_LABEL");
  @StarField("Fan Radius")
  private final static String RADIAL_FAN_RADIUS = Localizer.getField("RADIAL_FAN_RADIUS");
  @StarField("Width")
  private final static String RADIAL_FAN_WIDTH = Localizer.getField("RADIAL_FAN_WIDTH");
  @StarField("Inlet Radius")
  private final static String RADIAL_FAN_INLET_RADIUS = Localizer.getField("RADIAL_FAN_INLET_RADIUS");
  @StarField("Inlet Type")
  private final static String INLET_TYPE = Localizer.getField("INLET_TYPE");
  @StarField("Front")
  private final static String FRONT_INLET = Localizer.getField("FRONT_INLET");
  @StarField("Back")
  private final static String BACK_INLET = Localizer.getField("BACK_INLET");
  @StarField("Dual")
  private final static String DUAL_INLET = Localizer.getField("DUAL_INLET");
  @StarField("Local Origin")
  private final static String LOCAL_ORIG = Localizer.getField("LOCAL_ORIG");
  /**
   * The three origin labels below are added in order, so their combo indexes 0, 1 and 2 must match
   * the origin reference keys stored on the definition.
   */
  @StarField("A")
  private final static String AXIAL_FAN_FRONT = Localizer.getField("AXIAL_FAN_FRONT");
  @StarField("B")
  private final static String AXIAL_FAN_CENTER = Localizer.getField("AXIAL_FAN_CENTER");
  @StarField("C")
  private final static String AXIAL_FAN_BACK = Localizer.getField("AXIAL_FAN_BACK");

  // Internal states
  private final RadialFanDefinition _radialFanDef;

  // Geometry Panel
  private RadialFanGeometryPanel _geometryPanel = null;

  /**
   * Base constructor
   * 
   * @param radialFan Radial Fan object being edited (may be the creating object)
   * @param isCreating flag indicating if the panel should build in create mode.
   */
  public RadialFanPanel(QuickPartWithDefinition radialFan, boolean isCreating)
  {
    // The part definition is cast to RadialFanDefinition, so this panel only accepts parts whose
    // definition is of that type; anything else fails here with a ClassCastException.
    super(radialFan, isCreating);

    // Keep the radial fan definition of the part
    _radialFanDef = (RadialFanDefinition) radialFan.getPartDef();
  }
  

  /**
   * Gets the radial fan geometry panel, creating it on first use.
   * 
   * @return the geometry panel.
   */
  @Override
  public QuickPartGeometryPanel getGeometryPanel()
  {
    // Build Geometry Panel
    if (_geometryPanel == null)
    {
      // The panel is built only once, so its field values persist across calls until the outer
      // panel is discarded.
      _geometryPanel = new RadialFanGeometryPanel(this);
    }

    return _geometryPanel;
  }

  /**
   * Gets the name of the panel.
   * 
   * @return name of the radial fan panel.
   */
  public String getPanelName()
  {
    return RADIAL_FAN_LABEL;
  }
  

  private NewRadialFanPhysicsPanel _physicsPanel = null;

  /** 
   * Gets the physics panel, creating it on first use.
   * 
   * @return the physics panel
   */
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel() 
  {
    if (_physicsPanel == null)
    {
      // Built on first request and reused on later calls.
      _physicsPanel = new NewRadialFanPhysicsPanel(this);
    }
    return _physicsPanel;
  }

  /**
   * Class handles building the physics panel
   */
  private class NewRadialFanPhysicsPanel extends QuickPartPhysicsPanel
  {
    public NewRadialFanPhysicsPanel(RadialFanPanel panel) 
    {
      super(panel, true);
      setupPhysicsPanel(getQuickPartPhysics());
    }



  } // end class NewRadialFanPhysicsPanel

  /**
   * Handles building Geometry panel.
   */
  private class RadialFanGeometryPanel extends QuickPartGeometryPanel 
  {
    private final QuickLengthCadScalarQuantityField _widthField;

    /**
     * These initializers run before the constructor body and read the outer definition, which is
     * already set because the outer constructor assigns it before any panel is requested.
     */
    private final CadModelScalarQuantity _width = _radialFanDef.getWidth();

    private final QuickLengthCadScalarQuantityField _inletRadiusField;

    private final CadModelScalarQuantity _inletRadius = _radialFanDef.getInletRadius();

    private final QuickLengthCadScalarQuantityField _fanRadiusField;

    private final CadModelScalarQuantity _fanRadius = _radialFanDef.getFanRadius();

    private final NeoComboBox _inletTypeField;

    private final CadModel cadModel;

    public RadialFanGeometryPanel(RadialFanPanel panel)
    {
      super(panel, false);

      // Every length field edits against the manager's shared CAD model for this simulation.
      cadModel = ECoolManager.getManager(RadialFanPanel.this.getSimulation()).getCadModel();

      final List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

      // fan radius field
      _fanRadiusField = new QuickLengthCadScalarQuantityField(_fanRadius, cadModel);
      _fanRadiusField.setDesignParameterVisible(false);
      // Each edit or focus change runs validation again, which is how the Apply state follows
      // typing.
      _fanRadiusField.getValueChangedObservable().addObserver(_changedObserver);
      _fanRadiusField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(RADIAL_FAN_RADIUS), _fanRadiusField));

      // add the inlet radius field
      _inletRadiusField = new QuickLengthCadScalarQuantityField(_inletRadius, cadModel);
      _inletRadiusField.setDesignParameterVisible(false);
      _inletRadiusField.getValueChangedObservable().addObserver(_changedObserver);
      _inletRadiusField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(RADIAL_FAN_INLET_RADIUS), _inletRadiusField));

      _widthField = new QuickLengthCadScalarQuantityField(_width, cadModel);
      _widthField.setDesignParameterVisible(false);
      _widthField.getValueChangedObservable().addObserver(_changedObserver);
      _widthField.addFocusListener(_focusListener);
      components.add(addDimension(new JLabel(RADIAL_FAN_WIDTH), _widthField));

      // add the Inlet Type field
      _inletTypeField = new NeoComboBox();
      _inletTypeField.addItem(FRONT_INLET);
      _inletTypeField.addItem(BACK_INLET);
      _inletTypeField.addItem(DUAL_INLET);
      // The combo order Front, Back, Dual must match the inlet condition integers, because the
      // stored condition is used directly as the selected index and written back the same way.
      _inletTypeField.setSelectedIndex(_radialFanDef.getInletCondition());
      components.add(Arrays.asList(new JComponent[] { new JLabel(INLET_TYPE), _inletTypeField }));

      // add the local origin drop down box
      _originReferenceComboBox = new OriginReferenceComboBox(_radialFanDef);
      _originReferenceComboBox.addItem(AXIAL_FAN_FRONT);
      _originReferenceComboBox.addItem(AXIAL_FAN_CENTER);
      _originReferenceComboBox.addItem(AXIAL_FAN_BACK);

      // check if the custom local origin has been selected.
      if (_radialFanDef.getOriginReferenceKey() == _originReferenceComboBox.getItemCount())
      {
        _originReferenceComboBox.setHasCustomOriginReference(true);
      }
      _originReferenceComboBox.setSelectedIndex(_radialFanDef.getOriginReferenceKey());
      // Listeners are attached only after the initial selection, so restoring the stored value
      // does not fire a change.
      _originReferenceComboBox.addListeners();

      components.add(Arrays.asList(new JComponent[] { new JLabel(LOCAL_ORIG), _originReferenceComboBox }));

      // add the listeners
      _inletTypeField.addActionListener(new ActionListener() 
      {
        @Override
        public void actionPerformed(ActionEvent event) 
        {
          validateInputFields(true);
        }
      });
      
      // The two 6s are the gaps in the group layout, and each list in components becomes one label
      // and field row.
      final JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
      add(_verticalPanel);

    } // end constructor RadialFanGeometryPanel


    /**
     * Validates the geometry fields, shows errors on invalid ones and updates the state of the
     * Apply button.
     * 
     * @param ApplyUpdateOkButtonState flag to see if the Apply and Ok buttons are enabled.
     */
    public void validateInputFields(boolean ApplyUpdateOkButtonState)
    {
      // Every field is checked even after one fails, so that all errors are shown together;
      // healthyCondition records whether any check failed.
      boolean healthyCondition = true;
      boolean ButtonState = ApplyUpdateOkButtonState;

      /* Check Fan Radius */
      if (!_fanRadiusField.parseField())
      {
        _fanRadiusField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      }
      else if (_fanRadiusField.getDoubleValue() <= 0.0)
      {
        _fanRadiusField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      }
      else if (_inletRadiusField.parseField()
        && (_fanRadiusField.getDoubleValue() <= _inletRadiusField.getDoubleValue()))
      {
        // The fan radius must be strictly greater than the inlet radius, for example 0.05 against
        // 0.05 is rejected. This comparison runs only when the inlet field parses.
        _fanRadiusField.showError(true, "(" + RADIAL_FAN_INLET_RADIUS + ")", _inletRadiusField.getDoubleValue());
        healthyCondition = false;
      }
      else
      {
        _fanRadiusField.showError(null);
        // With ButtonState still false, a valid field that differs from its stored value turns the
        // Apply button on.
        if (!ButtonState && _fanRadiusField.valueChanged(true))
        {
          ButtonState = true;
        }
      }

      /* Check Inlet Radius */
      if (!_inletRadiusField.parseField())
      {
        _inletRadiusField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      }
      else if (_fanRadiusField.parseField()
        && (_fanRadiusField.getDoubleValue() <= _inletRadiusField.getDoubleValue()))
      {
        // This is the same radius ordering check seen from the inlet side, so both fields get
        // marked when the order is wrong.
        _inletRadiusField.showError(false, "(" + RADIAL_FAN_RADIUS +")", _fanRadiusField.getDoubleValue());
        healthyCondition = false;
      }
      else if (_inletRadiusField.getDoubleValue() < 0.0)
      {
        _inletRadiusField.showError(ALLOWABLE_POSITIVE_NUMBER);
        healthyCondition = false;
      }
      else
      {
        _inletRadiusField.showError(null);
        if (!ButtonState && _inletRadiusField.valueChanged(true))
        {
          ButtonState = true;
        }
      }

      /* Check Width */
      if (!_widthField.parseField())
      {
        _widthField.showError(NOT_VALID_VALUE_EXPRESSION);
        healthyCondition = false;
      }
      else if (_widthField.getDoubleValue() <= 0.0)
      {
        _widthField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      }
      else
      {
        _widthField.showError(null);
        if (!ButtonState && _widthField.valueChanged(true))
        {
          ButtonState = true;
        }
      }

      RadialFanPanel.this.enableApplyButton(ButtonState, healthyCondition);

      // In create mode, a healthy form with no changes still has to allow the scene widget to be
      // accepted, because the defaults are valid values to create with.
      if (healthyCondition && RadialFanPanel.this.isCreating() && !ButtonState)
      {
        // If a scene is associated with this fan panel and this panel is in create mode, we 
        // need to enable the accept button regardless.
        Scene _scene = RadialFanPanel.this.getScene();
        if (_scene != null)
        {
          _scene.setWidgetPanelAcceptEnabled(true);
        }
      }

    } // end validateInputFields

    public NeoComboBox getInletField() 
    {
      return _inletTypeField;
    }


    /**
     * Observer class to handle listening when a quantity has been modified
     */
    private class ECoolScalarQuantityFieldChangedObserver extends NeoObserver
    {
      public void update(NeoSubject subject, Object arg)
      {
        validateInputFields(true);
      }
    } // end class ECoolScalarQuantityFieldChangedObserver

  } // end class RadialFanGeometryPanel


  /**
   * Attempts to update the geometry of the radial fan with what changed.
   * 
   * @return True if geometry was changed. False if there were no changes.
   */
  public boolean updateGeometry()
  {
    // If the geometry panel was never opened, there is nothing to apply and false is returned.
    if (_geometryPanel != null)
    {
      int inletCondition = _radialFanDef.getInletCondition();
      NeoComboBox _inletField = _geometryPanel.getInletField();

      // Update the parameters for the radial fan
      if (_geometryPanel._widthField.valueChanged(false) || _geometryPanel._inletRadiusField.valueChanged(false)
        || _geometryPanel._fanRadiusField.valueChanged(false)
        || _inletField.getSelectedIndex() != inletCondition)
      {
        if (_geometryPanel._widthField.valueChanged(false))
        {
          if (_geometryPanel._widthField.isSimulationParameter())
          {
            _radialFanDef.setWidth(_geometryPanel._widthField.getSimulationParameter().getInternalName());
          }
          else
          {
            _radialFanDef.setWidth(_geometryPanel._widthField.getCurrentValue(), _geometryPanel._widthField.getUnits());
          }
        }

        if (_geometryPanel._fanRadiusField.valueChanged(false))
        {
          if (_geometryPanel._fanRadiusField.isSimulationParameter())
          {
            _radialFanDef.setFanRadius(_geometryPanel._fanRadiusField.getSimulationParameter().getInternalName());
          }
          else
          {
            _radialFanDef.setFanRadius(_geometryPanel._fanRadiusField.getCurrentValue(), 
              _geometryPanel._fanRadiusField.getUnits());
          }
        }

        if (_geometryPanel._inletRadiusField.valueChanged(false))
        {
          if (_geometryPanel._inletRadiusField.isSimulationParameter())
          {
            _radialFanDef.setInletRadius(_geometryPanel._inletRadiusField.getSimulationParameter().getInternalName());
          }
          else
          {
            _radialFanDef.setInletRadius(_geometryPanel._inletRadiusField.getCurrentValue(),
              _geometryPanel._inletRadiusField.getUnits());
          }
        }

        if (_inletField.getSelectedIndex() != inletCondition)
        {
          _radialFanDef.setInletCondition(_inletField.getSelectedIndex()); 
        }
        // True is returned when any of the four inputs changed, including the inlet type alone.
        return true;
      }
    }
    
    return false;
  }


  /**
   * Returns the Radial Fan Definition
   * 
   * @return the Radial Fan Definition.
   */
  @Override
  public QuickPartDefinition getRadialFanDef()
  {
    return _radialFanDef;
  }
}
