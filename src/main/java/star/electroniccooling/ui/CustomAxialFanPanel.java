/*
 * Edits a custom axial fan quick part by collecting a housing, a fluid and a hub construction
 * object, plus disjoint sets of planar front and back faces, and writing them into the part's
 * CustomAxialFanDefinition. The inner geometry panel keeps its own session picks of the three
 * objects. Each selector's filter context is rebuilt from the other two picks whenever one of them
 * changes. Face picks from the two widget panels arrive through SelectionWidgetPanelObserver and
 * are copied into the shared _selectedFrontFaces and _selectedBackFaces vectors, with a changed
 * flag set for each side. updateGeometry and updateFrontBackFaces later convert those faces to
 * construction-object faces, commit them to the definition and clear the flags. getGeometryPanel
 * and getPhysicsPanel must have built their panels before setScene, onClose, onInitPanel,
 * updateGeometry or any selection callback runs, because those dereference the fields without a
 * null check.
 */
package star.electroniccooling.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.cadmodeler.CadModel;
import star.common.FilterModel;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.electroniccooling.CustomAxialFanDefinition;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.ui.QuickComponentMouseListener;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.quickobjects.ui.QuickSelectionWidgetPanel;
import star.quickobjects.ui.QuickSourceEditorPanel;
import star.quickobjects.vis.ConstructionObjectCadFace;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.quickobjects.vis.QuickPartCadFace;
import star.quickobjects.vis.QuickVisObject;
import star.vis.Scene;

/*!
 * This panel is used to input information about a custom axial fan
 */
public class CustomAxialFanPanel extends BaseAxialFanPanel implements QuickSourceEditorPanel {

    /**
     * User-visible labels, each read through Localizer.getField under a key equal to the
     * constant's name; CUSTOM_AXIAL_FAN_LABEL is also what getPanelName returns.
     */
    @StarField("Custom Axial Fan")
    static public final String CUSTOM_AXIAL_FAN_LABEL =
            Localizer.getField("CUSTOM_AXIAL_FAN_LABEL");
    /**
     * The housing, fluid and hub labels head the three selector rows of the geometry panel, in
     * that order.
     */
    @StarField("Selected Housing")
    static public final String SELECTED_HOUSING_CO = Localizer.getField("SELECTED_HOUSING_CO");
    @StarField("Selected Fluid")
    static public final String SELECTED_FLUID_CO = Localizer.getField("SELECTED_FLUID_CO");
    @StarField("Selected Hub")
    static public final String SELECTED_HUB_CO = Localizer.getField("SELECTED_HUB_CO");
    @StarField("Selected Front Faces = ")
    static public final String SELECT_FRONT_FACE = Localizer.getField("SELECT_FRONT_FACE");
    @StarField("Selected Back Faces = ")
    static public final String SELECT_BACK_FACE = Localizer.getField("SELECT_BACK_FACE");
    @StarField("FrontFace")
    static public final String FRONT_FACE = Localizer.getField("FRONT_FACE");
    @StarField("BackFace")
    static public final String BACK_FACE = Localizer.getField("BACK_FACE");
    /**
     * Labels for the front and back face widget rows, which follow the three selector rows.
     */
    @StarField("Select Front Faces")
    static public final String SELECT_FRONT_FACES = Localizer.getField("SELECT_FRONT_FACES");
    @StarField("Select Back Faces")
    static public final String SELECT_BACK_FACES = Localizer.getField("SELECT_BACK_FACES");
    /**
     * The part definition, fixed at construction; every committed geometry change in this panel is
     * written here.
     */
    private final CustomAxialFanDefinition _axialFanDef;
    /**
     * Built on first call to getGeometryPanel and reused afterwards, so the inner panel's session
     * picks and widgets persist for the panel's life.
     */
    private CustomAxialFanGeometryPanel _geometryPanel = null;
    /**
     * Built on first call to getPhysicsPanel; resetFaceSettings, updateFanFaces, updateGeometry
     * and updateFrontBackFaces all call it directly and need it to exist.
     */
    private NewAxialFanPhysicsPanel _physicsPanel = null;
    /**
     * Committed housing, fluid and hub, seeded from the definition; updateGeometry compares the
     * geometry panel's current picks with these by identity to decide whether to call set or
     * replace on the definition.
     */
    private SolidBodyConstructionObject _curHousingCO = null;
    private SolidBodyConstructionObject _curFluidCO = null;
    private SolidBodyConstructionObject _curHubCO = null;
    /**
     * Front and back faces shared with the inner geometry panel, which rewrites them in place in
     * updateFanFaces; when editing, the constructor points them at whatever vectors the definition
     * returns.
     */
    private Vector<QuickGeometryObjectCadFace> _selectedFrontFaces = new Vector<>();
    private Vector<QuickGeometryObjectCadFace> _selectedBackFaces = new Vector<>();
    private boolean _isCancelled = false;
    /**
     * Cast to QuickPartInstance when faces are converted to construction-object faces during
     * commit.
     */
    QuickPartWithDefinition _quickPart = null;

    /**
     * Per-side dirty flags: set by updateFanFaces when faces are added to a side, cleared only
     * when that side is written into the definition.
     */
    private boolean _selectedFrontFacesChanged = false;
    private boolean _selectedBackFacesChanged = false;

    /**
     * Widget panels registered through addSelectionWidgetPanel, without duplicates;
     * getSelectionWidgetPanel searches this list by id.
     */
    private final Vector<QuickSelectionWidgetPanel> _widgetPanels = new Vector<>();
    /**
     * Handed out through getWidgetObserver; turns a widget panel's PanelId notification into an
     * updateFanFaces call.
     */
    private final SelectionWidgetPanelObserver _widgetObserver =
            new SelectionWidgetPanelObserver();
    private final NeoSubject _componentObservable = new NeoSubject();
    /**
     * Returned by getComponentListener and bound to this panel at construction.
     */
    private final ComponentMouseListener _componentListener = new ComponentMouseListener();

    /*----------------------------------------------------------------------------*\
|   Constructor for custom axial fan                                           |
\*----------------------------------------------------------------------------*/
    public CustomAxialFanPanel(QuickPartWithDefinition axialFan,
                               boolean isCreating) {
        // The base constructor runs first, so the definition and session state below are filled in
        // after the base panel exists.
        super(axialFan,
                isCreating);

        // The committed housing, fluid and hub start from the definition, so an unchanged pick
        // causes no write in updateGeometry.
        _quickPart = axialFan;
        _axialFanDef = (CustomAxialFanDefinition) axialFan.getPartDef();
        _curHousingCO = _axialFanDef.getHousingCO();
        _curFluidCO = _axialFanDef.getFluidCO();
        _curHubCO = _axialFanDef.getHubCO();

        // When editing, the stored faces are loaded so that setScene can later reselect them on
        // the part; when creating, both vectors stay empty.
        if (!isCreating) {
            QuickPartSurface _frontQPS = _axialFanDef.getFrontQPS();
            // A side whose QuickPartSurface is null keeps its empty vector.
            if (_frontQPS != null)
            {
                _selectedFrontFaces = _axialFanDef.getFrontCadFaces();
            }
            QuickPartSurface _backQPS = _axialFanDef.getBackQPS();
            if (_backQPS != null)
            {
                _selectedBackFaces = _axialFanDef.getBackCadFaces();
            }
        }
    }

