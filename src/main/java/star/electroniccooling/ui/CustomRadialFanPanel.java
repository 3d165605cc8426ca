/*
 * Provides the editing panel for a custom radial fan part. The user picks one solid body
 * construction object and two sets of inlet and outlet faces, and these are written into the fan's
 * CustomRadialFanDefinition. The inner geometry panel holds the selector field and two face
 * selection widgets. Widget notifications reach the observer, are routed by panel id, and rebuild
 * the shared inlet and outlet face lists so that no face sits in both sets. Those lists, the
 * changed flags and the pending-restore snapshot are shared between the inner panel and the outer
 * apply, update and close handlers. getGeometryPanel must run before any handler that reads the
 * geometry panel, and the scene must be set before the widgets can show stored faces.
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
import star.common.FilterModel;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.electroniccooling.CustomRadialFanDefinition;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.ui.QuickComponentMouseListener;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.quickobjects.ui.QuickSelectionWidgetPanel;
import star.quickobjects.ui.QuickSourceEditorPanel;
import star.quickobjects.vis.ConstructionObjectCadFace;
import star.quickobjects.vis.QuickFacesDirectionToolDisplayHandler;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.quickobjects.vis.QuickPartCadFace;
import star.quickobjects.vis.QuickVisObject;
import star.vis.Scene;

public class CustomRadialFanPanel extends BaseRadialFanPanel implements QuickSourceEditorPanel
{
    /**
     * Each label is fetched from Localizer by its key when the class loads, so the text shown
     * depends on the active locale.
     */
    @StarField ("Custom Radial Fan")
    public static final String CUSTOM_RADIALFAN_LABEL =
        Localizer.getField("CUSTOM_RADIALFAN_LABEL");

    @StarField ("Selected Construction Geometry")
    public static final String SELECTED_CONST_OBJS =
        Localizer.getField("SELECTED_CONST_OBJS");

    @StarField ("Selected Inlet Faces = ")
    public static final String SELECT_INLET_FACE =
        Localizer.getField("SELECT_INLET_FACE");

    @StarField ("Selected Outlet Faces = ")
    public static final String SELECT_OUTLET_FACE =
        Localizer.getField("SELECT_OUTLET_FACE");

    @StarField ("InletFace")
    public final static String INLET_FACE =
        Localizer.getField("INLET_FACE");

    @StarField ("OutletFace")
    public final static String OUTLET_FACE =
        Localizer.getField("OUTLET_FACE");

    @StarField ("Select Inlet Faces")
    public final static String SELECT_INLET_FACES =
        Localizer.getField("SELECT_INLET_FACES");

    @StarField ("Select Outlet Faces")
    public final static String SELECT_OUTLET_FACES =
        Localizer.getField("SELECT_OUTLET_FACES");

    /**
     * Taken from the part at construction and never replaced; every face and construction object
     * change in this panel is written through it.
     */
    private final CustomRadialFanDefinition _customDef;
    QuickPartWithDefinition _quickPart = null;
    private RadialFanGeometryPanel _geometryPanel = null;

    /**
     * The construction object last applied to the definition; stays null when the definition's
     * object is not a SolidBodyConstructionObject, and onClose compares the selector against it to
     * decide whether to revert.
     */
    private SolidBodyConstructionObject _curConstructionObject = null;
    /**
     * The object currently chosen in the selector, which may differ from the applied one until
     * onApply or updateGeometry copies it across.
     */
    private SolidBodyConstructionObject _selectedConstructionObject;
    /**
     * Working lists of chosen faces, rebuilt in place by the update methods and handed to the
     * definition on apply; the inner panel's getters return these same Vector instances.
     */
    private Vector<QuickGeometryObjectCadFace> _selectedInletFaces = new Vector<>();
    private Vector<QuickGeometryObjectCadFace> _selectedOutletFaces = new Vector<>();

    /**
     * Set whenever a face list is rebuilt and cleared only once the lists have been pushed into
     * the definition, so apply and update skip face writing when nothing changed.
     */
    private boolean _selectedInletFacesChanged = false;
    private boolean _selectedOutletFacesChanged = false;

    private boolean _isCancelled = false;
    /**
     * Snapshot of the faces held before the first construction object change in edit mode, used by
     * onClose to put them back if the change was never applied.
     */
    private Vector<QuickGeometryObjectCadFace> _oldInletCadFaces = new Vector<>();
    private Vector<QuickGeometryObjectCadFace> _oldOutletCadFaces = new Vector<>();
    /**
     * True between the first unapplied construction object change and the next apply; it keeps the
     * snapshot from being overwritten by later reselections.
     */
    private boolean _facesPendingRestore = false;

    /**
     * Registered selection widget panels in registration order; updateFromSelectionWidgetPanel
     * treats index 0 as the inlet widget and index 1 as the outlet widget.
     */
    private final Vector<QuickSelectionWidgetPanel> _widgetPanels = new Vector<>();
    private final SelectionWidgetPanelObserver _widgetObserver = new SelectionWidgetPanelObserver();
    private final NeoSubject _componentObservable = new NeoSubject();
    private final ComponentMouseListener _componentListener = new ComponentMouseListener();

    public CustomRadialFanPanel(QuickPartWithDefinition fan, boolean isCreating) {
        super(fan, isCreating);

        // The cast throws ClassCastException if the part's definition is not a
        // CustomRadialFanDefinition.
        _customDef = (CustomRadialFanDefinition) fan.getPartDef();
        _quickPart = fan;

        // A null or non-solid construction object leaves _curConstructionObject null, and
        // validation then reports the panel as incomplete until the user picks an object.
        if(_customDef.getConstructionObject() instanceof SolidBodyConstructionObject) {
            _curConstructionObject = (SolidBodyConstructionObject) _customDef.getConstructionObject();
        }

        _selectedConstructionObject = _curConstructionObject;

        // Only when editing an existing part instance are the stored faces loaded; in creation
        // mode both lists start empty.
        if (!isCreating && getQuickGeometryObject() != null && getQuickGeometryObject() instanceof QuickPartInstance) {
            // The definition must refresh its inlet and outlet CAD faces before they are read per
            // instance below.
            _customDef.fillInletOutletCadFaces();

            QuickPartInstance customRadialFan = (QuickPartInstance) getQuickGeometryObject();
            _selectedInletFaces = _customDef.getRadialFanInletFaces(customRadialFan);
            _selectedOutletFaces = _customDef.getRadialFanOutletFaces(customRadialFan);
        }
    }

    @Override
    public QuickPartGeometryPanel getGeometryPanel() {
        // Built lazily once and reused; the apply, update, close and scene handlers read
        // _geometryPanel directly and so depend on this having been called first.
        if (_geometryPanel == null) {
            _geometryPanel = new RadialFanGeometryPanel(this);
        }

        return _geometryPanel;
    }

    public String getPanelName() {
        return CUSTOM_RADIALFAN_LABEL;
    }

    public CustomRadialFanDefinition getDefinition() {
        return _customDef;
    }

    private NewRadialFanPhysicsPanel _physicsPanel = null;
    private QuickFacesDirectionToolDisplayHandler _displayHandler = null;

    @Override
    public QuickPartPhysicsPanel getPhysicsPanel() {
        // Built lazily once; face changes notify its geometry-changed observable, so it has to
        // exist before any face or object selection change arrives.
        if (_physicsPanel == null) {
            _physicsPanel = new NewRadialFanPhysicsPanel(this, false);
        }

        return _physicsPanel;
    }

    private class NewRadialFanPhysicsPanel extends QuickPartPhysicsPanel
    {
        public NewRadialFanPhysicsPanel(CustomRadialFanPanel panel, boolean input)
        {
            super(panel, input);

            // Passes the outer panel's creation flag so the physics inputs start in creation or
            // edit mode to match.
            setupPhysicsPanel(getQuickPartPhysics(), CustomRadialFanPanel.this.isCreating());
        }
    }

    private class RadialFanGeometryPanel extends QuickPartGeometryPanel
    {
        private ObjectSelectorField _selectedConstructionField = null;
        private QuickSelectionWidgetPanel _outletFacesWidgetPanel = null;
        private QuickSelectionWidgetPanel _inletFacesWidgetPanel = null;

        /**
         * Returns the live shared list rather than a copy; callers that keep it should copy it, as
         * updateGeometry and onApply do.
         */
        Vector<QuickGeometryObjectCadFace> getInletFaces() {
            return _selectedInletFaces;
        }

        Vector<QuickGeometryObjectCadFace> getOutletFaces() {
            return _selectedOutletFaces;
        }

        /**
         * Reloads both face lists from the definition after an update and pushes them into the
         * widgets so the scene highlights match what was stored.
         */
        public void postUpdate() {
            QuickPartInstance customRadialFan = (QuickPartInstance) CustomRadialFanPanel.this.getQuickGeometryObject();
            _customDef.fillInletOutletCadFaces();
            _selectedInletFaces = _customDef.getRadialFanInletFaces(customRadialFan);
            _selectedOutletFaces = _customDef.getRadialFanOutletFaces(customRadialFan);

            _inletFacesWidgetPanel.setSelectedObjects(_selectedInletFaces);
            _outletFacesWidgetPanel.setSelectedObjects(_selectedOutletFaces);
        }

        /**
         * Returns true only when both face lists are non-empty and an applied construction object
         * exists, for example one inlet face, two outlet faces and a set object.
         */
        private boolean getUpdateApplyState() {
            boolean ret = true;

            if(_selectedInletFaces.isEmpty() || _selectedOutletFaces.isEmpty()) {
                ret = false;
            }
            if(ret && _curConstructionObject == null) {
                ret = false;
            }

            return ret;
        }

        public RadialFanGeometryPanel(CustomRadialFanPanel panel) {
            super(panel);

            List<List<? extends Component>> components = new ArrayList<>();

            // run through ObjectSelectorField (common widget)
            Vector<ConstructionObject> _constructionObjects = new Vector<>();
            // Preselects the currently applied construction object in the selector.
            _constructionObjects.add(_curConstructionObject);

            _selectedConstructionField = new ObjectSelectorField();
            ArrayList<String> context = new ArrayList<>();
            // The selector context holds the object keys of the construction object manager and of
            // this fan's definition.
            context.add(ECoolManager.getManager(CustomRadialFanPanel.this.getSimulation()).getConstructionObjectManager().getObjectKeyAsString());
            context.add(panel.getDefinition().getObjectKeyAsString());

            // SingleRequired limits the field to exactly one construction object, which is why the
            // listener only reads the first selected instance.
            SelectorDescriptor fluidDescriptor = new SelectorDescriptor.Builder(CustomRadialFanPanel.this.getSimulation(), FilterModel.ConstructionObjectQPFilterModel).selected(_constructionObjects)
                .selectionType(ModelDescriptor.SelectionType.SingleRequired).context(context).build();
            _selectedConstructionField.setModelDescriptor(fluidDescriptor);

            components.add(Arrays.asList(new JComponent[] {new JLabel(SELECTED_CONST_OBJS), _selectedConstructionField}));

            _selectedConstructionField.addSelectionListener(new SelectionListener() {
                public void selectionChanged(SelectionEvent e) {
                    Collection<SolidBodyConstructionObject> selected = _selectedConstructionField.getSelectedInstances();
                    // An empty selection is ignored, so clearing the field leaves faces and the
                    // definition untouched.
                    if (CustomRadialFanPanel.this._scene != null && !selected.isEmpty()) {
                        CustomRadialFanPanel.this._scene.setWidgetPanelAcceptEnabled(!selected.isEmpty() && !selected.equals(_curConstructionObject));
                        Vector<SolidBodyConstructionObject> selectedObjects = new Vector<>(selected);
                        _selectedConstructionObject = selectedObjects.get(0);

                        // When creating, the old faces are simply dropped; when editing, the
                        // widgets are reset and the previous faces are kept in a snapshot for
                        // onClose to restore.
                        if (CustomRadialFanPanel.this.isCreating()) {
                            _selectedInletFaces.clear();
                            _selectedOutletFaces.clear();
                            _customDef.replaceConstructionObject(_selectedConstructionObject);
                        }
                        else {
                            _inletFacesWidgetPanel.resetPanel();
                            _outletFacesWidgetPanel.resetPanel();
                            // Tells the physics panel that the geometry changed because the chosen
                            // faces are being discarded.
                            _physicsPanel.getGeometryChangedObservable().notifyObservers(this);

                            if (!_facesPendingRestore) {
                                // Copies are needed because the shared lists are cleared in place
                                // just below; the guard keeps the faces from before the first
                                // change, so choosing object B and then C still restores the
                                // original faces.
                                _oldInletCadFaces = new Vector<>(_selectedInletFaces);
                                _oldOutletCadFaces = new Vector<>(_selectedOutletFaces);
                                _facesPendingRestore = true;
                            }

                            _selectedInletFaces.clear();
                            _selectedOutletFaces.clear();
                            // The definition receives the now empty lists before the construction
                            // object is swapped, so no faces of the old object stay attached.
                            _customDef.setRadialFanInletAndOutletFaces(_selectedInletFaces, _selectedOutletFaces);
                            _customDef.replaceConstructionObject(_selectedConstructionObject);
                        }

                        // Moves the fan's position fields to match the newly chosen construction
                        // object.
                        CustomRadialFanPanel.this.setPositionPanelValues(_selectedConstructionObject);

                        Vector<QuickGeometryObject> selectFromSet = new Vector<>();
                        selectFromSet.add(_selectedConstructionObject);
                        selectFromSet.add(CustomRadialFanPanel.this.getQuickGeometryObject());
                        // Face picking is narrowed to the new construction object and the fan
                        // instance itself, so faces of the old object can no longer be selected.
                        _inletFacesWidgetPanel.setSelectOnlyFromObjects(selectFromSet);
                        _outletFacesWidgetPanel.setSelectOnlyFromObjects(selectFromSet);
                        // Re-runs validation; with both face lists just cleared the panel is
                        // reported incomplete until new faces are picked.
                        RadialFanGeometryPanel.this.validateInputFields(true);
                    }
                }
            });

            // Both widgets accept only QuickGeometryObjectCadFace picks; blue marks inlet faces
            // and green marks outlet faces.
            Vector<Class<? extends QuickVisObject>> classes = new Vector<>();
            classes.addElement(QuickGeometryObjectCadFace.class);

            _inletFacesWidgetPanel = new QuickSelectionWidgetPanel(classes, CustomRadialFanPanel.this, Color.BLUE);
            Vector<QuickGeometryObject> selectFromSet = new Vector<>();

            // Hidden objects are left out of the pickable set, so if both are hidden the set stays
            // empty.
            if (_curConstructionObject != null && !_curConstructionObject.isHidden()) {
                selectFromSet.add(_curConstructionObject);
            }
            if (CustomRadialFanPanel.this.getQuickGeometryObject() != null && !CustomRadialFanPanel.this.getQuickGeometryObject().isHidden()) {
                selectFromSet.add(CustomRadialFanPanel.this.getQuickGeometryObject());
            }
            _inletFacesWidgetPanel.setSelectOnlyFromObjects(selectFromSet);

            components.add(Arrays.asList(new JComponent[] {new JLabel(SELECT_INLET_FACES),
                _inletFacesWidgetPanel}));

            _outletFacesWidgetPanel = new QuickSelectionWidgetPanel(classes, CustomRadialFanPanel.this, Color.GREEN);
            _outletFacesWidgetPanel.setSelectOnlyFromObjects(selectFromSet);
            components.add(Arrays.asList(new JComponent[] {new JLabel(SELECT_OUTLET_FACES),
                _outletFacesWidgetPanel}));

            // Stacks the label and widget rows, in the order they were added, into one grouped
            // panel.
            final JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
            add(verticalPanel);
        }

        public Collection<ConstructionObject> getSelectedConstructedObject() {
            return _selectedConstructionField.getSelectedInstances();
        }

        /**
         * A face matches directly, or when the fan is a QuickPartInstance and the face is a
         * QuickPartCadFace, through the construction object face it maps to, so the same surface
         * picked on either object counts as one face.
         */
        public boolean isFaceContainedInSet(QuickGeometryObjectCadFace face, Vector<QuickGeometryObjectCadFace> faces) {
            if (faces.contains(face)) {
                return true;
            }
            else if (CustomRadialFanPanel.this.getQuickGeometryObject() != null && CustomRadialFanPanel.this.getQuickGeometryObject() instanceof QuickPartInstance) {
                if (face instanceof QuickPartCadFace) {
                    ConstructionObjectCadFace coFace = ((QuickPartCadFace) face).getMatchingConstructionObjectCadFace((QuickPartInstance) CustomRadialFanPanel.this.getQuickGeometryObject());
                    if (faces.contains(coFace)) {
                        return true;
                    }
                }
            }

            return false;
        }

        public void updateInletFanFaces() {
            // Called when the inlet widget reports a change; every accepted face is also removed
            // from the outlet widget if it is already an outlet face, so the two sets stay
            // disjoint.
            Collection<QuickVisObject> inletFaces = _inletFacesWidgetPanel.getSelectedObjects();
            // An empty widget selection does not wipe a non-empty stored list; for example after a
            // widget reset the three stored inlet faces are kept.
            if (inletFaces.isEmpty() && !_selectedInletFaces.isEmpty()) {
                return;
            }
            _selectedInletFaces.clear();

            for (QuickVisObject qvo : inletFaces) {
                if (qvo instanceof QuickGeometryObjectCadFace) {
                    QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) qvo;
                    if (isFaceContainedInSet(cf, _selectedOutletFaces)) {
                        // Marks the outlet list as changed too, because dropping the face from the
                        // outlet widget alters what will be applied.
                        _outletFacesWidgetPanel.removeSelectedObject(qvo);
                        _selectedOutletFacesChanged = true;
                    }
                    _selectedInletFaces.add(cf);
                    _selectedInletFacesChanged = true;
                }
            }
            validateInputFields(true);
            // Validation runs before the physics panel is told that the geometry changed.
            _physicsPanel.getGeometryChangedObservable().notifyObservers(this);
        }

        /**
         * Mirror of updateInletFanFaces: outlet picks win, and any matching face is taken out of
         * the inlet widget.
         */
        public void updateOutletFanFaces() {
            Collection<QuickVisObject> outletFaces = _outletFacesWidgetPanel.getSelectedObjects();
            if (outletFaces.isEmpty() && !_selectedOutletFaces.isEmpty()) {
                return;
            }
            _selectedOutletFaces.clear();

            for (QuickVisObject qvo : outletFaces) {
                if (qvo instanceof QuickGeometryObjectCadFace) {
                    QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) qvo;
                    if (isFaceContainedInSet(cf, _selectedInletFaces)) {
                        _inletFacesWidgetPanel.removeSelectedObject(qvo);
                        _selectedInletFacesChanged = true;
                    }
                    _selectedOutletFaces.add(cf);
                    _selectedOutletFacesChanged = true;
                }
            }

            validateInputFields(true);
            _physicsPanel.getGeometryChangedObservable().notifyObservers(this);
        }

        /**
         * Rebuilds both lists from both widgets. Inlet picks already in the current outlet list
         * are dropped from the inlet widget; then outlet picks that are in the new inlet list are
         * dropped from the outlet widget. For example, if face F sits in both widgets and the
         * outlet list already holds F, F ends up as outlet only.
         */
        public void updateFanFaces(QuickSelectionWidgetPanel panel) {
            Collection<QuickVisObject> inletFaces = _inletFacesWidgetPanel.getSelectedObjects();
            _selectedInletFaces.clear();

            for (QuickVisObject qvo : inletFaces) {
                if (qvo instanceof QuickGeometryObjectCadFace) {
                    QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) qvo;
                    if (isFaceContainedInSet(cf, _selectedOutletFaces)) {
                        _inletFacesWidgetPanel.removeSelectedObject(qvo);
                    }
                    else {
                        _selectedInletFaces.add(cf);
                    }
                }
            }

            Collection<QuickVisObject> outletFaces = _outletFacesWidgetPanel.getSelectedObjects();
            _selectedOutletFaces.clear();

            for (QuickVisObject qvo : outletFaces) {
                if (qvo instanceof QuickGeometryObjectCadFace) {
                    QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) qvo;
                    if (isFaceContainedInSet(cf, _selectedInletFaces)) {
                        _outletFacesWidgetPanel.removeSelectedObject(qvo);
                    }
                    else {
                        _selectedOutletFaces.add(cf);
                    }
                }
            }

            // Both lists are marked changed unconditionally, because either one may have lost
            // faces above.
            _selectedInletFacesChanged = true;
            _selectedOutletFacesChanged = true;
            validateInputFields(true);
            _physicsPanel.getGeometryChangedObservable().notifyObservers(this);
        }

        /**
         * Releases the two face widgets; onClose calls this after the base close.
         */
        public void cleanUp() {
            _inletFacesWidgetPanel.closePanel();
            _outletFacesWidgetPanel.closePanel();
        }

        public void validateInputFields(boolean ApplyUpdateOkButtonState) {
            boolean healthyCondition = true;
            boolean ButtonState = ApplyUpdateOkButtonState;

            // Checks the widgets' own selections rather than the shared lists, and uses the
            // selector's chosen object, not the applied one.
            if (_inletFacesWidgetPanel.getSelectedFaces().isEmpty() ||
                _outletFacesWidgetPanel.getSelectedFaces().isEmpty() || _selectedConstructionObject == null) {
                healthyCondition = false;
            }

            // The base panel receives both the requested button state and whether the inputs are
            // complete.
            CustomRadialFanPanel.this.enableApplyButton(ButtonState, healthyCondition);

            // During creation, a complete input with the flag false also enables the scene's
            // accept control.
            if (healthyCondition && CustomRadialFanPanel.this.isCreating() && !ButtonState) {
                Scene _scene = CustomRadialFanPanel.this.getScene();
                if (_scene != null)
                    _scene.setWidgetPanelAcceptEnabled(true);
            }
        }

        public void setScene(Scene s) {
            // A null scene is ignored; the scene must be attached to the widgets before the stored
            // faces are pushed into them to be shown.
            if (s != null) {
                _inletFacesWidgetPanel.setScene(s);
                _inletFacesWidgetPanel.setFocus();
                _outletFacesWidgetPanel.setScene(s);

                // Only in edit mode are stored faces pushed into the widgets; when creating, the
                // lists are empty.
                if (!CustomRadialFanPanel.this.isCreating()) {
                    _inletFacesWidgetPanel.setSelectedObjects(_selectedInletFaces);
                    _outletFacesWidgetPanel.setSelectedObjects(_selectedOutletFaces);
                }
            }
        }
    }

    /**
     * Applies the selector's object and the changed faces to the definition without the base
     * apply, and returns true only if faces were written. For example, a changed inlet list with
     * an empty outlet list writes nothing, keeps both flags set and returns false.
     */
    public boolean updateGeometry() {
        boolean ret = false;

        Vector<ConstructionObject> selectedObjects = new Vector<>(_geometryPanel.getSelectedConstructedObject());

        // Object replacement is skipped while _isOnUpdate is set or the selector is empty.
        if (!_isOnUpdate && !selectedObjects.isEmpty()) {
            if (selectedObjects.get(0) != _curConstructionObject) {
                _customDef.replaceConstructionObject(selectedObjects.get(0));
                _curConstructionObject = (SolidBodyConstructionObject) selectedObjects.get(0);
            }
        }

        if (_selectedInletFacesChanged || _selectedOutletFacesChanged) {
            Vector<QuickGeometryObjectCadFace> inletCadFaces = new Vector<>(_geometryPanel.getInletFaces());
            Vector<QuickGeometryObjectCadFace> outletCadFaces = new Vector<>(_geometryPanel.getOutletFaces());

            // Faces are written only as a complete pair; otherwise the flags stay set so a later
            // call can retry.
            if (!inletCadFaces.isEmpty() && !outletCadFaces.isEmpty()) {
                _customDef.setRadialFanInletAndOutletFaces(inletCadFaces, outletCadFaces);
                _selectedInletFacesChanged = false;
                _selectedOutletFacesChanged = false;
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public void onApply() {
        // Commits the chosen construction object and faces to the definition, then clears the
        // pending-restore state so onClose no longer reverts anything.
        Vector<ConstructionObject> selectedObjects = new Vector<>(_geometryPanel.getSelectedConstructedObject());

        if (!selectedObjects.isEmpty()) {
            if (selectedObjects.get(0) != _curConstructionObject) {
            _customDef.replaceConstructionObject(selectedObjects.get(0));
                Vector<QuickGeometryObject> objects = new Vector<>();
                objects.add(_curConstructionObject);
                objects.removeAllElements();
                objects.add(selectedObjects.get(0));
                // Updating the applied object makes onClose see no difference between the selector
                // and the applied object.
                _curConstructionObject = (SolidBodyConstructionObject) selectedObjects.get(0);
            }
        }

        if (_selectedInletFacesChanged || _selectedOutletFacesChanged) {
            Vector<QuickGeometryObjectCadFace> inletCadFaces = new Vector<>(_geometryPanel.getInletFaces());
            Vector<QuickGeometryObjectCadFace> outletCadFaces = new Vector<>(_geometryPanel.getOutletFaces());

            // With both lists non-empty the pair replaces the definition's faces; otherwise each
            // changed list is handed over on its own through the add methods.
            if (!inletCadFaces.isEmpty() && !outletCadFaces.isEmpty()) {
                _customDef.setRadialFanInletAndOutletFaces(inletCadFaces, outletCadFaces);
                _selectedInletFacesChanged = false;
                _selectedOutletFacesChanged = false;
            }
            else {
                if (_selectedInletFacesChanged) {
                    _customDef.addInletCadFaces(inletCadFaces);
                    _selectedInletFacesChanged = false;
                }

                if (_selectedOutletFacesChanged) {
                    _customDef.addOutletCadFaces(outletCadFaces);
                    _selectedOutletFacesChanged = false;
                }
            }
        }
        // Must happen before super.onApply so that a close that follows the apply keeps the
        // applied state.
        _facesPendingRestore = false;
        super.onApply();
    }

    @Override
    public void onCancel() {
        // The flag is set before the base cancel runs.
        _isCancelled = true;
        super.onCancel();
    }

    @Override
    public void onClose() {
        // Reverts the definition when the selector differs from the applied object or a snapshot
        // is pending. For example, in edit mode with object A applied, choosing B and closing
        // without apply puts A and the original faces back. In creation mode no snapshot is taken,
        // so the restore passes the empty initial lists.
        Vector<ConstructionObject> selectedObjects = new Vector<>(_geometryPanel.getSelectedConstructedObject());

        // Restore the original construction object and faces if the selection was not applied
        if (!selectedObjects.isEmpty()) {
            if (selectedObjects.get(0) != _curConstructionObject || _facesPendingRestore) {
                _customDef.replaceConstructionObject(_curConstructionObject);
                _customDef.setRadialFanInletAndOutletFaces(_oldInletCadFaces, _oldOutletCadFaces);
            }
        }

        // The base close runs before the face widgets and the direction display handler are
        // released.
        super.onClose();
        _geometryPanel.cleanUp();
        if (_displayHandler != null) {
            _displayHandler.finish();
        }
    }

    @Override
    public void onInitPanel() {
        // A new fan is validated at once so the buttons match the empty selection; an existing fan
        // starts with accept disabled until something changes.
        if (isCreating()) {
            _geometryPanel.validateInputFields(true);
        }
        else {
            setAcceptEnabled(false);
        }
    }

    @Override
    public void setScene(Scene s) {
        // A null scene is ignored; each new scene gets a fresh direction display handler, which
        // onClose finishes.
        if (s != null) {
            super.setScene(s);
            _displayHandler = new QuickFacesDirectionToolDisplayHandler(s);
            _geometryPanel.setScene(s);
        }
    }

    public void postUpdate() {
        _geometryPanel.postUpdate();
    }

    @Override
    public QuickPartDefinition getRadialFanDef() {
        return _customDef;
    }

    //----------------------------------------------------------------------------
    // QuickSourceEditorPanel
    //----------------------------------------------------------------------------
    public void selectionWidgetPanelActivated(int id) {
    }

    /**
     * Linear search by widget id; returns the first match, or null if no registered panel has that
     * id.
     */
    public QuickSelectionWidgetPanel getSelectionWidgetPanel(int id) {
        QuickSelectionWidgetPanel wPanel = null;
        for (QuickSelectionWidgetPanel panel : _widgetPanels) {
            if (panel.getId() == id) {
                wPanel = panel;
                break;
            }
        }

        return wPanel;
    }

    /**
     * Incoming selections are left unfiltered here.
     */
    public void filterSelection(QuickSelectionWidgetPanel panel, Vector<QuickVisObject> inObjects) {
    }

    public void addSelectionWidgetPanel(QuickSelectionWidgetPanel panel) {
        // Ignores a panel that is already registered, using equals, so registration order decides
        // which index is inlet and which is outlet.
        if(_widgetPanels.indexOf(panel) < 0)
            _widgetPanels.add(panel);
    }

    public NeoObserver getWidgetObserver() {
        return _widgetObserver;
    }

    public NeoSubject getComponentObservable() {
        return _componentObservable;
    }

    @Override
    public ComponentMouseListener getComponentListener() {
        return _componentListener;
    }

    //----------------------------------------------------------------------------
    // ComponentMouseListener
    //----------------------------------------------------------------------------
    public class ComponentMouseListener extends QuickComponentMouseListener
    {
        public ComponentMouseListener() {
            super(CustomRadialFanPanel.this);
        }
    }


    //----------------------------------------------------------------------------
    // Observers
    //----------------------------------------------------------------------------
    private class SelectionWidgetPanelObserver extends NeoObserver {
        /**
         * Expects a NeoProperty payload, and a different type throws ClassCastException;
         * notifications without a PanelId key are ignored.
         */
        public void update(NeoSubject subj, Object o) {
            NeoProperty prop = (NeoProperty) o;
            if (prop.containsKey("PanelId")) {
                int pId = prop.getInt("PanelId");
                CustomRadialFanPanel.this.updateFromSelectionWidgetPanel(pId);
            }
        }
    }

    //----------------------------------------------------------------------------
    // Private Methods
    //----------------------------------------------------------------------------
    private void updateFromSelectionWidgetPanel(int panelId) {
        // Assumes at least two panels are registered, with inlet first; an id that matches neither
        // panel does nothing.
        if (_widgetPanels.get(0).getId() == panelId)
            _geometryPanel.updateInletFanFaces();

        if (_widgetPanels.get(1).getId() == panelId)
            _geometryPanel.updateOutletFanFaces();
    }
}
