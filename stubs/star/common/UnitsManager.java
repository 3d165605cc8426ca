// Stand-in for the host class star.common.UnitsManager.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.IntVector;
import star.base.neo.NeoException;
import star.base.neo.NeoServer;

/** The simulation's units, made on first use from a small table; the first unit of each dimension is the preferred one. */
public class UnitsManager extends ClientServerObject
{
  // name, factor to SI, offset to SI, exponents of mass, length, time, temperature, angle
  private static final Object[][] TABLE = {
    {"m", 1.0, 0.0, new int[] {0, 1, 0, 0, 0}},
    {"mm", 1.0e-3, 0.0, new int[] {0, 1, 0, 0, 0}},
    {"cm", 1.0e-2, 0.0, new int[] {0, 1, 0, 0, 0}},
    {"in", 0.0254, 0.0, new int[] {0, 1, 0, 0, 0}},
    {"ft", 0.3048, 0.0, new int[] {0, 1, 0, 0, 0}},
    {"m/s^2", 1.0, 0.0, new int[] {0, 1, -2, 0, 0}},
    {"ft/s^2", 0.3048, 0.0, new int[] {0, 1, -2, 0, 0}},
    {"W", 1.0, 0.0, new int[] {1, 2, -3, 0, 0}},
    {"mW", 1.0e-3, 0.0, new int[] {1, 2, -3, 0, 0}},
    {"kW", 1.0e3, 0.0, new int[] {1, 2, -3, 0, 0}},
    {"Pa", 1.0, 0.0, new int[] {1, -1, -2, 0, 0}},
    {"kPa", 1.0e3, 0.0, new int[] {1, -1, -2, 0, 0}},
    {"atm", 101325.0, 0.0, new int[] {1, -1, -2, 0, 0}},
    {"psi", 6894.757293168, 0.0, new int[] {1, -1, -2, 0, 0}},
    {"m^3/s", 1.0, 0.0, new int[] {0, 3, -1, 0, 0}},
    {"m^3/h", 1.0 / 3600.0, 0.0, new int[] {0, 3, -1, 0, 0}},
    {"l/s", 1.0e-3, 0.0, new int[] {0, 3, -1, 0, 0}},
    {"cfm", 4.719474432e-4, 0.0, new int[] {0, 3, -1, 0, 0}},
    {"radian/s", 1.0, 0.0, new int[] {0, 0, -1, 0, 1}},
    {"rpm", 2.0 * Math.PI / 60.0, 0.0, new int[] {0, 0, -1, 0, 1}},
    {"K", 1.0, 0.0, new int[] {0, 0, 0, 1, 0}},
    {"C", 1.0, 273.15, new int[] {0, 0, 0, 1, 0}},
    {"F", 5.0 / 9.0, 273.15 - 32.0 * 5.0 / 9.0, new int[] {0, 0, 0, 1, 0}},
    {"K/W", 1.0, 0.0, new int[] {-1, -2, 3, 1, 0}},
    {"C/W", 1.0, 0.0, new int[] {-1, -2, 3, 1, 0}},
    {"W/m-K", 1.0, 0.0, new int[] {1, 1, -3, -1, 0}},
    {"m^2-K/W", 1.0, 0.0, new int[] {-1, 0, 3, 1, 0}},
    {"kg/m^4", 1.0, 0.0, new int[] {1, -4, 0, 0, 0}},
    {"kg/m^3-s", 1.0, 0.0, new int[] {1, -3, -1, 0, 0}},
  };

  public UnitsManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Units getUnits(String name)
  {
    Units u = hasUnits(name);
    if (u == null) {
      throw new NeoException("Unknown units " + name);
    }
    return u;
  }

  /** The units of the name, or null when there are none. */
  public Units hasUnits(String name)
  {
    Units u = getClientServerObject(name);
    if (u != null) {
      return u;
    }
    // Units are made only from the rows of TABLE in this stub, so a common name missing from it,
    // such as s or kg, gives null here, while the host's units manager also knows such units.
    for (Object[] row : TABLE) {
      if (row[0].equals(name)) {
        u = NeoServer.create(this, name, Units.class.getName());
        u.setSilently("Factor", row[1]);
        u.setSilently("Offset", row[2]);
        u.setSilently("Dimensions", dimensions((int[]) row[3]));
        return u;
      }
    }
    return null;
  }

  public Vector<Units> getCompatibleUnits(Units units)
  {
    Vector<Units> compatible = new Vector<>();
    for (Object[] row : TABLE) {
      if (dimensions((int[]) row[3]).equals(units.get("Dimensions"))) {
        compatible.add(getUnits((String) row[0]));
      }
    }
    return compatible;
  }

  public Units getPreferredUnits(Dimensions dimensions)
  {
    return getPreferredUnits(dimensions.getDimensions());
  }

  /** The first units of the dimensions, or null when there are none. */
  public Units getPreferredUnits(IntVector dimensions)
  {
    for (Object[] row : TABLE) {
      if (dimensions((int[]) row[3]).equals(dimensions)) {
        return getUnits((String) row[0]);
      }
    }
    return null;
  }

  private static IntVector dimensions(int[] exponents)
  {
    IntVector v = new IntVector();
    for (int e : exponents) {
      v.add(e);
    }
    return v;
  }
}
