/*
 * Edit panel for a generic block quick part. It casts the part's definition once, and builds its
 * geometry and physics sub-panels lazily on first request. Geometry updates go to the shared block
 * geometry panel, using this part's definition and label. After an update, it refreshes the
 * drawables of the simulation's ECool manager.
 */
package star.electroniccooling.ui;

import star.electroniccooling.ECoolManager;
import star.electroniccooling.GenericBlockPartDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class GenericBlockPartPanel extends QuickPartEditPanel{
    
    @StarField("Generic Block Part")
    public static final String GENERIC_BLOCK_PART_LABEL = Localizer.getField("GENERIC_BLOCK_PART_LABEL"); 
	
    private final GenericBlockPartDefinition _genBlockDef;

    public GenericBlockPartPanel(QuickPartWithDefinition resistancePart, boolean isCreating) {
        super(resistancePart, isCreating);
        // The part definition must be a GenericBlockPartDefinition, or this cast throws
        // ClassCastException.
        _genBlockDef = (GenericBlockPartDefinition)resistancePart.getPartDef();
    }
    
    private GenericBlockGeometryPanel _geometryPanel = null;
    
    @Override
    public QuickPartGeometryPanel getGeometryPanel() {
        if( _geometryPanel == null ) {
            _geometryPanel = new GenericBlockGeometryPanel(this);
        }
        return _geometryPanel;
    }
    
    private class GenericBlockGeometryPanel extends BlockGeometryPanel {

	public GenericBlockGeometryPanel(GenericBlockPartPanel panel) {
	    // As an inner class it can pass the outer panel's definition and label to
	    // BlockGeometryPanel.
	    super(panel, _genBlockDef, GENERIC_BLOCK_PART_LABEL );
	}
    }
    
    @Override
    public boolean updateGeometry() {
        // If the geometry panel was never requested, nothing is applied and false is returned.
        if( _geometryPanel != null ) {
            return _geometryPanel.updateGeometry(_genBlockDef);
        } else {
            return false;
        }
    }
    
    @Override
    public String getPanelName() {
        return GENERIC_BLOCK_PART_LABEL;
    }
    
    private GenericPhysicsPanel _physicsPanel = null;
    
    @Override
    public QuickPartPhysicsPanel getPhysicsPanel() {  
        if (_physicsPanel == null) {
        _physicsPanel = new GenericPhysicsPanel(this);       
        }
        return _physicsPanel; 
    }
        
    @Override
    public void postUpdate() {
        // Refreshes the manager's drawable handler after each update.
        ECoolManager em = ECoolManager.getManager(getSimulation());
        em.getDrawableHandler().update();
    }    
}
