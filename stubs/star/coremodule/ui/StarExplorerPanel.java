// Stand-in for the host class star.coremodule.ui.StarExplorerPanel: a panel with an explorer manager for its tree;
// its lookup holds the selected nodes and the delete/copy/paste actions on them.
package star.coremodule.ui;

import javax.swing.ActionMap;
import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.util.Lookup;

public class StarExplorerPanel extends JPanel implements ExplorerManager.Provider, Lookup.Provider
{
  private final ExplorerManager _manager = new ExplorerManager();
  private final Lookup _lookup;

  public StarExplorerPanel()
  {
    ActionMap map = getActionMap();
    map.put("delete", ExplorerUtils.actionDelete(_manager, true));
    map.put("copy-to-clipboard", ExplorerUtils.actionCopy(_manager));
    map.put("paste-from-clipboard", ExplorerUtils.actionPaste(_manager));
    _lookup = ExplorerUtils.createLookup(_manager, map);
    ExplorerUtils.activateActions(_manager, true);
  }

  @Override
  public ExplorerManager getExplorerManager()
  {
    return _manager;
  }

  @Override
  public Lookup getLookup()
  {
    return _lookup;
  }
}
