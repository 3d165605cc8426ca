// Stand-in for the host class star.base.neo.NeoObserver.
package star.base.neo;

public abstract class NeoObserver
{
  public abstract void update(NeoSubject subject, Object arg);
}
