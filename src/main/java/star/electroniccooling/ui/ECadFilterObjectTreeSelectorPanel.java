/*
 * Panel that hosts an object selector for ECad filter objects. It is bound to the simulation's
 * filter model for those objects. The constructor asks the simulation's ECadImportManager for the
 * filter object manager keyed by the board file's absolute path. It copies that manager's objects
 * into a vector.
 */
package star.electroniccooling.ui;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Collection;
import java.util.Vector;

import star.common.FilterModel;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.ui.SimpleSimulationPanel;
import star.electroniccooling.idf.ECadFilterObject;
import star.electroniccooling.idf.ECadImportManager;

/**
 * An Object Tree Selector Panel that selects and object from an ECadFilterObjectManager.
 * 
 */
@SuppressWarnings("serial")
public class ECadFilterObjectTreeSelectorPanel extends SimpleSimulationPanel
{
  private ObjectSelector _selector = null;
  private File _boardFile;
  private SimulationProcessObject _simObj;
  
  /**
   * Builds the selector panel for the filter objects of the given board file.
   * @param simObj
   * @param boardFile
   */
  public ECadFilterObjectTreeSelectorPanel(SimulationProcessObject simObj, File boardFile)
  {
    _simObj = simObj;
    _boardFile = boardFile;
    
    Simulation sim = simObj.getSimulation();
    
    // Copies the manager's objects for this board, looked up by absolute path, into a new
    // collection.
    Collection c = new Vector(
                               ((ECadImportManager) (sim.get(ECadImportManager.class)))
                               .getECadFilterObjectManager(_boardFile.getAbsolutePath())
                               .getObjects());
    
    Vector<ECadFilterObject> vfo = new Vector<>();
    for (Object o : c)
    {
      if (o instanceof ECadFilterObject)
        vfo.add((ECadFilterObject) o);
    }
    
    // Builds the selector from a descriptor for the ECad filter object filter model and places it
    // in the center of a border layout that has a 12-pixel vertical gap.
    if (_selector == null)
    {
      setLayout(new BorderLayout(0, 12));
      SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, FilterModel.ECadFilterObjectFilterModel).build();
      _selector = new ObjectSelector(descriptor);
      add(_selector, BorderLayout.CENTER);
    }
    else
    {
      _selector.setSelected(c);
    }
  }
  
  /**
   * @return the object selector contained inside the panel.
   */
  protected ObjectSelector getSelector()
  {
    return _selector;
  }
}
