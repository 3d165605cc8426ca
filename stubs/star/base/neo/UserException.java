// Stand-in for the host class star.base.neo.UserException: an error meant for the user.
package star.base.neo;

public class UserException extends Exception
{
  public UserException(String message)
  {
    super(message);
  }
}
