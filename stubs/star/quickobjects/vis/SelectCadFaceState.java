// Stand-in for the host class star.quickobjects.vis.SelectCadFaceState: picking a face of a construction object.
package star.quickobjects.vis;

import star.base.neo.NeoSubject;
import star.quickobjects.ConstructionObject;

public class SelectCadFaceState extends QuickManagerState
{
  private final ConstructionObject _constructionObject;
  private final NeoSubject _selectionChanged = new NeoSubject();
  private QuickVisObject _selected;

  public SelectCadFaceState(QuickManagerInteractor interactor, ConstructionObject constructionObject)
  {
    super(interactor);
    _constructionObject = constructionObject;
  }

  public NeoSubject getSelectionChangedObservable()
  {
    return _selectionChanged;
  }

  public QuickVisObject getSelectedVisObject()
  {
    return _selected;
  }
}
