/*
 * Edits the physics values of a detailed PCB laminate part in a Swing panel: a heat source field,
 * followed by a layer-by-layer thermal specification with the metal layer count, the metal and
 * dielectric materials, the PCB thickness and a table with one row per layer.
 * updateEditorComponents builds the rows. setToDifferentValues marks fields where several edited
 * parts disagree, areValuesValid gates applying, and pushToServer writes the heat source first and
 * the layer data second. The layer data is written only when the layer thicknesses add up to the
 * body thickness. Each table row holds live editor objects, and a row takes its conductivity
 * either from a metal fraction or from an image file whose AnnotationProp is shown in the scene.
 * _scaleFactors keeps the image resolution scale factors last written, so that closing the panel
 * can put back changes that were never pushed.
 */
package star.electroniccooling.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoErrorManager;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.ScalarRange;
import star.base.neo.StringVector;
import star.base.neo.UserException;
import star.common.BoundedScalarInput;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.FilterModel;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.BoundedScalarField;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.SliderPopup;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.ErrorDialog;
import star.coremodule.ui.StarFileOpenChooser;
import star.electroniccooling.CircularDetailedPcbDefinition;
import star.electroniccooling.CustomDetailedPcbDefinition;
import star.electroniccooling.CustomDetailedPcbFeature;
import star.electroniccooling.DetailedPCBLaminatePhysicsValues;
import star.electroniccooling.DetailedPcbInfo;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ImageInfo;
import star.electroniccooling.MetalFractionInfo;
import star.electroniccooling.PcbLayerInfo;
import star.electroniccooling.RectangularDetailedPcbDefinition;
import star.electroniccooling.idf.OdbExtrudedPcbDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialPhase;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesDoubleWithUnitsField;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.ui.QuickPartEditPanel;
import star.vis.Annotation;
import star.vis.AnnotationProp;
import star.vis.ImageAnnotationBase;
import star.vis.Scene;

/**
 * Editor for DetailedPCBLaminatePhysicsValues. The outer class owns the heat source field and the
 * state shared with the inner UI: the simulation, the target object, the active image annotation,
 * the edit panel and the stored scale factors. The inner PCBLaminateThermalSpecificationUI,
 * created lazily, builds and drives the layer controls.
 */
public class DetailedPCBLaminatePhysicsValuesEditor extends ECoolQuickPartPhysicsValuesEditor {

  /**
   * Label of the first editor row; the heat source field is placed next to it.
   */
  @StarField("Heat Source")
  private static String HEAT_SOURCE = Localizer.getField("HEAT_SOURCE");
  @StarField("Number of Metal Layers")
  private static final String NUMBER_OF_METAL_LAYERS = Localizer.getField("NUMBER_OF_METAL_LAYERS");
  @StarField("Metal Material")
  private static final String METAL_MATERIAL = Localizer.getField("METAL_MATERIAL");
  @StarField("Dielectric Material")
  private static final String DIELECTRIC_MATERIAL = Localizer.getField("DIELECTRIC_MATERIAL");
  @StarField("PCB Thickness")
  private static final String PCB_THICKNESS = Localizer.getField("PCB_THICKNESS");
  @StarField("Layer Thickness Total")
  private static final String LAYER_THICKNESS_TOTAL = Localizer.getField("LAYER_THICKNESS_TOTAL");
  /**
   * Label of the image rotation combo box. updateImageUI later prefixes it with the active layer's
   * name, for example "Core - Image Rotation".
   */
  @StarField("Image Rotation")
  private static final String IMAGE_ROTATION = Localizer.getField("IMAGE_ROTATION");
  /**
   * The eight rotation labels are added to the combo box in this order. Index = angle / 90, plus 4
   * when the image is flipped, so the order must stay as it is or the rotation mapping breaks.
   */
  @StarField("0 Degrees")
  private static final String DEGREES_0 = Localizer.getField("DEGREES_0");
  @StarField("90 Degrees")
  private static final String DEGREES_90 = Localizer.getField("DEGREES_90");
  @StarField("180 Degrees")
  private static final String DEGREES_180 = Localizer.getField("DEGREES_180");
  @StarField("270 Degrees")
  private static final String DEGREES_270 = Localizer.getField("DEGREES_270");
  @StarField("0 Degrees + Flip")
  private static final String DEGREES_0_FLIP = Localizer.getField("DEGREES_0_FLIP");
  @StarField("90 Degrees + Flip")
  private static final String DEGREES_90_FLIP = Localizer.getField("DEGREES_90_FLIP");
  @StarField("180 Degrees + Flip")
  private static final String DEGREES_180_FLIP = Localizer.getField("DEGREES_180_FLIP");
  @StarField("270 Degrees + Flip")
  private static final String DEGREES_270_FLIP = Localizer.getField("DEGREES_270_FLIP");
  @StarField("Resolution Scale Factor")
  private static final String RESOLUTION_SCALE_FACTOR = Localizer.getField("RESOLUTION_SCALE_FACTOR");
  @StarField("Layer Name")
  private static final String LAYER_NAME = Localizer.getField("LAYER_NAME");
  @StarField("Thickness")
  private static final String LAYER_THICKNESS = Localizer.getField("LAYER_THICKNESS");
  @StarField("Mode")
  private static final String LAYER_CONDUCTIVITY_MODE = Localizer.getField("LAYER_CONDUCTIVITY_MODE");
  @StarField("Mode Value")
  private static final String LAYER_CONDUCTIVITY_MODE_VALUE = Localizer.getField("LAYER_CONDUCTIVITY_MODE_VALUE");
  /**
   * Item 0 of each row's mode combo box. The code compares this string by reference with the combo
   * box selection, so the selection must be this same constant.
   */
  @StarField("Metal Fraction")
  private static final String CONDUCTIVITY_METAL_FRACTION = Localizer.getField("CONDUCTIVITY_METAL_FRACTION");
  /**
   * Item 1 of each row's mode combo box. Choosing it opens a file chooser and switches the row's
   * mode-value cell to the image file editor.
   */
  @StarField("Image File")
  private static final String CONDUCTIVITY_IMAGE_FILE = Localizer.getField("CONDUCTIVITY_IMAGE_FILE");
  @StarField("Layer ")
  private static final String LAYER = Localizer.getField("LAYER");
  /**
   * Format string for the error dialog shown when applying. The first %f receives the sum of the
   * layer thicknesses and the second the body thickness, both in SI units.
   */
  @StarField("Sum of layer thicknesses (%f) does not equal thickness of PCB (%f).\nSpecified layer-based physics properties are not applied.")
  private static final String THICKNESS_SUM_NOT_VALID = Localizer.getField("THICKNESS_SUM_NOT_VALID");
  /**
   * Short message shown on the layer thickness total field while editing, without a dialog.
   */
  @StarField("Sum of layer thicknesses does not equal PCB thickness.")
  private static final String THICKNESS_SUM_INVALID = Localizer.getField("THICKNESS_SUM_INVALID");
  @StarField("Thermal Conductivity")
  private static final String THERMAL_CONDUCTIVITY = Localizer.getField("THERMAL_CONDUCTIVITY");
  @StarField("%s Component")
  private static final String TC_COMPONENT = Localizer.getField("TC_COMPONENT");
  @StarField("Not a valid value or expression")
  protected static final String NOT_VALID_VALUE_EXPRESSION = Localizer.getField("NOT_VALID_VALUE_EXPRESSION");
  /**
   * %s receives the text of the name cell in table row 0.
   */
  @StarField("The trace image is displayed next to top layer '%s'.")
  private static final String IMAGE_DISPLAY_LOCATION = Localizer.getField("IMAGE_DISPLAY_LOCATION");
  @StarField("Invalid value or unable to compile expression '%s'.")
  private static final String BAD_NUMERIC_STRING = Localizer.getField("BAD_NUMERIC_STRING");

  /**
   * Conductivity source of a table row. It is gathered per layer in the SpecifyByLayerPCB
   * constructor and passed to the table model.
   */
  private enum ConductivityMode {
    MetalFraction,
    ImageFile,
  };

  /**
   * Field for the heat source. It is rebuilt on every updateEditorComponents call and read by
   * validation, multi-edit marking and pushToServer.
   */
  private DifferentValuesHeatSourceField _heatSourceField;
  private PCBLaminateThermalSpecificationUI _thermalSpecificationUI;
  private int _userSelectedThermSpec = -1; // The specification to use for PCB thermal properties
  /**
   * Heat source value that UserChangedHeatSourceObserver records. While it is null,
   * setToDifferentValues compares heat sources across the edited parts; once set, that comparison
   * is skipped.
   */
  private DoubleWithUnits _userSetHeatSource = null;
  private UserChangedHeatSourceObserver _userChangedHeatSourceObserver = null;
  private Simulation _sim = null;
  /**
   * The edited physics values object. ChooseImageFile attaches new images to its DetailedPcbInfo
   * only when it is a DetailedPCBLaminatePhysicsValues.
   */
  private ClientServerObject _target = null;
  /**
   * Image annotation currently shown in the scene. At most one is visible at a time:
   * setActiveAnnotationProp hides the old one before showing the new one, and the closing observer
   * and the mode combo box hide it too.
   */
  private AnnotationProp _activeAnnotationProp = null;
  private PanelClosingObserver _panelClosingObserver = null;
  /**
   * Last applied resolution scale factor per layer, indexed by layer number minus 1. Layers
   * without an image hold -1.0. initializeScaleFactors fills it and pushToServer refreshes it.
   */
  private Vector<Double> _scaleFactors = new Vector<Double>();
  /**
   * Edit panel that hosts the scene. It is set in sceneUpdate and used to post messages and to
   * tell whether a close is a cancel.
   */
  private QuickPartEditPanel _editPanel = null;

  /**
   * Stores the simulation and the target before anything else, because building the single-edit
   * panel reaches the thermal specification UI, which reads _sim. In multi-edit mode the panel is
   * not built here.
   */
  public DetailedPCBLaminatePhysicsValuesEditor(Collection<QuickObject> editedQuickObjects,
      ClientServerObject cso, QuickObjectCSOEditorBuilder builder) {

    super(editedQuickObjects, cso, builder);
    _sim = builder.getSimulation();
    _target = cso;
    _panelClosingObserver = new PanelClosingObserver();

    if (!builder.isMultiEdit()) {
      super.buildSingleEditPanel();
    }

  }

  /**
   * Returning true makes SpecifyByLayerPCB ask getCustomPCBEditorComponents for extra rows ahead
   * of its own.
   */
  protected boolean isCustomPCBEditor() {
    return true;
  }

  /**
   * Takes note of the scene's QuickPartEditPanel and registers the closing observer on its physics
   * panel. Until this runs, _editPanel stays null.
   */
  public void sceneUpdate(Scene scene) {
    if (scene.getWidgetPanel() instanceof QuickPartEditPanel) {
      _editPanel = (QuickPartEditPanel) scene.getWidgetPanel();
      _editPanel.getPhysicsPanel().getPanelClosingObservable().addObserver(_panelClosingObserver);
    }
  }

