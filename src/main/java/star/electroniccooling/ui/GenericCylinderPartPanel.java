/*
 * Edit panel for a generic cylinder part that reuses CylinderGeometryPanel for its dimensions.
 * updateGeometry hands the cylinder definition to that panel, which reports whether the geometry
 * changed. postUpdate refreshes the drawables of the simulation's ECoolManager, and the physics
 * tab is a lazily built GenericPhysicsPanel.
 */
package star.electroniccooling.ui;

import star.electroniccooling.ECoolManager;
import star.electroniccooling.GenericCylinderPartDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

// ==========================================================================
//                        GenericCylinderPartPanel

/**
 * The generic cylinder part panel.
 *
 */
public class GenericCylinderPartPanel
   extends QuickPartEditPanel
{

   // ---------------------------------------
   //  Field Constants
   // ---------------------------------------

   @StarField("Generic Cylinder Part") public static final String GENERIC_CYL_PART_LABEL = Localizer.getField("GENERIC_CYL_PART_LABEL");
   @StarField("Fluid")                 public static final String FLUID_PART             = Localizer.getField("FLUID_PART");
   @StarField("Solid")                 public static final String SOLID_PART             = Localizer.getField("SOLID_PART");

   // ---------------------------------------
   //  Data Members
   // ---------------------------------------
   private final GenericCylinderPartDefinition _genCylDef;
   private GenericCylinderGeometryPanel _geometryPanel = null;

   // ---------------------------------------
   //  Constructor(s)
   // ---------------------------------------

   public GenericCylinderPartPanel(QuickPartWithDefinition resistancePart, boolean isCreating)
   {
      super(resistancePart, isCreating);
      // The cast throws ClassCastException if the part's definition is not a
      // GenericCylinderPartDefinition.
      _genCylDef = (GenericCylinderPartDefinition) resistancePart.getPartDef();
   }

   // ---------------------------------------
   //  Class Methods
   // ---------------------------------------

   @Override
  public QuickPartGeometryPanel getGeometryPanel()
   {
      // Created on first request and kept, so updateGeometry can later reach the same panel.
      if (_geometryPanel == null) {
         _geometryPanel = new GenericCylinderGeometryPanel(this);
      }
      return _geometryPanel;
   }

  public String getPanelName() {
	      return GENERIC_CYL_PART_LABEL;
	   }

   private class GenericCylinderGeometryPanel
      extends CylinderGeometryPanel
   {

      public GenericCylinderGeometryPanel(GenericCylinderPartPanel panel)
      {
         // Passes the cylinder definition and this panel's label, so the shared cylinder panel
         // edits this part's data.
         super(panel,_genCylDef,GENERIC_CYL_PART_LABEL);
      }

   }

	   
   public boolean updateGeometry() {
      // Returns false when the geometry tab was never opened, since no panel exists to read edits
      // from.
      if (_geometryPanel != null) {
         return _geometryPanel.updateGeometry(_genCylDef);
      }
      return false;
   }

  public void postUpdate() {
  	   final ECoolManager em = ECoolManager.getManager(getSimulation());
  	   // Redraws the manager's drawables so the scene reflects the updated cylinder.
  	   em.getDrawableHandler().update();
   }
   
   private GenericPhysicsPanel _physicsPanel = null;
   @Override
   public QuickPartPhysicsPanel getPhysicsPanel()
   {
      if (this._physicsPanel == null) {
         this._physicsPanel = new GenericPhysicsPanel(this);
      }

      return this._physicsPanel;
   }
}
