/*
 * Edits the physics values of an axial fan quick part in a Swing panel: housing and hub material
 * selectors and a hub heat source field, plus, in single edit only, a fan surface choice and a
 * reverse-direction checkbox. updateEditorComponents builds these widgets once, seeds them from
 * the current values or the default solid material, and attaches listeners. Later calls only
 * re-add the built widgets until pushToServer writes the fields back to the part's
 * AxialFanPhysicsDefinition and clears the modified flag. In single edit the chosen face gets
 * black flow-direction arrows, which are redrawn when the face, direction or geometry changes and
 * removed when the panel closes.
 */
package star.electroniccooling.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.common.FilterModel;
import star.common.RGBColors;
import star.common.Vector3;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.electroniccooling.AxialFanPhysicsDefinition;
import star.electroniccooling.AxialFanPhysicsValues;
import star.electroniccooling.BaseAxialFanDefinition;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterialPhase;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.quickobjects.vis.QuickGlyphArrow;
import star.vis.Scene;

public class AxialFanPhysicsValuesEditor extends FanCurvePhysicsValuesEditor {

	/**
	 * Define strings used in this class
	 */

	@StarField("Housing Material")
	private static final String HOUSING_MATERIAL = Localizer.getField("HOUSING_MATERIAL");

	@StarField("Hub Material")
	private static final String HUB_MATERIAL = Localizer.getField("HUB_MATERIAL");

	@StarField("Hub Heat Source")
	private static final String HUB_HEAT_SOURCE = Localizer.getField("HUB_HEAT_SOURCE");

	@StarField("Reverse Direction")
	private static final String REVERSE_DIRECTION = Localizer.getField("REVERSE_DIRECTION");

	@StarField("Fan Surface")
	private static final String FAN_SURFACE = Localizer.getField("FAN_SURFACE");

	/**
	 * FRONT_FACE and BACK_FACE double as the combo box items while the part is being created, and
	 * later code compares the selected item with them by reference.
	 */
	@StarField("Back Face")
	private static final String BACK_FACE = Localizer.getField("BACK_FACE");

	@StarField("Front Face")
	private static final String FRONT_FACE = Localizer.getField("FRONT_FACE");
	
	@StarField("Not a valid value or expression")
	protected static final String NOT_VALID_VALUE_EXPRESSION = Localizer.getField("NOT_VALID_VALUE_EXPRESSION");

	@StarField("Flow Direction")
	private static final String FLOW_DIRECTION = Localizer.getField("FLOW_DIRECTION");

	/**
	 * The three value fields exist in both single and multi edit; the combo box and checkbox below
	 * are created only in single edit and stay null otherwise.
	 */
	private DifferentValuesObjectSelectorField _housingMaterialField;
	private DifferentValuesObjectSelectorField _hubMaterialField;
	private DifferentValuesHeatSourceField _hubHeatSourceField;

	private NeoComboBox _fanSurfaceComboBox;
	private JCheckBox _reverseDirectionCheckBox;

	/**
	 * Holds the front and back surfaces as the combo box items when an existing fan is edited; it
	 * stays null while creating.
	 */
	private Vector<QuickPartSurface> _quickPartSurfaces = null;

	/**
	 * Cached from the fan definition in updateEditorComponents; selected items are compared with
	 * these by reference to tell front from back.
	 */
	private QuickPartSurface _frontQPS = null;
	private QuickPartSurface _backQPS = null;

	/**
	 * Flow arrows drawn on the selected fan surface faces; trimmed or extended in
	 * redrawFanSurfaceArrows and removed from the drawable handler when the panel closes.
	 */
	private Vector<QuickGlyphArrow> _normalArrows = new Vector<QuickGlyphArrow>();

	private final GeometryChangedObserver _geometryChangedObserver = new GeometryChangedObserver();
	private final PanelClosingObserver _panelClosingObserver = new PanelClosingObserver();

	/**
	 * Set by panelValueChanged and cleared by pushToServer; while true, updateEditorComponents
	 * re-adds the existing widgets instead of building new ones, so unpushed edits survive a
	 * rebuild of the layout.
	 */
	private boolean _userModifiedPanel = false;

	public AxialFanPhysicsValuesEditor(Collection<QuickObject> editedQuickObjects, ClientServerObject cso, QuickObjectCSOEditorBuilder builder) {
		super(editedQuickObjects, cso, builder);

		// The single-edit panel is built only when one object is edited.
		if (!getBuilder().isMultiEdit()) {
			buildSingleEditPanel();
		}
	}

