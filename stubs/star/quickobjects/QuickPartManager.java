// Stand-in for the host class star.quickobjects.QuickPartManager.
package star.quickobjects;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.CsoKeyProvider;

/** Holds the quick parts as its children, in the order they were made. */
public class QuickPartManager extends ClientServerObject implements CsoKeyProvider
{
  public QuickPartManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public QuickManager getQuickManager()
  {
    return getParent();
  }

  public Collection<QuickPart> getQuickParts()
  {
    return QuickObject.childrenOf(this, QuickPart.class);
  }

  /** The leaf parts at any depth below the manager; a new, modifiable collection. */
  public Collection<QuickPart> getLeafQuickParts()
  {
    Vector<QuickPart> leaves = new Vector<>();
    addLeaves(this, leaves);
    return leaves;
  }

  private static void addLeaves(ClientServerObject o, Vector<QuickPart> leaves)
  {
    for (QuickPart qp : QuickObject.childrenOf(o, QuickPart.class)) {
      if (qp instanceof LeafQuickPart) {
        leaves.add(qp);
      }
      addLeaves(qp, leaves);
    }
  }
}