    /**
     * Goes through getPhysicsPanel, so the physics panel is built on first use if it does not
     * exist yet.
     */
    @Override
    public void notifyPhysicsChanged(boolean fluidChanged) {
        ((NewAxialFanPhysicsPanel)getPhysicsPanel()).notifyPhysicsChanged(fluidChanged);
    }

    /*-------------------------------------------------------------------------------------*\
|   Return the geometry panel for the quick part                                      |
\*-------------------------------------------------------------------------------------*/
    @Override
    public QuickPartGeometryPanel getGeometryPanel() {
        // Lazy creation; the inner panel's constructor reads _curHousingCO, _curFluidCO and
        // _curHubCO, so those must already be set, which the outer constructor does.
        if (_geometryPanel == null) {
            _geometryPanel = new CustomAxialFanGeometryPanel(this);
        }
        return _geometryPanel;
    }
    /**
     * Return the name of the part
     *
     * @return the name of the part
     */
    public String getPanelName() {
        // Returns the localized custom axial fan label.
        return CUSTOM_AXIAL_FAN_LABEL;
    }
    /*-------------------------------------------------------------------------------------*\
|   Return the physics panel for the quickpart                                        |
\*-------------------------------------------------------------------------------------*/
    @Override
    public QuickPartPhysicsPanel getPhysicsPanel() {
        // The creating flag is read once here, when the physics panel is first built.
        if (_physicsPanel == null) {
            _physicsPanel = new NewAxialFanPhysicsPanel(this, isCreating());
        }
        return _physicsPanel;
    }

    /**
     * Used by the geometry panel to add the definition's object key to every selector context.
     */
    public CustomAxialFanDefinition getDefinition() {
        return _axialFanDef;
    }
    /**
     * Thin physics panel whose two overrides only delegate to the base class; it is built once per
     * outer panel.
     */
    private class NewAxialFanPhysicsPanel extends QuickPartPhysicsPanel {

        public NewAxialFanPhysicsPanel( CustomAxialFanPanel axialFanPanel,
                                       boolean isCreating) {
            // The physics controls are set up from getQuickPartPhysics right after the base
            // constructor, using the creating flag passed in.
            super(axialFanPanel, false);

            // Create components
            setupPhysicsPanel(getQuickPartPhysics(), isCreating);
        }

        @Override
        public void notifyPhysicsChanged(boolean flag)         {
            super.notifyPhysicsChanged(flag);
        }

        @Override
        public void applyPhysicsChanges() {
            super.applyPhysicsChanges();
        }

    }

    /**
     * Geometry page for the fan: three single-selection selector fields for housing, fluid and
     * hub, and two face widget panels limited to the chosen fluid object. Selector events change
     * only the session picks held here. Face events rewrite the outer panel's shared face vectors.
     * The outer panel commits both later.
     */
    public class CustomAxialFanGeometryPanel extends QuickPartGeometryPanel {

        /**
         * Session picks and their fields: each listener updates its pick, and the outer
         * updateGeometry reads the field selections when committing.
         */
        private ObjectSelectorField _selectedHousingField = null;
        private ObjectSelectorField _selectedFluidField = null;
        private ObjectSelectorField _selectedHubField = null;
        private SolidBodyConstructionObject _housingCurObject = null;
        private SolidBodyConstructionObject _fluidCurObject = null;
        private SolidBodyConstructionObject _hubCurObject = null;
        private final CadModel cadModel = ((ECoolManager) (ECoolManager.getManager(
                getSimulation()))).getCadModel();
        /**
         * Front (blue) and back (green) face widget panels; the outer panel reaches into these
         * fields directly to refresh highlights.
         */
        private   QuickSelectionWidgetPanel _frontFacesWidgetPanel = null;
        private   QuickSelectionWidgetPanel _backFacesWidgetPanel = null;
        /**
         * Owning panel, used to read the definition's key when building selector contexts.
         */
        CustomAxialFanPanel _panel=null;

        /**
         * Returns the shared vector itself; updateGeometry and updateFrontBackFaces wrap it in a
         * new Vector before converting it.
         */
        Vector<QuickGeometryObjectCadFace> getFrontFaces() {
            return _selectedFrontFaces;
        }

        Vector<QuickGeometryObjectCadFace> getBackFaces() {
            return _selectedBackFaces;
        }

        /**
         * Maps a selection onto faces of this part's instance. A ConstructionObjectCadFace is
         * replaced by getMatchingQuickPartFace, and dropped if that yields null. A
         * QuickPartCadFace passes through unchanged, and any other type is dropped. Example: input
         * [co1, qp2, co3] where co3 has no match gives [match(co1), qp2]. When the panel's quick
         * geometry object is null the result is empty.
         */
        private Vector<QuickGeometryObjectCadFace>getMatchingQuickPartFaces(Collection<QuickGeometryObjectCadFace> coFaces) {
            Vector<QuickGeometryObjectCadFace> quickPartFaces = new Vector<>();
            // The cast assumes the panel's quick geometry object is a QuickPartInstance.
            QuickPartInstance qpi =  (QuickPartInstance)getPanel().getQuickGeometryObject();
            if(qpi!=null)
            {
                for(QuickGeometryObjectCadFace coFace: coFaces)
                {
                    if(coFace instanceof ConstructionObjectCadFace)
                    {
                        QuickPartCadFace qpFace = ((ConstructionObjectCadFace)coFace).getMatchingQuickPartFace(qpi);
                        if(qpFace!=null)
                        {
                            quickPartFaces.add(qpFace);
                        }
                    }
                    else if(coFace instanceof QuickPartCadFace)
                    {
                        quickPartFaces.add(coFace);
                    }
                }
            }
            return quickPartFaces;
        }

        /**
         * Returns true at the first ConstructionObjectCadFace found; an empty collection returns
         * false.
         */
        private boolean hasConstructionObjectCadFaces(Collection<QuickGeometryObjectCadFace> faces) {
            for(QuickGeometryObjectCadFace face: faces)
            {
                if(face instanceof ConstructionObjectCadFace)
                {

                    return true;
                }
            }

            return false;

        }

