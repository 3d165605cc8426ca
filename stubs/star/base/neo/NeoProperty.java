// Stand-in for the host class star.base.neo.NeoProperty: an ordered map of named values.
package star.base.neo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class NeoProperty
{
  private final Map<String, Object> _values = new LinkedHashMap<>();

  public NeoProperty()
  {
  }

  public void put(String key, Object value)
  {
    _values.put(key, value);
  }

  public Object get(String key)
  {
    return _values.get(key);
  }

  public boolean containsKey(String key)
  {
    return _values.containsKey(key);
  }

  public Collection<String> getKeys()
  {
    return _values.keySet();
  }

  public boolean getBoolean(String key)
  {
    Object v = _values.get(key);
    return v instanceof Boolean ? (Boolean) v : v instanceof Number && ((Number) v).intValue() != 0;
  }

  public int getInt(String key)
  {
    Object v = _values.get(key);
    return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v == null ? 0 : ((Number) v).intValue();
  }

  public double getDouble(String key)
  {
    Object v = _values.get(key);
    return v == null ? 0.0 : ((Number) v).doubleValue();
  }

  public String getString(String key)
  {
    Object v = _values.get(key);
    return v == null ? null : v.toString();
  }

  public DoubleVector getDoubleVector(String key)
  {
    return (DoubleVector) _values.get(key);
  }

  public IntVector getIntVector(String key)
  {
    return (IntVector) _values.get(key);
  }

  public StringVector getStringVector(String key)
  {
    return (StringVector) _values.get(key);
  }

  public NeoProperty getNeoProperty(String key)
  {
    return (NeoProperty) _values.get(key);
  }

  /** The key of the object stored under the name, or null when there is none. */
  public ClientServerObjectKey getObjectKey(String key, ObjectRegistry registry)
  {
    ClientServerObject o = getObject(key, registry);
    return o == null ? null : o.getKey();
  }

  /** The keys of the objects stored under the name (empty when absent). */
  public Vector<ClientServerObjectKey> getObjectKeyVector(String key, ObjectRegistry registry)
  {
    Vector<ClientServerObjectKey> keys = new Vector<>();
    for (Object o : getObjectVector(key, registry)) {
      keys.add(((ClientServerObject) o).getKey());
    }
    return keys;
  }

  public ClientServerObject getObject(String key, ObjectRegistry registry)
  {
    Object v = _values.get(key);
    return v instanceof ClientServerObject ? (ClientServerObject) v : null;
  }

  @SuppressWarnings("unchecked")
  public <T> Vector<T> getObjectVector(String key, ObjectRegistry registry)
  {
    Object v = _values.get(key);
    return v == null ? new Vector<T>() : new Vector<T>((Collection<T>) v);
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder("{");
    for (Map.Entry<String, Object> e : _values.entrySet()) {
      if (sb.length() > 1) {
        sb.append(", ");
      }
      sb.append(quote(e.getKey())).append(": ").append(format(e.getValue()));
    }
    return sb.append('}').toString();
  }

  private static String quote(String s)
  {
    return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
  }

  private static String format(Object v)
  {
    if (v instanceof String) {
      return quote((String) v);
    }
    if (v instanceof DoubleVector || v instanceof IntVector || v instanceof StringVector) {
      StringBuilder sb = new StringBuilder(v instanceof DoubleVector ? "D[" : v instanceof IntVector ? "I[" : "S[");
      String sep = "";
      for (Object o : (Collection<?>) v) {
        sb.append(sep).append(format(o));
        sep = ", ";
      }
      return sb.append(']').toString();
    }
    if (v instanceof Double) {
      return "D" + v;
    }
    return String.valueOf(v);
  }

  /** Reads the form that toString writes. */
  public static NeoProperty fromString(String text)
  {
    int[] pos = {0};
    return (NeoProperty) new Parser(text).value(pos);
  }

  private static class Parser
  {
    private final String _s;

    Parser(String s)
    {
      _s = s;
    }

    private void skip(int[] p)
    {
      while (p[0] < _s.length() && (Character.isWhitespace(_s.charAt(p[0])) || _s.charAt(p[0]) == ',')) {
        p[0]++;
      }
    }

    Object value(int[] p)
    {
      skip(p);
      char c = _s.charAt(p[0]);
      if (c == '{') {
        p[0]++;
        NeoProperty prop = new NeoProperty();
        for (skip(p); _s.charAt(p[0]) != '}'; skip(p)) {
          String key = (String) value(p);
          skip(p);
          p[0]++; // ':'
          prop.put(key, value(p));
        }
        p[0]++;
        return prop;
      }
      if (c == '"') {
        StringBuilder sb = new StringBuilder();
        for (p[0]++; _s.charAt(p[0]) != '"'; p[0]++) {
          if (_s.charAt(p[0]) == '\\') {
            p[0]++;
          }
          sb.append(_s.charAt(p[0]));
        }
        p[0]++;
        return sb.toString();
      }
      if (_s.startsWith("[", p[0] + 1)) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        Vector<Object> items = (Vector) (c == 'D' ? new DoubleVector() : c == 'I' ? new IntVector() : new StringVector());
        for (p[0] += 2, skip(p); _s.charAt(p[0]) != ']'; skip(p)) {
          items.add(value(p));
        }
        p[0]++;
        return items;
      }
      int start = p[0];
      while (p[0] < _s.length() && ",}] ".indexOf(_s.charAt(p[0])) < 0) {
        p[0]++;
      }
      String word = _s.substring(start, p[0]);
      if (word.equals("true") || word.equals("false")) {
        return Boolean.valueOf(word);
      }
      if (word.startsWith("D")) {
        return Double.valueOf(word.substring(1));
      }
      return Integer.valueOf(word);
    }
  }
}
