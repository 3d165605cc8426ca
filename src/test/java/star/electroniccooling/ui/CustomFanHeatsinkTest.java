/*
 * Drives the custom axial fan, radial fan and heatsink panels the way a user would, then checks
 * the part definition, the bodies' used flags and the journal. Each test launches the app, imports
 * named bodies through IdfUser and notes the journal's line count. It then opens the kind's Custom
 * entry and fills the selector fields through choose. Faces are filled by pick, which goes through
 * the scene menu's Pick Face, and focus decides which selection widget takes the next pick. After
 * Apply, madeFrom maps the part's own faces back to the names of the body faces they came from.
 * The line count must be taken before the part is created, so that journalSince(em, n) starts with
 * the create call.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.EM;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.edit;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.newQuickPart;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ui.CustomPartsTest.bodies;
import static star.electroniccooling.ui.CustomPartsTest.choose;
import static star.electroniccooling.ui.CustomPartsTest.imported;
import static star.electroniccooling.ui.CustomPartsTest.symbol;
import static star.electroniccooling.ui.EnclosurePanelTest.menuItem;

import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.ClientServerObject;
import star.coremodule.objectselector.ObjectSelectorField;
import star.electroniccooling.CustomAxialFanDefinition;
import star.electroniccooling.CustomHeatsinkDefinition;
import star.electroniccooling.CustomRadialFanDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.actions.CreateAxialFanPartAction;
import star.electroniccooling.actions.CreateCustomAxialFanPartAction;
import star.electroniccooling.actions.CreateCustomHeatsinkQuickPartAction;
import star.electroniccooling.actions.CreateCustomRadialFanPartAction;
import star.electroniccooling.actions.CreateHeatsinkPartAction;
import star.electroniccooling.actions.CreateRadialFanPartAction;
import star.electroniccooling.idf.IdfUser;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickSelectionWidgetPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.quickobjects.vis.QuickPartCadFace;

/** Custom axial fan, radial fan and heatsink from construction bodies, with faces picked in the scene. */
class CustomFanHeatsinkTest
{
  @Test
  void customAxialFan(@TempDir Path dir) throws Exception
  {
    // The launch name only tells the sessions apart; the bodies are imported into this app's
    // construction-object manager below.
    ECoolManager em = launch("CustomAxialFan");
    // Fan Volume is imported first, so it is the first free solid and the fan takes it as its
    // fluid.
    IdfUser.importBodies(dir, "Fan Volume", "Housing", "Hub");
    ConstructionObject fluid = imported(em, "Fan Volume");
    ConstructionObject housing = imported(em, "Housing");
    ConstructionObject hub = imported(em, "Hub");
    // Taken before the part exists, so the expected journal below starts with
    // createCustomAxialFan.
    int n = lines(em);

    // the fan is built from the first free solid, its fluid; the user gives housing and hub, then front and back faces
    QuickPartEditPanel panel = newQuickPart(em, CreateAxialFanPartAction.class, CreateCustomAxialFanPartAction.class);
    // The definition is read before Apply and kept as a reference, so the assertions after Apply
    // see the values Apply wrote into it.
    CustomAxialFanDefinition def = (CustomAxialFanDefinition) panel.getQuickPartWithDefinition().getPartDef();
    List<ObjectSelectorField> fields = find(panel, ObjectSelectorField.class);   // housing, fluid, hub
    // choose returns the names the selector offered. Fan Volume is not among them because the fan
    // already holds it as its fluid.
    assertEquals(List.of("Housing", "Hub"), choose(fields.get(0), "Housing"));
    // Housing is no longer offered once it is chosen, so the hub selector lists only Hub.
    assertEquals(List.of("Hub"), choose(fields.get(2), "Hub"));
    AbstractButton apply = apply(em);
    assertFalse(apply.isEnabled());   // no front and back faces yet
    List<QuickSelectionWidgetPanel> widgets = find(panel, QuickSelectionWidgetPanel.class);   // front (has the focus), back
    pick(em, face(fluid, "Side 4"));   // half round, not planar: refused
    pick(em, face(fluid, "Top"));
    // The front widget holds the focus after its pick, so the back widget is clicked first and the
    // Bottom pick goes there.
    focus(widgets.get(1));
    pick(em, face(fluid, "Bottom"));
    assertTrue(apply.isEnabled());
    run(apply::doClick);

    // Each of the six values sits in one list, so a failure shows all of them at once. The fluid
    // counts as used even though only housing and hub were chosen.
    assertEquals(List.of(housing, fluid, hub, true, true, true),
        List.of(def.getHousingCO(), def.getFluidCO(), def.getHubCO(), housing.isUsed(), fluid.isUsed(), hub.isUsed()));
    // The definition keeps the body's own faces, one in each list.
    assertEquals(List.of(List.of(face(fluid, "Top")), List.of(face(fluid, "Bottom"))),
        List.of(def.getFrontCadFaces(), def.getBackCadFaces()));
    // after Apply the widgets hold the fan's own faces made from the body's faces
    QuickPartInstance fan = (QuickPartInstance) panel.getQuickPartWithDefinition();
    // The widgets now hold faces of the part instance, so the test maps them back to body face
    // names instead of comparing them with the body faces.
    assertEquals(List.of(List.of("Top"), List.of("Bottom")), List.of(madeFrom(fan, widgets.get(0).getSelectedFaces()),
        madeFrom(fan, widgets.get(1).getSelectedFaces())));
    // The journal's expression for the definition; quickPartInstance_1 is the symbol the create
    // line declares.
    String d = "((CustomAxialFanDefinition) quickPartInstance_1.getObject(\"Definition\"))";
    // The open head of a one-face vector; each use appends the face name and the closing brackets.
    String faces = "new NeoObjectVector(new Object[] {((ConstructionObjectCadFace) " + symbol("Fan Volume") + ".getObject(\"";
    // No line sets the fluid: the create call alone leaves Fan Volume as the fluid. Only the
    // front-face call carries the extra true argument.
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_1 = " + EM + ".createCustomAxialFan(\"Axial Fan\");",
        d + ".setHousingCO(" + symbol("Housing") + ");",
        d + ".setHubCO(" + symbol("Hub") + ");",
        d + ".setFrontCadFaces(" + faces + "Top\"))}), true);",
        d + ".setBackCadFaces(" + faces + "Bottom\"))}));"), journalSince(em, n));
  }

  @Test
  void customRadialFan(@TempDir Path dir) throws Exception
  {
    ECoolManager em = launch("CustomRadialFan");
    // Other comes first, so the fan is built from it and Blower is chosen afterwards.
    IdfUser.importBodies(dir, "Other", "Blower");
    ConstructionObject blower = imported(em, "Blower");
    // Taken before creation, so the expected journal opens with createCustomRadialFan.
    int n = lines(em);

    // built from the free solid, then another body is chosen; the inlet widget has the focus, the outlet one is
    // clicked before its face is picked; faces of the body left are refused
    QuickPartEditPanel panel = newQuickPart(em, CreateRadialFanPartAction.class, CreateCustomRadialFanPartAction.class);
    CustomRadialFanDefinition def = (CustomRadialFanDefinition) panel.getQuickPartWithDefinition().getPartDef();
    // Choosing Blower writes the first of the two replaceConstructionObject lines expected below.
    choose(find(panel, ObjectSelectorField.class).get(0), "Blower");
    List<QuickSelectionWidgetPanel> widgets = find(panel, QuickSelectionWidgetPanel.class);   // inlet, outlet
    AbstractButton apply = apply(em);
    // The inlet widget has the focus, so this pick is aimed at the inlet. It is refused because
    // Other is the body the fan left.
    pick(em, face(imported(em, "Other"), "Top"));
    pick(em, face(blower, "Top"));
    assertFalse(apply.isEnabled());   // no outlet face yet
    focus(widgets.get(1));
    // The outlet widget was clicked just before, so Bottom becomes the outlet face.
    pick(em, face(blower, "Bottom"));
    assertTrue(apply.isEnabled());
    run(apply::doClick);

    QuickPartInstance fan = (QuickPartInstance) panel.getQuickPartWithDefinition();
    // The fan's construction object is now Blower, and Blower is marked used.
    assertEquals(List.of(blower, true), List.of(def.getConstructionObject(), blower.isUsed()));
    // The inlet and outlet faces are read with the part instance passed in, and they come back as
    // the blower's Top and Bottom faces.
    assertEquals(List.of(List.of(face(blower, "Top")), List.of(face(blower, "Bottom"))),
        List.of(def.getRadialFanInletFaces(fan), def.getRadialFanOutletFaces(fan)));
    String d = "((CustomRadialFanDefinition) quickPartInstance_1.getObject(\"Definition\"))";
    String faces = "new NeoObjectVector(new Object[] {((ConstructionObjectCadFace) " + symbol("Blower") + ".getObject(\"";
    // Apply sets both face sets in one call and then runs fillInletOutletCadFaces.
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_1 = " + EM + ".createCustomRadialFan(\"Radial Fan\");",
        d + ".replaceConstructionObject(" + symbol("Blower") + ");",   // on the choice, and again at Apply
        d + ".replaceConstructionObject(" + symbol("Blower") + ");",
        d + ".setRadialFanInletAndOutletFaces(" + faces + "Top\"))}), " + faces + "Bottom\"))}));",
        d + ".fillInletOutletCadFaces();"), journalSince(em, n));

    // edited again: the other body chosen and then this one, Close without Apply: the faces stay
    run(() -> button(em.getScene().getView(), "Close").doClick());
    // Reopens the applied fan's edit panel from its name.
    Container edited = (Container) edit(em, "Radial Fan");
    // Switching to Other and back to Blower without Apply must not clear the faces stored at the
    // earlier Apply.
    choose(find(edited, ObjectSelectorField.class).get(0), "Other");
    choose(find(edited, ObjectSelectorField.class).get(0), "Blower");
    run(() -> button(em.getScene().getView(), "Close").doClick());
    // The face sets still match those from the first Apply.
    assertEquals(List.of(List.of(face(blower, "Top")), List.of(face(blower, "Bottom"))),
        List.of(def.getRadialFanInletFaces(fan), def.getRadialFanOutletFaces(fan)));
  }

  @Test
  void customRadialFanClosedUnappliedAfterAnotherBody(@TempDir Path dir) throws Exception
  {
    ECoolManager em = launch("CustomRadialFanClosed");
    // Blower comes first, so the fan is built from it before Other is chosen.
    IdfUser.importBodies(dir, "Blower", "Other");
    ConstructionObject blower = imported(em, "Blower");
    QuickPartEditPanel panel = newQuickPart(em, CreateRadialFanPartAction.class, CreateCustomRadialFanPartAction.class);
    CustomRadialFanDefinition def = (CustomRadialFanDefinition) panel.getQuickPartWithDefinition().getPartDef();
    choose(find(panel, ObjectSelectorField.class).get(0), "Other");
    // Taken after the choice, so the journal below holds only what Close writes.
    int n = lines(em);

    // Close without Apply puts the first body back, with no faces
    run(() -> button(em.getScene().getView(), "Close").doClick());
    // Close leaves no widget panel in the scene.
    assertNull(em.getScene().getWidgetPanel());
    assertEquals(blower, def.getConstructionObject());
    String d = "((CustomRadialFanDefinition) quickPartInstance_1.getObject(\"Definition\"))";
    // An empty vector. Close writes Blower back and clears both inlet and outlet faces with two
    // empty vectors in one call.
    String none = "new NeoObjectVector(new Object[] {})";
    assertEquals(List.of(d + ".replaceConstructionObject(" + symbol("Blower") + ");",
        d + ".setRadialFanInletAndOutletFaces(" + none + ", " + none + ");"), journalSince(em, n));
  }

  @Test
  void customHeatsink(@TempDir Path dir) throws Exception
  {
    ECoolManager em = launch("CustomHeatsink");
    // Plate comes first, so the heatsink takes it as its base, as the next assertion shows.
    IdfUser.importBodies(dir, "Plate", "Base", "Fin 1", "Fin 2");
    ConstructionObject plate = imported(em, "Plate");
    ConstructionObject base = imported(em, "Base");
    ConstructionObject fin1 = imported(em, "Fin 1");
    ConstructionObject fin2 = imported(em, "Fin 2");
    int n = lines(em);

    // built on the first free solid as its base; the user takes another base and two fins
    QuickPartEditPanel panel = newQuickPart(em, CreateHeatsinkPartAction.class, CreateCustomHeatsinkQuickPartAction.class);
    CustomHeatsinkDefinition def = (CustomHeatsinkDefinition) panel.getQuickPartWithDefinition().getPartDef();
    List<ObjectSelectorField> fields = find(panel, ObjectSelectorField.class);   // base, fins
    assertEquals(List.of(plate), def.getBaseCO().getObjects());
    // The base selector offers all four bodies, Plate included, because Plate is the current base.
    assertEquals(List.of("Plate", "Base", "Fin 1", "Fin 2"), choose(fields.get(0), "Base"));
    // Base is missing from the fins offer because it was just chosen as the base, while Plate, no
    // longer the base, is offered again.
    assertEquals(List.of("Plate", "Fin 1", "Fin 2"), choose(fields.get(1), "Fin 1", "Fin 2"));
    AbstractButton apply = apply(em);
    // The heatsink needs no face picks, so Apply is ready once the bodies are chosen.
    assertTrue(apply.isEnabled());
    run(apply::doClick);

    assertEquals(List.of(List.of(base), List.of(fin1, fin2)), List.of(def.getBaseCO().getObjects(), def.getFinsCO().getObjects()));
    // Plate is released once it stops being the base, while the new base and both fins are marked
    // used.
    assertEquals(List.of(false, true, true, true), List.of(plate.isUsed(), base.isUsed(), fin1.isUsed(), fin2.isUsed()));
    String d = "((CustomHeatsinkDefinition) quickPartInstance_1.getObject(\"Definition\"))";
    assertEquals(List.of(
        "QuickPartInstance quickPartInstance_1 = " + EM + ".createCustomHeatsink(\"Heatsink\");",
        d + ".setFinsCO(" + bodies("Fin 1", "Fin 2") + ");",   // the larger set first
        d + ".setBaseCO(" + bodies("Base") + ");"), journalSince(em, n));
  }

  /**
   * A face is a child of its body, looked up by its presentation name, such as "Top".
   */
  private static QuickGeometryObjectCadFace face(ConstructionObject body, String name)
  {
    return body.getClientServerObject(name);
  }

  /** A click on the face in the scene: the scene menu's Pick Face, the face's body, the face. */
  private static void pick(ECoolManager em, ClientServerObject face) throws Exception
  {
    // The Pick Face sub-menu is keyed by body name and then face name, so the body's name comes
    // from the face's parent.
    String body = ((ClientServerObject) face.getParent()).getPresentationName();
    // The path runs Pick Face > body > face, and menuItem fails with an AssertionError if any step
    // is missing.
    run(() -> menuItem(em.getScene().createContextMenu(), "Pick Face", body, face.getPresentationName()).doClick());
  }

  /** A click in the middle of the selection widget, on its window: it takes the next picks. */
  private static void focus(QuickSelectionWidgetPanel widget) throws Exception
  {
    run(() -> {
      // The event goes to the window, which passes it on to the component under the point.
      Window w = SwingUtilities.getWindowAncestor(widget);
      // Maps the widget's centre into window coordinates. For example, a 200 x 40 widget at (10,
      // 300) in its window gives (110, 320).
      Point p = SwingUtilities.convertPoint(widget, widget.getWidth() / 2, widget.getHeight() / 2, w);
      // A single button-1 press with a click count of 1; no release is sent.
      w.dispatchEvent(new MouseEvent(w, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false,
          MouseEvent.BUTTON1));
    });
  }

  /** The names of the body faces the part's faces were made from. */
  private static List<String> madeFrom(QuickPartInstance part, Collection<QuickGeometryObjectCadFace> faces)
  {
    // Names are kept in the collection's iteration order, and an empty collection gives an empty
    // list.
    List<String> names = new ArrayList<>();
    for (QuickGeometryObjectCadFace f : faces) {
      // Each face is cast to QuickPartCadFace and asked for the body face it matches on this part.
      names.add(((QuickPartCadFace) f).getMatchingConstructionObjectCadFace(part).getPresentationName());
    }
    return names;
  }
}
