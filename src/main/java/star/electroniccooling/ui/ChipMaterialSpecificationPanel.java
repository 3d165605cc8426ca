package star.electroniccooling.ui;

import javax.swing.JPanel;

import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QPPhysicsBucketPanel;

/**
 * UI panel for the default chip material specification
 */
@SuppressWarnings("serial")
public class ChipMaterialSpecificationPanel extends JPanel {

	

	@StarField(value = "Default Material Specification")
	  public static final String DEFAULT_MATERIAL_SPECIFICATION =  
	    Localizer.getField("DEFAULT_MATERIAL_SPECIFICATION");
	
	/**
	 * This keeps the wrapped panel so applyPhysicsChanges can forward to it.
	 */
	public QPPhysicsBucketPanel _bucketPanel;

	/**
	 * @param physPanel physics panel to show and apply changes from
	 */
	public ChipMaterialSpecificationPanel(QPPhysicsBucketPanel physPanel)
	{
		super();
		
		this.add(physPanel);
		
		_bucketPanel = physPanel; 	
		
	}
	
	public void applyPhysicsChanges() {
		_bucketPanel.applyChanges();
	}
	
	/**
	 * Returns the display name of the panel.
	 */
	@Override
	public String toString() {
		return DEFAULT_MATERIAL_SPECIFICATION;
	}
	

}
