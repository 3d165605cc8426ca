/*
 * Adds an action on a selected CAD face that makes that face of an enclosure part an open face.
 * isValid enables the action only when the face belongs to a QuickPartWithDefinition whose
 * definition is an EnclosureDefinition. performAction then hands the face to a
 * SimulationLockOperation, which repeats the same type checks under the simulation lock before
 * calling createOpenFace.
 */
package star.electroniccooling.actions;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.electroniccooling.EnclosureDefinition;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarOperation;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickGeometryObjectCadFaceAction;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

@StarAction(display = "Create Open Enclosure Face")
public class CreateOpenEnclosureFaceAction extends
				QuickGeometryObjectCadFaceAction
{
	@Override
	public boolean isEditingAction()
	{
		return true;
	}

	@Override
	public boolean isValid()
	{
		QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) lookupQuickObject(
						QuickGeometryObjectCadFace.class);

		// A missing face, an object without a definition, or a non-enclosure definition all fall
		// through to false.
		if (cf != null)
		{
			QuickGeometryObject obj = cf.getQuickGeometryObject();

			if (obj instanceof star.quickobjects.QuickPartWithDefinition)
			{
				QuickPartWithDefinition qp = (QuickPartWithDefinition) obj;
				if (qp.getPartDef() instanceof EnclosureDefinition)
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void performAction()
	{
		// No null check is made here; the code relies on isValid having found a face.
		QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace) lookupQuickObject(
						QuickGeometryObjectCadFace.class);
		(new CreateOpenEnclosureFaceOperation(getSimulationProcessObject(),
						cf)).execute();
	}

	@StarOperation(title = "Create Open Enclosure Face")
	private class CreateOpenEnclosureFaceOperation extends
					SimulationLockOperation
	{
		private QuickGeometryObjectCadFace _cf = null;

		public CreateOpenEnclosureFaceOperation(SimulationProcessObject spo,
						QuickGeometryObjectCadFace cf)
		{
			super(spo);
			_cf = cf;
		}

		@Override
		protected void performAction()
		{
			// The object is read and checked again inside the locked operation, so a face whose
			// part is no longer an enclosure is left unchanged.
			QuickGeometryObject obj = _cf.getQuickGeometryObject();
			if (obj instanceof star.quickobjects.QuickPartWithDefinition)
			{
				QuickPartWithDefinition qp = (QuickPartWithDefinition) obj;
				if (qp.getPartDef() instanceof EnclosureDefinition)
				{
					EnclosureDefinition def =
									(EnclosureDefinition) qp.getPartDef();

					def.createOpenFace(_cf);
				}
			}
		}
	}
}
