package star.electroniccooling.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.electroniccooling.ECoolScene;
import star.electroniccooling.ECoolSceneManager;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.quickobjects.actions.QuickManagerAction;
import star.vis.Scene;

/**
 * Action to add a new ECoolScene.
 */
@StarAction(display = "New Scene")
public class CreateECoolSceneAction extends QuickManagerAction
{
	@StarField("Scene")
	private static final String DEFAULT_SCENE_NAME
					= Localizer.getField("DEFAULT_SCENE_NAME");

	/**
	 * Creates and opens a new ECoolScene if an ECoolSceneManager is selected
	 */
	public void performAction()
	{
		// Returns without doing anything when no ECoolSceneManager is in the current selection.
		ECoolSceneManager manager = (ECoolSceneManager) lookupObject(
						ECoolSceneManager.class);

		if (manager != null)
		{
			// Creation runs as an operation that holds the simulation lock.
			new CreateECoolSceneTask_SLO(
							getSimulationProcessObject(), manager).execute();
		}
	}
	/**
	 * The CreateECoolSceneTask_SW class: uses swing worker to schedule the
	 * creation of the new ECoolScene in the background.
	 */
	private class CreateECoolSceneTask_SW extends
					SwingWorker<Void, Void>
	{
		private ECoolSceneManager _sceneManager = null;
		private ECoolScene _ecoolScene = null;
		private Scene _scene = null;

		/**
		 *
		 * @param spo the simulation process object (unused)
		 * @param manager the ECoolSceneManager to handle the scene's creation
		 */
		public CreateECoolSceneTask_SW(SimulationProcessObject spo,
						ECoolSceneManager manager)
		{
			_sceneManager = manager;
		}

		/**
		 * Creates, initializes and opens the new scene
		 *
		 * @return nothing
		 */
		@Override
		public Void doInBackground()
		{
			// Every new scene asks for the same localized default name.
			String name = DEFAULT_SCENE_NAME;
			_scene = _sceneManager.getQuickSceneManager().getQuickManager()
							.getSimulation().getSceneManager().createScene(name);
			// When the scene manager returns no scene, nothing is initialized, wrapped or opened.
			if (_scene != null)
			{
				// The scene is initialized before it is handed to createECoolScene, so the
				// ECoolScene wraps a ready scene.
				_scene.initialize();

				_ecoolScene = _sceneManager.createECoolScene(_scene);

				if (_ecoolScene != null)
				{
					// Opens the scene held by the ECoolScene, and only when the wrapper was
					// created.
					_ecoolScene.getScene().open();
				}
			}
			return null;
		}

		@Override
		public void done()
		{
		}
	} //CreateECoolSceneTask_SW

	/**
	 * The CreateECoolSceneTask_SLO creates the ECoolScene under a
	 * simulation lock.
	 */
	@StarOperation(title = "Creating ECoolScene")
	private class CreateECoolSceneTask_SLO extends SimulationLockOperation
	{
		private ECoolSceneManager _sceneManager = null;
		private ECoolScene _ecoolScene = null;
		private Scene _scene = null;

		/**
		 *
		 * @param spo the simulation process object
		 * @param manager the ECoolSceneManager to handle the scene's creation
		 */
		public CreateECoolSceneTask_SLO(SimulationProcessObject spo,
						ECoolSceneManager manager)
		{
			super(spo);
			_sceneManager = manager;
		}

		/**
		 * Unlike the worker, this path calls initialize without a null check, so a null scene from
		 * createScene fails here before performAction's check is reached.
		 */
		@Override
		protected void start()
		{
			String name = DEFAULT_SCENE_NAME;
			_scene = _sceneManager.getQuickSceneManager().getQuickManager()
							.getSimulation().getSceneManager().createScene(name);
			_scene.initialize();
		}

		@Override
		protected void performAction()
		{
			// The lock operation splits the work: start creates and initializes the scene, and
			// performAction wraps and opens it.
			if (_scene != null)
			{
				_ecoolScene = _sceneManager.createECoolScene(_scene);

				if (_ecoolScene != null)
				{
					_ecoolScene.getScene().open();
				}
			}
		}

		@Override
		protected void finish()
		{
			super.finish();
		}
	} // CreateECoolSceneTask_SLO
}
