/*
 * Edit panel for a rectangular printed circuit board, reusing the generic block geometry panel
 * with its height row relabelled as thickness. The geometry and physics panels are built lazily
 * and cached. The code expects the geometry panel to be created first: the physics getter asserts
 * it, and onInitPanel dereferences it. updateGeometry hands the board's definition to the block
 * panel and returns false until that panel exists.
 */
package star.electroniccooling.ui;

import star.electroniccooling.RectPCBDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class RectPCBPanel extends QuickPartEditPanel {
  @StarField("Rectangular PCB")
  public static final String RECT_PCB_LABEL = Localizer.getField("RECT_PCB_LABEL");

  @StarField("Thickness")
  public static final String PCB_THICKNESS = Localizer.getField("PCB_THICKNESS");


  public String getPanelName() {
    return RECT_PCB_LABEL;
  }



  private RectPCBPhysicsPanel _physicsPanel = null;
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel() {
    if (_physicsPanel == null) {
      // With assertions enabled, this fails unless getGeometryPanel has already been called.
      assert(this._geometryPanel != null);
      _physicsPanel = new RectPCBPhysicsPanel(this);
    }

    return _physicsPanel;
  }

  private class RectPCBPhysicsPanel extends QuickPartPhysicsPanel {
    public RectPCBPhysicsPanel(RectPCBPanel panel) {
      super(panel, false);
      setupPhysicsPanel(getQuickPartPhysics());
    }
  }

  public RectPCBPanel(QuickPartWithDefinition pcb, boolean isCreating) {
    super(pcb, isCreating);
    // The cast needs a RectPCBDefinition; any other definition type throws ClassCastException.
    _rectPCBDef = (RectPCBDefinition) pcb.getPartDef();
  }



  private final RectPCBDefinition _rectPCBDef;

  private PCBGeometryPanel _geometryPanel = null;

  private class PCBGeometryPanel extends BlockGeometryPanel {

    public PCBGeometryPanel(RectPCBPanel panel) {
      super(panel, _rectPCBDef, RECT_PCB_LABEL);
    }
  }

  @Override
  public QuickPartGeometryPanel getGeometryPanel() {
    if (_geometryPanel == null) {
      _geometryPanel = new PCBGeometryPanel(this);
    }
    return _geometryPanel;
  }

  public boolean updateGeometry() {
    // Returns false before the geometry panel is built; otherwise the block panel's own update
    // decides the result.
    return (_geometryPanel != null) ? _geometryPanel.updateGeometry(_rectPCBDef) : false;
  }

  @Override
  public void onInitPanel() {
    super.onInitPanel();

    // Throws NullPointerException if getGeometryPanel has not been called before initialization.
    _geometryPanel.RenameHeightLabel(PCB_THICKNESS);
  }
}
