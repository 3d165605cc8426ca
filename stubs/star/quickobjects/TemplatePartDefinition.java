// Stand-in for the host class star.quickobjects.TemplatePartDefinition.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

public class TemplatePartDefinition extends QuickPartDefinition
{
  public TemplatePartDefinition(ClientServerObjectKey key)
  {
    super(key);
  }
}
