package star.electroniccooling.actions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import star.base.neo.NeoGui;
import star.common.FilterModel;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.OkCancelSimulationDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.coremodule.ui.SimulationPanel;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.SheetBodyConstructionObject;
import star.quickobjects.SheetBodyConstructionObjectPatternDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.SolidBodyConstructionObjectPatternDefinition;
import star.quickobjects.actions.ConstructionObjectAction;
import star.quickobjects.ui.CadBodyPanel;
import star.vis.Scene;

/**
 * Base action for parts built from existing construction geometry rather than a picked face.
 * Subclasses override createCustomParts and the hook methods below to choose body type, pattern
 * handling, selection count and whether the naming checkboxes show.
 */
@StarAction(display = "Custom")
public class CreateCustomPartsAction extends ConstructionObjectAction {

	/**
	 * Creates the parts
	 * 
	 * The method is overridden by the specific actions to implement their 
	 * own method calls. 
	 * 
	 * @param em ECoolManager
	 * @param constructionObjects List of selected construction objects from the dialog
	 * @param useConstructionGeometryName 
	 * @param createQPSForNamedFaces
	 */
	public void createCustomParts(ECoolManager em, Vector<ConstructionObject> constructionObjects, 
			                      boolean useConstructionGeometryName, boolean createQPSForNamedFaces){
		
	}
	
	/**
	 * Turns on/off action button based on existence of solid if one exists
	 *
	 * If solids bodies are hidden they will not be found and it may appear the
	 * action is not available.
	 * 
	 * @param v
	 *            if true, make sure we can shown, otherwise disable.
	 */
	@Override
	public void setEnabled(final boolean v) {
		// A disable request is passed straight through, and the scan for usable geometry only runs
		// when enabling.
		if (!v) {
			super.setEnabled(v);
			super.setEnabled(false);
			return;
		}

		final boolean autobringup = true;

		// The quick scene is brought forward before the scan because getCurrentScene is what the
		// scan reads.
		if (autobringup)
			popQuickSceneToFront();

		// Stays false when there is no scene or no construction object matches, so the action ends
		// up disabled.
		boolean notUsedCOFound = false;
		Scene scene = getCurrentScene();
		if(scene != null){
			ECoolManager em = (ECoolManager)ECoolManager.getManager(scene.getSimulation());
			ConstructionObjectManager coManager = em.getConstructionObjectManager();
			Vector<ConstructionObject> CoObjects = (Vector<ConstructionObject>)coManager.getConstructionObjects();
			if(!CoObjects.isEmpty()){
				Iterator<ConstructionObject> it = CoObjects.iterator();
				while(it.hasNext()){
					ConstructionObject co = it.next();
					// Used or hidden objects are skipped, which is why hidden bodies leave the
					// action disabled.
					if(!co.isUsed() && !co.isHidden()){
						// The hooks here must agree with the filter context built in
						// SelectConstructionObjectsPanel.update, or the button could enable with
						// nothing selectable in the dialog.
						if(onlyUsesSheetBodies()){
							// Pattern definitions qualify only when allowPatternCOasInput is
							// overridden to return true.
							if((co instanceof SheetBodyConstructionObject) && (allowPatternCOasInput() ||!(co.getConstructionObjectDefinition() instanceof 
									SheetBodyConstructionObjectPatternDefinition))){
								notUsedCOFound = true;
								break;
							}
						}else{
							// assuming not only sheet bodies are used
							if((co instanceof SolidBodyConstructionObject) &&  (allowPatternCOasInput() || !(co.getConstructionObjectDefinition() instanceof 
									SolidBodyConstructionObjectPatternDefinition)) ){
								notUsedCOFound = true;
								break;
							}	
						} // end else not only sheet bodies
					} // end if not used or hidden
				} // end while it has next object
			}// end if vectordata not empty
		} // end if scene not null
		// One matching object is enough to enable the action.
		super.setEnabled(notUsedCOFound);	
	}

