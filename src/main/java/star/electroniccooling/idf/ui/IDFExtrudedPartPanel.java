/*
 * Edit panel for a generic IDF extruded part, the panel that
 * IDFExtrudedPartDefinition.getEditPanel builds. The geometry subpanel (the shared extruded-part
 * geometry panel with image panels) and the generic physics panel are both created on first
 * request and cached. updateGeometry passes the part definition to the geometry subpanel.
 */
package star.electroniccooling.idf.ui;

import star.electroniccooling.idf.IDFExtrudedPartDefinition;
import star.electroniccooling.ui.GenericPhysicsPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class IDFExtrudedPartPanel
  extends QuickPartEditPanel
{
  @StarField("IDF PART")
  public final static String IDF_PART_LABEL = Localizer.getField("IDF_PART_LABEL");
  
  private IDFExtrudedPartDefinition _partDef = null;

  public IDFExtrudedPartPanel(final QuickPartWithDefinition part, final boolean isCreating) {
    super(part, isCreating);
    // The part's definition must be an IDFExtrudedPartDefinition or this cast throws.
    _partDef = (IDFExtrudedPartDefinition) part.getPartDef();
  }
  
  public String getPanelName() { return IDF_PART_LABEL; }
  
  public boolean updateGeometry()
  {
    // Returns false until getGeometryPanel has built the subpanel; after that it returns the
    // subpanel's result, which is always true.
    if (_geometryPanel != null)
      return _geometryPanel.updateGeometry(_partDef);
    return false;
  }    
  
  private IDFExtrudedPartGeometryPanel _geometryPanel = null;

  @Override
  public QuickPartGeometryPanel getGeometryPanel()
  {
    if (_geometryPanel == null)
      _geometryPanel = new IDFExtrudedPartGeometryPanel(this, true);
    
    return _geometryPanel;
  }
    
  private GenericPhysicsPanel _physicsPanel = null;
  
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel()
  {
    if (_physicsPanel == null) {
      _physicsPanel = new GenericPhysicsPanel(this);
    }

    return _physicsPanel;
  }  
}
