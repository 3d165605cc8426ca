package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.EM;
import static star.electroniccooling.ECoolTestFixture.button;
import static star.electroniccooling.ECoolTestFixture.find;
import static star.electroniccooling.ECoolTestFixture.journalSince;
import static star.electroniccooling.ECoolTestFixture.launch;
import static star.electroniccooling.ECoolTestFixture.lines;
import static star.electroniccooling.ECoolTestFixture.run;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoServer;
import star.coremodule.StarBeanNodeInstantiator;
import star.electroniccooling.CustomChipDefinition;
import star.electroniccooling.CustomDetailedPcbDefinition;
import star.electroniccooling.CustomEnclosureDefinition;
import star.electroniccooling.CustomPCBDefinition;
import star.electroniccooling.CustomResistanceDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.GenericCustomPartDefinition;
import star.electroniccooling.actions.CreateChipPartAction;
import star.electroniccooling.actions.CreateCustomChipPartAction;
import star.electroniccooling.actions.CreateCustomEnclosurePartAction;
import star.electroniccooling.actions.CreateCustomGenericPartAction;
import star.electroniccooling.actions.CreateCustomPCBPartAction;
import star.electroniccooling.actions.CreateCustomResistancePartAction;
import star.electroniccooling.actions.CreateDetailedCustomPCBPartAction;
import star.electroniccooling.actions.CreateEnclosurePartAction;
import star.electroniccooling.actions.CreateGenericPartAction;
import star.electroniccooling.actions.CreatePCBPartAction;
import star.electroniccooling.actions.CreateResistancePartAction;
import star.electroniccooling.idf.IdfUser;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.SingularCustomDefinition;
import star.quickobjects.SolidBodyConstructionObjectPatternDefinition;
import star.quickobjects.actions.QuickGeometryObjectSubMenuAction;

/** Custom chips, PCBs, detailed PCBs, resistances, generic parts and enclosures from construction bodies. */
class CustomPartsTest
{
  /**
   * The dialog title and the box texts are matched exactly in answer.
   */
  private static final String SELECT = "Select Construction Geometry";
  private static final String KEEP_NAME = "Use Construction Geometry Name";
  private static final String SURFACES = "Create QuickPart Surface for Named Faces";
  /** New QuickPart > sub-menu > Custom entry, for each kind. */
  private static final List<List<Class<? extends CallableSystemAction>>> KINDS = List.of(
      List.of(CreateChipPartAction.class, CreateCustomChipPartAction.class),
      List.of(CreateGenericPartAction.class, CreateCustomGenericPartAction.class),
      List.of(CreatePCBPartAction.class, CreateDetailedCustomPCBPartAction.class),
      List.of(CreatePCBPartAction.class, CreateCustomPCBPartAction.class),
      List.of(CreateResistancePartAction.class, CreateCustomResistancePartAction.class),
      List.of(CreateEnclosurePartAction.class, CreateCustomEnclosurePartAction.class));

  @Test
  void createsCustomPartsFromTheBodiesChosen(@TempDir Path dir) throws Exception
  {
    ECoolManager em = launch("CustomParts");
    // A used solid, a hidden solid and a sheet; none of them enables a Custom entry.
    body(em, "Used", "Solid").setIsUsed(true);
    body(em, "Hidden", "Solid").setIsHidden(true);
    body(em, "Sheet", "Sheet");
    assertEquals(List.of(false, false, false, false, false, false), enabled());
    ConstructionObject copy = body(em, "Copy", "Solid");
    // Pointing the body's definition at a pattern definition makes it a pattern copy.
    NeoServer.create(copy, "Pattern", SolidBodyConstructionObjectPatternDefinition.class.getName());
    copy.set("ConstructionObjectDefinition", copy.getClientServerObject("Pattern"));
    assertEquals(List.of(false, true, false, false, false, false), enabled());   // only generic parts take a pattern copy
    // Block has one face, Round, which is not planar.
    ConstructionObject block = body(em, "Block", "Solid", "Round~");
    IdfUser.importBodies(dir, "Board", "Die A", "Die B", "Resistor", "Box");
    assertEquals(List.of(true, true, true, true, true, true), enabled());
    int n = lines(em);

    // chips from both dies, named as the bodies; the list offers the free solids that are no pattern copies
    assertEquals(List.of("Block", "Board", "Die A", "Die B", "Resistor", "Box"),
        create(em, 0, List.of("Die A", "Die B"), KEEP_NAME));
    assertPart(em, "Die A", CustomChipDefinition.class, "Die A");
    assertPart(em, "Die B", CustomChipDefinition.class, "Die B");
    // a generic part from the pattern copy
    assertEquals(List.of("Copy", "Block", "Board", "Resistor", "Box"), create(em, 1, List.of("Copy")));
    assertPart(em, "Generic", GenericCustomPartDefinition.class, "Copy");
    // a detailed PCB from a solid with a planar face (no name boxes); a PCB with a surface per face
    assertEquals(List.of("Board", "Resistor", "Box"), create(em, 2, List.of("Board")));
    assertPart(em, "PCB", CustomDetailedPcbDefinition.class, "Board");
    assertEquals(List.of("Block", "Resistor", "Box"), create(em, 3, List.of("Block"), SURFACES));
    // The name PCB is taken, so the second part is PCB 2, although the journal passes "PCB" to
    // both creations.
    assertPart(em, "PCB 2", CustomPCBDefinition.class, "Block");
    // SURFACES sets the fourth argument to true and gives one surface per named face, with the "~"
    // dropped from the name.
    assertEquals(List.of("Round"), names(((QuickPartInstance) part(em, "PCB 2")).getQuickPartSurfaces()));
    // a resistance and an enclosure
    assertEquals(List.of("Resistor", "Box"), create(em, 4, List.of("Resistor")));
    assertPart(em, "Resistance", CustomResistanceDefinition.class, "Resistor");
    assertEquals(List.of("Box"), create(em, 5, List.of("Box")));
    assertPart(em, "Enclosure", CustomEnclosureDefinition.class, "Box");

    // every body used or hidden: no custom entry is enabled
    assertEquals(List.of(false, false, false, false, false, false), enabled());
    assertEquals(List.of(
        EM + ".createCustomChip(\"Chip\", " + bodies("Die A", "Die B") + ", true, false);",
        EM + ".createCustomGeneric(\"Generic\", " + bodies("Copy") + ", false, false);",
        EM + ".createCustomDetailedPCB(\"PCB\", " + bodies("Board") + ", false, false);",
        EM + ".createCustomPCBs(\"PCB\", " + bodies("Block") + ", false, true);",
        EM + ".createCustomResistance(\"Resistance\", " + bodies("Resistor") + ", false, false);",
        EM + ".createCustomEnclosures(\"Enclosure\", " + bodies("Box") + ", false, false);"), journalSince(em, n));
  }

