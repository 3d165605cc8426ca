// Stand-in for the host class star.coremodule.StarBeanTreeView.
package star.coremodule;

import org.openide.explorer.view.BeanTreeView;

public class StarBeanTreeView extends BeanTreeView
{
}
