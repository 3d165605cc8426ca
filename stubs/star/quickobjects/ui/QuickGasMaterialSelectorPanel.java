// Stand-in for the host class star.quickobjects.ui.QuickGasMaterialSelectorPanel.
package star.quickobjects.ui;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.common.PhysicsContinuum;

// Adds the gas material row of a physics setup panel: the default gas continuum, if any.
public class QuickGasMaterialSelectorPanel extends JPanel
{
  public QuickGasMaterialSelectorPanel(QuickPhysicsSetupPanel setupPanel, List<List<? extends Component>> rows)
  {
    PhysicsContinuum continuum = setupPanel.getQuickPhysicsManager().hasDefaultGasContinuum();
    rows.add(Arrays.asList(new JLabel("Gas"), new JLabel(continuum == null ? "" : continuum.getPresentationName())));
  }
}