  @Test
  void swapsTheBodyOfACustomChip(@TempDir Path dir) throws Exception
  {
    ECoolManager em = launch("CustomChipBody");
    IdfUser.importBodies(dir, "Board", "Die A", "Die B");
    ConstructionObject dieA = imported(em, "Die A");
    ConstructionObject dieB = imported(em, "Die B");
    imported(em, "Board").setIsUsed(true);
    QuickPartInstance chip = em.createCustomChip("Chip", dieA);   // the single (macro) form answers the one part
    SingularCustomDefinition def = (SingularCustomDefinition) chip.getPartDef();
    int n = lines(em);

    // The node's first action is its edit.
    Action edit = StarBeanNodeInstantiator.createNode(chip).getActions(true)[0];
    run(() -> edit.actionPerformed(null));
    CustomChipPanel panel = (CustomChipPanel) em.getScene().getWidgetPanel();
    AbstractButton apply = button(em.getScene().getView(), "Apply");
    // Nothing has changed yet, so Apply stays disabled.
    assertFalse(apply.isEnabled());
    // the field offers the chip's own body and the free ones
    assertEquals(List.of("Die A", "Die B"), choose(find(panel, SelectedConstructionObjectField.class).get(0), "Die B"));
    assertTrue(apply.isEnabled());
    run(apply::doClick);

    // The die given up is no longer used.
    assertEquals(List.of(dieB, false, true), List.of(def.getConstructionObject(), dieA.isUsed(), dieB.isUsed()));
    assertEquals(List.of("((CustomChipDefinition) ((QuickPartInstance) " + EM + ".getQuickPartManager()"
        + ".getObject(\"Chip\")).getObject(\"Definition\")).replaceConstructionObject(" + symbol("Die B") + ");"),
        journalSince(em, n));
  }

  // the user's hands and the bodies; CustomFanHeatsinkTest uses them too

  /**
   * A body made by hand, of a kind or state the host's CAD import of an IDF board does not make: a solid ("Solid") or
   * sheet ("Sheet") construction object with named faces, planar unless the name ends with "~".
   */
  static ConstructionObject body(ECoolManager em, String name, String type, String... faces)
  {
    // The type is spliced into the class name: "Solid" makes a
    // star.quickobjects.SolidBodyConstructionObject.
    ConstructionObject body = NeoServer.create(em.getConstructionObjectManager(), name,
        "star.quickobjects." + type + "BodyConstructionObject");
    for (String face : faces) {
      // "Round~" makes a face named Round with Planar false; "Top" makes a planar face named Top.
      NeoServer.create(body, face.replace("~", ""), "star.quickobjects.vis.ConstructionObjectCadFace")
          .set("Planar", !face.endsWith("~"));
    }
    return body;
  }

  /** The named body of the app's construction-object manager. */
  static ConstructionObject imported(ECoolManager em, String name)
  {
    return em.getConstructionObjectManager().getClientServerObject(name);
  }

