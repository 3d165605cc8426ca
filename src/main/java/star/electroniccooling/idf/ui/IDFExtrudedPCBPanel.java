/*
 * Edit panel for IDF PCBs, built the same way as the chip panel: it keeps the PCB definition from
 * the part and creates its geometry and physics subpanels lazily, caching them. updateGeometry
 * applies the geometry subpanel's height edits to the PCB definition. It returns false if that
 * subpanel does not exist yet.
 */
package star.electroniccooling.idf.ui;

import star.electroniccooling.idf.IDFExtrudedPCBDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class IDFExtrudedPCBPanel
  extends QuickPartEditPanel
{
  @StarField("IDF PCB")
  public final static String IDF_PCB_LABEL = Localizer.getField("IDF_PCB_LABEL");
  
  private IDFExtrudedPCBDefinition _pcbDef = null;

  public IDFExtrudedPCBPanel(final QuickPartWithDefinition pcb, final boolean isCreating) {
    super(pcb, isCreating);
    // The cast requires the part's definition to be an IDFExtrudedPCBDefinition, which
    // updateGeometry then passes on as an extruded-part definition.
    _pcbDef = (IDFExtrudedPCBDefinition) pcb.getPartDef();
  }
  
  public String getPanelName() { return IDF_PCB_LABEL; }
  
  public boolean updateGeometry()
  {
    // Returns false when getGeometryPanel has never been called, because nothing can have been
    // edited.
    if (_geometryPanel != null)
      return _geometryPanel.updateGeometry(_pcbDef);
    return false;
  }    
  
  private IDFExtrudedPCBGeometryPanel _geometryPanel = null;

  @Override
  public QuickPartGeometryPanel getGeometryPanel()
  {
    if (_geometryPanel == null)
      _geometryPanel = new IDFExtrudedPCBGeometryPanel(this);
    
    return _geometryPanel;
  }
    
  private class IDFExtrudedPCBGeometryPanel
    extends IDFExtrudedPartGeometryPanel
  {
    public IDFExtrudedPCBGeometryPanel(final IDFExtrudedPCBPanel panel) 
    { 
      super(panel, true);
    } 
  }
  
  private IDFExtrudedPCBPhysicsPanel _physicsPanel = null;
  
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel()
  {
    if (_physicsPanel == null)
      _physicsPanel = new IDFExtrudedPCBPhysicsPanel(this);

    return _physicsPanel;
  }

  private class IDFExtrudedPCBPhysicsPanel
    extends QuickPartPhysicsPanel
  {
    public IDFExtrudedPCBPhysicsPanel(final IDFExtrudedPCBPanel panel) 
    { 
      // Reads the creating flag from the outer instance, which is the same object passed in as
      // panel, because getPhysicsPanel constructs this class with this.
      super(panel, IDFExtrudedPCBPanel.this.isCreating()); 
      // Setup runs after super, so the cached physics panel is complete when it is returned.
      setupPhysicsPanel(getQuickPartPhysics());
    }
  }
}
