// Stand-in for the host class star.quickobjects.ui.QuickPartGeometryPanel.
package star.quickobjects.ui;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.util.ImageUtilities;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;

// The Geometry page of a part edit panel. Its fields report edits through _changedObserver and
// _focusListener, which run the subclass's validateInputFields(true).
public class QuickPartGeometryPanel extends JPanel
{
  public static final String NOT_VALID_VALUE_EXPRESSION = "Not a valid value or expression";
  public static final String ALLOWABLE_ABOVE_ZERO = "Value must be above zero";
  public static final String ALLOWABLE_ABOVE_ONE = "Value must be above one";
  public static final String ALLOWABLE_LESS_THAN = "Value must be less than";
  public static final String ALLOWABLE_POSITIVE_NUMBER = "Value must be a positive number";

  private final QuickPartEditPanel _panel;

  protected final NeoObserver _changedObserver = new NeoObserver()
  {
    @Override
    public void update(NeoSubject subject, Object arg)
    {
      validateInputFields(true);
    }
  };

  protected final FocusListener _focusListener = new FocusAdapter()
  {
    @Override
    public void focusLost(FocusEvent e)
    {
      validateInputFields(true);
    }
  };

  protected OriginReferenceComboBox _originReferenceComboBox;

  public QuickPartGeometryPanel(QuickPartEditPanel panel)
  {
    this(panel, false);
  }

  /** The flag is a host layout option; the stand-in lays the page out the same either way. */
  public QuickPartGeometryPanel(QuickPartEditPanel panel, boolean layoutOption)
  {
    _panel = panel;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public QuickPartEditPanel getPanel()
  {
    return _panel;
  }

  /** Hook: checks the fields, shows their errors and sets the panel's buttons. */
  public void validateInputFields(boolean applyUpdateOkButtonState)
  {
  }

  /** A row of a label and its dimension field. */
  public List<Component> addDimension(JLabel label, Component field)
  {
    return Arrays.asList(label, field);
  }

  /** A row of a label and its dimension field; the dimension sketch is not drawn by the stand-in. */
  public List<Component> addDimension(JLabel label, Component field, String sketchPath)
  {
    return addDimension(label, field);
  }

  /** True when the field parses to a value above zero; otherwise the field shows why. */
  public boolean inputFieldHasPositiveValue(QuickCadScalarQuantityField field)
  {
    if (!field.parseField()) {
      field.showError(NOT_VALID_VALUE_EXPRESSION);
      return false;
    }
    if (field.getDoubleValue() <= 0.0) {
      field.showError(ALLOWABLE_ABOVE_ZERO);
      return false;
    }
    field.showError(null);
    return true;
  }

  /** Adds the fields and, beside them, the part's thumbnail image to the owner. */
  public void CreateImagePanels(JPanel owner, JPanel fieldsPanel, String thumbnailPath, String imagePath,
      String label)
  {
    owner.add(fieldsPanel);
    Image thumbnail = ImageUtilities.loadImage(thumbnailPath);
    if (thumbnail != null) {
      JLabel image = new JLabel(new ImageIcon(thumbnail));
      image.setToolTipText(label);
      owner.add(image);
    }
  }

  /** Hook: SizeFromSelectedQPsDialog hands over the box (xmin, ymin, zmin, xmax, ymax, zmax). */
  public void setBoundingBox(DoubleVector boundingBox)
  {
  }

  /** Hook: SizeFromSelectedQPsDialog was cancelled. */
  public void cancelBoundingBox()
  {
  }
}
