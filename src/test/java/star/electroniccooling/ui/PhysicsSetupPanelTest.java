/*
 * Opens the Physics node's setup panel from the tree, flips its gas and energy choices, and checks
 * the physics manager's state together with the calls journaled on it. The panel is then opened a
 * second time to confirm that its widgets read the stored values back.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.node;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.tree;
import static star.electroniccooling.ECoolTestFixture.units;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolPhysicsManager;

/** The Physics node's setup panel writes the physics through ECoolPhysicsManager and reads it back when reopened. */
class PhysicsSetupPanelTest
{
  /**
   * The journal's path to the physics manager, ending in a dot so that the method text can follow.
   */
  private static final String PM = "((ECoolManager) simulation.getObject(\"Electronics\")).getECoolPhysicsManager().";

  @Test
  void naturalConvectionTurnsFlowAndEnergyOnAndReopeningReadsTheChangesBack() throws Exception
  {
    ECoolManager em = launch("Physics");
    ECoolPhysicsManager pm = em.getECoolPhysicsManager();
    ECoolPhysicsSetupPanel panel = open(em);
    GasSolutionPhysicsPanel gas = find(panel, GasSolutionPhysicsPanel.class).get(0);
    // Energy is turned off first, so that choosing natural convection is seen to turn it back on.
    run(button(panel, "Energy")::doClick);
    assertFalse(pm.isEnergyEnabled());

    int n = lines(em);
    // Natural convection sets several flags at once. containsAll is used because other lines may
    // be journaled and their order is not checked.
    run(() -> find(gas, NeoComboBox.class).get(0).setSelectedItem("Natural Convection"));
    assertTrue(button(panel, "Flow").isSelected() && button(panel, "Energy").isSelected());
    assertTrue(pm.isFlowEnabled() && pm.isEnergyEnabled());
    assertEquals("BOUSSINESQ", pm.getECoolRegionDataManager().getString("GasModel"));
    assertTrue(pm.hasConstantDensityModel() && pm.isGravityOn() && pm.hasRadiation());
    assertTrue(journalSince(em, n).containsAll(List.of(PM + "setSimulateEnergy(true);", PM + "setGasModel(\"BOUSSINESQ\");",
        PM + "setIsGravityOn(true);", PM + "setHasRadiation(true);")));

    n = lines(em);
    // A Custom gas then takes Ideal Gas and gravity along Y. Here the exact list is compared: gas
    // model first, then the gravity vector of -9.81 m/s² on y.
    run(() -> find(gas, NeoComboBox.class).get(0).setSelectedItem("Custom"));
    run(button(gas, "Ideal Gas")::doClick);
    run(() -> find(gas, NeoComboBox.class).get(1).setSelectedItem("Y"));
    assertTrue(pm.hasIdealGasModel() && !pm.hasConstantDensityModel());
    assertEquals(new DoubleVector(new double[] {0.0, -9.81, 0.0}), pm.getGravityVector().getRawVector());
    assertEquals(List.of(PM + "setGasModel(\"IDEAL_GAS\");",
        PM + "setGravityVector(new DoubleVector(new double[] {0.0, -9.81, 0.0}), " + units("m/s^2") + ");"),
        journalSince(em, n));

    // A second open builds a new panel whose combos and buttons are read back from the manager.
    GasSolutionPhysicsPanel reopened = find(open(em), GasSolutionPhysicsPanel.class).get(0);
    List<NeoComboBox> combos = find(reopened, NeoComboBox.class);
    assertEquals("Custom", combos.get(0).getSelectedItem());
    assertTrue(button(reopened, "Ideal Gas").isSelected() && button(reopened, "Include").isSelected());
    assertEquals("Y", combos.get(1).getSelectedItem());
  }

  /** Edit on the tree's Physics node: the setup panel in the scene's widget area. */
  private static ECoolPhysicsSetupPanel open(ECoolManager em) throws Exception
  {
    Node physics = node(tree(em).getRootContext(), "Physics");
    // The node's preferred action is what Edit runs; it is given a null event.
    run(() -> physics.getPreferredAction().actionPerformed(null));
    // The setup panel is taken from the scene's widget area, where the action placed it.
    return (ECoolPhysicsSetupPanel) em.getScene().getWidgetPanel();
  }
}
