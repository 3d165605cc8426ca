/*
 * Holds the electronic-cooling physics flags as named properties written silently, so the physics
 * manager, which journals the calls, is the single place changes are recorded. Laminar flow is
 * stored separately for gases and liquids and selected by region type. getPhysicsManager returns
 * the parent cast to ECoolPhysicsManager, which is how these values link back to the manager that
 * writes them.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.QuickRegionDataManager;

public class ECoolRegionDataManager extends QuickRegionDataManager {

  public ECoolRegionDataManager(ClientServerObjectKey key) {
    super(key);
  }

  public void setSimulateFlow(boolean simulateFlow) {
    setSilently("SimulateFlow", simulateFlow);
  }

  public boolean getSimulateFlow() {
    return getBoolean("SimulateFlow");
  }

  public void setSimulateEnergy(boolean simulateEnergy) {
    setSilently("SimulateEnergy", simulateEnergy);
  }

  public boolean getSimulateEnergy() {
    return getBoolean("SimulateEnergy");
  }

  public void setUseLaminarFlowForGases(boolean useLaminarFlow) {
    setSilently("UseLaminarFlowForGases", useLaminarFlow);
  }

  public void setUseLaminarFlowForLiquids(boolean useLaminarFlow) {
    setSilently("UseLaminarFlowForLiquids", useLaminarFlow);
  }

  public boolean getUseLaminarFlow(PhysicsRegionType type) {
    if (type == PhysicsRegionType.GAS_REGION) {
      return getBoolean("UseLaminarFlowForGases");
    }
    else if (type == PhysicsRegionType.LIQUID_REGION) {
      return getBoolean("UseLaminarFlowForLiquids");
    }
    // Solid, porous or any other type gives false, since only gas and liquid flags are stored.
    return false;
  }

  public void setHasRadiation(boolean hasRadiation) {
    setSilently("HasRadiation", hasRadiation);
  }

  public boolean getHasRadiation() {
    return getBoolean("HasRadiation");
  }

  public void setIsGravityOn(boolean isGravityOn) {
    setSilently("IsGravityOn", isGravityOn);
  }

  public void setGasModel(String gasModel) {
    setSilently("GasModel", gasModel);
  }

  ECoolPhysicsManager getPhysicsManager() {
    return (ECoolPhysicsManager) getParent();
  }
}
