// Stand-in for the host interface star.common.GeometryObject.
package star.common;

/** An object that can be a member of a GeometryObjectGroup. */
public interface GeometryObject
{
}
