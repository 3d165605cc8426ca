// Stand-in for the host class star.coremodule.ui.ElectronicsCoolingView: the tree of the manager node beside the scene.
package star.coremodule.ui;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JSplitPane;

import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanTreeView;
import star.coremodule.actions.ActiveSimulationAction;
import star.vis.Scene;

public class ElectronicsCoolingView extends StarExplorerPanel
{
  private static final Map<SimulationProcessObject, ElectronicsCoolingView> VIEWS = new HashMap<>();

  private final StarBeanTreeView _treeView = new StarBeanTreeView();
  private final JSplitPane _split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

  /** The one view of the simulation; the actions look their objects up in its selection. */
  public static ElectronicsCoolingView getInstance(SimulationProcessObject spo)
  {
    return VIEWS.computeIfAbsent(spo, s -> new ElectronicsCoolingView());
  }

  private ElectronicsCoolingView()
  {
    setLayout(new BorderLayout());
    _split.setLeftComponent(_treeView);
    add(_split, BorderLayout.CENTER);
    ActiveSimulationAction.setContext(getLookup());
  }

  public StarBeanTreeView getTreeView()
  {
    return _treeView;
  }

  public void setScene(Scene scene)
  {
    _split.setRightComponent(scene.getView());
  }
}
