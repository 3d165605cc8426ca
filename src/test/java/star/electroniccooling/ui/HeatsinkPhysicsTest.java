/*
 * Checks that a heatsink's physics tab shows the rows that fit the part and writes what is entered
 * into its physics values and the journal. On a plate-fin heatsink, the bonded check box switches
 * between one shared material and separate base and fin materials with a contact resistance. On a
 * compact heatsink, the base check box on the geometry page decides whether the base rows show,
 * and the porous fin tensors and porosity are written in both cases. Each step enters values,
 * takes a journal mark with lines(em), clicks Apply, then compares the values object with
 * journalSince(em, n). The helper shown reads which known row labels are visible, so each step can
 * assert the tab's layout.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.solid;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.edit;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.material;
import static star.electroniccooling.ECoolTestFixture.newQuickPart;
import static star.electroniccooling.ECoolTestFixture.pickMaterial;
import static star.electroniccooling.ECoolTestFixture.principal;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.units;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import star.electroniccooling.CompactHeatsinkDefinition;
import star.electroniccooling.CompactHeatsinkPhysicsValues;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.PlateFinHeatsinkDefinition;
import star.electroniccooling.SolidBaseFinHeatsinkPhysicsValues;
import star.electroniccooling.actions.CreateCompactHeatsinkQuickPartAction;
import star.electroniccooling.actions.CreateHeatsinkPartAction;
import star.electroniccooling.actions.CreatePlateFinHeatsinkQuickPartAction;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesDoubleWithSPQField;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QuickPartEditPanel;

/** A heatsink's materials, bonding and fin properties through its physics tab. */
class HeatsinkPhysicsTest
{
  /**
   * Receiver of each expected physics line; the heatsink is the only part either test creates.
   */
  private static final String PHYS = "quickPartInstance_0.getPhysicsDefinition()";
  /**
   * Tail of a fin tensor line: %s takes the three values as one text, and each %2$s reuses the
   * second argument, the unit, for all three components. For example, format(TENSOR, "1.0, 2.0,
   * 3.0", u) yields "{1.0, 2.0, 3.0}" and then "{u, u, u}" followed by ")));".
   */
  private static final String TENSOR = ", new QuickPrincipalTensor(new DoubleVector(new double[] {%s}), new NeoObjectVector("
      + "new Object[] {%2$s, %2$s, %2$s})));";

  @Test
  void plateFinHeatsinkTakesBondedFinsOrOneMaterial() throws Exception
  {
    ECoolManager em = launch("PlateFinPhysics");
    QuickPartEditPanel panel = newQuickPart(em, CreateHeatsinkPartAction.class, CreatePlateFinHeatsinkQuickPartAction.class);
    QuickPartWithDefinition part = panel.getQuickPartWithDefinition();
    PlateFinHeatsinkDefinition def = (PlateFinHeatsinkDefinition) part.getPartDef();
    SolidBaseFinHeatsinkPhysicsValues pv = part.getClientServerObject("PhysicsValues");
    Container page = panel.getPhysicsPanel();
    // The bonded option is the tab's first check box and starts unticked.
    JCheckBox bonded = find(page, JCheckBox.class).get(0);
    assertFalse(bonded.isSelected());
    assertEquals(List.of("Material"), shown(page));   // one material for base and fins

    // bonded fins: the base and fin materials and their contact resistance
    run(bonded::doClick);
    // Ticking it replaces the single material row with base material, fin material and contact
    // resistance rows.
    assertEquals(List.of("Base Material", "Fin Material", "Contact Resistance"), shown(page));
    List<DifferentValuesObjectSelectorField> materials = find(page, DifferentValuesObjectSelectorField.class);
    // Materials are picked by position: index 0 is the base and index 1 the fins.
    pickMaterial(materials.get(0), "Cu_Solid");
    pickMaterial(materials.get(1), "Al_Solid");
    DifferentValuesDoubleWithSPQField contact = find(page, DifferentValuesDoubleWithSPQField.class).get(0);

    // a contact resistance that is no value or parameter is refused by the editor: Apply stays off, the field says why
    run(() -> contact.setText("tight"));
    assertFalse(apply(em).isEnabled());
    assertEquals("Not a valid value or expression", contact.getToolTipText());
    // The value is typed in scientific notation; the values object later reports it as 2.0E-4 with
    // m^2-K/W.
    run(() -> contact.setText("2.0E-4"));
    assertTrue(apply(em).isEnabled());
    // The mark is taken after all input, so only Apply's lines are compared.
    int n = lines(em);
    run(apply(em)::doClick);
    assertTrue(def.getIsBonded());
    assertSame(material(em, "Cu_Solid"), pv.getBaseMaterial());
    assertSame(material(em, "Al_Solid"), pv.getFinMaterial());
    assertEquals("2.0E-4 m^2-K/W", pv.getContactResistanceSPQ().toString());
    // Apply writes the contact resistance before the two materials.
    assertEquals(List.of(
        PHYS + ".setFinBaseContactResistance(2.0E-4, " + units("m^2-K/W") + ");",
        PHYS + ".setBaseMaterial(" + solid("Cu_Solid") + ");",
        PHYS + ".setFinMaterial(" + solid("Al_Solid") + ");"), journalSince(em, n));

    // not bonded: the fins take the base's material
    run(bonded::doClick);
    // Unticking and applying without picking again still writes both materials, with the fins set
    // to the base's Cu_Solid.
    n = lines(em);
    run(apply(em)::doClick);
    assertFalse(def.getIsBonded());
    assertSame(material(em, "Cu_Solid"), pv.getFinMaterial());
    assertEquals(List.of(PHYS + ".setBaseMaterial(" + solid("Cu_Solid") + ");", PHYS + ".setFinMaterial(" + solid("Cu_Solid") + ");"),
        journalSince(em, n));

    // the tab opened again reads them back
    Container reopened = ((QuickPartEditPanel) edit(em, "Heatsink")).getPhysicsPanel();
    // The reopened tab starts unticked and shows one material row naming Cu_Solid.
    assertFalse(find(reopened, JCheckBox.class).get(0).isSelected());
    assertEquals(List.of("Material"), shown(reopened));
    assertEquals("Cu_Solid", find(reopened, DifferentValuesObjectSelectorField.class).get(0).getSelected().get(0).toString());
  }

