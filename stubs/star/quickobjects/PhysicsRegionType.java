// Stand-in for the host class star.quickobjects.PhysicsRegionType.
package star.quickobjects;

public enum PhysicsRegionType
{
  SOLID_REGION,
  GAS_REGION,
  LIQUID_REGION,
  POROUS_REGION
}
