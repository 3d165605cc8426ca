/*
 * Tests rectangular enclosures made from the scene's context menu: size limits and shelling,
 * sizing from parts chosen in a dialog, and open faces. create runs a menu path and returns the
 * part whose edit panel it opened, and menuItem walks nested menus by item text. answerSizeDialog
 * starts a thread that answers the next dialog; it must be started before the button that opens
 * the dialog and joined afterwards. Each test notes the journal's line count before the steps it
 * checks and compares the lines written since then.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.EM;
import static star.electroniccooling.ECoolTestFixture.answerDialog;
import static star.electroniccooling.ECoolTestFixture.apply;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.units;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.EnclosureDefinition;
import star.electroniccooling.idf.IdfUser;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.vis.Scene;

/** Templated enclosure and its open faces, from the scene's context menu. */
class EnclosurePanelTest
{
  /**
   * The journal's unit expression for millimetres, as the fixture's units gives it.
   */
  private static final String MM = units("mm");
  /**
   * The menu path split on "/" by create.
   */
  private static final String NEW_ENCLOSURE = "New QuickPart/Enclosure/Rectangular";

  @Test
  void templatedEnclosureShelledOutwardAndSizedFromSelectedParts() throws Exception
  {
    ECoolManager em = launch("Enclosure");
    Scene scene = em.getScene();
    // Taken before the first enclosure, so the expected journal starts at quickPartInstance_0.
    int n = lines(em);
    // an enclosure, then two chips picked on its floor
    QuickPartWithDefinition box = create(scene, NEW_ENCLOSURE);
    ClientServerObject floor = box.getClientServerObject("ZMin");
    // The point is in metres, here (20, 10, 2) mm on the floor face. The chip created next is
    // placed there, and the journal records both the face and the point.
    run(() -> scene.setSelection(floor, new DoubleVector(new double[] {0.02, 0.01, 0.002})));
    create(scene, "New QuickPart/Chip/Block");
    run(() -> scene.setSelection(floor, new DoubleVector(new double[] {-0.02, -0.01, 0.004})));
    create(scene, "New QuickPart/Chip/Block");
    // Clears the selection so the second enclosure is created with nothing picked.
    run(() -> scene.setSelection(null, null));

    EnclosureDefinition def = (EnclosureDefinition) create(scene, NEW_ENCLOSURE).getPartDef();
    // The new enclosure's edit panel is the scene's widget panel.
    EnclosurePanel panel = (EnclosurePanel) scene.getWidgetPanel();
    // X, Y, Z, Thickness
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);
    AbstractButton apply = apply(em);

    // With inward shelling the walls take 2 x 2 mm of X, so X must exceed 4 and 4 is refused; the
    // tooltip names Thickness as the limit.
    run(() -> f.get(0).setText("4"));
    assertFalse(apply.isEnabled());
    assertEquals("Value must be greater than 4.0 (Thickness)", f.get(0).getToolTipText());
    // Once the walls go outward, X = 4 is accepted and the tooltip clears.
    run(() -> button(panel, "Shell Outward").doClick());
    assertTrue(apply.isEnabled());
    assertNull(f.get(0).getToolTipText());

    // the size dialog lists the other parts; the chips' box gives the size, shelled inward with the 2 mm wall on each
    // side, and the centre
    run(() -> button(panel, "Shell Outward").doClick());
    // The answering thread is started before the click because the dialog it answers is modal.
    Thread answer = answerSizeDialog("Chip", "Chip 2");
    run(() -> button(panel, "Calculate Size from Selected QuickParts").doClick());
    answer.join();
    // The chips' box is 50 x 30 x 4 mm. For X, the chips are 10 mm wide at x = +-20 mm, giving
    // -25..25. Inward shelling adds 2 x 2 mm to each size: 54, 34, 8.
    for (int i = 0; i < 3; i++) {
      // The " mm" suffix is stripped and each value is compared within 1e-9.
      assertEquals(new double[] {54, 34, 8}[i], Double.parseDouble(f.get(i).getText().replace(" mm", "")), 1e-9);
    }
    // Shelling is outward again, so the size equals the chips' box, 50 x 30 x 4 mm.
    run(() -> button(panel, "Shell Outward").doClick());
    answer = answerSizeDialog("Chip", "Chip 2");
    run(() -> button(panel, "Calculate Size from Selected QuickParts").doClick());
    answer.join();
    assertEquals(List.of("50.0 mm", "30.0 mm", "4.0 mm"), List.of(f.get(0).getText(), f.get(1).getText(), f.get(2).getText()));
    // The positioning panel's labels, joined by "|", must include the box centre (0, 0, 4) mm.
    assertTrue(texts(panel.getPositioningPanel()).contains("0.0 mm, 0.0 mm, 4.0 mm"));
    run(apply::doClick);

