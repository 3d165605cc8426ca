/*
 * Edit panel for a cylinder resistance part. It casts the part's definition to
 * CylinderResistancePartDefinition and creates its geometry and physics sub-panels the first time
 * they are requested. updateGeometry passes that definition to the cylinder geometry panel, which
 * writes any changed radius or height into it.
 */
package star.electroniccooling.ui;

import star.electroniccooling.CylinderResistancePartDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class CylinderResistancePartPanel extends QuickPartEditPanel
{
@StarField("Cylinder Resistance Part")
public static final String CYL_RESISTANCE_PART_LABEL = Localizer.getField("CYL_RESISTANCE_PART_LABEL");

  private final CylinderResistancePartDefinition _cylResDef;
  private ResistanceGeometryPanel _geometryPanel = null;

  public CylinderResistancePartPanel(QuickPartWithDefinition resistancePart, boolean isCreating)
  {
    super(resistancePart, isCreating);
    // Throws ClassCastException if the part carries any other kind of definition.
    _cylResDef = (CylinderResistancePartDefinition) resistancePart.getPartDef();
  }

  @Override
  public QuickPartGeometryPanel getGeometryPanel()
  {
    // Created once and reused, so later calls return the same panel and keep its edits.
    if (_geometryPanel == null)
    {
      _geometryPanel = new ResistanceGeometryPanel(this);
    }

    return _geometryPanel;
  }

  public String getPanelName()
  {
    return CYL_RESISTANCE_PART_LABEL;
  }

  private ResistancePhysicsPanel _physicsPanel = null;
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel()
  {
    if (_physicsPanel == null)
    {
      _physicsPanel = new ResistancePhysicsPanel(this);
    }
    return _physicsPanel;
  }

   /**
    * As a non-static inner class it can pass the outer panel's definition to the cylinder geometry
    * panel.
    */
   private class ResistanceGeometryPanel extends CylinderGeometryPanel
   {
     public ResistanceGeometryPanel(CylinderResistancePartPanel panel)
     {
       super(panel, _cylResDef, CYL_RESISTANCE_PART_LABEL);
     }
   }
  
  /**
   * Returns false if the geometry panel was never built, because no field could have been edited.
   */
  public boolean updateGeometry()
  {
    if  (_geometryPanel != null)
      return  _geometryPanel.updateGeometry(_cylResDef);
    else
      return false;
  }

}