        /**
         * After an update, a face selection may still name construction-object faces. Each side
         * that holds any is replaced by its matching quick part faces. If no match is found, the
         * original faces are put back so the user's pick is not lost. Then updateFanFaces re-syncs
         * the shared vector and changed flags. The update button is disabled, highlights are
         * refreshed and the scene is redrawn.
         */
        public void postUpdate() {
            Collection<QuickGeometryObjectCadFace> frontFaces = _frontFacesWidgetPanel.getSelectedFaces();

            // Test selected faces for construction object cad faces and convert if necessary
            if(hasConstructionObjectCadFaces(frontFaces))
            {
                Vector<QuickGeometryObjectCadFace> qpFrontFaces = getMatchingQuickPartFaces(frontFaces);

                // The selection is cleared before re-adding, otherwise the original and converted
                // faces would both stay selected.
                _frontFacesWidgetPanel.clearSelection();

                // Empty when the part instance is null or no face matched; in that case the
                // original selection is restored as it was.
                if(qpFrontFaces.isEmpty()) {
                    _frontFacesWidgetPanel.addSelectedObjects(frontFaces);
                }
                else
                {
                    _frontFacesWidgetPanel.addSelectedObjects(qpFrontFaces);
                }
                // Rewrites _selectedFrontFaces from the new selection, marks the front side
                // changed and removes any of these faces from the back side.
                updateFanFaces(_frontFacesWidgetPanel);
            }
            _frontFacesWidgetPanel.updateHighlights();

            // Same conversion for the back side, done after the front so the shared vectors
            // already reflect the front result.
            Collection<QuickGeometryObjectCadFace> backFaces = _backFacesWidgetPanel.getSelectedFaces();

            // Test selected faces for construction object cad faces and convert if necessary
            if(hasConstructionObjectCadFaces(backFaces))
            {
                Vector<QuickGeometryObjectCadFace> qpBackFaces = getMatchingQuickPartFaces(backFaces);
                _backFacesWidgetPanel.clearSelection();
                if(qpBackFaces.isEmpty()) {
                    _backFacesWidgetPanel.addSelectedObjects(backFaces);
                }
                else
                {
                    _backFacesWidgetPanel.addSelectedObjects(qpBackFaces);
                }
                updateFanFaces(_backFacesWidgetPanel);
            }
            // Placed after both possible updateFanFaces calls, each of which runs
            // validateInputFields(true) and so sets the apply button state.
            setUpdateButtonEnabled(false);
            _backFacesWidgetPanel.updateHighlights();

            ECoolManager em = (ECoolManager) (ECoolManager.getManager(
                    getSimulation()));

            // Redraws so the converted selections and highlights show in the scene.
            em.getDrawableHandler().update();
        }

