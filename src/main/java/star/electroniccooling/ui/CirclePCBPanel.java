/*
 * Edits a circular PCB part by reusing the cylinder geometry panel, with its height label renamed
 * to thickness, alongside a physics panel set up from the part's physics.
 */
package star.electroniccooling.ui;

import star.electroniccooling.CirclePCBDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class CirclePCBPanel extends QuickPartEditPanel {

	@StarField ("Circular PCB")
	private static final String CIRCLE_PCB_LABEL = Localizer.getField("CIRCLE_PCB_LABEL");

	@StarField("Thickness")
	private static final String PCB_THICKNESS = Localizer.getField("PCB_THICKNESS");

	private final CirclePCBDefinition _circlePCBDef;
	
	public CirclePCBPanel(QuickPartWithDefinition pcb, boolean isCreating) {
		super(pcb, isCreating);
		_circlePCBDef = (CirclePCBDefinition) pcb.getPartDef();
	}
	
	/**
	 * Created lazily on first request. onInitPanel and getPhysicsPanel both require it to exist
	 * already.
	 */
	private PCBGeometryPanel _geometryPanel = null;
	@Override
	public QuickPartGeometryPanel getGeometryPanel() {
		if (_geometryPanel == null) {
			_geometryPanel = new PCBGeometryPanel(this);
		}
		return _geometryPanel;
	}

	public String getPanelName() {
		return CIRCLE_PCB_LABEL;
	}
	
	
	private CirclePCBPhysicsPanel _physicsPanel = null;
	@Override
	public QuickPartPhysicsPanel getPhysicsPanel() {
		if (_physicsPanel == null) {
			// The geometry panel is expected to be requested first; with assertions enabled,
			// asking for physics earlier fails here.
			assert _geometryPanel != null;
			_physicsPanel = new CirclePCBPhysicsPanel(this);
		}
		return _physicsPanel;
	}
	
	private class CirclePCBPhysicsPanel extends QuickPartPhysicsPanel {
		/**
		   * Creates a new <code>CirclePCBPhysicsPanel</code>. 
		   *
		   * @param panel The panel to which this panel will be added.
		   */
		public CirclePCBPhysicsPanel(CirclePCBPanel panel) {
			super(panel, false);
			setupPhysicsPanel(getQuickPartPhysics());
		}
	}

	private class PCBGeometryPanel extends CylinderGeometryPanel {

		public PCBGeometryPanel(CirclePCBPanel panel) {
			super(panel, _circlePCBDef, CIRCLE_PCB_LABEL);
		}
		
	}

	/**
	 * Returns false when no geometry panel has been created, otherwise whether the definition was
	 * updated.
	 */
	public boolean updateGeometry() {
		if (_geometryPanel!= null) {
			return _geometryPanel.updateGeometry(_circlePCBDef);
		}
		return false;
	}

	@Override
	public void onInitPanel() {
		// Dereferences the geometry panel without a null check, so getGeometryPanel must have run
		// before initialization.
		_geometryPanel.RenameHeightLabel(PCB_THICKNESS);
	}

}
