/*
 * Tree node for the environment settings. It offers SetupEnvironmentAction in its context menu
 * only while that action is valid, and makes it the preferred action.
 */
package star.electroniccooling.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.coremodule.StarBeanNode;
import star.electroniccooling.ECoolEnvironmentSettings;
import star.electroniccooling.actions.SetupEnvironmentAction;
import star.quickobjects.actions.QuickPreferredSystemAction;

/**
 * Node for ECoolEnvironmentSettings.
 */

public class ECoolEnvironmentSettingsNode extends StarBeanNode
{
  public ECoolEnvironmentSettingsNode(ECoolEnvironmentSettings envSettings)
    throws IntrospectionException
  {
    super(envSettings);
  }

  public Action[] getActions(boolean ctxt)
  {
    SetupEnvironmentAction sua = (SetupEnvironmentAction)CallableSystemAction.get(SetupEnvironmentAction.class);
    // When the action is not valid, the menu gets an empty array rather than a disabled entry.
    if(sua.isValid())
      return new CallableSystemAction[] {CallableSystemAction.get(SetupEnvironmentAction.class)};
    return new CallableSystemAction[] {};
  }

  public Action getPreferredAction()
  {
    // Unlike getActions, this does not check isValid.
    return QuickPreferredSystemAction.get(SetupEnvironmentAction.class);
  }
}
