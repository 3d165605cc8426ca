// Stand-in for the host class star.coremodule.ui.ElectronicsCoolingMultiviewDesc: opens the Electronics Cooling view of
// a manager node in a window of its own and tells its observers when that window is closed.
package star.coremodule.ui;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;

import javax.swing.JFrame;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;

import star.base.neo.NeoSubject;
import star.coremodule.SimulationProcessObject;

public class ElectronicsCoolingMultiviewDesc implements MultiViewDescription
{
  private final Node _node;
  private final ElectronicsCoolingView _view;
  private final NeoSubject _closedObservable = new NeoSubject();
  private JFrame _frame;

  public ElectronicsCoolingMultiviewDesc(Node node)
  {
    _node = node;
    _view = ElectronicsCoolingView.getInstance(SimulationProcessObject.getActive());
    _view.getExplorerManager().setRootContext(node);
  }

  public NeoSubject getClosedObservable()
  {
    return _closedObservable;
  }

  public ElectronicsCoolingView getElectronicsCoolingView()
  {
    return _view;
  }

  /** Shows the view (no window without a display). */
  public void notifyOpen()
  {
    if (GraphicsEnvironment.isHeadless()) {
      return;
    }
    if (_frame == null) {
      _frame = new JFrame(getDisplayName());
      _frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      _frame.add(_view);
      _frame.setSize(1000, 700);
      _frame.addWindowListener(new WindowAdapter()
      {
        @Override
        public void windowClosed(WindowEvent e)
        {
          _frame.remove(_view);
          _frame = null;
          _closedObservable.notifyObservers();
        }
      });
    }
    _frame.setVisible(true);
    _frame.toFront();
  }

  @Override
  public int getPersistenceType()
  {
    return TopComponent.PERSISTENCE_NEVER;
  }

  @Override
  public String getDisplayName()
  {
    return _node.getDisplayName();
  }

  @Override
  public Image getIcon()
  {
    return _node.getIcon(BeanInfo.ICON_COLOR_16x16);
  }

  @Override
  public HelpCtx getHelpCtx()
  {
    return HelpCtx.DEFAULT_HELP;
  }

  @Override
  public String preferredID()
  {
    return "ElectronicsCooling";
  }

  /** The stand-in shows the view in its own window (notifyOpen); no multiview window is built. */
  @Override
  public MultiViewElement createElement()
  {
    return null;
  }
}
