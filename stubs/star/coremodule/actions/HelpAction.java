// Stand-in for the host class star.coremodule.actions.HelpAction.
package star.coremodule.actions;

import org.openide.util.HelpCtx;

public class HelpAction
{
  /** Hands the topic to whatever help displayer is installed (none here). */
  public static void displayHelpTopic(String helpId)
  {
    new HelpCtx(helpId).display();
  }
}
