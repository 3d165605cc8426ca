/*
 * Configures the Electronics Cooling editor builder. The constructor fills three tables, then
 * registers an editor class for each of nine physics values classes. Editors are made on demand by
 * factory objects kept in the inherited _classToEditor map. Each factory builds its editor by
 * class name through Instantiator and falls back to a string editor that shows the error. The
 * condition types offered for an object are narrowed to the exact classes in _conditionTypeSet,
 * and enum string editors are narrowed per option class through _classToIncludedEnums.
 */
package star.electroniccooling.ui;

import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.Instantiator;
import star.base.neo.NeoException;
import star.common.BaffleInterface;
import star.common.ConditionType;
import star.common.ContactInterface;
import star.common.FanBoundary;
import star.common.FanInterface;
import star.common.InletBoundary;
import star.common.InternalInterface;
import star.common.ModelPart;
import star.common.PorousBaffleInterface;
import star.common.PressureBoundary;
import star.common.Simulation;
import star.common.StagnationBoundary;
import star.common.WallBoundary;
import star.electroniccooling.AxialFanPhysicsValues;
import star.electroniccooling.CompactHeatsinkPhysicsValues;
import star.electroniccooling.CustomPCBLaminatePhysicsValues;
import star.electroniccooling.DetailedPCBLaminatePhysicsValues;
import star.electroniccooling.ECoolNetworkChipPhysicsValues;
import star.electroniccooling.GenericPhysicsValues;
import star.electroniccooling.PCBLaminatePhysicsValues;
import star.electroniccooling.RadialFanPhysicsValues;
import star.electroniccooling.SolidBaseFinHeatsinkPhysicsValues;
import star.energy.WallThermalOption;
import star.flow.InletBoundaryPressureJumpOption;
import star.flow.OutletBoundaryPressureJumpOption;
import star.flow.PressureOutletBoundaryOption;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickObject;
import star.quickobjects.ui.QuickObjectCSOEditor;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.ui.QuickObjectStringEditor;

/**
 * EditorBuilder for ECool. This class extends the generic QuickObjectCSOEditorBuilder class, and
 * all functions and methods associated to the generic one are also available.
 * 
 */

public class ECoolCSOEditorBuilder extends QuickObjectCSOEditorBuilder
{
  /**
   * Exact runtime classes of the condition types to show. It is filled by
   * initializeConditionTypeSet and read by includeConditionType.
   */
  protected HashSet<Class> _conditionTypeSet = new HashSet<Class>();

  public ECoolCSOEditorBuilder(Simulation sim, QuickManager qm)
  {
    super(sim, qm);

    // This class's field initializers have already run once super returns, so _conditionTypeSet
    // exists when these hooks fill it. An override in a subclass, however, runs before that
    // subclass's own fields are initialized.
    initializeClassToEditorMap();
    initializeEnumToStringEditorFilter();
    initializeConditionTypeSet();

    // Each of the nine physics values classes accepted by ECoolPhysicsConditionFilter is paired
    // here with its own editor class.
    this.addClassEditor(CompactHeatsinkPhysicsValues.class, 
      CompactHeatsinkPhysicsValuesEditor.class);
    this.addClassEditor(SolidBaseFinHeatsinkPhysicsValues.class, 
      SolidBaseFinHeatsinkPhysicsValuesEditor.class);
    this.addClassEditor(ECoolNetworkChipPhysicsValues.class, 
      ECoolNetworkChipPhysicsValuesEditor.class);
    this.addClassEditor(PCBLaminatePhysicsValues.class, 
      PCBLaminatePhysicsValuesEditor.class);
    this.addClassEditor(AxialFanPhysicsValues.class,
      AxialFanPhysicsValuesEditor.class);
    this.addClassEditor(RadialFanPhysicsValues.class,
      RadialFanPhysicsValuesEditor.class);
    this.addClassEditor(GenericPhysicsValues.class,
      GenericPhysicsValuesEditor.class);
    this.addClassEditor(CustomPCBLaminatePhysicsValues.class,
      CustomPCBLaminatePhysicsValuesEditor.class);
    this.addClassEditor(DetailedPCBLaminatePhysicsValues.class,
      DetailedPCBLaminatePhysicsValuesEditor.class);
  }
  
  /**
   * Hook for initializing the class-to-editor map; adds nothing here.
   */
  protected void initializeClassToEditorMap()
  {
  }
  
  /**
   * Initializes filters for enum class-to-string editor maps.
   */
  protected void initializeEnumToStringEditorFilter()
  {
    // For each option class, only the int values listed here are included in its enum-to-string
    // editor. The arrays are used as given, in the order written.
    _classToIncludedEnums.put(
      PressureOutletBoundaryOption.class, new int[] {0, 3});
    _classToIncludedEnums.put(
      OutletBoundaryPressureJumpOption.class, new int[] {0, 1, 3});
    _classToIncludedEnums.put(
      InletBoundaryPressureJumpOption.class, new int[] {0, 1, 3});
    _classToIncludedEnums.put(
      WallThermalOption.class, new int[] {4, 1, 3});
  }

