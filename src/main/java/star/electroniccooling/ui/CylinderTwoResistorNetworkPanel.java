/*
 * Two-resistor network panel for cylindrical chips; it differs from the base network panel only in
 * the topology images and the localized caption it passes to the parent's CreateImagePanels.
 */
package star.electroniccooling.ui;

import javax.swing.JPanel;

import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickPartPhysicsPanel;

@SuppressWarnings("serial")
public class CylinderTwoResistorNetworkPanel extends TwoResistorNetworkPanel
{
@StarField("Cylinder Chip")
public static final String CYLINDER_CHIP_LABEL = Localizer.getField("CYLINDER_CHIP_LABEL");


    public CylinderTwoResistorNetworkPanel (ChipPhysicsPanel parent)
    {
       super(parent);       
    }

  @Override
  public void createImagePanels(QuickPartPhysicsPanel parent ,JPanel fieldsPanel) 
  {
     // Passes the parent a thumbnail image, a full-size image and the cylinder chip caption, along
     // with the fields panel to show with them.
     parent.CreateImagePanels (this, fieldsPanel,"star/electroniccooling/ui/icons/CylTopology1ThumbNail.png",
                               "star/electroniccooling/ui/icons/CylTopology1.png",
                               CYLINDER_CHIP_LABEL);  

  } 
}
