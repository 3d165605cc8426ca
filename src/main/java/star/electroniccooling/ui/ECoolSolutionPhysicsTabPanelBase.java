/*
 * Base for a tab in the physics setup panel. Each tab reaches the physics manager, simulation and
 * process object through the parent panel it was built with. Subclasses supply the tab name and
 * mnemonic, and react when energy or flow is switched on or off.
 */
package star.electroniccooling.ui;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.openide.util.ImageUtilities;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.electroniccooling.ECoolPhysicsManager;

public abstract class ECoolSolutionPhysicsTabPanelBase extends JPanel {
	
	private ECoolPhysicsSetupPanel _parentPanel;

    /**
     * Constructor for ECoolSolutionPhysicsTabPanelBase class.
     */
	public ECoolSolutionPhysicsTabPanelBase(ECoolPhysicsSetupPanel parentPanel) {
		_parentPanel = parentPanel;
	}

    protected ECoolPhysicsManager getECoolPhysicsManager() {
    	return _parentPanel.getECoolPhysicsManager();
    }

    protected Simulation getSimulation() {
        // Resolved through the parent panel on each call, so it follows whatever manager the
        // parent returns at that moment.
        return getECoolPhysicsManager().getSimulation();
    }

    public abstract String getName();
    
    public abstract int getMnemonic();
    
    public abstract void energyEnabledChanged(boolean enabled);
    
    public abstract void flowEnabledChanged(boolean enabled);
    
    public ImageIcon getIcon() {
    	// Loads a new icon from this classpath resource on every call.
    	return new ImageIcon(ImageUtilities.loadImage(
        		"star/coremodule/icons/tabIcon1x28.gif"));
       }
    
    protected SimulationProcessObject getSimulationProcessObject() {
    	return _parentPanel.getSimulationProcessObject();
    }
    
    protected ECoolPhysicsSetupPanel getParentPanel() {
    	return _parentPanel;
    }
}
