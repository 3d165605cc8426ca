package star.electroniccooling.idf.ui;

import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

/**
 * Class to provide the handling of the GUI for the ODB Extruded PCB data
 */
public class OdbExtrudedPcbPanel
 extends QuickPartEditPanel 
{
  /**
   * Constructor
   * 
   * @param part      Quick part with definition
   * @param creating  Flag to determine if the panel is for creation
   */
  public OdbExtrudedPcbPanel(final QuickPartWithDefinition part, final boolean creating) 
  {
    // Relies on the parent for part handling; this panel edits no geometry.
    super(part,creating);
  }
  /**
   * Overriding function to create the GeometryPanel for the PCB
   */
  @Override
  public QuickPartGeometryPanel getGeometryPanel() 
  {
    // Built lazily; this geometry tab holds no fields of its own.
    if (_geometryPanel == null) 
      _geometryPanel = new OdbExtrudedPcbGeometryPanel(this);
    return _geometryPanel;
  }
  /**
   * Overriding function to create the Material/Material PropertyPanel for the PCB
   */
  @Override
  public QuickPartPhysicsPanel getPhysicsPanel() 
  {
    // Created once with the creating flag of this panel at first request.
    if (_physicsPanel == null) 
      _physicsPanel = new OdbExtrudedPcbPhysicsPanel(this, isCreating());
    return _physicsPanel;
  }
  /**
   * No geometry is updated from this panel.
   */
  public boolean updateGeometry()
  {
    return false;
  }
  @StarField("ODB Detailed PCB")
  final private static String ODB_DETAILED_PCB = Localizer.getField("ODB_DETAILED_PCB");  
  public String getPanelName() { return ODB_DETAILED_PCB; }

  private OdbExtrudedPcbGeometryPanel  _geometryPanel = null;
  private OdbExtrudedPcbPhysicsPanel   _physicsPanel = null;
  /**
   * ODB Extruded PCB GeometryPanel
   */
  private class OdbExtrudedPcbGeometryPanel 
   extends QuickPartGeometryPanel
  {
    /**
     * Constructor
     * @param panel PCB panel
     */
    public OdbExtrudedPcbGeometryPanel(final OdbExtrudedPcbPanel panel) 
    {
      super(panel);
    }
    /**
     * With no fields to check, the button state passed in is applied directly.
     */
    public void validateInputFields(boolean applyUpdateOkButtonState) 
    {
      OdbExtrudedPcbPanel.this.enableApplyButton(applyUpdateOkButtonState);
    }
  }
  private class OdbExtrudedPcbPhysicsPanel 
   extends QuickPartPhysicsPanel
  {
    /**
     * Constructor 
     * 
     * @param panel     PCB panel
     * @param creating  Flag determining if the panel is for creation
     */
    public OdbExtrudedPcbPhysicsPanel(final OdbExtrudedPcbPanel panel, final boolean creating) 
    {
      super(panel, creating);
      // Builds material controls from this part's physics once the parent is initialised.
      setupPhysicsPanel(getQuickPartPhysics());
    }
  }
}
