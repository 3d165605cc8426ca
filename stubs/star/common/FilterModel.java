// Stand-in for the host class star.common.FilterModel: the object filters that selectors are built on.
package star.common;

public enum FilterModel
{
  ConstructionBooleanObjectsFilterModel,
  ConstructionObjectQPFilterModel,
  ConstructionObjectWithPatternQPFilterModel,
  ECadFilterObjectFilterModel,
  ECoolQuickPartLibraryFilterModel,
  EnclosureQuickPartFilterModel,
  EnclosureQuickPartSurfacesFilterModel,
  MaterialDataBasePhaseFilterModel,
  QuickSimulationMaterialFilterModel
}
