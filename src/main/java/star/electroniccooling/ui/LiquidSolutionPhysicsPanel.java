/*
 * Liquids tab of the electronics cooling physics setup, editing two liquid-region settings through
 * the physics manager: reference pressure, and laminar or turbulent flow. The constructor builds
 * the controls as label and control rows, loads the stored flow regime into the radio buttons, and
 * only then installs listeners, so loading the initial selection triggers no writes. Pressure
 * edits reach the manager through ReferencePressureObserver, which writes only when valueChanged
 * reports a difference. Radio changes reach it through FlowRegimeListener.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.ScalarPhysicalQuantity;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.ui.QuickPressureSPQField;
import star.quickobjects.ui.QuickSPQField;

public class LiquidSolutionPhysicsPanel
  extends ECoolSolutionPhysicsTabPanelBase
{

  @StarField("Liquids")
  private static final String LIQUIDS = Localizer.getField("LIQUIDS");

  @StarField("Flow Regime")
  private static final String FLOW_REGIME = Localizer.getField("FLOW_REGIME");
  @StarField("Laminar")
  private static final String LAMINAR = Localizer.getField("LAMINAR");
  @StarField("Turbulent")
  private static final String TURBULENT = Localizer.getField("TURBULENT");

  @StarField("Pressure")
  private static final String PRESSURE = Localizer.getField("PRESSURE");

  /**
   * Initialized from the liquid region's reference pressure at construction.
   */
  private final QuickPressureSPQField _pressure;

  private final JRadioButton _useLaminarFlow;
  private final JRadioButton _useTurbulentFlow;

  // Components of the tab.
  private final List<List<? extends Component>> components =
    new ArrayList<List<? extends Component>>();

  public LiquidSolutionPhysicsPanel(ECoolPhysicsSetupPanel parentPanel)
  {
    super(parentPanel);
    _useTurbulentFlow = new JRadioButton(TURBULENT);
    _useLaminarFlow = new JRadioButton(LAMINAR);

    // Once either button is selected, the group keeps exactly one of the two selected.
    ButtonGroup group = new ButtonGroup();
    group.add(_useLaminarFlow);
    group.add(_useTurbulentFlow);

    // Pressure
    ScalarPhysicalQuantity refPressure =
      getECoolPhysicsManager().getReferencePressure( PhysicsRegionType.LIQUID_REGION );
    _pressure = new QuickPressureSPQField(refPressure, getSimulation());
    // Each inner list is one layout row, a label followed by its control; setLabelWidth scans
    // these rows for labels.
    components.add( Arrays.asList(new JComponent[] { new JLabel(PRESSURE), _pressure }));

    // Horizontal panel to hold the radio buttons.
    List<List<? extends Component>> flowRegimeComponents =
      new ArrayList<List<? extends Component>>();
    flowRegimeComponents.add(Arrays.asList( new JRadioButton[] { _useTurbulentFlow, _useLaminarFlow }));
    JPanel flowRegimePanel =
      NeoGui.createGroupLayoutPanel(flowRegimeComponents, 6, 6);

    // Flow Regime
    components.add(Arrays.asList( new JComponent[] { new JLabel(FLOW_REGIME),
                                                     flowRegimePanel }));

    // Applied after both rows are added; a row added after this call would not be part of the
    // layout.
    NeoGui.applyGroupLayoutTo(this, components, 6);

    setBorder(NeoGui.createSpacedBorder());

    setCurrentValues();
    installObservers();

  }

  private void setCurrentValues()
  {
    // A true laminar flag selects Laminar and false selects Turbulent, so after loading exactly
    // one button is selected.
    if (getECoolPhysicsManager().getUseLaminarFlow( PhysicsRegionType.LIQUID_REGION ))
    {
      _useLaminarFlow.setSelected(true);
      _useTurbulentFlow.setSelected(false);
    }
    else
    {
      _useLaminarFlow.setSelected(false);
      _useTurbulentFlow.setSelected(true);
    }
  }

  private void installObservers()
  {
    _pressure.getValueChangedObservable().addObserver(new ReferencePressureObserver());
    _useLaminarFlow.addItemListener(new FlowRegimeListener());
    _useTurbulentFlow.addItemListener(new FlowRegimeListener());
  }


  // Private Classes
  private class FlowRegimeListener
    implements ItemListener
  {
    public void itemStateChanged(ItemEvent e)
    {
      // Both buttons share this listener, and one user change can fire events on both. Comparing
      // with the manager's current flag prevents a repeated write. For example, choosing Turbulent
      // makes Laminar unselected, so the manager gets false once.
      if ((_useLaminarFlow.isSelected() || _useTurbulentFlow.isSelected()) &&
          getECoolPhysicsManager().getUseLaminarFlow( PhysicsRegionType.LIQUID_REGION )
              != _useLaminarFlow.isSelected())
      {
        getECoolPhysicsManager().setUseLaminarFlow( PhysicsRegionType.LIQUID_REGION ,
                                          _useLaminarFlow.isSelected());
      }
    }

  }

  /**
   * For a simulation-parameter field, compares the stored definition with the field's text.
   * Otherwise it reports a change when the stored quantity is an expression, or when the raw value
   * (an exact double comparison) or the units (compared by reference) differ.
   */
  public boolean valueChanged( ScalarPhysicalQuantity spq,
                                QuickSPQField spqField )
  {
    if ( spqField.isSimulationParameter() )
    {
      return !spq.getDefinition().equals( spqField.getText() );
    }
    else
    {
      return ( spq.getIsExpression() ||
               spq.getRawValue() != spqField.getCurrentValue() ||
               spq.getUnits() != spqField.getUnits() );
    }
  }

  private class ReferencePressureObserver extends NeoObserver
  {
    public void update(NeoSubject subject, Object arg)
    {
      // get the current liquid reference pressure value from the physics
      // manager
      ScalarPhysicalQuantity curPres =
        getECoolPhysicsManager().getReferencePressure( PhysicsRegionType.LIQUID_REGION );

      // With no stored pressure, the comparison is skipped and the field's value and units are
      // written directly.
      if (curPres != null)
      {
        if( valueChanged( curPres , _pressure ) )
        {
          if ( _pressure.isSimulationParameter() )
          {
            // A parameter field is written as text only when it resolves to a simulation
            // parameter; otherwise nothing is stored.
            if ( _pressure.getSimulationParameter() != null  )
              getECoolPhysicsManager().setReferencePressure( PhysicsRegionType.LIQUID_REGION , 
                                           _pressure.getText());
          }
          else
            getECoolPhysicsManager().setReferencePressure( PhysicsRegionType.LIQUID_REGION , 
                                         _pressure.getCurrentValue(), 
                                         _pressure.getUnits());
        }
      }
      else
      {
        getECoolPhysicsManager().setReferencePressure( PhysicsRegionType.LIQUID_REGION , 
                                     _pressure.getCurrentValue(), 
                                     _pressure.getUnits());
      }
    }
  }

  @Override
  public int getMnemonic()
  {
    return 'L';
  }

  @Override
  public String getName()
  {
    return LIQUIDS;
  }

  /**
   * Flow and energy notifications leave this tab unchanged.
   */
  @Override
  public void flowEnabledChanged(boolean isFlowEnabled)
  {

  }

  @Override
  public void energyEnabledChanged(boolean isEnergyEnabled)
  {

  }
  
  // Adjust the width of the label to the new width
  public void setLabelWidth( int maxLabelWidth )
  {
      // Widens each label narrower than maxLabelWidth, keeping its preferred height; wider labels
      // are left alone. It checks the current size, which is 0 wide before layout, so a label that
      // has not been laid out is always widened.
      for( List<? extends Component> list : components )
      {
        for ( Component c : list )
          if ( ( c instanceof JLabel ) &&
               c.getSize().width < maxLabelWidth )
          {
            c.setPreferredSize( new Dimension( maxLabelWidth , c.getPreferredSize().height ) );
          }
      }
  }

}
