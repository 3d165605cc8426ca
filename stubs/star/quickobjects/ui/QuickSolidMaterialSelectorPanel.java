// Stand-in for the host class star.quickobjects.ui.QuickSolidMaterialSelectorPanel.
package star.quickobjects.ui;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.common.PhysicsContinuum;

// Adds the solid material row of a physics setup panel: the default solid continuum, if any.
public class QuickSolidMaterialSelectorPanel extends JPanel
{
  public QuickSolidMaterialSelectorPanel(QuickPhysicsSetupPanel setupPanel, List<List<? extends Component>> rows)
  {
    PhysicsContinuum continuum = setupPanel.getQuickPhysicsManager().hasDefaultSolidContinuum();
    rows.add(Arrays.asList(new JLabel("Solid"), new JLabel(continuum == null ? "" : continuum.getPresentationName())));
  }
}
