package star.electroniccooling.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.electroniccooling.ECoolScene;
import star.electroniccooling.ECoolSceneDisplayer;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickManagerAction;
import star.quickobjects.ui.QuickSceneObjectEditPanel;
import star.vis.Scene;

/**
 * Action to add a new displayer to an ECoolScene
 */
@StarAction(display = "New Displayer")
public class CreateECoolSceneObjectAction extends QuickManagerAction
{
	/**
	 * Brings the scene to front and creates a new displayer in it
	 */
	public void performAction()
	{
		// The selection is assumed to contain an ECoolScene; the scene is brought to front before
		// the null check below.
		ECoolScene manager = (ECoolScene) lookupObject(ECoolScene.class);
		popQuickSceneToFront();
		Scene scene = manager.getScene();

		if (scene != null)
		{
			// The displayer and its panel are built on a worker thread, and the panel is shown
			// later in done.
			new CreateECoolSceneObjectTask(
							getSimulationProcessObject(), manager).execute();
		}
	}

	/**
	 * method isValid
	 *
	 * @return true if the scene exists and is not editing a part
	 *
	 */
	@Override
	public boolean isValid()
	{
		// Both this and performAction read the ECoolScene from the same selection lookup.
		ECoolScene manager = (ECoolScene) lookupObject(ECoolScene.class);
		Scene scene = manager.getScene();

		if(scene == null)
		{
			return false;
		}
		// check to be sure that the scene is also not in edit mode for a widget:
		// we don't want to stack this method on top of the first one accidentally!
		return !scene.isEditingPart();
	}

	/**
	 * method createEditPanel
	 *
	 * @param  sceneObject
	 * @return the edit panel of the displayer
	 *
	 */
	protected QuickSceneObjectEditPanel createEditPanel(
					ECoolSceneDisplayer sceneObject)
	{
		// The true argument selects the creation-time variant of the displayer's edit panel.
		return sceneObject.getEditPanel(true);
	}

	//============================================================================
	//
	//=================  CreateECoolSceneObjectTask  ===============================
	//
	//
	//
	//============================================================================
	private class CreateECoolSceneObjectTask
					extends
					SwingWorker<Void, Void>
	{
		private ECoolScene _sceneManager = null;
		private ECoolSceneDisplayer _sceneObject = null;
		private QuickSceneObjectEditPanel _sceneObjectPanel = null;

//============================================================================
		/**
		 *
		 * @param spo the simulation process object (unused)
		 * @param manager the ECoolScene to handle the derived scene
		 * object's creation
		 */
//============================================================================
		public CreateECoolSceneObjectTask(SimulationProcessObject spo,
						ECoolScene manager)
		{
			_sceneManager = manager;
		}

//============================================================================
		/**
		 * Creates the displayer and its edit panel
		 *
		 * @return nothing
		 */
//============================================================================
		@Override
		public Void doInBackground()
		{
			// When no displayer is created, no panel is built and done shows nothing.
			_sceneObject = _sceneManager.createECoolSceneDisplayer();

			if (_sceneObject != null)
			{
				_sceneObjectPanel = createEditPanel(_sceneObject);
			}
			return null;
		}

//============================================================================
		/**
		 * Shows the edit panel in the scene
		 */
//============================================================================
		@Override
		public void done()
		{
			// done runs on the Swing event thread, so the widget panel is attached and shown here
			// rather than in doInBackground.
			if (_sceneObjectPanel != null)
			{
				Scene scene = _sceneManager.getScene();

				_sceneObjectPanel.setScene(scene);
				scene.setWidgetPanel(_sceneObjectPanel);
				// The panel is set up in OK/Cancel mode, then shown, and then the scene is
				// activated.
				scene.getSceneWidgetControl().setModeToOkCancel();
				scene.showWidgetPanel();
				scene.activate();
			}
		}
	}
}
