/*
 * Client-side facade that turns ECAD board and library import, ODB import, filter lookup and IDF
 * quick-part library transfer into named server commands sent through execute, and records each
 * user-level call with methodToJournal so a session can be replayed. Most methods pack their
 * inputs into a NeoProperty under fixed keys and mirror the same inputs as NeoJournableArgument
 * values for the journal. importECad switches the SolidModelManager into edit mode and
 * importECadFinished switches it back, so the two run as a pair. Quick-part import is journaled
 * through its string-based overload, which rebuilds the properties by parsing.
 */
package star.electroniccooling.idf;

import java.util.Vector;

import org.jdesktop.swingx.util.OS;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoPathArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.base.neo.StringVectorArg;
import star.cadmodeler.SolidModelManager;
import star.common.Simulation;
import star.common.SimulationObject;
import star.electroniccooling.ECoolManager;
import star.locale.annotation.StarBean;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

/**
 * Manager for ECAD import.
 */
@StarBean(
display = "IDF Import Manager",
hint = "Manager for IDF import")
public class ECadImportManager extends SimulationObject {

  public ECadImportManager(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * Asks the server for the board and library sketches after filtering and returns the nested
   * IDF2DFilteredSketches property from the reply; nothing is journaled, so this call is a pure
   * query.
   */
  public NeoProperty getFiltered2DSketches(String boardFile, String libraryFile) {
    NeoProperty args = new NeoProperty();
    args.put("BoardFile", boardFile);
    args.put("LibraryFile", libraryFile);


    NeoProperty response = execute("GetIDF2DFilteredSketches", args);
    NeoProperty sketches = response.getNeoProperty("IDF2DFilteredSketches");

    return (sketches);
  }

  public ECadFilterObjectManager getECadFilterObjectManager(String boardFile) {
    String journalFilePath = new String();
    Simulation sim = getSimulation();
    boolean isCoolIsLoaded = false;
    // Scans the simulation's children for an ECoolManager; the later get call is still
    // null-checked before use.
    for (final Object item : sim.getChildren()) {
      if (item instanceof ECoolManager) {
        isCoolIsLoaded = true;
      }
    }
    if (isCoolIsLoaded) {
      final ECoolManager eCoolManager = (ECoolManager) getSimulation().get(ECoolManager.class);
      if (eCoolManager != null) {
        // A pending ODB board file stored on the ECoolManager takes priority over the argument and
        // is consumed: the manager's value is reset to journalFilePath, which is still empty at
        // this point, and the journal then records that empty path. When no ODB board file is
        // pending, the argument itself is journaled.
        if (!eCoolManager.getOdbBoardFile().isEmpty()) {
          boardFile = eCoolManager.getOdbBoardFile();
          eCoolManager.setOdbBoardFile(journalFilePath);
        } else {
          journalFilePath = boardFile;
        }
      }
    } else {
      journalFilePath = boardFile;
    }

    NeoProperty args = new NeoProperty();
    args.put("BoardFile", boardFile);


    NeoProperty response = execute("GetECadFilterObjects", args);
    ECadFilterObjectManager manager = (ECadFilterObjectManager)
      response.getObjectKey("ECadFilterObjects", getObjectRegistry())
        .getObject();

    // The manager is journaled as the method's return value so replay can bind the same object to
    // a symbol.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
    argsArray[0] = new NeoPathArg(journalFilePath);

    methodToJournal("getECadFilterObjectManager", argsArray, manager, ECadFilterObjectManager.class );
    return (manager);
  }

  public void importECad(String boardFile, String libraryFile) {
    // Defaults cadOnly to true.
    importECad(boardFile, libraryFile, true);
  }

  public void importODB(String odbDirectory) {
    NeoProperty args = new NeoProperty();
    args.put("ODBDirectory", odbDirectory);


    // The journal entry is written before ImportODB runs, the same order importECad and cleanUp
    // use.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
    argsArray[0] = new NeoPathArg(odbDirectory);

    methodToJournal("importODB", argsArray);
    execute("ImportODB", args);
  }

  public void importECad(String boardFile, String libraryFile, boolean cadOnly) {

    // Edit mode is turned on before the command and stays on until importECadFinished turns it
    // off; the SolidModelManager is expected to exist, since get's result is used unchecked.
    SolidModelManager solidModelManager = (SolidModelManager) getSimulation().get(SolidModelManager.class);

    solidModelManager.setEditMode(true);

    NeoProperty args = new NeoProperty();
    // Keys are lower-camel-case here, unlike BoardFile and LibraryFile in the query methods.
    args.put("boardFile", boardFile);
    args.put("libraryFile", libraryFile);
    args.put("CadOnly", cadOnly);


    NeoJournableArgument[] argsArray = new NeoJournableArgument[3];
    argsArray[0] = new NeoPathArg(boardFile);
    argsArray[1] = new NeoPathArg(libraryFile);
    argsArray[2] = new NeoBoolArg(cadOnly);

    methodToJournal("importECad", argsArray);
    execute("ImportECad", args);

  }

  public void importECadFinished(NeoProperty args) {
    // Closes the edit mode opened by importECad.
    SolidModelManager solidModelManager = (SolidModelManager) getSimulation().get(SolidModelManager.class);

    solidModelManager.setEditMode(false);

  }

  public ECadFilterManager getECadFilterManager() {
    // Returns the server child named ECadFilterManager; journalChild gives it its own journal
    // path.
    return ((ECadFilterManager) getClientServerObject("ECadFilterManager"));
  }

  public void cleanUp() {
    // Journals first, then asks the server to run CleanUpECadImport.
    methodToJournal("cleanUp");
    execute("CleanUpECadImport");
  }

  public void exportIDFQuickPartToLibrary(Vector<QuickPartInstance> parts, String name, String tag, String libraryName, 
                                          String path) {

    // Sends the chosen quick-part instances to be written into the named library at path, with
    // this manager under the QuickManager key.
    NeoProperty args = new NeoProperty();
    args.put("QuickManager", this);
    NeoCommandHelper.addClientServerObjectsTo(args, "QuickParts", parts);
    args.put("LibraryName", libraryName);
    args.put("Path", path);
    // A null name or tag is replaced by an empty string, so both the command and the journal carry
    // a string rather than null.
    if (name != null) {
      args.put("PartName", name);
    } else {
      name = new String();
      args.put("PartName", name);
    }

    if (tag != null) {
      args.put("TagName", tag);
    } else {
      tag = new String();
      args.put("TagName", tag);
    }


    // Runs the export before journaling, so the journal records the substituted empty strings.
    execute("ExportIDFQuickPartToLibrary", args);

//Write corresponding journal commands


    NeoJournableArgument[] argsArray = new NeoJournableArgument[5];
    argsArray[0] = new NeoJournalObjectVectorArg(parts);
    argsArray[1] = new NeoStringArg(name);
    argsArray[2] = new NeoStringArg(tag);
    argsArray[3] = new NeoStringArg(libraryName);
    argsArray[4] = new NeoStringArg(path);

    methodToJournal("exportIDFQuickPartToLibrary", argsArray);
  }

  public void importIDFLibraryQuickParts(Vector<LibraryQuickPart> qps, QuickGeometryObjectCadFace qpcf, 
                                         DoubleVector selectionPoint) {

    Vector<NeoProperty> properties = new Vector<NeoProperty>();
    // Flattens each library quick part into Type, Index, LibraryName and LibraryFullName, so the
    // server receives plain values rather than the objects.
    for (LibraryQuickPart lqp : qps) {
      NeoProperty property = new NeoProperty();
      property.put("Type", lqp.getType());
      property.put("Index", lqp.getIndex());
      property.put("LibraryName", lqp.getQuickPartLibraryName());
      property.put("LibraryFullName", lqp.getQuickPartLibraryFullName());

      properties.addElement(property);
    }

    NeoProperty args = new NeoProperty();
    args.put("ECadImportManager", this);
    args.put("LibraryQuickPartProperties", properties);

    // selectionPoint is sent only together with qpcf; without a face it is dropped.
    if (qpcf != null) {
      args.put("QuickGeometryObjectCadFace", qpcf);
      if (selectionPoint != null) {
        args.put("SelectionPoint", selectionPoint);
      }
    }

    execute("ImportIDFLibraryQuickParts", args);

    // The journal entry targets importIDFLibraryQuickPartsFromString with the properties as
    // strings, so replay goes through the parsing overload. Its argument count of one, two or
    // three follows which of qpcf and selectionPoint were sent: for example, qpcf set and
    // selectionPoint null gives two arguments.
    NeoJournableArgument[] argsArray;

    if (qpcf == null) {
      argsArray = new NeoJournableArgument[1];
      argsArray[0] = new StringVectorArg(properties);
    } else if (selectionPoint == null) {
      argsArray = new NeoJournableArgument[2];
      argsArray[0] = new StringVectorArg(properties);
      argsArray[1] = qpcf;
    } else {
      argsArray = new NeoJournableArgument[3];
      argsArray[0] = new StringVectorArg(properties);
      argsArray[1] = qpcf;
      argsArray[2] = new DoubleVectorArg(selectionPoint);
    }

    methodToJournal("importIDFLibraryQuickPartsFromString", argsArray);

  }

  //This will not be journalled
  public void importIDFLibraryQuickPartsFromString(Vector<String> libraryQuickPartProperties) {
    // Imports with no target face and no selection point.
    importIDFLibraryQuickPartsFromString(libraryQuickPartProperties, null, null);
  }

  public void importIDFLibraryQuickPartsFromString(Vector<String> libraryQuickPartProperties, QuickGeometryObjectCadFace qpcf, 
                                                   DoubleVector selectionPoint) {

    Vector<NeoProperty> properties = new Vector<NeoProperty>();
    for (String lqps : libraryQuickPartProperties) {
      // On Windows each backslash is doubled before parsing: the regex matches one backslash and
      // the replacement writes two, so C:\lib becomes C:\\lib.
      if (OS.isWindows()) {
        lqps = lqps.replaceAll("\\\\", "\\\\\\\\");
      }
      // Each string is parsed into a NeoProperty; this overload writes no journal entry itself.
      NeoProperty property = NeoProperty.fromString(lqps);
      properties.addElement(property);
    }

    NeoProperty args = new NeoProperty();
    args.put("ECadImportManager", this);
    args.put("LibraryQuickPartProperties", properties);

    // As in the object-based overload, selectionPoint is sent only when qpcf is present.
    if (qpcf != null) {
      args.put("QuickGeometryObjectCadFace", qpcf);
      if (selectionPoint != null) {
        args.put("SelectionPoint", selectionPoint);
      }
    }

    execute("ImportIDFLibraryQuickParts", args);

  }

  public void updateIDFLibraryQuickPart(QuickPartInstance part, String name, String tag, int type, int index, String libraryName) {

    // Changes the name, tag, type, index and library of one quick-part instance; a null name or
    // tag becomes an empty string, as in the export.
    NeoProperty args = new NeoProperty();
    args.put("ECadImportManager", this);
    args.put("QuickPart", part);

    if (name != null) {
      args.put("PartName", name);
    } else {
      name = new String();
      args.put("PartName", name);
    }

    if (tag != null) {
      args.put("TagName", tag);
    } else {
      tag = new String();
      args.put("TagName", tag);
    }

    args.put("Type", type);
    args.put("Index", index);
    args.put("LibraryFullName", libraryName);


    // Journaled before the command executes, with the substituted strings.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[6];
    argsArray[0] = new NeoJournalObjectArg(part);
    argsArray[1] = new NeoStringArg(name);
    argsArray[2] = new NeoStringArg(tag);
    argsArray[3] = new NeoIntArg(type);
    argsArray[4] = new NeoIntArg(index);
    argsArray[5] = new NeoStringArg(libraryName);

    methodToJournal("updateIDFLibraryQuickPart", argsArray);
    execute("UpdateIDFLibraryQuickPart", args);

  }

  @Override
  public String journalChild(ClientServerObject child) {
    // Gives the filter manager the journal path symbol.getECadFilterManager(); every other child
    // takes the inherited path, and the prefix built here is discarded.
    String journal = asJournalSymbol() + ".";
    if (child == getECadFilterManager()) {
      journal = journal + "getECadFilterManager()";
    } else {
      journal = super.journalChild(child);
    }
    return journal;
  }
}
