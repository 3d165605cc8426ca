// Stand-in for the host class star.quickobjects.ui.ImportFanCurveTableFileChooser.
package star.quickobjects.ui;

import star.common.Simulation;
import star.common.Units;
import star.coremodule.ui.StarFileOpenChooser;

/** Chooses a fan curve table file; remembers the volume flow and pressure units of its columns. */
public class ImportFanCurveTableFileChooser extends StarFileOpenChooser
{
  private static final String[] EXTENSIONS = {"csv"};
  private static final String[] DESCRIPTIONS = {"Fan curve table (*.csv)"};
  private Units _volumeFlowUnits;
  private Units _pressureUnits;

  public ImportFanCurveTableFileChooser(Simulation sim)
  {
    super(EXTENSIONS, DESCRIPTIONS, null, sim);
  }

  public void setDefaultVolumeFlowUnits(Units units)
  {
    _volumeFlowUnits = units;
  }

  public Units getDefaultVolumeFlowUnits()
  {
    return _volumeFlowUnits;
  }

  public void setDefaultPressureUnits(Units units)
  {
    _pressureUnits = units;
  }

  public Units getDefaultPressureUnits()
  {
    return _pressureUnits;
  }
}