        /**
         * Session picks start at the committed values. Rows are then added in the order housing,
         * fluid, hub, front faces and back faces. The fluid listener refers to the widget panels
         * created further down, which works because listeners only fire after construction.
         */
        public CustomAxialFanGeometryPanel(CustomAxialFanPanel panel) {
            super(panel, true);

            // Must come before updateHousingDescriptor, which reads _panel.getDefinition().
            _panel = panel;
            _housingCurObject = _curHousingCO;
            _fluidCurObject = _curFluidCO;
            _hubCurObject = _curHubCO;

            List<List<? extends Component>> components = new ArrayList<>();

            _selectedHousingField = new ObjectSelectorField();

            // Reads only session picks, so it can run before the fluid and hub fields exist.
            updateHousingDescriptor();

            components.add(Arrays.asList(new JComponent[] {
                    new JLabel(SELECTED_HOUSING_CO),
                    _selectedHousingField }));

            // Single-selection listener: an empty selection becomes null, otherwise the first
            // object becomes the session housing. The choice is highlighted and the inputs
            // revalidated. The hub and fluid descriptors are rebuilt so their contexts include the
            // new housing key. Face picks are not touched.
            _selectedHousingField.addSelectionListener(new SelectionListener() {
                public void selectionChanged(SelectionEvent e) {
                    // Copied into a Vector so the first element can be read by index.
                    Vector<ConstructionObject> selectedHousingCo = new Vector<> (getHousingSelectedCO());

                    if( selectedHousingCo.isEmpty() ) {
                        // an empty selection is equivalent to a selection of null
                        if( _housingCurObject != null ) {
                            // there is no current active selection
                            _housingCurObject = null;
                        }
                    }
                    else {
                        // a non-empty selection has to have only one object.
                        if( selectedHousingCo.get(0) != _housingCurObject) {
                            // The cast assumes the boolean-objects filter only offers
                            // SolidBodyConstructionObject instances.
                            _housingCurObject = (SolidBodyConstructionObject)selectedHousingCo.get(0);
                        }
                    }
                    // Replaces the scene highlight with this object, or clears it when the pick is
                    // null.
                    highlightSelectedConstructionObject(_housingCurObject);

                    // Housing is not part of the health test, so this only refreshes the apply
                    // button state.
                    validateInputFields(true);
                    // Need to update allowable Fluids and hubs
                    updateHubDescriptor();
                    updateFluidDescriptor();
                }
            });
            // The fluid field's descriptor uses a different filter model from housing and hub.
            _selectedFluidField = new ObjectSelectorField();

            updateFluidDescriptor();

            components.add(Arrays.asList(new JComponent[] {
                    new JLabel(SELECTED_FLUID_CO),
                    _selectedFluidField }));

            // Fluid listener: changing the fluid invalidates both face sets, because faces may
            // only be picked from the fluid object.
            _selectedFluidField.addSelectionListener(new SelectionListener() {

                // Empties both shared face vectors and widget panels, then tells physics observers
                // the geometry changed; the anonymous listener itself is passed as the notify
                // argument.
                void resetFaceSettings()    {
                    _selectedFrontFaces.clear();
                    _selectedBackFaces.clear();
                    _frontFacesWidgetPanel.resetPanel();
                    _backFacesWidgetPanel.resetPanel();
                    _physicsPanel.getGeometryChangedObservable().notifyObservers(this);
                }

                // An empty selection resets the faces every time. A different object releases the
                // old fluid's used flag, restricts both widget panels to the new fluid, and resets
                // the faces. Reselecting the same object keeps the faces. The hub and housing
                // contexts are then rebuilt with the new fluid key.
                public void selectionChanged(SelectionEvent e) {

                    Vector<ConstructionObject> selectedFluidCo = new Vector<> (getFluidSelectedCO());

                    if( selectedFluidCo.isEmpty() ) {
                        // an empty selection is equivalent to a selection of null
                        if( _fluidCurObject != null ) {
                            // there is no current active selection
                            _fluidCurObject = null;
                        }

                        resetFaceSettings();
                    }
                    else {
                        // a non-empty selection has to have only one object.
                        if( selectedFluidCo.get(0) != _fluidCurObject) {

                            // Releases the old fluid's used flag before replacing it, so only the
                            // current session fluid stays marked as used.
                            if(_fluidCurObject != null)  {
                                if(_fluidCurObject.isUsed())  {
                                    _fluidCurObject.setIsUsed(false);
                                }
                            }
                            _fluidCurObject =  (SolidBodyConstructionObject)selectedFluidCo.get(0);
                            // Face picking on both sides is limited to the new fluid object.
                            _frontFacesWidgetPanel.setSelectOnlyFromObject(_fluidCurObject);
                            _backFacesWidgetPanel.setSelectOnlyFromObject(_fluidCurObject);

                            // Reset runs after the restriction so the emptied widgets already
                            // point at the new fluid.
                            resetFaceSettings();
                        }
                    }
                    highlightSelectedConstructionObject(_fluidCurObject);

                    // With faces now empty, the health test fails until both sides are picked
                    // again.
                    validateInputFields(true);
                    updateHubDescriptor();
                    updateHousingDescriptor();
                }
            });
            // The hub field mirrors the housing field and uses the same boolean-objects filter
            // model.
            _selectedHubField = new ObjectSelectorField();

            updateHubDescriptor();

            components.add(Arrays.asList(new JComponent[] {
                    new JLabel(SELECTED_HUB_CO),
                    _selectedHubField }));

            // Same pattern as the housing listener, but for the hub; the housing and fluid
            // contexts are rebuilt with the new hub key.
            _selectedHubField.addSelectionListener(new SelectionListener() {
                public void selectionChanged(SelectionEvent e) {
                    Vector<ConstructionObject> selectedHubCo = new Vector<> (getHubSelectedCO());

                    if( selectedHubCo.isEmpty() ) {
                        // an empty selection is equivalent to a selection of null
                        if( _hubCurObject != null ) {
                            // there is no current active selection
                            _hubCurObject = null;
                        }
                    }
                    else {
                        // a non-empty selection has to have only one object.
                        if( selectedHubCo.get(0) != _hubCurObject) {
                            _hubCurObject = (SolidBodyConstructionObject)selectedHubCo.get(0);
                        }
                    }
                    highlightSelectedConstructionObject(_hubCurObject);

                    validateInputFields(true);
                    // Need to update allowable Fluids and housings
                    updateHousingDescriptor();
                    updateFluidDescriptor();
                }
            });
            //
            // create widget panel for front faces
            //
            Vector<Class<? extends QuickVisObject>> classes =
                    new Vector<>();

            // **NOTE: following is the only place to change if want to allow
            // selection of other types of objects
            classes.addElement(QuickGeometryObjectCadFace.class);

            // Face widget that accepts only QuickGeometryObjectCadFace objects and reports back to
            // the outer panel, which implements QuickSourceEditorPanel.
            _frontFacesWidgetPanel = new QuickSelectionWidgetPanel(classes,
                    CustomAxialFanPanel.this,
                    Color.BLUE
            );
            // On/off toggling, planar faces only, and custom quick part faces allowed; the back
            // panel gets identical options.
            _frontFacesWidgetPanel.getOptions().setOnOff(
                    QuickSelectionWidgetPanel.WidgetPanelAllowOnOff.ALLOW_ON_OFF );
            _frontFacesWidgetPanel.getOptions().setPlanarOnly(
                    QuickSelectionWidgetPanel.WidgetPanelPlanarOnly.PLANAR_ONLY );
            _frontFacesWidgetPanel.getOptions().setSelectCustomQuickPartFace(
                    QuickSelectionWidgetPanel.WidgetPanelSelectCustomQuickPartFace.ALLOW);

            // Holds the fluid when one is set, otherwise stays empty; both widget panels share
            // this one list.
            Vector<ConstructionObject> vCO = new  Vector<>();

            if(_fluidCurObject != null)
            {
                vCO.add(_fluidCurObject);
            }
            _frontFacesWidgetPanel.setSelectOnlyFromObjects(vCO);


            components.add(Arrays.asList(new JComponent[]{
                    new JLabel(SELECT_FRONT_FACES),
                    _frontFacesWidgetPanel }));
            //
            // create widget panel for back faces
            //
            _backFacesWidgetPanel = new QuickSelectionWidgetPanel(classes,
                    CustomAxialFanPanel.this,
                    Color.GREEN
            );
            // Same class list and options as the front panel, with a green highlight so the two
            // sides can be told apart.
            _backFacesWidgetPanel.getOptions().setOnOff(
                    QuickSelectionWidgetPanel.WidgetPanelAllowOnOff.ALLOW_ON_OFF );
            _backFacesWidgetPanel.getOptions().setPlanarOnly(
                    QuickSelectionWidgetPanel.WidgetPanelPlanarOnly.PLANAR_ONLY );
            _backFacesWidgetPanel.getOptions().setSelectCustomQuickPartFace(
                    QuickSelectionWidgetPanel.WidgetPanelSelectCustomQuickPartFace.ALLOW);
            // Shares the front panel's restriction list, so both sides start limited to the same
            // fluid.
            _backFacesWidgetPanel.setSelectOnlyFromObjects(vCO);

            components.add(Arrays.asList(new JComponent[]{
                    new JLabel(SELECT_BACK_FACES),
                    _backFacesWidgetPanel }));


            // The five label/component rows are laid out in one grouped panel added to this page.
            JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);

            add(verticalPanel);

        }

        /**
         * Rebuilds the housing selector's descriptor from scratch each time. The context is the
         * construction object manager key, the definition key, then the fluid and hub keys when
         * set. Example: fluid F picked and no hub gives [managerKey, defKey, keyOf(F)]. The
         * current session housing is preselected and only one object may be chosen.
         */
        private void updateHousingDescriptor(){
            ArrayList<String> context = new ArrayList<>();
            context.add(
                    ((ECoolManager)ECoolManager.getManager(getSimulation())).
                            getConstructionObjectManager().getObjectKeyAsString());
            context.add(_panel.getDefinition().getObjectKeyAsString());
            if (_fluidCurObject != null) {
                context.add(_fluidCurObject.getObjectKeyAsString());
            }
            if (_hubCurObject != null) {
                context.add(_hubCurObject.getObjectKeyAsString());
            }

            SelectorDescriptor housingDescriptor = new SelectorDescriptor.Builder(
                    getSimulation(), FilterModel.ConstructionBooleanObjectsFilterModel)
                    .selected(_housingCurObject)
                    .selectionType( ModelDescriptor.SelectionType.Single)
                    .context(context)
                    .build();
            _selectedHousingField.setModelDescriptor(housingDescriptor);
        }

