/*
 * Edit panel for a custom chip part whose geometry is one chosen solid-body construction object.
 * The geometry and physics sub-panels are created on first request and reused afterwards. In the
 * geometry panel, selecting an object enables accept only when it differs from the current one,
 * and copies the object's placement into the position panel. onApply swaps the definition's
 * construction object when the selection changed, updates the new object, records it as current
 * and then runs the base apply.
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
import star.electroniccooling.CustomChipDefinition;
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

public class CustomChipPanel extends QuickPartEditPanel {

	@StarField("Custom Chip")
	public static final String CUSTOM_CHIP_LABEL = Localizer.getField("CUSTOM_CHIP_LABEL");

	@StarField("Selected Construction Geometry")
	public static final String SELECTED_CONST_OBJS = Localizer.getField("SELECTED_CONST_OBJS");

	/**
	 * The constructor cast requires the part definition to be a CustomChipDefinition.
	 */
	private final CustomChipDefinition _customChipDef;
	private ChipGeometryPanel _geometryPanel = null;

	/**
	 * Stays null when the definition's object is not a SolidBodyConstructionObject; it is compared
	 * by identity to detect a new selection.
	 */
	private SolidBodyConstructionObject _curConstructionObject = null;

	public CustomChipPanel(QuickPartWithDefinition chip, boolean isCreating) {
		super(chip, isCreating);
		_customChipDef = (CustomChipDefinition) chip.getPartDef();
		if (_customChipDef.getConstructionObject() instanceof SolidBodyConstructionObject) {
			_curConstructionObject = (SolidBodyConstructionObject) _customChipDef.getConstructionObject();
		}
	}

	@Override
	public QuickPartGeometryPanel getGeometryPanel() {
		if (_geometryPanel == null) {
			_geometryPanel = new ChipGeometryPanel(this);
		}
		return _geometryPanel;
	}

	@Override
	public String getPanelName() {
		return CUSTOM_CHIP_LABEL;
	}

	private CustomChipPhysicsPanel _physicsPanel = null;

	@Override
	public QuickPartPhysicsPanel getPhysicsPanel() {
		if (_physicsPanel == null) {
			_physicsPanel = new CustomChipPhysicsPanel(this);
		}
		return _physicsPanel;
	}

	private class CustomChipPhysicsPanel extends QuickPartPhysicsPanel {

		public CustomChipPhysicsPanel(CustomChipPanel panel) {
			// The second argument is always true here, whatever the panel's creating state.
			super(panel, true);
			setupPhysicsPanel(getQuickPartPhysics());
		}
	}

	private class ChipGeometryPanel extends QuickPartGeometryPanel {
		private SelectedConstructionObjectField _selectedConstructionField = null;

		public ChipGeometryPanel(CustomChipPanel panel) {
			super(panel);

			final List<List<? extends Component>> components = new ArrayList<>();

			Vector<ConstructionObject> _constructionObjects = new Vector<>();
			// Pre-selects the current object, which is null if the definition had no solid-body
			// object.
			_constructionObjects.add(_curConstructionObject);

			_selectedConstructionField = new SelectedConstructionObjectField(_constructionObjects,
																																			 _customChipDef,
																																			 ModelDescriptor.SelectionType.SingleRequired);
			components.add(Arrays.asList(new JLabel(SELECTED_CONST_OBJS), _selectedConstructionField));

			_selectedConstructionField.addSelectionListener(new SelectionListener() {
				@Override
				public void selectionChanged(SelectionEvent e) {
					Collection<SolidBodyConstructionObject> selected = _selectedConstructionField.getSelectedInstances();
					if (_scene != null) {
						// Example: with current object A, reselecting A or clearing the selection
						// disables accept, and choosing B enables it. Nothing happens while _scene
						// is null.
						_scene.setWidgetPanelAcceptEnabled(!selected.isEmpty() && selected.iterator().next() != _curConstructionObject);
						if (!selected.isEmpty()) {
							Vector<ConstructionObject> selectedObjects = new Vector<>(selected);
							// Only the first selected object feeds the position panel.
							setPositionPanelValues(selectedObjects.get(0));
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
			// Apply is enabled only while something is selected.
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
		// Reads _geometryPanel directly, so getGeometryPanel must have built it before apply.
		Vector<ConstructionObject> selectedObjects = new Vector<>(_geometryPanel.getSelectedConstructedObject());
		// Identity check: reapplying the same object skips the replacement.
		if (!selectedObjects.isEmpty() && selectedObjects.get(0) != _curConstructionObject) {
			_customChipDef.replaceConstructionObject(selectedObjects.get(0));
			// The new object is updated only after the definition holds it.
			selectedObjects.get(0).update();
			Vector<QuickGeometryObject> objects = new Vector<>();
			objects.add(_curConstructionObject);
			objects.removeAllElements();
			objects.add(selectedObjects.get(0));
			// Recording it as current makes later selections compare against the applied object.
			_curConstructionObject = (SolidBodyConstructionObject) selectedObjects.get(0);
		}
		// The base apply runs whether or not the object changed.
		super.onApply();
	}
}
