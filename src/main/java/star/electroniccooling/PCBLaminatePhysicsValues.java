/*
 * Exposes the physics settings of a PCB laminate quick part: heat source, current material and
 * anisotropic thermal conductivity. It also reaches the laminate's part storage through the part's
 * definition. getValueString builds a colon-separated string whose contents depend on the
 * storage's thermal specification: either one material, or a per-layer description with the layer
 * count, metal and dielectric materials, then all layer names, all thicknesses and all metal
 * fractions. Unlike the generic physics values, these heat source helpers assume a HeatSource
 * proxy is present.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.StringVector;
import star.common.ByPartProfileMethod;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleWithUnits;
import star.common.ProxyProfile;
import star.common.ScalarPhysicalQuantity;
import star.energy.AnisotropicThermalConductivity;
import star.energy.HeatSourceProfile;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.PCBLaminateDefinition;
import star.quickobjects.PCBLaminatePartStorage;
import star.quickobjects.QuickPartWithDefinition;

public class PCBLaminatePhysicsValues extends ECoolQuickPartPhysicsValues {
	/**
	 * Thermal specification codes compared with the value from
	 * PCBLaminatePartStorage.getThermalSpecification.
	 */
	public static int SPECIFY_MATERIAL = 0;
	public static int SPECIFY_BY_LAYER = 1;

	public PCBLaminatePhysicsValues(ClientServerObjectKey topLevelKey) {
		super(topLevelKey);
	}

	/**
	 * Starts with the constant heat source; a non-constant source makes
	 * getHeatSourceScalarQuantity return null, which is written as "null".
	 */
	public String getValueString() {
		String valueString = "";
		valueString += String.valueOf(getHeatSourceScalarQuantity());
		final QuickPartWithDefinition qpwd = getQuickPartWithDefinition();
		// Only a PCBLaminateDefinition supplies laminate storage. For any other definition the
		// string holds just the heat source.
		if (qpwd.getPartDef() instanceof PCBLaminateDefinition) {
			PCBLaminateDefinition laminateDef = (PCBLaminateDefinition) qpwd.getPartDef();
			PCBLaminatePartStorage pcbStorage = laminateDef.getPCBLaminatePartStorage(qpwd);
			int thermalSpec = pcbStorage.getThermalSpecification(); 
			// Example: SPECIFY_BY_LAYER with two layers yields
			// heat:1:2:metal:dielectric:nameA:nameB:thickA:thickB:fracA:fracB, grouped by field
			// rather than by layer.
			valueString += ":" + pcbStorage.getThermalSpecification();
			// A code matching neither constant adds nothing after the specification code.
			if(thermalSpec == SPECIFY_MATERIAL) {
				valueString += ":" + getCurrentMaterial();
			}
			else if (thermalSpec == SPECIFY_BY_LAYER) {
				valueString += ":" + pcbStorage.getNumberOfLayers();
				valueString += ":" + pcbStorage.getMetalMaterial();
				valueString += ":" + pcbStorage.getDielectricMaterial();
				final StringVector layerNames = pcbStorage.getLayerNames();
				for(String layerName :layerNames) {
					valueString += ":" + layerName;
				}
				final Vector<ScalarPhysicalQuantity> layerThicknesses = pcbStorage.getLayerThicknesses();
				for(ScalarPhysicalQuantity spq :layerThicknesses) {
					valueString += ":" + spq.toString();
				}
				final DoubleVector metalFractions = pcbStorage.getLayerMetalFractions();
				for(double mf:metalFractions) {
					valueString += ":" + mf;
				}
			}
		}
		return valueString;
	}

	public PCBLaminatePartStorage getPCBLaminatePartStorage()	{
		final QuickPartWithDefinition qpwd = getQuickPartWithDefinition();
		// Unlike getValueString, this casts without checking, so a part with another definition
		// throws ClassCastException.
		PCBLaminateDefinition laminateDef = (PCBLaminateDefinition) qpwd.getPartDef();
		PCBLaminatePartStorage pcbStorage = laminateDef.getPCBLaminatePartStorage(qpwd);
		return pcbStorage;
	}

	public ProxyProfile getHeatSourceProxyProfile() {
		return (ProxyProfile) getClientServerObject("HeatSource");
	}

	public HeatSourceProfile getHeatSourceProfile() {
		// The proxy is not checked for null, so a missing HeatSource throws NullPointerException.
		// As in the generic physics values, the grandparent is taken as the by-part profile
		// method.
		final ByPartProfileMethod bppm = getHeatSourceProxyProfile().getParent().getParent();
		if (bppm != null) {
			return (HeatSourceProfile) bppm.getProfile();
		}
		return null;
	}
	
	public DoubleWithUnits getHeatSource() {
		// Returns null when the heat source method is not constant. Otherwise it builds a
		// DoubleWithUnits from the quantity's raw value and units.
		if (getHeatSourceProxyProfile().getMethod() instanceof ConstantScalarProfileMethod) {
			ScalarPhysicalQuantity spq = ((ConstantScalarProfileMethod) getHeatSourceProxyProfile().getMethod())
					.getQuantity();
			DoubleWithUnits dwu = new DoubleWithUnits(spq.getRawValue(), spq.getUnits());
			return dwu;
		}
		return null;
	}

	public ScalarPhysicalQuantity getHeatSourceScalarQuantity() {
		if (getHeatSourceProxyProfile().getMethod() instanceof ConstantScalarProfileMethod) {
			ScalarPhysicalQuantity spq = ((ConstantScalarProfileMethod) getHeatSourceProxyProfile().getMethod())
					.getQuantity();
			return spq;
		}
		return null;
	}

	public MaterialPropertiesHolder getCurrentMaterial() {
		return (MaterialPropertiesHolder) getClientServerObject("CurrentMaterial");
	}

  /**
   * Stores the material under CurrentMaterial, which getValueString reports when the specification
   * is SPECIFY_MATERIAL.
   */
  public void setCurrentMaterial(MaterialPropertiesHolder material)
  {
      set("CurrentMaterial", material);
  }
  
	public AnisotropicThermalConductivity getAnisotropicThermalConductivity() {
		return (AnisotropicThermalConductivity) getClientServerObject("AnisotropicThermalConductivity");
	}

}