	public boolean areValuesValid() {
		return true;
	}

	/**
	 * Only the hub heat source is checked. A parse failure shows an error and returns false only
	 * in multi edit when the text is not the different-values placeholder; in single edit an
	 * unparsable entry still returns true.
	 */
	@Override
	public boolean isValid() {
		if (_hubHeatSourceField.parseField()) {
			_hubHeatSourceField.showError(null);
		} else {
			if (getBuilder().isMultiEdit() && !_hubHeatSourceField.getText().equals(DIFFERENT_VALUES)) {
				_hubHeatSourceField.showError(NOT_VALID_VALUE_EXPRESSION);
				return false;
			}
		}

		return true;
	}

	public AxialFanPhysicsValues getAxialFanPhysicsValues() {
		return ((AxialFanPhysicsValues) getPhysicsValues());
	}

	public void updateEditorComponents() {
		// Rows are rebuilt from scratch on every call; each row pairs a label with its widget.
		_uiComponents.clear();

		// If this is in an update call, do not build all the fields again
		if (_userModifiedPanel) {
			// At least add the fields to the ui components again.
			// They become white space otherwise.
			_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(HOUSING_MATERIAL), _housingMaterialField }));
			_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(HUB_MATERIAL), _hubMaterialField }));
			_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(HUB_HEAT_SOURCE), _hubHeatSourceField }));

			if (!getBuilder().isMultiEdit()) {
				_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(FAN_SURFACE), _fanSurfaceComboBox }));
				_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(""), _reverseDirectionCheckBox }));
			}

			super.addFanCurveComponents();
			return;
		}

		// Housing Material
		_housingMaterialField = new DifferentValuesObjectSelectorField();

		FilterModel materialFilter = FilterModel.QuickSimulationMaterialFilterModel;

		// Create context based on phase
		ArrayList<String> context = new ArrayList<String>();
		// Both material selectors get the same context: the SOLID phase ordinal as a string
		// followed by "false".
		context.add(new Integer(DataBaseMaterialPhase.Type.SOLID.ordinal()).toString());
		context.add("false");

		// The default solid material is the preselection of both selectors and the fallback when
		// the values hold no material.
		MaterialPropertiesHolder defSolid = ECoolManager.getManager(getSimulation()).getECoolPhysicsManager().getDefaultMaterial(DataBaseMaterialPhase.Type.SOLID);

		SelectorDescriptor housingMatDesc = new SelectorDescriptor.Builder(getSimulation(), materialFilter).selectionType(ModelDescriptor.SelectionType.SingleRequired).selected(defSolid).context(context).build();
		_housingMaterialField.setModelDescriptor(housingMatDesc);
		_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(HOUSING_MATERIAL), _housingMaterialField }));

		// Hub Material
		_hubMaterialField = new DifferentValuesObjectSelectorField();
		SelectorDescriptor hubMatDesc = new SelectorDescriptor.Builder(getSimulation(), materialFilter).selectionType(ModelDescriptor.SelectionType.SingleRequired).selected(defSolid).context(context).build();
		_hubMaterialField.setModelDescriptor(hubMatDesc);
		_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(HUB_MATERIAL), _hubMaterialField }));

		// Hub Heat Source
		_hubHeatSourceField = new DifferentValuesHeatSourceField(getAxialFanPhysicsValues().getHubHeatSourceScalarQuantity(), getSimulation());
		_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(HUB_HEAT_SOURCE), _hubHeatSourceField }));

		if (!getBuilder().isMultiEdit()) {
			//
			// Fan Surface Combobox and Reverse Direction Checkbox should not be
			// shown for Multi Edit
			//

			// Fan Surface
			_fanSurfaceComboBox = new NeoComboBox();
			_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(FAN_SURFACE), _fanSurfaceComboBox }));

			// Reverse Direction
			_reverseDirectionCheckBox = new JCheckBox(REVERSE_DIRECTION);
			_uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(""), _reverseDirectionCheckBox }));
		}

		// Fan curve rows are appended after the fan-specific rows, so they appear below them.
		super.addFanCurveComponents();

		// Select the current materials, falling back to the default solid
		Vector<MaterialPropertiesHolder> vMPH = new Vector<MaterialPropertiesHolder>();
		// Each material field gets a one-element selection: the stored material, or defSolid when
		// none is set.
		MaterialPropertiesHolder housingMaterial = getAxialFanPhysicsValues().getHousingMaterial();
		if (housingMaterial == null) {
			vMPH.add(defSolid);
		} else {
			vMPH.add(housingMaterial);
		}
		_housingMaterialField.setSelected(vMPH);

		vMPH.clear();
		MaterialPropertiesHolder hubMaterial = getAxialFanPhysicsValues().getHubMaterial();
		if (hubMaterial == null) {
			vMPH.add(defSolid);
		} else {
			vMPH.add(hubMaterial);
		}
		_hubMaterialField.setSelected(vMPH);

		if (!getBuilder().isMultiEdit()) {
			QuickPartWithDefinition qpwd = getPhysicsValues().getQuickPartWithDefinition();
			BaseAxialFanDefinition axialFanDef = (BaseAxialFanDefinition) qpwd.getPartDef();

			// Creation offers the two label strings with the front face preselected and no
			// reversal; editing offers the definition's actual front and back surfaces.
			if (getBuilder().isCreating()) {
				_fanSurfaceComboBox.addItem(FRONT_FACE);
				_fanSurfaceComboBox.addItem(BACK_FACE);
				_fanSurfaceComboBox.setSelectedItem(FRONT_FACE);
				_reverseDirectionCheckBox.setSelected(false);
			} else {
				_frontQPS = axialFanDef.getFrontQPS();
				_backQPS = axialFanDef.getBackQPS();

				// If either surface is missing, both controls are disabled and the combo box is
				// left without items.
				if (_frontQPS != null && _backQPS != null) {
					QuickPartSurface fanSurface = null;

					if (axialFanDef.isFanSurfaceFront()) {
						fanSurface = _frontQPS;
					} else {
						fanSurface = _backQPS;
					}

					// The checkbox shows the inverse of the definition's orientation: a positive
					// orientation leaves it unchecked.
					_reverseDirectionCheckBox.setSelected(!axialFanDef.isFanOrientationPositive());

					_quickPartSurfaces = new Vector<QuickPartSurface>();
					_quickPartSurfaces.add(_frontQPS);
					_quickPartSurfaces.add(_backQPS);
					_fanSurfaceComboBox.setItems(_quickPartSurfaces);

					_fanSurfaceComboBox.setSelectedItem(fanSurface);
				} else {
					_fanSurfaceComboBox.setEnabled(false);
					_reverseDirectionCheckBox.setEnabled(false);
				}

			}

		}

		// Listeners are attached only after the widgets are seeded, so seeding triggers none of
		// them; the closing panelValueChanged sets _userModifiedPanel, so later calls take the
		// reuse path.
		addObservers();
		redrawFanSurfaceArrows();
		panelValueChanged();
	}

	@Override
	protected void panelValueChanged() {
		_userModifiedPanel = true;
		super.panelValueChanged();
	}

	/**
	 * The first AxialFanPhysicsValues in allValues sets the baseline, and each later one is
	 * compared with it: materials by reference and heat sources by their string form. Any mismatch
	 * marks that field as showing different values, while matching fields are left untouched. For
	 * example, hub materials A, A, B mark only the hub material field. Entries of other types are
	 * skipped. Panel-change observers are detached while the fields are marked and reattached at
	 * the end.
	 */
	public void setToDifferentValues(Vector<ClientServerObject> allValues) {
		removeObservers();

		boolean checked = false;
		MaterialPropertiesHolder hubMaterial = null;
		MaterialPropertiesHolder housingMaterial = null;
		String hubHeatSource = "";

		boolean hubMaterialIsDifferent = false;
		boolean housingMaterialIsDifferent = false;
		boolean hubHeatSourceIsDifferent = false;

		for (ClientServerObject cso : allValues) {
			if ((Object) cso instanceof AxialFanPhysicsValues) {
				AxialFanPhysicsValues pv = (AxialFanPhysicsValues) (Object) cso;

				if (!checked) {
					hubMaterial = pv.getHubMaterial();
					housingMaterial = pv.getHousingMaterial();
					hubHeatSource = pv.getHubHeatSource().toString();
					checked = true;
					continue;
				}

				// If just one is different then they are entire different
				if (hubMaterial != pv.getHubMaterial()) {
					hubMaterialIsDifferent = true;
				}

				if (housingMaterial != pv.getHousingMaterial()) {
					housingMaterialIsDifferent = true;
				}

				if (!hubHeatSource.equals(pv.getHubHeatSource().toString())) {
					hubHeatSourceIsDifferent = true;
				}
			}
		}

		if (hubMaterialIsDifferent) {
			_hubMaterialField.setDifferentValues(true);
		}

		if (housingMaterialIsDifferent) {
			_housingMaterialField.setDifferentValues(true);
		}

		if (hubHeatSourceIsDifferent) {
			_hubHeatSourceField.setDifferentValues(true);
		}

		super.setFanCurveToDifferentValues(allValues);

		addObservers();

	}

	/**
	 * With an AxialFanPanel this returns at most the definition's single front or back CAD face;
	 * with a CustomAxialFanPanel it returns the geometry panel's front or back face list. With any
	 * other panel, or a selection matching neither side, the result is empty. Front is matched
	 * either as the FRONT_FACE label during creation or as _frontQPS when editing.
	 */
	private Vector<QuickGeometryObjectCadFace> getFanSurfaceCadFaces() {
		Vector<QuickGeometryObjectCadFace> fanSurfaceFaces = new Vector<QuickGeometryObjectCadFace>();

		QuickPartWithDefinition qpwd = getPhysicsValues().getQuickPartWithDefinition();

		if (qpwd.hasEditPanel() instanceof AxialFanPanel) {
			BaseAxialFanDefinition axialFanDef = (BaseAxialFanDefinition) qpwd.getPartDef();

			QuickGeometryObjectCadFace fanSurfaceCadFace = null;

			if (_fanSurfaceComboBox.getSelectedItem() == FRONT_FACE || _fanSurfaceComboBox.getSelectedItem() == _frontQPS) {
				fanSurfaceCadFace = axialFanDef.getFrontQuickCadFace();
			} else if (_fanSurfaceComboBox.getSelectedItem() == BACK_FACE || _fanSurfaceComboBox.getSelectedItem() == _backQPS) {
				fanSurfaceCadFace = axialFanDef.getBackQuickCadFace();
			}

			if (fanSurfaceCadFace != null) {
				fanSurfaceFaces.add(fanSurfaceCadFace);
			}
		} else if (qpwd.hasEditPanel() instanceof CustomAxialFanPanel) {
			CustomAxialFanPanel cafp = (CustomAxialFanPanel) (qpwd.hasEditPanel());
			CustomAxialFanPanel.CustomAxialFanGeometryPanel cafgp = (CustomAxialFanPanel.CustomAxialFanGeometryPanel) cafp.getGeometryPanel();

			// Fan Surface faces
			if (_fanSurfaceComboBox.getSelectedItem() == FRONT_FACE || _fanSurfaceComboBox.getSelectedItem() == _frontQPS) {

				fanSurfaceFaces = cafgp.getFrontFaces();

			} else if (_fanSurfaceComboBox.getSelectedItem() == BACK_FACE || _fanSurfaceComboBox.getSelectedItem() == _backQPS) {

				fanSurfaceFaces = cafgp.getBackFaces();
			}

		}
		return fanSurfaceFaces;
	}

	/**
	 * Keeps _normalArrows in step with the selected faces: surplus arrows are removed from the
	 * end, existing ones are reused by position, and missing ones are created in black and
	 * labelled with the flow direction.
	 */
	private void redrawFanSurfaceArrows() {
		// The fan surface combo box and reverse direction checkbox exist only in single edit
		if (getBuilder().isMultiEdit()) {
			return;
		}

		// Draw Arrows in front of the selected Fan Surface
		Vector<QuickGeometryObjectCadFace> fanCadFaces = getFanSurfaceCadFaces();

		// Example: with three arrows and one face, i runs 2 then 1, removing the last two arrows
		// and keeping the first.
		if (fanCadFaces.size() < _normalArrows.size()) {
			// Removed faces that don't exist anymore
			int normalArrowsSize = _normalArrows.size();
			for (int i = normalArrowsSize - 1; i >= fanCadFaces.size(); i--) {
				// We're going to remove an arrow
				QuickGlyphArrow arrowToRemove = _normalArrows.get(i);

				ECoolManager.getManager(getSimulation()).getDrawableHandler().removeGlyph(arrowToRemove);

				_normalArrows.removeElement(arrowToRemove);
			}
		}

		int arrowIndex = 0;
		for (QuickGeometryObjectCadFace cf : fanCadFaces) {
			// Reuse an existing arrow for this face or create a new one
			if (cf.isPlanar()) {
				QuickGlyphArrow arrow = null;
				if (_normalArrows.size() > arrowIndex && _normalArrows.get(arrowIndex) != null) {
					arrow = _normalArrows.get(arrowIndex);
				} else {
					arrow = (QuickGlyphArrow) ECoolManager.getManager(getSimulation()).getDrawableHandler().createGlyph(1);
					arrow.updateColor(RGBColors.black);
					arrow.updateEndText(FLOW_DIRECTION);
					_normalArrows.add(arrow);
				}

				if (arrow != null) {
					Vector3 center = cf.getFaceCenter();
					Vector3 normal = cf.getFaceNormal();

					if (_reverseDirectionCheckBox.isSelected()) {
						normal = normal.scale(-1.0, null);
					}

					NeoProperty faceStats = cf.getFace().getStatistics();

					// The arrow starts at the face centre and runs along the normal, flipped when
					// Reverse Direction is checked and scaled by 0.2 times the face's Periphery
					// statistic; a Periphery of 0.5 gives a scale factor of 0.1.
					double periphery = .2 * faceStats.getDouble("Periphery");
					normal = normal.scale(periphery, null);
					Vector3 endPoint = center.add(normal, null);

					arrow.updateDirection(new DoubleVector(center.toArray()), new DoubleVector(endPoint.toArray()));
				}
			}

			arrowIndex++;
		}
	}

	/**
	 * The three value fields notify the shared panel-changed observer. In single edit, toggling
	 * Reverse Direction redraws the arrows and, for a part instance, sets the definition's fan
	 * direction to positive when unchecked. Changing the fan surface updates the definition and
	 * redraws. Both listeners then mark the panel modified.
	 */
	private void addObservers() {
		_housingMaterialField.getEditedObservable().addObserver(getPanelChangedObserver());
		_hubMaterialField.getEditedObservable().addObserver(getPanelChangedObserver());
		_hubHeatSourceField.getValueChangedObservable().addObserver(getPanelChangedObserver());

		if (!getBuilder().isMultiEdit()) {
			_reverseDirectionCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					redrawFanSurfaceArrows();

					if (getPhysicsValues().getQuickPartWithDefinition() instanceof QuickPartInstance) {
						QuickPartInstance qpi = (QuickPartInstance) getPhysicsValues().getQuickPartWithDefinition();

						BaseAxialFanDefinition axialFanDef = (BaseAxialFanDefinition) qpi.getPartDef();
						axialFanDef.switchFanDirection(qpi, !_reverseDirectionCheckBox.isSelected());
					}

					panelValueChanged();
				}
			});
			_fanSurfaceComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					resetQuickPartSurface();
					panelValueChanged();
				}
			});
		}
	}

	/**
	 * Detaches only the three value-field observers; the listeners on the checkbox and combo box
	 * stay attached.
	 */
	private void removeObservers() {
		_housingMaterialField.getEditedObservable().deleteObserver(getPanelChangedObserver());
		_hubMaterialField.getEditedObservable().deleteObserver(getPanelChangedObserver());
		_hubHeatSourceField.getValueChangedObservable().deleteObserver(getPanelChangedObserver());
	}

	private Object getSelectedCadFace() {
		return _fanSurfaceComboBox.getSelectedItem();
	}

	private QuickPartSurface getSelectedQuickPartSurface() {
		return (QuickPartSurface) _fanSurfaceComboBox.getSelectedItem();
	}

	/**
	 * Tells the fan definition whether the fan surface is the front face. During creation, the
	 * FRONT_FACE label means front; when editing, a selection equal to _frontQPS does; any other
	 * selection means back. The arrows are then redrawn for the new face.
	 */
	private void resetQuickPartSurface() {
		QuickGeometryObjectCadFace cadface = null;

		QuickPartWithDefinition qpwd = getPhysicsValues().getQuickPartWithDefinition();
		BaseAxialFanDefinition axialFanDef = (BaseAxialFanDefinition) qpwd.getPartDef();

		if (getBuilder().isCreating()) {
			if (_fanSurfaceComboBox.getSelectedItem() == FRONT_FACE) {
				axialFanDef.fanSurfaceAsFrontFace(true, null);
			} else {
				axialFanDef.fanSurfaceAsFrontFace(false, null);
			}
		} else {
			QuickPartSurface qps = getSelectedQuickPartSurface();

			if (qps == _frontQPS) {
				axialFanDef.fanSurfaceAsFrontFace(true, null);
			} else {
				axialFanDef.fanSurfaceAsFrontFace(false, null);
			}
		}

		redrawFanSurfaceArrows();
	}

	/**
	 * Converts the selector's first selected key into a material through SelectorUtils, or returns
	 * null when nothing is selected; the hub variant below works the same way.
	 */
	private MaterialPropertiesHolder getSelectedHousingMaterial() {
		if (_housingMaterialField.getSelected().isEmpty()) {
			return null;
		}

		return (MaterialPropertiesHolder) SelectorUtils.createObject(getSimulation(), (CsoKeyProvider) _housingMaterialField.getSelected().iterator().next());
	}

	private MaterialPropertiesHolder getSelectedHubMaterial() {
		if (_hubMaterialField.getSelected().isEmpty()) {
			return null;
		}

		return (MaterialPropertiesHolder) SelectorUtils.createObject(getSimulation(), (CsoKeyProvider) _hubMaterialField.getSelected().iterator().next());
	}

	/**
	 * Writes back through the part definition's AxialFanPhysicsDefinition for this part. A field
	 * showing different values is skipped, so each object keeps its own value, and a material is
	 * skipped when nothing is selected. The heat source is sent as expression text when it is a
	 * simulation parameter, otherwise as an SI value with its units. Clearing _userModifiedPanel
	 * afterwards makes the next updateEditorComponents rebuild from the stored values.
	 */
	public void pushToServer(QOValueSetterBase setter) {
		AxialFanPhysicsValues pv = (AxialFanPhysicsValues) (Object) getCSO();

		QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
		BaseAxialFanDefinition axialFanDef = (BaseAxialFanDefinition) qpwd.getPartDef();

		AxialFanPhysicsDefinition physDef = (AxialFanPhysicsDefinition) axialFanDef.getPhysicsDefinition(qpwd);

		if (!_housingMaterialField.hasDifferentValues() && getSelectedHousingMaterial() != null) {
			physDef.setHousingMaterial(getSelectedHousingMaterial());
		}

		if (!_hubMaterialField.hasDifferentValues() && getSelectedHubMaterial() != null) {
			physDef.setHubMaterial(getSelectedHubMaterial());
		}

		if (!_hubHeatSourceField.hasDifferentValues()) {
			if (_hubHeatSourceField.isSimulationParameter()) {
				physDef.setHubPower(_hubHeatSourceField.getText());
			} else {
				physDef.setHubPower(_hubHeatSourceField.getSIValue(), _hubHeatSourceField.getUnits());
			}
		}

		// Now do the FanCurve stuff for real
		super.pushFanCurveToServer(setter);

		_userModifiedPanel = false;
	}

	/**
	 * Redraws the flow arrows when the fan panel reports a geometry change; registered in
	 * sceneUpdate.
	 */
	private class GeometryChangedObserver extends NeoObserver {
		public void update(NeoSubject subj, Object i) {
			redrawFanSurfaceArrows();
		}
	}

	/**
	 * Removes every flow arrow glyph from the drawable handler when the fan panel closes;
	 * _normalArrows itself is not cleared.
	 */
	private class PanelClosingObserver extends NeoObserver {
		public void update(NeoSubject subj, Object i) {
			for (QuickGlyphArrow arrow : _normalArrows) {
				ECoolManager.getManager(getSimulation()).getDrawableHandler().removeGlyph(arrow);
			}
		}
	}

	/**
	 * Hooks both observers into the physics panel of the scene's widget panel, whether it is an
	 * AxialFanPanel or a CustomAxialFanPanel; other panel types get no hooks.
	 */
	@Override
	public void sceneUpdate(Scene s) {
		// Add observers to changes the geometry panel
		if (s.getWidgetPanel() instanceof AxialFanPanel) {
			AxialFanPanel afp = (AxialFanPanel) (s.getWidgetPanel());
			afp.getPhysicsPanel().getGeometryChangedObservable().addObserver(_geometryChangedObserver);
			afp.getPhysicsPanel().getPanelClosingObservable().addObserver(_panelClosingObserver);
		} else if (s.getWidgetPanel() instanceof CustomAxialFanPanel) {
			CustomAxialFanPanel cafp = (CustomAxialFanPanel) (s.getWidgetPanel());
			cafp.getPhysicsPanel().getGeometryChangedObservable().addObserver(_geometryChangedObserver);
			cafp.getPhysicsPanel().getPanelClosingObservable().addObserver(_panelClosingObserver);
		}
	}

}