  /**
   * Hook for rows placed before the layer controls. This class adds none.
   */
  protected void getCustomPCBEditorComponents(List<List<? extends Component>> components) {
    //Intentionally blank
  }

  private DetailedPCBLaminatePhysicsValues getPCBLaminatePhysicsValues() {
    return (DetailedPCBLaminatePhysicsValues) getPhysicsValues();
  }

  /**
   * Finds the layer information through the part definition. Only the four definition types tested
   * below carry it; for any other definition this returns null, and callers such as getImageInfo
   * and initializeScaleFactors then do nothing.
   */
  private DetailedPcbInfo getDetailedPcbInfo() {

    DetailedPcbInfo detailedPcbInfo = null;
    QuickPartDefinition def = getPhysicsValues().getQuickPartWithDefinition().getPartDef();

    if (def instanceof CustomDetailedPcbDefinition) {
      detailedPcbInfo = ((CustomDetailedPcbDefinition) def).getDetailedPcbInfo();
    }
    else if (def instanceof RectangularDetailedPcbDefinition) {
      detailedPcbInfo = ((RectangularDetailedPcbDefinition) def).getDetailedPcbInfo();
    }
    else if (def instanceof CircularDetailedPcbDefinition) {
      detailedPcbInfo = ((CircularDetailedPcbDefinition) def).getDetailedPcbInfo();
    }
    else if (def instanceof OdbExtrudedPcbDefinition) {
      detailedPcbInfo = ((OdbExtrudedPcbDefinition) def).getDetailedPcbInfo();
    }

    return detailedPcbInfo;
  }

