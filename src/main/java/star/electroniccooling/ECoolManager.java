/*
 * Client-side manager for the electronics cooling workspace. Most methods pack their arguments
 * into a NeoProperty, send a named command to the server with execute or executeAndWait, resolve
 * object keys from the response through the object registry, and then record a replayable call
 * with methodToJournal. Most single-part create methods pass through createQuickPart, which pairs
 * a journal method name with a server command name and, for custom parts, chooses a free solid
 * body. Library import and delete each have two forms: the object-based form journals itself under
 * the string-based form's name, and the string-based form parses those strings back and journals
 * nothing. IDF import, export and update are handed to the simulation's ECadImportManager. The
 * class keeps client-side state in three fields: a UI node, an edit flag and an ODB board file
 * path.
 */
package star.electroniccooling;

import java.awt.datatransfer.DataFlavor;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.jdesktop.swingx.util.OS;
import org.openide.util.actions.SystemAction;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoPathArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.base.neo.StringVector;
import star.base.neo.StringVectorArg;
import star.common.CoordinateSystem;
import star.common.Simulation;
import star.common.StarSettings;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.actions.FileChooserAction;
import star.coremodule.ui.ElectronicsCoolingView;
import star.coremodule.ui.StarExplorerPanel;
import star.electroniccooling.actions.CreateOpenEnclosureFaceAction;
import star.electroniccooling.actions.ECadImportAction;
import star.electroniccooling.actions.ECadOdbImportAction;
import star.electroniccooling.actions.ElectronicsLaunchAction;
import star.electroniccooling.actions.ImportEcoolLibraryQuickPartAction;
import star.electroniccooling.actions.NewECoolQuickPartAction;
import star.electroniccooling.actions.RestoreAllOpenEnclosureFacesAction;
import star.electroniccooling.idf.ECadFilterManager;
import star.electroniccooling.idf.ECadFilterObjectManager;
import star.electroniccooling.idf.ECadImportManager;
import star.electroniccooling.ui.ECoolManagerNode;
import star.locale.annotation.StarBean;
import star.quickobjects.ConstructionObject;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.QuickEnvironmentSettings;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartLibraryEditor;
import star.quickobjects.QuickPartLibraryManager;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.actions.QuickManagerAction;
import star.quickobjects.actions.QuickManagerActionBase;
import star.quickobjects.ui.QuickManagerNode;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.vis.Scene;
import star.vis.ui.LayoutUtil;

/**
 * Display name and hint for this manager come from the StarBean annotation; the class extends
 * QuickManager and overrides its hooks for actions, children, journalling and the part library.
 */
@StarBean(display = "Electronics",
          hint = "Electronics manager")

public class ECoolManager extends QuickManager
{

