/*
 * Tree node that passes an ECadFilterObject unchanged to the generic manager node; building it can
 * throw IntrospectionException.
 */
package star.electroniccooling.idf.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectManagerNode;
import star.electroniccooling.idf.ECadFilterObject;

public class ECadFilterObjectNode
  extends ClientServerObjectManagerNode
{
  public ECadFilterObjectNode(ECadFilterObject ecadFilterObject) throws IntrospectionException {
    super(ecadFilterObject);
  }
}