	/**
	 * Opens the construction geometry selection dialog
	 * 
	 * The parts are created from the construction geometry chosen there.
	 */
	@Override
	public void performAction() {
		Scene scene = getCurrentScene();
		if(scene != null){
			// The dialog is opened from a SwingWorker rather than directly in performAction.
			CreateConstructionObjectQPTask task = new CreateConstructionObjectQPTask(getSimulationProcessObject(),scene);
			task.execute();
		} 
	}
	
	/**
	 * Hook: when true, both the enable check and the selector filter accept pattern construction
	 * objects.
	 */
	public boolean allowPatternCOasInput(){
		return false;
	}
	
	/**
	 * Hook: when true, only sheet bodies count as input; otherwise solid bodies are used.
	 */
	public boolean onlyUsesSheetBodies(){
		return false;
	}
	
	/**
	 * Hook: only consulted when onlyUsesSheetBodies is false, and it switches the selector context
	 * to solids with a planar face.
	 */
	public boolean needsSolidBodyWithPlanarFace() {
		return false;
	}
	
	/**
	 * Hook: when false the naming checkboxes are never created, and onApply treats both options as
	 * false.
	 */
	public boolean showKeepNamesPanel(){
		return true;
	}
	
	/**
	 * Package-private so subclasses in this package can restrict the selector, for example to a
	 * single object.
	 */
	ModelDescriptor.SelectionType getSelectionType(){
		return ModelDescriptor.SelectionType.Multiple;
	}

	/**
	 * Inner class extending SwingWorker to cancel any previous edit panel
	 * from the Quick Scene and create a new one
	 *
	 */
	private class CreateConstructionObjectQPTask extends SwingWorker<Void, Void>{
		// needed to switch to quick scene
		private Scene _scene = null;

		// existing panel to replace
		private final CadBodyPanel _panel = null;
		/**
		 * Held so the dialog and manager lookups use the simulation the action was started from.
		 */
		private SimulationProcessObject _spo = null;
		
		/**
		 * Constructor for the task on the current scene
		 * 
		 * @param spo - Simulation process object to operate on
		 * @param scene - Current scene 
		 */
		public CreateConstructionObjectQPTask(SimulationProcessObject spo, Scene scene){
			_spo = spo;
			_scene = scene;
		}

		@Override
		public Void doInBackground() throws Exception {
			// The list read here is handed to the dialog, but the selector builds its own choices
			// from the filter model.
			ECoolManager qm = (ECoolManager)ECoolManager.getManager(_spo.getSimulation());
			ConstructionObjectManager coManager = qm.getConstructionObjectManager();
			Vector<ConstructionObject> CoObjects = (Vector<ConstructionObject>)coManager.getConstructionObjects();	
			// show Select Construction Geometry dialog
			SelectConstructionObjectsDialog dialog = new SelectConstructionObjectsDialog(CoObjects);
			// The created parts come from onApply, not from this method's return value.
			dialog.show(_spo);
			return null;
		}

		@Override
		public void done() {
			// _panel is final and null, so this block never runs as written.
			if(_panel != null){
				// cad panel interaction
				_panel.setScene(_scene);
				_panel.update(getSimulationProcessObject());
				_scene.setWidgetPanel(_panel);
				_scene.getSceneWidgetControl().setModeToOkCancel();
				_scene.showWidgetPanel();
				_scene.activate();
			}
		}
		
		@StarDialog(title="Select Construction Geometry")
		private class SelectConstructionObjectsDialog extends OkCancelSimulationDialog {
			/**
			 * The label is resolved through Localizer, so the annotation text is only the default
			 * display string.
			 */
			@StarField("Use Construction Geometry Name")
			public final String KEEP_CO_GEOM_NAMES = Localizer.getField("KEEP_CO_GEOM_NAMES");
			
			@StarField("Create QuickPart Surface for Named Faces")
			public final String KEEP_CO_FACE_NAMES = Localizer.getField("KEEP_CO_FACE_NAMES");
			
