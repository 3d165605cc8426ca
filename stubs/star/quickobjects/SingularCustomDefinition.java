// Stand-in for the host class star.quickobjects.SingularCustomDefinition.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;

/** The definition of a part built from one construction object, held in "ConstructionObject". */
public class SingularCustomDefinition extends QuickPartDefinition
{
  public SingularCustomDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  public ConstructionObject getConstructionObject()
  {
    return (ConstructionObject) get("ConstructionObject");
  }

  /** Builds the part from the given object instead (server command ReplaceConstructionObject). */
  public void replaceConstructionObject(ConstructionObject co)
  {
    NeoProperty args = new NeoProperty();
    args.put("ConstructionObject", co);
    execute("ReplaceConstructionObject", args);
    methodToJournal("replaceConstructionObject", new NeoJournableArgument[] {new NeoJournalObjectArg(co)});
  }
}
