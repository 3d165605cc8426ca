/*
 * Drives the templated axial and radial fan QuickPart panels. Each test creates a part through the
 * New QuickPart actions and types dimensions into the length fields, addressed by the order in
 * which find returns them. It checks that an out-of-range value turns Apply off and marks the
 * field, then clicks Apply. Finally it compares the part definition's values and the journal lines
 * written since a line count taken before the part was made. Because the count comes first, the
 * part's creation line is part of the expected journal.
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

import org.junit.jupiter.api.Test;

import star.base.neo.NeoComboBox;
import star.electroniccooling.AxialFanDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.RadialFanDefinition;
import star.electroniccooling.RadialFanWithVoluteDefinition;
import star.electroniccooling.actions.CreateAxialFanPartAction;
import star.electroniccooling.actions.CreateRadialFanPartAction;
import star.electroniccooling.actions.CreateRadialFanWithVolutePartAction;
import star.electroniccooling.actions.CreateTemplateRadialFanPartAction;
import star.electroniccooling.actions.CreateTemplatedAxialFanPartAction;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;

/** Templated fans: New QuickPart > Axial Fan / Radial Fan > leaf, edit in the panel, Apply. */
class FanPanelsTest
{
  /**
   * The journal's unit text for millimetres, spliced into the expected set-value lines.
   */
  private static final String MM = units("mm");

  @Test
  void axialFan() throws Exception
  {
    ECoolManager em = launch("AxialFan");
    int n = lines(em);
    QuickPartEditPanel panel = newQuickPart(em, CreateAxialFanPartAction.class, CreateTemplatedAxialFanPartAction.class);
    AxialFanDefinition def = (AxialFanDefinition) panel.getQuickPartWithDefinition().getPartDef();
    // housing width, housing depth, fan radius, hub radius
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);
    // The Apply button is fetched once; its enabled state follows whether every field holds an
    // allowed value.
    AbstractButton apply = apply(em);

    // A fan radius of 31 is over the 30.0 half-length bound named in the tooltip, so Apply goes
    // off and the field turns red.
    run(() -> f.get(2).setText("31"));
    assertFalse(apply.isEnabled());
    assertEquals("Value must be less than 30.0 (Half Length)", f.get(2).getToolTipText());
    assertEquals(Color.RED, f.get(2).getForeground());

    // With the length at 80, the half-length bound becomes 40, so the fan radius of 31 typed
    // earlier is allowed and Apply comes back on below.
    run(() -> f.get(0).setText("80"));
    run(() -> f.get(1).setText("30"));
    run(() -> f.get(3).setText("12"));
    // Index 1 of the origin combo is what getOriginReference reports after Apply.
    run(() -> find(panel, OriginReferenceComboBox.class).get(0).setSelectedIndex(1));
    assertTrue(apply.isEnabled());
    run(apply::doClick);

