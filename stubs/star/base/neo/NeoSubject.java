// Stand-in for the host class star.base.neo.NeoSubject: calls every observer at once.
package star.base.neo;

import java.util.ArrayList;
import java.util.List;

public class NeoSubject
{
  private final List<NeoObserver> _observers = new ArrayList<>();

  public NeoSubject()
  {
  }

  public void addObserver(NeoObserver observer)
  {
    _observers.add(observer);
  }

  public void deleteObserver(NeoObserver observer)
  {
    _observers.remove(observer);
  }

  public void notifyObservers()
  {
    notifyObservers(null);
  }

  public void notifyObservers(Object arg)
  {
    for (NeoObserver o : new ArrayList<>(_observers)) {
      o.update(this, arg);
    }
  }
}
