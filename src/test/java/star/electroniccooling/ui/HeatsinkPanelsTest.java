/*
 * Creates each of four templated heatsink kinds through New QuickPart > Heatsink, edits its
 * geometry panel and checks the panel's validation, the stored definition and the journal. Each
 * test takes a journal mark with lines(em), creates the part and types into fields found by type
 * and position. For refused values it reads Apply's enabled state and the field's tooltip. After
 * clicking Apply it compares the definition's getters, and the lines from journalSince(em, n),
 * with the expected values. The tensor helper builds the journal text for the porous fin tensors
 * that the compact heatsink's physics tab writes along with its geometry.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.assertValues;
import static star.electroniccooling.ECoolTestFixture.def;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.newQuickPart;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.units;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import star.base.neo.NeoComboBox;
import star.electroniccooling.CompactHeatsinkDefinition;
import star.electroniccooling.CrossCutHeatsinkDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.PinFinHeatsinkDefinition;
import star.electroniccooling.PlateFinHeatsinkDefinition;
import star.electroniccooling.actions.CreateCompactHeatsinkQuickPartAction;
import star.electroniccooling.actions.CreateCrossCutHeatsinkQuickPartAction;
import star.electroniccooling.actions.CreateHeatsinkPartAction;
import star.electroniccooling.actions.CreatePinFinHeatsinkQuickPartAction;
import star.electroniccooling.actions.CreatePlateFinHeatsinkQuickPartAction;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickDimensionLessScalarQuantityField;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;

/** Templated heatsinks: New QuickPart > Heatsink > leaf, edit in the panel, Apply. */
class HeatsinkPanelsTest
{
  /**
   * Journal form of millimetres, appended to each length setter line expected below.
   */
  private static final String MM = units("mm");
  /**
   * Journal line that creates a heatsink: %d is the instance number (0 and 1 for the two plate-fin
   * parts below), and %s is the manager's create method for the kind.
   */
  private static final String CREATE =
      "QuickPartInstance quickPartInstance_%d = ((ECoolManager) simulation.getObject(\"Electronics\")).%s(\"Heatsink\");";

  @Test
  void plateFin() throws Exception
  {
    ECoolManager em = launch("PlateFin");
    // The mark is taken before the first part exists, so the creation lines themselves are among
    // those compared at the end.
    int n = lines(em);

    // the fin count alone: 40 fins of 1.5 mm do not fit in 50 mm; 12 do
    QuickPartEditPanel panel = newQuickPart(em, CreateHeatsinkPartAction.class, CreatePlateFinHeatsinkQuickPartAction.class);
    AbstractButton apply = apply(em);
    PlateFinHeatsinkDefinition def = (PlateFinHeatsinkDefinition) panel.getQuickPartWithDefinition().getPartDef();
    // The fin count is the panel's first dimensionless field.
    QuickDimensionLessScalarQuantityField count = find(panel, QuickDimensionLessScalarQuantityField.class).get(0);
    run(() -> count.setText("40"));
    assertFalse(apply.isEnabled());
    // The bound in the tooltip is (X - 2 x fin offset) / fin thickness. With X at 50 and fins of
    // 1.5 mm, the shown 30.66 matches (50 - 2 x 2.0) / 1.5 = 30.666..., and the regex leaves the
    // trailing digits open.
    assertTrue(count.getToolTipText().matches(
        "Value must be less than 30\\.66\\d* \\(X - Fin Offset x 2\\.0\\) / Fin Thickness\\)"), count.getToolTipText());
    // A refused value also turns the field's text red.
    assertEquals(Color.RED, count.getForeground());
    run(() -> count.setText("12"));
    assertTrue(apply.isEnabled());
    // 12 fins pass the same bound, so Apply is on and writes setFinCount(12).
    run(apply::doClick);
    assertEquals(12.0, def.getFinCount().getValue());

    // base and fins: X, Y, Height, Base Thickness, Fin Offset, Fin Thickness
    QuickPartEditPanel second = newQuickPart(em, CreateHeatsinkPartAction.class, CreatePlateFinHeatsinkQuickPartAction.class);
    // A second plate-fin part, instance 1 in the journal, keeps the first part's values out of
    // these checks.
    PlateFinHeatsinkDefinition def2 = (PlateFinHeatsinkDefinition) second.getQuickPartWithDefinition().getPartDef();
    // Indices follow the order in the comment above: 3 is base thickness, 4 fin offset and 5 fin
    // thickness.
    List<QuickLengthCadScalarQuantityField> f = find(second, QuickLengthCadScalarQuantityField.class);
    run(() -> f.get(3).setText("4"));
    run(() -> f.get(4).setText("3"));
    run(() -> f.get(5).setText("2"));
    run(apply::doClick);
    // assertValues takes getter results and expected numbers in pairs. The length was never typed,
    // stays 50.0 and gets no journal line.
    assertValues(def2.getBaseThickness(), 4.0, def2.getFinOffset(), 3.0, def2.getFinThickness(), 2.0,
        def2.getLength(), 50.0);
    // The fin count is not typed for this part and reads 10; the expected journal has no
    // setFinCount line for it.
    assertEquals(10.0, def2.getFinCount().getValue());

    String d = def("PlateFinHeatsinkDefinition", 0);
    String d2 = def("PlateFinHeatsinkDefinition", 1);
    // After each creation line only the typed values are journaled, here in the same order they
    // were typed.
    assertEquals(Arrays.asList(
        String.format(CREATE, 0, "createPlateFinHeatsink"),
        d + ".setFinCount(12);",
        String.format(CREATE, 1, "createPlateFinHeatsink"),
        d2 + ".setBaseThickness(4.0, " + MM + ");",
        d2 + ".setFinOffset(3.0, " + MM + ");",
        d2 + ".setFinThickness(2.0, " + MM + ");"), journalSince(em, n));
  }