        /**
         * Like updateHousingDescriptor, but the context adds housing and hub keys and the filter
         * model is ConstructionObjectQPFilterModel.
         */
        private void updateFluidDescriptor(){
            ArrayList<String> context = new ArrayList<>();
            context.add(
                    ((ECoolManager)ECoolManager.getManager(getSimulation())).
                            getConstructionObjectManager().getObjectKeyAsString());

            context.add(_panel.getDefinition().getObjectKeyAsString());
            if (_housingCurObject != null) {
                context.add(_housingCurObject.getObjectKeyAsString());
            }
            if (_hubCurObject != null) {
                context.add(_hubCurObject.getObjectKeyAsString());
            }

            SelectorDescriptor fluidDescriptor = new SelectorDescriptor.Builder(
                    getSimulation(), FilterModel.ConstructionObjectQPFilterModel)
                    .selected(_fluidCurObject)
                    .selectionType( ModelDescriptor.SelectionType.Single)
                    .context(context)
                    .build();
            _selectedFluidField.setModelDescriptor(fluidDescriptor);
        }

        /**
         * Like updateHousingDescriptor, but the context adds housing and fluid keys.
         */
        private void updateHubDescriptor(){
            ArrayList<String> context = new ArrayList<>();
            context.add(
                    ((ECoolManager)ECoolManager.getManager(getSimulation())).
                            getConstructionObjectManager().getObjectKeyAsString());
            context.add(_panel.getDefinition().getObjectKeyAsString());
            if (_housingCurObject != null) {
                context.add(_housingCurObject.getObjectKeyAsString());
            }
            if (_fluidCurObject != null) {
                context.add(_fluidCurObject.getObjectKeyAsString());
            }

            SelectorDescriptor hubDescriptor = new SelectorDescriptor.Builder(
                    getSimulation(), FilterModel.ConstructionBooleanObjectsFilterModel)
                    .selected(_hubCurObject)
                    .selectionType( ModelDescriptor.SelectionType.Single)
                    .context(context)
                    .build();
            _selectedHubField.setModelDescriptor(hubDescriptor);
        }

        /**
         * Live selections of the three fields, read by updateGeometry at commit time.
         */
        public Collection<ConstructionObject> getHousingSelectedCO(){
            return _selectedHousingField.getSelectedInstances();
        }
        public Collection<ConstructionObject> getFluidSelectedCO(){
            return _selectedFluidField.getSelectedInstances();
        }
        public Collection<ConstructionObject> getHubSelectedCO(){
            return _selectedHubField.getSelectedInstances();
        }
        /**
         * Session picks, which may differ from the committed ones until updateGeometry runs;
         * onClose reads the fluid pick.
         */
        public SolidBodyConstructionObject getSessionCurHousingCO() {
            return _housingCurObject;
        }

        public SolidBodyConstructionObject getSessionCurFluidCO() {
            return _fluidCurObject;
        }
        public SolidBodyConstructionObject getSessionCurHubCO() {
            return _hubCurObject;
        }
        /**
         * True only when both face sets are non-empty and a fluid is picked, the same test
         * validateInputFields uses for its health flag.
         */
        private boolean getUpdateApplyState() {
            // Following checks if geometry has been specified well enough to apply physics
            boolean ret = true;

            if (_selectedFrontFaces.isEmpty() || _selectedBackFaces.isEmpty()) {
                ret = false;
            }
            if (ret) {
                if (_fluidCurObject == null) {
                    ret = false;
                }
            }
            return ret;
        }

