/*
 * Edit panel for IDF chips. It keeps the chip definition taken from the part and builds its
 * geometry and physics subpanels only on first request, caching them in fields. updateGeometry
 * forwards the chip definition to the geometry subpanel and returns false until getGeometryPanel
 * has been called at least once. The geometry subpanel is the shared extruded-part geometry panel
 * with image panels enabled.
 */
package star.electroniccooling.idf.ui;

import star.electroniccooling.idf.IDFExtrudedChipDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class IDFExtrudedChipPanel
  extends QuickPartEditPanel
{
  @StarField("IDF Chip")
  public final static String IDF_CHIP_LABEL = Localizer.getField("IDF_CHIP_LABEL");
  
  private IDFExtrudedChipDefinition _chipDef = null;

  public IDFExtrudedChipPanel(final QuickPartWithDefinition chip, final boolean isCreating) {
    super(chip, isCreating);
    // The part's definition must be an IDFExtrudedChipDefinition, and it must also be usable as an
    // IDFExtrudedPartDefinition, because updateGeometry passes it to the shared geometry panel.
    _chipDef = (IDFExtrudedChipDefinition) chip.getPartDef();
  }
  
  public String getPanelName() { return IDF_CHIP_LABEL; }
  
  public boolean updateGeometry()
  {
    // If the geometry panel was never built, there are no field edits to apply, so false is
    // returned.
    if (_geometryPanel != null)
      return _geometryPanel.updateGeometry(_chipDef);
    return false;
  }    
  
  private IDFExtrudedChipGeometryPanel _geometryPanel = null;

  @Override
  public QuickPartGeometryPanel getGeometryPanel()
  {
    if (_geometryPanel == null)
      _geometryPanel = new IDFExtrudedChipGeometryPanel(this);
    
    return _geometryPanel;
  }
    
  private class IDFExtrudedChipGeometryPanel
    extends IDFExtrudedPartGeometryPanel
  {
    public IDFExtrudedChipGeometryPanel(final IDFExtrudedChipPanel panel) 
    { 
      super(panel, true);
    } 
  }
  
  private IDFExtrudedChipPhysicsPanel _physicsPanel = null;
  
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel()
  {
    if (_physicsPanel == null)
      _physicsPanel = new IDFExtrudedChipPhysicsPanel(this);

    return _physicsPanel;
  }

  private class IDFExtrudedChipPhysicsPanel
    extends QuickPartPhysicsPanel
  {
    public IDFExtrudedChipPhysicsPanel(final IDFExtrudedChipPanel panel) 
    { 
      // Passes true as the second argument, whereas the PCB panel passes its isCreating() value
      // here.
      super(panel, true); 
      // Physics setup runs inside the constructor, so the panel is already populated when
      // getPhysicsPanel returns it.
      setupPhysicsPanel(getQuickPartPhysics());
    }
  }
  
  @Override
  public void onUpdate()
  {
    super.onUpdate();
  } 
}