  /**
   * Binds this client object to its server counterpart through the key; all later execute calls go
   * to that object.
   */
  public ECoolManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Builds the journal fragment that reloads this workspace, in the form .loadElectronics("<scene
   * name>"); where the scene name is the constant from ElectronicsLaunchAction, wrapped in escaped
   * quotes.
   */
  protected String getLoadJournal()
  {
    return ".loadElectronics(\"" + ElectronicsLaunchAction.SCENE_NAME + "\");";
  }

  /**
   * Always answers false, so this manager declines 3D-CAD action activation wherever the base
   * framework asks.
   */
  public boolean allow3DCadActionActivation()
  {
    return false;
  }
  
  
  /**
   * Looks up the QuickManager registered for this class and narrows it. The instanceof test also
   * covers a null lookup result, so the caller gets null both when no manager exists and when the
   * found one is of another type.
   */
  public static ECoolManager getManager(Simulation sim)
  {
    QuickManager qm = QuickManager.getManager(sim, ECoolManager.class);
    if(qm instanceof ECoolManager)
    {
      return (ECoolManager)qm;
    }

    return null;
  }

  /**
   * Resolves the panel in two steps: first the simulation process node for this manager's
   * simulation from the node-manager singleton, then the ElectronicsCoolingView bound to that
   * node's process object. The view is returned as its StarExplorerPanel supertype.
   */
  public StarExplorerPanel getView()
  {
    SimulationProcessNode node = SimulationProcessNodeManager.getSingleton().
        getSimulationNode(getSimulation());
    ElectronicsCoolingView ecv =
        ElectronicsCoolingView.getInstance(node.getSimulationProcessObject());
    return ecv;
  }

  /**
   * Stores the UI node. getManagerNode and getECoolManagerNode both return this same field, one
   * typed as the base QuickManagerNode.
   */
  public void setECoolManagerNode(ECoolManagerNode node)
  {
    _node = node;
  }

  public QuickManagerNode getManagerNode()
  {
    return _node;
  }

  public ECoolManagerNode getECoolManagerNode()
  {
    return _node;
  }

  public void setEditMode(boolean editing)
  {
    _editing = editing;
  }

  /**
   * Sends GetECadFilterObjects with the board file path and resolves the ECadFilterObjects key in
   * the response to the filter-object manager. The journal entry records the path as a NeoPathArg
   * and the returned manager as the call's result, so a replayed script can refer to the same
   * object.
   */
  public ECadFilterObjectManager getECadFilterObjectManager(String boardFile)
  {
    NeoProperty args = new NeoProperty();
    args.put("BoardFile", boardFile);

    NeoProperty response = execute("GetECadFilterObjects", args);

    ECadFilterObjectManager manager =
        (ECadFilterObjectManager)response.getObjectKey(
        "ECadFilterObjects", getObjectRegistry()).getObject();

    NeoJournableArgument[] argsArray
        = new NeoJournableArgument[]
    {
      new NeoPathArg(boardFile)
    };
    methodToJournal("getECadFilterObjectManager", argsArray
            , manager, ECadFilterObjectManager.class);

    return manager;
  }

  // Electronics specific not related to QuickManager
  public String getOdbBoardFile()
  {
    // Holds the EMN file path that extractIDFFilesFromODBDirectory stores after an ODB extraction;
    // before any extraction it is the empty string the field starts with, not null.
    return _odbBoardFile;
  }

  public void setOdbBoardFile(String odbBoardFile)
  {
    _odbBoardFile = odbBoardFile;
  }

  public boolean isVisible()
  {
    return false;
  }

  /**
   * Runs the create command first and journals afterwards, so a failing command leaves no journal
   * entry.
   */
  public void startElectronicsCooling()
  {
    execute("CreateElectronicsCooling");
    methodToJournal("startElectronicsCooling");
  }

  /**
   * Journals before running the stop command and then blocks on executeAndWait until the server
   * finishes; this is the opposite order from startElectronicsCooling.
   */
  public void stopElectronicsCooling()
  {
    methodToJournal("stopElectronicsCooling");
    executeAndWait("StopElectronicsCooling");
  }

  /**
   * Passes the scene to the inherited set call under the key Scene.
   */
  public void setScene(Scene scene)
  {
    set("Scene", scene);
  }

  /**
   * isEmpty below always returns false, so this always returns true and the manager's children are
   * always shown.
   */
  public boolean childVisible()
  {
    return !isEmpty();
  }

  public boolean isEmpty()
  {
    return false;
  }

  public int childOrder()
  {
    return 90;
  }

  /**
   * The physics child is registered under the generic name QuickPhysicsManager and is cast here to
   * the electronics subtype.
   */
  public ECoolPhysicsManager getECoolPhysicsManager()
  {
    return (ECoolPhysicsManager)getClientServerObject("QuickPhysicsManager");
  }

  public ECadFilterManager getECadFilterManager()
  {
    return (ECadFilterManager)getClientServerObject("ECadFilterManager");
  }

  /**
   * Delegates to the simulation's ECadImportManager and records nothing in the journal itself,
   * unlike importLibraryQuickParts.
   */
  public void importIDFLibraryQuickParts(Vector<LibraryQuickPart> qps,
                                         QuickGeometryObjectCadFace qpcf,
                                         DoubleVector selectionPoint)
  {
    ECadImportManager em = (ECadImportManager)getSimulation().get(ECadImportManager.class);
    em.importIDFLibraryQuickParts(qps, qpcf, selectionPoint);

  }

  /**
   * Turns each library part into a NeoProperty with four keys (Type, Index, LibraryName,
   * LibraryFullName) and sends the whole list in a single ImportLibraryQuickParts command,
   * together with this manager.
   */
  public void importLibraryQuickParts(Vector<LibraryQuickPart> qps,
                                      QuickGeometryObjectCadFace qpcf,
                                      DoubleVector selectionPoint)
  {
    Vector<NeoProperty> properties = new Vector<NeoProperty>();
    for (LibraryQuickPart lqp : qps)
    {
      NeoProperty property = new NeoProperty();
      property.put("Type", lqp.getType());
      property.put("Index", lqp.getIndex());
      property.put("LibraryName", lqp.getQuickPartLibraryName());
      property.put("LibraryFullName", lqp.getQuickPartLibraryFullName());
      properties.addElement(property);
    }

    NeoProperty args = new NeoProperty();
    args.put("EcoolManager", this);
    args.put("LibraryQuickPartProperties", properties);
    // The selection point is sent only when a CAD face is given; a point with a null face is
    // dropped both from the command and from the journal.
    if (qpcf != null)
    {
      args.put("QuickGeometryObjectCadFace", qpcf);
      if (selectionPoint != null)
        args.put("SelectionPoint", selectionPoint);
    }

    execute("ImportLibraryQuickParts", args);

    // The journal argument list follows the same optional chain: one entry with no face, two with
    // a face but no point, three with both. This matches the parameters of the three-argument
    // string overload.
    NeoJournableArgument[] argsArray;
    if (qpcf == null)
      argsArray = new NeoJournableArgument[]
              {
                new StringVectorArg(properties)
              };
    else if (selectionPoint == null)
      argsArray = new NeoJournableArgument[]
              {
                new StringVectorArg(properties), qpcf
              };
    else
      argsArray = new NeoJournableArgument[]
              {
                new StringVectorArg(properties), qpcf, new DoubleVectorArg(selectionPoint)
              };

    // Journals under the string-based method name with the properties as a string vector, so a
    // replay goes through importLibraryQuickPartsFromString rather than this method.
    methodToJournal("importLibraryQuickPartsFromString", argsArray);
  }

  /**
   * Convenience form for journals recorded without a CAD face; it passes null for both the face
   * and the point.
   */
  public void importLibraryQuickPartsFromString(Vector<String> libraryQuickPartProperties)
  {
    importLibraryQuickPartsFromString(libraryQuickPartProperties, null, null);
  }

  /**
   * Replay counterpart of importLibraryQuickParts. It rebuilds one NeoProperty per string and
   * sends the same ImportLibraryQuickParts command, with the same optional face and point rule.
   */
  public void importLibraryQuickPartsFromString(Vector<String> libraryQuickPartProperties,
                                                QuickGeometryObjectCadFace qpcf,
                                                DoubleVector selectionPoint)
  {
    Vector<NeoProperty> properties = new Vector<NeoProperty>();
    for (String lqps : libraryQuickPartProperties)
    {
      // Only on Windows, each backslash is doubled before parsing. The regex pattern matches one
      // backslash and the replacement writes two, so C:\parts\lib becomes C:\\parts\\lib.
      if(OS.isWindows())
      {
        lqps = lqps.replaceAll("\\\\","\\\\\\\\");
      }
      NeoProperty property = NeoProperty.fromString(lqps);
      properties.addElement(property);
    }

    NeoProperty args = new NeoProperty();
    args.put("EcoolManager", this);
    args.put("LibraryQuickPartProperties", properties);
    
    if (qpcf != null)
    {
      args.put("QuickGeometryObjectCadFace", qpcf);
      if (selectionPoint != null)
        args.put("SelectionPoint", selectionPoint);
    }

    // No journal entry is written here, so replaying a journal line does not add a second entry
    // for the same import.
    execute("ImportLibraryQuickParts", args);
  }

  /**
   * Export and update of IDF library parts are handed to the simulation's ECadImportManager
   * without any journalling here.
   */
  public void exportIDFQuickPartToLibrary(Vector<QuickPartInstance> parts,
                                          String name,
                                          String tag,
                                          String libraryName,
                                          String path)
  {
    ECadImportManager em = (ECadImportManager)getSimulation().get(ECadImportManager.class);
    em.exportIDFQuickPartToLibrary(parts, name, tag, libraryName, path);
  }

  public void updateIDFLibraryQuickPart(QuickPartInstance part,
                                        String name,
                                        String tag,
                                        int type,
                                        int index,
                                        String libraryName)
  {
    ECadImportManager em = (ECadImportManager)getSimulation().get(ECadImportManager.class);
    em.updateIDFLibraryQuickPart(part, name, tag, type, index, libraryName);
  }


  /**
   * A new settings object is built on every call; nothing is cached.
   */
  public QuickEnvironmentSettings getEnvironmentSettings()
  {
    return new ECoolEnvironmentSettings();
  }

  public QuickPartLibraryEditor getQuickPartLibraryEditor()
  {
    return new ECoolQuickPartLibraryEditor();
  }

  /**
   * Mirrors importLibraryQuickParts: it builds the same four-key property per part, sends
   * DeleteLibraryQuickParts, and journals under the string-based name so a replay runs
   * deleteLibraryQuickPartsFromString.
   */
  public void deleteLibraryQuickParts(Vector<LibraryQuickPart> qps)
  {
    Vector<NeoProperty> properties = new Vector<NeoProperty>();
    for (LibraryQuickPart lqp : qps)
    {
      NeoProperty property = new NeoProperty();
      property.put("Type", lqp.getType());
      property.put("Index", lqp.getIndex());
      property.put("LibraryName", lqp.getQuickPartLibraryName());
      property.put("LibraryFullName", lqp.getQuickPartLibraryFullName());
      properties.addElement(property);
    }

    NeoProperty args = new NeoProperty();
    args.put("EcoolManager", this);
    args.put("LibraryQuickPartProperties", properties);

    execute("DeleteLibraryQuickParts", args);

    NeoJournableArgument[] argsArray
            = new NeoJournableArgument[]
            {
              new StringVectorArg(properties)
            };

    methodToJournal("deleteLibraryQuickPartsFromString", argsArray);
  }

  /**
   * Parses the journalled strings with the same Windows backslash doubling as the import path,
   * sends DeleteLibraryQuickParts, and writes no journal entry.
   */
  public void deleteLibraryQuickPartsFromString(Vector<String> libraryQuickPartProperties)
  {
    Vector<NeoProperty> properties = new Vector<NeoProperty>();
    for (String lqps : libraryQuickPartProperties)
    {
      if(OS.isWindows())
      {
        lqps = lqps.replaceAll("\\\\","\\\\\\\\");
      }
      NeoProperty property = NeoProperty.fromString(lqps);
      properties.addElement(property);
    }

    NeoProperty args = new NeoProperty();
    args.put("EcoolManager", this);
    args.put("LibraryQuickPartProperties", properties);

    execute("DeleteLibraryQuickParts", args);
  }

  public ECoolSceneManager getECoolSceneManager()
  {
    return (ECoolSceneManager)getClientServerObject("ECoolSceneManager");
  }

  /**
   * Shared body of the face-placeable create methods. methodName is the name written to the
   * journal and commandName is the server command, such as createBlockChip with CreateBlockChip.
   * The new part is looked up in the response under its display name, any new coordinate system is
   * recorded, and the call is journalled with the part as its result.
   */
  protected QuickPartInstance createQuickPart(String displayName,
                                              QuickGeometryObjectCadFace qpcf,
                                              DoubleVector selectionPoint,
                                              String methodName,
                                              String commandName)
  {
    NeoProperty args = new NeoProperty();
    args.put("DisplayName", displayName);
    args.put("QuickPartManager", getQuickPartManager());
    // The CAD face and the selection point follow the same rule as library import: a point is sent
    // only together with a face.
    if (qpcf != null)
    {
      args.put("QuickGeometryObjectCadFace", qpcf);
      if (selectionPoint != null)
        args.put("SelectionPoint", selectionPoint);
    }

        // Custom parts take an unused visible solid body; failing that, any unused solid body
        if(methodName.contains("createCustom") && commandName.contains("CreateCustom")) {
            	// Only three callers have both names containing the custom substrings:
            	// createCustomAxialFan, the three-argument createCustomRadialFan and
            	// createCustomHeatsink. For every other create method the search is skipped. The
            	// result of getConstructionObjects is cast to a raw Vector, so the collection must
            	// be a Vector at runtime.
            	ConstructionObjectManager coManager = getConstructionObjectManager();
            	Vector<ConstructionObject> CoObjects=(Vector) coManager.getConstructionObjects();
                boolean coFound = false;
                
                // With no construction objects at all, no ConstructionObject entry is added and
                // the command goes out without one.
                if (!CoObjects.isEmpty()) {
            		
            		Iterator<ConstructionObject> it = CoObjects.iterator();        		
            		// The first pass takes the first unused solid body that is not hidden; the
            		// break keeps only that one.
            		while(it.hasNext()) {
            			ConstructionObject  co =  it.next();
            			if(! co.isUsed() && ! co.isHidden() && co instanceof SolidBodyConstructionObject) {
            					args.put("ConstructionObject", co);
            					coFound = true;
            					break;
            			}
            		}
            		// The fallback pass runs only when the first pass found nothing, and it drops
            		// the hidden test. If every solid body is already used, the command is still
            		// sent, just without a ConstructionObject.
            		if(! coFound) {
            			it = CoObjects.iterator();
            			while(it.hasNext()) {
            				ConstructionObject  co =  it.next();
            				if(! co.isUsed()  && co instanceof SolidBodyConstructionObject) {
            						args.put("ConstructionObject", co);
            						break;
            				}
            			}
            		}
            	}   
            
        }

    // The chosen construction object travels only in the command arguments. The journal entry
    // below omits it, so a replayed call repeats the search against the objects present at replay
    // time.
    NeoProperty response = execute(commandName, args);

    NeoJournableArgument[] argsArray;
    if (qpcf == null)
      argsArray = new NeoJournableArgument[]
              {
                new NeoStringArg(displayName)
              };
    else if (selectionPoint == null)
      argsArray = new NeoJournableArgument[]
              {
                new NeoStringArg(displayName), qpcf
              };
    else
      argsArray = new NeoJournableArgument[]
              {
                new NeoStringArg(displayName), qpcf, new DoubleVectorArg(
            selectionPoint)
              };

    // The server answers with the new part under a key equal to the display name, so the display
    // name passed in doubles as the lookup key.
    ClientServerObjectKey newKey = response.getObjectKey(displayName,
                                                         getObjectRegistry());

    QuickPartInstance created = (QuickPartInstance)newKey.getObject();

    // NewCoordinateSystem is optional in the response. When it is absent, the stored value is set
    // to null, so a coordinate system left from an earlier create is not reported for this part.
    newKey = response.getObjectKey("NewCoordinateSystem", getObjectRegistry());
    if (newKey != null)
    {
      CoordinateSystem newCoordinateSystem = (CoordinateSystem)newKey.getObject();
      setNewCoordinateSystem(newCoordinateSystem);
    }
    else
      setNewCoordinateSystem(null);

    // Recording the created part as the result lets later journal lines refer to it by the symbol
    // the journal assigns.
    methodToJournal(methodName, argsArray, created,
                    QuickPartInstance.class);
    return created;
  }

  /**
   * Each single-name overload in this series passes null for the face and the point, which gives
   * the one-argument journal form.
   */
  public QuickPartInstance createBlockChip(String displayName)
  {
    return createBlockChip(displayName, null, null);
  }

  /**
   * Each three-argument overload only chooses its journal and command name pair; everything else
   * happens in createQuickPart.
   */
  public QuickPartInstance createBlockChip(String displayName,
                                           QuickGeometryObjectCadFace qpcf,
                                           DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createBlockChip", "CreateBlockChip");
  }

  public QuickPartInstance createBlockResistancePart(String displayName)
  {
    return createBlockResistancePart(displayName, null, null);
  }

  public QuickPartInstance createBlockResistancePart(String displayName,
                                                     QuickGeometryObjectCadFace qpcf,
                                                     DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createBlockResistancePart",
                           "CreateBlockResistancePart");
  }

