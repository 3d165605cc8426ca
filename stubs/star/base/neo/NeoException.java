// Stand-in for the host class star.base.neo.NeoException.
package star.base.neo;

public class NeoException extends RuntimeException
{
  public NeoException(String message)
  {
    super(message);
  }

  /** The message with the properties that describe the failure. */
  public NeoException(String message, NeoProperty details)
  {
    super(message + " " + details);
  }
}
