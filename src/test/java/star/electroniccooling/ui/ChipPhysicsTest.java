/*
 * Exercises the chip physics tab through its Swing fields. Each change is made as a user would
 * make it and committed with Apply, then checked on the model objects and in the journal lines
 * written since a saved line count. The first test walks one block chip through material and heat
 * source, the three network specifications and a refused parameter. The second test edits three
 * chips together in the multi-edit panel. The private helpers pick a specification and type its
 * values, compare a chip's mode and values, and read a combo box's items.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static star.electroniccooling.ECoolTestFixture.units;
import static star.electroniccooling.ECoolTestFixture.answerDialog;
import static star.electroniccooling.ECoolTestFixture.apply;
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
import static star.electroniccooling.ECoolTestFixture.run;
import static star.electroniccooling.ECoolTestFixture.texts;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.common.ui.DoubleWithUnitsField;
import star.electroniccooling.BlockChipDefinition;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ECoolNetworkChipPhysicsValues;
import star.electroniccooling.actions.CreateBlockChipPartAction;
import star.electroniccooling.actions.CreateChipPartAction;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.MultiEditQuickPartPhysicsPanel;
import star.quickobjects.ui.QuickDoubleField;
import star.quickobjects.ui.QuickObjectCSOEditor;
import star.quickobjects.ui.QuickPartEditPanel;

/** A chip's thermal specification through its physics tab, for one chip and for several chips at once. */
class ChipPhysicsTest
{
  /**
   * Journal text prefixes for the first quick part; the second test builds the other chips'
   * prefixes with their own instance numbers.
   */
  private static final String PHYS = "quickPartInstance_0.getPhysicsDefinition()";
  private static final String DEF = "((BlockChipDefinition) quickPartInstance_0.getObject(\"Definition\"))";

  @Test
  void oneChipTakesEachThermalSpecificationAndRefusesAParameterForANetworkValue() throws Exception
  {
    ECoolManager em = launch("ChipPhysics");
    QuickPartEditPanel panel = newQuickPart(em, CreateChipPartAction.class, CreateBlockChipPartAction.class);
    QuickPartWithDefinition chip = panel.getQuickPartWithDefinition();
    BlockChipDefinition def = (BlockChipDefinition) chip.getPartDef();
    ECoolNetworkChipPhysicsValues pv = chip.getClientServerObject("PhysicsValues");
    Container page = panel.getPhysicsPanel();
    // The first combo box on the page is the thermal specification. Its item index is the network
    // mode used below: 0 for the material specification, 1 to 3 for the networks.
    NeoComboBox spec = find(page, NeoComboBox.class).get(0);
    assertEquals(List.of("Default Material Specification", "Two Resistor", "Star Network", "Delphi Network"), items(spec));
    assertEquals("Al_Solid", pv.getMaterial().getPresentationName());

    // material and heat source: the material through the bucket's setter, the heat source through the physics definition
    int n = lines(em);
    pickMaterial(find(page, DifferentValuesObjectSelectorField.class).get(0), "Cu_Solid");
    run(() -> find(page, DifferentValuesHeatSourceField.class).get(0).setText("2.5"));
    run(apply(em)::doClick);
    assertSame(material(em, "Cu_Solid"), pv.getMaterial());
    assertEquals("2.5 W", pv.getHeatSourceScalarQuantity().toString());
    assertEquals(List.of(PHYS + ".setQuickPartPhysicsValue(HeatSourceProfile.class, 2.5, " + units("W") + ");"), journalSince(em, n));

    // two-resistor, star and Delphi networks: each written with its values in SI (C/W, W)
    n = lines(em);
    // Mode 1 takes three values, mode 2 four and mode 3 eight. The network helper checks that the
    // page shows exactly that many unit fields before typing into them.
    network(page, spec, 1, "2", "5", "3");
    run(apply(em)::doClick);
    assertNetwork(def, chip, 1, 2.0, 5.0, 3.0);
    network(page, spec, 2, "1", "4", "8", "6");
    run(apply(em)::doClick);
    assertNetwork(def, chip, 2, 1.0, 4.0, 8.0, 6.0);
    network(page, spec, 3, "0.5", "0.6", "0.7", "0.8", "1.1", "1.2", "1.3", "9");
    // The Delphi network also has two plain fields, read back as the top and bottom inner areas.
    List<QuickDoubleField> areas = find(page, QuickDoubleField.class);
    run(() -> areas.get(0).setText("40"));
    run(() -> areas.get(1).setText("60"));
    run(apply(em)::doClick);
    assertNetwork(def, chip, 3, 0.5, 0.6, 0.7, 0.8, 1.1, 1.2, 1.3, 9.0);
    assertEquals(List.of(40.0, 60.0), List.of(def.getTopInnerArea(), def.getBottomInnerArea()));
    // Each network is journaled as one call carrying all its values. The Delphi call puts the two
    // areas before the value vector.
    assertEquals(List.of(
        DEF + ".setNetworkSpecification(quickPartInstance_0, 1, new DoubleVector(new double[] {2.0, 5.0, 3.0}));",
        DEF + ".setNetworkSpecification(quickPartInstance_0, 2, new DoubleVector(new double[] {1.0, 4.0, 8.0, 6.0}));",
        DEF + ".setDelphiNetworkSpecification(quickPartInstance_0, 40.0, 60.0, new DoubleVector(new double[] {0.5, 0.6, 0.7, 0.8, 1.1, 1.2, 1.3, 9.0}));"),
        journalSince(em, n));

    // the tab opened again reads the Delphi network back
    Container reopened = ((QuickPartEditPanel) edit(em, "Chip")).getPhysicsPanel();
    NeoComboBox respec = find(reopened, NeoComboBox.class).get(0);
    assertEquals("Delphi Network", respec.getSelectedItem().toString());
    // The eight fields show the seven resistances in C/W and then the power in W, in the order
    // they were typed.
    assertEquals(List.of("0.5 C/W", "0.6 C/W", "0.7 C/W", "0.8 C/W", "1.1 C/W", "1.2 C/W", "1.3 C/W", "9.0 W"),
        texts(find(reopened, DoubleWithUnitsField.class)));
    assertEquals(List.of("40.0", "60.0"), texts(find(reopened, QuickDoubleField.class)));

    // a parameter in a network value is refused by the editor: it says so, and the value stays
    DoubleWithUnitsField thetaJTi = find(reopened, DoubleWithUnitsField.class).get(0);
    // Filled by the answering thread; the join below makes its writes visible before the assertion
    // reads them.
    String[] message = new String[2];
    // Started before the text is set, because the refusal shows its message as a dialog during
    // that step and the dialog must be answered with OK.
    Thread answer = answerDialog(d -> {
      message[0] = d.getTitle();
      message[1] = find(d, javax.swing.JOptionPane.class).get(0).getMessage().toString();
      button(d, "OK").doClick();
    });
    run(() -> thetaJTi.setText("$Rth"));
    answer.join();
    // The message names θjTi, the first network field, the one given the parameter.
    assertEquals(List.of("No Parameter Support", "Please use value for \u03b8jTi"), Arrays.asList(message));
    n = lines(em);
    // Committing the refused text puts the field back to its previous value. The Apply after it
    // writes no journal line and leaves mode 3 and its eight values unchanged.
    run(thetaJTi::postActionEvent);
    assertEquals("0.5 C/W", thetaJTi.getText());
    run(apply(em)::doClick);
    assertNetwork(def, chip, 3, 0.5, 0.6, 0.7, 0.8, 1.1, 1.2, 1.3, 9.0);
    assertEquals(List.of(), journalSince(em, n));
  }

