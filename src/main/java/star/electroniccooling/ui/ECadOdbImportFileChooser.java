/*
 * Chooser for ODB import that lets the user pick a single directory instead of a file; it gives
 * the base chooser no extensions, descriptions or third argument.
 */
package star.electroniccooling.ui;

import javax.swing.JFileChooser;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.StarFileOpenChooser;

/**
 * A file chooser for importing ODB data
 */
public class ECadOdbImportFileChooser extends StarFileOpenChooser
{
  private Simulation _simulation;

  private static final String EXTENSIONS[] =
  {
    
  };
  private static final String DESCRIPTIONS[] =
  {
    
  };

  public ECadOdbImportFileChooser(SimulationProcessObject simDataObj)
  {
    super(null, null, null, simDataObj.getSimulation());
    _simulation = simDataObj.getSimulation();
    this.setMultiSelectionEnabled(false);
    // Restricting selection to directories means the chooser returns a folder, never a file.
    this.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  }
}
