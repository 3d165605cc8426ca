// Stand-in for the host class star.quickobjects.ui.QuickObjectNode.
package star.quickobjects.ui;

import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.IntrospectionException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;

import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoProperty;
import star.base.neo.ui.ClientServerObjectNode;
import star.common.StarSettings;
import star.coremodule.actions.ActiveSimulationAction;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartWithDefinition;
import star.vis.Scene;

// The tree node of a quick object; a part's definition sets its icon and may add a badge to it, and Edit opens the
// definition's edit panel for the part in the app's scene (several selected parts: their physics, multi-edited); Export
// to Library writes it to the library when its manager asks for that.
public class QuickObjectNode extends ClientServerObjectNode
{
  private Image _badge;

  public QuickObjectNode(QuickObject object) throws IntrospectionException
  {
    super(object, object);
    if (object instanceof QuickPartWithDefinition) {
      QuickPartWithDefinition part = (QuickPartWithDefinition) object;
      if (part.getPartDef() != null) {
        decorate(part.getPartDef());
      } else {
        // a part the server is still making (its node asked for as it was added) gets its definition next
        part.addPropertyChangeListener(new java.beans.PropertyChangeListener()
        {
          public void propertyChange(java.beans.PropertyChangeEvent e)
          {
            if (part.getPartDef() != null) {
              part.removePropertyChangeListener(this);
              decorate(part.getPartDef());
            }
          }
        });
      }
    }
  }

  private void decorate(QuickPartDefinition def)
  {
    def.setIcon(this);
    _badge = def.getBadge();
  }

  @Override
  public Action[] getActions(boolean context)
  {
    if (!(getBean() instanceof QuickPartWithDefinition)) {
      return super.getActions(context);
    }
    QuickPartWithDefinition part = (QuickPartWithDefinition) getBean();
    Action edit = new AbstractAction("Edit")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        Scene scene = part.getQuickManager().getScene();
        List<QuickPartWithDefinition> selected = selectedParts();
        if (selected.size() > 1 && selected.contains(part) && canMultiEdit(selected)) {
          MultiEditQuickPartPhysicsPanel multiEdit = new MultiEditQuickPartPhysicsPanel(selected);
          scene.setWidgetPanel(multiEdit);
          multiEdit.setScene(scene);
          scene.getSceneWidgetControl().setModeToApplyClose();
          scene.showWidgetPanel();
          return;
        }
        QuickPartEditPanel panel = part.getEditPanel(false);
        panel.initModes();
        scene.setWidgetPanel(panel);
        panel.setScene(scene);
        panel.update(part.getSimulation().getSimulationProcessObject());
        scene.getSceneWidgetControl().setModeToApplyClose();
        scene.showWidgetPanel();
        panel.onInitPanel();
      }
    };
    return part.getQuickManager().needExportQuickPartToLibrary() ? new Action[] {edit, exportToLibrary(part)}
        : new Action[] {edit};
  }

  /**
   * Export to Library: name and tag asked, the selected parts (the part alone when it is not selected) become one entry
   * of the library named as the library folder (star.qplib.dir); ECAD-imported parts through the manager's
   * exportIDFQuickPartToLibrary, others by the host's own ExportQuickPartToLibrary.
   */
  private static Action exportToLibrary(QuickPartWithDefinition part)
  {
    return new AbstractAction("Export to Library")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        JTextField name = new JTextField(part.getPresentationName(), 20);
        JTextField tag = new JTextField(20);
        JPanel fields = new JPanel(new GridLayout(2, 2));
        for (JComponent c : new JComponent[] {new JLabel("Name:"), name, new JLabel("Tag:"), tag}) {
          fields.add(c);
        }
        if (DialogDisplayer.getDefault().notify(new DialogDescriptor(fields, "Export to Library")) != DialogDescriptor.OK_OPTION) {
          return;
        }
        Vector<QuickPartInstance> parts = new Vector<>();
        List<QuickPartWithDefinition> selected = selectedParts();
        (selected.contains(part) ? selected : List.of(part)).forEach(p -> parts.add((QuickPartInstance) p));
        String path = StarSettings.getSingleton().getQPLibPath();
        QuickManager qm = part.getQuickManager();
        if (parts.stream().allMatch(p -> p.getPartDef().isIdfDef())) {
          qm.exportIDFQuickPartToLibrary(parts, name.getText(), tag.getText(), new File(path).getName(), path);
          return;
        }
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo(args, "QuickParts", parts);
        args.put("LibraryName", new File(path).getName());
        args.put("Path", path);
        args.put("PartName", name.getText());
        args.put("TagName", tag.getText());
        qm.execute("ExportQuickPartToLibrary", args);
      }
    };
  }

  /** The parts of the part nodes selected in the view (the actions' context). */
  private static List<QuickPartWithDefinition> selectedParts()
  {
    List<QuickPartWithDefinition> parts = new ArrayList<>();
    for (Node node : ActiveSimulationAction.getContext().lookupAll(Node.class)) {
      if (node instanceof QuickObjectNode && ((QuickObjectNode) node).getBean() instanceof QuickPartWithDefinition) {
        parts.add((QuickPartWithDefinition) ((QuickObjectNode) node).getBean());
      }
    }
    return parts;
  }

  /** Several parts are edited together when their definitions are of one class that allows it. */
  private static boolean canMultiEdit(List<QuickPartWithDefinition> parts)
  {
    QuickPartDefinition def = parts.get(0).getPartDef();
    return parts.stream().allMatch(p -> p.getPartDef().getClass() == def.getClass()) && def.canMultiEditQuickParts(parts);
  }

  @Override
  public Image getIcon(int type)
  {
    Image icon = super.getIcon(type);
    return _badge == null ? icon : ImageUtilities.mergeImages(icon, _badge, 0, 0);
  }
}