    // Values are in mm, and the thickness keeps its 2 mm.
    assertEquals(List.of(50.0, 30.0, 4.0, 2.0), List.of(def.getLength().getValue(), def.getWidth().getValue(),
        def.getHeight().getValue(), def.getThickness().getValue()));
    // placed at the selection's centre
    assertEquals(new DoubleVector(new double[] {0.0, 0.0, 0.004}), ((ClientServerObject) def.getParent()).get("Origin"));
    assertTrue(def.getOutwardShelling());
    assertEquals(1, def.getOriginReference());
    String face = "((QuickPartCadFace) quickPartInstance_0.getObject(\"ZMin\"))";
    String d = "((EnclosureDefinition) quickPartInstance_3.getObject(\"Definition\"))";
    // Only the applied state is journaled: the several Shell Outward presses give one
    // setOutwardShelling(true) line, after the sizes. There is no setThickness line because the
    // thickness was not changed.
    assertEquals(Arrays.asList(
        "QuickPartInstance quickPartInstance_0 = " + EM + ".createEnclosure(\"Enclosure\");",
        "QuickPartInstance quickPartInstance_1 = " + EM + ".createBlockChip(\"Chip\", " + face
            + ", new DoubleVector(new double[] {0.02, 0.01, 0.002}));",
        "QuickPartInstance quickPartInstance_2 = " + EM + ".createBlockChip(\"Chip\", " + face
            + ", new DoubleVector(new double[] {-0.02, -0.01, 0.004}));",
        "QuickPartInstance quickPartInstance_3 = " + EM + ".createEnclosure(\"Enclosure\");",
        d + ".setOriginReference(1);",
        d + ".setLength(50.0, " + MM + ");",
        d + ".setWidth(30.0, " + MM + ");",
        d + ".setHeight(4.0, " + MM + ");",
        d + ".setOutwardShelling(true);"), journalSince(em, n));
  }

  @Test
  void sizedAroundAHeatsinkAnImportedPartAndAChip(@TempDir Path dir) throws Exception
  {
    ECoolManager em = launch("EnclosureAround");
    Scene scene = em.getScene();
    IdfUser.importBoard(em, dir);   // U1: 20 x 20 mm, 2.5 mm high on the 1.6 mm board, centred at (25, 30) mm
    create(scene, "New QuickPart/Heatsink/Plate Fin");   // 50 x 40 mm, 20 mm high, at the origin
    QuickPartWithDefinition chip = create(scene, "New QuickPart/Chip/Block");   // 10 x 10 x 2 mm
    // The chip's origin moves to (50, 50, 30) mm.
    run(() -> chip.set("Origin", new DoubleVector(new double[] {0.05, 0.05, 0.03})));
    create(scene, NEW_ENCLOSURE);
    EnclosurePanel panel = (EnclosurePanel) scene.getWidgetPanel();
    List<QuickLengthCadScalarQuantityField> f = find(panel, QuickLengthCadScalarQuantityField.class);
    run(() -> button(panel, "Shell Outward").doClick());
    // Shelling is outward, so the sizes below equal the three parts' box.
    Thread answer = answerSizeDialog("Heatsink", "U1", "Chip");
    run(() -> button(panel, "Calculate Size from Selected QuickParts").doClick());
    answer.join();
    // x -25..55, y -20..55, z 0..32 mm
    assertEquals(List.of("80.0 mm", "75.0 mm", "32.0 mm"), List.of(f.get(0).getText(), f.get(1).getText(), f.get(2).getText()));
    // The centre is the middle of each range: (-25 + 55) / 2 = 15, (-20 + 55) / 2 = 17.5, 32 / 2 =
    // 16.
    assertTrue(texts(panel.getPositioningPanel()).contains("15.0 mm, 17.5 mm, 16.0 mm"));
  }

  @Test
  void openFacesOfAnEnclosureAndRestoreThemAll() throws Exception
  {
    ECoolManager em = launch("EnclosureFaces");
    Scene scene = em.getScene();
    QuickPartWithDefinition box = create(scene, NEW_ENCLOSURE);
    EnclosureDefinition def = (EnclosureDefinition) box.getPartDef();
    // Closes the edit panel so the context menu below is the plain scene menu.
    run(() -> button(scene.getView(), "Close").doClick());
    int n = lines(em);
    // nothing picked: no face actions; the faces are picked from the menu's Pick Face
    assertEquals(List.of("Pick Face", "New QuickPart", "Import QuickPart from Library"), texts(scene.createContextMenu()));
    // Picking a face of the enclosure adds the two open-face actions to the menu.
    run(() -> menuItem(scene.createContextMenu(), "Pick Face", "Enclosure", "XMax").doClick());
    assertEquals(List.of("Pick Face", "Create Open Enclosure Face", "Restore All Open Enclosure Faces", "New QuickPart",
        "Import QuickPart from Library"), texts(scene.createContextMenu()));
    run(() -> menuItem(scene.createContextMenu(), "Create Open Enclosure Face").doClick());
    run(() -> menuItem(scene.createContextMenu(), "Pick Face", "Enclosure", "ZMax").doClick());
    run(() -> menuItem(scene.createContextMenu(), "Create Open Enclosure Face").doClick());
    // Open faces are kept in the order they were created.
    assertEquals(List.of(box.getClientServerObject("XMax"), box.getClientServerObject("ZMax")), def.get("OpenFaces"));

    run(() -> menuItem(scene.createContextMenu(), "Restore All Open Enclosure Faces").doClick());
    // Clears the picked face; this writes nothing that the journal check below expects.
    run(() -> scene.setSelection(null, null));
    // Restore empties the open-face list.
    assertEquals(List.of(), def.get("OpenFaces"));
    String d = "((EnclosureDefinition) quickPartInstance_0.getObject(\"Definition\"))";
    assertEquals(Arrays.asList(
        d + ".createOpenFace(((QuickPartCadFace) quickPartInstance_0.getObject(\"XMax\")));",
        d + ".createOpenFace(((QuickPartCadFace) quickPartInstance_0.getObject(\"ZMax\")));",
        d + ".restoreAllOpenFaces();"), journalSince(em, n));
  }

  /** Runs the scene's context-menu item at the path ("New QuickPart/Chip/Block"); returns the part it opened. */
  private static QuickPartWithDefinition create(Scene scene, String path) throws Exception
  {
    // Each part of the path is matched against one menu level's item text.
    run(() -> menuItem(scene.createContextMenu(), path.split("/")).doClick());
    // Holds only when the item opens a QuickPartEditPanel; otherwise the cast fails.
    return (QuickPartWithDefinition) ((QuickPartEditPanel) scene.getWidgetPanel()).getQuickGeometryObject();
  }

  static JMenuItem menuItem(MenuElement menu, String... path)
  {
    // Only the first match at each level is followed.
    for (MenuElement e : menu.getSubElements()) {
      if (e instanceof JPopupMenu) {
        // A JMenu's children are its popup menu, so the search steps into the popup without using
        // up a path element.
        return menuItem(e, path);
      }
      if (e instanceof JMenuItem && path[0].equals(((JMenuItem) e).getText())) {
        // For example, "Pick Face", "Enclosure", "XMax" descends two sub-menus and returns the
        // XMax item.
        return path.length == 1 ? (JMenuItem) e : menuItem(e, Arrays.copyOfRange(path, 1, path.length));
      }
    }
    // Thrown when no item at this level carries the path's first text.
    throw new AssertionError("no menu item " + path[0]);
  }

  private static List<String> texts(JPopupMenu menu)
  {
    // Only top-level items are listed, and each element is cast to JMenuItem.
    return Arrays.stream(menu.getSubElements()).map(e -> ((JMenuItem) e).getText()).collect(Collectors.toList());
  }

  /** The texts of the labels inside the container. */
  private static String texts(java.awt.Container c)
  {
    // Labels are joined with "|", so a contains check can match one label's text.
    return find(c, javax.swing.JLabel.class).stream().map(javax.swing.JLabel::getText).collect(Collectors.joining("|"));
  }

  /** Answers the next size dialog from another thread: selects the named parts in its list and presses OK. */
  private static Thread answerSizeDialog(String... parts)
  {
    // answerDialog comes from the fixture and returns the thread to join after the dialog's button
    // is clicked.
    return answerDialog(d -> {
      JList<?> list = find(d, JList.class).get(0);
      List<Integer> picked = new ArrayList<>();
      for (int k = 0; k < list.getModel().getSize(); k++) {
        // Parts are matched by the list entries' toString, and names not in the list are ignored.
        if (Arrays.asList(parts).contains(list.getModel().getElementAt(k).toString())) {
          picked.add(k);
        }
      }
      list.setSelectedIndices(picked.stream().mapToInt(Integer::intValue).toArray());
      // OK is pressed after the selection is set, so the size is taken from the chosen parts.
      button(d, "OK").doClick();
    });
  }
}
