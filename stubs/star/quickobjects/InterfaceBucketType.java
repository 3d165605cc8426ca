// Stand-in for the host class star.quickobjects.InterfaceBucketType.
package star.quickobjects;

/** The interface between regions of two types. */
public class InterfaceBucketType
{
  private final PhysicsRegionType _type0;
  private final PhysicsRegionType _type1;

  public InterfaceBucketType(PhysicsRegionType type0, PhysicsRegionType type1)
  {
    _type0 = type0;
    _type1 = type1;
  }
}
