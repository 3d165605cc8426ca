/*
 * Base for the per-category Edit Library actions; its inner SwingWorker imports the chosen library
 * QuickParts off the UI thread and then opens the edit panel for the added part. doInBackground
 * snapshots the manager's QuickPart and construction-object lists, imports through the IDF or the
 * normal path, and compares the lists to find what the import added before configuring the panel.
 * done() runs afterwards, reports any failure and shows the panel in the manager's scene. The
 * enclosing _simulation field is written by each task constructor and read in doInBackground.
 */
package star.electroniccooling.actions;

import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import star.base.neo.DoubleVector;
import star.base.neo.NeoErrorManager;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.electroniccooling.ECoolManager;
import star.locale.annotation.StarAction;
import star.quickobjects.ConstructionObject;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickGeometryObjectAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.vis.Scene;

@StarAction(display = "Edit Library QuickPart")
public abstract class EditLibraryQuickPartAction extends QuickGeometryObjectAction {

    /**
     * Shared by every task made from one action instance; each constructor overwrites it before
     * doInBackground reads it.
     */
    private Simulation _simulation = null;

    protected class EditLibraryQuickPartTask extends SwingWorker<Void, Void> {

        private Vector<LibraryQuickPart> _quickParts = null;
        /**
         * Neither this field nor _selectionPoint is assigned in this class, so both imports
         * receive null for them.
         */
        private QuickGeometryObjectCadFace _cadFace = null;
        private DoubleVector _selectionPoint = null;
        private Scene _scene = null;
        private QuickPartEditPanel _panel = null;
        private SimulationProcessObject _spo = null;

        public EditLibraryQuickPartTask(SimulationProcessObject simObj, Vector<LibraryQuickPart> quickParts) {
            _simulation = simObj.getSimulation();
            _quickParts = quickParts;
            _spo = simObj;
        }

        @Override
        public Void doInBackground() throws Exception {
            ECoolManager em = ECoolManager.getManager(_simulation);
            _scene=em.getScene();
            // The snapshots are taken before the import so that the lists afterwards can be
            // compared with them.
            Vector<QuickPart> oldParts = new Vector<QuickPart>(em.getQuickPartManager().getQuickParts());
            Vector<ConstructionObject> oldCons = new Vector<ConstructionObject>(em.getConstructionObjectManager().getConstructionObjects());
            
            // Only the first selected part decides which import path handles the whole selection,
            // so the selection must be non-empty.
            if(_quickParts.elementAt(0).getIsIdfPart()) {
                em.importIDFLibraryQuickParts(_quickParts, _cadFace, _selectionPoint);
            } else {
                em.importLibraryQuickParts(_quickParts, _cadFace, _selectionPoint);
            }
            
            Vector<QuickPart> parts = new Vector<QuickPart>(em.getQuickPartManager().getQuickParts());
            Vector<ConstructionObject> cons = new Vector<ConstructionObject>(em.getConstructionObjectManager().getConstructionObjects());
            
            Vector<ConstructionObject> newCons = new Vector<ConstructionObject>();
            // Added objects are found by membership, not by position: for example, old [A,B] and
            // new [A,B,C] give [C]. The size check skips the scan when nothing was added.
            if(cons.size() > oldCons.size()) {
                for(ConstructionObject constructionObj : cons) {
                    if(!oldCons.contains(constructionObj)) {
                        newCons.add(constructionObj);
                    }
                }
            }
            
            // The added part is taken as the last element of the manager's list, and the cast
            // requires it to be a QuickPartWithDefinition.
            if(parts.size() > oldParts.size()) {
                QuickPartWithDefinition qwd = (QuickPartWithDefinition) parts.lastElement();
                if(qwd != null) {
                    _panel = qwd.getEditPanel(false);
                    // The panel is configured for editing a library part, tagged with the first
                    // part's tag and given the new construction objects, with positioning hidden;
                    // it is only shown later, in done().
                    qwd.setIsBeingEdited(true);
                    _panel.initModes();
                    _panel.setIsEditingLibraryQuickPart(true);
                    _panel.setLibraryQuickPart(_quickParts.firstElement()); 
                    _panel.setConstructionObjects(newCons);
                    _panel.addTag(_quickParts.firstElement().getTag());
                    _panel.getPositioningPanel().setVisible(false);
                }
            }  
            return null;
        }
        
        
         @Override
        public void done() {
            // A failure of the import is shown to the user.
            try {
                get();
            } catch (InterruptedException | ExecutionException e) {
                // ExecutionException wraps the exception thrown in doInBackground, so its cause is
                // what gets reported.
                NeoErrorManager.getSingleton().notify(e.getCause() != null ? e.getCause() : e);
            }
            // _panel is only set when a part was added, so done() shows no panel if the import
            // produced no part.
            if(_panel != null) {
                // The panel is attached to and updated for the scene before the apply/close mode
                // is set and it is shown; onInitPanel runs last.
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
