/*
 * File chooser for importing IDF board data; it lets the user pick exactly one file and offers a
 * single filter entry for .emn, .bdf and .brd files.
 */
package star.electroniccooling.ui;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.StarFileOpenChooser;

/**
 * A file chooser for importing CAD data
 */
public class ECadImportFileChooser extends StarFileOpenChooser
{
  private Simulation _simulation;

  /**
   * One entry lists all three extensions in a single string, and it pairs with the one description
   * at the same index.
   */
  private static final String EXTENSIONS[] =
  {
    "emn, bdf, brd"
  };
  private static final String DESCRIPTIONS[] =
  {
    "IDF Board files (*.emn, *.bdf, *.brd )"
  };

  public ECadImportFileChooser(SimulationProcessObject simDataObj)
  {
    super(EXTENSIONS, DESCRIPTIONS, null, simDataObj.getSimulation());
    _simulation = simDataObj.getSimulation();
    this.setMultiSelectionEnabled(false);
  }
}