			/**
			 * Created by KeepNamesPanel and read in onApply; they stay null when
			 * showKeepNamesPanel is false.
			 */
			JCheckBox _keepCGFaceNames = null;
			JCheckBox _keepCGBodyName = null;
			private Vector<ConstructionObject> _CoObjects = null;

			public SelectConstructionObjectsDialog(Vector<ConstructionObject> CoObjects) {
				_CoObjects = CoObjects;
			}

			@Override
			protected SimulationPanel createPanel() {
				return new SelectConstructionObjectsPanel();
			}
			
			private class KeepNamesPanel extends JPanel{
				public KeepNamesPanel(){
					List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
					// Both options default to unchecked.
					_keepCGBodyName = new JCheckBox(KEEP_CO_GEOM_NAMES, false);
					_keepCGFaceNames = new JCheckBox(KEEP_CO_FACE_NAMES, false);
					components.add(Arrays.asList(_keepCGBodyName));
					components.add(Arrays.asList(_keepCGFaceNames));
					// One row per list, giving a vertical stack of the two checkboxes with 6 pixel
					// gaps.
					JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
					this.add(verticalPanel, BorderLayout.EAST);
				}
			}

			private class SelectConstructionObjectsPanel extends SimpleSimulationPanel {
				private ObjectSelector _COSelector = null;
				private KeepNamesPanel _keepNamesPanel = null;
				private Simulation _sim = null;

				@Override
				public void update(SimulationProcessObject simDataObj) {
					super.update(simDataObj);
					// Only one context is ever added; sheet bodies take precedence over the
					// planar-face requirement.
					ArrayList<String> context = new ArrayList<String>();
					if(onlyUsesSheetBodies()){
						context.add("SheetBodies");
					}else if(needsSolidBodyWithPlanarFace()){
						context.add("SolidBodiesWithPlanarFace");
					}else{
						context.add("SolidBodies");			
					}

					// update can be called again, so the selector and layout are built only once
					// to avoid adding duplicate components.
					if(_COSelector == null){
						_sim = _spo.getSimulation();
						// The filter model is picked by allowPatternCOasInput, so it matches the
						// pattern rule in setEnabled.
						SelectorDescriptor descriptor = new SelectorDescriptor.Builder(_sim, allowPatternCOasInput() ? FilterModel.ConstructionObjectWithPatternQPFilterModel:FilterModel.ConstructionObjectQPFilterModel).
								selectionType(getSelectionType()). 
								context(context).build();          
						_COSelector = new ObjectSelector(descriptor); 
						this.setLayout(new BorderLayout(0, 12));
						this.add(_COSelector, BorderLayout.CENTER);
						if(showKeepNamesPanel()){
							_keepNamesPanel = new KeepNamesPanel();
							this.add(_keepNamesPanel, BorderLayout.SOUTH);
						}
					}
				}
				
				@Override
				public void onApply() {
					// _sim is set during the first update, so onApply depends on update having run
					// first.
					List<ConstructionObject> selectedConstObjects = SelectorUtils.createObjects(_sim, _COSelector.getSelected()); 
					ECoolManager em = (ECoolManager)ECoolManager.getManager(_sim);
					// The showKeepNamesPanel guard keeps the null checkboxes from being read when
					// the panel is hidden.
					boolean useConstructionGeometryName = showKeepNamesPanel() ? _keepCGBodyName.isSelected():false;;
					boolean createQPSForNamedFaces = showKeepNamesPanel() ? _keepCGFaceNames.isSelected():false;;
					// A new Vector is built from the selection because createCustomParts takes a
					// Vector.
					createCustomParts(em, new  Vector<ConstructionObject>(selectedConstObjects), useConstructionGeometryName, createQPSForNamedFaces);
				}
			} // end SelectConstructionObjectsPanel inner class
		} // end SelectConstructionObjectsDialog inner class
	} // end CreateConstructionObjectQPTask inner class
}