  @Test
  void compactHeatsinkTakesItsPorousFinsWithAndWithoutBase() throws Exception
  {
    ECoolManager em = launch("CompactPhysics");
    QuickPartEditPanel panel = newQuickPart(em, CreateHeatsinkPartAction.class, CreateCompactHeatsinkQuickPartAction.class);
    QuickPartWithDefinition part = panel.getQuickPartWithDefinition();
    CompactHeatsinkDefinition def = (CompactHeatsinkDefinition) part.getPartDef();
    CompactHeatsinkPhysicsValues pv = part.getClientServerObject("PhysicsValues");
    Container page = panel.getPhysicsPanel();
    // As created, with its base present, the compact part shows base material, fin properties and
    // contact resistance rows.
    assertEquals(List.of("Base Material", "Fin Properties", "Contact Resistance"), shown(page));

    // with its base: the base material, the fins' inertial and viscous resistances, solid conductivity and porosity,
    // and the contact resistance (fields in this order)
    List<DifferentValuesDoubleWithSPQField> f = find(page, DifferentValuesDoubleWithSPQField.class);
    // Values map to fields by index: 0-2 inertial, 3-5 viscous, 6-8 solid conductivity, 9 porosity
    // and 10 contact resistance.
    String[] values = {"10", "20", "30", "1", "2", "3", "5", "5", "0.4", "0.7", "1.0E-4"};
    for (int i = 0; i < values.length; i++) {
      // Copied into locals because a lambda can capture only effectively final variables, and the
      // loop's i is not one.
      DifferentValuesDoubleWithSPQField field = f.get(i);
      String value = values[i];
      run(() -> field.setText(value));
    }
    pickMaterial(find(page, DifferentValuesObjectSelectorField.class).get(0), "Cu_Solid");

    // a contact resistance that is no value or parameter is refused by the editor: Apply stays off, the field says why
    DifferentValuesDoubleWithSPQField contact = f.get(10);
    // A lone "-" does not parse.
    run(() -> contact.setText("-"));
    assertFalse(apply(em).isEnabled());
    assertEquals("Not a valid value or expression", contact.getToolTipText());
    run(() -> contact.setText("1.0E-4"));
    // The mark is taken once the valid value is back, so the comparison starts at Apply.
    int n = lines(em);
    run(apply(em)::doClick);
    assertSame(material(em, "Cu_Solid"), pv.getBaseMaterial());
    // principal(...) lists the three components with units in entry order; the conductivity keeps
    // its unequal third component, 0.4.
    assertEquals(List.of("10.0 kg/m^4", "20.0 kg/m^4", "30.0 kg/m^4"), principal(pv.getFinPorousInertialResistanceMethod()));
    assertEquals(List.of("1.0 kg/m^3-s", "2.0 kg/m^3-s", "3.0 kg/m^3-s"), principal(pv.getFinPorousViscousResistanceMethod()));
    assertEquals(List.of("5.0 W/m-K", "5.0 W/m-K", "0.4 W/m-K"), principal(pv.getFinPorousSolidConductivityMethod()));
    // Porosity is read as a raw number, matching the null unit in its journal line.
    assertEquals(0.7, pv.getVolumePorosity().getRawValue());
    assertEquals("1.0E-4 m^2-K/W", pv.getContactResistanceSPQ().toString());
    // The fin lines are built once because both Apply steps below expect the same three tensor
    // lines.
    List<String> finLines = List.of(
        PHYS + ".setFinRegionResistanceValue(PorousInertialResistance.class" + String.format(TENSOR, "10.0, 20.0, 30.0", units("kg/m^4")),
        PHYS + ".setFinRegionResistanceValue(PorousViscousResistance.class" + String.format(TENSOR, "1.0, 2.0, 3.0", units("kg/m^3-s")),
        PHYS + ".setFinRegionResistanceValue(PorousSolidConductivityProfile.class" + String.format(TENSOR, "5.0, 5.0, 0.4", units("W/m-K")));
    // Expected order after Apply: contact resistance, base material, the three fin tensors, then
    // porosity.
    List<String> expected = new ArrayList<>(List.of(
        PHYS + ".setFinBaseContactResistance(1.0E-4, " + units("m^2-K/W") + ");",
        PHYS + ".setBaseMaterial(" + solid("Cu_Solid") + ");"));
    expected.addAll(finLines);
    expected.add(PHYS + ".setQuickPartPhysicsValue(VolumePorosityProfile.class, 0.7, null);");
    assertEquals(expected, journalSince(em, n));

    // without its base (unticked on the geometry page): the fins only; the contact resistance field left hidden from
    // the base is written as it stands
    run(() -> find(panel.getGeometryPanel(), JCheckBox.class).get(0).doClick());
    // Unticking the base on the geometry page changes the physics page's rows at once, before any
    // Apply.
    assertEquals(List.of("Fin Properties"), shown(page));
    // Index 9 is still the porosity field once the base rows are hidden, as the 0.6 read back
    // below shows.
    DifferentValuesDoubleWithSPQField porosity = find(page, DifferentValuesDoubleWithSPQField.class).get(9);
    run(() -> porosity.setText("0.6"));
    n = lines(em);
    run(apply(em)::doClick);
    assertFalse(def.isBasePresent());
    assertEquals(0.6, pv.getVolumePorosity().getRawValue());
    // The geometry change is journaled first, against the definition, then the contact resistance
    // still at 1.0E-4, the same fin lines and the new porosity.
    expected = new ArrayList<>(List.of(
        "((CompactHeatsinkDefinition) quickPartInstance_0.getObject(\"Definition\")).setAsBasePresent(false);",
        PHYS + ".setFinBaseContactResistance(1.0E-4, " + units("m^2-K/W") + ");"));
    expected.addAll(finLines);
    expected.add(PHYS + ".setQuickPartPhysicsValue(VolumePorosityProfile.class, 0.6, null);");
    assertEquals(expected, journalSince(em, n));

    // edited again without its base: the fins only, no contact resistance; a value changed and applied
    Container again = ((QuickPartEditPanel) edit(em, "Heatsink")).getPhysicsPanel();
    // The edit panel opened again builds the tab from the stored state without a base.
    assertEquals(List.of("Fin Properties"), shown(again));
    DifferentValuesDoubleWithSPQField porosityAgain = find(again, DifferentValuesDoubleWithSPQField.class).get(9);
    run(() -> porosityAgain.setText("0.5"));
    // The porosity edit alone turns Apply on; this step checks only the stored value, not the
    // journal.
    assertTrue(apply(em).isEnabled());
    run(apply(em)::doClick);
    assertEquals(0.5, pv.getVolumePorosity().getRawValue());
  }

  /** The labels of the rows the page shows. */
  private static List<String> shown(Container page)
  {
    // Labels keep the order find returns; only visible labels among the five row names count, so
    // other labels on the page do not affect the comparison.
    List<String> labels = new ArrayList<>();
    for (JLabel label : find(page, JLabel.class)) {
      if (label.isVisible() && List.of("Material", "Base Material", "Fin Material", "Contact Resistance", "Fin Properties")
          .contains(label.getText())) {
        labels.add(label.getText());
      }
    }
    return labels;
  }
}
