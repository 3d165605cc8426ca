package star.electroniccooling.actions;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.CustomHeatsinkPanel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.vis.Scene;

@StarAction(display="Custom")
public class CreateCustomHeatsinkQuickPartAction extends CreateQuickPartAction
{

	@StarField("Heatsink")
	private static final String	CUSTOM_HEATSINK_DISPLAY_NAME = Localizer.getField("CUSTOM_HEATSINK_DISPLAY_NAME");
	
	/**
	 * The action is enabled only when a visible, unused solid construction object exists. Unlike
	 * the axial fan action, pattern-defined solids are accepted here.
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

		// This stays false when there is no scene or no qualifying object, so the action is
		// disabled in those cases.
		boolean notUsedCOFound = false;

		Scene scene = getCurrentScene();
		
		if (scene!=null)
		{
			ECoolManager em = ECoolManager.getManager(scene.getSimulation());
			// get all the construction objects
			ConstructionObjectManager coManager = em.getConstructionObjectManager();

			Vector<ConstructionObject> CoObjects = (Vector) coManager.getConstructionObjects();

			if (!CoObjects.isEmpty())
			{
				for (ConstructionObject co : CoObjects)
				{
					//only interested in SOLIDS (not surfaces or curves)
					if (co.isUsed() || co.isHidden() || !(co instanceof SolidBodyConstructionObject))
					{
						continue;
					}
					
					// The first qualifying object is enough to enable the action.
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
		// The picked face is discarded, so the manager always gets null for the face.
		qpcf = null; //Heatsink doesn't use the CAD Face cached

		QuickPartInstance createdInstance = em.createCustomHeatsink(CUSTOM_HEATSINK_DISPLAY_NAME, qpcf, selectionPoint);
		return createdInstance;
	}

	@Override
	protected QuickPartEditPanel createEditPanel(QuickPartInstance qp)
	{
		return new CustomHeatsinkPanel(qp, true);
	}

}
