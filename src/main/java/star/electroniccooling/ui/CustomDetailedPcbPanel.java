/*
 * Edit panel for a custom detailed PCB part whose geometry is one chosen solid-body construction
 * object. The geometry and physics sub-panels are built on first request, and the physics panel
 * receives the panel's creating state. Choosing an object in the geometry panel enables accept
 * only for a different object, copies its placement into the positioning panel and locks that
 * panel's coordinate-system combo box. onApply replaces the definition's object when the selection
 * changed, reloads the positioning panel from it, unlocks the combo box and then runs the base
 * apply.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.electroniccooling.CustomDetailedPcbDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

public class CustomDetailedPcbPanel extends QuickPartEditPanel {

	@StarField("Custom Detailed PCB")
	public static final String CUSTOM_DETAILED_PCB_LABEL = Localizer.getField("CUSTOM_DETAILED_PCB_LABEL");

	@StarField("Selected Construction Geometry")
	public static final String SELECTED_CONST_OBJS = Localizer.getField("SELECTED_CONST_OBJS");

	/**
	 * The constructor cast requires the part definition to be a CustomDetailedPcbDefinition.
	 */
	private final CustomDetailedPcbDefinition _customPCBDef;
	private CustomDetailedPCBGeometryPanel _geometryPanel = null;

	/**
	 * Stays null unless the definition's object is a SolidBodyConstructionObject; it is compared
	 * by identity to tell whether the selection changed.
	 */
	private SolidBodyConstructionObject _curConstructionObject = null;

	public CustomDetailedPcbPanel(QuickPartWithDefinition pcb, boolean isCreating) {
		super(pcb, isCreating);
		_customPCBDef = (CustomDetailedPcbDefinition) pcb.getPartDef();
		if (_customPCBDef.getConstructionObject() instanceof SolidBodyConstructionObject) {
			_curConstructionObject = (SolidBodyConstructionObject) _customPCBDef.getConstructionObject();
		}
	}

	@Override
	public QuickPartGeometryPanel getGeometryPanel() {
		// Built once and reused, so every caller shares the same selection field.
		if (_geometryPanel == null) {
			_geometryPanel = new CustomDetailedPCBGeometryPanel(this);
		}
		return _geometryPanel;
	}

	@Override
	public String getPanelName() {
		return CUSTOM_DETAILED_PCB_LABEL;
	}

	private CustomDetailedPCBPhysicsPanel _physicsPanel = null;

	@Override
	public QuickPartPhysicsPanel getPhysicsPanel() {
		if (_physicsPanel == null) {
			_physicsPanel = new CustomDetailedPCBPhysicsPanel(this, isCreating());
		}
		return _physicsPanel;
	}

	private class CustomDetailedPCBPhysicsPanel extends QuickPartPhysicsPanel {

		public CustomDetailedPCBPhysicsPanel(CustomDetailedPcbPanel panel, boolean creating) {
			super(panel, creating);
			setupPhysicsPanel(getQuickPartPhysics());
		}
	}

	private class CustomDetailedPCBGeometryPanel extends QuickPartGeometryPanel {
		private SelectedConstructionObjectField _selectedConstructionField = null;

		public CustomDetailedPCBGeometryPanel(CustomDetailedPcbPanel panel) {
			super(panel);

			final List<List<? extends Component>> components = new ArrayList<>();

			Vector<ConstructionObject> _constructionObjects = new Vector<>();
			// Starts the field with the current object selected, which may be null.
			_constructionObjects.add(_curConstructionObject);

			_selectedConstructionField = new SelectedConstructionObjectField(_constructionObjects,
																																			 _customPCBDef,
																																			 false, false, true,
																																			 ModelDescriptor.SelectionType.SingleRequired);
			components.add(Arrays.asList(new JLabel(SELECTED_CONST_OBJS), _selectedConstructionField));

			_selectedConstructionField.addSelectionListener(new SelectionListener() {
				@Override
				public void selectionChanged(SelectionEvent e) {
					Collection<SolidBodyConstructionObject> selected = _selectedConstructionField.getSelectedInstances();
					if (_scene != null) {
						// Example: with current object A, picking B enables accept, while picking
						// A again or clearing the selection disables it. A null _scene skips
						// everything.
						_scene.setWidgetPanelAcceptEnabled(!selected.isEmpty() && selected.iterator().next() != _curConstructionObject);
						if (!selected.isEmpty()) {
							Vector<ConstructionObject> selectedObjects = new Vector<>(selected);
							// Placement is taken from the first selected object.
							setPositionPanelValues(selectedObjects.get(0));
							// The combo box stays locked while a pending selection drives the
							// position values; onApply unlocks it.
							getPositioningPanel().setEnabledCoordinateSystemComboBox(false);
						}
					}
				}
			});

			JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
			add(verticalPanel);
		}

		public Collection<ConstructionObject> getSelectedConstructedObject() {
			return _selectedConstructionField.getSelectedInstances();
		}

		@Override
		public void validateInputFields(boolean ApplyUpdateOkButtonState) {
			// Apply is enabled only when the selection is non-empty.
			enableApplyButton(ApplyUpdateOkButtonState, !getSelectedConstructedObject().isEmpty());
			// While creating, accept follows the selection even when the Apply state is false.
			if (isCreating() && !ApplyUpdateOkButtonState) {
				Scene _scene = getScene();
				if (_scene != null) {
					_scene.setWidgetPanelAcceptEnabled(!getSelectedConstructedObject().isEmpty());
				}
			}
		}
	}

	@Override
	public boolean updateGeometry() {
		return false;
	}

	@Override
	public void onApply() {
		// _geometryPanel is used without the lazy getter, so the geometry panel must already exist
		// when apply runs.
		Vector<ConstructionObject> selectedObjects = new Vector<>(_geometryPanel.getSelectedConstructedObject());
		// An unchanged selection, or an empty one, skips the replacement and goes straight to the
		// base apply.
		if (!selectedObjects.isEmpty() && selectedObjects.get(0) != _curConstructionObject) {
			_customPCBDef.replaceConstructionObject(selectedObjects.get(0));
			Vector<QuickGeometryObject> objects = new Vector<>();
			objects.add(_curConstructionObject);
			objects.removeAllElements();
			objects.add(selectedObjects.get(0));
			// Keeping the applied object as current makes the next selection compare against it.
			_curConstructionObject = (SolidBodyConstructionObject) selectedObjects.get(0);
			// The positioning panel is reloaded from the newly applied object before the combo box
			// is unlocked.
			getPositioningPanel().setPanelValues(_curConstructionObject);
			getPositioningPanel().setEnabledCoordinateSystemComboBox(true); // enable to restore its state
		}
		// The base apply runs after the object swap, so it sees the new construction object.
		super.onApply();
	}
}
