// Stand-in for the host class star.base.neo.ClientServerObject: one Java object per server object.
package star.base.neo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import star.common.Simulation;

public class ClientServerObject implements NeoJournableArgument, CsoKeyProvider
{
  private final ClientServerObjectKey _key;
  private final NeoProperty _properties = new NeoProperty();
  private final Map<String, ClientServerObject> _children = new LinkedHashMap<>();
  private final PropertyChangeSupport _changes = new PropertyChangeSupport(this);
  private ClientServerObject _parent;
  private String _name;
  private String _presentationName;

  public ClientServerObject(ClientServerObjectKey key)
  {
    _key = key;
    _key.setObject(this);
    _presentationName = getClass().getSimpleName();
  }

  public ClientServerObjectKey getKey()
  {
    return _key;
  }

  public String getObjectKeyAsString()
  {
    return String.valueOf(_key.getId());
  }

  public ObjectRegistry getObjectRegistry()
  {
    return _key.getRegistry();
  }

  // Properties

  public Object get(String name)
  {
    return _properties.get(name);
  }

  public void set(String name, Object value)
  {
    setSilently(name, value);
    firePropertyChange(name);
  }

  public void setSilently(String name, Object value)
  {
    _properties.put(name, value);
  }

  public boolean getBoolean(String name)
  {
    return _properties.getBoolean(name);
  }

  public int getInt(String name)
  {
    return _properties.getInt(name);
  }

  public double getDouble(String name)
  {
    return _properties.getDouble(name);
  }

  public String getString(String name)
  {
    return _properties.getString(name);
  }

  public DoubleVector getDoubleVector(String name)
  {
    return _properties.getDoubleVector(name);
  }

  public NeoProperty getProperties()
  {
    return _properties;
  }

  // Tree

  public String getPresentationName()
  {
    return _presentationName;
  }

  public void setPresentationName(String name)
  {
    _presentationName = name;
    firePropertyChange("PresentationName");
  }

  /** Adds a child under its name, also its first presentation name; the server stand-in builds the tree this way. */
  public <T extends ClientServerObject> T addChild(String name, T child)
  {
    ClientServerObject c = child;
    c._parent = this;
    c._name = name;
    c._presentationName = name;
    _children.put(name, child);
    firePropertyChange("Children");
    return child;
  }

  public void removeChild(ClientServerObject child)
  {
    _children.values().remove(child);
    child._parent = null;
    firePropertyChange("Children");
  }

  /**
   * The child of the name, else the object the server links under that name (see ClientServerObjectKey.link), else
   * the object a set(name, object) stored.
   */
  @SuppressWarnings("unchecked")
  public <T extends ClientServerObject> T getClientServerObject(String name)
  {
    ClientServerObject child = _children.get(name);
    Object found = child != null ? child : _key.getLink(name) != null ? _key.getLink(name) : get(name);
    return (T) (found instanceof ClientServerObject ? found : null);
  }

  @SuppressWarnings("unchecked")
  public <T extends ClientServerObject> T getParent()
  {
    return (T) _parent;
  }

  public Collection<Object> getChildren()
  {
    return new ArrayList<Object>(_children.values());
  }

  /** The name the parent holds it under. */
  String childName()
  {
    return _name;
  }

  public int getChildrenCount()
  {
    return getChildren().size();
  }

  /**
   * The first child of the class, or null. (No get(Class) here: managers declare their own
   * get(Class) with a bounded type, which would clash with an inherited one; Simulation has it.)
   */
  public <T> T has(Class<T> type)
  {
    for (ClientServerObject c : _children.values()) {
      if (type.isInstance(c)) {
        return type.cast(c);
      }
    }
    return null;
  }

  public Simulation getSimulation()
  {
    ClientServerObject o = this;
    while (o != null && !(o instanceof Simulation)) {
      o = o._parent;
    }
    return (Simulation) o;
  }

  // Commands

  public NeoProperty execute(String command)
  {
    return execute(command, new NeoProperty());
  }

  public NeoProperty execute(String command, NeoProperty args)
  {
    return NeoServer.execute(this, command, args);
  }

  public NeoProperty executeAndWait(String command)
  {
    return execute(command);
  }

  public NeoProperty executeAndWait(String command, NeoProperty args)
  {
    return execute(command, args);
  }

  // Journal

  public String getJournalClassName()
  {
    return getClass().getSimpleName();
  }

  public String getTypeCast(String expression)
  {
    return "((" + getJournalClassName() + ") " + expression + ")";
  }

  public String getAsStringArg()
  {
    return new NeoStringArg(getPresentationName()).getAsStringArg();
  }

  public String asJournalSymbol()
  {
    String bound = NeoJournal.getJournal(this).getSymbol(this);
    if (bound != null) {
      return bound;
    }
    return _parent == null ? "simulation" : _parent.journalChild(this);
  }

  public String journalChild(ClientServerObject child)
  {
    return child.getTypeCast(asJournalSymbol() + ".getObject(" + new NeoStringArg(child._name).getAsStringArg() + ")");
  }

  public void methodToJournal(String method)
  {
    methodToJournal(method, new NeoJournableArgument[0]);
  }

  public void methodToJournal(String method, NeoJournableArgument[] args)
  {
    NeoJournal.getJournal(this).add(call(method, args) + ";");
  }

  public <T extends ClientServerObject> void methodToJournal(String method, T result, Class<T> type)
  {
    methodToJournal(method, new NeoJournableArgument[0], result, type);
  }

  public <T extends ClientServerObject> void methodToJournal(String method, NeoJournableArgument[] args,
                                                             T result, Class<T> type)
  {
    NeoJournal journal = NeoJournal.getJournal(this);
    String line = call(method, args);
    if (result != null && journal.isRecording() && journal.getSymbol(result) == null) {
      line = type.getSimpleName() + " " + journal.bind(result) + " = " + line;
    }
    journal.add(line + ";");
  }

  private String call(String method, NeoJournableArgument[] args)
  {
    StringBuilder sb = new StringBuilder(asJournalSymbol()).append('.').append(method).append('(');
    for (int i = 0; i < args.length; i++) {
      sb.append(i > 0 ? ", " : "").append(NeoJournal.argument(args[i]));
    }
    return sb.append(')').toString();
  }

  // Change events

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.removePropertyChangeListener(listener);
  }

  public void firePropertyChange(String name)
  {
    _changes.firePropertyChange(name, null, null);
  }

  @Override
  public String toString()
  {
    return getPresentationName();
  }
}
