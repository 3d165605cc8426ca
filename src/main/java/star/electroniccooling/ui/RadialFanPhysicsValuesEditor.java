/*
 * Edits radial fan physics values: a blower heat generation rate field, followed by the fan-curve
 * fields from the base editor. The single-edit panel is built at construction only when the
 * builder is not in multi-edit mode. updateEditorComponents rebuilds the component rows with the
 * blower field first. setToDifferentValues marks the field when the selected parts disagree;
 * isValid then reports invalid, and pushToServer leaves the rate untouched while still pushing the
 * fan curve.
 */
package star.electroniccooling.ui;

import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

import star.base.neo.ClientServerObject;
import star.electroniccooling.BaseRadialFanDefinition;
import star.electroniccooling.CustomRadialFanDefinition;
import star.electroniccooling.RadialFanPhysicsDefinition;
import star.electroniccooling.RadialFanPhysicsValues;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;

public class RadialFanPhysicsValuesEditor extends FanCurvePhysicsValuesEditor
{
  // Localization-related Strings
  @StarField("Blower Heat Generation Rate")
  private final static String BLOWER_HEAT_GEN_RATE = Localizer.getField("BLOWER_HEAT_GEN_RATE");

  @StarField("Not a valid value or expression")
  protected final static String NOT_VALID_VALUE_EXPRESSION = Localizer.getField("NOT_VALID_VALUE_EXPRESSION");

  private DifferentValuesHeatSourceField _blowerHeatGenRateField;
  
  public RadialFanPhysicsValuesEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso,
    QuickObjectCSOEditorBuilder builder)
  {
    super(editedQuickObjects, cso, builder);
    // Build UI Elements if edited objects collection only contains one part.
    if (!getBuilder().isMultiEdit())
    {
      buildSingleEditPanel();
    }
  }
 
  private RadialFanPhysicsValues getRadialFanPhysicsValues(){
    return (RadialFanPhysicsValues) getPhysicsValues();
  }

  public void updateEditorComponents()
  {
    // Cleared first so that repeated rebuilds do not stack duplicate rows.
    _uiComponents.clear();
    // create the blower heat generating rate field
    _blowerHeatGenRateField =
      new DifferentValuesHeatSourceField(getRadialFanPhysicsValues().getBlowerHeatGenerationRateSPQ(),
        getSimulation());
    _uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(BLOWER_HEAT_GEN_RATE), _blowerHeatGenRateField }));

    //add all of the internal fields required for the fan curve
    super.addFanCurveComponents();

    // Handle Listeners
    _blowerHeatGenRateField.getValueChangedObservable().addObserver(getPanelChangedObserver());

    panelValueChanged();
  }

  @Override
  public boolean isValid()
  {
    // A field holding mixed values fails validation without parsing or showing any error text.
    if (_blowerHeatGenRateField.hasDifferentValues())
      return false;
    
    if (_blowerHeatGenRateField.parseField())
    {
      _blowerHeatGenRateField.showError(null);
      return true;
    }

    _blowerHeatGenRateField.showError(NOT_VALID_VALUE_EXPRESSION);
    return false;
  }
  
  public void setToDifferentValues(Vector<ClientServerObject> allValues)
  {
    // The first RadialFanPhysicsValues sets the reference string and later ones are compared to it
    // by toString. For example, rates "10 W", "10 W", "12 W" flag a difference at the third.
    // Objects of other types are skipped.
    boolean checked = false;
    String blowerHeatGenRate = null;

    boolean blowerHeatGenRateIsDifferent = false;

    for (ClientServerObject cso : allValues)
    {
      if (cso instanceof RadialFanPhysicsValues)
      {
        RadialFanPhysicsValues pv = (RadialFanPhysicsValues) cso;

        if (!checked)
        {
        	blowerHeatGenRate = pv.getBlowerHeatGenerationRate().toString();

          checked = true;
        }
        else
        {
          if (!blowerHeatGenRate.equals(pv.getBlowerHeatGenerationRate().toString()))
            blowerHeatGenRateIsDifferent = true;
        }
      }
    }
    
    //mark the field when the values differ
    if (blowerHeatGenRateIsDifferent)
      _blowerHeatGenRateField.setDifferentValues(true);
    
    // Fan-curve fields are compared by the base editor whatever the blower rate result.
    super.setFanCurveToDifferentValues(allValues);

  }
  
  public void pushToServer(QOValueSetterBase setter)
  {
    // When parts disagree, the rate is not pushed, so each part keeps its own value.
    if (!_blowerHeatGenRateField.hasDifferentValues())
    {
      RadialFanPhysicsValues pv = (RadialFanPhysicsValues) getCSO();
      QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
      RadialFanPhysicsDefinition physDef = null;
      // Only BaseRadialFanDefinition and CustomRadialFanDefinition part definitions yield a
      // physics definition; any other type leaves it null and nothing is written.
      if (qpwd.getPartDef() instanceof BaseRadialFanDefinition){
        BaseRadialFanDefinition radialFanDef = (BaseRadialFanDefinition) qpwd.getPartDef();
        physDef = (RadialFanPhysicsDefinition) radialFanDef.getPhysicsDefinition(qpwd);
      }
      else if (qpwd.getPartDef() instanceof CustomRadialFanDefinition){
        CustomRadialFanDefinition radialFanDef = (CustomRadialFanDefinition) qpwd.getPartDef();
        physDef = (RadialFanPhysicsDefinition) radialFanDef.getPhysicsDefinition(qpwd);
      }
      if (physDef != null){
        // A simulation parameter is stored by its text; otherwise the numeric value is passed
        // together with the field's units.
        if (_blowerHeatGenRateField.isSimulationParameter())
        {
          physDef.setBlowerHeatGenerationRate(_blowerHeatGenRateField.getText());
        }
        else
        {
          physDef.setBlowerHeatGenerationRate(_blowerHeatGenRateField.getSIValue(), _blowerHeatGenRateField.getUnits());
        }
      }
    }
    
    // Runs in every case, so fan-curve changes are pushed even when the rate was skipped.
    super.pushFanCurveToServer(setter);
  }
}