  /**
   * Rebuilds the component rows from scratch: the heat source row first, then the thermal
   * specification rows. The thermal specification UI is created lazily once, so later calls append
   * the same component objects again and re-register their observers.
   */
  public void updateEditorComponents() {

    _uiComponents.clear();

    _heatSourceField =  new DifferentValuesHeatSourceField(
            getPCBLaminatePhysicsValues().getHeatSourceScalarQuantity(),
            getSimulation());
    _uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(DetailedPCBLaminatePhysicsValuesEditor.HEAT_SOURCE),
      _heatSourceField }));

    getThermalSpecificationUI().addComponents(_uiComponents);

    // Edits to the heat source mark the panel as changed through the base class observer.
    _heatSourceField.getValueChangedObservable().addObserver(getPanelChangedObserver());
  }

  private UserChangedHeatSourceObserver getUserChangedHeatSourceObserver() {
    if (_userChangedHeatSourceObserver == null) {
      _userChangedHeatSourceObserver = new UserChangedHeatSourceObserver();
    }

    return _userChangedHeatSourceObserver;
  }

  /**
   * Records the heat source the user typed, but only while the field parses as valid, so a
   * half-typed entry never overwrites the last good value.
   */
  private class UserChangedHeatSourceObserver implements Observer {
    public void update(Observable observable, Object obj) {
      if (_heatSourceField.isEditValid()) {
        _userSetHeatSource = new DoubleWithUnits(_heatSourceField.getDoubleValue(), _heatSourceField.getUnits());
      }
    }
  }

  /**
   * Runs when the physics panel closes. It hides the active image in every case. On cancel it
   * stops there; otherwise it refreshes the conductivity tables of the first edited part and
   * restores any image scale factor that differs from the last stored one.
   */
  private class PanelClosingObserver extends NeoObserver {
    public void update(NeoSubject subj, Object o) {

      if (_activeAnnotationProp != null) {
        _activeAnnotationProp.setVisible(false);
      }

      if (_editPanel != null && _editPanel.isCanceling()) {
        return;
      }

      // Only the first edited object is used, and only when it is a QuickPartWithDefinition.
      Collection<QuickObject> editedQuickObjects = DetailedPCBLaminatePhysicsValuesEditor.this.getEditedQuickObjects();
      QuickPartWithDefinition editedObject = null;
      if (!editedQuickObjects.isEmpty() && editedQuickObjects.iterator().next() instanceof QuickPartWithDefinition) {
        editedObject = (QuickPartWithDefinition) editedQuickObjects.iterator().next();
      }
      if (editedObject != null) {

        DetailedPcbInfo detailedPcbInfo = getDetailedPcbInfo();
        detailedPcbInfo.updateConductivityTables(editedObject);

        // Reset image annotations whose resolution scale factor differs from the stored one
        ArrayList<PcbLayerInfo> pcbLayerInfos = new ArrayList<PcbLayerInfo>();
        // Layers are sorted by layer number so that each one lines up with its entry in
        // _scaleFactors, which is indexed by layer number minus 1.
        for (Object obj : detailedPcbInfo.getChildren()) {
          pcbLayerInfos.add((PcbLayerInfo) obj);
        }
        Collections.sort(pcbLayerInfos, new SortByLayerNumber());
        for (PcbLayerInfo obj : pcbLayerInfos) {
          if (obj instanceof ImageInfo) {
            Annotation annotation = ((ImageInfo) obj).getAnnotationProp().getAnnotation();
            if (annotation instanceof ImageAnnotationBase) {
              double scaleFactor = ((ImageAnnotationBase) annotation).getImageResolutionScaleFactor();
              // Example: layer 3 with an image was previewed at 0.5 while 0.25 is stored at index
              // 2. The annotation goes back to 0.25, and so does the ImageInfo, with the second
              // argument false. After a successful pushToServer the stored list matches, so
              // nothing is reset.
              double scaleFactorOld = _scaleFactors.elementAt(obj.getLayerNumber() - 1).doubleValue();
              if (scaleFactor != scaleFactorOld) {
                updateImageResolutionScaleFactor((ImageInfo) obj, scaleFactorOld);
                ((ImageInfo) obj).setResolutionScaleFactor(scaleFactorOld, false);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Marks fields where the edited parts disagree. The heat source is compared by the string form
   * of each part's quantity, and the first DetailedPCBLaminatePhysicsValues sets the reference.
   * Example: "10 W" against "12 W" marks the field. Objects of other types are skipped.
   */
  public void setToDifferentValues(Vector<ClientServerObject> allValues) {

    if (_userSetHeatSource == null) {
      // User has not changed the value, so check for differences.

      boolean haveCheckedHeatSource = false;
      String heatSourceValue = "";
      boolean heatSourceIsDifferent = false;

      for (ClientServerObject cso : allValues) {

        if (cso instanceof DetailedPCBLaminatePhysicsValues) {
          DetailedPCBLaminatePhysicsValues pv = (DetailedPCBLaminatePhysicsValues) cso;

          if (!haveCheckedHeatSource) {
            heatSourceValue = String.valueOf(pv.getHeatSourceScalarQuantity());

            haveCheckedHeatSource = true;
          }
          else {
            if (!heatSourceValue.equals(String.valueOf(pv.getHeatSourceScalarQuantity()))) {
              heatSourceIsDifferent = true;
            }
          }
        }
      }

      if (heatSourceIsDifferent) {
        _heatSourceField.setDifferentValues(true);
      }
    }
    // The layer controls are always compared, even after the user has set a heat source.
    getThermalSpecificationUI()._thermalSpecificationUI.setToDifferentValues(allValues);
  }

  public boolean isValid() {

    return areValuesValid();
  }

  /**
   * Fails while the heat source shows the different-values marker or does not parse. A successful
   * parse clears any earlier error on the field; a failed parse shows NOT_VALID_VALUE_EXPRESSION.
   */
  public boolean areValuesValid() {

    if (_heatSourceField.hasDifferentValues()) {
      return false;
    }
    else if(_heatSourceField.parseField()) {
      _heatSourceField.showError(null);
    }
    else{
      _heatSourceField.showError(NOT_VALID_VALUE_EXPRESSION);
      return false;
    }

    if (!getThermalSpecificationUI().areValuesValid())
      return false;

    return true;
  }

  /**
   * Writes the heat source unless it still shows different values. A simulation parameter is
   * stored as its expression text, anything else as an SI value with its units. The layer data
   * follows through the thermal specification UI, which may refuse to write it.
   */
  public void pushToServer(QOValueSetterBase setter) {

    DetailedPCBLaminatePhysicsValues pv = (DetailedPCBLaminatePhysicsValues) getCSO();

    if (!_heatSourceField.hasDifferentValues()) {
      if (_heatSourceField.isSimulationParameter()) {
        setter.setValueDefinitionOnObject(pv.getHeatSourceProfile(),
                _heatSourceField.getText());
      } else {
        setter.setValueOnObject(pv.getHeatSourceProfile(),
                _heatSourceField.getSIValue(),
                _heatSourceField.getUnits());
      }
    }
    getThermalSpecificationUI().pushToServer(setter, pv);
  }

  /**
   * Sets the scale factor only on the scene annotation, for preview. The ImageInfo value is set
   * separately by the callers.
   */
  public void updateImageResolutionScaleFactor(ImageInfo imageInfo, double scaleFactor) {
    Annotation annotation = imageInfo.getAnnotationProp().getAnnotation();
    if (annotation instanceof ImageAnnotationBase) {
      ((ImageAnnotationBase) annotation).setImageResolutionScaleFactor(scaleFactor);
    }
  }

  /**
   * Orders layers by ascending layer number. Example: layers 3, 1, 2 sort to 1, 2, 3.
   */
  class SortByLayerNumber implements Comparator<PcbLayerInfo> {
    public int compare(PcbLayerInfo first, PcbLayerInfo second) {
      return first.getLayerNumber() - second.getLayerNumber();
    }
  }

  private PCBLaminateThermalSpecificationUI getThermalSpecificationUI() {
    if (_thermalSpecificationUI == null) {
      _thermalSpecificationUI = new PCBLaminateThermalSpecificationUI();
    }

    return _thermalSpecificationUI;
  }

  /**
   * Wrapper that always uses the layer-based specification and checks, before writing, that the
   * thickness sum is valid and that the layer information exists.
   */
  private class PCBLaminateThermalSpecificationUI {
    private final ThermalSpecificationUI _thermalSpecificationUI;

    public PCBLaminateThermalSpecificationUI() {
      // Set up the correct thermal spec UI

      _thermalSpecificationUI = new SpecifyByLayerPCB();
    }

    /**
     * Adding the components also registers the observers, so this must be called after the rows it
     * listens to exist.
     */
    public void addComponents(List<List<? extends Component>> components) {
      _thermalSpecificationUI.addComponents(components);
      _thermalSpecificationUI.addObservers();
    }

    public boolean areValuesValid() {
      return _thermalSpecificationUI.areValuesValid();
    }

    public void pushToServer(QOValueSetterBase setter, DetailedPCBLaminatePhysicsValues pv) {

      // canPushToServer runs first and can open an error dialog. A null DetailedPcbInfo skips the
      // write without any message.
      if (_thermalSpecificationUI.canPushToServer(pv)) {
        DetailedPcbInfo detailedPcbInfo = pv.getDetailedPcbInfo();
        if (detailedPcbInfo != null) {
          _thermalSpecificationUI.pushToServer(setter, pv);
        }
      }
    }

    /**
     * Base for a specification UI. Each entry of _thermSpecUIComponents is one editor row, usually
     * a label and its field, and is copied into the editor's row list by addComponents.
     */
    private abstract class ThermalSpecificationUI {
      protected List<List<? extends Component>> _thermSpecUIComponents = new ArrayList<List<? extends Component>>();

      public void addComponents(List<List<? extends Component>> components) {
        components.addAll(_thermSpecUIComponents);
      }

      public abstract void setValues();
      public abstract void addObservers();
      public abstract void setToDifferentValues(Vector<ClientServerObject> allValues);
      public abstract boolean areValuesValid();
      public abstract boolean canPushToServer(DetailedPCBLaminatePhysicsValues pv);
      public abstract void pushToServer(QOValueSetterBase setter, DetailedPCBLaminatePhysicsValues pv);

      /**
       * Hides every component of every row this specification added.
       */
      public void hideComponents() {
        for (List<? extends Component> list : _thermSpecUIComponents) {
          for (Component c : list) {
            c.setVisible(false);
          }
        }
      }
    }

    /**
     * Layer-by-layer thermal specification: a metal layer count, two solid materials, the PCB
     * thickness, an optional total of the layer thicknesses, the layer table, and image rotation
     * and resolution controls that appear only while an image layer is active.
     */
    private class SpecifyByLayerPCB extends ThermalSpecificationUI {
      private final QuickIntegerField _numberOfMetalLayersField;
      private final DifferentValuesObjectSelectorField _anisotropicMetalMaterialSelector;
      private final DifferentValuesObjectSelectorField _anisotropicDielectricMaterialSelector;
      private DoubleWithUnitsField _pcbThicknessField;
      private DoubleWithUnitsField _layerThicknessTotalField;
      private ImageRotationComboBox _imageRotationComboBox;
      private JLabel _imageRotationLabel = new JLabel(IMAGE_ROTATION);
      private final AnisotropicLayerTable _layersPropertiesTable;
      private final JScrollPane _tableScroll;
      private NumberOfLayersChangedObserver _numberOfLayersChangedObserver;
      private LayersPropertiesListSelectionListener _layersPropertiesListSelectionListener;
      private LayerThicknessChangedObserver _layerThicknessChangedObserver;
      private JPanel _resolutionScaleFactorPanel;
      private DoubleValueSliderPanel _resolutionScaleFactorSliderPanel = null;
      private JLabel _resolutionScaleFactorLabel = new JLabel(RESOLUTION_SCALE_FACTOR);

      public SpecifyByLayerPCB() {
        super();

        if (isCustomPCBEditor()) {
          getCustomPCBEditorComponents(_thermSpecUIComponents);
        }

        DetailedPcbInfo detailedPcbInfo = getPCBLaminatePhysicsValues().getDetailedPcbInfo();
        // The count is limited to 1 through 100 and starts at the stored number of metal layers.
        _numberOfMetalLayersField = new QuickIntegerField(1, 100, detailedPcbInfo.getNumberOfMetalLayers());
        _thermSpecUIComponents.add(Arrays.asList(new JComponent[] { new JLabel(NUMBER_OF_METAL_LAYERS),
                                                                    _numberOfMetalLayersField }));

        ECoolManager em = ECoolManager.getManager(getSimulation());
        em.getQuickPhysicsManager().loadStandardMaterialDataBase().getSolids();

        DataBaseMaterial metal = detailedPcbInfo.getMetalMaterial();
        DataBaseMaterial dielectric = detailedPcbInfo.getDielectricMaterial();

        _anisotropicMetalMaterialSelector = new DifferentValuesObjectSelectorField();
        ArrayList<String> aniContext = new ArrayList<String>();
        // The context is the ordinal of the SOLID phase type as a string, so both selectors list
        // only solid materials from the database.
        aniContext.add(new Integer(DataBaseMaterialPhase.Type.SOLID.ordinal()).toString());
        final SelectorDescriptor metalAnisotropicDescriptor = new SelectorDescriptor.Builder(
                getSimulation(), FilterModel.MaterialDataBasePhaseFilterModel)
                  .selectionType(ModelDescriptor.SelectionType.SingleRequired).selected(metal)
                  .context(aniContext).build();
        _anisotropicMetalMaterialSelector.setModelDescriptor(metalAnisotropicDescriptor);
        _thermSpecUIComponents.add(Arrays.asList(new JComponent[] { new JLabel(METAL_MATERIAL),
                _anisotropicMetalMaterialSelector }));

        _anisotropicDielectricMaterialSelector = new DifferentValuesObjectSelectorField();
        final SelectorDescriptor dielectricAnisotropicDescriptor = new SelectorDescriptor.Builder(
                getSimulation(), FilterModel.MaterialDataBasePhaseFilterModel)
                  .selectionType(ModelDescriptor.SelectionType.SingleRequired).selected(dielectric)
                  .context(aniContext).build();
        _anisotropicDielectricMaterialSelector.setModelDescriptor(dielectricAnisotropicDescriptor);
        _thermSpecUIComponents.add(Arrays.asList(new JComponent[] { new JLabel(DIELECTRIC_MATERIAL),
                _anisotropicDielectricMaterialSelector }));

        // The body thickness is known only for a CustomDetailedPcbFeature; for any other feature
        // the read-only PCB thickness field starts at 0 and later shows the sum of the layer
        // thicknesses instead.
        double bodyThickness = 0;
        QuickPartDefinition def = getPhysicsValues().getQuickPartWithDefinition().getPartDef();
        if (def.getGeometryFeature() instanceof CustomDetailedPcbFeature) {
          bodyThickness = ((CustomDetailedPcbFeature) def.getGeometryFeature()).getBodyThickness();
        }
        Units units = _sim.getUnitsManager().getUnits("m");
        _pcbThicknessField = new DoubleWithUnitsField(bodyThickness, units);
        _pcbThicknessField.setEditable(false);
        _thermSpecUIComponents.add(Arrays.asList(new JComponent[] { new JLabel(PCB_THICKNESS),
                _pcbThicknessField }));

        // The total row exists only for custom features, where it is compared against the fixed
        // body thickness. For other geometry the PCB thickness field itself shows the total, so
        // this field stays null.
        if (def.getGeometryFeature() instanceof CustomDetailedPcbFeature) {
          _layerThicknessTotalField = new DoubleWithUnitsField(bodyThickness, units);
          _layerThicknessTotalField.setEditable(false);
          _layerThicknessTotalField.setFocusable(false);
          _thermSpecUIComponents.add(Arrays.asList(new JComponent[] { new JLabel(LAYER_THICKNESS_TOTAL),
                                                                      _layerThicknessTotalField }));
        }

        // Parallel per-layer lists that seed the table model. Entry i of each list describes the
        // i-th layer in layer-number order.
        Vector<ConductivityMode> conductivityModes = new Vector<ConductivityMode>();
        Vector<String> layerNames = new Vector<String>();
        Vector<ScalarPhysicalQuantity> layerThicknesses = new Vector<ScalarPhysicalQuantity>();
        Vector<Double> layerMetalFractions = new Vector<Double>();
        Vector<AnnotationProp> annotationProps = new Vector<AnnotationProp>();
        DetailedPcbInfo detailedPcbInfo1 = getDetailedPcbInfo();
        if(detailedPcbInfo1 != null) {
          int count = detailedPcbInfo1.getChildrenCount();
          ArrayList<PcbLayerInfo> pcbLayerInfos = new ArrayList<PcbLayerInfo>();
          for (Object obj : detailedPcbInfo1.getChildren()) {
            pcbLayerInfos.add((PcbLayerInfo) obj);
          }
          Collections.sort(pcbLayerInfos, new SortByLayerNumber());
          for (PcbLayerInfo obj : pcbLayerInfos) {
            String layerName = obj.getLayerName();
            ScalarPhysicalQuantity layerThickness = obj.getThickness();
            layerNames.add(layerName);
            layerThicknesses.add(layerThickness);
            if (obj instanceof MetalFractionInfo) {
              double metalFraction = ((MetalFractionInfo) obj).getMetalFraction();
              layerMetalFractions.add(new Double(metalFraction));
              annotationProps.add(null);
              conductivityModes.add(ConductivityMode.MetalFraction);
            }
            else if (obj instanceof ImageInfo) {
              // 2.0 lies outside the 0 to 1 fraction range and tells the mode combo box to start
              // in image mode, because it selects that mode for values above 1.0.
              layerMetalFractions.add(new Double(2.0));
              AnnotationProp annotationProp = ((ImageInfo) obj).getAnnotationProp();
              annotationProps.add(annotationProp);
              conductivityModes.add(ConductivityMode.ImageFile);
            }
          }
        }

        // Scale factors are recorded before the table is built, so they hold the values that were
        // applied when the editor opened.
        initializeScaleFactors();

        final AnisotropicLayerTableModel tableModel = new AnisotropicLayerTableModel(layerNames, layerThicknesses,
          conductivityModes, layerMetalFractions, annotationProps);
        _layersPropertiesTable = new AnisotropicLayerTable(tableModel);
        _tableScroll = new JScrollPane(_layersPropertiesTable);
        _tableScroll.setViewportView(_layersPropertiesTable);

        // The visible table height is 40% of the scroll pane's preferred height; for example 400
        // pixels gives 160.
        Dimension tablePreferred = _tableScroll.getPreferredSize();
        _layersPropertiesTable.setPreferredScrollableViewportSize(new Dimension(tablePreferred.width,
                (int)(tablePreferred.height * .4)));
        // The listener sits on both the row and the column selection models, so clicking another
        // column in the same row also starts editing that cell.
        _layersPropertiesTable.getSelectionModel().addListSelectionListener(getLayersPropertiesListSelectionListener());
        _layersPropertiesTable.getColumnModel().getSelectionModel().addListSelectionListener(getLayersPropertiesListSelectionListener());
        _thermSpecUIComponents.add(Arrays.asList(new JScrollPane[]{_tableScroll}));

        // Create the ImageRotationComboBox
        _imageRotationComboBox = new ImageRotationComboBox();
        _imageRotationComboBox.addItem(DEGREES_0);
        _imageRotationComboBox.addItem(DEGREES_90);
        _imageRotationComboBox.addItem(DEGREES_180);
        _imageRotationComboBox.addItem(DEGREES_270);
        _imageRotationComboBox.addItem(DEGREES_0_FLIP);
        _imageRotationComboBox.addItem(DEGREES_90_FLIP);
        _imageRotationComboBox.addItem(DEGREES_180_FLIP);
        _imageRotationComboBox.addItem(DEGREES_270_FLIP);
        _thermSpecUIComponents.add(Arrays.asList(new JComponent[]{_imageRotationLabel, _imageRotationComboBox}));
        // The rotation and resolution rows start hidden. updateImageUI shows them when an image
        // layer becomes active.
        _imageRotationLabel.setVisible(false);
        _imageRotationComboBox.setVisible(false);

        // Create the Resolution Scale Factor UI
        _resolutionScaleFactorPanel = new JPanel(new BorderLayout(0, 0));
        _thermSpecUIComponents.add(Arrays.asList(new JComponent[] { _resolutionScaleFactorLabel,
                _resolutionScaleFactorPanel }));
        _resolutionScaleFactorLabel.setVisible(false);
        _resolutionScaleFactorPanel.setVisible(false);

        // Runs last because the total is read from the table's thickness cells.
        updateLayerThicknessTotalField();
      }

      /**
       * Puts the clicked cell into edit mode and moves keyboard focus into its field. A name cell
       * gets its text fully selected. For any other cell, the selection in that row's name field
       * is cleared before the numeric field takes focus.
       */
      private class LayersPropertiesListSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
          int selRow = _layersPropertiesTable.getSelectedRow();
          int selCol = _layersPropertiesTable.getSelectedColumn();
          if (selRow >= 0 && selCol >= 0) {
            int col = _layersPropertiesTable.getEditingColumn();
            int row = _layersPropertiesTable.getEditingRow();
            // The model returns the editor object of the cell, not a plain value, so the type
            // check tells which kind of field to focus.
            Object o = (Object) _layersPropertiesTable.getTableModel().getValueAt(selRow, selCol);
            _layersPropertiesTable.editCellAt(selRow, selCol);
            if (o instanceof LaminateTextField) {
              LaminateTextField ltf = (LaminateTextField) o;
              ltf.requestFocus();
            }
            else {
              LaminateTextField ltf = (LaminateTextField) _layersPropertiesTable.getTableModel().getValueAt(selRow, 0);
              if (ltf != null) {
                ltf.unrequestFocus();
              }

              if (o instanceof LaminateDoubleWithUnitsField) {
                LaminateDoubleWithUnitsField dwuf = (LaminateDoubleWithUnitsField) o;
                dwuf.getField().requestFocus();
              }
              else if (o instanceof LaminateNeoDoubleField) {
                LaminateNeoDoubleField ndf = (LaminateNeoDoubleField) o;
                ndf.getField().requestFocus();
              }
            }
          }
        }
      }

      private LayersPropertiesListSelectionListener getLayersPropertiesListSelectionListener() {
        if (_layersPropertiesListSelectionListener == null) {
          _layersPropertiesListSelectionListener = new LayersPropertiesListSelectionListener();
        }

        return _layersPropertiesListSelectionListener;
      }

      /**
       * Reloads the layer count and both materials from the server. A material selector is left
       * unchanged when its material is null.
       */
      @Override
      public void setValues() {
        DetailedPcbInfo detailedPcbInfo = getPCBLaminatePhysicsValues().getDetailedPcbInfo();
        _numberOfMetalLayersField.setValue(detailedPcbInfo.getNumberOfMetalLayers());

        Vector<DataBaseMaterial> vDBM = new Vector<DataBaseMaterial>();
        if(detailedPcbInfo.getMetalMaterial() != null){
          vDBM.add(detailedPcbInfo.getMetalMaterial());
          _anisotropicMetalMaterialSelector.setSelected(vDBM);
        }

        if (detailedPcbInfo.getDielectricMaterial() != null){
          vDBM.clear();
          vDBM.add(detailedPcbInfo.getDielectricMaterial());
          _anisotropicDielectricMaterialSelector.setSelected(vDBM);
        }
      }

      /**
       * Edits to the layer count notify both the panel and the table resizer. Material selections
       * only mark the panel as changed.
       */
      @Override
      public void addObservers() {
        _numberOfMetalLayersField.getEditedObservable().addObserver(getPanelChangedObserver());
        _numberOfMetalLayersField.getEditedObservable().addObserver(getNumberOfLayersChangedObserver());
        _anisotropicMetalMaterialSelector.addSelectionListener(new SelectionListener() {
            public void selectionChanged(SelectionEvent e) {
              panelValueChanged();
            }
          });
        _anisotropicDielectricMaterialSelector.addSelectionListener(new SelectionListener() {
            public void selectionChanged(SelectionEvent e) {
              panelValueChanged();
            }
          });
      }

      private NumberOfLayersChangedObserver getNumberOfLayersChangedObserver() {
        if (_numberOfLayersChangedObserver == null) {
          _numberOfLayersChangedObserver = new NumberOfLayersChangedObserver();
        }

        return _numberOfLayersChangedObserver;
      }
      /**
       * Resizes the table when the metal layer count changes. The NeoSubject update uses the metal
       * count as the row count; the Observable update converts it with getNumberOfLayers and also
       * notifies the editor's change observable.
       */
      private class NumberOfLayersChangedObserver extends NeoObserver implements Observer {
        public void update(NeoSubject subj, Object arg) {
          _layersPropertiesTable.setNumberOfLayers(_numberOfMetalLayersField.getIntegerValue());
          _tableScroll.setVisible(true);
        }
        /**
         * Example: 1 gives 2, 3 gives 5 (2*3-1), and 0 or any negative count gives 0.
         */
        private int getNumberOfLayers(int numberOfMetalLayers) {
          if (numberOfMetalLayers == 1)
            return 2;
          if (numberOfMetalLayers > 0)
            return 2 * numberOfMetalLayers - 1;
          return 0;
        }

        public void update(Observable observable, Object obj) {
          int numberOfMetalLayers = _numberOfMetalLayersField.getIntegerValue();
          int numberOfLayers = getNumberOfLayers(numberOfMetalLayers);
          _layersPropertiesTable.setNumberOfLayers(numberOfLayers);
          _tableScroll.setVisible(true);
          getChangeObservable().notifyObservers(DetailedPCBLaminatePhysicsValuesEditor.this);
        }
      }

      private LayerThicknessChangedObserver getLayerThicknessChangedObserver() {
        if (_layerThicknessChangedObserver == null) {
          _layerThicknessChangedObserver = new LayerThicknessChangedObserver();
        }

        return _layerThicknessChangedObserver;
      }

      /**
       * Recomputes the layer thickness total whenever a thickness cell reports an edit through the
       * Observable path. The NeoSubject path does nothing.
       */
      private class LayerThicknessChangedObserver extends NeoObserver implements Observer {
        public void update(NeoSubject subj, Object arg) {
          // Intentionally blank.
        }
        public void update(Observable o, Object arg) {
          updateLayerThicknessTotalField();
        }
      }

      /**
       * For a custom feature, writes the sum into the total field and flags it when it does not
       * match the body thickness. For any other feature, the read-only PCB thickness field is set
       * to the sum.
       */
      void updateLayerThicknessTotalField() {
        QuickPartDefinition def = getPhysicsValues().getQuickPartWithDefinition().getPartDef();
        if (def.getGeometryFeature() instanceof CustomDetailedPcbFeature) {
          if (_layerThicknessTotalField != null) {
            _layerThicknessTotalField.setDoubleValue(getLayerThicknessTotal());
            if(!isLayerThicknessSumValid(false)) {
              _layerThicknessTotalField.showError(THICKNESS_SUM_INVALID);
            }
          }
        }
        else {
          _pcbThicknessField.setDoubleValue(getLayerThicknessTotal());
        }
      }

      /**
       * Compares the layer count and both materials across all edited parts. Materials are
       * compared by object identity and the first matching entry is the reference. Per-layer
       * names, thicknesses and metal fractions are compared only when the counts agree, and
       * disagreements are written into the table columns 0, 1 and 2.
       */
      @Override
      public void setToDifferentValues(Vector<ClientServerObject> allValues) {
        boolean metalMaterialIsDifferent = false;
        boolean dielectricMaterialIsDifferent = false;
        boolean numberOfLayersDifferent = false;
        int numberOfMetalLayers = -1;
        DataBaseMaterial metalMaterial = null;
        DataBaseMaterial dielectricMaterial = null;

        int index = 0;

        // Values are read from each entry in allValues, so the counts and materials compare
        // across all edited parts.
        for (ClientServerObject cso : allValues) {
          if (cso instanceof DetailedPCBLaminatePhysicsValues) {
            DetailedPCBLaminatePhysicsValues pv = (DetailedPCBLaminatePhysicsValues) cso;
            DetailedPcbInfo detailedPcbInfo = pv.getDetailedPcbInfo();

            if (index == 0) {
              numberOfMetalLayers = detailedPcbInfo.getNumberOfMetalLayers();
            }
            else {
              if(numberOfMetalLayers != detailedPcbInfo.getNumberOfMetalLayers()) {
                numberOfLayersDifferent = true;
              }
            }
            if (index == 0) {
              metalMaterial = detailedPcbInfo.getMetalMaterial();
            }
            else {
              if(metalMaterial != detailedPcbInfo.getMetalMaterial()) {
                metalMaterialIsDifferent = true;
              }
            }
            if (index == 0) {
              dielectricMaterial = detailedPcbInfo.getDielectricMaterial();
            }
            else {
              if(dielectricMaterial != detailedPcbInfo.getDielectricMaterial()) {
                dielectricMaterialIsDifferent = true;
              }
            }
            index++;
          }
        }

        // With different layer counts the table rows cannot be lined up, so the table is hidden
        // and the count field shows the marker.
        if(numberOfLayersDifferent) {
          _numberOfMetalLayersField.setText(DIFFERENT_VALUES);
          _tableScroll.setVisible(false);
        }
        if(metalMaterialIsDifferent) {
          _anisotropicMetalMaterialSelector.setDifferentValues(true);
        }
        if(dielectricMaterialIsDifferent) {
          _anisotropicDielectricMaterialSelector.setDifferentValues(true);
        }

        Vector<Boolean> areLayerNamesDifferent = new Vector<Boolean>();
        Vector<Boolean> areLayerThicknessesDifferent = new Vector<Boolean>();
        Vector<Boolean> areMetalFractionsDifferent = new Vector<Boolean>();

        if (!numberOfLayersDifferent) {
          Vector<String> layerNames = new Vector<String>();
          Vector<String> layerThicknesses = new Vector<String>();
          Vector<Double> metalFractions = new Vector<Double>();
          for (ClientServerObject cso : allValues) {
            if (cso instanceof DetailedPCBLaminatePhysicsValues) {
              DetailedPCBLaminatePhysicsValues pv = (DetailedPCBLaminatePhysicsValues) cso;
              DetailedPcbInfo detailedPcbInfo = pv.getDetailedPcbInfo();

              index = 0;
              // The first part's list sets the reference values. Example: names Top, Core against
              // Top, Inner set entry 1 to true, and the table marks row 1 column 0.
              for (String layerName : detailedPcbInfo.getLayerNames()) {
                if(layerNames.size() == index) {
                  layerNames.add(layerName);
                  areLayerNamesDifferent.add(false);
                }
                else {
                  if(!layerName.equals(layerNames.get(index))) {
                    areLayerNamesDifferent.set(index, true);
                  }
                }
                ++index;
              }
              index = 0;
              // Thicknesses are compared through their string form, so the same length in
              // different units counts as different.
              for (ScalarPhysicalQuantity spq : detailedPcbInfo.getLayerThicknesses()) {
                if(layerThicknesses.size() == index) {
                  layerThicknesses.add(spq.toString());
                  areLayerThicknessesDifferent.add(false);
                }
                else {
                  if(!spq.toString().equals(layerThicknesses.get(index))) {
                    areLayerThicknessesDifferent.set(index, true);
                  }
                }
                ++index;
              }
              index = 0;
              // Metal fractions are compared as exact doubles. Image layers carry 2.0, so two
              // image layers compare as equal.
              for (Iterator iterator = detailedPcbInfo.getLayerMetalFractions().iterator(); iterator.hasNext();) {
                Double d = (Double) iterator.next();
                double mf = d.doubleValue();
                if (metalFractions.size() == index) {
                  metalFractions.add(mf);
                  areMetalFractionsDifferent.add(false);
                }
                else {
                  if(mf != metalFractions.get(index)) {
                    areMetalFractionsDifferent.set(index, true);
                  }
                }
                ++index;
              }
             }
          }
        }

        // Applies the collected flags. Column 2 is the mode column, and setValueAt handles the
        // marker in that column through the row's metal fraction field.
        index = 0;
        for (Boolean different : areLayerNamesDifferent) {
          if(different) {
            _layersPropertiesTable.setDifferent(index, 0);
          }
          ++index;
        }
        index = 0;
        for (Boolean different : areLayerThicknessesDifferent) {
          if(different) {
            _layersPropertiesTable.setDifferent(index, 1);
          }
          ++index;
        }
        index = 0;
        for (Boolean different : areMetalFractionsDifferent) {
          if(different) {
            _layersPropertiesTable.setDifferent(index, 2);
          }
          ++index;
        }
     }

      /**
       * Sums the SI value of every thickness cell. Example: three rows of 0.5 mm give 0.0015.
       */
      public double getLayerThicknessTotal() {
        double layerThicknessTotal = .0;
        for (int row = 0; row < _layersPropertiesTable.getRowCount(); ++row) {
          LaminateDoubleWithUnitsField ldwuf = (LaminateDoubleWithUnitsField)_layersPropertiesTable.getValueAt(row, 1);
          DoubleWithUnits dwu = (DoubleWithUnits)ldwuf.getCellEditorValue();
          layerThicknessTotal += dwu.getSIValue();
        }
        return layerThicknessTotal;
      }

      @Override
      public boolean canPushToServer(DetailedPCBLaminatePhysicsValues pv) {

        // Opens an error dialog and blocks the write when the sum does not match.
        return isLayerThicknessSumValid(true);
      }

      /**
       * Only a CustomDetailedPcbFeature has a fixed body thickness to check against; any other
       * geometry always passes. The tolerance is 1e-6 in SI units, so a 0.0016 body with layers
       * summing to 0.0015 fails.
       */
      public boolean isLayerThicknessSumValid(boolean showErrorDialog) {
        QuickPartDefinition def = getPhysicsValues().getQuickPartWithDefinition().getPartDef();
        if (def.getGeometryFeature() instanceof CustomDetailedPcbFeature) {
          double bodyThickness = ((CustomDetailedPcbFeature) def.getGeometryFeature()).getBodyThickness();
          double layerThicknessSum = getLayerThicknessTotal();
          if (Math.abs(bodyThickness - layerThicknessSum) > .000001) {
            if (showErrorDialog) {
              new ErrorDialog(String.format(THICKNESS_SUM_NOT_VALID, layerThicknessSum, bodyThickness)).show();
            }
            return false;
          }
          else {
            return true;
          }
        }
        return true;
      }

      /**
       * Always true here; the thickness sum is checked at push time through canPushToServer
       * instead.
       */
      @Override
      public boolean areValuesValid() {

        return true;
      }

      /**
       * Turns the selector's first selection back into a database material, or returns null when
       * nothing is selected.
       */
      private DataBaseMaterial getSelectedMetalMaterial() {
        if (!_anisotropicMetalMaterialSelector.getSelected().isEmpty()){
          return (DataBaseMaterial) SelectorUtils.createObject(getSimulation(), (CsoKeyProvider) _anisotropicMetalMaterialSelector.getSelected().iterator().next());
        }
        return null;
      }

      private DataBaseMaterial getSelectedDielectricMaterial(){
        if (!_anisotropicDielectricMaterialSelector.getSelected().isEmpty()){
          return (DataBaseMaterial) SelectorUtils.createObject(getSimulation(), (CsoKeyProvider) _anisotropicDielectricMaterialSelector.getSelected().iterator().next());
        }
        return null;
      }

      /**
       * Writes the table to the DetailedPcbInfo. Metal fractions and both materials are always
       * written. Names and thicknesses are written only when a name, a thickness or the layer
       * count differs from what is stored. Then image scale factors that changed since the last
       * write are pushed, and the stored list is refreshed.
       */
      @Override
      public void pushToServer(QOValueSetterBase setter, DetailedPCBLaminatePhysicsValues pv) {
        DetailedPcbInfo detailedPcbInfo = pv.getDetailedPcbInfo();

        Vector<String> layerNames = new Vector<String>();
        Vector<Double> thicknessValues = new Vector<Double>();
        Vector<Units> thicknessUnits = new Vector<Units>();
        Vector<Double> layerMetalFractions = new Vector<Double>();
        boolean cadModelChanged = false;

        for (int row = 0; row < _layersPropertiesTable.getRowCount(); ++row) {
          LaminateTextField layerNameTextField = (LaminateTextField)_layersPropertiesTable.getValueAt(row, 0);
          // A name cell that still shows the marker keeps the stored name for that row, so
          // multi-edit does not overwrite per-part names.
          if (!layerNameTextField.getField().getText().equals(DIFFERENT_VALUES)) {
            layerNames.add(layerNameTextField.getField().getText());
            StringVector currentLayerNames = detailedPcbInfo.getLayerNames();
            if (currentLayerNames.size() > row) {
              if (!layerNameTextField.getField().getText().equals(detailedPcbInfo.getLayerNames().get(row))) {
                cadModelChanged = true;
              }
            }
          }
          else {
            layerNames.add((String) detailedPcbInfo.getLayerNames().get(row));
          }
          LaminateDoubleWithUnitsField ldwuf = (LaminateDoubleWithUnitsField)_layersPropertiesTable.getValueAt(row, 1);
          if (ldwuf.getField().getText() != DIFFERENT_VALUES) {
            DoubleWithUnits dwu = (DoubleWithUnits)ldwuf.getCellEditorValue();
            thicknessValues.add(dwu.getRawValue());
            thicknessUnits.add(dwu.getUnits());
            Vector<ScalarPhysicalQuantity> currentLayerThicknesses = detailedPcbInfo.getLayerThicknesses();
            if (currentLayerThicknesses.size() > row) {
              ScalarPhysicalQuantity spq = currentLayerThicknesses.get(row);
              // A change in either the raw number or the units counts as a change, so 1 mm against
              // 0.001 m is treated as changed.
              if((dwu.getRawValue() != spq.getRawValue()) ||
                 (dwu.getUnits() != spq.getUnits())) {
                cadModelChanged = true;
              }
            }
          }
          if (_layersPropertiesTable.getValueAt(row, 2) instanceof LaminateComboBoxEditor) {
            LaminateComboBoxEditor comboBox = (LaminateComboBoxEditor)_layersPropertiesTable.getValueAt(row, 2);
            // Metal-fraction rows send the cell value, or the stored value while the marker is
            // shown. Image rows send 2.0, which keeps them in image mode when the editor is
            // reopened.
            if ((String)comboBox.getCellEditorValue() == CONDUCTIVITY_METAL_FRACTION) {
              LaminateNeoDoubleField lndf = (LaminateNeoDoubleField)_layersPropertiesTable.getValueAt(row, 3);
              if (lndf.getField().getText() != DIFFERENT_VALUES) {
                layerMetalFractions.add((Double)lndf.getCellEditorValue());
              }
              else {
                layerMetalFractions.add((Double) detailedPcbInfo.getLayerMetalFractions().get(row));
              }
            }
            else {
              layerMetalFractions.add(new Double(2.0));
            }
          }
        }

        detailedPcbInfo.setMetalMaterial(getSelectedMetalMaterial());
        detailedPcbInfo.setDielectricMaterial(getSelectedDielectricMaterial());

        // A new layer count alone also forces names and thicknesses to be rewritten.
        if (detailedPcbInfo.getNumberOfMetalLayers() != _numberOfMetalLayersField.getIntegerValue()) {
          detailedPcbInfo.setNumberOfMetalLayers(_numberOfMetalLayersField.getIntegerValue());
          cadModelChanged = true;
        }

        detailedPcbInfo.setLayerMetalFractions(new DoubleVector(layerMetalFractions));
        if (cadModelChanged == true) {
          detailedPcbInfo.setLayerNames(new StringVector(layerNames));
          detailedPcbInfo.setLayerThicknesses(new DoubleVector(thicknessValues), thicknessUnits);
        }

        ArrayList<PcbLayerInfo> pcbLayerInfos = new ArrayList<PcbLayerInfo>();
        for (Object obj : detailedPcbInfo.getChildren()) {
          pcbLayerInfos.add((PcbLayerInfo) obj);
        }
        Collections.sort(pcbLayerInfos, new SortByLayerNumber());
        for (PcbLayerInfo obj : pcbLayerInfos) {
          if (obj instanceof ImageInfo) {
            Annotation annotation = ((ImageInfo) obj).getAnnotationProp().getAnnotation();
            if (annotation instanceof ImageAnnotationBase) {
              double scaleFactor = ((ImageAnnotationBase) annotation).getImageResolutionScaleFactor();
              // A layer number beyond the stored list means a layer added in this edit, so its
              // scale factor is always pushed. Otherwise the factor is pushed only when it differs
              // from the stored one. The second argument true is used on these pushes.
              if (_scaleFactors.size() < obj.getLayerNumber()) {
                ((ImageInfo) obj).setResolutionScaleFactor(scaleFactor, true);
              }
              else {
                double scaleFactorOld = _scaleFactors.elementAt(obj.getLayerNumber() - 1).doubleValue();
                if (scaleFactor != scaleFactorOld) {
                  ((ImageInfo) obj).setResolutionScaleFactor(scaleFactor, true);
                }
              }
            }
          }
        }
        // From here on the closing observer compares against these values, so pushed scale factors
        // are not reset when the panel closes.
        _scaleFactors = detailedPcbInfo.GetResolutionScaleFactors();
      }

      /**
       * Shows or hides the rotation and resolution rows depending on whether an annotation is
       * active. The old slider is always removed. When the annotation belongs to a layer, the
       * panel message names the top layer, the combo box is synced and a new slider is added.
       * Otherwise the message is cleared.
       */
      public void updateImageUI(AnnotationProp activeAnnotationProp) {

        _imageRotationLabel.setVisible(activeAnnotationProp != null);
        _imageRotationComboBox.setVisible(activeAnnotationProp != null);

        if (_resolutionScaleFactorSliderPanel != null) {
          _resolutionScaleFactorPanel.remove(_resolutionScaleFactorSliderPanel);
          _resolutionScaleFactorSliderPanel = null;
        }

        ImageInfo imageInfo = null;
        if (activeAnnotationProp != null) {
          imageInfo = getImageInfo(activeAnnotationProp);
        }

        if (imageInfo != null) {
          String topLayer = ((LaminateTextField)_layersPropertiesTable.getValueAt(0, 0)).getField().getText();
          String msg = String.format(IMAGE_DISPLAY_LOCATION, topLayer);
          _editPanel.setMessage(msg, Level.INFO);

          _imageRotationLabel.setText(imageInfo.getLayerName() + " - " + IMAGE_ROTATION);
          int imageRotationAngle = imageInfo.getImageRotationAngle();
          // Example: 270 degrees flipped gives 3 + 4 = 7, the "270 Degrees + Flip" item.
          int selectedIndex = (int) ((double)imageRotationAngle / 90.0);
          if (imageInfo.getIsImageFlipped()) {
            selectedIndex = 4 + selectedIndex;
          }
          _imageRotationComboBox.setSelectedIndex(selectedIndex);

          _resolutionScaleFactorSliderPanel = new DoubleValueSliderPanel(imageInfo);
          _resolutionScaleFactorPanel.add(_resolutionScaleFactorSliderPanel);
        }
        else {
          _editPanel.setMessage(null, null);
        }

        _resolutionScaleFactorLabel.setVisible(activeAnnotationProp != null);
        _resolutionScaleFactorPanel.setVisible(activeAnnotationProp != null);
      }

      /**
       * Finds the image layer whose AnnotationProp is this exact object, or returns null.
       */
      public ImageInfo getImageInfo(AnnotationProp annotationProp) {
        ImageInfo imageInfo = null;

        DetailedPcbInfo detailedPcbInfo = getDetailedPcbInfo();

        if(detailedPcbInfo != null) {
          ArrayList<PcbLayerInfo> pcbLayerInfos = new ArrayList<PcbLayerInfo>();
          for (Object obj : detailedPcbInfo.getChildren()) {
            pcbLayerInfos.add((PcbLayerInfo) obj);
          }
          Collections.sort(pcbLayerInfos, new SortByLayerNumber());
          for (PcbLayerInfo obj : pcbLayerInfos) {
            if (obj instanceof ImageInfo) {
              if (annotationProp == ((ImageInfo) obj).getAnnotationProp()) {
                return (ImageInfo) obj;
              }
            }
          }
        }

        return imageInfo;
      }

      /**
       * Does nothing when the same annotation is passed again. Otherwise it hides the old image,
       * shows the new one and refreshes the image controls. Passing null just hides the current
       * image.
       */
      public void setActiveAnnotationProp(AnnotationProp annotationProp) {
        if(_activeAnnotationProp != annotationProp) {
          if(_activeAnnotationProp != null)
            _activeAnnotationProp.setVisible(false);
          if(annotationProp != null)
            annotationProp.setVisible(true);
          _activeAnnotationProp = annotationProp;
          updateImageUI(_activeAnnotationProp);
        }
      }

      public AnnotationProp getActiveAnnotationProp() {
        return _activeAnnotationProp;
      }

      /**
       * Table model whose cells are the editor objects of each LayerEntry. The table uses them
       * both as renderers and as editors. Model column 4, the image file editor, has no header of
       * its own; it is reached by redirecting view column 3.
       */
      private class AnisotropicLayerTableModel extends AbstractTableModel {
        private final LinkedList<LayerEntry> _layerEntries = new LinkedList<LayerEntry>();
        private static final int COL_LAYER_NAME = 0;
        private static final int COL_LAYER_THICKNESS = 1;
        private static final int COL_LAYER_CONDUCTIVITY_MODE = 2;
        private static final int COL_LAYER_METAL_FRACTION = 3;
        private static final int COL_LAYER_IMAGE_FILE = 4;

        public AnisotropicLayerTableModel (Vector<String> layerNames,
                                           Vector<ScalarPhysicalQuantity> layerThicknesses,
                                           Vector<ConductivityMode> conductivityModes,
                                           Vector<Double> layerMetalFractions,
                                           Vector<AnnotationProp> annotationProps) {

          // The row count follows the thickness list, and the other lists must be at least as
          // long.
          for (int layer = 0; layer < layerThicknesses.size(); layer++) {
            ScalarPhysicalQuantity spq = layerThicknesses.get(layer);
            Double d = layerMetalFractions.get(layer);
            _layerEntries.add(new LayerEntry(layer,
                                             layerNames.get(layer),
                                             spq.getRawValue(),
                                             spq.getUnits(),
                                             layerMetalFractions.get(layer).doubleValue(),
                                             annotationProps.get(layer)));
          }
        }

        private final String[] columnNames = { LAYER_NAME,
                                               LAYER_THICKNESS,
                                               LAYER_CONDUCTIVITY_MODE,
                                               LAYER_CONDUCTIVITY_MODE_VALUE,
                                             };

        public int getColumnCount() {
          return columnNames.length;
        }

        public boolean isCellEditable(int row, int col) {
            return true;
        }

        public int getRowCount() {
          return _layerEntries.size();
        }

        public String getColumnName(int column) {
          return columnNames[column];
        }

        /**
         * Finds the entry whose stored index equals the row. This works only while entry indices
         * stay 0..n-1 in list order, which setNumberOfLayers keeps by adding and removing at the
         * end.
         */
        public Object getValueAt(int row, int column) {

          for (LayerEntry layer : _layerEntries) {
            if (row == layer.getIndex()) {
              if (column == COL_LAYER_NAME) {
                return layer.getNameField();
              }
              if (column == COL_LAYER_THICKNESS) {
                return layer.getThicknessField();
              }
              if (column == COL_LAYER_CONDUCTIVITY_MODE) {
                return layer.getModeField();
              }
              if (column == COL_LAYER_METAL_FRACTION) {
                return layer.getMetalFractionField();
              }
              if (column == COL_LAYER_IMAGE_FILE) {
                return layer.getImageFileField();
              }
            }
          }
          return null;
        }

        /**
         * Only the different-values marker is handled specially. Other strings go to the
         * superclass, and any other object type only marks the panel as changed.
         */
        public void setValueAt(Object o, int row, int column) {
            LayerEntry layer = (LayerEntry)_layerEntries.get(row);
            if (o instanceof String) {
              if(((String)o).equals(DIFFERENT_VALUES)) {
                if (column == COL_LAYER_NAME) {
                  ((LayerEntry)_layerEntries.get(row)).getNameField().getField().setText(DIFFERENT_VALUES);
                }
                else if (column == COL_LAYER_THICKNESS) {
                  ((LayerEntry)_layerEntries.get(row)).getThicknessField().getField().setText(DIFFERENT_VALUES);
                }
                else if (column == COL_LAYER_CONDUCTIVITY_MODE) {
                  ((LayerEntry)_layerEntries.get(row)).getMetalFractionField().getField().setText(DIFFERENT_VALUES);
                }
                else if (column == COL_LAYER_METAL_FRACTION) {
                  ((LayerEntry)_layerEntries.get(row)).getImageFileField().getField().setText(DIFFERENT_VALUES);
                }
              }
              else {
                super.setValueAt(o, row, column);
              }
            }
            panelValueChanged();
        }

        /**
         * Grows or shrinks the table to numLayers rows. New rows take default names, thicknesses
         * and metal fractions from the DetailedPcbInfo and copy row 0's height; rows are removed
         * from the end. Whenever the count changes, every thickness is reset to its default in
         * metres and the PCB thickness field shows their sum.
         */
        public void setNumberOfLayers(int numLayers) {
          int currentNumLayers = getRowCount();

          if (currentNumLayers != numLayers) {
            DetailedPcbInfo detailedPcbInfo = getPCBLaminatePhysicsValues().getDetailedPcbInfo();
            if (numLayers > currentNumLayers) {
              Dimensions dims = new Dimensions();
              dims.setLength(1);
              Units units = getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());
              for (int row = currentNumLayers; row < numLayers; row++) {
                String name = LAYER + String.valueOf(row + 1);
                LayerEntry layerEntry = new LayerEntry(row,
                                                       detailedPcbInfo.getDefaultLayerName(row),
                                                       detailedPcbInfo.getDefaultLayerThickness(row, numLayers),
                                                       units,
                                                       detailedPcbInfo.getDefaultLayerMetalFraction(row),
                                                       null);
                _layerEntries.add(layerEntry);
              }
              fireTableRowsInserted(currentNumLayers, numLayers);
              for (int row = currentNumLayers; row < numLayers; ++row) {
                _layersPropertiesTable.setRowHeight(row, _layersPropertiesTable.getRowHeight(0));
              }
            }
            else {
              for (int row = currentNumLayers - 1; row >= numLayers; row--) {
                _layerEntries.remove(row);
              }
              fireTableRowsDeleted(numLayers, currentNumLayers - 1);
            }
            double layerThicknessTotal = 0;
            Units units = _sim.getUnitsManager().getUnits("m");
            for (int row = 0; row < numLayers; row++) {
              double layerThickness = detailedPcbInfo.getDefaultLayerThickness(row, numLayers);
              layerThicknessTotal += layerThickness;
              ((LayerEntry)_layerEntries.get(row)).getThicknessField().getField().setValue(new DoubleWithUnits(layerThickness, units));
            }
            _pcbThicknessField.setDoubleValue(layerThicknessTotal);
          }
        }

        public void setDifferent(int row, int col) {
          this.setValueAt(DIFFERENT_VALUES, row, col);
        }
      }

      /**
       * One table row: an editor per column, plus a focus listener that carries the row's image
       * annotation to the table.
       */
      private class LayerEntry {
        int _index;
        LaminateTextField _nameTextField;
        LaminateDoubleWithUnitsField _thicknessField;
        LaminateComboBoxEditor _mode;
        LaminateNeoDoubleField _metalFraction;
        LaminateFileChooser _imageFileField;
        RowFocusListener _focusListener;
        public LayerEntry(int index, String name, double value, Units units, double metalFraction, AnnotationProp annotationProp) {
          _index = index;
          _focusListener = new RowFocusListener(annotationProp);
          _nameTextField = new LaminateTextField(name);
          _nameTextField.addFocusListener(_focusListener);
          _thicknessField = new LaminateDoubleWithUnitsField(value, units, 0.0, java.lang.Double.MAX_VALUE);
          _thicknessField.addFocusListener(_focusListener);
          // The metal fraction field is built before the mode combo box, because the combo box
          // reads this field's value to choose its starting mode.
          _metalFraction = new LaminateNeoDoubleField(metalFraction, 0.0, 1.0);
          _metalFraction.addFocusListener(_focusListener);
          _imageFileField = new LaminateFileChooser(this, index, annotationProp, _focusListener);
          _imageFileField.addFocusListener(_focusListener);
          _mode = new LaminateComboBoxEditor(this);
          _mode.addFocusListener(_focusListener);
        }
        public int getIndex() {
          return _index;
        }
        public LaminateTextField getNameField() {
          return _nameTextField;
        }
        public LaminateDoubleWithUnitsField getThicknessField() {
          return _thicknessField;
        }
        public LaminateComboBoxEditor getModeField() {
          return _mode;
        }
        public LaminateNeoDoubleField getMetalFractionField() {
          return _metalFraction;
        }
        public LaminateFileChooser getImageFileField() {
          return _imageFileField;
        }
        /**
         * Replaces the annotation that this row's focus listener activates, for example after a
         * new image is chosen.
         */
        public void setAnnotationProp(AnnotationProp annotationProp) {
          _focusListener.setLayerAnnotationProp(annotationProp);
        }
      }

      /**
       * JTable that takes renderers and editors from the cell objects and sends view column 3 to
       * the image file editor for rows in image mode.
       */
      private class AnisotropicLayerTable extends JTable{
        private AnisotropicLayerTableModel _model = null;

        public AnisotropicLayerTable (AnisotropicLayerTableModel model)
        {
            // invokes superclass constructor
            super(model);
            _model = model;
            int currentRowHeight = getRowHeight(0);
            for(int row = 0; row < getRowCount(); ++row) {
              // Rows are made 15 pixels taller than the default so the embedded fields fit.
              setRowHeight(row, currentRowHeight + 15);
            }
        }

        public void onFocusGained(AnnotationProp annotationProp) {
          setActiveAnnotationProp(annotationProp);
        }

        public void setNumberOfLayers(int numLayers) {
          getTableModel().setNumberOfLayers(numLayers);
        }

        public void setDifferent(int row, int col) {
          getTableModel().setDifferent(row, col);
        }

        /**
         * Fails on the first cell that shows the marker or whose editor reports an invalid value.
         */
        public boolean areValuesValid() {
          for (int row = 0; row < getRowCount(); row++) {
            for (int col = 0; col < getColumnCount(); col++) {
              if (getValueAt(row, col) instanceof String) {
                if(((String)getValueAt(row, col)).equals(DIFFERENT_VALUES)) {
                  return false;
                }
              }
              else if (getValueAt(row, col) instanceof PCBLaminateCellEditor) {
                PCBLaminateCellEditor cell = (PCBLaminateCellEditor)getValueAt(row, col);
                if (!cell.isValueValid()) {
                  return false;
                }
              }
            }
          }
          return true;
        }

        /**
         * Example: a row whose mode is Image File, drawn in column 3, uses the file chooser from
         * model column 4. A metal-fraction row uses the numeric field.
         */
        public TableCellRenderer getCellRenderer(int row, int column) {
          int column1 = column;
          if (column == 3) {
            LayerEntry layerEntry = _model._layerEntries.get(row);
            LaminateComboBoxEditor lcbe = layerEntry.getModeField();
            Object object = lcbe.getCellEditorValue();
            if (object instanceof String) {
              String selected = (String)object;
              if (selected == CONDUCTIVITY_IMAGE_FILE) {
                column1 = 4;
              }
            }
          }

          Object o = getTableModel().getValueAt(row, column1);
          if(o instanceof TableCellRenderer) {
            return (TableCellRenderer) o;
          }
          return super.getCellRenderer(row, column1);
        }

        /**
         * Uses the same column redirect as getCellRenderer, so editing and drawing always use the
         * same component.
         */
        public TableCellEditor getCellEditor(int row, int column) {
          int column1 = column;
          if (column == 3) {
            LayerEntry layerEntry = _model._layerEntries.get(row);
            LaminateComboBoxEditor lcbe = layerEntry.getModeField();
            Object object = lcbe.getCellEditorValue();
            if (object instanceof String) {
              String selected = (String)object;
              if (selected == CONDUCTIVITY_IMAGE_FILE) {
                column1 = 4;
              }
            }
          }

          Object o = getTableModel().getValueAt(row, column1);
          if(o instanceof TableCellEditor) {
            return (TableCellEditor) o;
          }
          return super.getCellEditor(row, column1);
        }

        private AnisotropicLayerTableModel getTableModel() {
          return (AnisotropicLayerTableModel) getModel();
        }
      }

      private abstract class PCBLaminateCellEditor extends AbstractCellEditor {
        public abstract boolean isValueValid();
      }

      /**
       * Thickness cell that serves as both renderer and editor. It accepts 0 up to
       * Double.MAX_VALUE, and its edits update the thickness total.
       */
      private class LaminateDoubleWithUnitsField extends PCBLaminateCellEditor implements TableCellRenderer, TableCellEditor {
        private final DifferentValuesDoubleWithUnitsField _dwuf;
        public LaminateDoubleWithUnitsField(double value, Units units, double minValue, double maxValue) {
          super();
          _dwuf = new DifferentValuesDoubleWithUnitsField(value, units, minValue, maxValue);
          _dwuf.getEditedObservable().addObserver(getLayerThicknessChangedObserver());
        }
        public void addFocusListener(RowFocusListener focusListener) {
          _dwuf.addFocusListener(focusListener);
        }
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
          return _dwuf;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          return _dwuf;
        }

        public Object getCellEditorValue() {
          return _dwuf.getDoubleWithUnits();
        }

        public DifferentValuesDoubleWithUnitsField getField() {
          return _dwuf;
        }

        public boolean isValueValid() {
          if(_dwuf.getText().equals(DIFFERENT_VALUES)) {
            return false;
          }
          return true;
        }
      }

      /**
       * Layer name cell. Pressing Enter marks the panel as changed.
       */
      private class LaminateTextField extends PCBLaminateCellEditor implements TableCellRenderer, TableCellEditor {
        private final JTextField _textfield;
        public LaminateTextField(String initialValue) {
          super();
          _textfield = new JTextField(initialValue);
          _textfield.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                panelValueChanged();
              }
            });
        }
        public void addFocusListener(RowFocusListener focusListener) {
          _textfield.addFocusListener(focusListener);
        }
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
          return _textfield;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          return _textfield;
        }

        public Object getCellEditorValue() {
          return _textfield.getText();
        }

        public JTextField getField() {
          return _textfield;
        }

        public boolean isValueValid() {
          if(_textfield.getText().equals(DIFFERENT_VALUES)) {
            return false;
          }
          return true;
        }

        public void requestFocus(){
          if (_textfield != null) {
            _textfield.selectAll();
            _textfield.requestFocus();
          }
        }

        public void unrequestFocus() {
          if (_textfield != null) {
            _textfield.select(0, 0);
          }
        }
      }

      /**
       * Metal fraction cell limited to 0 through 1. Pressing Enter commits the text first; if the
       * text does not parse, the panel is not notified.
       */
      private class LaminateNeoDoubleField extends PCBLaminateCellEditor implements TableCellRenderer, TableCellEditor {
        private final NeoDoubleField _ndf;
        public LaminateNeoDoubleField(double initialValue, double minValue, double maxValue) {
          super();
          _ndf = new NeoDoubleField(minValue, maxValue, initialValue);
          _ndf.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                try {
                  _ndf.commitEdit();
                  panelValueChanged();
                }
                catch (ParseException e) {}
              }
            });
        }
        public void addFocusListener(RowFocusListener focusListener) {
          _ndf.addFocusListener(focusListener);
        }
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
          return _ndf;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          return _ndf;
        }

        public Object getCellEditorValue() {
          return _ndf.getDoubleValue();
        }

        public NeoDoubleField getField() {
          return _ndf;
        }

        public boolean isValueValid(){
          if(_ndf.getText().equals(DIFFERENT_VALUES)){
            return false;
          }
          return true;
        }
      }

      /**
       * Chooses between metal fraction and image file for one row. _mode holds the last handled
       * index so events that repeat the same choice are ignored.
       */
      private class LaminateComboBoxEditor extends PCBLaminateCellEditor implements TableCellRenderer, TableCellEditor {
        private final NeoComboBox _comboBox;
        private int _mode = 0;
        private LayerEntry _layerEntry;
        public LaminateComboBoxEditor(LayerEntry layerEntry) {
          super();
          _comboBox = new NeoComboBox();
          _comboBox.addItem(CONDUCTIVITY_METAL_FRACTION);
          _comboBox.addItem(CONDUCTIVITY_IMAGE_FILE);
          // Image mode is chosen when the seeded fraction is above 1.0, which is the 2.0 marker
          // given to image layers.
          if ((Double)layerEntry.getMetalFractionField().getField().getValue() > 1.0) {
            _comboBox.setSelectedItem(CONDUCTIVITY_IMAGE_FILE);
            _mode = 1;
          }
          else {
            _comboBox.setSelectedItem(CONDUCTIVITY_METAL_FRACTION);
          }
          _layerEntry = layerEntry;
          _comboBox.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {

                if (_mode == _comboBox.getSelectedIndex()) {
                  return;
                }

                _mode = _comboBox.getSelectedIndex();
                Object object = getCellEditorValue();
                if (object instanceof String) {
                  String selected = (String)object;
                  if (selected == CONDUCTIVITY_IMAGE_FILE) {
                    _comboBox.hidePopup();
                    // When the chooser is cancelled, the mode goes back to index 0 below. Because
                    // _mode is 1 by then, that fires this handler again and runs the
                    // metal-fraction branch.
                    AnnotationProp annotationProp = ChooseImageFile(_layerEntry.getIndex());
                    if (annotationProp != null) {
                      Annotation annotation = annotationProp.getAnnotation();
                      if(annotation instanceof ImageAnnotationBase) {
                        _layerEntry.setAnnotationProp(annotationProp);
                        String filepath = ((ImageAnnotationBase)annotation).getFilePath().getPath();
                        // Strips the directory: the last '/' is used, and only when there is none
                        // the last '\'. Example: C:\boards\top.png gives top.png.
                        int filenameStart = filepath.lastIndexOf('/') + 1;
                        if(filenameStart == 0) {
                          filenameStart = filepath.lastIndexOf('\\') + 1;
                        }
                        String imageName = filepath.substring(filenameStart);
                        if(imageName != "") {
                          LaminateFileChooser laminateFileChooser = _layerEntry.getImageFileField();
                          laminateFileChooser.setCellEditorValue(imageName);
                          panelValueChanged();
                        }
                      }
                    }
                    else {
                      _comboBox.setSelectedIndex(0);
                    }
                  }
                  else if (selected == CONDUCTIVITY_METAL_FRACTION) {
                    // Switching back seeds a fraction of 0.2, hides the active image, drops the
                    // row's image that has not been committed, and clears the image controls.
                    _layerEntry.getMetalFractionField().getField().setValue(0.2);
                    panelValueChanged();
                    if (_activeAnnotationProp != null)
                      _activeAnnotationProp.setVisible(false);
                    getDetailedPcbInfo().deleteUncommittedImageInfo(_layerEntry.getIndex());
                    updateImageUI(null);
                  }
                  _comboBox.getParent().repaint();
                }
              }
            });
        }
        public void addFocusListener(RowFocusListener focusListener) {
          _comboBox.addFocusListener(focusListener);
        }
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
          return _comboBox;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          return _comboBox;
        }

        public Object getCellEditorValue() {
          return _comboBox.getSelectedItem();
        }

        public NeoComboBox getField() {
          return _comboBox;
        }

        public boolean isValueValid(){
          return true;
        }
      }

      /**
       * Image file cell: a read-only file name field with an ellipsis button that picks a new
       * image for this layer and makes it the active one.
       */
      private class LaminateFileChooser extends PCBLaminateCellEditor implements TableCellRenderer, TableCellEditor {
        private final JPanel _imageField;
        private final JTextField _imageFilenameField;
        private JButton _imageButton;
        private int _index;
        private LayerEntry _layerEntry;

        public LaminateFileChooser(LayerEntry layerEntry, int index, AnnotationProp annotationProp,
                                          RowFocusListener focusListener) {
          super();
          _index = index;
          _layerEntry = layerEntry;
          _imageButton = new JButton();
          _imageButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              AnnotationProp annotationProp = ChooseImageFile(_index);
              String imageName = getImageName(annotationProp);
              if(imageName != "") {
                setCellEditorValue(imageName);
                panelValueChanged();
                setActiveAnnotationProp(annotationProp);
              }
            }
          });
          // The button margins are set to 6, 2, 6, 2 and the icon is scaled to 8 by 3 pixels.
          Insets bounds = _imageButton.getMargin();
          bounds.set(6, 2, 6, 2);
          _imageButton.setMargin(bounds);
          URL urlEllipsis = getClass().getResource("/star/coremodule/icons/HorizontalEllipsis.png");
          Image imageButtonIcon = null;
          try {
            Image img  = ImageIO.read(urlEllipsis);
            imageButtonIcon = img.getScaledInstance(8, 3, Image.SCALE_SMOOTH);
          }catch (IOException ex) {}
          _imageButton.setIcon(new ImageIcon(imageButtonIcon));

          _imageButton.addFocusListener(focusListener);
          _imageFilenameField = new JTextField(getImageName(annotationProp));
          _imageFilenameField.setEditable(false);
          _imageFilenameField.addFocusListener(focusListener);
          _imageField = new JPanel(new BorderLayout(0, 0));
          _imageField.add(_imageFilenameField, BorderLayout.CENTER);
          _imageField.add(_imageButton, BorderLayout.EAST);
        }

        /**
         * Returns the file name of the annotation's image, or an empty string when there is no
         * image annotation. As a side effect it binds the annotation to the row's focus listener,
         * so _layerEntry must be set before the first call.
         */
        public String getImageName(AnnotationProp annotationProp) {
          String imageName = "";
          if(annotationProp != null) {
            Annotation annotation = annotationProp.getAnnotation();
            if(annotation instanceof ImageAnnotationBase) {
              _layerEntry.setAnnotationProp(annotationProp);
              String filepath = ((ImageAnnotationBase)annotation).getFilePath().getPath();
              int filenameStart = filepath.lastIndexOf('/') + 1;
              if(filenameStart == 0) {
                filenameStart = filepath.lastIndexOf('\\') + 1;
              }
              imageName = filepath.substring(filenameStart);
            }
          }
          return imageName;
        }

        public void addFocusListener(RowFocusListener focusListener) {
          _imageButton.addFocusListener(focusListener);
        }
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
          return _imageField;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          return _imageField;
        }

        public Object getCellEditorValue() {
          return _imageFilenameField.getText();
        }

        public JButton getField() {
          return _imageButton;
        }

        public boolean isValueValid(){
          return true;
        }

        public void setCellEditorValue(String fileName) {
          _imageFilenameField.setText(fileName);
          _imageFilenameField.repaint();
        }
      }

      /**
       * Lets the user pick an image without checking the file extension, and attaches it to layer
       * index of the target's DetailedPcbInfo. Returns null when the dialog is cancelled or the
       * target is not a DetailedPCBLaminatePhysicsValues.
       */
      private AnnotationProp ChooseImageFile(int index) {
        ImageFileChooser ifc = new ImageFileChooser(_sim);
        ((StarFileOpenChooser)ifc).setExtensionValidated(false);
        AnnotationProp annotationProp = null;
        if(ifc.showOpenDialog(_editorComponent) == JFileChooser.APPROVE_OPTION) {
          String path = ifc.getSelectedFile().getPath();
          if (_target instanceof DetailedPCBLaminatePhysicsValues) {
            DetailedPcbInfo detailedPcbInfo = ((DetailedPCBLaminatePhysicsValues) _target).getDetailedPcbInfo();
            annotationProp = detailedPcbInfo.setPcbImage(index, path);
          }
        }
        return annotationProp;
      }

      /**
       * Makes a row's image the active one when any of that row's fields gains focus. Rows without
       * an image pass null, which hides the current image.
       */
      private class RowFocusListener implements FocusListener {
        AnnotationProp _annotationProp;
        RowFocusListener(AnnotationProp annotationProp) {
          _annotationProp = annotationProp;
        }
        public void setLayerAnnotationProp(AnnotationProp annotationProp) {
          _annotationProp = annotationProp;
        }
        public void focusGained(FocusEvent e) {
          // Editor fields sit directly in the table, while the file name field and button sit
          // inside a panel, so the table is either the parent or the grandparent.
          if (e.getComponent().getParent() instanceof AnisotropicLayerTable){
            ((AnisotropicLayerTable) e.getComponent().getParent()).onFocusGained(_annotationProp);
          }
          else if (e.getComponent().getParent().getParent() instanceof AnisotropicLayerTable){
            ((AnisotropicLayerTable) e.getComponent().getParent().getParent()).onFocusGained(_annotationProp);
          }
        }
        public void focusLost(FocusEvent e) {
          // Intentionally left blank.
        }
      }

      /**
       * Applies the selected rotation to the active image. Example: index 6 gives flipped and (6 %
       * 4) * 90 = 180 degrees. Without an active annotation, nothing happens.
       */
      public class ImageRotationComboBox extends NeoComboBox {

        public ImageRotationComboBox() {
          addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              int selected = getSelectedIndex();
              DetailedPcbInfo detailedPcbInfo = getDetailedPcbInfo();
              if(detailedPcbInfo != null) {
                boolean isFlipped = false;
                if(selected > 3) {
                  isFlipped = true;
                }
                int rotationAngle = ((selected % 4) * 90);
                AnnotationProp activeAnnotationProp = getActiveAnnotationProp();
                if (activeAnnotationProp != null) {
                  detailedPcbInfo.rotatePcbImage(activeAnnotationProp, rotationAngle, isFlipped);
                }
              }
            }
          });
        }
      }

      /**
       * Resolution scale factor editor for one image layer. Values from the text field or the
       * popup slider are previewed on the annotation and stored in the ImageInfo with the second
       * argument false; pushToServer writes them later.
       */
      private class DoubleValueSliderPanel extends JPanel {

        private BoundedScalarField _scalarSliderField = null;
        private SliderPopup _fieldPopup = null;
        private ImageInfo _imageInfo = null;

        public DoubleValueSliderPanel(ImageInfo imageInfo) {
          super(new GridLayout(1, 2, 0, 0));
          _imageInfo = imageInfo;
          // The input range is 0 to 1 and starts at the layer's current factor.
          BoundedScalarInput boundedScalarInput = new BoundedScalarInput(new ScalarRange(0.0, 1.0), _imageInfo.getResolutionScaleFactor());
          _scalarSliderField = new BoundedScalarField(boundedScalarInput, new Integer(3));
          add(_scalarSliderField);
          _scalarSliderField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              updateResolutionScaleFactor();
            }
          });
          _scalarSliderField.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
              updateResolutionScaleFactor();
            }
            public void focusGained(FocusEvent e) {
            }
          });

          _fieldPopup = new SliderPopup(_scalarSliderField);

          // Update the popup menu value to match the current resolutionScaleFactor
          ScalarPhysicalQuantity resolutionScaleFactor = _imageInfo.getResolutionScaleFactor();
          _fieldPopup.setValue(resolutionScaleFactor.getRawValue());

          _fieldPopup.setRange(new ScalarRange(0.0, 1.0));
          _fieldPopup.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
              // The annotation and the ImageInfo are updated first. Then the text field and the
              // popup are synced to the same value, and the panel is marked as changed.
              updateImageResolutionScaleFactor(_imageInfo, _fieldPopup.getValue().doubleValue());
              _imageInfo.setResolutionScaleFactor(_fieldPopup.getValue().doubleValue(), false);
              BoundedScalarInput boundedScalarInput = new BoundedScalarInput(new ScalarRange(0.0, 1.0), _imageInfo.getResolutionScaleFactor());
              boundedScalarInput.setValue(_fieldPopup.getValue());
              _scalarSliderField.setValue(boundedScalarInput);
              _fieldPopup.setValue(_fieldPopup.getValue());
              panelValueChanged();
            }
          });
        }

        /**
         * Parses the typed text with the default locale, so "0,5" reads as 0.5 where a comma is
         * the decimal mark. Values at or below 0, above 1, or text that does not parse raise a
         * user error and restore the previous value.
         */
        void updateResolutionScaleFactor() {
          try {
            NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
            Number number = format.parse(_scalarSliderField.getText());
            double newResolutionScaleFactor = number.doubleValue();
            if ((newResolutionScaleFactor <= 0.0) || (newResolutionScaleFactor > 1.0)) {
              String errorMsg = String.format(BAD_NUMERIC_STRING, _scalarSliderField.getText());
              NeoErrorManager.getSingleton().notify(new UserException(errorMsg));
              _scalarSliderField.revertValue();
              return;
            }
            updateImageResolutionScaleFactor(_imageInfo, newResolutionScaleFactor);
            _imageInfo.setResolutionScaleFactor(newResolutionScaleFactor, false);
            panelValueChanged();
            _fieldPopup.setValue(_imageInfo.getResolutionScaleFactor().getRawValue());
            ((BoundedScalarInput)_scalarSliderField.getValue()).setValue(newResolutionScaleFactor);
          } catch (ParseException pe) {
            String errorMsg = String.format(BAD_NUMERIC_STRING, _scalarSliderField.getText());
            NeoErrorManager.getSingleton().notify(new UserException(errorMsg));
            _scalarSliderField.revertValue();
          }
        }
      }
      /**
       * Rebuilds _scaleFactors from the current annotations in layer-number order, adding -1.0 for
       * layers without an image. Lookups use layer number minus 1, so positions line up only while
       * the layers are numbered 1, 2, 3 without gaps. An image layer whose annotation is not an
       * ImageAnnotationBase adds no entry.
       */
      public void initializeScaleFactors() {
        _scaleFactors.clear();

        DetailedPcbInfo detailedPcbInfo = getDetailedPcbInfo();

        if(detailedPcbInfo != null) {
          ArrayList<PcbLayerInfo> pcbLayerInfos = new ArrayList<PcbLayerInfo>();
          for (Object obj : detailedPcbInfo.getChildren()) {
            pcbLayerInfos.add((PcbLayerInfo) obj);
          }
          Collections.sort(pcbLayerInfos, new SortByLayerNumber());
          for (PcbLayerInfo obj : pcbLayerInfos) {
            if (obj instanceof ImageInfo) {
              Annotation annotation = ((ImageInfo) obj).getAnnotationProp().getAnnotation();
              if (annotation instanceof ImageAnnotationBase) {
                double scaleFactor = ((ImageAnnotationBase) annotation).getImageResolutionScaleFactor();
                _scaleFactors.add(new Double(scaleFactor));
              }
            }
            else {
              // Placeholder for layers without an image
              _scaleFactors.add(new Double(-1.0));
            }
          }
        }
      }
    }
  }
}
