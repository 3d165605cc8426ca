/*
 * Creates rectangular, circular and detailed PCBs through New QuickPart > PCB, then checks
 * validation, stored definitions and journal lines. The create helper selects the Physics tab and
 * goes back to the first tab before any input. Because of that, the plain PCBs' journals also hold
 * the laminate storage lookups that building that tab makes. Each test takes one journal mark
 * before its first part, then types through type, picks an origin by combo index and clicks Apply.
 * It checks the definition getters, then compares the whole journal since the mark for both parts.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.newQuickPart;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.units;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.openide.util.actions.CallableSystemAction;

import star.electroniccooling.CirclePCBDefinition;
import star.electroniccooling.CircularDetailedPcbDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.RectPCBDefinition;
import star.electroniccooling.RectangularDetailedPcbDefinition;
import star.electroniccooling.actions.CreateCirclePCBPartAction;
import star.electroniccooling.actions.CreateDetailedCircularPcbPartAction;
import star.electroniccooling.actions.CreateDetailedRectangularPCBPartAction;
import star.electroniccooling.actions.CreatePCBPartAction;
import star.electroniccooling.actions.CreateRectPCBPartAction;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;

/** Rectangular, circular and detailed PCBs from New QuickPart > PCB, edited in their panels. */
class PcbPanelsTest
{
  /**
   * Journal form of millimetres for the length setters.
   */
  private static final String MM = units("mm");

  /** New QuickPart > PCB > the leaf; returns its edit panel, with the Physics tab opened on the way. */
  private static QuickPartEditPanel create(ECoolManager em, Class<? extends CallableSystemAction> action) throws Exception
  {
    QuickPartEditPanel panel = newQuickPart(em, CreatePCBPartAction.class, action);
    // In the first tabbed pane, index 1 is opened so the Physics tab is built, and index 0 is the
    // page the tests then edit.
    JTabbedPane pages = find(panel, JTabbedPane.class).get(0);
    run(() -> pages.setSelectedIndex(1));
    run(() -> pages.setSelectedIndex(0));
    return panel;
  }

  private static void type(QuickLengthCadScalarQuantityField field, String text) throws Exception
  {
    // Every text change goes through the fixture's run, like the other UI changes in these tests.
    run(() -> field.setText(text));
  }

  @Test
  void rectangularAndCircularPcbsTakeSizeThicknessAndOrigin() throws Exception
  {
    ECoolManager em = launch("Pcbs");
    // One mark for the whole test, so both parts' creation and setter lines are compared together
    // at the end.
    int n = lines(em);

    QuickPartEditPanel rect = create(em, CreateRectPCBPartAction.class);
    // Index 0 is the length and index 2 the thickness; index 1 is left alone.
    List<QuickLengthCadScalarQuantityField> f = find(rect, QuickLengthCadScalarQuantityField.class);
    assertTrue(find(rect, JLabel.class).stream().anyMatch(l -> "Thickness".equals(l.getText())));
    type(f.get(0), "120");
    type(f.get(2), "2");
    // Index 1 of the first combo box sets origin reference key 1.
    run(() -> find(rect, JComboBox.class).get(0).setSelectedIndex(1));
    run(apply(em)::doClick);
    RectPCBDefinition rectDef = (RectPCBDefinition) rect.getQuickPartWithDefinition().getPartDef();
    assertEquals(120.0, rectDef.getLength().getValue());
    // The width stays 80.0; it was never typed and has no journal line.
    assertEquals(80.0, rectDef.getWidth().getValue());
    assertEquals(2.0, rectDef.getThickness().getValue());
    assertEquals(1, rectDef.getOriginReferenceKey());

    QuickPartEditPanel circle = create(em, CreateCirclePCBPartAction.class);
    List<QuickLengthCadScalarQuantityField> c = find(circle, QuickLengthCadScalarQuantityField.class);
    type(c.get(0), "30");
    // A thickness of 0 is refused with the panel's above-zero message and Apply goes off; 1.2 then
    // turns Apply back on.
    type(c.get(1), "0");
    assertEquals(QuickPartGeometryPanel.ALLOWABLE_ABOVE_ZERO, c.get(1).getToolTipText());
    assertFalse(apply(em).isEnabled());
    type(c.get(1), "1.2");
    assertTrue(apply(em).isEnabled());
    run(apply(em)::doClick);
    CirclePCBDefinition circleDef = (CirclePCBDefinition) circle.getQuickPartWithDefinition().getPartDef();
    assertEquals(30.0, circleDef.getRadius().getValue());
    assertEquals(1.2, circleDef.getThickness().getValue());

    // building the physics tab looks the laminate storage up four times, each lookup journaled; the storage is bound once
    String rectLookup = "((RectPCBDefinition) quickPartInstance_0.getObject(\"Definition\"))"
        + ".getPCBLaminatePartStorage(quickPartInstance_0);";
    String circleLookup = "((CirclePCBDefinition) quickPartInstance_2.getObject(\"Definition\"))"
        + ".getPCBLaminatePartStorage(quickPartInstance_2);";
    // The journal numbers instances and storage variables in one sequence. The rectangle is
    // quickPartInstance_0 with storage _1, so the circle is quickPartInstance_2 with storage _3.
    // Thickness is journaled as setHeight, and the origin line comes before the length.
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_0 = ((ECoolManager) simulation.getObject(\"Electronics\")).createRectPCB(\"PCB\");",
        "PCBLaminatePartStorage pCBLaminatePartStorage_1 = " + rectLookup, rectLookup, rectLookup, rectLookup,
        "((RectPCBDefinition) quickPartInstance_0.getObject(\"Definition\")).setOriginReference(1);",
        "((RectPCBDefinition) quickPartInstance_0.getObject(\"Definition\")).setLength(120.0, " + MM + ");",
        "((RectPCBDefinition) quickPartInstance_0.getObject(\"Definition\")).setHeight(2.0, " + MM + ");",
        "QuickPartInstance quickPartInstance_2 = ((ECoolManager) simulation.getObject(\"Electronics\")).createCirclePCB(\"PCB\");",
        "PCBLaminatePartStorage pCBLaminatePartStorage_3 = " + circleLookup, circleLookup, circleLookup, circleLookup,
        "((CirclePCBDefinition) quickPartInstance_2.getObject(\"Definition\")).setRadius(30.0, " + MM + ");",
        "((CirclePCBDefinition) quickPartInstance_2.getObject(\"Definition\")).setHeight(1.2, " + MM + ");"),
        journalSince(em, n));
  }

