// Stand-in for the host interface star.base.neo.CsoKeyProvider: what selectors hand back for a server object.
package star.base.neo;

public interface CsoKeyProvider
{
  ClientServerObjectKey getKey();
}