  @Test
  void pinFin() throws Exception
  {
    ECoolManager em = launch("PinFin");
    int n = lines(em);
    QuickPartEditPanel panel = newQuickPart(em, CreateHeatsinkPartAction.class, CreatePinFinHeatsinkQuickPartAction.class);
    AbstractButton apply = apply(em);
    PinFinHeatsinkDefinition def = (PinFinHeatsinkDefinition) panel.getQuickPartWithDefinition().getPartDef();
    // X, Y, Height, Base Thickness, Min Pin Offset, Pin Radius, Pitch; Count X, Count Y
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);
    // c holds the two pin counts, X first and then Y.
    List<QuickDimensionLessScalarQuantityField> c = find(panel, QuickDimensionLessScalarQuantityField.class);

    // count mode: the pitch gives way to the counts; 30 pins of 2 mm do not fit in 50 - 2 x 2 mm
    run(() -> find(panel, NeoComboBox.class).get(0).setSelectedIndex(1));
    // Index 1 of the first combo box selects count mode, which the definition reports at once
    // through getCountModeFlag, before any Apply.
    assertTrue(def.getCountModeFlag());
    // In count mode the pitch field, index 6, is hidden.
    assertFalse(f.get(6).isVisible());
    run(() -> c.get(0).setText("30"));
    assertFalse(apply.isEnabled());
    // The expected text, with two spaces before 24, must equal the tooltip exactly.
    assertEquals("Value must be less than  24", c.get(0).getToolTipText());

    run(() -> c.get(0).setText("8"));
    run(() -> c.get(1).setText("6"));
    // Index 5 is the pin radius.
    run(() -> f.get(5).setText("1.5"));
    run(() -> find(panel.getGeometryPanel(), JCheckBox.class).get(0).doClick());
    run(() -> find(panel, OriginReferenceComboBox.class).get(0).setSelectedIndex(1));
    assertTrue(apply.isEnabled());
    run(apply::doClick);

