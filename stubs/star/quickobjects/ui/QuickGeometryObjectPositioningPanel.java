// Stand-in for the host class star.quickobjects.ui.QuickGeometryObjectPositioningPanel.
package star.quickobjects.ui;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoServer;
import star.common.CoordinateSystem;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.quickobjects.ConstructionObject;

// The position of the edited object: a coordinate system and a position in it.
public class QuickGeometryObjectPositioningPanel extends JPanel
{
  private final JComboBox<CoordinateSystem> _coordinateSystemComboBox = new JComboBox<>();
  private final JLabel _positionLabel = new JLabel();
  private DoubleVector _position;   // lab, m: where Apply places the object; null: where it is

  /** Lists the simulation's laboratory system (its child "Laboratory", made on first use). */
  public QuickGeometryObjectPositioningPanel(Simulation sim)
  {
    CoordinateSystem lab = sim.getClientServerObject("Laboratory");
    _coordinateSystemComboBox.addItem(lab != null ? lab : NeoServer.create(sim, "Laboratory", CoordinateSystem.class.getName()));
    add(new JLabel("Position"));
    add(_positionLabel);
    add(_coordinateSystemComboBox);
  }

  /** The selected coordinate system, or null when none is listed. */
  public CoordinateSystem getCoordinateSystem()
  {
    return (CoordinateSystem) _coordinateSystemComboBox.getSelectedItem();
  }

  public void setEnabledCoordinateSystemComboBox(boolean enabled)
  {
    _coordinateSystemComboBox.setEnabled(enabled);
  }

  /** Sets the position, one unit per component; Apply places the object there. */
  public void setPositionPanelValue(DoubleVector position, Units[] units)
  {
    StringBuilder text = new StringBuilder();
    _position = new DoubleVector();
    for (int i = 0; i < position.size(); i++) {
      _position.add(new DoubleWithUnits(position.get(i), i < units.length ? units[i] : null).getSIValue());
      text.append(i == 0 ? "" : ", ").append(position.get(i));
      if (i < units.length && units[i] != null) {
        text.append(' ').append(units[i].getPresentationName());
      }
    }
    _positionLabel.setText(text.toString());
  }

  /** Places the object at the position set in the panel, if any: its "Origin" (lab, m). */
  void applyPosition(ClientServerObject object)
  {
    if (_position != null) {
      object.set("Origin", _position);
    }
  }

  /** Positions the object where the given construction object is. */
  public void setPanelValues(ConstructionObject co)
  {
    _positionLabel.setText(co == null ? "" : co.getPresentationName());
  }
}
