// Stand-in for the host class star.material.MaterialPropertyManager.
package star.material;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MaterialPropertyManager extends ClientServerObject
{
  public MaterialPropertyManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The material properties held: the children that are MaterialProperty objects. */
  public Collection<MaterialProperty> getObjects()
  {
    List<MaterialProperty> objects = new ArrayList<>();
    for (Object child : getChildren()) {
      if (child instanceof MaterialProperty) {
        objects.add((MaterialProperty) child);
      }
    }
    return objects;
  }
}
