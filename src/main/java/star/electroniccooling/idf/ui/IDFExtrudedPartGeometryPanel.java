/*
 * Geometry subpanel shared by the IDF extruded part, chip and PCB edit panels. It shows a height
 * field bound to the definition's height quantity and a combo box for the origin reference, laid
 * out beside image panels. validateInputFields checks the height and sets the owning edit panel's
 * apply button. During creation it can also enable the scene's widget accept. updateGeometry then
 * writes a changed height back to the given definition, either as a simulation parameter name or
 * as a value with units.
 */
package star.electroniccooling.idf.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.idf.IDFExtrudedPartDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.vis.Scene;

public class IDFExtrudedPartGeometryPanel
  extends QuickPartGeometryPanel
{
  @StarField("IDF Default Reference")
  public final static String IDF_DEFAULT = Localizer.getField("IDF_DEFAULT");

  @StarField("Bottom Center of Range Box")
  public final static String BOTTOM_CENTER_RANGE_BOX = Localizer.getField("BOTTOM_CENTER_RANGE_BOX");

  @StarField("Center of Range Box")
  public final static String CENTER_OF_RANGE_BOX = Localizer.getField("CENTER_OF_RANGE_BOX");

  @StarField("Origin Reference")
  public final static String ORIGIN_REFERENCE = Localizer.getField("ORIGIN_REFERENCE");

  @StarField("Height")
  private static final String HEIGHT = Localizer.getField("HEIGHT");

  private final IDFExtrudedPartDefinition _def;
  private final QuickPartInstance _part;
  private final CadModel _cadModel;
  private final QuickPartEditPanel _quickPartEditPanel;
  
  private final CadModelScalarQuantity _height;
  private final QuickLengthCadScalarQuantityField _heightField; 
  
   public IDFExtrudedPartGeometryPanel(final QuickPartEditPanel panel,
                                      final boolean hasImagePanels)
  {
    super(panel, hasImagePanels);    
    // The owning panel's part must be a QuickPartInstance whose definition is an
    // IDFExtrudedPartDefinition, or these casts throw.
    _part = (QuickPartInstance) panel.getQuickPartWithDefinition();
    _def = (IDFExtrudedPartDefinition) _part.getPartDef();
    // The CAD model comes from the simulation's electronics-cooling manager; the height field
    // needs it together with the quantity it edits.
    _cadModel = ECoolManager.getManager(panel.getSimulation()).getCadModel();
    _quickPartEditPanel = panel;
    
    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
      
    // The height quantity is captured once at construction, so the field edits the definition's
    // quantity as it was when the panel was built.
    _height = _def.getHeight();
    _heightField = new QuickLengthCadScalarQuantityField(_height, _cadModel);
    _heightField.setDesignParameterVisible(false);
    // Value changes and focus events are reported through the inherited _changedObserver and
    // _focusListener, which lets the base panel react as the height is edited.
    _heightField.getValueChangedObservable().addObserver(_changedObserver);
    _heightField.addFocusListener(_focusListener);
    components.add(addDimension(new JLabel(HEIGHT), _heightField));
      
    _originReferenceComboBox = new OriginReferenceComboBox(_def);
    // The order of items fixes their indices: 0 is the IDF default, 1 the bottom center of the
    // range box, 2 the center of the range box. These indices are compared with
    // getOriginReferenceKey, so they must match its keys.
    _originReferenceComboBox.addItem(IDF_DEFAULT);
    _originReferenceComboBox.addItem(BOTTOM_CENTER_RANGE_BOX);
    _originReferenceComboBox.addItem(CENTER_OF_RANGE_BOX);
    // With three items getItemCount is 3, so a stored key of 3 marks a custom origin reference.
    // The flag is set before setSelectedIndex is called with that key.
    if (_def.getOriginReferenceKey() == _originReferenceComboBox.getItemCount())
      _originReferenceComboBox.setHasCustomOriginReference(true);
    _originReferenceComboBox.setSelectedIndex(_def.getOriginReferenceKey());
    // Listeners are added only after the initial selection, so selecting the stored key is already
    // done before any listener attached here is in place.
    _originReferenceComboBox.addListeners();
    components.add(Arrays.asList(new JComponent[] { new JLabel(ORIGIN_REFERENCE), _originReferenceComboBox }));
      
    final JPanel verticalPanel =
      NeoGui.createGroupLayoutPanel(components, 6, 6);

    CreateImagePanels(this, verticalPanel, "star/electroniccooling/ui/icons/BlockThumbnail.png", 
                      "star/electroniccooling/ui/icons/Block.png", _def.getPresentationName());
  }
  /**
   * Uses the definition passed in rather than _def, and writes only when the field reports a
   * change. Always returns true, even when nothing was written.
   */
  public boolean updateGeometry(final IDFExtrudedPartDefinition extrudedPartDef)
  {
    if (_heightField.valueChanged(false)) {
      if (_heightField.isSimulationParameter())
        extrudedPartDef.setHeight(_heightField.getSimulationParameter().getInternalName());
      else
        extrudedPartDef.setHeight(_heightField.getCurrentValue(), _heightField.getUnits());
    }
        
    return true;
  }
  /**
   * Input is healthy only if the height parses and is above zero; for example, 0 or -1.5 shows
   * ALLOWABLE_ABOVE_ZERO. The button state starts from the argument and becomes true only when a
   * valid height has changed.
   */
  public void validateInputFields(boolean ApplyUpdateOkButtonState)
  {
    boolean healthyCondition = true;
    boolean ButtonState = ApplyUpdateOkButtonState;
      
    if (!_heightField.parseField()) {
      _heightField.showError(NOT_VALID_VALUE_EXPRESSION);
      healthyCondition=false;
    }
    else {
      if (_heightField.getDoubleValue() <= 0) {
        _heightField.showError(ALLOWABLE_ABOVE_ZERO);
        healthyCondition = false;
      }
      else {
        _heightField.showError(null);
        if (!ButtonState) {
          if (_heightField.valueChanged(true))
            ButtonState = true;
        }
      }
    }
            
    // The edit panel receives both flags, so it can tell a pending change apart from an invalid
    // one.
    _quickPartEditPanel.enableApplyButton(ButtonState, healthyCondition);
      
    // While creating, with valid input and no pending change, the scene's widget accept is
    // enabled; this is skipped when there is no scene.
    if (healthyCondition == true && _quickPartEditPanel.isCreating() == true && ButtonState == false) {
      final Scene _scene = _quickPartEditPanel.getScene();
      if (_scene != null){
        _scene.setWidgetPanelAcceptEnabled(true);
      } 
    }
  }   
}
