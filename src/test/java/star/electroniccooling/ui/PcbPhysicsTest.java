/*
 * Drives the physics tab of PCB quick parts the way a user would, then checks both the objects on
 * the server and the journal lines that each Apply writes. Each test launches a named fixture
 * simulation and creates a part through the create actions. It then finds widgets by type and
 * index, types values and clicks Apply. Afterwards it compares the storage or info getters, and
 * journalSince(em, n) against the count n taken from lines(em) just before the step. The helpers
 * cell, row and focus stand in for the user's clicks. mat, strings and layers turn objects into
 * forms that can be compared.
 */
package star.electroniccooling.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static star.electroniccooling.ECoolTestFixture.EM;
import static star.electroniccooling.ECoolTestFixture.answerDialog;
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
import static star.electroniccooling.ECoolTestFixture.units;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.common.PrincipalTensorProfileMethod;
import star.common.ScalarPhysicalQuantity;
import star.common.ui.BoundedScalarField;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.electroniccooling.DetailedPcbInfo;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ImageInfo;
import star.electroniccooling.PCBLaminatePhysicsValues;
import star.electroniccooling.PcbLayerInfo;
import star.electroniccooling.RectangularDetailedPcbDefinition;
import star.electroniccooling.actions.CreateCirclePCBPartAction;
import star.electroniccooling.actions.CreateDetailedRectangularPCBPartAction;
import star.electroniccooling.actions.CreatePCBPartAction;
import star.electroniccooling.actions.CreateRectPCBPartAction;
import star.quickobjects.ConstructionObject;
import star.quickobjects.PCBLaminatePartStorage;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.vis.ImageAnnotationBase;

/** A PCB laminate's and a detailed PCB's physics through their physics tabs. */
class PcbPhysicsTest
{
  /**
   * The journal's text for the part's physics definition; the expected heat source and anisotropic
   * setter lines start with it.
   */
  private static final String PHYS = "quickPartInstance_0.getPhysicsDefinition()";
  /** The laminate storage, bound when the physics tab first looked it up; each later lookup is journaled bare. */
  private static final String STORAGE = "pCBLaminatePartStorage_1";
  /**
   * The storage lookup line. It is journaled before each group of storage setters, so a by-layer
   * Apply shows it twice: once before setThermalSpecification(1) and again before the material and
   * layer setters.
   */
  private static final String LOOKUP = "((RectPCBDefinition) quickPartInstance_0.getObject(\"Definition\"))"
      + ".getPCBLaminatePartStorage(quickPartInstance_0);";
  /**
   * The journal's text for the detailed PCB info; every layer stack, image and conductivity-table
   * line of the third test starts with it.
   */
  private static final String INFO = "((RectangularDetailedPcbDefinition) quickPartInstance_0.getObject(\"Definition\"))"
      + ".getDetailedPcbInfo()";

