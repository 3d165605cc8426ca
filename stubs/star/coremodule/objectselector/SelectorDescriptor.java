// Stand-in for the host class star.coremodule.objectselector.SelectorDescriptor: what a selector offers.
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import star.base.neo.CsoKeyProvider;
import star.common.FilterModel;
import star.common.Simulation;

public class SelectorDescriptor
{
  final Simulation _simulation;
  final FilterModel _filterModel;
  final List<Object> _context;
  final List<Object> _selected;
  /** Several objects may be picked only when the type is Multiple and multi-select is on (both default). */
  final boolean _multiple;

  private SelectorDescriptor(Builder b)
  {
    _simulation = b._simulation;
    _filterModel = b._filterModel;
    _context = b._context;
    _selected = b._selected;
    _multiple = b._selectionType == ModelDescriptor.SelectionType.Multiple && b._multiSelect;
  }

  public static class Builder
  {
    private final Simulation _simulation;
    private final FilterModel _filterModel;
    private final List<Object> _context = new ArrayList<>();
    private final List<Object> _selected = new ArrayList<>();
    private ModelDescriptor.SelectionType _selectionType = ModelDescriptor.SelectionType.Multiple;
    private boolean _multiSelect = true;

    public Builder(Simulation simulation, FilterModel filterModel)
    {
      _simulation = simulation;
      _filterModel = filterModel;
    }

    public Builder selectionType(ModelDescriptor.SelectionType type)
    {
      _selectionType = type;
      return this;
    }

    public Builder multiSelect(boolean multiSelect)
    {
      _multiSelect = multiSelect;
      return this;
    }

    public Builder selected(Object object)
    {
      _selected.clear();
      if (object != null) {
        _selected.add(object);
      }
      return this;
    }

    public Builder selected(Collection<?> objects)
    {
      _selected.clear();
      _selected.addAll(objects);
      return this;
    }

    public Builder context(List<String> context)
    {
      _context.clear();
      _context.addAll(context);
      return this;
    }

    public Builder context(CsoKeyProvider[] context)
    {
      _context.clear();
      _context.addAll(Arrays.asList(context));
      return this;
    }

    public SelectorDescriptor build()
    {
      return new SelectorDescriptor(this);
    }
  }
}
