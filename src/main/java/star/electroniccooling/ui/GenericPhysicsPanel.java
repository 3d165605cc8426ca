/*
 * Physics tab shared by both generic part panels; it sets itself up from the edited part's physics
 * when constructed.
 */
package star.electroniccooling.ui;

import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class GenericPhysicsPanel
   extends QuickPartPhysicsPanel
{

   public GenericPhysicsPanel(QuickPartEditPanel panel)
   {
      super(panel,true);
      setupPhysicsPanel(getQuickPartPhysics());
   }

}
