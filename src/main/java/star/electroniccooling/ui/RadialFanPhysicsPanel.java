/*
 * Builds the physics tab for a radial fan quick part, showing only its blower-interface physics
 * bucket. The constructor searches the part's physics info for the bucket whose part identifier
 * matches the blower interface id, builds a bucket panel from it and nests it inside a vertical
 * container. In create mode, the container's visibility follows the ready flag, and
 * setBlowerInterfaceBucketVisible can toggle it later. Edits flow back through
 * RadialFanValueSetter, returned by both setter factories, which writes the blower heat generation
 * rate onto the part's RadialFanPhysicsDefinition.
 */
package star.electroniccooling.ui;

import java.util.Collection;

import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoGui;
import star.common.Units;
import star.electroniccooling.RadialFanPhysicsDefinition;
import star.energy.BlowerHeatGenerationRate;
import star.flow.FanCurvePolynomial;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QPPhysicsInfo;
import star.quickobjects.QuickObjectPolynomial;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QPPhysicsBucketPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

class RadialFanPhysicsPanel extends QuickPartPhysicsPanel
{

  private JPanel _verticalPanel;

  private JPanel _blowerInterfacePanel;
  private QPPhysicsBucketPanel _blowerInterfaceBucketPanel;

  public RadialFanPhysicsPanel(BaseRadialFanPanel panel, boolean PanelStateReady)
  {
    super(panel);
    try
    {
      _panel = panel;

      // Build Main Physics Panel
      _verticalPanel = NeoGui.createVerticalPanel();

      // Build Blower Interface
      _blowerInterfacePanel = NeoGui.createVerticalPanel();
      // Get the physics and create a panel for the blower interface bucket
      Collection<QPPhysicsInfo> physics = this.getQuickPartPhysics();
      // Only the first physics info entry is examined. With an empty collection no bucket panel is
      // created, and the vertical panel is still added but holds nothing.
      if (physics.size() > 0)
      {
        // only one instance of fan physics, but expecting a collection of physics.  Get the physics
        QPPhysicsInfo qpi = physics.iterator().next();
        qpi.getBuckets();
        for (PhysicsBucket pb : qpi.getBuckets())
        {
          // The field is reassigned on every match, so if several buckets carried the blower
          // interface id, the last one would be kept.
          if (pb.getPartIdentifier().equals(RadialFanPhysicsDefinition.getBlowerInterfacePartId()))
            _blowerInterfaceBucketPanel = createQPBucketPanel(pb, null);
        }// for loop
      }
      // add the blower interface panel if its bucket was found
      if (_blowerInterfaceBucketPanel != null)
      {
        _blowerInterfaceBucketPanel.buildPanelFromBucket(false);
        
        // The panel is registered with the base class only after it is built from the bucket, so
        // observation starts on its final contents.
        observeBucketPanel(_blowerInterfaceBucketPanel);
        
        _blowerInterfacePanel.add(_blowerInterfaceBucketPanel);
        
        _verticalPanel.add(_blowerInterfacePanel);
      }

      this.add(_verticalPanel);

      // Visibility is forced only when creating; when editing an existing part the container keeps
      // the Swing default, which is visible.
      if (_panel.isCreating())
      {
        if (PanelStateReady)
        {
          _blowerInterfacePanel.setVisible(true);
        }
        else
        {
          _blowerInterfacePanel.setVisible(false);
        }
      }
    }
    catch (Exception e)
    {
      // nothing to do.
    }
  }


  /**
   * The update-all flag is set before the base method runs, so any refresh it triggers already
   * sees it; without a blower bucket panel only the base behaviour runs.
   */
  @Override
  public void notifyPhysicsChanged(boolean blockUpdatePhysicsFlagReset){
    getBucketPanels();
    if (_blowerInterfaceBucketPanel != null)
      _blowerInterfaceBucketPanel.setShouldUpdateAllValues(true);
    super.notifyPhysicsChanged(blockUpdatePhysicsFlagReset);
  }
  
  @Override
  public void applyPhysicsChanges()
  {
    super.applyPhysicsChanges();
  }
  
  /**
   * Toggles the outer container rather than the bucket panel, so it also works when no blower
   * bucket was found.
   */
  void setBlowerInterfaceBucketVisible(boolean flag)
  {
    _blowerInterfacePanel.setVisible(flag);
    
  }

  /**
   * Condition and value setters are the same type, keyed by the bucket's part identifier.
   */
  protected QOValueSetterBase getConditionSetter(PhysicsBucket b)
  {
    return new RadialFanValueSetter(b.getPartIdentifier());
  }
  
  protected QOValueSetterBase getValueSetter(PhysicsBucket b)
  {
    return new RadialFanValueSetter(b.getPartIdentifier());
  }

  
  private class RadialFanValueSetter extends QOValueSetterBase
  {
    QuickPartWithDefinition _qp;

    String _partId;

    public RadialFanValueSetter(String partId)
    {
      // The quick part is captured once from the parent panel, and every later write goes to its
      // physics definition.
      _qp = RadialFanPhysicsPanel.this.getParentPanel().getQuickPartWithDefinition();
      _partId = partId;
    }

    public String getPartId()
    {
      return _partId;
    }

    @Override
    public void setValueOnObject(ClientServerObject cso, double value, Units units)
    {
      // get the class of the object that is being updated
      Class clzz = getTargetClass(cso);
      RadialFanPhysicsDefinition physDef = (RadialFanPhysicsDefinition) _qp.getPhysicsDefinition();

      // A value is written only when the bucket is the blower interface and the target is a
      // BlowerHeatGenerationRate; any other pairing is ignored without error.
      if (getPartId().equals(RadialFanPhysicsDefinition.getBlowerInterfacePartId())
        && clzz.equals(BlowerHeatGenerationRate.class))
      {
        physDef.setBlowerHeatGenerationRate(value, units);
      }
    }

    @Override
    public void setValueDefinitionOnObject(ClientServerObject cso, String definition)
    {
      // get the class of the object that is being updated
      Class clzz = getTargetClass(cso);
      RadialFanPhysicsDefinition physDef = (RadialFanPhysicsDefinition) _qp.getPhysicsDefinition();

      // Same filter as the numeric variant, but stores a definition string, such as a parameter
      // name, instead of a value with units.
      if (getPartId().equals(RadialFanPhysicsDefinition.getBlowerInterfacePartId())
        && clzz.equals(BlowerHeatGenerationRate.class))
      {
        physDef.setBlowerHeatGenerationRate(definition);
      }
    }
    
    @Override
    public void setValueOnObject(ClientServerObject cso, ClientServerObject valueToSet)
    {
      //nothing to do here
    }


    public void setValueOnObject(ClientServerObject cso, QuickObjectPolynomial valueToSet)
    {
      // get the class of the object that is being updated
      Class clzz = getTargetClass(cso);
      RadialFanPhysicsDefinition physDef = (RadialFanPhysicsDefinition) _qp.getPhysicsDefinition();

      if (getPartId().equals(RadialFanPhysicsDefinition.getBlowerInterfacePartId())
        && clzz.equals(FanCurvePolynomial.class))
      {
      }
    }
    
    public void setValueOnObject(ClientServerObject cso, Enum selected){
      //not needed
    }
  }
}
