// Stand-in for the host class star.quickobjects.QuickPartPhysicsDefinition.
package star.quickobjects;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoClassArgument;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoEnumArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.Units;
import star.material.MaterialPropertiesHolder;

/** Sets a part's physics values through its physics manager; made client-side for one part. */
public class QuickPartPhysicsDefinition
{
  private final LeafQuickPart _part;

  public QuickPartPhysicsDefinition(LeafQuickPart part)
  {
    _part = part;
  }

  public LeafQuickPart getQuickPart()
  {
    return _part;
  }

  public QuickPhysicsManager getPhysicsManager()
  {
    return _part.getQuickManager().getQuickPhysicsManager();
  }

  /** Journals "<part>.getPhysicsDefinition().<method>(<args>);". */
  public void methodToJournal(String method, NeoJournableArgument[] args)
  {
    StringBuilder sb = new StringBuilder(_part.asJournalSymbol()).append(".getPhysicsDefinition().")
        .append(method).append('(');
    for (int i = 0; i < args.length; i++) {
      sb.append(i > 0 ? ", " : "").append(NeoJournal.argument(args[i]));
    }
    NeoJournal.getJournal(_part).add(sb.append(");").toString());
  }

  public void setRegionType(PhysicsRegionType type)
  {
    NeoProperty args = partArgs();
    args.put("RegionType", type.name());
    getPhysicsManager().execute("SetQuickPartRegionType", args);
    methodToJournal("setRegionType", new NeoJournableArgument[] {new NeoEnumArg(type)});
  }

  public void setQuickPartPhysicsValue(Class<?> type, double value, Units units)
  {
    NeoProperty values = new NeoProperty();
    PhysicsToProperties.scalarPhysicalQuantityToProps(type, value, units, values);
    setPhysicsValues(values);
    methodToJournal("setQuickPartPhysicsValue",
                    new NeoJournableArgument[] {new NeoClassArgument(type), new NeoDoubleArg(value), units});
  }

  public void setQuickPartPhysicsValueDefinition(Class<?> type, String definition)
  {
    NeoProperty values = new NeoProperty();
    PhysicsToProperties.scalarPhysicalQuantityToProps(type, definition, values);
    setPhysicsValues(values);
    methodToJournal("setQuickPartPhysicsValueDefinition",
                    new NeoJournableArgument[] {new NeoClassArgument(type), new NeoStringArg(definition)});
  }

  /** Sets the material's anisotropic property (e.g. thermal conductivity) to the principal values. */
  public void setAnisotropicMaterialValues(Class<?> property, MaterialPropertiesHolder material, DoubleVector values,
                                           Vector<Units> units)
  {
    NeoProperty args = partArgs();
    args.put("MaterialProperty", property.getSimpleName());
    args.put("Material", material);
    args.put("Values", values);
    args.put("Units", units);
    getPhysicsManager().execute("SetQuickPartAnisotropicMaterialValues", args);
    methodToJournal("setAnisotropicMaterialValues",
                    new NeoJournableArgument[] {new NeoClassArgument(property), new NeoJournalObjectArg(material),
                                                new DoubleVectorArg(values), new NeoJournalObjectVectorArg(units)});
  }

  private void setPhysicsValues(NeoProperty values)
  {
    NeoProperty args = partArgs();
    args.put("Values", values);
    getPhysicsManager().execute("SetQuickPartPhysicsValue", args);
  }

  private NeoProperty partArgs()
  {
    NeoProperty args = new NeoProperty();
    args.put("QuickPart", _part);
    return args;
  }
}
