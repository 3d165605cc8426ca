package star.electroniccooling.actions;

import java.util.Collection;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import star.base.neo.DoubleVector;
import star.base.neo.NeoErrorManager;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.electroniccooling.ECoolManager;
import star.locale.annotation.StarAction;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickGeometryObjectAction;
import star.quickobjects.actions.QuickManagerActionManager;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.vis.Scene;

/**
 * Base action for importing parts from the ECool QuickPart library into the
 * simulation. When invoked as a scene action, the selected CAD face and the
 * selection point are passed on to place the imported parts.
 */
@StarAction(display = "Library QuickPart")
public abstract class CreateLibraryQuickPartAction extends QuickGeometryObjectAction
{
	/**
	 * Set by each task constructor; the field is shared by every task created from this action
	 * instance.
	 */
	private Simulation _simulation = null;
	
	/**
	 * 
	 * @return the first selected CAD face, or null if there is none
	 */
	protected QuickGeometryObjectCadFace
					hasSelectedCadFace()
	{	
		QuickGeometryObjectCadFace cadFace = null;
		Collection<QuickGeometryObjectCadFace> cadFaces = lookupQuickObjects(
						QuickGeometryObjectCadFace.class);
		
		if(!cadFaces.isEmpty() )
		{
			// When several faces are selected, only the first the collection iterates is used.
			cadFace = cadFaces.iterator().next();
		}
		return cadFace;
	}
	/**
	 * 
	 * @return the first selection point, or null if there is none
	 */
	protected DoubleVector hasSelectionPoint()
	{
		DoubleVector selectionPoint = null;
		Collection<QuickManagerActionManager.QMActionPoint> selectionPoints = lookupQuickObjects(
						QuickManagerActionManager.QMActionPoint.class);
		if(!selectionPoints.isEmpty() )
		{
			// The QMActionPoint found by the lookup is cast to DoubleVector and used as the
			// placement point.
			selectionPoint = (DoubleVector) selectionPoints.iterator().next();
		}
		return selectionPoint;
	}	
	/**
	 * Import a part from the ECool part library
	 *
	 */
	protected class CreateLibraryQuickPartTask extends SwingWorker<Void, Void>
	{

		private Vector<LibraryQuickPart> _quickParts = null;
		private QuickGeometryObjectCadFace _cadFace = null;
		private DoubleVector _selectionPoint = null;
		private Scene _scene = null;
		private QuickPartEditPanel _panel = null;
		private SimulationProcessObject _spo = null;

		public CreateLibraryQuickPartTask(SimulationProcessObject simObj, Vector<LibraryQuickPart> quickParts)
		{
			_simulation = simObj.getSimulation();
			_quickParts = quickParts;
			_spo = simObj;
		}

		@Override
		public Void doInBackground() throws Exception
		{
			// A face and point are gathered only for scene actions; otherwise both stay null and
			// the import places parts without them.
			if (isSceneAction())
			{
				_cadFace = hasSelectedCadFace();
				_selectionPoint = hasSelectionPoint();
			}
			
			ECoolManager em = ECoolManager.getManager(_simulation);

			_scene = em.getScene();
			// The part list is copied before import so the count can be compared afterwards.
			Vector<QuickPart> oldParts = new Vector<QuickPart>(em.getQuickPartManager().getQuickParts());
			// An empty selection imports nothing, and no panel opens.
			if (_quickParts.size() > 0)
			{
				// The first part's IDF flag decides the import route for the whole batch, so mixed
				// selections all follow the first part.
				if (_quickParts.elementAt(0).getIsIdfPart())
				{
					em.importIDFLibraryQuickParts(_quickParts, _cadFace, _selectionPoint);
				}
				else
				{
					em.importLibraryQuickParts(_quickParts, _cadFace, _selectionPoint);
				}
			}
			Vector<QuickPart> parts = new Vector<QuickPart>(em.getQuickPartManager().getQuickParts());
			// Open the edit panel of the last part if any part was imported
			if (parts.size() > oldParts.size())
			{
					QuickPartWithDefinition qwd = (QuickPartWithDefinition) parts.lastElement();
					if(qwd != null)
					{
						_panel = qwd.getEditPanel(false);
						// The part is marked as being edited, and its panel modes are set up
						// before done shows it.
						qwd.setIsBeingEdited(true);
						_panel.initModes();
					}
			}
			return null;
		}

		@Override
		public void done()
		{
			// A failure of the import is shown to the user.
			try
			{
				get();
			}
			catch (InterruptedException | ExecutionException e)
			{
				NeoErrorManager.getSingleton().notify(e.getCause() != null ? e.getCause() : e);
			}
			if( _panel != null)
			{
				// The panel is attached on the event thread in Apply/Close mode and initialized
				// only after it is shown.
				_scene.setWidgetPanel(_panel);
				_panel.setScene(_scene);
				_panel.update(_spo);
				_scene.getSceneWidgetControl().setModeToApplyClose();
				_scene.showWidgetPanel();
				_panel.onInitPanel();
			}
		}
	}
}