  /**
   * Add custom editors using the specific editor factory class.
   */
  protected void addClassEditor(Class clazz, final String editorName)
  {
    // The editor is not built now. The factory keeps the name and instantiates it each time an
    // editor is requested, so a bad name only shows up then, as an error text editor.
    _classToEditor.put(clazz, new EditorFromClassNameCreator(editorName));
  }

  protected void addClassEditor(Class clazz)
  {
    _classToEditor.put(clazz, new EditorFromCSOClassCreator(clazz));
  }

  /**
   * Initializes the set of condition types provided by Electronics Cooling.
   */
  protected void initializeConditionTypeSet()
  {
    // Membership is by exact class, so each boundary and interface type wanted in the dialog must
    // be listed itself. A subclass of a listed type is not matched.
    _conditionTypeSet.add(FanBoundary.class);
    _conditionTypeSet.add(InletBoundary.class);
    _conditionTypeSet.add(PressureBoundary.class);
    _conditionTypeSet.add(StagnationBoundary.class);
    _conditionTypeSet.add(WallBoundary.class); 

    _conditionTypeSet.add(ContactInterface.class);
    _conditionTypeSet.add(FanInterface.class);
    _conditionTypeSet.add(BaffleInterface.class);
    _conditionTypeSet.add(PorousBaffleInterface.class);
    _conditionTypeSet.add(InternalInterface.class); 
  }

  /**
   * Determines if a specific condition type should be used/included.
   */
  protected boolean includeConditionType(ConditionType t)
  {
    // getClass gives the runtime class. For example, a WallBoundary instance gives true, while an
    // instance of a subclass of WallBoundary gives false. A null t throws NullPointerException.
    return _conditionTypeSet.contains(t.getClass());
  }

  /**
   * Return a filtered list of available condition types for an object.
   * 
   * This method excludes StarCCM+ default condition types.
   */
  protected Vector<ConditionType> getFilteredConditionTypes
    (Vector<ConditionType> availableTypes, QuickObject editedQuickObject,
      ModelPart shadowPart)
  {
    // Builds a new Vector that keeps the order of availableTypes and leaves the input unchanged.
    // An empty input gives an empty result.
    Vector<ConditionType> displayedTypes = new Vector<ConditionType>();
    for(ConditionType t : availableTypes)
    {
      if(includeConditionType(t))
        displayedTypes.add(t);
    }
    
    return displayedTypes;
  }

  /**
   * Factory that turns a stored, fully qualified editor class name into a QuickObjectCSOEditor for
   * the edited quick objects and their ClientServerObject.
   */
  private class EditorFromClassNameCreator 
    implements QuickObjectCSOEditorBuilder.CSOEditorFactory
  {
    protected String _className;

    EditorFromClassNameCreator(String className)
    {
      _className = className;
    }

    public QuickObjectCSOEditor createEditor
      (Collection<QuickObject> editedQuickObjects,
        ClientServerObject cso)
    {
      // Delegates to the three-argument form with no other values.
      return this.createEditor(editedQuickObjects, cso, null);
    }

    public QuickObjectCSOEditor createEditor
      (Collection<QuickObject> editedQuickObjects,
        ClientServerObject cso,
        Collection<ClientServerObject> otherValues)
    {
      // The type array and the argument array must keep the same length and order, one declared
      // type per argument passed to Instantiator.
      Class[] classes = {Collection.class, ClientServerObject.class};
      Object[] objects = {editedQuickObjects, cso};
      Object o;
      try
      {
        o = Instantiator.createObject(_className, classes, objects);
      }
      catch(NeoException n)
      {
        // On a NeoException the user gets a string editor showing the exception text instead of a
        // thrown error.
        o = new QuickObjectStringEditor();
        ((QuickObjectStringEditor)o).setText(n.toString());
      }

      // If the created object is not a QuickObjectCSOEditor, this cast throws ClassCastException.
      return (QuickObjectCSOEditor)o;
    }
  }

  /**
   * Factory whose editor name follows from the edited class's simple name rather than being passed
   * in.
   */
  private class EditorFromCSOClassCreator extends EditorFromClassNameCreator
  {
    public EditorFromCSOClassCreator(Class csoClass)
    {
      // getSimpleName drops the package, so the editor is looked up in this ui package; e.g. Foo
      // gives "star.electroniccooling.ui.FooEditor".
      super("star.electroniccooling.ui." + csoClass.getSimpleName() + "Editor");
    }

    /**
     * Both overrides only forward to the superclass, so they behave exactly like
     * EditorFromClassNameCreator.
     */
    public QuickObjectCSOEditor createEditor
      (Collection<QuickObject> editedQuickObjects,
        ClientServerObject cso)
    {
      return super.createEditor(editedQuickObjects, cso);
    }

    public QuickObjectCSOEditor createEditor
      (Collection<QuickObject> editedQuickObjects,
        ClientServerObject cso,
        Collection<ClientServerObject> otherValues)
    {
      return super.createEditor(editedQuickObjects, cso, otherValues);
    }
  }
}
