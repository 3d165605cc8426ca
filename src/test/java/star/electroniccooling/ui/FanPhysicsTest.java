/*
 * Exercises the physics tabs of the axial and radial fan QuickParts: the fan curve (a linear
 * polynomial or a table imported from a file), the axial fan's surface, direction, materials and
 * hub heat, and the radial fan's blower heat. Each step counts the journal lines, acts on
 * components found in the physics panel and usually clicks Apply. It then checks the PhysicsValues
 * objects and the exact journal lines written. Parts are then opened again through edit, to see
 * that the tab reads the values back. Dialogs are answered by threads from answerDialog, started
 * before the action that opens them and joined after it. linearCurve and curve build the expected
 * journal text.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.solid;
import static star.electroniccooling.ECoolTestFixture.units;
import static star.electroniccooling.ECoolTestFixture.answerDialog;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.assertRefused;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.edit;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.material;
import static star.electroniccooling.ECoolTestFixture.newQuickPart;
import static star.electroniccooling.ECoolTestFixture.pickMaterial;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.texts;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.NeoComboBox;
import star.common.FileTable;
import star.common.Polynomial;
import star.electroniccooling.AxialFanDefinition;
import star.electroniccooling.AxialFanPhysicsValues;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.RadialFanPhysicsValues;
import star.electroniccooling.actions.CreateAxialFanPartAction;
import star.electroniccooling.actions.CreateRadialFanPartAction;
import star.electroniccooling.actions.CreateRadialFanWithVolutePartAction;
import star.electroniccooling.actions.CreateTemplateRadialFanPartAction;
import star.electroniccooling.actions.CreateTemplatedAxialFanPartAction;
import star.flow.FanCurvePolynomialLeaf;
import star.flow.FanCurveTableLeaf;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesDoubleWithUnitsField;
import star.quickobjects.ui.DifferentValuesNeoComboBox;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.MultiEditQuickPartPhysicsPanel;
import star.quickobjects.ui.QuickObjectCSOEditor;
import star.quickobjects.ui.QuickPartEditPanel;

/** The fans' physics tabs: the fan curve, the axial fan's physics, the radial fan's blower heat. */
class FanPhysicsTest
{
  /**
   * The journal expression for the physics definition of the first part made in a test; later
   * parts use their own index.
   */
  private static final String PHYS = "quickPartInstance_0.getPhysicsDefinition()";

  /**
   * A per-test temporary folder for the fan curve CSV files.
   */
  @TempDir
  Path dir;

