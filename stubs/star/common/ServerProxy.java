// Stand-in for the host class star.common.ServerProxy.
package star.common;

public class ServerProxy
{
  /** The server stand-in runs each command to its end on the caller's thread, so it is never busy in between. */
  public boolean isBusy()
  {
    return false;
  }
}