  @Test
  void severalChipsAreSpecifiedAtOnce() throws Exception
  {
    ECoolManager em = launch("ChipsPhysics");
    QuickPartWithDefinition chip = newQuickPart(em, CreateChipPartAction.class, CreateBlockChipPartAction.class)
        .getQuickPartWithDefinition();
    QuickPartWithDefinition chip2 = newQuickPart(em, CreateChipPartAction.class, CreateBlockChipPartAction.class)
        .getQuickPartWithDefinition();
    QuickPartWithDefinition chip3 = newQuickPart(em, CreateChipPartAction.class, CreateBlockChipPartAction.class)
        .getQuickPartWithDefinition();
    BlockChipDefinition def = (BlockChipDefinition) chip.getPartDef();
    BlockChipDefinition def2 = (BlockChipDefinition) chip2.getPartDef();
    BlockChipDefinition def3 = (BlockChipDefinition) chip3.getPartDef();
    // The chips are set up through the definitions directly, not the panel. All three are in mode
    // 1, with the second chip's middle value 7 against 5 for the others.
    def.setNetworkSpecification(chip, 1, new DoubleVector(new double[] {2.0, 5.0, 3.0}));
    def2.setNetworkSpecification(chip2, 1, new DoubleVector(new double[] {2.0, 7.0, 3.0}));
    def3.setNetworkSpecification(chip3, 1, new DoubleVector(new double[] {2.0, 5.0, 3.0}));

    // the chips selected, Edit: one two-resistor editor showing where they differ, the third chip as the first
    MultiEditQuickPartPhysicsPanel panel = assertInstanceOf(MultiEditQuickPartPhysicsPanel.class,
        edit(em, "Chip", "Chip 2", "Chip 3"));
    NeoComboBox spec = find(panel, NeoComboBox.class).get(0);
    assertEquals("Two Resistor", spec.getSelectedItem().toString());
    List<DoubleWithUnitsField> f = find(panel, DoubleWithUnitsField.class);
    // The middle field shows DIFFERENT_VALUES because the chips disagree there; the first and
    // third values agree across all three.
    assertEquals(List.of("2.0 C/W", QuickObjectCSOEditor.DIFFERENT_VALUES, "3.0 W"), texts(f));
    int n = lines(em);
    // Only the third value is entered. On Apply each chip keeps its own middle value (5, 7 and 5)
    // and takes 4 as the third.
    enter(f.get(2), "4");
    run(apply(em)::doClick);
    assertNetwork(def, chip, 1, 2.0, 5.0, 4.0);
    assertNetwork(def2, chip2, 1, 2.0, 7.0, 4.0);
    assertNetwork(def3, chip3, 1, 2.0, 5.0, 4.0);
    String def2Symbol = "((BlockChipDefinition) quickPartInstance_1.getObject(\"Definition\"))";
    String def3Symbol = "((BlockChipDefinition) quickPartInstance_2.getObject(\"Definition\"))";
    // One journal call per chip, in the order the chips were created, each with that chip's full
    // value vector.
    assertEquals(List.of(
        DEF + ".setNetworkSpecification(quickPartInstance_0, 1, new DoubleVector(new double[] {2.0, 5.0, 4.0}));",
        def2Symbol + ".setNetworkSpecification(quickPartInstance_1, 1, new DoubleVector(new double[] {2.0, 7.0, 4.0}));",
        def3Symbol + ".setNetworkSpecification(quickPartInstance_2, 1, new DoubleVector(new double[] {2.0, 5.0, 4.0}));"),
        journalSince(em, n));

    // both back to a material and a heat source
    n = lines(em);
    // Index 0 switches all three back to the material specification; the material and heat source
    // are then set once for all of them.
    run(() -> spec.setSelectedIndex(0));
    pickMaterial(find(panel, DifferentValuesObjectSelectorField.class).get(0), "Cu_Solid");
    run(() -> find(panel, DifferentValuesHeatSourceField.class).get(0).setText("1.5"));
    run(apply(em)::doClick);
    for (QuickPartWithDefinition c : List.of(chip, chip2, chip3)) {
      ECoolNetworkChipPhysicsValues pv = c.getClientServerObject("PhysicsValues");
      assertEquals(0, pv.getNetworkSpecification());
      assertSame(material(em, "Cu_Solid"), pv.getMaterial());
      assertEquals("1.5 W", pv.getHeatSourceScalarQuantity().toString());
    }
    // For each chip in turn, the mode reset to 0 is journaled before its heat source. The material
    // pick again adds no line.
    assertEquals(List.of(
        DEF + ".setNetworkSpecification(quickPartInstance_0, 0);",
        PHYS + ".setQuickPartPhysicsValue(HeatSourceProfile.class, 1.5, " + units("W") + ");",
        def2Symbol + ".setNetworkSpecification(quickPartInstance_1, 0);",
        "quickPartInstance_1.getPhysicsDefinition().setQuickPartPhysicsValue(HeatSourceProfile.class, 1.5, " + units("W") + ");",
        def3Symbol + ".setNetworkSpecification(quickPartInstance_2, 0);",
        "quickPartInstance_2.getPhysicsDefinition().setQuickPartPhysicsValue(HeatSourceProfile.class, 1.5, " + units("W") + ");"),
        journalSince(em, n));
  }