  @Test
  void detailedPcbsTakeTheirFootprint() throws Exception
  {
    ECoolManager em = launch("DetailedPcbs");
    int n = lines(em);

    QuickPartEditPanel rect = create(em, CreateDetailedRectangularPCBPartAction.class);
    List<QuickLengthCadScalarQuantityField> f = find(rect, QuickLengthCadScalarQuantityField.class);
    // On the detailed rectangular panel index 1 is the height; the width stays at 100.0.
    type(f.get(1), "60");
    // Index 2 gives origin reference key 2.
    run(() -> find(rect, JComboBox.class).get(0).setSelectedIndex(2));
    run(apply(em)::doClick);
    RectangularDetailedPcbDefinition rectDef =
        (RectangularDetailedPcbDefinition) rect.getQuickPartWithDefinition().getPartDef();
    assertEquals(100.0, rectDef.getWidth().getValue());
    assertEquals(60.0, rectDef.getHeight().getValue());
    assertEquals(2, rectDef.getOriginReferenceKey());

    QuickPartEditPanel circle = create(em, CreateDetailedCircularPcbPartAction.class);
    QuickLengthCadScalarQuantityField radius = find(circle, QuickLengthCadScalarQuantityField.class).get(0);
    // "r" is neither a number nor an expression.
    type(radius, "r");
    assertEquals(QuickPartGeometryPanel.NOT_VALID_VALUE_EXPRESSION, radius.getToolTipText());
    assertFalse(apply(em).isEnabled());
    type(radius, "25");
    run(apply(em)::doClick);
    QuickPartWithDefinition part = circle.getQuickPartWithDefinition();
    // The applied part's definition is the detailed circular kind.
    assertInstanceOf(CircularDetailedPcbDefinition.class, part.getPartDef());
    assertEquals(25.0, ((CircularDetailedPcbDefinition) part.getPartDef()).getRadius().getValue());

    // Unlike the plain PCBs, these journals hold no laminate storage lookups, and the two
    // instances are numbered 0 and 1.
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_0 = ((ECoolManager) simulation.getObject(\"Electronics\")).createRectangularDetailedPcb(\"PCB\");",
        "((RectangularDetailedPcbDefinition) quickPartInstance_0.getObject(\"Definition\")).setOriginReference(2);",
        "((RectangularDetailedPcbDefinition) quickPartInstance_0.getObject(\"Definition\")).setHeight(60.0, " + MM + ");",
        "QuickPartInstance quickPartInstance_1 = ((ECoolManager) simulation.getObject(\"Electronics\")).createCircularDetailedPcb(\"PCB\");",
        "((CircularDetailedPcbDefinition) quickPartInstance_1.getObject(\"Definition\")).setRadius(25.0, " + MM + ");"),
        journalSince(em, n));
  }
}
