// Stand-in for the host class star.common.ServerConnection.
package star.common;

/** The type of Simulation.getServer(). */
public class ServerConnection
{
  private final ServerProxy _proxy = new ServerProxy();

  public ServerProxy getServerProxy()
  {
    return _proxy;
  }
}