  /** Presses the field's button and picks the named objects in the selector it opens; the names it offered. */
  static List<String> choose(JComponent field, String... picks) throws Exception
  {
    JButton more = find(field, JButton.class).get(0);
    // The click opens a modal dialog, which would block the caller until the dialog closed, so the
    // click is queued and answer waits for the dialog.
    SwingUtilities.invokeLater(more::doClick);
    return answer("Select", List.of(picks));
  }

  /**
   * Answers the modal dialog of the title, opened on the event thread: selects the named objects in its list, ticks
   * the boxes named, presses OK and waits until what OK started has run. Returns the names the list offered.
   */
  static List<String> answer(String title, List<String> picks, String... boxes) throws Exception
  {
    Dialog dialog = null;
    // Polls every 20 ms and fails after 500 tries, about 10 seconds.
    for (int i = 0; dialog == null; i++) {
      assertTrue(i < 500, "no dialog " + title);
      Thread.sleep(20);
      // The loop does not stop at a match, so the last showing dialog with the title wins.
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
          dialog = (Dialog) w;
        }
      }
    }
    Dialog d = dialog;
    List<String> offered = new ArrayList<>();
    // The list, the boxes and OK are handled on the event thread; invokeAndWait returns once OK
    // has been pressed.
    SwingUtilities.invokeAndWait(() -> {
      JList<?> list = find(d, JList.class).get(0);
      List<Integer> picked = new ArrayList<>();
      for (int k = 0; k < list.getModel().getSize(); k++) {
        offered.add(list.getModel().getElementAt(k).toString());
        // Picks are matched by the elements' text; a name the list lacks is ignored rather than
        // failing.
        if (picks.contains(offered.get(k))) {
          picked.add(k);
        }
      }
      list.setSelectedIndices(picked.stream().mapToInt(Integer::intValue).toArray());
      for (JCheckBox box : find(d, JCheckBox.class)) {
        // Every box is set, so a box ticked by default is cleared unless it is named.
        box.setSelected(Arrays.asList(boxes).contains(box.getText()));
      }
      button(d, "OK").doClick();
    });
    // An empty task queued behind whatever OK posted; once it has run, that work has run too.
    run(() -> { });
    return offered;
  }

  /** The journal symbol of the named solid body. */
  static String symbol(String name)
  {
    return "((SolidBodyConstructionObject) " + EM + ".getConstructionObjectManager().getObject(\"" + name + "\"))";
  }

  /** The journal form of the vector of the named solid bodies. */
  static String bodies(String... names)
  {
    List<String> symbols = new ArrayList<>();
    for (String name : names) {
      symbols.add(symbol(name));
    }
    // bodies("Fin 1", "Fin 2") gives the two symbols joined by ", " inside the braces; no names
    // give "{}".
    return "new NeoObjectVector(new Object[] {" + String.join(", ", symbols) + "})";
  }

  /** Whether each kind's Custom entry is enabled in its sub-menu as it opens. */
  private static List<Boolean> enabled() throws Exception
  {
    List<Boolean> enabled = new ArrayList<>();
    for (int i = 0; i < KINDS.size(); i++) {
      // Each entry is read from a freshly built sub-menu.
      enabled.add(entry(i).isEnabled());
    }
    return enabled;
  }

  /** The Custom entry of the kind, in its sub-menu as the user opens it. */
  private static JMenuItem entry(int kind) throws Exception
  {
    QuickGeometryObjectSubMenuAction menu = (QuickGeometryObjectSubMenuAction) SystemAction.get(KINDS.get(kind).get(0));
    JMenuItem[] item = new JMenuItem[1];
    // The item index is the Custom action's index among the sub-menu's available actions, so the
    // popup must hold one item per action, in the same order.
    run(() -> item[0] = ((JMenu) menu.getPopupPresenter()).getItem(
        Arrays.asList(menu.getAvailableActions()).indexOf(SystemAction.get(KINDS.get(kind).get(1)))));
    return item[0];
  }

  /** Clicks the kind's Custom entry and answers its dialog; the names it offered. */
  private static List<String> create(ECoolManager em, int kind, List<String> picks, String... boxes) throws Exception
  {
    JMenuItem item = entry(kind);
    run(item::doClick);
    return answer(SELECT, picks, boxes);
  }

  private static ClientServerObject part(ECoolManager em, String name)
  {
    return em.getQuickPartManager().getClientServerObject(name);
  }

  private static void assertPart(ECoolManager em, String name, Class<?> definition, String bodyName)
  {
    ConstructionObject body = imported(em, bodyName);
    SingularCustomDefinition def = (SingularCustomDefinition) ((QuickPartInstance) part(em, name)).getPartDef();
    // The class is compared exactly, so a subclass of the expected definition fails.
    assertEquals(List.of(definition, body, true), List.of(def.getClass(), def.getConstructionObject(), body.isUsed()));
  }

  private static List<String> names(java.util.Collection<QuickPartSurface> objects)
  {
    List<String> names = new ArrayList<>();
    objects.forEach(o -> names.add(o.getPresentationName()));
    return names;
  }
}