  public QuickPartInstance createCylinderResistancePart(String displayName)
  {
    return createCylinderResistancePart(displayName, null, null);
  }

  public QuickPartInstance createCylinderResistancePart(String displayName,
                                                        QuickGeometryObjectCadFace qpcf,
                                                        DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createCylinderResistancePart",
                           "CreateCylinderResistancePart");
  }

  public QuickPartInstance createGenericBlockPart(String displayName)
  {
    return createGenericBlockPart(displayName, null, null);
  }

  public QuickPartInstance createGenericBlockPart(String displayName,
                                                  QuickGeometryObjectCadFace qpcf,
                                                  DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createGenericBlockPart", "CreateGenericBlockPart");
  }

  public QuickPartInstance createGenericCylinderPart(String displayName)
  {
    return createGenericCylinderPart(displayName, null, null);
  }

  public QuickPartInstance createGenericCylinderPart(String displayName,
                                                     QuickGeometryObjectCadFace qpcf,
                                                     DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createGenericCylinderPart",
                           "CreateGenericCylinderPart");
  }

  public QuickPartInstance createPlateFinHeatsink(String displayName)
  {
    return createPlateFinHeatsink(displayName, null, null);
  }

  public QuickPartInstance createPlateFinHeatsink(String displayName,
                                                  QuickGeometryObjectCadFace qpcf,
                                                  DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createPlateFinHeatsink", "CreatePlateFinHeatsink");
  }

  public QuickPartInstance createPinFinHeatsink(String displayName)
  {
    return createPinFinHeatsink(displayName, null, null);
  }

  public QuickPartInstance createPinFinHeatsink(String displayName,
                                                QuickGeometryObjectCadFace qpcf,
                                                DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createPinFinHeatsink", "CreatePinFinHeatsink");
  }

  public QuickPartInstance createCrossCutHeatsink(String displayName)
  {
    return createCrossCutHeatsink(displayName, null, null);
  }

  public QuickPartInstance createCrossCutHeatsink(String displayName,
                                                  QuickGeometryObjectCadFace qpcf,
                                                  DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createCrossCutHeatsink", "CreateCrossCutHeatsink");
  }

  public QuickPartInstance createCompactHeatsink(String displayName)
  {
    return createCompactHeatsink(displayName, null, null);
  }

  public QuickPartInstance createCompactHeatsink(String displayName,
                                                 QuickGeometryObjectCadFace qpcf,
                                                 DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createCompactHeatsink", "CreateCompactHeatsink");
  }

  public QuickPartInstance createCylinderChip(String displayName)
  {
    return createCylinderChip(displayName, null, null);
  }

  public QuickPartInstance createCylinderChip(String displayName,
                                              QuickGeometryObjectCadFace qpcf,
                                              DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createCylinderChip", "CreateCylinderChip");
  }

  public QuickPartInstance createEnclosure(String displayName)
  {
    return createEnclosure(displayName, null, null);
  }

  public QuickPartInstance createEnclosure(String displayName,
                                           QuickGeometryObjectCadFace qpcf,
                                           DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint, "createEnclosure",
                           "CreateEnclosure");
  }

  public QuickPartInstance createAxialFan(String displayName)
  {
    return createAxialFan(displayName, null, null);
  }

  public QuickPartInstance createAxialFan(String displayName,
                                          QuickGeometryObjectCadFace qpcf,
                                          DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint, "createAxialFan",
                           "CreateAxialFan");
  }

  /**
   * A custom fan with no face still goes through the construction-object search in
   * createQuickPart, because its names contain the custom substrings.
   */
  public QuickPartInstance createCustomAxialFan(String displayName)
  {
    return createCustomAxialFan(displayName, null, null);
  }

  /**
   * Maps to CreateCustomAxialFan, one of the command names that trigger the unused-solid-body
   * selection.
   */
  public QuickPartInstance createCustomAxialFan(String displayName,
                                                QuickGeometryObjectCadFace qpcf,
                                                DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createCustomAxialFan", "CreateCustomAxialFan");
  }

  public QuickPartInstance createCustomRadialFan(String displayName)
  {
    return createCustomRadialFan(displayName, null, null);
  }

  public QuickPartInstance createCustomRadialFan(String displayName,
                                                QuickGeometryObjectCadFace qpcf,
                                                DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createCustomRadialFan", "CreateCustomRadialFan");
  }

  public QuickPartInstance createCustomHeatsink(String displayName)
  {
    return createCustomHeatsink(displayName, null, null);
  }

  /**
   * Custom heatsinks also take the automatic solid-body selection; the chosen body is not written
   * to the journal.
   */
  public QuickPartInstance createCustomHeatsink(String displayName,
                                                QuickGeometryObjectCadFace qpcf,
                                                DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createCustomHeatsink", "CreateCustomHeatsink");
  }

  public QuickPartInstance createRadialFan(String displayName)
  {
    return createRadialFan(displayName, null, null);
  }

  public QuickPartInstance createRadialFan(String displayName,
                                           QuickGeometryObjectCadFace qpcf,
                                           DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint, "createRadialFan",
                           "CreateRadialFan");
  }

  public QuickPartInstance createRadialFanWithVolute(String displayName)
  {
    return createRadialFanWithVolute(displayName, null, null);
  }

  public QuickPartInstance createRadialFanWithVolute(String displayName,
                                                     QuickGeometryObjectCadFace qpcf,
                                                     DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createRadialFanWithVolute",
                           "CreateRadialFanWithVolute");
  }
  
  /**
   * Unlike the three-argument overload, the caller names the construction object directly and no
   * search takes place; no CAD face is sent. The object is journalled with NeoJournalObjectArg so
   * a replay binds the same body. This path does not touch the new-coordinate-system value.
   */
  public QuickPartInstance createCustomRadialFan(String displayName, ConstructionObject constructionObj)
  {

    NeoProperty args = new NeoProperty();
    args.put("DisplayName", displayName);
    args.put("QuickPartManager", getQuickPartManager());
    args.put("ConstructionObject", constructionObj);

    NeoProperty response = execute("CreateCustomRadialFan", args);
    
    ClientServerObjectKey newKey = response.getObjectKey(displayName,
                                                        getObjectRegistry());
    QuickPartInstance created = (QuickPartInstance)newKey.getObject();

    NeoJournableArgument[] argsArray
            = new NeoJournableArgument[]
            {
              new NeoStringArg(displayName), new NeoJournalObjectArg(constructionObj)
            };

    methodToJournal("createCustomRadialFan", argsArray, created,
                    QuickPartInstance.class);
   
    return created;
  }  

  public QuickPartInstance createRectPCB(String displayName)
  {
    return createRectPCB(displayName, null, null);
  }

  /**
   * Rectangular and circular PCBs, plain or detailed, reuse createQuickPart, so they do not take
   * part in the solid-body search.
   */
  public QuickPartInstance createRectPCB(String displayName,
                                         QuickGeometryObjectCadFace qpcf,
                                         DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint, "createRectPCB",
                           "CreateRectPCB");
  }

  public QuickPartInstance createCirclePCB(String displayName)
  {
    return createCirclePCB(displayName, null, null);
  }

  public QuickPartInstance createCirclePCB(String displayName,
                                           QuickGeometryObjectCadFace qpcf,
                                           DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint, "createCirclePCB",
                           "CreateCirclePCB");
  }

  public QuickPartInstance createRectangularDetailedPcb(String displayName)
  {
    return createRectangularDetailedPcb(displayName, null, null);
  }

  public QuickPartInstance createRectangularDetailedPcb(String displayName,
                                                        QuickGeometryObjectCadFace qpcf,
                                                        DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createRectangularDetailedPcb",
                           "CreateRectangularDetailedPcb");
  }

  public QuickPartInstance createCircularDetailedPcb(String displayName)
  {
    return createCircularDetailedPcb(displayName, null, null);
  }

  public QuickPartInstance createCircularDetailedPcb(String displayName,
                                                     QuickGeometryObjectCadFace qpcf,
                                                     DoubleVector selectionPoint)
  {
    return createQuickPart(displayName, qpcf, selectionPoint,
                           "createCircularDetailedPcb",
                           "CreateCircularDetailedPcb");
  }
  
  /**
   * Wraps the single object in a one-element vector and calls createCustomPCBs with both flags
   * false. The new part is read from the QuickPart key of the response, and the method returns
   * null when that key is absent.
   */
  @Deprecated
  public QuickPartInstance createCustomPCB(String displayName, ConstructionObject constructionObj)
  {
    Vector<ConstructionObject> constructionObjects =
            new Vector<ConstructionObject>();
    constructionObjects.add(constructionObj);
    NeoProperty response = createCustomPCBs(displayName, constructionObjects, false, false);
    
    QuickPartInstance newQP = null;
    ClientServerObjectKey newKey = response.getObjectKey("QuickPart", getObjectRegistry());
    if (newKey != null)
    {
      newQP = (QuickPartInstance)newKey.getObject();
    }

    return newQP;
  }
        
  /**
   * Sends every construction object at once through NeoCommandHelper under ConstructionObjects.
   * The journal name createCustomPCBs differs from the command CreateCustomPCB, and no result is
   * journalled. The raw response is returned so callers can read whichever keys the server filled.
   */
  public NeoProperty createCustomPCBs(String displayName,
                                  Vector<ConstructionObject> constructionObjects,
                                  boolean useConstructionGeometryName,
                                  boolean createQPSForNamedFaces)
  {
    NeoProperty args = new NeoProperty();
    args.put("DisplayName", displayName);
    args.put("UseConstructionGeometryName", useConstructionGeometryName);
    args.put("CreateQPSForNamedFaces", createQPSForNamedFaces);
    NeoCommandHelper.addClientServerObjectsTo(args, "ConstructionObjects",
                                              constructionObjects);

    NeoProperty response = execute("CreateCustomPCB", args);

    NeoJournableArgument[] argsArray
            = new NeoJournableArgument[]
            {
              new NeoStringArg(displayName),
              new NeoJournalObjectVectorArg(constructionObjects),
              new NeoBoolArg(useConstructionGeometryName),
              new NeoBoolArg(createQPSForNamedFaces)
            };

    methodToJournal("createCustomPCBs", argsArray);
    return response;
  }
  
  /**
   * Same argument layout as createCustomPCBs, sent as CreateCustomDetailedPCB; the caller reads
   * the created parts from the returned response.
   */
  public NeoProperty createCustomDetailedPCB(String displayName,
                                         Vector<ConstructionObject> constructionObjects,
                                         boolean useConstructionGeometryName,
                                         boolean createQPSForNamedFaces)
  {
    NeoProperty args = new NeoProperty();
    args.put("DisplayName", displayName);
    args.put("UseConstructionGeometryName", useConstructionGeometryName);
    args.put("CreateQPSForNamedFaces", createQPSForNamedFaces);
    NeoCommandHelper.addClientServerObjectsTo(args, "ConstructionObjects",
                                              constructionObjects);

    NeoProperty response = execute("CreateCustomDetailedPCB", args);

    NeoJournableArgument[] argsArray
            = new NeoJournableArgument[]
            {
              new NeoStringArg(displayName),
              new NeoJournalObjectVectorArg(constructionObjects),
              new NeoBoolArg(useConstructionGeometryName),
              new NeoBoolArg(createQPSForNamedFaces)
            };

    methodToJournal("createCustomDetailedPCB", argsArray);
    return response;
  }

  /**
   * The server command is the plural CreateCustomChips while the journal records createCustomChip;
   * the two flags are sent and journalled in the same order.
   */
  public NeoProperty createCustomChip(String displayName,
                                  Vector<ConstructionObject> constructionObjects,
                                  boolean useConstructionGeometryName,
                                  boolean createQPSForNamedFaces)
  {
    NeoProperty args = new NeoProperty();
    args.put("DisplayName", displayName);
    args.put("UseConstructionGeometryName", useConstructionGeometryName);
    args.put("CreateQPSForNamedFaces", createQPSForNamedFaces);
    NeoCommandHelper.addClientServerObjectsTo(args, "ConstructionObjects",
                                              constructionObjects);

    NeoProperty response = execute("CreateCustomChips", args);

    NeoJournableArgument[] argsArray
            = new NeoJournableArgument[]
            {
              new NeoStringArg(displayName),
              new NeoJournalObjectVectorArg(constructionObjects),
              new NeoBoolArg(useConstructionGeometryName),
              new NeoBoolArg(createQPSForNamedFaces)
            };

    methodToJournal("createCustomChip", argsArray);
    return response;
  }
  
  /**
   * Single-object wrapper that returns the part from the QuickPart response key, or null when the
   * server reports none.
   */
  @Deprecated
  public QuickPartInstance createCustomChip(String displayName, ConstructionObject constructionObj)
  {

    Vector<ConstructionObject> constructionObjects =
            new Vector<ConstructionObject>();
    constructionObjects.add(constructionObj);
    NeoProperty response = createCustomChip(displayName, constructionObjects, false, false);

    QuickPartInstance newQP = null;
    ClientServerObjectKey newKey = response.getObjectKey("QuickPart", getObjectRegistry());
    if (newKey != null)
    {
      newQP = (QuickPartInstance)newKey.getObject();
    }

    return newQP;
  }
  
  /**
   * Shorthand with both flags false; the response is discarded, so callers get no handle on the
   * created chips.
   */
  public void createCustomChip(String displayName,
                               Vector<ConstructionObject> constructionObjects)
  {
    createCustomChip(displayName, constructionObjects, false, false);
  }


  /**
   * Sends CreateCustomEnclosure for all given construction objects and journals the four arguments
   * under createCustomEnclosures.
   */
  public NeoProperty createCustomEnclosures(String displayName,
                                        Vector<ConstructionObject> constructionObjects,
                                        boolean useConstructionGeometryName,
                                        boolean createQPSForNamedFaces)
  {
    NeoProperty args = new NeoProperty();
    args.put("DisplayName", displayName);
    args.put("UseConstructionGeometryName", useConstructionGeometryName);
    args.put("CreateQPSForNamedFaces", createQPSForNamedFaces);
    
    NeoCommandHelper.addClientServerObjectsTo(args, "ConstructionObjects",
                                              constructionObjects);

    NeoProperty response = execute("CreateCustomEnclosure", args);

    NeoJournableArgument[] argsArray
            = new NeoJournableArgument[]
            {
              new NeoStringArg(displayName),
              new NeoJournalObjectVectorArg(constructionObjects),
              new NeoBoolArg(useConstructionGeometryName),
              new NeoBoolArg(createQPSForNamedFaces)
            };

    methodToJournal("createCustomEnclosures", argsArray);
    return response;
  }
  
  /**
   * Wraps one object and reads the QuickPart key; returns null when no such key comes back.
   */
  @Deprecated
  public QuickPartInstance createCustomEnclosure(String displayName, ConstructionObject constructionObj)
  {

    Vector<ConstructionObject> constructionObjects =
            new Vector<ConstructionObject>();
    constructionObjects.add(constructionObj);
    NeoProperty response = createCustomEnclosures(displayName, constructionObjects, false, false);

    QuickPartInstance newQP = null;
    ClientServerObjectKey newKey = response.getObjectKey("QuickPart", getObjectRegistry());
    if (newKey != null)
    {
      newQP = (QuickPartInstance)newKey.getObject();
    }

    return newQP;
  }

  
  
  /**
   * Generic custom parts use the same four-argument layout with the CreateCustomGeneric command.
   */
  public NeoProperty createCustomGeneric(String displayName,
                                         Vector<ConstructionObject> constructionObjects,
                                         boolean useConstructionGeometryName,
                                         boolean createQPSForNamedFaces)
  {
    NeoProperty args = new NeoProperty();
    args.put("DisplayName", displayName);
    args.put("UseConstructionGeometryName", useConstructionGeometryName);
    args.put("CreateQPSForNamedFaces", createQPSForNamedFaces);
    
    NeoCommandHelper.addClientServerObjectsTo(args, "ConstructionObjects",
                                              constructionObjects);

    NeoProperty response = execute("CreateCustomGeneric", args);

    NeoJournableArgument[] argsArray
            = new NeoJournableArgument[]
            {
              new NeoStringArg(displayName),
              new NeoJournalObjectVectorArg(constructionObjects),
              new NeoBoolArg(useConstructionGeometryName),
              new NeoBoolArg(createQPSForNamedFaces)
            };

    methodToJournal("createCustomGeneric", argsArray);
    return response;
  }

  
  
  /**
   * Flags default to false and the response is dropped.
   */
  public void createCustomGeneric(String displayName, Vector<ConstructionObject> constructionObjects)
  {
    createCustomGeneric(displayName, constructionObjects, false, false);
  }

  /**
   * Single-object form; its result comes from the QuickPart key and is null if that key is
   * missing.
   */
  @Deprecated
      public QuickPartInstance createCustomGeneric(String displayName, ConstructionObject constructionObj)
  {

    Vector<ConstructionObject> constructionObjects =
            new Vector<ConstructionObject>();
    constructionObjects.add(constructionObj);
    NeoProperty response = createCustomGeneric(displayName, constructionObjects, false, false);

    QuickPartInstance newQP = null;
    ClientServerObjectKey newKey = response.getObjectKey("QuickPart", getObjectRegistry());
    if (newKey != null)
    {
      newQP = (QuickPartInstance)newKey.getObject();
    }

    return newQP;
  }

  /**
   * The server command is the plural CreateCustomResistances; the journal name is
   * createCustomResistance.
   */
  public NeoProperty createCustomResistance(String displayName,
                                        Vector<ConstructionObject> constructionObjects,
                                        boolean useConstructionGeometryName,
                                        boolean createQPSForNamedFaces)
  {
    NeoProperty args = new NeoProperty();
    args.put("DisplayName", displayName);
    args.put("UseConstructionGeometryName", useConstructionGeometryName);
    args.put("CreateQPSForNamedFaces", createQPSForNamedFaces);
    
    NeoCommandHelper.addClientServerObjectsTo(args, "ConstructionObjects",
                                              constructionObjects);

    NeoProperty response = execute("CreateCustomResistances", args);

    NeoJournableArgument[] argsArray
            = new NeoJournableArgument[]
            {
              new NeoStringArg(displayName),
              new NeoJournalObjectVectorArg(constructionObjects),
              new NeoBoolArg(useConstructionGeometryName),
              new NeoBoolArg(createQPSForNamedFaces)
            };

    methodToJournal("createCustomResistance", argsArray);
    return response;
  }

  
    /**
     * Shorthand with both flags false; no result is returned.
     */
    public void createCustomResistance(String displayName, Vector<ConstructionObject> constructionObjects)
  {
    createCustomResistance(displayName, constructionObjects, false, false);
  }
  
  /**
   * Wraps one object, calls the four-argument form with both flags false, and returns the
   * QuickPart from the response or null.
   */
  @Deprecated
  public QuickPartInstance createCustomResistance(String displayName, ConstructionObject constructionObj)
  {

    Vector<ConstructionObject> constructionObjects =
            new Vector<ConstructionObject>();
    constructionObjects.add(constructionObj);
    NeoProperty response = createCustomResistance(displayName,
                                                  constructionObjects, false, false);

    QuickPartInstance newQP = null;
    ClientServerObjectKey newKey = response.getObjectKey("QuickPart", getObjectRegistry());
    if (newKey != null)
    {
      newQP = (QuickPartInstance)newKey.getObject();
    }

    return newQP;
  }

  @Override
  public void loadQuickPartLibrary()
  {
    // The library load path comes from the global StarSettings and is handed to the library
    // manager before the load command runs, so the server-side load sees the current path.
    String loadPath = StarSettings.getSingleton().getQPLibPath();
    QuickPartLibraryManager qplm = getQuickPartLibraryManager();
    qplm.setLoadPath(loadPath);

    NeoProperty args = new NeoProperty();
    args.put("ECoolManager", this);
    execute("LoadEcoolQuickPartLibrary");
  }

  /**
   * Always true, so this manager always asks for quick parts to be exported to the library.
   */
  public boolean needExportQuickPartToLibrary()
  {
    return true;
  }

  @SuppressWarnings("unchecked")
  public Vector<FileChooserAction> getImportPartActions()
  {
    Vector<FileChooserAction> actions = new Vector<FileChooserAction>();

    // A missing scene counts as not editing a part, so both ECAD import actions are offered; while
    // a part is being edited, the list is empty.
    boolean editingPart = getScene() != null && getScene().isEditingPart();
    if(editingPart == false)
    {
      actions.add((FileChooserAction)SystemAction.get(ECadImportAction.class));
      actions.add((FileChooserAction)SystemAction.get(ECadOdbImportAction.class));
    }
    return actions;
  }

  @SuppressWarnings("unchecked")
  public Vector<QuickManagerAction> getNewQuickPartActions(boolean isSceneAction)
  {
    Vector<QuickManagerAction> actions = new Vector<QuickManagerAction>();
    // SystemAction.get returns one shared action instance, so setSceneAction changes that shared
    // object and the flag from the latest call applies to every holder.
    NewECoolQuickPartAction act =
        (NewECoolQuickPartAction)SystemAction.get(NewECoolQuickPartAction.class);
    act.setSceneAction(isSceneAction);
    actions.add(act);
    return actions;
  }

  @SuppressWarnings("unchecked")
  public Vector<QuickManagerAction> getImportLibraryQuickPartAction(boolean isSceneAction)
  {
    Vector<QuickManagerAction> actions = new Vector<QuickManagerAction>();
    
    // Same rule as the import actions: the library import action is hidden while a part is being
    // edited, and a null scene counts as not editing.
    boolean editingPart = getScene() != null && getScene().isEditingPart();
    if(editingPart == false)
    {
      ImportEcoolLibraryQuickPartAction act =
          (ImportEcoolLibraryQuickPartAction)SystemAction.get(ImportEcoolLibraryQuickPartAction.class);
      act.setSceneAction(isSceneAction);
      actions.add(act);
    }
    return actions;
  }

  @SuppressWarnings("unchecked")
  public Vector<QuickManagerActionBase> getCadFaceActions()
  {
    // Always offers the same two face actions, creating an open enclosure face and restoring all
    // of them, whatever the scene state.
    Vector<QuickManagerActionBase> actions = new Vector<QuickManagerActionBase>();

    actions.add((QuickManagerActionBase)SystemAction.get(
        CreateOpenEnclosureFaceAction.class));

    actions.add((QuickManagerActionBase)SystemAction.get(
        RestoreAllOpenEnclosureFacesAction.class));

    return actions;
  }

  /**
   * Returns a new empty vector, so no surface actions are offered.
   */
  public Vector<QuickManagerActionBase> getQuickPartSurfaceActions()
  {
    Vector<QuickManagerActionBase> actions = new Vector<QuickManagerActionBase>();

    return actions;
  }

  @Internal
  public StringVector extractIDFFilesFromODBDirectory(String odbDirectory)
  {
    // The importer install path comes from the global electronics settings at call time and is
    // sent along with the directory.
    String odbImporterInstallPath =
        ECoolSettings.getSettings().getOdbPlusPlusImporterInstallPath();

    NeoProperty args = new NeoProperty();
    args.put("ECoolManager", this);
    args.put("ODBDirectory", odbDirectory);
    args.put("OdbImporterInstallPath", odbImporterInstallPath);
    // Blocks until the server has produced the IDF files, because the file names are read from the
    // response right after.
    NeoProperty response = executeAndWait("ExtractIDFFilesFromODBDirectory", args);

    String emnFile = response.getString("EMNFile");
    String empFile = response.getString("EMPFile");

    NeoJournableArgument[] argsArray
                = new NeoJournableArgument[]
                {
                  new NeoStringArg(odbDirectory)
                };

    // Only the directory is journalled, so a replay repeats the extraction and reads the importer
    // path from the settings in effect at that time.
    methodToJournal("extractIDFFilesFromODBDirectory", argsArray);

    // The EMN file becomes the stored ODB board file, which getOdbBoardFile later returns.
    setOdbBoardFile(emnFile);

    // The result always has two entries in a fixed order: the EMN file first, then the EMP file.
    StringVector idfFiles = new StringVector();

    idfFiles.add(emnFile);
    idfFiles.add(empFile);

    return idfFiles;
  }

  @Override
  public Collection<Object> getChildren()
  {
    // Swaps the electronics scene manager in for the base quick scene manager. This edits the
    // collection that super.getChildren returns, so that collection must accept add and remove.
    Collection<Object> objects = super.getChildren();
    objects.add(getECoolSceneManager());
    objects.remove(super.getQuickSceneManager());
    return objects;
  }

  @Override
  public String journalChild(ClientServerObject child)
  {
    // Children are matched by identity against each getter's current result, and the text is built
    // as symbol plus getter. For example, the physics child journals as
    // <symbol>.getECoolPhysicsManager(). Any child not matched falls back to the base
    // implementation, which replaces the whole string.
    String j = asJournalSymbol() + ".";
    if (child == getQuickPartManager())
    {
      j += "getQuickPartManager()";
    }
    else if (child == getQuickMeshOperationManager())
    {
      j += "getQuickMeshOperationManager()";
    }
    else if (child == getECoolPhysicsManager())
    {
      j += "getECoolPhysicsManager()";
    }
    else if (child == getConstructionObjectManager())
    {
      j += "getConstructionObjectManager()";
    }
    else if (child == getECoolSceneManager())
    {
      j += "getECoolSceneManager()";
    }
    else
    {
      j = super.journalChild(child);
    }

    return j;
  }

  /**
   * Set by setECoolManagerNode and returned by both node getters; null until a node is set.
   */
  private ECoolManagerNode _node = null;
  private boolean _editing = false;
  /**
   * Starts as a non-null empty string, so getOdbBoardFile never returns null before an ODB
   * extraction.
   */
  private String _odbBoardFile = new String();

  /**
   * Runs once when the class loads and stores in the static LayoutUtil.ecoolSceneFlavor field a
   * DataFlavor for ECoolScene with the human-readable name ECoolScene, so this flavor is set
   * before any instance is created.
   */
  static
  {
    LayoutUtil.ecoolSceneFlavor =
        new DataFlavor(ECoolScene.class, "ECoolScene");
  }
}
