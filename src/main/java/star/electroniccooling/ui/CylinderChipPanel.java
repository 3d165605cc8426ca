/*
 * Edit panel for a cylinder chip quick part: the geometry editor is a cylinder panel bound to the
 * chip definition, and the physics panel is a plain quick-part physics panel. Each panel is
 * created on first request and then reused. Geometry updates are sent to the geometry panel only
 * after it exists.
 */
package star.electroniccooling.ui;

import star.electroniccooling.CylinderChipDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class CylinderChipPanel extends QuickPartEditPanel {
  private boolean _physicsChanged = false;
  @StarField("Cylinder Chip")
  public final static String CYL_CHIP_LABEL = Localizer.getField("CYL_CHIP_LABEL");

  private final CylinderChipDefinition _cylinderChipDef;
  private CylChipGeometryPanel _geometryPanel = null;
  private CylinderChipPhysicsPanel _physicsPanel = null;

  
  public CylinderChipPanel(QuickPartWithDefinition chip, boolean isCreating) {
    super(chip, isCreating);
    _cylinderChipDef = (CylinderChipDefinition)chip.getPartDef();
  }
  
  public QuickPartGeometryPanel getGeometryPanel() {
    if (_geometryPanel == null)
      _geometryPanel = new CylChipGeometryPanel(this);
    return _geometryPanel;
  }

  public String getPanelName() {
      return CYL_CHIP_LABEL;
  }
  
  public QuickPartPhysicsPanel getPhysicsPanel() {
    if (_physicsPanel == null)
      _physicsPanel = new CylinderChipPhysicsPanel(this);
    return _physicsPanel;
  }

  private class CylinderChipPhysicsPanel extends QuickPartPhysicsPanel {
    public CylinderChipPhysicsPanel(CylinderChipPanel panel) {
      // Always passes true as the creating flag to the base physics panel.
      super(panel, true);
      setupPhysicsPanel(getQuickPartPhysics());
    }
  }

  private class CylChipGeometryPanel extends CylinderGeometryPanel {

    public CylChipGeometryPanel(CylinderChipPanel panel) {
      // Binds the shared cylinder editor to this chip's definition and label.
      super(panel, _cylinderChipDef, CYL_CHIP_LABEL);
    }
  }

  /**
   * Returns false until the geometry panel has been created; after that, returns whatever the
   * panel's update of the chip definition reports.
   */
  public boolean updateGeometry() {
    if (_geometryPanel != null)
      return _geometryPanel.updateGeometry(_cylinderChipDef);
    return false;
  }

  public void onUpdate() {
    super.onUpdate();
  }
 }
