// Stand-in for the host class star.flow.FanCurveTableLeaf.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.Table;
import star.common.Units;

public class FanCurveTableLeaf extends ClientServerObject
{
  public FanCurveTableLeaf(ClientServerObjectKey key)
  {
    super(key);
  }

  // The table and its units are references to objects held elsewhere (table and units managers).
  public Table getActiveTable()
  {
    return (Table) get("ActiveTable");
  }

  public Units getActiveUnitsX()
  {
    return (Units) get("ActiveUnitsX");
  }

  public Units getActiveUnitsP()
  {
    return (Units) get("ActiveUnitsP");
  }

  public ScalarPhysicalQuantity getDataRotationRate()
  {
    return getClientServerObject("DataRotationRate");
  }

  public ScalarPhysicalQuantity getOperatingRotationRate()
  {
    return getClientServerObject("OperatingRotationRate");
  }
}
