// Stand-in for the host class star.quickobjects.ui.QuickObjectNode.
package star.quickobjects.ui;

import java.awt.Image;
import java.beans.IntrospectionException;

import org.openide.util.ImageUtilities;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartWithDefinition;

// The tree node of a quick object; a part's definition sets its icon and may add a badge to it.
public class QuickObjectNode extends ClientServerObjectNode
{
  private Image _badge;

  public QuickObjectNode(QuickObject object) throws IntrospectionException
  {
    super(object, object);
    if (object instanceof QuickPartWithDefinition) {
      QuickPartDefinition def = ((QuickPartWithDefinition) object).getPartDef();
      def.setIcon(this);
      _badge = def.getBadge();
    }
  }

  @Override
  public Image getIcon(int type)
  {
    Image icon = super.getIcon(type);
    return _badge == null ? icon : ImageUtilities.mergeImages(icon, _badge, 0, 0);
  }
}
