// Stand-in for the host class star.quickobjects.SingularCustomDefinition.
package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;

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

  /** Builds the part from the given object instead: the old one is released, the new one marked used. */
  public void replaceConstructionObject(ConstructionObject co)
  {
    ConstructionObject old = getConstructionObject();
    if (old != null && old != co) {
      old.setIsUsed(false);
    }
    set("ConstructionObject", co);
    if (co != null) {
      co.setIsUsed(true);
    }
    methodToJournal("replaceConstructionObject", new NeoJournableArgument[] {new NeoJournalObjectArg(co)});
  }
}
