// Stand-in for the host class star.common.StarSettings.
package star.common;

import java.io.File;

import star.base.neo.BaseSettings;

/** The host's global settings, in StarSettings.props. */
public class StarSettings extends BaseSettings
{
  private static StarSettings _singleton;

  private StarSettings()
  {
    checkFirstRun(getFileName());
    loadSettings();
  }

  public static synchronized StarSettings getSingleton()
  {
    if (_singleton == null) {
      _singleton = new StarSettings();
    }
    return _singleton;
  }

  /**
   * The folder of the QuickPart library: the system property "star.qplib.dir", else the setting "QPLibPath", by
   * default QuickPartLibrary in the user's home.
   */
  public String getQPLibPath()
  {
    return System.getProperty("star.qplib.dir",
        getProperty("QPLibPath", new File(System.getProperty("user.home"), "QuickPartLibrary").getPath()));
  }

  @Override
  protected String getFileName()
  {
    return "StarSettings.props";
  }

  @Override
  protected String getComment()
  {
    return "STAR global settings";
  }
}
