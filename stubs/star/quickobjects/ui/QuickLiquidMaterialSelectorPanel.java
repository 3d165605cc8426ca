// Stand-in for the host class star.quickobjects.ui.QuickLiquidMaterialSelectorPanel.
package star.quickobjects.ui;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.common.PhysicsContinuum;

// Adds the liquid material row of a physics setup panel: the default liquid continuum, if any.
public class QuickLiquidMaterialSelectorPanel extends JPanel
{
  public QuickLiquidMaterialSelectorPanel(QuickPhysicsSetupPanel setupPanel, List<List<? extends Component>> rows)
  {
    PhysicsContinuum continuum = setupPanel.getQuickPhysicsManager().hasDefaultLiquidContinuum();
    rows.add(Arrays.asList(new JLabel("Liquid"), new JLabel(continuum == null ? "" : continuum.getPresentationName())));
  }
}
