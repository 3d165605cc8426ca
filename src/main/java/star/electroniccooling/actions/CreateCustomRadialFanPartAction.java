package star.electroniccooling.actions;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.ui.CustomRadialFanPanel;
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

/**
 * Create the QuickPart for Radial Fan Part
 * Implement the createQuickPart() method.
 *  
 * 
 */
@StarAction(display = "Custom")
public class CreateCustomRadialFanPartAction extends CreateQuickPartAction {

    /**
     * Turns on/off action button based on existence of solid if one exists
     *
     * If solids bodies are hidden they will not be found and it may appear the
     * action is not available.
     *
     * @param v if true, make sure we can shown, otherwise disable.
     */
    @Override
    public void setEnabled(final boolean v) {

        // Disable requests skip the geometry scan.
        if(!v){
            super.setEnabled(v);
            super.setEnabled(false);
            return;
        }

        final boolean autobringup = true;
        if (autobringup)
            popQuickSceneToFront();

        super.setEnabled(notUsedCOFound());
    }

    /**
     * Returns true on the first visible, unused, non-pattern solid construction object, and false
     * when there is no scene or nothing matches.
     */
    private boolean notUsedCOFound(){
        Scene scene = getCurrentScene();
        if(scene != null){
            ECoolManager em = (ECoolManager)ECoolManager.getManager(scene.getSimulation());
            ConstructionObjectManager coManager = em.getConstructionObjectManager();
            Vector<ConstructionObject> CoObjects = (Vector<ConstructionObject>)coManager.getConstructionObjects();
            if(!CoObjects.isEmpty()){
                Iterator<ConstructionObject> it = CoObjects.iterator();
                while(it.hasNext()){
                    ConstructionObject co = it.next();
                    if(!co.isUsed() && !co.isHidden()){
                        // assuming not only sheet bodies are used
                        if((co instanceof SolidBodyConstructionObject) &&  !(co.getConstructionObjectDefinition() instanceof SolidBodyConstructionObjectPatternDefinition)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    @Override
    public boolean isValid() {
        // Validity uses the same test as enabling, so the action stays invalid while no suitable
        // solid geometry exists.
        return notUsedCOFound();
    }

    @StarField("Radial Fan")
    private final static String CUSTOM_RADIAL_FAN_DISPLAY_NAME = Localizer.getField("CUSTOM_RADIAL_FAN_DISPLAY_NAME");

    /**
     * Creates a new QuickPartInstance for a Radial Fan
     * 
     * In this case, do not require user to select a face. Pass in null and calls API routine.
     * Create the part
     * 
     * @param sim the simulation 
     * @param qpcf the selected face, ignored here
     * @param selectionPoint the point in space chosen by the user
     */
    @Override	
    protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace qpcf, DoubleVector selectionPoint) {
        ECoolManager em = (ECoolManager)ECoolManager.getManager(sim);         
        // The radial fan is built from construction geometry, so any picked face is discarded and
        // null is always passed.
        qpcf = null;
        QuickPartInstance createdInstance = em.createCustomRadialFan(CUSTOM_RADIAL_FAN_DISPLAY_NAME, qpcf, selectionPoint);		
        return createdInstance;
    }

    /**
     * Creates a new editing panel for the created QuickPart instance. 
     * 
     * @param qp the newly created instance 
     */
    @Override
    protected QuickPartEditPanel createEditPanel(QuickPartInstance qp) {
        // The true flag matches the other create actions when they build their edit panels.
        return new CustomRadialFanPanel(qp, true);		
    }

}
