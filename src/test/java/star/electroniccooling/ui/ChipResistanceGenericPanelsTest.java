/*
 * Creates a block and a cylinder part of each of the three kinds through New QuickPart, types some
 * dimensions into the panel's length fields and presses Apply. Each test checks the definition's
 * resulting dimensions, where untouched fields keep their defaults. It also checks the journal
 * lines written since a saved line count: the create call and one setter per changed value. Each
 * test then types one value the panel must refuse and checks it with assertRefused against the
 * panel's message constant, while the definition keeps its earlier value.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.assertRefused;
import static star.electroniccooling.ECoolTestFixture.definition;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.newQuickPart;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.units;

import java.util.List;

import org.junit.jupiter.api.Test;

import star.electroniccooling.BlockCadDefinition;
import star.electroniccooling.BlockChipDefinition;
import star.electroniccooling.BlockResistancePartDefinition;
import star.electroniccooling.CylinderCadDefinition;
import star.electroniccooling.CylinderChipDefinition;
import star.electroniccooling.CylinderResistancePartDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.GenericBlockPartDefinition;
import star.electroniccooling.GenericCylinderPartDefinition;
import star.electroniccooling.actions.CreateBlockChipPartAction;
import star.electroniccooling.actions.CreateBlockGenericPartAction;
import star.electroniccooling.actions.CreateBlockResistancePartAction;
import star.electroniccooling.actions.CreateChipPartAction;
import star.electroniccooling.actions.CreateCylinderChipPartAction;
import star.electroniccooling.actions.CreateCylinderGenericPartAction;
import star.electroniccooling.actions.CreateCylinderResistancePartAction;
import star.electroniccooling.actions.CreateGenericPartAction;
import star.electroniccooling.actions.CreateResistancePartAction;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;

/** Block and cylinder chips, resistances and generic parts from New QuickPart, edited and applied. */
class ChipResistanceGenericPanelsTest
{
  /**
   * Journal text for millimetre units, appended to each expected length setter below.
   */
  private static final String MM = units("mm");

  @Test
  void chipsAreCreatedEditedAndRejectAZeroDimension() throws Exception
  {
    ECoolManager em = launch("Chips");
    // Journal line count before creation, so the create call is the first new line.
    int n = lines(em);
    QuickPartEditPanel panel = newQuickPart(em, CreateChipPartAction.class, CreateBlockChipPartAction.class);
    // For the block the fields are length, width and height, in that order. Index 1 (width) is
    // left alone and reads back as its default, 10 mm.
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);
    run(() -> f.get(0).setText("20"));
    run(() -> f.get(2).setText("1.5"));
    // Origin reference index 1 is Center, read back below as key 1.
    run(() -> find(panel, OriginReferenceComboBox.class).get(0).setSelectedIndex(1));   // Center
    run(() -> apply(em).doClick());
    BlockCadDefinition block = definition(panel, BlockChipDefinition.class, "Chip");
    assertEquals(List.of(20.0, 10.0, 1.5, 1.0), List.of(block.getLength().getValue(), block.getWidth().getValue(),
        block.getHeight().getValue(), (double) block.getOriginReferenceKey()));
    String def = "((BlockChipDefinition) quickPartInstance_0.getObject(\"Definition\"))";
    // The origin reference is journaled before the length and height even though it was set last.
    // The untouched width gets no line.
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_0 = ((ECoolManager) simulation.getObject(\"Electronics\")).createBlockChip(\"Chip\");",
        def + ".setOriginReference(1);",
        def + ".setLength(20.0, " + MM + ");",
        def + ".setHeight(1.5, " + MM + ");"), journalSince(em, n));

    // X = 0 is refused by the block panel's own check: Apply stays off, the field says why, nothing is written.
    n = lines(em);
    run(() -> f.get(0).setText("0"));
    assertRefused(em, f.get(0), QuickPartGeometryPanel.ALLOWABLE_ABOVE_ZERO, n);
    // The definition still holds the 20 mm applied before the refused zero.
    assertEquals(20.0, block.getLength().getValue());