    // The fan radius kept is the 31 that was refused at first, since the field still held it when
    // Apply ran.
    assertValues(def.getLength(), 80.0, def.getWidth(), 30.0, def.getFanRadius(), 31.0, def.getHubRadius(), 12.0);
    assertEquals(1, def.getOriginReference());
    String d = def("AxialFanDefinition", 0);
    // The journal order (origin, length, width, hub radius, fan radius) is the order Apply writes,
    // not the order typed, and the refused 31 gives only one setFanRadius line.
    assertEquals(Arrays.asList(
        "QuickPartInstance quickPartInstance_0 = ((ECoolManager) simulation.getObject(\"Electronics\")).createAxialFan(\"Axial Fan\");",
        d + ".setOriginReference(1);",
        d + ".setLength(80.0, " + MM + ");",
        d + ".setWidth(30.0, " + MM + ");",
        d + ".setHubRadius(12.0, " + MM + ");",
        d + ".setFanRadius(31.0, " + MM + ");"), journalSince(em, n));
  }

  @Test
  void radialFans() throws Exception
  {
    ECoolManager em = launch("RadialFans");
    // Counted once for both parts, so the journal check at the end covers both creations.
    int n = lines(em);

    // templated: fan radius, inlet radius, width; inlet type; local origin
    QuickPartEditPanel panel = newQuickPart(em, CreateRadialFanPartAction.class, CreateTemplateRadialFanPartAction.class);
    RadialFanDefinition def = (RadialFanDefinition) panel.getQuickPartWithDefinition().getPartDef();
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);
    AbstractButton apply = apply(em);
    run(() -> f.get(0).setText("25"));
    run(() -> f.get(1).setText("12"));
    run(() -> f.get(2).setText("18"));
    // The first plain combo is the inlet type; index 2 is what getInletCondition returns.
    run(() -> find(panel, NeoComboBox.class).get(0).setSelectedIndex(2));
    // Here the chosen origin index is read back through getOriginReferenceKey.
    run(() -> find(panel, OriginReferenceComboBox.class).get(0).setSelectedIndex(2));
    run(apply::doClick);
    assertValues(def.getFanRadius(), 25.0, def.getInletRadius(), 12.0, def.getWidth(), 18.0);
    assertEquals(2, def.getInletCondition());
    assertEquals(2, def.getOriginReferenceKey());

    // with volute: fan radius, inlet radius, width, volute length, outlet width; a short volute cannot be built
    QuickPartEditPanel volute = newQuickPart(em, CreateRadialFanPartAction.class, CreateRadialFanWithVolutePartAction.class);
    RadialFanWithVoluteDefinition vdef = (RadialFanWithVoluteDefinition) volute.getQuickPartWithDefinition().getPartDef();
    List<QuickLengthCadScalarQuantityField> v = find(volute, QuickLengthCadScalarQuantityField.class);
    // A volute length of 5 is below the bound the field reports, so Apply, the same button as for
    // the first part, goes off.
    run(() -> v.get(3).setText("5"));
    assertFalse(apply.isEnabled());
    // The bound is matched by a pattern that allows any further digits after 19.36.
    assertTrue(v.get(3).getToolTipText().matches("Value must be greater than 19\\.36\\d* \\(Volute Length\\)"),
        v.get(3).getToolTipText());

    run(() -> v.get(3).setText("35"));
    run(() -> v.get(4).setText("10"));
    run(() -> find(volute, NeoComboBox.class).get(0).setSelectedIndex(1));
    assertTrue(apply.isEnabled());
    run(apply::doClick);
    // The fan radius of 20 was never typed here; it is the value the with-volute part starts with.
    assertValues(vdef.getVoluteLength(), 35.0, vdef.getOutletWidth(), 10.0, vdef.getFanRadius(), 20.0);
    assertEquals(1, vdef.getInletCondition());

    // The indices 0 and 1 give the journal symbols of the first and second part's definitions.
    String d = def("RadialFanDefinition", 0);
    String w = def("RadialFanWithVoluteDefinition", 1);
    // For the volute part only the changed values are journalled; its fan radius, inlet radius and
    // width do not appear.
    assertEquals(Arrays.asList(
        "QuickPartInstance quickPartInstance_0 = ((ECoolManager) simulation.getObject(\"Electronics\")).createRadialFan(\"Radial Fan\");",
        d + ".setOriginReference(2);",
        d + ".setWidth(18.0, " + MM + ");",
        d + ".setFanRadius(25.0, " + MM + ");",
        d + ".setInletRadius(12.0, " + MM + ");",
        d + ".setInletCondition(2);",
        "QuickPartInstance quickPartInstance_1 = ((ECoolManager) simulation.getObject(\"Electronics\")).createRadialFanWithVolute(\"Radial Fan\");",
        w + ".setVoluteLength(35.0, " + MM + ");",
        w + ".setOutletWidth(10.0, " + MM + ");",
        w + ".setInletCondition(1);"), journalSince(em, n));
  }
}