  // ---- the user's hands

  /** Chooses the thermal specification and types the values of its network, each confirmed with Enter. */
  private static void network(Container page, NeoComboBox spec, int mode, String... values) throws Exception
  {
    // The mode is selected first and the fields are looked up afterwards, when the page shows that
    // network's fields.
    run(() -> spec.setSelectedIndex(mode));
    List<DoubleWithUnitsField> f = find(page, DoubleWithUnitsField.class);
    // A count that differs from the number of values means the selection did not bring up the
    // expected network.
    assertEquals(values.length, f.size());
    for (int i = 0; i < values.length; i++) {
      // Fields are filled in page order, so values must be given in the order the network's fields
      // appear.
      enter(f.get(i), values[i]);
    }
  }

  private static void assertNetwork(BlockChipDefinition def, QuickPartWithDefinition chip, int mode, double... values)
  {
    // Mode and values are both read per chip from the definition, so one definition shared by
    // several chips is checked for each chip separately.
    assertEquals(mode, def.getNetworkSpecification(chip));
    assertEquals(new DoubleVector(values), def.getNetworkValues(chip));
  }

  /**
   * Collects the item texts in combo order for comparison with the four expected specification
   * names.
   */
  private static List<String> items(NeoComboBox combo)
  {
    List<String> items = new ArrayList<>();
    for (int i = 0; i < combo.getItemCount(); i++) {
      items.add(combo.getItemAt(i).toString());
    }
    return items;
  }
}
