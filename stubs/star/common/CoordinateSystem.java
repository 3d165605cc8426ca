// Stand-in for the host class star.common.CoordinateSystem.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

/**
 * A Cartesian system given by the properties "Origin", "XDirection" and "YDirection" (lab coordinates;
 * absent ones are those of the lab system).
 */
public class CoordinateSystem extends ClientServerObject
{
  public CoordinateSystem(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The lab point in this system's coordinates. */
  public Vector3 transformLabCoordinate(Vector3 lab)
  {
    Vector3 o = vector("Origin", 0, 0, 0);
    Vector3 ex = unit(vector("XDirection", 1, 0, 0));
    Vector3 ey = vector("YDirection", 0, 1, 0);
    ey = unit(ey.add(ex.scale(-dot(ey, ex), null), null));
    Vector3 ez = new Vector3(ex.y * ey.z - ex.z * ey.y, ex.z * ey.x - ex.x * ey.z, ex.x * ey.y - ex.y * ey.x);
    Vector3 d = lab.add(o.scale(-1.0, null), null);
    return new Vector3(dot(d, ex), dot(d, ey), dot(d, ez));
  }

  private Vector3 vector(String name, double x, double y, double z)
  {
    DoubleVector v = getDoubleVector(name);
    return v == null ? new Vector3(x, y, z) : new Vector3(v.get(0), v.get(1), v.get(2));
  }

  private static double dot(Vector3 a, Vector3 b)
  {
    return a.x * b.x + a.y * b.y + a.z * b.z;
  }

  private static Vector3 unit(Vector3 v)
  {
    return v.scale(1.0 / Math.sqrt(dot(v, v)), null);
  }
}
