// Stand-in for the host class star.base.neo.BaseSettings.
package star.base.neo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Settings kept in a properties file named by getFileName() in the folder that the system property
 * "star.settings.dir" names (default: user.home/.star-settings).
 */
public abstract class BaseSettings
{
  private final Properties _properties = new Properties();

  protected abstract String getFileName();

  protected abstract String getComment();

  private File getFile(String fileName)
  {
    String dir = System.getProperty("star.settings.dir",
        new File(System.getProperty("user.home"), ".star-settings").getPath());
    return new File(dir, fileName);
  }

  /** On the first run (no file yet) writes an empty settings file headed by the comment. */
  protected void checkFirstRun(String fileName)
  {
    File file = getFile(fileName);
    if (!file.exists()) {
      file.getParentFile().mkdirs();
      store(file);
    }
  }

  protected void loadSettings()
  {
    File file = getFile(getFileName());
    if (file.isFile()) {
      try (InputStream in = Files.newInputStream(file.toPath())) {
        _properties.load(in);
      } catch (IOException ex) {
        throw new NeoException("Cannot read settings " + file + ": " + ex.getMessage());
      }
    }
  }

  protected String getProperty(String key, String defaultValue)
  {
    return _properties.getProperty(key, defaultValue);
  }

  /** Stores the value and saves the file. */
  protected void putProperty(String key, String value)
  {
    _properties.setProperty(key, value);
    File file = getFile(getFileName());
    file.getParentFile().mkdirs();
    store(file);
  }

  private void store(File file)
  {
    try (OutputStream out = Files.newOutputStream(file.toPath())) {
      _properties.store(out, getComment());
    } catch (IOException ex) {
      throw new NeoException("Cannot write settings " + file + ": " + ex.getMessage());
    }
  }
}
