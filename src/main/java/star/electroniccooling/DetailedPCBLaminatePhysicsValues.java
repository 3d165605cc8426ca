/*
 * Reads and edits the physics values of a detailed PCB laminate quick part. The heat source,
 * current material and anisotropic conductivity are each fetched as named client-server children.
 * getValueString builds a colon-separated summary from the heat-source quantity and, when the
 * part's definition carries DetailedPcbInfo, its thermal specification and, for the material case,
 * the current material. getDetailedPcbInfo is the shared lookup that picks that info from
 * whichever of four PCB definition types the part uses.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.common.ByPartProfileMethod;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleWithUnits;
import star.common.ProxyProfile;
import star.common.ScalarPhysicalQuantity;
import star.electroniccooling.idf.OdbExtrudedPcbDefinition;
import star.energy.AnisotropicThermalConductivity;
import star.energy.HeatSourceProfile;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.QuickPartWithDefinition;

public class DetailedPCBLaminatePhysicsValues extends ECoolQuickPartPhysicsValues {

  /**
   * Codes compared against DetailedPcbInfo.getThermalSpecification: 0 means one material for the
   * whole laminate, 1 means properties given by layer.
   */
  public static int SPECIFY_MATERIAL = 0;
  public static int SPECIFY_BY_LAYER = 1;
  
  public DetailedPCBLaminatePhysicsValues(ClientServerObjectKey key) {
    super(key);
  }
  
  @Override
  public String getValueString() {
    String valueString = "";
    // When the heat source is not a constant, getHeatSourceScalarQuantity returns null and
    // String.valueOf turns it into the text "null".
    valueString += String.valueOf(getHeatSourceScalarQuantity());
    final DetailedPcbInfo detailedPcbInfo = getDetailedPcbInfo();
    // Definitions that are not PCB types give no info, so the summary is just the heat source.
    if (detailedPcbInfo != null) {
      final int thermalSpec = detailedPcbInfo.getThermalSpecification();
      valueString += ":" + detailedPcbInfo.getThermalSpecification();
      // With a constant heat source Q the result is "Q:0:material" for the material case, but only
      // "Q:1" for the layer case, since that branch adds nothing.
      if (thermalSpec == SPECIFY_MATERIAL) {
        valueString += ":" + getCurrentMaterial();
      }
      else if (thermalSpec == SPECIFY_BY_LAYER) {
      }
    }
    return valueString;
  }
  
  public DetailedPcbInfo getDetailedPcbInfo() {
    final QuickPartWithDefinition qpwd = getQuickPartWithDefinition();
    // Each branch casts the same definition to the matching type. Any other definition type falls
    // through to null, so callers must check the result.
    if (qpwd.getPartDef() instanceof CustomDetailedPcbDefinition) { 
      return ((CustomDetailedPcbDefinition) qpwd.getPartDef()).getDetailedPcbInfo();
    }
    else if (qpwd.getPartDef() instanceof RectangularDetailedPcbDefinition) {
      return ((RectangularDetailedPcbDefinition) qpwd.getPartDef()).getDetailedPcbInfo();
    }
    else if (qpwd.getPartDef() instanceof CircularDetailedPcbDefinition) {
      return ((CircularDetailedPcbDefinition) qpwd.getPartDef()).getDetailedPcbInfo();
    }
    else if (qpwd.getPartDef() instanceof OdbExtrudedPcbDefinition) {
      return ((OdbExtrudedPcbDefinition) qpwd.getPartDef()).getDetailedPcbInfo();
    }
    
    return null;
  }
  
  public ProxyProfile getHeatSourceProxyProfile() {
    return (ProxyProfile) getClientServerObject("HeatSource");
  }
  
  public HeatSourceProfile getHeatSourceProfile() {
    // Expects the proxy profile's grandparent to be a ByPartProfileMethod. A missing grandparent
    // gives null, but a grandparent of another type makes the cast throw.
    final ByPartProfileMethod bppm = (ByPartProfileMethod) getHeatSourceProxyProfile().getParent().getParent();
    if (bppm != null) {
      return (HeatSourceProfile) bppm.getProfile();
    }
    return null;
  }
  
  public DoubleWithUnits getHeatSource() {
    // Only a constant profile has a single value to report. The raw value and units are wrapped in
    // a new DoubleWithUnits, and any other method yields null.
    if (getHeatSourceProxyProfile().getMethod() instanceof ConstantScalarProfileMethod) {
      final ScalarPhysicalQuantity spq =
          ((ConstantScalarProfileMethod)getHeatSourceProxyProfile().getMethod()).getQuantity();
      final DoubleWithUnits dwu = new DoubleWithUnits(spq.getRawValue(), spq.getUnits());
      return dwu;
    }
    return null;
  }
  
  public ScalarPhysicalQuantity getHeatSourceScalarQuantity() {
    // Same constant-method test as getHeatSource, but returns the quantity object itself rather
    // than a value-and-units pair.
    if (getHeatSourceProxyProfile().getMethod() instanceof ConstantScalarProfileMethod) {
      final ScalarPhysicalQuantity spq =
          ((ConstantScalarProfileMethod)getHeatSourceProxyProfile().getMethod()).getQuantity();
      return spq;
    }
    return null;
  }

  public MaterialPropertiesHolder getCurrentMaterial() {
    return (MaterialPropertiesHolder) getClientServerObject("CurrentMaterial");
  }
  
  public void setCurrentMaterial(MaterialPropertiesHolder material) {
    set("CurrentMaterial", material);
  }
  
  public AnisotropicThermalConductivity getAnisotropicThermalConductivity() {
    return (AnisotropicThermalConductivity) getClientServerObject("AnisotropicThermalConductivity");
  }
  
}
