/*
 * Drives one generic quick part through its physics tab and checks three things against each other
 * after each Apply: the widgets, the part's GenericPhysicsValues and the journal lines written
 * since a mark taken with lines(em). The single test runs as one sequence, because later steps
 * reuse the part, the values object pv and the reopened tab from earlier steps. It first applies a
 * solid anisotropic material with a heat source, then reopens the tab to read them back, then
 * switches the region to gas. Last, a heat source that does not parse is refused and the stored
 * value stays as it was.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.solid;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.assertRefused;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.edit;
import static star.electroniccooling.ECoolTestFixture.enter;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.material;
import static star.electroniccooling.ECoolTestFixture.newQuickPart;
import static star.electroniccooling.ECoolTestFixture.pickMaterial;
import static star.electroniccooling.ECoolTestFixture.principal;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.texts;
import static star.electroniccooling.ECoolTestFixture.units;

import java.awt.Container;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import star.common.PrincipalTensorProfileMethod;
import star.common.ui.DoubleWithUnitsField;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.GenericPhysicsValues;
import star.electroniccooling.actions.CreateBlockGenericPartAction;
import star.electroniccooling.actions.CreateGenericPartAction;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QuickPartEditPanel;

/** A generic part's region type, solid material, anisotropic conductivity and heat source, through its physics tab. */
class GenericPhysicsTest
{
  /**
   * Receiver that every expected journal line in this class starts with; the part created here is
   * the only one in the session.
   */
  private static final String PHYS = "quickPartInstance_0.getPhysicsDefinition()";

  @Test
  void genericPartTakesItsPhysicsAndRefusesAHeatSourceThatIsNoValue() throws Exception
  {
    ECoolManager em = launch("GenericPhysics");
    QuickPartEditPanel panel = newQuickPart(em, CreateGenericPartAction.class, CreateBlockGenericPartAction.class);
    QuickPartWithDefinition part = panel.getQuickPartWithDefinition();
    GenericPhysicsValues pv = part.getClientServerObject("PhysicsValues");
    Container page = panel.getPhysicsPanel();
    // k holds the conductivity fields in panel order, and the first three are taken as the
    // principal components entered below.
    List<DoubleWithUnitsField> k = find(page, DoubleWithUnitsField.class);
    assertTrue(button(page, "Solid").isSelected());
    assertFalse(k.get(0).isEnabled());   // Al_Solid conducts alike in all directions

    // an anisotropic solid: its conductivity components are given with it
    int n = lines(em);
    // Choosing the anisotropic FR4_Solid is what turns on the conductivity fields; before it the
    // first one is off.
    pickMaterial(find(page, DifferentValuesObjectSelectorField.class).get(0), "FR4_Solid");
    assertTrue(k.get(0).isEnabled());
    // The components go in as 0.9, 0.9, 0.35 and come back in that same order, both from
    // principal(...) with W/m-K appended and in the DoubleVector of the journal line.
    String[] values = {"0.9", "0.9", "0.35"};
    for (int i = 0; i < 3; i++) {
      enter(k.get(i), values[i]);
    }
    // The heat source is typed as a bare number, and the values object then reports it in watts,
    // as "4.0 W".
    run(() -> find(page, DifferentValuesHeatSourceField.class).get(0).setText("4"));
    run(apply(em)::doClick);
    assertSame(material(em, "FR4_Solid"), pv.getSolidMaterial());
    assertEquals(List.of("0.9 W/m-K", "0.9 W/m-K", "0.35 W/m-K"),
        principal((PrincipalTensorProfileMethod) pv.getAnisotropicThermalConductivity().getMethod()));
    assertEquals("4.0 W", pv.getHeatSourceScalarQuantity().toString());
    String fr4 = solid("FR4_Solid");
    String wmk = units("W/m-K");
    // Apply writes the material and its three components as one setAnisotropicMaterialValues call,
    // then the heat source; the list fixes this order.
    assertEquals(List.of(
        PHYS + ".setAnisotropicMaterialValues(ThermalConductivityProperty.class, " + fr4
            + ", new DoubleVector(new double[] {0.9, 0.9, 0.35}), new NeoObjectVector(new Object[] {" + wmk + ", " + wmk
            + ", " + wmk + "}));",
        PHYS + ".setQuickPartPhysicsValue(HeatSourceProfile.class, 4.0, " + units("W") + ");"), journalSince(em, n));

    // the tab opened again reads them back; the region becomes a gas
    Container reopened = ((QuickPartEditPanel) edit(em, "Generic")).getPhysicsPanel();
    assertTrue(button(reopened, "Solid").isSelected());
    // The reopened tab lists its text fields as heat source, material name, then the three
    // components, each shown with its units.
    assertEquals(List.of("4.0", "FR4_Solid", "0.9 W/m-K", "0.9 W/m-K", "0.35 W/m-K"),
        texts(find(reopened, JTextField.class)));
    // A fresh mark, so the comparison below holds only the lines of the gas Apply.
    n = lines(em);
    run(() -> button(reopened, "Gas").doClick());
    run(apply(em)::doClick);
    assertEquals(GenericPhysicsValues.GAS, pv.getRegionType());
    // Switching to gas writes the region type and also writes the unchanged heat source again, so
    // the expected list holds both lines.
    assertEquals(List.of(PHYS + ".setRegionType(PhysicsRegionType.GAS_REGION);",
        PHYS + ".setQuickPartPhysicsValue(HeatSourceProfile.class, 4.0, " + units("W") + ");"), journalSince(em, n));

    // a heat source that is no value or parameter is refused by the editor: Apply stays off, the field says why
    n = lines(em);
    DifferentValuesHeatSourceField heat = find(reopened, DifferentValuesHeatSourceField.class).get(0);
    // "much" is neither a number nor an expression; assertRefused is given the field, the expected
    // reason and the mark n.
    run(() -> heat.setText("much"));
    assertRefused(em, heat, "Not a valid value or expression", n);
    // The refused text leaves the applied heat source of 4.0 W in place.
    assertEquals("4.0 W", pv.getHeatSourceScalarQuantity().toString());
  }
}
