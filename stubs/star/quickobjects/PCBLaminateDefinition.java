// Stand-in for the host interface star.quickobjects.PCBLaminateDefinition.
package star.quickobjects;

import star.cadmodeler.CadModelScalarQuantity;

public interface PCBLaminateDefinition
{
  PCBLaminatePartStorage getPCBLaminatePartStorage(QuickPartWithDefinition part);

  CadModelScalarQuantity getThickness();
}
