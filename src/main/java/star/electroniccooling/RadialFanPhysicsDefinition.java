/*
 * Configures physics for a radial fan quick part by reusing the fan-curve physics and adding a
 * blower heat generation rate. A fixed interface part id is returned by getFanPartId and is also
 * passed by both heat-rate setters, so the inherited fan-curve code and the heat rate target the
 * same interface. Each setter first journals the call with its arguments, then converts the value
 * into a property bag and pushes it to the server for that interface.
 */
package star.electroniccooling;

import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.Units;
import star.energy.BlowerHeatGenerationRate;
import star.quickobjects.LeafQuickPart;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.PhysicsToProperties;

public class RadialFanPhysicsDefinition extends FanCurvePhysicsDefinition {

  public RadialFanPhysicsDefinition(LeafQuickPart _qp){
    super(_qp);
  }
  
  /**
   * Static, so the id can be read without an instance; it is the interface part id given to the
   * server by both setters.
   */
  public static String getBlowerInterfacePartId() {
    return "Blower_Interface";
  }
  
  @Override
  public String getFanPartId() {
    return RadialFanPhysicsDefinition.getBlowerInterfacePartId();
  }

  /**
   * The journal arguments are the value followed by the units, matching this overload's parameter
   * order.
   */
  public void setBlowerHeatGenerationRate(double heatGenRate, Units units) {
    NeoJournableArgument[] argsArray = new NeoJournableArgument[2];
    argsArray[0] = new NeoDoubleArg(heatGenRate);
    argsArray[1] = units;

    methodToJournal("setBlowerHeatGenerationRate", argsArray);

    NeoProperty props = new NeoProperty();
    PhysicsToProperties.scalarPhysicalQuantityToProps(BlowerHeatGenerationRate.class, heatGenRate, units, props);
    // Both region types are GAS_REGION, so the value is pushed for a gas-to-gas interface of the
    // quick part.
    this.getPhysicsManager().pushQuickPartInterfaceValueToServer(this.getQuickPart(),
        PhysicsRegionType.GAS_REGION,
        PhysicsRegionType.GAS_REGION,
        RadialFanPhysicsDefinition.getBlowerInterfacePartId(),
        props);
  }

  /**
   * Names a simulation parameter instead of a fixed value, and journals the single string argument
   * that matches this overload.
   */
  public void setBlowerHeatGenerationRate(String simParameterName) {
    NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
    argsArray[0] = new NeoStringArg(simParameterName);
    methodToJournal("setBlowerHeatGenerationRate", argsArray);

    NeoProperty props = new NeoProperty();
    PhysicsToProperties.scalarPhysicalQuantityToProps(BlowerHeatGenerationRate.class, simParameterName, props);
    this.getPhysicsManager().pushQuickPartInterfaceValueToServer(this.getQuickPart(),
        PhysicsRegionType.GAS_REGION,
        PhysicsRegionType.GAS_REGION,
        RadialFanPhysicsDefinition.getBlowerInterfacePartId(),
        props);
  }

}
