// Stand-in for the host class star.vis.AnnotationProp.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

// An annotation placed in a scene: the properties "Annotation" (the annotation shown) and "Visible".
public class AnnotationProp extends ClientServerObject
{
  public AnnotationProp(ClientServerObjectKey key)
  {
    super(key);
  }

  public Annotation getAnnotation()
  {
    return (Annotation) get("Annotation");
  }

  public void setVisible(boolean visible)
  {
    set("Visible", visible);
  }
}