    // The pin spacing reads 5.0 although no field was typed for it.
    assertValues(def.getPinRadius(), 1.5, def.getPinSpacing(), 5.0);
    assertEquals(8.0, def.getPinCountX().getValue());
    assertEquals(6.0, def.getPinCountY().getValue());
    // Both flags read true after the first geometry check box is clicked, but only
    // setAsStaggered(true) is journaled.
    assertTrue(def.isStaggered());
    assertTrue(def.isUnibody());
    // Index 1 of the origin box gives both the reference and its key as 1.
    assertEquals(1, def.getOriginReference());
    assertEquals(1, def.getOriginReferenceKey());
    String d = def("PinFinHeatsinkDefinition", 0);
    // Apply writes count mode first and the origin before the radius, the staggered flag and the
    // counts, which differs from the typing order; the list pins this order.
    assertEquals(Arrays.asList(
        String.format(CREATE, 0, "createPinFinHeatsink"),
        d + ".setModeToCount(true);",
        d + ".setOriginReference(1);",
        d + ".setPinRadius(1.5, " + MM + ");",
        d + ".setAsStaggered(true);",
        d + ".setPinFinHeatsinkPinCountX(8);",
        d + ".setPinFinHeatsinkPinCountY(6);"), journalSince(em, n));
  }

  @Test
  void crossCut() throws Exception
  {
    ECoolManager em = launch("CrossCut");
    int n = lines(em);
    QuickPartEditPanel panel = newQuickPart(em, CreateHeatsinkPartAction.class, CreateCrossCutHeatsinkQuickPartAction.class);
    AbstractButton apply = apply(em);
    CrossCutHeatsinkDefinition def = (CrossCutHeatsinkDefinition) panel.getQuickPartWithDefinition().getPartDef();
    // X, Y, Height, Base Thickness, Min Pin Offset, Pin Length, Pin Width, Pitch X, Pitch Y
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);

    // pitch mode: a pin longer than the X pitch
    run(() -> f.get(5).setText("5"));
    // In the default pitch mode a pin length of 5 exceeds the X pitch of 4.0, so Apply goes off
    // and the tooltip names the bound.
    assertFalse(apply.isEnabled());
    assertEquals("Value must be less than 4.0 (Pitch X)", f.get(5).getToolTipText());

    // Length 3 is set while the X pitch is still 4.0, so every step stays valid before the pitches
    // rise to 6 and 5.
    run(() -> f.get(5).setText("3"));
    run(() -> f.get(7).setText("6"));
    run(() -> f.get(8).setText("5"));
    run(() -> find(panel.getGeometryPanel(), JCheckBox.class).get(0).doClick());
    // Index 2 of the origin box gives origin reference 2.
    run(() -> find(panel, OriginReferenceComboBox.class).get(0).setSelectedIndex(2));
    assertTrue(apply.isEnabled());
    run(apply::doClick);

    // The pin width was never typed and stays 2.0; count mode stays off because the combo box was
    // left alone.
    assertValues(def.getPinLength(), 3.0, def.getPinPitchX(), 6.0, def.getPinPitchY(), 5.0, def.getPinWidth(), 2.0);
    assertFalse(def.getCountModeFlag());
    assertTrue(def.isStaggered());
    assertEquals(2, def.getOriginReference());
    String d = def("CrossCutHeatsinkDefinition", 0);
    // The origin line comes first, then length and pitches, with the staggered flag last.
    assertEquals(Arrays.asList(
        String.format(CREATE, 0, "createCrossCutHeatsink"),
        d + ".setOriginReference(2);",
        d + ".setPinLength(3.0, " + MM + ");",
        d + ".setPinPitchX(6.0, " + MM + ");",
        d + ".setPinPitchY(5.0, " + MM + ");",
        d + ".setAsStaggered(true);"), journalSince(em, n));
  }

  @Test
  void compact() throws Exception
  {
    ECoolManager em = launch("Compact");
    int n = lines(em);
    QuickPartEditPanel panel = newQuickPart(em, CreateHeatsinkPartAction.class, CreateCompactHeatsinkQuickPartAction.class);
    AbstractButton apply = apply(em);
    CompactHeatsinkDefinition def = (CompactHeatsinkDefinition) panel.getQuickPartWithDefinition().getPartDef();
    // X, Y, Height, Base Thickness
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);
    // The first geometry check box decides whether the base is present; it starts ticked, with its
    // thickness field enabled.
    JCheckBox base = find(panel.getGeometryPanel(), JCheckBox.class).get(0);
    assertTrue(base.isSelected());
    assertTrue(f.get(3).isEnabled());

    // with base: the base as thick as the part
    run(() -> f.get(3).setText("25"));
    // With the base present, a base thickness of 25 is refused because it must stay below the
    // height, here 20.0.
    assertFalse(apply.isEnabled());
    assertEquals("Value must be less than 20.0 (Height)", f.get(3).getToolTipText());

    // without base
    run(() -> f.get(3).setText("3"));
    // Base thickness 3 is typed while the base is present; then X becomes 60 and the height 25,
    // and unticking the base disables the thickness field.
    run(() -> f.get(0).setText("60"));
    run(() -> f.get(2).setText("25"));
    run(base::doClick);
    assertFalse(f.get(3).isEnabled());
    assertTrue(apply.isEnabled());
    run(apply::doClick);

    // The base thickness still reads 3.0 after unticking, and the journal has no line for it.
    assertValues(def.getLength(), 60.0, def.getHeight(), 25.0, def.getBaseThickness(), 3.0);
    assertFalse(def.isBasePresent());
    String d = def("CompactHeatsinkDefinition", 0);
    String p = "quickPartInstance_0.getPhysicsDefinition()";
    // Besides the geometry lines, Apply journals the physics tab's fin values, none of them typed
    // in this test: zero contact resistance, zero porous resistances, conductivity 1.0 and
    // porosity 0.5 with null units.
    assertEquals(Arrays.asList(
        String.format(CREATE, 0, "createCompactHeatsink"),
        d + ".setLength(60.0, " + MM + ");",
        d + ".setHeight(25.0, " + MM + ");",
        d + ".setAsBasePresent(false);",
        // the physics tab follows the base and writes its fin values with it (HeatsinkPhysicsTest)
        p + ".setFinBaseContactResistance(0.0, " + units("m^2-K/W") + ");",
        p + ".setFinRegionResistanceValue(PorousInertialResistance.class, " + tensor("0.0", "kg/m^4"),
        p + ".setFinRegionResistanceValue(PorousViscousResistance.class, " + tensor("0.0", "kg/m^3-s"),
        p + ".setFinRegionResistanceValue(PorousSolidConductivityProfile.class, " + tensor("1.0", "W/m-K"),
        p + ".setQuickPartPhysicsValue(VolumePorosityProfile.class, 0.5, null);"), journalSince(em, n));
  }

  /** The journal form of a principal tensor of three equal values in the units. */
  private static String tensor(String value, String name)
  {
    // The result completes a line begun with the setter and the property class. tensor("0.0",
    // "kg/m^4") gives the values {0.0, 0.0, 0.0}, then the unit three times, then the closing
    // ")));".
    String u = units(name);
    return "new QuickPrincipalTensor(new DoubleVector(new double[] {" + value + ", " + value + ", " + value
        + "}), new NeoObjectVector(new Object[] {" + u + ", " + u + ", " + u + "})));";
  }
}
