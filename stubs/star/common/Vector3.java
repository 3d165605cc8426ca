// Stand-in for the host class star.common.Vector3.
package star.common;

public class Vector3
{
  public double x;
  public double y;
  public double z;

  public Vector3(double x, double y, double z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /** this + v, written to result (a new vector when null). */
  public Vector3 add(Vector3 v, Vector3 result)
  {
    return set(result, x + v.x, y + v.y, z + v.z);
  }

  /** this * s, written to result (a new vector when null). */
  public Vector3 scale(double s, Vector3 result)
  {
    return set(result, x * s, y * s, z * s);
  }

  public double[] toArray()
  {
    return new double[] {x, y, z};
  }

  private static Vector3 set(Vector3 result, double x, double y, double z)
  {
    if (result == null) {
      return new Vector3(x, y, z);
    }
    result.x = x;
    result.y = y;
    result.z = z;
    return result;
  }
}