  @Test
  void fanCurveIsLinearOrATableReadFromAFileWhichItNeeds() throws Exception
  {
    // linear, on an axial fan: maximum pressure and flow, the rotation rates
    ECoolManager em = launch("FanCurves");
    QuickPartEditPanel axial = newQuickPart(em, CreateAxialFanPartAction.class, CreateTemplatedAxialFanPartAction.class);
    AxialFanPhysicsValues av = axial.getQuickPartWithDefinition().getClientServerObject("PhysicsValues");
    List<DifferentValuesDoubleWithUnitsField> f = find(axial.getPhysicsPanel(), DifferentValuesDoubleWithUnitsField.class);
    // The four fields are maximum pressure, maximum flow, operating rotation rate and data
    // rotation rate, in that order.
    assertEquals(List.of("0.0 Pa", "1000.0 m^3/s", "475.0 rpm", "475.0 rpm"), values(f));
    // Taken after the part is created, so its creation line is not expected.
    int n = lines(em);
    type(f, "200", "0.05", "3000", "2800");
    run(apply(em)::doClick);
    FanCurvePolynomialLeaf linear = (FanCurvePolynomialLeaf) av.getFanCurvePolynomial().getModelPartValue();
    Polynomial p = linear.getPolynomial();
    // Fan curve type 0 is the linear polynomial.
    assertEquals(0, av.getFanCurveType());
    // The line falls from the maximum pressure at zero flow to zero at the maximum flow: the slope
    // is -200 / 0.05 = -4000, over the interval 0 to 0.05.
    assertEquals(List.of(200.0, -4000.0, 0.0, 0.05, "m^3/s", "Pa"), List.of(p.getCoefficients().get(0),
        p.getCoefficients().get(1), p.getIntervalRanges().get(0), p.getIntervalRanges().get(1), p.getInputUnits().toString(),
        p.getOutputUnits().toString()));
    assertEquals(List.of("3000.0 rpm", "2800.0 rpm"),
        List.of(linear.getOperatingRotationRate().toString(), linear.getDataRotationRate().toString()));
    // Apply also writes the untouched materials and hub power with their defaults, Al_Solid and 0
    // W, ahead of the curve lines.
    List<String> expected = new ArrayList<>(List.of(PHYS + ".setHousingMaterial(" + solid("Al_Solid") + ");",
        PHYS + ".setHubMaterial(" + solid("Al_Solid") + ");", PHYS + ".setHubPower(0.0, " + units("W") + ");"));
    expected.addAll(linearCurve(PHYS, "AxialFanPhysicsValues", "200.0", "0.05", "-4000.0", "3000.0", "2800.0"));
    assertEquals(expected, journalSince(em, n));
    Container reopened = ((QuickPartEditPanel) edit(em, "Axial Fan")).getPhysicsPanel();
    assertEquals(List.of("200.0 Pa", "0.05 m^3/s", "3000.0 rpm", "2800.0 rpm"),
        values(find(reopened, DifferentValuesDoubleWithUnitsField.class)));

    // a table, on a radial fan with volute: refused at Apply while no table is chosen, nothing of the curve written
    QuickPartEditPanel radial = newQuickPart(em, CreateRadialFanPartAction.class, CreateRadialFanWithVolutePartAction.class);
    RadialFanPhysicsValues rv = radial.getQuickPartWithDefinition().getClientServerObject("PhysicsValues");
    Container page = radial.getPhysicsPanel();
    // Index 1 of the first combo (the curve type) is Table.
    run(() -> combos(page).get(0).setSelectedIndex(1));
    assertEquals("Table", combos(page).get(0).getSelectedItem().toString());
    String radialPhys = "quickPartInstance_1.getPhysicsDefinition()";
    n = lines(em);
    // A one-element array lets the dialog thread's lambda hand the message back to the test.
    String[] message = new String[1];
    // The answering thread is started before Apply opens the error dialog and joined after, so
    // message[0] is set before it is checked.
    Thread answer = answerDialog(d -> {
      message[0] = d.getTitle() + ": " + find(d, JTextArea.class).get(0).getText();
      button(d, "OK").doClick();
    });
    run(apply(em)::doClick);
    answer.join();
    assertEquals("Error: Fan curve table is missing. It is possible that it has not\nyet been loaded. "
        + "Fan curve table properties not applied.", message[0]);
    // The refused table leaves the curve type at 0, and only the blower heat line is journalled.
    assertEquals(0, rv.getFanCurveType());
    assertEquals(List.of(radialPhys + ".setBlowerHeatGenerationRate(0.0, " + units("W") + ");"), journalSince(em, n));

    // the table imported from the file the user picks, its flow in l/s, and the rotation rates
    File file = Files.writeString(dir.resolve("fan-curve.csv"), "Volume Flow,Pressure\n0,250\n10,180\n20,90\n25,0\n").toFile();
    Thread pick = answerDialog(d -> {
      JFileChooser chooser = find(d, JFileChooser.class).get(0);
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    // Import opens a file chooser, which the pick thread fills with the CSV and approves.
    run(() -> button(page, "Import").doClick());
    pick.join();
    List<DifferentValuesNeoComboBox> c = combos(page);
    // The imported table is named after the file's base name and becomes the chosen table.
    assertEquals("fan-curve", c.get(1).getSelectedItem().toString());
    run(() -> select(c.get(2), "l/s"));
    // In table mode only the two rotation rate fields remain, and they take these values.
    type(find(page, DifferentValuesDoubleWithUnitsField.class), "2000", "1800");
    n = lines(em);
    run(apply(em)::doClick);
    FanCurveTableLeaf table = (FanCurveTableLeaf) rv.getFanCurveTable().getModelPartValue();
    assertEquals(1, rv.getFanCurveType());
    assertEquals(file, ((FileTable) table.getActiveTable()).getFile());
    assertEquals(List.of("l/s", "Pa", "2000.0 rpm", "1800.0 rpm"), List.of(table.getActiveUnitsX().toString(),
        table.getActiveUnitsP().toString(), table.getOperatingRotationRate().toString(), table.getDataRotationRate().toString()));
    // The two rotation rates are set on the table curve object, which is named through the curve
    // helper.
    assertEquals(List.of(radialPhys + ".setBlowerHeatGenerationRate(0.0, " + units("W") + ");",
        radialPhys + ".setFanCurveTable(((FileTable) simulation.getTableManager().getObject(\"fan-curve\")), \"\", \"\", " + units("l/s") + ", " + units("Pa") + ");",
        radialPhys + ".setFanTableOperatingRotationRate(" + curve(radialPhys, "RadialFanPhysicsValues", "FanCurveTable") + ", 2000.0, " + units("rpm") + ");",
        radialPhys + ".setFanTableDataRotationRate(" + curve(radialPhys, "RadialFanPhysicsValues", "FanCurveTable") + ", 1800.0, " + units("rpm") + ");"), journalSince(em, n));

    // the tab opened again shows the table, its units and data, and the rates
    Container again = ((QuickPartEditPanel) edit(em, "Radial Fan")).getPhysicsPanel();
    List<String> shown = new ArrayList<>();
    // The combos read back are curve type, table, flow units and pressure units, followed by the
    // two rates.
    combos(again).forEach(box -> shown.add(box.getSelectedItem().toString()));
    shown.addAll(values(find(again, DifferentValuesDoubleWithUnitsField.class)));
    assertEquals(List.of("Table", "fan-curve", "l/s", "Pa", "2000.0 rpm", "1800.0 rpm"), shown);
    // The four rows match the four data lines of the first CSV.
    assertEquals(4, find(again, JTable.class).get(0).getRowCount());

    // a second file imported there becomes the table shown
    File second = Files.writeString(dir.resolve("fan-curve-2.csv"), "Volume Flow,Pressure\n0,300\n30,0\n").toFile();
    pick = answerDialog(d -> {
      JFileChooser chooser = find(d, JFileChooser.class).get(0);
      chooser.setSelectedFile(second);
      chooser.approveSelection();
    });
    run(() -> button(again, "Import").doClick());
    pick.join();
    assertEquals("fan-curve-2", combos(again).get(1).getSelectedItem().toString());
    // Two rows, from the second file's two data lines.
    assertEquals(2, find(again, JTable.class).get(0).getRowCount());
  }

  @Test
  void axialFanTakesMaterialsHeatSourceSurfaceAndDirectionAndRefusesAHeatSourceThatIsNoValue() throws Exception
  {
    ECoolManager em = launch("AxialFanPhysics");
    QuickPartEditPanel panel = newQuickPart(em, CreateAxialFanPartAction.class, CreateTemplatedAxialFanPartAction.class);
    QuickPartWithDefinition fan = panel.getQuickPartWithDefinition();
    AxialFanDefinition def = (AxialFanDefinition) fan.getPartDef();
    AxialFanPhysicsValues pv = fan.getClientServerObject("PhysicsValues");
    Container page = panel.getPhysicsPanel();
    // The journal expression for this part's definition, used by the immediate surface and
    // direction lines.
    String d = "((AxialFanDefinition) quickPartInstance_0.getObject(\"Definition\"))";

    // the fan surface and the flow direction change at once
    int n = lines(em);
    NeoComboBox surface = find(page, NeoComboBox.class).get(0);
    assertEquals("Front Face", surface.getSelectedItem());
    // The surface combo and Reverse Direction act at once, without Apply, so their journal lines
    // already appear.
    run(() -> surface.setSelectedItem("Back Face"));
    run(() -> button(page, "Reverse Direction").doClick());
    assertFalse(def.isFanSurfaceFront());
    assertFalse(def.isFanOrientationPositive());
    assertEquals(List.of(d + ".fanSurfaceAsFrontFace(false, null);", d + ".switchFanDirection(quickPartInstance_0, false);"),
        journalSince(em, n));

    // the housing and hub materials and the hub's heat source at Apply
    n = lines(em);
    // The first selector is the housing material and the second is the hub material.
    List<DifferentValuesObjectSelectorField> materials = find(page, DifferentValuesObjectSelectorField.class);
    pickMaterial(materials.get(0), "Cu_Solid");
    pickMaterial(materials.get(1), "Glass_Solid");
    run(() -> find(page, DifferentValuesHeatSourceField.class).get(0).setText("3"));
    run(apply(em)::doClick);
    assertSame(material(em, "Cu_Solid"), pv.getHousingMaterial());
    assertSame(material(em, "Glass_Solid"), pv.getHubMaterial());
    assertEquals("3.0 W", pv.getHubHeatSource().toString());
    List<String> expected = new ArrayList<>(List.of(PHYS + ".setHousingMaterial(" + solid("Cu_Solid") + ");",
        PHYS + ".setHubMaterial(" + solid("Glass_Solid") + ");", PHYS + ".setHubPower(3.0, " + units("W") + ");"));
    // The untouched default curve is written again: for 0 Pa over 1000 m^3/s, the slope -0/1000
    // prints as -0.0.
    expected.addAll(linearCurve(PHYS, "AxialFanPhysicsValues", "0.0", "1000.0", "-0.0", "475.0", "475.0"));
    assertEquals(expected, journalSince(em, n));

    // the tab opened again reads them back, the surfaces now being the part's; the front one chosen again
    Container reopened = ((QuickPartEditPanel) edit(em, "Axial Fan")).getPhysicsPanel();
    NeoComboBox surfaces = find(reopened, NeoComboBox.class).get(0);
    // Once opened again, the combo lists the part's surface names, FrontFace and BackFace, rather
    // than the labels shown at creation.
    assertEquals(List.of("FrontFace", "BackFace", "BackFace"), List.of(surfaces.getItemAt(0).toString(),
        surfaces.getItemAt(1).toString(), surfaces.getSelectedItem().toString()));
    assertTrue(button(reopened, "Reverse Direction").isSelected());
    // The first three text fields are the housing material, the hub material and the hub heat.
    assertEquals(List.of("Cu_Solid", "Glass_Solid", "3.0"), texts(find(reopened, JTextField.class)).subList(0, 3));
    run(() -> surfaces.setSelectedIndex(0));
    // Choosing the first surface on the reopened tab sets the front face at once.
    assertTrue(def.isFanSurfaceFront());

    // two fans edited at once: a heat source that is no value is refused, Apply stays off and writes nothing
    newQuickPart(em, CreateAxialFanPartAction.class, CreateTemplatedAxialFanPartAction.class);
    MultiEditQuickPartPhysicsPanel both = assertInstanceOf(MultiEditQuickPartPhysicsPanel.class,
        edit(em, "Axial Fan", "Axial Fan 2"));
    DifferentValuesHeatSourceField heat = find(both, DifferentValuesHeatSourceField.class).get(0);
    // The two fans' hub heats differ (3 W and the default), so the field shows the
    // different-values text.
    assertEquals(QuickObjectCSOEditor.DIFFERENT_VALUES, heat.getText());
    n = lines(em);
    run(() -> heat.setText("much"));
    assertRefused(em, heat, "Not a valid value or expression", n);
    // The refused text leaves the first fan's heat at the 3 W applied before.
    assertEquals("3.0 W", pv.getHubHeatSource().toString());
  }

  @Test
  void radialFanTakesItsBlowerHeatAndRefusesOneThatIsNoValue() throws Exception
  {
    ECoolManager em = launch("RadialFanPhysics");
    QuickPartEditPanel panel = newQuickPart(em, CreateRadialFanPartAction.class, CreateTemplateRadialFanPartAction.class);
    RadialFanPhysicsValues pv = panel.getQuickPartWithDefinition().getClientServerObject("PhysicsValues");
    int n = lines(em);
    run(() -> find(panel.getPhysicsPanel(), DifferentValuesHeatSourceField.class).get(0).setText("1.5"));
    run(apply(em)::doClick);
    // The heat is typed as 1.5 and read back as 1.5 W.
    assertEquals("1.5 W", pv.getBlowerHeatGenerationRateSPQ().toString());
    List<String> expected = new ArrayList<>(List.of(PHYS + ".setBlowerHeatGenerationRate(1.5, " + units("W") + ");"));
    // As with the axial fan, Apply also writes the default linear curve.
    expected.addAll(linearCurve(PHYS, "RadialFanPhysicsValues", "0.0", "1000.0", "-0.0", "475.0", "475.0"));
    assertEquals(expected, journalSince(em, n));

    // the tab opened again reads it back; text that is no value or parameter is refused: Apply off, the field says why
    Container reopened = ((QuickPartEditPanel) edit(em, "Radial Fan")).getPhysicsPanel();
    DifferentValuesHeatSourceField heat = find(reopened, DifferentValuesHeatSourceField.class).get(0);
    // The reopened field shows the number without its unit.
    assertEquals("1.5", heat.getText());
    n = lines(em);
    run(() -> heat.setText("much"));
    assertRefused(em, heat, "Not a valid value or expression", n);
    assertEquals("1.5 W", pv.getBlowerHeatGenerationRateSPQ().toString());
  }

  /** The journal lines of a linear fan curve applied: the polynomial, then its two rotation rates. */
  private static List<String> linearCurve(String phys, String values, String maxPressure, String maxFlow, String slope, String operating,
                                          String data)
  {
    // The interval runs from 0.0 to maxFlow and the coefficients are maxPressure then slope. For
    // 200, 0.05 and -4000 they read {0.0, 0.05} and {200.0, -4000.0}. The slope is passed as text,
    // so callers write it as the journal prints it, e.g. -0.0.
    return List.of(phys + ".setFanCurvePolynomial(new QuickObjectPolynomial(1, new DoubleVector(new double[] {0.0, "
            + maxFlow + "}), new IntVector(new int[] {2}), new DoubleVector(new double[] {" + maxPressure + ", " + slope
            + "}), new DoubleVector(new double[] {0.0, 1.0}), false, " + units("m^3/s") + ", " + units("Pa") + "));",
        phys + ".setFanCurveOperatingRotationRate(" + curve(phys, values, "FanCurvePolynomial") + ", " + operating + ", " + units("rpm") + ");",
        phys + ".setFanCurveDataRotationRate(" + curve(phys, values, "FanCurvePolynomial") + ", " + data + ", " + units("rpm") + ");");
  }

  /**
   * Fills the fields in order, one text each, through run; fields beyond the texts given are left
   * as they are.
   */
  private static void type(List<DifferentValuesDoubleWithUnitsField> fields, String... texts) throws Exception
  {
    for (int i = 0; i < texts.length; i++) {
      DifferentValuesDoubleWithUnitsField field = fields.get(i);
      String text = texts[i];
      run(() -> field.setText(text));
    }
  }

  /**
   * Selects the item whose text equals item; if none matches the selection is left unchanged, and
   * if several match the last one wins. The caller wraps it in run.
   */
  private static void select(DifferentValuesNeoComboBox box, String item)
  {
    for (int i = 0; i < box.getItemCount(); i++) {
      if (item.equals(box.getItemAt(i).toString())) {
        box.setSelectedIndex(i);
      }
    }
  }

  /** The fan curve's combo boxes: its type, then for a table the file table and the units of flow and pressure. */
  private static List<DifferentValuesNeoComboBox> combos(Container page)
  {
    return find(page, DifferentValuesNeoComboBox.class);
  }

  /**
   * Each field's text followed by its unit's presentation name, e.g. "200.0 Pa".
   */
  private static List<String> values(List<DifferentValuesDoubleWithUnitsField> fields)
  {
    List<String> values = new ArrayList<>();
    fields.forEach(f -> values.add(f.getText() + " " + f.getUnits().getPresentationName()));
    return values;
  }

  /** The journal symbol of the fan curve (of the class) in the physics values (of the class) of the part of phys. */
  private static String curve(String phys, String values, String curve)
  {
    // For example, quickPartInstance_1's phys, RadialFanPhysicsValues and FanCurveTable give
    // ((FanCurveTable) ((RadialFanPhysicsValues)
    // quickPartInstance_1.getObject("PhysicsValues")).getObject("FanCurveTable")).
    return "((" + curve + ") ((" + values + ") " + phys.replace(".getPhysicsDefinition()", "")
        + ".getObject(\"PhysicsValues\")).getObject(\"" + curve + "\"))";
  }
}