    n = lines(em);
    QuickPartEditPanel cylPanel = newQuickPart(em, CreateChipPartAction.class, CreateCylinderChipPartAction.class);
    List<QuickLengthCadScalarQuantityField> g = find(cylPanel, QuickLengthCadScalarQuantityField.class);
    // For cylinders the fields are radius then height.
    run(() -> g.get(0).setText("3"));
    run(() -> g.get(1).setText("0.5"));
    run(() -> apply(em).doClick());
    // The part is looked up as Chip 2, while the journal's create call passes Chip, the same name
    // as the first chip's.
    CylinderCadDefinition cyl = definition(cylPanel, CylinderChipDefinition.class, "Chip 2");
    assertEquals(List.of(3.0, 0.5), List.of(cyl.getRadius().getValue(), cyl.getHeight().getValue()));
    def = "((CylinderChipDefinition) quickPartInstance_1.getObject(\"Definition\"))";
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_1 = ((ECoolManager) simulation.getObject(\"Electronics\")).createCylinderChip(\"Chip\");",
        def + ".setRadius(3.0, " + MM + ");",
        def + ".setHeight(0.5, " + MM + ");"), journalSince(em, n));
  }

  @Test
  void resistancesAreCreatedEditedAndRejectANegativeRadius() throws Exception
  {
    ECoolManager em = launch("Resistances");
    int n = lines(em);
    QuickPartEditPanel panel = newQuickPart(em, CreateResistancePartAction.class, CreateBlockResistancePartAction.class);
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);
    // Only the width is typed; the length of 6 mm and height of 2 mm asserted below are the block
    // resistance's defaults.
    run(() -> f.get(1).setText("4"));
    run(() -> apply(em).doClick());
    BlockCadDefinition block = definition(panel, BlockResistancePartDefinition.class, "Resistance");
    assertEquals(List.of(6.0, 4.0, 2.0),
        List.of(block.getLength().getValue(), block.getWidth().getValue(), block.getHeight().getValue()));
    // Only the changed width follows the create call in the journal.
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_0 = ((ECoolManager) simulation.getObject(\"Electronics\")).createBlockResistancePart(\"Resistance\");",
        "((BlockResistancePartDefinition) quickPartInstance_0.getObject(\"Definition\")).setWidth(4.0, " + MM + ");"),
        journalSince(em, n));

    n = lines(em);
    QuickPartEditPanel cylPanel = newQuickPart(em, CreateResistancePartAction.class, CreateCylinderResistancePartAction.class);
    List<QuickLengthCadScalarQuantityField> g = find(cylPanel, QuickLengthCadScalarQuantityField.class);
    // Only the radius is typed; the height reads back as the default 6 mm, and only setRadius is
    // journaled.
    run(() -> g.get(0).setText("0.75"));
    run(() -> apply(em).doClick());
    CylinderCadDefinition cyl = definition(cylPanel, CylinderResistancePartDefinition.class,
        "Resistance 2");
    assertEquals(List.of(0.75, 6.0), List.of(cyl.getRadius().getValue(), cyl.getHeight().getValue()));
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_1 = ((ECoolManager) simulation.getObject(\"Electronics\")).createCylinderResistancePart(\"Resistance\");",
        "((CylinderResistancePartDefinition) quickPartInstance_1.getObject(\"Definition\")).setRadius(0.75, " + MM + ");"),
        journalSince(em, n));

    // A negative radius is refused by the cylinder panel's own check.
    n = lines(em);
    // -1 fails the same above-zero check as the chip's zero length and is reported with the same
    // message constant.
    run(() -> g.get(0).setText("-1"));
    // The count taken just before lets assertRefused check that the refusal adds no journal line.
    assertRefused(em, g.get(0), QuickPartGeometryPanel.ALLOWABLE_ABOVE_ZERO, n);
    assertEquals(0.75, cyl.getRadius().getValue());
  }

  @Test
  void genericPartsAreCreatedEditedAndRejectANonNumber() throws Exception
  {
    ECoolManager em = launch("Generic");
    int n = lines(em);
    QuickPartEditPanel panel = newQuickPart(em, CreateGenericPartAction.class, CreateBlockGenericPartAction.class);
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);
    // Length and width are typed; the height stays at the generic block's default of 10 mm.
    run(() -> f.get(0).setText("30"));
    run(() -> f.get(1).setText("25"));
    run(() -> apply(em).doClick());
    BlockCadDefinition block = definition(panel, GenericBlockPartDefinition.class, "Generic");
    assertEquals(List.of(30.0, 25.0, 10.0),
        List.of(block.getLength().getValue(), block.getWidth().getValue(), block.getHeight().getValue()));
    String def = "((GenericBlockPartDefinition) quickPartInstance_0.getObject(\"Definition\"))";
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_0 = ((ECoolManager) simulation.getObject(\"Electronics\")).createGenericBlockPart(\"Generic\");",
        def + ".setLength(30.0, " + MM + ");",
        def + ".setWidth(25.0, " + MM + ");"), journalSince(em, n));

    n = lines(em);
    QuickPartEditPanel cylPanel = newQuickPart(em, CreateGenericPartAction.class, CreateCylinderGenericPartAction.class);
    List<QuickLengthCadScalarQuantityField> g = find(cylPanel, QuickLengthCadScalarQuantityField.class);
    // Only the height (index 1) is typed; the radius keeps its default of 5 mm.
    run(() -> g.get(1).setText("40"));
    run(() -> apply(em).doClick());
    CylinderCadDefinition cyl = definition(cylPanel, GenericCylinderPartDefinition.class,
        "Generic 2");
    assertEquals(List.of(5.0, 40.0), List.of(cyl.getRadius().getValue(), cyl.getHeight().getValue()));
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_1 = ((ECoolManager) simulation.getObject(\"Electronics\")).createGenericCylinderPart(\"Generic\");",
        "((GenericCylinderPartDefinition) quickPartInstance_1.getObject(\"Definition\")).setHeight(40.0, " + MM + ");"),
        journalSince(em, n));

    // A height that is not a number is refused before any range check.
    n = lines(em);
    run(() -> g.get(1).setText("tall"));
    // The text cannot be read as a value, so the message is NOT_VALID_VALUE_EXPRESSION rather than
    // the above-zero one, and the height stays at the 40 mm applied earlier.
    assertRefused(em, g.get(1), QuickPartGeometryPanel.NOT_VALID_VALUE_EXPRESSION, n);
    assertEquals(40.0, cyl.getHeight().getValue());
  }
}