        /**
         * Rebuilds the shared vector for the given side from its widget selection and keeps the
         * two sides disjoint. A face picked on one side is removed from the other side's widget
         * and vector, and the other side is marked changed. Example: back {A,B} with front
         * selection {B,C} ends as front {B,C}, back {A}, both flags true. A panel matching neither
         * side skips this and only notifies and redraws.
         */
        public void updateFanFaces(QuickSelectionWidgetPanel panel) {
            if (panel == _frontFacesWidgetPanel) {
                // update the selected front faces
                Collection <QuickVisObject> frontFaces = _frontFacesWidgetPanel.getSelectedObjects();
                // Cleared then refilled; the changed flag is set only when at least one face is
                // added, so an empty selection empties the vector but leaves the flag as it was.
                _selectedFrontFaces.clear();
                for (QuickVisObject qvo : frontFaces) {
                    if (qvo instanceof QuickGeometryObjectCadFace) {
                        QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) qvo;
                        if(_selectedBackFaces.contains(cf)) {
                            // Removing the face from the other widget too keeps the display in
                            // step with the vectors.
                            _backFacesWidgetPanel.removeSelectedObject((QuickVisObject)qvo);
                            _selectedBackFaces.remove(cf);
                            _selectedBackFacesChanged = true;
                        }
                        _selectedFrontFaces.add(cf);
                        _selectedFrontFacesChanged = true;
                    }
                }
                // Rerun after the change because the health test depends on both face sets.
                validateInputFields(true);
                _frontFacesWidgetPanel.updateHighlights();
            }
            else if (panel == _backFacesWidgetPanel) {
                // update the selected back faces
                Collection <QuickVisObject> backFaces = _backFacesWidgetPanel.getSelectedObjects();
                // Mirror of the front branch, with the roles of the two sides swapped.
                _selectedBackFaces.clear();
                for (QuickVisObject qvo : backFaces) {
                    if (qvo instanceof QuickGeometryObjectCadFace) {
                        QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) qvo;
                        if(_selectedFrontFaces.contains(cf)) {
                            _frontFacesWidgetPanel.removeSelectedObject((QuickVisObject)qvo);
                            _selectedFrontFaces.remove(cf);
                            _selectedFrontFacesChanged = true;
                        }
                        _selectedBackFaces.add(cf);
                        _selectedBackFacesChanged = true;
                    }
                }
                validateInputFields(true);
                _backFacesWidgetPanel.updateHighlights();
            }

            // Physics observers are told on every call, whichever panel was passed.
            _physicsPanel.getGeometryChangedObservable().notifyObservers(this);

            ECoolManager em = (ECoolManager) (ECoolManager.getManager(
                    getSimulation()));

            em.getDrawableHandler().update();
        }
        /**
         * Closes the face selection widget panels
         */
        public void cleanUp() {
            // Closes both face widgets; onClose calls this last.
            _frontFacesWidgetPanel.closePanel();
            _backFacesWidgetPanel.closePanel();
        }
        /**
         * Healthy means both face sets are non-empty and a fluid is picked. The caller's button
         * state and the health flag go to enableApplyButton. Only when creating, healthy and
         * called with false is the scene's widget-panel accept enabled; every call in this file
         * passes true.
         */
        public void validateInputFields(boolean ApplyUpdateOkButtonState) {
            boolean healthyCondition = true;
            boolean ButtonState = ApplyUpdateOkButtonState;
            if (_selectedFrontFaces.isEmpty() || _selectedBackFaces.isEmpty() || _fluidCurObject == null) {
                healthyCondition = false;
            }
            enableApplyButton(ButtonState, healthyCondition);
            if (healthyCondition) {
                if (isCreating()) {
                    if (!ButtonState) {
                        Scene _scene = getScene();
                        if (_scene != null) {
                            // Enable pressing from main menu
                            _scene.setWidgetPanelAcceptEnabled(true);
                        }
                    }
                }
            }
        }
        /**
         * Invoked when a scene becomes available for the object associated with the panel
         *
         * @param scene Scene
         */
        public void setScene(Scene scene) {
            // A null scene is ignored. When editing, the stored faces are mapped to this
            // instance's faces, reselected, and rerun through updateFanFaces, which marks each
            // side with faces as changed. A later updateGeometry therefore rewrites them. When
            // creating, focus goes to the front widget so picking starts there.
            if (scene != null) {
                _frontFacesWidgetPanel.setScene(scene);
                _backFacesWidgetPanel.setScene(scene);

                if(!isCreating()) {
                    // When editing, select the quick part faces matching the stored faces
                    Vector<QuickGeometryObjectCadFace> qpFrontFaces = getMatchingQuickPartFaces(_selectedFrontFaces) ;
                    _frontFacesWidgetPanel.clearSelection();
                    _frontFacesWidgetPanel.addSelectedObjects(qpFrontFaces);
                    updateFanFaces(_frontFacesWidgetPanel);
                    Vector<QuickGeometryObjectCadFace> qpBackFaces = getMatchingQuickPartFaces(_selectedBackFaces) ;
                    _backFacesWidgetPanel.clearSelection();
                    _backFacesWidgetPanel.addSelectedObjects(qpBackFaces);
                    updateFanFaces(_backFacesWidgetPanel);

                    // Notifies physics observers once more after both sides are restored, then
                    // redraws.
                    _physicsPanel.getGeometryChangedObservable().notifyObservers(this);

                    ECoolManager em = (ECoolManager) (ECoolManager.getManager(
                            getSimulation()));

                    em.getDrawableHandler().update();
                }
                else {
                    _frontFacesWidgetPanel.setFocus();
                }
            }
        }
    }

    /**
     * Replaces the scene highlighting with the given object, or clears it when null, since an
     * empty vector is passed.
     */
    public void highlightSelectedConstructionObject(SolidBodyConstructionObject selectedObj)
    {
        Vector<QuickGeometryObject> selected = new Vector<>();
        if(selectedObj!=null) {
            selected.add((QuickGeometryObject) selectedObj);
        }

        ECoolManager em = (ECoolManager) (ECoolManager.getManager(
                getSimulation()));

        em.getDrawableHandler().setQuickObjectsHighlighting(selected);
    }

    /**
     * Reverse of getMatchingQuickPartFaces. A ConstructionObjectCadFace passes through, and a
     * QuickPartCadFace is mapped to its construction-object face on qpi. Whatever that mapping
     * returns is appended, and other types are dropped. The definition's face setters are given
     * this converted form.
     */
    public Vector<QuickGeometryObjectCadFace> getMatchingConstructionObjectCadFaces(Vector<QuickGeometryObjectCadFace> inputCadFaces,
                                                                                    QuickPartInstance qpi) {
        Vector<QuickGeometryObjectCadFace> coCadFaces = new Vector<>();

        for(QuickGeometryObjectCadFace inputCadFace: inputCadFaces)
        {
            if(inputCadFace instanceof ConstructionObjectCadFace)
            {
                coCadFaces.add(inputCadFace);
            }
            else if(inputCadFace instanceof  QuickPartCadFace)
            {
                ConstructionObjectCadFace cocf = ((QuickPartCadFace)inputCadFace).getMatchingConstructionObjectCadFace(qpi);
                coCadFaces.add(cocf);
            }

        }
        return coCadFaces;
    }

    /**
     * Commits only the face selections, using the same logic as the tail of updateGeometry.
     * Nothing happens unless creating or a side is marked changed. With qpsReset and both sides
     * changed, both are written together, both flags cleared and physics notified. Otherwise each
     * non-empty changed side is written on its own. A side with empty faces keeps its flag.
     */
    public void updateFrontBackFaces(boolean qpsReset) {
        if (isCreating() || _selectedFrontFacesChanged || _selectedBackFacesChanged) {
            QuickPartInstance qpi = (QuickPartInstance)_quickPart;

            // Snapshot of the shared vector, so the conversion does not see later widget changes.
            Vector<QuickGeometryObjectCadFace> frontCadFaces = new Vector<>(_geometryPanel.getFrontFaces());

            // Need to convert to ConstructionObjectCadFace type for setFront/Back...
            Vector<QuickGeometryObjectCadFace> frontCOCadFaces = getMatchingConstructionObjectCadFaces(frontCadFaces,qpi);

            Vector<QuickGeometryObjectCadFace> backCadFaces = new Vector<>(_geometryPanel.getBackFaces());

            Vector<QuickGeometryObjectCadFace> backCOCadFaces = getMatchingConstructionObjectCadFaces(backCadFaces,qpi);

            // Both sides must be marked changed for the combined reset; with only one changed, the
            // per-side path runs instead.
            if(qpsReset && _selectedFrontFacesChanged && _selectedBackFacesChanged) {
                // There has been a major change with respect to geometry, so reset everything
                _axialFanDef.setFrontAndBackCadFaces(frontCOCadFaces, backCOCadFaces);
                _selectedFrontFacesChanged = false;
                _selectedBackFacesChanged = false;

                // physics needs to be refreshed as well since a major change has occurred to Geometry
                _physicsPanel.notifyPhysicsChanged(true);
            } else {


                if (!frontCadFaces.isEmpty() && _selectedFrontFacesChanged) {
                    // update front faces in definition.
                    // force the manager to forget the previously set back faces if front faces have changed
                    _axialFanDef.setFrontCadFaces(frontCOCadFaces, !backCOCadFaces.isEmpty() && _selectedBackFacesChanged);
                    _selectedFrontFacesChanged = false;      // changes applied
                    _geometryPanel._frontFacesWidgetPanel.updateHighlights();
                }

                if (!backCOCadFaces.isEmpty() && _selectedBackFacesChanged) {
                    // update back faces in definition.
                    _axialFanDef.setBackCadFaces(backCOCadFaces);
                    _selectedBackFacesChanged = false;       // changes applied
                    _geometryPanel._backFacesWidgetPanel.updateHighlights();
                }
            }
        }
    }

    /**
     * Commits the session housing, fluid and hub, then the faces. When creating set methods are
     * used, otherwise replace methods. A fluid change while editing sets qpsReset, which with both
     * face flags set triggers a combined front/back reset. Returns true when housing or hub
     * changed, or whenever a fluid is selected even if unchanged. Highlights are refreshed and the
     * scene redrawn at the end.
     */
    public boolean updateGeometry() {
        boolean ret = false;
        boolean qpsReset = false;

        // Left null unless the condition below holds; the face commit later uses the same
        // condition, and nothing in between changes the flags, so they are set whenever they are
        // used.
        Vector<QuickGeometryObjectCadFace> frontCOCadFaces = null;
        Vector<QuickGeometryObjectCadFace> backCOCadFaces = null;
        if (isCreating() || _selectedFrontFacesChanged || _selectedBackFacesChanged) {
            QuickPartInstance qpi = (QuickPartInstance)_quickPart;

            Vector<QuickGeometryObjectCadFace> frontCadFaces = new Vector<>(_geometryPanel.getFrontFaces());
            frontCOCadFaces = getMatchingConstructionObjectCadFaces(frontCadFaces,qpi);

            Vector<QuickGeometryObjectCadFace> backCadFaces = new Vector<>(_geometryPanel.getBackFaces());
            backCOCadFaces = getMatchingConstructionObjectCadFaces(backCadFaces,qpi);
        }

        // An empty housing selection counts as null, so clearing the field removes the housing
        // from the definition.
        Vector<ConstructionObject> selectedHousingCo = new Vector<> (_geometryPanel.getHousingSelectedCO());
        ConstructionObject curSelectedObject = null;
        if( !selectedHousingCo.isEmpty() )
        {
            curSelectedObject = selectedHousingCo.get(0);
        }
        if( curSelectedObject != _curHousingCO )
        {
            Vector<QuickGeometryObject> objects = new Vector<>();
            if (isCreating()) {
                _axialFanDef.setHousingCO(curSelectedObject);
            }
            else {
                // Editing uses replace rather than set for an existing part.
                _axialFanDef.replaceHousingCO(curSelectedObject);
                if (_curHousingCO != null) {
                    objects.add((QuickGeometryObject) _curHousingCO);
                    objects.removeAllElements();
                }
            }
            if (curSelectedObject != null) {
                objects.add((QuickGeometryObject) curSelectedObject);
                // The committed housing follows the pick, so the next call sees no change.
                _curHousingCO = (SolidBodyConstructionObject )curSelectedObject;
            }
            else {
                _curHousingCO = null;
            }
            ret = true;
        }
        // We want to apply the changes even if ret is true
        Vector<ConstructionObject> selectedFluidCo = new Vector<> (_geometryPanel.getFluidSelectedCO());
        // An empty fluid selection leaves the definition's fluid untouched, unlike housing and
        // hub, where empty means null.
        if( !selectedFluidCo.isEmpty() )
        {
            if( selectedFluidCo.get(0) != _curFluidCO) {
                if (isCreating()) {
                    _axialFanDef.setFluidCO(selectedFluidCo.get(0));
                }
                else {
                    // Only a fluid replacement on an existing part requests the combined face
                    // reset.
                    qpsReset = true;
                    _axialFanDef.replaceFluidCO(selectedFluidCo.get(0));
                }
                _curFluidCO = (SolidBodyConstructionObject )selectedFluidCo.get(0);
            }
            // Set for any selected fluid, changed or not.
            ret = true;
        }

        Vector<ConstructionObject> selectedHubCo = new Vector<> (_geometryPanel.getHubSelectedCO());
        // The hub follows the same pattern as the housing, including clearing on an empty
        // selection.
        curSelectedObject = null;
        if( !selectedHubCo.isEmpty() )
        {
            curSelectedObject = selectedHubCo.get(0);
        }
        if( curSelectedObject != _curHubCO )
        {
            Vector<QuickGeometryObject> objects = new Vector<>();
            if (isCreating()) {
                _axialFanDef.setHubCO(curSelectedObject);
            }
            else {
                _axialFanDef.replaceHubCO(curSelectedObject);
                if (_curHubCO != null) {
                    objects.add((QuickGeometryObject) _curHubCO);
                    objects.removeAllElements();
                }
            }
            if (curSelectedObject != null) {
                objects.add((QuickGeometryObject) curSelectedObject);
                _curHubCO = (SolidBodyConstructionObject )curSelectedObject;
            }
            else {
                _curHubCO = null;
            }
            ret = true;
        }

        // Same face commit as updateFrontBackFaces, using the faces converted at the top of this
        // method.
        if (isCreating() || _selectedFrontFacesChanged || _selectedBackFacesChanged)        {
            if(qpsReset && _selectedFrontFacesChanged && _selectedBackFacesChanged) {
                // There has been a change with respect to fluid, so reset everything
                _axialFanDef.setFrontAndBackCadFaces(frontCOCadFaces, backCOCadFaces);
                _selectedFrontFacesChanged = false;
                _selectedBackFacesChanged = false;

                // physics needs to be refreshed as well since a major change has occurred to Geometry
                _physicsPanel.notifyPhysicsChanged(true);
            } else {
                // Front emptiness is tested on the converted vector here, not on the raw faces.
                if (!frontCOCadFaces.isEmpty() && _selectedFrontFacesChanged) {
                    // update front faces in definition.
                    // force the manager to forget the previously set back faces if front faces have changed
                    _axialFanDef.setFrontCadFaces(frontCOCadFaces, !backCOCadFaces.isEmpty() && _selectedBackFacesChanged);
                    _selectedFrontFacesChanged = false;      // changes applied
                    _geometryPanel._frontFacesWidgetPanel.updateHighlights();
                }

                if (!backCOCadFaces.isEmpty() && _selectedBackFacesChanged) {
                    // update back faces in definition.
                    _axialFanDef.setBackCadFaces(backCOCadFaces);
                    _selectedBackFacesChanged = false;       // changes applied
                    _geometryPanel._backFacesWidgetPanel.updateHighlights();
                }
            }
        }

        // Refreshed on every call, whether or not any faces were written.
        _geometryPanel._frontFacesWidgetPanel.updateHighlights();
        _geometryPanel._backFacesWidgetPanel.updateHighlights();

        ECoolManager em = (ECoolManager) (ECoolManager.getManager(
                getSimulation()));

        em.getDrawableHandler().update();

        // Callers learn whether an object-level commit happened; face-only changes do not affect
        // this value.
        return ret;
    }
    /*--------------------------------------------------------------------------------------*\
|   Return the definition for this window
\*--------------------------------------------------------------------------------------*/
    @Override
    public CustomAxialFanDefinition getAxialFanDef() {
        // Same object as getDefinition, exposed through the base-class accessor.
        return _axialFanDef;
    }
    /*-------------------------------------------------------------------------------------*\
|   Called when the cancel button is pressed
\*-------------------------------------------------------------------------------------*/
    @Override
    public void onCancel() {
        // The flag is set before the base cancel logic runs.
        _isCancelled = true;
        super.onCancel();
    }
    /**
     * Invoked when the panel is closed
     */
    @Override
    public void onClose() {
        // Need Make sure that Fluid is hidden so will not contribute to the status of the manager.
        SolidBodyConstructionObject sessionFluidCO = _geometryPanel.getSessionCurFluidCO();

        // The committed fluid is hidden. If the session fluid is a different object, its used flag
        // is released, matching what the fluid listener does for a replaced pick. The scene is
        // then redrawn, the base close runs, and the face widgets are closed last.
        if(_axialFanDef.getFluidCO() != null) {
            _axialFanDef.getFluidCO().setIsHidden(true);
            if(sessionFluidCO != _axialFanDef.getFluidCO()) {
                // IF the current session Fluid CO is different than that on which physics has been
                // set, then need to offset instance of solid body construction object that was
                // made visible on Geometry page
                if(sessionFluidCO != null) {
                    sessionFluidCO.setIsUsed(false);
                }
            }
        }

        ECoolManager em = (ECoolManager) (ECoolManager.getManager(
                getSimulation()));

        em.getDrawableHandler().update();

        super.onClose();

        _geometryPanel.cleanUp();
    }
    /**
     * Invoked after the panel has been added to the panel manager.
     */
    @Override
    public void onInitPanel() {
        // When creating, the apply state is set from the current, possibly empty, inputs. When
        // editing, the scene is redrawn if a fluid exists and accept stays disabled until
        // something changes.
        if (isCreating()) {
            _geometryPanel.validateInputFields(true);
        }
        else {
            SolidBodyConstructionObject fluidCO = _axialFanDef.getFluidCO();
            if (fluidCO != null) {
                ECoolManager em = (ECoolManager) (ECoolManager.getManager(
                        getSimulation()));

                em.getDrawableHandler().update();
            }
            setAcceptEnabled(false);
        }
    }
    /*----------------------------------------------------------------------------*\
|   Set the scene                                                              |
\*----------------------------------------------------------------------------*/
    @Override
    public void setScene(Scene s) {
        // A null scene is ignored. The base panel gets the scene before the geometry panel, whose
        // widgets then receive it too.
        if (s != null) {
            super.setScene(s);
            _geometryPanel.setScene(s);
        }
    }
    /*-------------------------------------------------------------------------------------*\
|   store the parameters when the update button is pressed                            |
\*-------------------------------------------------------------------------------------*/
    public void postUpdate() {
        // Converts face selections first, then notifies observers of the quick geometry object
        // that it changed.
        _geometryPanel.postUpdate();
        getQuickGeometryObject().getChangedObservable().notifyObservers();
    }
    /*===================================================================================*\
|   Selection Widget Panel Callback methods
\*===================================================================================*/
    /*-------------------------------------------------------------------------------------*\
|   Called when an object is selected in a selection widget panel                     |
\*-------------------------------------------------------------------------------------*/
    public void filterSelection(QuickSelectionWidgetPanel panel,
                                Vector<QuickVisObject> inObjects) {
        // does nothing as the widget panel considers everything as a potential selection
    }
    /*-------------------------------------------------------------------------------------*\
|   Add a selection panel to the current list of panels                               |
\*-------------------------------------------------------------------------------------*/
    public void addSelectionWidgetPanel(QuickSelectionWidgetPanel panel) {
        // indexOf uses equals, so a panel already in the list is not added twice.
        if( _widgetPanels.indexOf(panel) < 0 )
        {
            _widgetPanels.add(panel);
        }
    }
    /*-------------------------------------------------------------------------------------*\
|   Return the widget panel observer for this panel                                   |
\*-------------------------------------------------------------------------------------*/
    public NeoObserver getWidgetObserver() {
        // The observer whose update routes widget panel events to updateFanFaces.
        return _widgetObserver;
    }
    /*-------------------------------------------------------------------------------------*\
|   Return the component observable for the panel                                     |
\*-------------------------------------------------------------------------------------*/
    public NeoSubject getComponentObservable() {
        // Shared subject returned to callers; this panel keeps a single instance for its whole
        // life.
        return _componentObservable;
    }

    @Override
    public ComponentMouseListener getComponentListener() {
        // Listener bound to this panel at construction.
        return _componentListener;
    }

    /**
     * Binds the base quick component mouse listener to the enclosing panel.
     */
    public class ComponentMouseListener extends QuickComponentMouseListener {
        public ComponentMouseListener() {
            super(CustomAxialFanPanel.this);
        }
    }
    /*-------------------------------------------------------------------------------------*\
|   Observer reacting to changes in the selection widget panels                       |
\*-------------------------------------------------------------------------------------*/
    private class SelectionWidgetPanelObserver extends NeoObserver {
        /**
         * The argument is cast to NeoProperty. Notifications without a PanelId key are ignored,
         * and the id is passed on to updateFromSelectionWidgetPanel.
         */
        public void update(NeoSubject subj, Object arg) {
            NeoProperty prop = (NeoProperty) arg;
            if (prop.containsKey("PanelId")) {
                int pId = prop.getInt("PanelId");
                updateFromSelectionWidgetPanel(pId);
            }
        }
    }
    /*-------------------------------------------------------------------------------------*\
|   Callback method triggered when a selection widget panel is activated;             |
|   nothing to do here                                                                |
\*-------------------------------------------------------------------------------------*/
    public void selectionWidgetPanelActivated(int id) {
    }
    /*-------------------------------------------------------------------------------------*\
|   Callback method triggered when selection is done from the widget panel            |
\*-------------------------------------------------------------------------------------*/
    private void updateFromSelectionWidgetPanel(int panelId) {
        // The object highlight is cleared first so only the face highlights remain.
        highlightSelectedConstructionObject(null);

        // An id with no registered panel yields null, which matches neither side in
        // updateFanFaces, so only the physics notify and redraw run.
        _geometryPanel.updateFanFaces(getSelectionWidgetPanel(panelId));
    }
    /*-------------------------------------------------------------------------------------*\
|   Return the selection widget panel pointer based on the id                         |
\*-------------------------------------------------------------------------------------*/
    public QuickSelectionWidgetPanel getSelectionWidgetPanel(int id) {
        // Linear search returning the first panel with that id, or null when none matches.
        QuickSelectionWidgetPanel wPanel = null;

        for(QuickSelectionWidgetPanel panel : _widgetPanels ) {
            if( panel.getId() == id ) {
                wPanel = panel;
                break;
            }
        }

        return wPanel;
    }

}
