/*
 * Edits a circular detailed PCB part through a geometry panel and a physics panel, each created on
 * first request. The geometry panel binds a length field to the radius quantity of the
 * definition's CAD feature and offers a choice of origin reference. Its validateInputFields drives
 * the apply and accept buttons, and its updateGeometry writes a changed radius back to the
 * definition. The outer updateGeometry delegates to it and reports false if the geometry panel was
 * never created.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.electroniccooling.CircularDetailedPcbDefinition;
import star.electroniccooling.CircularDetailedPcbFeature;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.vis.Scene;

public class CircularDetailedPcbPanel extends QuickPartEditPanel {
	
	@StarField ("Circular Detailed PCB")
	public static final String CIRCULAR_DETAILED_PCB_LABEL = Localizer.getField("CIRCULAR_DETAILED_PCB_LABEL");

	
	private final CircularDetailedPcbDefinition _circularDetailedPcbDef;
	
	public CircularDetailedPcbPanel(QuickPartWithDefinition pcb, boolean isCreating) {
		super(pcb, isCreating);
		_circularDetailedPcbDef = (CircularDetailedPcbDefinition) pcb.getPartDef();
	}
	
	private CircularDetailedPCBGeometryPanel _geometryPanel = null;
	
	@Override
	public QuickPartGeometryPanel getGeometryPanel() {
		if (_geometryPanel == null) {
			_geometryPanel = new CircularDetailedPCBGeometryPanel(this);
		}
		return _geometryPanel;
	}

	public String getPanelName() {
		return CIRCULAR_DETAILED_PCB_LABEL;
	}
	
	
	private CircularDetailedPCBPhysicsPanel _physicsPanel = null;
	@Override
	public QuickPartPhysicsPanel getPhysicsPanel() {
		if (_physicsPanel == null) {
			// Passes the outer panel's creation flag through to the physics superclass.
			_physicsPanel = new CircularDetailedPCBPhysicsPanel(this, isCreating());
		}
		return _physicsPanel;
	}
	
	private class CircularDetailedPCBPhysicsPanel extends QuickPartPhysicsPanel {
		/**
		   * Creates a new <code>CircularDetailedPCBPhysicsPanel</code>. 
		   *
		   * @param panel The panel to which this panel will be added.
		   */
		public CircularDetailedPCBPhysicsPanel(CircularDetailedPcbPanel panel, boolean isCreating) {
			super(panel, isCreating);
			setupPhysicsPanel(getQuickPartPhysics());
		}
	}
	
	private class CircularDetailedPCBGeometryPanel extends QuickPartGeometryPanel {
		
		@StarField ("Radius")
		private final String CIRCLE_RADIUS = Localizer.getField("CIRCLE_RADIUS");

		@StarField("Local Origin")
		private final String LOCAL_ORIGIN = Localizer.getField("LOCAL_ORIGIN");
		
		@StarField("Bottom Center")
		private final String BOTTOM_CENTER = Localizer.getField("BOTTOM_CENTER");

		@StarField("Center")
		private final String CENTER = Localizer.getField("CENTER");
		
		private final CadModelScalarQuantity _radius;
		private final QuickLengthCadScalarQuantityField _radiusField; 

		private final QuickPartEditPanel qpPanel;

		public CircularDetailedPCBGeometryPanel(CircularDetailedPcbPanel panel) {
			super(panel);
			
			// Requires the definition's geometry feature to be a CircularDetailedPcbFeature;
			// otherwise the cast throws.
			CircularDetailedPcbFeature feature = (CircularDetailedPcbFeature) _circularDetailedPcbDef.getGeometryFeature();
			qpPanel = panel;
			CadModel cadModel = ECoolManager.getManager(panel.getSimulation()).getCadModel();
			
			List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
			
			// Radius field and label
			_radius = feature.getRadius();
			// The field edits the feature's radius quantity within the ECool manager's CAD model,
			// with the design parameter control hidden. Value changes and focus loss go to the
			// inherited observer and focus listener.
			_radiusField = new QuickLengthCadScalarQuantityField(_radius, cadModel);
			_radiusField.setDesignParameterVisible(false);
		    _radiusField.getValueChangedObservable().addObserver(_changedObserver);
		    _radiusField.addFocusListener(_focusListener);
		    components.add(super.addDimension(new JLabel(CIRCLE_RADIUS), _radiusField));
			
		    // Geometric feature origin and dropdown
			_originReferenceComboBox = new OriginReferenceComboBox(_circularDetailedPcbDef);
			_originReferenceComboBox.addItem(BOTTOM_CENTER);
			_originReferenceComboBox.addItem(CENTER);
			
			// The two fixed choices occupy indices 0 and 1. A stored key of 2, one past the last,
			// marks a custom origin, and the flag is set before that key is used as the selected
			// index.
			if (_circularDetailedPcbDef.getOriginReferenceKey()==_originReferenceComboBox.getItemCount()) {
				_originReferenceComboBox.setHasCustomOriginReference(true);
			}
			_originReferenceComboBox.setSelectedIndex(_circularDetailedPcbDef.getOriginReferenceKey());
			// Called after the stored key is selected, so any listeners it attaches are not
			// triggered by that initial selection.
			_originReferenceComboBox.addListeners();
			components.add(Arrays.asList(new JComponent[] {new JLabel(LOCAL_ORIGIN), _originReferenceComboBox }));
			
			JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
			add(verticalPanel);

			
		}
		
		public boolean updateGeometry(CircularDetailedPcbDefinition def) {
			// Only the radius is written here. When the field is bound to a simulation parameter,
			// the definition stores that parameter's internal name; otherwise it stores the
			// current value with its units. Returns true only if the radius changed.
			if (_radiusField.valueChanged(false)) {
				
				if(_radiusField.isSimulationParameter()){
					def.setRadius(_radiusField.getSimulationParameter().getInternalName());
				} else{
					def.setRadius(_radiusField.getCurrentValue(), _radiusField.getUnits());
				}
				
				return true;
			}
			return false;
		}

		/**
		 * A non-positive radius marks the input unhealthy, and the passed button state is then
		 * kept as is; a healthy, changed radius forces the button state on. Both flags go to
		 * enableApplyButton.
		 */
		public void validateInputFields(boolean ApplyUpdateOkButtonState){
			boolean healthyCondition = true;
			boolean buttonState = ApplyUpdateOkButtonState;
			
			if(!inputFieldHasPositiveValue(_radiusField))
				healthyCondition = false;

			if(healthyCondition){
				
				if (_radiusField.valueChanged(true)){
					buttonState = true;
				} 
			}

			CircularDetailedPcbPanel.this.enableApplyButton(buttonState, healthyCondition);

			// While creating, a healthy but unchanged part still enables the scene's accept
			// button, so a new part can be accepted with its default radius; a missing scene is
			// skipped.
			if(healthyCondition && CircularDetailedPcbPanel.this.isCreating() && !buttonState){
				Scene _scene = CircularDetailedPcbPanel.this.getScene();
				if (_scene != null) {
					_scene.setWidgetPanelAcceptEnabled(true);
				}
			}
		}
	}

	/**
	 * Returns false when the geometry panel has not been created yet.
	 */
	public boolean updateGeometry() {
		if (_geometryPanel!= null) {
			return _geometryPanel.updateGeometry(_circularDetailedPcbDef);
		}
		return false;
	}

	public void onUpdate(){
		
		super.onUpdate();
		
	}
	
}
