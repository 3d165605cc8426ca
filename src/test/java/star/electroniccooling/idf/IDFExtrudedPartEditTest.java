/*
 * Imports a board through IdfUser, opens the U1 chip's Edit action, and drives its panel. The
 * height and the origin are applied and journaled, a zero height is refused at the field, and a
 * network is set on the physics tab. The last part takes the board's PCB laminate storage, sets
 * four layers, and checks the maximum thickness and the lines that the storage lookup writes to
 * the journal.
 */
package star.electroniccooling.idf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.enter;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.units;

import java.awt.Container;
import java.nio.file.Path;
import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.StarBeanNodeInstantiator;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.idf.ui.IDFExtrudedChipPanel;
import star.quickobjects.PCBLaminatePartStorage;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartGeometryPanel;

/** An imported IDF chip edited (height, origin, thermal network); the IDF PCB's laminate storage and thickness. */
class IDFExtrudedPartEditTest
{
  @Test
  void editsAnImportedChipAndReadsThePcbLaminate(@TempDir Path dir) throws Exception
  {
    ECoolManager em = launch("IDF parts");
    IdfUser.importBoard(em, dir);
    QuickPartInstance chip = em.getQuickPartManager().getClientServerObject("U1");
    IDFExtrudedChipDefinition chipDef = (IDFExtrudedChipDefinition) chip.getPartDef();
    int n = lines(em);

    // The Edit action is taken as the first of the chip node's actions; the next line checks its
    // name.
    Action edit = StarBeanNodeInstantiator.createNode(chip).getActions(true)[0];
    assertEquals("Edit", edit.getValue(Action.NAME));
    run(() -> edit.actionPerformed(null));
    IDFExtrudedChipPanel panel = (IDFExtrudedChipPanel) em.getScene().getWidgetPanel();
    QuickLengthCadScalarQuantityField height = find(panel, QuickLengthCadScalarQuantityField.class).get(0);
    // Only setText is called, with no Enter, and Apply still picks up the height.
    run(() -> height.setText("3"));
    run(() -> find(panel, OriginReferenceComboBox.class).get(0).setSelectedIndex(2));   // Center of Range Box
    run(() -> apply(em).doClick());
    assertEquals(List.of(3.0, 2), List.of(chipDef.getHeight().getValue(), chipDef.getOriginReferenceKey()));
    String def = "((IDFExtrudedChipDefinition) ((QuickPartInstance) ((ECoolManager) simulation.getObject(\"Electronics\"))"
        + ".getQuickPartManager().getObject(\"U1\")).getObject(\"Definition\"))";
    // The origin line comes before the height line, although the height was typed first.
    assertEquals(List.of(def + ".setOriginReference(2);", def + ".setHeight(3.0, " + units("mm") + ");"),
        journalSince(em, n));

    // A zero height is refused by the panel's own check: Apply stays off and the field says why.
    n = lines(em);
    run(() -> height.setText("0"));
    assertFalse(apply(em).isEnabled());
    assertEquals(QuickPartGeometryPanel.ALLOWABLE_ABOVE_ZERO, height.getToolTipText());

    // The chip as a thermal network on its physics tab: Two Resistor with its values, each confirmed with Enter.
    run(() -> height.setText("3"));
    Container page = panel.getPhysicsPanel();
    run(() -> find(page, NeoComboBox.class).get(0).setSelectedIndex(1));
    List<DoubleWithUnitsField> values = find(page, DoubleWithUnitsField.class);
    // With i running from 0 to 2, the first three fields get 2, 3 and 4, the values held by the
    // DoubleVector below.
    for (int i = 0; i < 3; i++) {
      enter(values.get(i), String.valueOf(i + 2));
    }
    run(() -> apply(em).doClick());
    DoubleVector network = new DoubleVector(new double[] {2.0, 3.0, 4.0});
    // A chip set up as a network is expected not to allow interactions.
    assertEquals(List.of(true, network, false),
        List.of(chipDef.isNetworkChip(chip), chipDef.getNetworkValues(chip), chipDef.allowsInteractions(chip)));

    // The PCB's laminate storage and thickness, as the PCB laminate physics reads them.
    QuickPartInstance pcb = em.getQuickPartManager().getClientServerObject("TestBoard");
    IDFExtrudedPCBDefinition pcbDef = (IDFExtrudedPCBDefinition) pcb.getPartDef();
    PCBLaminatePartStorage storage = pcbDef.getPCBLaminatePartStorage(pcb);
    // The setter runs on the event thread, like the panel's steps.
    run(() -> storage.setNumberOfLayers(4));
    // The maximum thickness is 1.6, the same value the import gave as the TestBoard height.
    assertEquals(List.of(4, 1.6), List.of(pcbDef.getPCBLaminatePartStorage(pcb).getNumberOfLayers(),
                                          pcbDef.getMaxThickness()));
    String part = "((QuickPartInstance) ((ECoolManager) simulation.getObject(\"Electronics\")).getQuickPartManager()";
    String storageOfPcb = "((IDFExtrudedPCBDefinition) " + part + ".getObject(\"TestBoard\")).getObject(\"Definition\"))"
        + ".getPCBLaminatePartStorage(" + part + ".getObject(\"TestBoard\")));";
    // n was reset before the zero-height step, so the refused edit added no lines. The storage
    // lookup is journaled twice, once as the assignment to a variable and once as a bare call
    // after the layer count is set.
    assertEquals(List.of(
        def + ".setNetworkSpecification(" + part + ".getObject(\"U1\")), 1, new DoubleVector(new double[] {2.0, 3.0, 4.0}));",
        "PCBLaminatePartStorage pCBLaminatePartStorage_0 = " + storageOfPcb,
        "pCBLaminatePartStorage_0.setNumberOfLayers(4);",
        storageOfPcb), journalSince(em, n));
  }
}