  /**
   * A rectangular laminate takes either a material with three principal conductivities, or a layer
   * table. The layer table is refused unless its thicknesses sum to the board's.
   */
  @Test
  void laminateTakesAnAnisotropicMaterialOrLayersThatMakeItsThickness() throws Exception
  {
    ECoolManager em = launch("PcbPhysics");
    QuickPartEditPanel panel = newQuickPart(em, CreatePCBPartAction.class, CreateRectPCBPartAction.class);
    QuickPartWithDefinition part = panel.getQuickPartWithDefinition();
    PCBLaminatePhysicsValues pv = part.getClientServerObject("PhysicsValues");
    PCBLaminatePartStorage storage = pv.getPCBLaminatePartStorage();
    Container page = panel.getPhysicsPanel();
    // The first combo on the page is the thermal specification: index 0 is Specify Material and
    // index 1 is Specify By Layer, which is the index selected later.
    NeoComboBox spec = find(page, NeoComboBox.class).get(0);
    assertEquals(List.of("Specify Material", "Specify By Layer"), List.of(spec.getItemAt(0).toString(), spec.getItemAt(1).toString()));
    assertEquals("Specify Material", spec.getSelectedItem().toString());
    // The first three of these fields are the principal conductivities, read by index below; they
    // stay disabled until an anisotropic material is picked.
    List<DoubleWithUnitsField> k = find(page, DoubleWithUnitsField.class);
    assertFalse(k.get(0).isEnabled());   // Al_Solid conducts alike in all directions

    // an anisotropic material with its conductivity, and a heat source
    int n = lines(em);
    pickMaterial(find(page, DifferentValuesObjectSelectorField.class).get(0), "FR4_Solid");
    assertTrue(k.get(0).isEnabled());
    for (int i = 0; i < 3; i++) {
      // Index i takes the i-th of 0.9, 0.9 and 0.35, so the third direction gets the lower value,
      // as the stored tensor confirms.
      enter(k.get(i), new String[] {"0.9", "0.9", "0.35"}[i]);
    }
    // The heat source is set as plain text rather than typed with enter; Apply still journals it
    // as 3.0 W.
    run(() -> find(page, DifferentValuesHeatSourceField.class).get(0).setText("3"));
    // The whole journal list is compared, so Apply must write the heat source first, then the
    // lookup, the thermal specification and the anisotropic values, in that order.
    run(apply(em)::doClick);
    assertSame(material(em, "FR4_Solid"), pv.getCurrentMaterial());
    assertEquals(List.of("0.9 W/m-K", "0.9 W/m-K", "0.35 W/m-K"),
        principal((PrincipalTensorProfileMethod) pv.getAnisotropicThermalConductivity().getMethod()));
    assertEquals("3.0 W", pv.getHeatSourceScalarQuantity().toString());
    // Thermal specification 0 is the material choice; the by-layer Apply further down stores 1.
    assertEquals(0, storage.getThermalSpecification());
    assertEquals(List.of(
        PHYS + ".setQuickPartPhysicsValue(HeatSourceProfile.class, 3.0, " + units("W") + ");",
        LOOKUP,
        STORAGE + ".setThermalSpecification(0);",
        PHYS + ".setAnisotropicMaterialValues(ThermalConductivityProperty.class, " + mat("FR4_Solid")
            + ", new DoubleVector(new double[] {0.9, 0.9, 0.35}), new NeoObjectVector(new Object[] {" + units("W/m-K")
            + ", " + units("W/m-K") + ", " + units("W/m-K") + "}));"), journalSince(em, n));

    // by layer: three layers that are thinner than the board are refused with a message, and nothing of them is kept
    run(() -> spec.setSelectedIndex(1));
    // Setting the layer count to 3 fills the table with three default rows.
    QuickIntegerField count = find(page, QuickIntegerField.class).get(0);
    run(() -> count.setText("3"));
    JTable table = find(page, JTable.class).get(0);
    // A fresh row has a default name, a thickness of 0.0 and a metal fraction of 0.3.
    assertEquals(List.of("Layer 1", "0.0", "0.3"), row(table, 0));
    // Columns are name, thickness in mm and metal fraction. Here 0.5 + 0.5 + 0.5 = 1.5 mm against
    // a 1.6 mm board, so Apply has to refuse the layers.
    String[][] rows = {{"Top", "0.5", "0.8"}, {"Core", "0.5", "0"}, {"Bottom", "0.5", "0.7"}};
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++) {
        enter((JTextField) cell(table, r, c), rows[r][c]);
      }
    }
    pickMaterial(find(page, DifferentValuesObjectSelectorField.class).get(1), "FR4_Solid");
    n = lines(em);
    // A one-element array lets the dialog thread hand the message text back to the test.
    String[] message = new String[1];
    // answerDialog answers the next dialog from its own thread, taking the title and the text,
    // then pressing OK. It is joined after Apply so that the message is set before it is checked.
    Thread answer = answerDialog(d -> {
      message[0] = d.getTitle() + ": " + find(d, JTextComponent.class).get(0).getText();
      button(d, "OK").doClick();
    });
    run(apply(em)::doClick);
    answer.join();
    // The message gives both sums in metres: 1.5 mm is 0.001500 and 1.6 mm is 0.001600.
    assertEquals("Error: Sum of layer thicknesses (0.001500) does not equal thickness of PCB (0.001600).\n"
        + "Specify by layer anisotropic properties not applied.", message[0]);
    // Neither the specification nor the layer count moved from 0, so the refused Apply stored
    // nothing of the layers.
    assertEquals(List.of(0, 0), List.of(storage.getThermalSpecification(), storage.getNumberOfLayers()));
    // The heat source and the storage lookup are still journaled, but no storage setter is.
    assertEquals(List.of(PHYS + ".setQuickPartPhysicsValue(HeatSourceProfile.class, 3.0, " + units("W") + ");", LOOKUP),
        journalSince(em, n));

    // the core made thicker: the layers add up to the board and are kept
    n = lines(em);
    // With the core at 0.6 the sum is 0.5 + 0.6 + 0.5 = 1.6 mm, equal to the board, so the same
    // Apply now keeps the layers.
    enter((JTextField) cell(table, 1, 1), "0.6");
    run(apply(em)::doClick);
    assertEquals(List.of(1, 3), List.of(storage.getThermalSpecification(), storage.getNumberOfLayers()));
    assertEquals(List.of(material(em, "Cu_Solid"), material(em, "FR4_Solid")),
        List.of(storage.getMetalMaterial(), storage.getDielectricMaterial()));
    assertEquals(List.of("Top", "Core", "Bottom"), storage.getLayerNames());
    assertEquals(List.of("0.5 mm", "0.6 mm", "0.5 mm"), strings(storage.getLayerThicknesses()));
    // The core's fraction, typed as "0", is stored as 0.0.
    assertEquals(new DoubleVector(new double[] {0.8, 0.0, 0.7}), storage.getLayerMetalFractions());
    String mm = units("mm");
    // Names, fractions and thicknesses come after the two materials and the layer count;
    // thicknesses are journaled with one unit per layer.
    assertEquals(List.of(
        PHYS + ".setQuickPartPhysicsValue(HeatSourceProfile.class, 3.0, " + units("W") + ");",
        LOOKUP,
        STORAGE + ".setThermalSpecification(1);",
        LOOKUP,
        STORAGE + ".setMetalMaterial(" + mat("Cu_Solid") + ");",
        STORAGE + ".setDielectricMaterial(" + mat("FR4_Solid") + ");",
        STORAGE + ".setNumberOfLayers(3);",
        STORAGE + ".setLayerNames(new StringVector(new String[] {\"Top\", \"Core\", \"Bottom\"}));",
        STORAGE + ".setLayerMetalFractions(new DoubleVector(new double[] {0.8, 0.0, 0.7}));",
        STORAGE + ".setLayerThicknesses(new DoubleVector(new double[] {0.5, 0.6, 0.5}), new NeoObjectVector(new Object[] {"
            + mm + ", " + mm + ", " + mm + "}));"), journalSince(em, n));

    // the tab opened again reads the layers back
    Container reopened = ((QuickPartEditPanel) edit(em, "PCB")).getPhysicsPanel();
    // Reopening the part builds the tab from storage, so the selection and the table rows come
    // from what Apply stored.
    assertEquals("Specify By Layer", find(reopened, NeoComboBox.class).get(0).getSelectedItem().toString());
    JTable again = find(reopened, JTable.class).get(0);
    assertEquals(List.of(List.of("Top", "0.5", "0.8"), List.of("Core", "0.6", "0"), List.of("Bottom", "0.5", "0.7")),
        List.of(row(again, 0), row(again, 1), row(again, 2)));
  }

  /**
   * A circular laminate takes a layer stack that sums to its thickness. A custom one from a body
   * also takes a layer normal, and its heat source refuses text that is not a value.
   */
  @Test
  void circularAndCustomLaminatesTakeTheirLayersAndTheCustomOneItsNormal() throws Exception
  {
    ECoolManager em = launch("PcbLaminates");
    // the circular board (1.6 mm) in two layers of 0.8 mm
    QuickPartEditPanel circle = newQuickPart(em, CreatePCBPartAction.class, CreateCirclePCBPartAction.class);
    PCBLaminatePartStorage circleStorage =
        ((PCBLaminatePhysicsValues) circle.getQuickPartWithDefinition().getClientServerObject("PhysicsValues"))
            .getPCBLaminatePartStorage();
    Container page = circle.getPhysicsPanel();
    // Index 1 of the specification combo is Specify By Layer, as in the rectangular test.
    run(() -> find(page, NeoComboBox.class).get(0).setSelectedIndex(1));
    run(() -> find(page, QuickIntegerField.class).get(0).setText("2"));
    JTable table = find(page, JTable.class).get(0);
    for (int r = 0; r < 2; r++) {
      // Only the thickness column is typed, so the names stay at their defaults; 2 × 0.8 mm = 1.6
      // mm matches the circular board.
      enter((JTextField) cell(table, r, 1), "0.8");
    }
    run(apply(em)::doClick);
    assertEquals(List.of(1, 2), List.of(circleStorage.getThermalSpecification(), circleStorage.getNumberOfLayers()));
    assertEquals(List.of("Layer 1", "Layer 2"), circleStorage.getLayerNames());
    assertEquals(List.of("0.8 mm", "0.8 mm"), strings(circleStorage.getLayerThicknesses()));

    // a custom PCB from a body: its normal is given with its layers, whose thickness no board limits
    ConstructionObject body = CustomPartsTest.body(em, "Board", "Solid", "Top");
    // The body becomes a custom PCB that is then edited under the name "PCB 2".
    em.createCustomPCBs("PCB", new Vector<>(List.of(body)), false, false);
    QuickPartEditPanel custom = (QuickPartEditPanel) edit(em, "PCB 2");
    QuickPartWithDefinition part = custom.getQuickPartWithDefinition();
    PCBLaminatePhysicsValues pv = part.getClientServerObject("PhysicsValues");
    PCBLaminatePartStorage storage = pv.getPCBLaminatePartStorage();
    Container customPage = custom.getPhysicsPanel();
    run(() -> find(customPage, NeoComboBox.class).get(0).setSelectedIndex(1));
    // Choosing by layer for a custom board shows a normal field that defaults to the +z direction.
    DoubleVectorWithUnitsField normal = find(customPage, DoubleVectorWithUnitsField.class).get(0);
    assertEquals("[0.0, 0.0, 1.0]", normal.getText());
    enter(normal, "[1.0, 0.0, 0.0]");
    run(() -> find(customPage, QuickIntegerField.class).get(0).setText("2"));
    JTable layers = find(customPage, JTable.class).get(0);
    enter((JTextField) cell(layers, 0, 1), "0.001");   // in the preferred length units, as no board thickness is known
    enter((JTextField) cell(layers, 1, 1), "0.002");
    DifferentValuesHeatSourceField heat = find(customPage, DifferentValuesHeatSourceField.class).get(0);
    run(() -> heat.setText("1.5"));
    int n = lines(em);
    run(apply(em)::doClick);
    // The typed normal is stored as the raw vector along +x.
    assertEquals(new DoubleVector(new double[] {1.0, 0.0, 0.0}), storage.getCustomPCBNormal());
    assertEquals(List.of(1, 2), List.of(storage.getThermalSpecification(), storage.getNumberOfLayers()));
    assertEquals(List.of("0.001 m", "0.002 m"), strings(storage.getLayerThicknesses()));
    assertEquals("1.5 W", pv.getHeatSourceScalarQuantity().toString());
    // The custom part is reached by name through the quick part manager instead of
    // quickPartInstance_0, and its storage is journaled as pCBLaminatePartStorage_2.
    String pcb2 = "((QuickPartInstance) " + EM + ".getQuickPartManager().getObject(\"PCB 2\"))";
    String customLookup = "((CustomPCBDefinition) " + pcb2 + ".getObject(\"Definition\")).getPCBLaminatePartStorage("
        + pcb2 + ");";
    // Only the first two lines are compared: the storage lookup, then the normal, ahead of
    // whatever else the Apply writes.
    assertEquals(List.of(customLookup, "pCBLaminatePartStorage_2.setCustomPCBNormal(new DoubleVector(new double[] {1.0, 0.0, 0.0}));"),
        journalSince(em, n).subList(0, 2));

    // a heat source that is no value or parameter is refused by the editor: Apply stays off, the field says why
    n = lines(em);
    // "warm" is neither a number nor a parameter; the stored heat source must keep the 1.5 W from
    // the last Apply.
    run(() -> heat.setText("warm"));
    assertRefused(em, heat, "Not a valid value or expression", n);
    assertEquals("1.5 W", pv.getHeatSourceScalarQuantity().toString());
  }

  /**
   * A detailed rectangular PCB takes a stack of metal and dielectric layers, and a metal layer
   * whose traces come from an image file with rotation, flip and resolution. Closing the panel
   * then updates its conductivity tables.
   */
  @Test
  void detailedPcbTakesItsLayerStackAndATraceImage() throws Exception
  {
    ECoolManager em = launch("DetailedPcbPhysics");
    QuickPartEditPanel panel = newQuickPart(em, CreatePCBPartAction.class, CreateDetailedRectangularPCBPartAction.class);
    QuickPartWithDefinition part = panel.getQuickPartWithDefinition();
    // The info hangs off the part's definition; every assertion about the stack reads it.
    DetailedPcbInfo info = ((RectangularDetailedPcbDefinition) part.getPartDef()).getDetailedPcbInfo();
    Container page = panel.getPhysicsPanel();
    QuickIntegerField count = find(page, QuickIntegerField.class).get(0);
    JTable table = find(page, JTable.class).get(0);
    // Two metal layers give three rows, metal, dielectric and metal. Their columns are name,
    // thickness, mode and the mode's value.
    assertEquals("2", count.getText());
    assertEquals(List.of(List.of("Metal 1", "0.035", "Metal Fraction", "0.5"), List.of("Dielectric 1", "1.53", "Metal Fraction", "0"),
        List.of("Metal 2", "0.035", "Metal Fraction", "0.5")), List.of(row(table, 0), row(table, 1), row(table, 2)));

    // three metal layers: five layers with the server's defaults (m), the board as thick as they are; some renamed,
    // the core thicker, the top with more metal, glass between the layers
    run(() -> count.setText("3"));
    // Three metal layers give five alternating rows. The added dielectric shows its server default
    // in metres, not in the mm the first rows show.
    assertEquals(List.of("Dielectric 2", "7.475E-4", "Metal Fraction", "0"), row(table, 3));
    // Row 4 is the last of the five rows, so it is the bottom metal layer.
    enter((JTextField) cell(table, 0, 0), "Top");
    enter((JTextField) cell(table, 4, 0), "Bottom");
    enter((JTextField) cell(table, 1, 1), "0.001");
    // Column 3 of a metal row with mode Metal Fraction is the fraction itself.
    enter((JTextField) cell(table, 0, 3), "0.6");
    // The second selector is the dielectric material; the metal stays Cu_Solid.
    pickMaterial(find(page, DifferentValuesObjectSelectorField.class).get(1), "Glass_Solid");
    run(() -> find(page, DifferentValuesHeatSourceField.class).get(0).setText("5"));
    int n = lines(em);
    // Expected order: heat source, metal layer count, fractions, names and thicknesses, each for
    // all five layers.
    run(apply(em)::doClick);
    assertEquals(3, info.getNumberOfMetalLayers());
    assertEquals(List.of("Top", "Dielectric 1", "Metal 2", "Dielectric 2", "Bottom"), info.getLayerNames());
    // Metal layers are 3.5E-5 m each, the core typed 0.001 is taken in metres, and the new
    // dielectric keeps 7.475E-4 m.
    assertEquals(List.of("3.5E-5 m", "0.001 m", "3.5E-5 m", "7.475E-4 m", "3.5E-5 m"), strings(info.getLayerThicknesses()));
    assertEquals(new DoubleVector(new double[] {0.6, 0.0, 0.5, 0.0, 0.5}), info.getLayerMetalFractions());
    assertEquals(List.of(material(em, "Cu_Solid"), material(em, "Glass_Solid")),
        List.of(info.getMetalMaterial(), info.getDielectricMaterial()));
    String m = units("m");
    assertEquals(List.of(
        PHYS + ".setQuickPartPhysicsValue(HeatSourceProfile.class, 5.0, " + units("W") + ");",
        INFO + ".setNumberOfMetalLayers(3);",
        INFO + ".setLayerMetalFractions(new DoubleVector(new double[] {0.6, 0.0, 0.5, 0.0, 0.5}));",
        INFO + ".setLayerNames(new StringVector(new String[] {\"Top\", \"Dielectric 1\", \"Metal 2\", \"Dielectric 2\", \"Bottom\"}));",
        INFO + ".setLayerThicknesses(new DoubleVector(new double[] {3.5E-5, 0.001, 3.5E-5, 7.475E-4, 3.5E-5}), "
            + "new NeoObjectVector(new Object[] {" + m + ", " + m + ", " + m + ", " + m + ", " + m + "}));"), journalSince(em, n));

    // the middle metal layer from a trace image the user picks, rotated, at half resolution
    File png = Files.createTempDirectory("pcb").resolve("traces.png").toFile();
    // A small 16 by 16 image with one horizontal line drawn across row 8 serves as the trace file.
    BufferedImage traces = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 16; x++) {
      traces.setRGB(x, 8, 0xb87333);
    }
    ImageIO.write(traces, "png", png);
    n = lines(em);
    @SuppressWarnings("unchecked")
    JComboBox<String> mode = (JComboBox<String>) cell(table, 2, 2);
    // Choosing Image File opens a file chooser; this thread selects the PNG and approves it.
    Thread answer = answerDialog(d -> {
      JFileChooser chooser = find(d, JFileChooser.class).get(0);
      chooser.setSelectedFile(png);
      chooser.approveSelection();
    });
    run(() -> mode.setSelectedItem("Image File"));
    // Joined so the chooser has been answered before the row is read.
    answer.join();
    // The value column now shows the image's file name in place of a fraction.
    assertEquals(List.of("Metal 2", "3.5E-5", "Image File", "traces.png"), row(table, 2));
    focus(cell(table, 2, 0));   // the user clicks the row: its image's rotation and resolution show
    // The panel's titled border carries the info message naming the top layer.
    assertEquals("INFO: The trace image is displayed next to top layer 'Top'.", ((TitledBorder) panel.getBorder()).getTitle());
    List<JComboBox> combos = find(page, JComboBox.class);
    JComboBox<?> rotation = combos.get(combos.size() - 1);   // the image rotation, below the table
    assertTrue(rotation.isVisible());
    assertEquals("0 Degrees", rotation.getSelectedItem());
    run(() -> rotation.setSelectedItem("90 Degrees + Flip"));
    // The first bounded field is the resolution scale factor, which starts at 1.
    BoundedScalarField resolution = find(page, BoundedScalarField.class).get(0);
    assertEquals("1", resolution.getText());
    enter(resolution, "0.5");

    // a resolution scale factor above 1 is refused with a message, and the factor typed before stays
    String[] message = new String[1];
    // A second dialog catches the refusal of the out-of-range factor.
    Thread refusal = answerDialog(d -> {
      message[0] = find(d, JTextComponent.class).get(0).getText();
      button(d, "OK").doClick();
    });
    enter(resolution, "1.5");
    refusal.join();
    assertEquals("Invalid value or unable to compile expression '1.5'.", message[0]);
    // The refused entry does not overwrite the field, so 0.5 is what Apply stores.
    assertEquals("0.5", resolution.getText());
    run(apply(em)::doClick);

    // Index 2, by layer number, is the third layer, the metal layer that now holds the image.
    ImageInfo image = assertInstanceOf(ImageInfo.class, layers(info).get(2));
    ImageAnnotationBase annotation = (ImageAnnotationBase) image.getAnnotationProp().getAnnotation();
    assertEquals(List.of("Metal 2", "traces.png", 90, true, 0.5), List.of(image.getLayerName(),
        annotation.getFilePath().getName(), image.getImageRotationAngle(), image.getIsImageFlipped(),
        image.getResolutionScaleFactor().getRawValue()));
    // After the image is set, the third entry of the stored fractions reads 2.0 while the others
    // keep their values.
    assertEquals(new DoubleVector(new double[] {0.6, 0.0, 2.0, 0.0, 0.5}), info.getLayerMetalFractions());
    // The journal path to the image layer's annotation, which both rotation lines name.
    String prop = "((AnnotationProp) ((ImageInfo) " + INFO + ".getObject(\"Layer 3\")).getObject(\"AnnotationProp\"))";
    // Image and rotations are journaled as they happen, before Apply; Apply then adds the heat
    // source, the fractions and the scale factor.
    assertEquals(List.of(
        INFO + ".setPcbImage(2, \"" + png.getPath() + "\");",
        INFO + ".rotatePcbImage(" + prop + ", 0, false);",   // the row's focus selects the image's rotation again
        INFO + ".rotatePcbImage(" + prop + ", 90, true);",
        PHYS + ".setQuickPartPhysicsValue(HeatSourceProfile.class, 5.0, " + units("W") + ");",
        INFO + ".setLayerMetalFractions(new DoubleVector(new double[] {0.6, 0.0, 2.0, 0.0, 0.5}));",
        "((ImageInfo) " + INFO + ".getObject(\"Layer 3\")).setResolutionScaleFactor(0.5);"), journalSince(em, n));

    // closing the panel updates the conductivity tables; the tab opened again shows the image layer
    n = lines(em);
    // Close is found on the scene's view; pressing it must journal exactly one line, the
    // conductivity table update.
    run(() -> button(em.getScene().getView(), "Close").doClick());
    assertEquals(List.of(INFO + ".updateConductivityTables(quickPartInstance_0);"), journalSince(em, n));
    JTable again = find(((QuickPartEditPanel) edit(em, "PCB")).getPhysicsPanel(), JTable.class).get(0);
    assertEquals(List.of("Metal 2", "3.5E-5", "Image File", "traces.png"), row(again, 2));
  }

  // ---- the user's hands

  /** Starts editing the table's cell, as a click on it does; its editor component. */
  private static Component cell(JTable table, int row, int col) throws Exception
  {
    // Run through run, like every other widget change here. Each call moves editing to the given
    // cell, and the editor returned is that cell's.
    run(() -> table.editCellAt(row, col));
    return table.getEditorComponent();
  }

  /** The texts a row of a layer table shows (a mode cell: its choice; an image cell: the file name). */
  private static List<String> row(JTable table, int row) throws Exception
  {
    List<String> texts = new ArrayList<>();
    for (int c = 0; c < table.getColumnCount(); c++) {
      // Reading a cell starts editing it, so reading a row leaves the last cell of the row in
      // edit.
      Component comp = cell(table, row, c);
      // A combo gives its selection, a text field its text. Any other editor, like the image cell,
      // is searched for its first text field, which holds the file name.
      texts.add(comp instanceof JComboBox ? String.valueOf(((JComboBox<?>) comp).getSelectedItem())
          : comp instanceof JTextField ? ((JTextField) comp).getText() : find((Container) comp, JTextField.class).get(0).getText());
    }
    return texts;
  }

  /** The component gains the focus (the row's listeners hear it as from a click). */
  private static void focus(Component c) throws Exception
  {
    run(() -> {
      // The listeners are called directly with a FOCUS_GAINED event, so no real focus change is
      // needed.
      for (FocusListener l : c.getFocusListeners()) {
        l.focusGained(new FocusEvent(c, FocusEvent.FOCUS_GAINED));
      }
    });
  }

  // ---- what the journal and the objects say

  private static String mat(String name)
  {
    // The journal's expression for a solid from the standard material database, looked up by name.
    return "((DataBaseMaterial) ((DataBaseMaterialManager) ((MaterialDataBase) ((ECoolManager) simulation.getObject("
        + "\"Electronics\")).getECoolPhysicsManager().getObject(\"StandardMaterialDataBase\")).getObject(\"Solids\"))"
        + ".getObject(\"" + name + "\"))";
  }

  private static List<String> strings(List<ScalarPhysicalQuantity> quantities)
  {
    List<String> texts = new ArrayList<>();
    // toString gives the value with its unit, e.g. "0.5 mm", which is what the assertions compare.
    quantities.forEach(q -> texts.add(q.toString()));
    return texts;
  }

  /** The detailed PCB's layers by number. */
  private static List<PcbLayerInfo> layers(DetailedPcbInfo info)
  {
    List<PcbLayerInfo> layers = new ArrayList<>();
    // Every child is cast to a layer, so a child of any other type throws.
    info.getChildren().forEach(c -> layers.add((PcbLayerInfo) c));
    // Children are ordered by layer number, lowest first, so list index 2 is layer 3.
    layers.sort((a, b) -> a.getLayerNumber() - b.getLayerNumber());
    return layers;
  }
}
