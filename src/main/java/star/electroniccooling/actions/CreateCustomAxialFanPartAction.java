package star.electroniccooling.actions;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.CustomAxialFanPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.SolidBodyConstructionObjectPatternDefinition;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.vis.Scene;

@StarAction(display="Custom")
public class CreateCustomAxialFanPartAction extends CreateQuickPartAction
{
	
	@StarField("Axial Fan")
	private static final String	AXIAL_FAN_DISPLAY_NAME = Localizer.getField("AXIAL_FAN_DISPLAY_NAME");
	
	/**
	 * The action is enabled only when a visible, unused solid construction object exists, and
	 * pattern-defined solids are left out.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		//when disabling, disable then return;
		if (!enabled)
		{
			// The disabled state is set on the parent and the method returns before any scene
			// lookup.
			super.setEnabled(enabled);
			super.setEnabled(false);
			return;
		}

		
		// set the 3D scene in the quick scene pane is visible to quick scenes can be seen
		popQuickSceneToFront();

		// This stays false when there is no current scene or no qualifying object, so in those
		// cases the action ends up disabled.
		boolean notUsedCOFound = false;

		Scene scene = getCurrentScene();
		
		if (scene!=null)
		{
			ECoolManager em = ECoolManager.getManager(scene.getSimulation());
			// get all the construction objects
			ConstructionObjectManager coManager = em.getConstructionObjectManager();

			// The raw cast lets the returned collection be iterated as a Vector of construction
			// objects.
			Vector<ConstructionObject> CoObjects = (Vector) coManager.getConstructionObjects();

			if (!CoObjects.isEmpty())
			{
				for (ConstructionObject co : CoObjects)
				{
					//only interested in SOLIDS (not surfaces or curves)
					if (co.isUsed() || co.isHidden() || !(co instanceof SolidBodyConstructionObject) ||
							(co.getConstructionObjectDefinition() instanceof SolidBodyConstructionObjectPatternDefinition) )
					{
						continue;
					}
					
					// One qualifying object is enough, so the search stops at the first match.
					notUsedCOFound = true;
					break;
				}
			}
		}

		// if a parent construction geometry is live, then this part can be created
		super.setEnabled(notUsedCOFound);
	
	}
	
	@Override
	protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf, DoubleVector selectionPoint)
	{
		ECoolManager em = ECoolManager.getManager(sim);
		// The picked CAD face is discarded so the manager always receives null for the face, and
		// the fan is built from construction geometry.
		qpcf = null; //Axial Fan doesn't use the CAD Face cached

		// The fan is created with the localized "Axial Fan" display name and the selection point.
		QuickPartInstance createdInstance = em.createCustomAxialFan(AXIAL_FAN_DISPLAY_NAME, qpcf, selectionPoint);
		return createdInstance;
	}

	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance qp)
	{
		return new CustomAxialFanPanel(qp, true);
	}

}
