/*
 * Shows an options dialog before an IDF board import: the user builds import filters in the
 * simulation's ECad filter manager, and OK runs the import. getContent builds the panel once and
 * first records the filters already in the manager, so onCancel can delete any created later. The
 * inner panel makes filters three ways: by reference designator from the tree selection, by a
 * property value, or by a geometry value. Each new filter is added to the manager and mirrored in
 * the list model shown under Current Filters, and Delete Filter removes it from both. getContent
 * must run before onOk or onCancel, since both read the simulation object it stores.
 */
package star.electroniccooling.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.common.Dimensions;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.OkCancelDialog;
import star.electroniccooling.idf.ECadFilter;
import star.electroniccooling.idf.ECadFilterManager;
import star.electroniccooling.idf.ECadFilterObject;
import star.electroniccooling.idf.ECadFilterType;
import star.electroniccooling.idf.ECadFilterTypeManager;
import star.electroniccooling.idf.ECadGeometryFilter;
import star.electroniccooling.idf.ECadGeometryFilterTypeManager;
import star.electroniccooling.idf.ECadImportManager;
import star.electroniccooling.idf.ECadPropertyFilter;
import star.electroniccooling.idf.ECadPropertyFilterTypeManager;
import star.electroniccooling.idf.ECadRefDesFilterTypeManager;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;

@StarDialog(title="Import IDF Options")
public class ImportECadDialog extends OkCancelDialog 
{
  @StarField(" Reference Designator Filter Options")
  public static final String REF_DES_FILTER_OPTIONS =
    Localizer.getField("REF_DES_FILTER_OPTIONS");
  
  @StarField(" Property Value Filter Option")
  public static final String PROPERTY_VALUE_FILTER_OPTIONS =
    Localizer.getField("PROPERTY_VALUE_FILTER_OPTIONS");
  
  @StarField(" Geometry Feature Filter Options")
  public static final String GEOMETRY_FEATURE_FILTER_OPTIONS =
    Localizer.getField("GEOMETRY_FEATURE_FILTER_OPTIONS");
  
  @StarField(" Current Filters")
  public static final String CURRENT_FILTERS =
    Localizer.getField("CURRENT_FILTERS");
  
  @StarField("Add Filter")
  public static final String ADD_FILTER =
    Localizer.getField("ADD_FILTER");
  
  @StarField("Delete Filter")
  public static final String DELETE_FILTER =
    Localizer.getField("DELETE_FILTER");
  
  @StarField("Property Filter Exists")
  public static final String PROPERTY_FILTER_EXISTS_TITLE =
    Localizer.getField("PROPERTY_FILTER_EXISTS_TITLE");
  
  @StarField("Selected property filter already exists.\nDelete current property filter and re-create.")
  public static final String PROPERTY_FILTER_EXISTS_MESSAGE =
    Localizer.getField("PROPERTY_FILTER_EXISTS_MESSAGE");
  
  @StarField("Geometry Filter Exists")
  public static final String GEOMETRY_FILTER_EXISTS_TITLE =
    Localizer.getField("GEOMETRY_FILTER_EXISTS_TITLE");
  
  @StarField("Selected geometry filter already exists.\nDelete current geometry filter and re-create.")
  public static final String GEOMETRY_FILTER_EXISTS_MESSAGE =
    Localizer.getField("GEOMETRY_FILTER_EXISTS_MESSAGE");
  
  /**
   * Built on the first getContent call and reused after that, so the filter snapshot and the list
   * are each taken only once.
   */
  private ImportECadObjectSelectorPanel _content;
  
  private JList _filterList;
  
  /**
   * Mirrors filters in the manager for display. Entries are appended when a filter is created and
   * removed only by the Delete Filter button.
   */
  private DefaultListModel _filterListModel;
  
  private File _boardFile;
  
  private File _libraryFile;
  
  private SimulationProcessObject _simObj;
  
  private boolean _cadOnly;
  
  /**
   * Filters present in the manager when the content was first built; onCancel compares against
   * this to find the ones added later. Null until getContent runs.
   */
  private Vector<ECadFilter> _initialFilters;
  
  // Constructor
  public ImportECadDialog( File boardFile, File libraryFile, boolean cadOnly )
  { 
    // Only stores the files and the flag; nothing touches the simulation until getContent supplies
    // it.
    _boardFile = boardFile;
    _libraryFile = libraryFile;
    _cadOnly = cadOnly;
  }
  
  @Override
  protected Component getContent( SimulationProcessObject simDataObj  )
  {
    // Stored on every call, while the snapshot and panel below are built only on the first call.
    _simObj = simDataObj;
    if (_content == null)
    {
      ECadImportManager em = (ECadImportManager)
        _simObj.getSimulation().get(ECadImportManager.class);
      // A new vector copy, so filters added to the manager later do not appear in the snapshot.
      _initialFilters = new Vector<ECadFilter>();
      for( Iterator it = em.getECadFilterManager().getObjects().iterator() ; it.hasNext() ; )
      {
        _initialFilters.add( (ECadFilter) it.next() );
      }
      // Created after the snapshot, so filters the panel adds are never counted as initial ones.
      _content = new ImportECadObjectSelectorPanel( simDataObj, _boardFile );
    }
    return _content;
  }
  
  @Override
  protected void onOk()
  {
    ECadImportManager em = (ECadImportManager)
      _simObj.getSimulation().get(ECadImportManager.class);
    
    // Both files must be non-null because getAbsolutePath is called on each. onOk removes nothing,
    // so every filter created in the dialog stays in the manager for the import.
    em.importECad( _boardFile.getAbsolutePath(),
                   _libraryFile.getAbsolutePath(),
                   _cadOnly );
  }
  
  @Override
  protected void onCancel()
  {
    ECadImportManager impManager = (ECadImportManager)
    _simObj.getSimulation().get(ECadImportManager.class);
    ECadFilterManager efm = impManager.getECadFilterManager();
    // Cancel removes only the filters added while this dialog was open; filters loaded into the
    // list from the simulation are kept.
    Vector<ECadFilter> added = new Vector<ECadFilter>();
    // Collects the additions first and deletes them in a second loop, so deletion does not change
    // the collection while it is being iterated.
    for( Iterator it = efm.getObjects().iterator() ; it.hasNext() ; )
    {
      ECadFilter f = (ECadFilter) it.next();
      // Vector.contains matches with equals. Cancel only deletes: an initial filter removed with
      // Delete Filter stays removed.
      if( !_initialFilters.contains( f ) )
      {
        added.add( f );
      }
    }
    for( ECadFilter f : added )
    {
      efm.deleteFilter( f );
    }
    
  }
  
  /**
   * Adds the three filter sections and the current-filter list below the object tree selector
   * built for the board file. Its helpers read and write the outer dialog's _simObj and
   * _filterListModel.
   */
  private class ImportECadObjectSelectorPanel
  extends ECadFilterObjectTreeSelectorPanel
  {
    private ECadRefDesFilterTypeComboBox _refDesFilterType;
    
    private ECadPropertyFilterTypeComboBox _propertyFilterType;
    
    private ECadGeometryFilterTypeComboBox _geometryFilterType;
    
    private DoubleWithUnitsField _propertyFilterValueField;
    
    private DoubleWithUnitsField _geometryFilterValueField;
    
    public ImportECadObjectSelectorPanel( SimulationProcessObject simObj,
                                          File boardFile )
    {
      // The superclass supplies the selector read by the reference designator button and the
      // content panel filled at the end of this constructor.
      super( simObj, boardFile );
      
      // Vertical Box Panels to organize componets
      JPanel verticalPanel = NeoGui.createVerticalBoxPanel();
      JPanel verticalRefDesPanel = NeoGui.createVerticalBoxPanel();
      verticalRefDesPanel.setBorder( NeoGui.createTitledBorder( REF_DES_FILTER_OPTIONS ) );
      
      // Panel used for Reference Designator filter functions
      JPanel filterPanel = NeoGui.createHorizontalBoxPanel();
      _refDesFilterType = new ECadRefDesFilterTypeComboBox();
      filterPanel.add(_refDesFilterType);
      JButton addFilterButton = new JButton( ADD_FILTER );
      addFilterButton.addActionListener( new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Turns the tree's current selection into filter objects. If the result is empty,
            // createFilter's loop makes no filter.
            Vector<ECadFilterObject> filterObjects = new
            Vector<ECadFilterObject>
            ( SelectorUtils.createObjects( _simObj.getSimulation() ,
                                          getSelector().getSelected() ) );
            
            ECadFilterType filterType = (ECadFilterType) _refDesFilterType.getSelectedItem();
            
            // Makes one filter of the chosen type for each selected object that does not already
            // have one.
            createFilter( filterObjects , filterType );
        }
      });
      filterPanel.add(addFilterButton);
      verticalRefDesPanel.add(filterPanel);
      
      // Panel used for Property filter functions
      JPanel verticalPropertyPanel = NeoGui.createVerticalBoxPanel();
      verticalPropertyPanel.setBorder( NeoGui.createTitledBorder( PROPERTY_VALUE_FILTER_OPTIONS ) );
      
      JPanel propertyFilterPanel = NeoGui.createHorizontalBoxPanel();
      _propertyFilterType = new ECadPropertyFilterTypeComboBox();
      propertyFilterPanel.add(_propertyFilterType);

      Dimensions dims = new Dimensions();
      dims.setLength(1);
      // A length dimension to the first power, so both value fields use the simulation's preferred
      // length units.
      Units units = _simObj.getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());
      // Starts at 0 in those units; the geometry field below is built the same way and shares the
      // same units object.
      _propertyFilterValueField = new DoubleWithUnitsField( 0 , units , 0 , Double.MAX_VALUE );
      propertyFilterPanel.add(_propertyFilterValueField);

      JButton addPropertyFilterButton = new JButton( ADD_FILTER );
      addPropertyFilterButton.addActionListener( new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            ECadFilterType filterType = (ECadFilterType) _propertyFilterType.getSelectedItem();
            createPropertyFilter( filterType );
        }
      });
      propertyFilterPanel.add(addPropertyFilterButton);
      verticalPropertyPanel.add(propertyFilterPanel);
      
      // Panel used for Geometry filter functions
      JPanel verticalGeometryPanel = NeoGui.createVerticalBoxPanel();
      verticalGeometryPanel.setBorder( NeoGui.createTitledBorder( GEOMETRY_FEATURE_FILTER_OPTIONS ) );
      
      JPanel geometryFilterPanel = NeoGui.createHorizontalBoxPanel();
      _geometryFilterType = new ECadGeometryFilterTypeComboBox();
      geometryFilterPanel.add(_geometryFilterType);

      _geometryFilterValueField = new DoubleWithUnitsField( 0 , units , 0 , Double.MAX_VALUE );
      geometryFilterPanel.add(_geometryFilterValueField);

      JButton addGeometryFilterButton = new JButton( ADD_FILTER );
      addGeometryFilterButton.addActionListener( new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            ECadFilterType filterType = (ECadFilterType) _geometryFilterType.getSelectedItem();
            createGeometryFilter( filterType );
        }
      });
      geometryFilterPanel.add(addGeometryFilterButton);
      verticalGeometryPanel.add(geometryFilterPanel);
      
      // Panel used to hold and edit current filters, adds graphical list
      // of current filters that were created or pulled from Simulation
      JPanel verticalFilterListPanel = NeoGui.createVerticalBoxPanel();
      verticalFilterListPanel.setBorder( NeoGui.createTitledBorder( CURRENT_FILTERS ) );
      
      // Add the Current Filters to the panel
      JPanel filterListPanel = NeoGui.createVerticalBoxPanel();
      // The model must exist before addCurrentFilters fills it and before any Add button can fire,
      // because every creation path appends to it.
      _filterListModel = new DefaultListModel<ECadFilter>();
      _filterList = new JList<ECadFilter>( _filterListModel );
      // Loads every filter already in the manager. At this point they are the same filters that
      // getContent recorded.
      addCurrentFilters( _filterListModel );
      
      JScrollPane listScroller = new JScrollPane(_filterList);
      // A fixed preferred size of 250 by 80 pixels keeps the list compact under the option
      // sections.
      listScroller.setPreferredSize( new Dimension(250, 80) );
      filterListPanel.add(listScroller);
      
      // Add Delete filter button to the panel
      JPanel buttonHorizontalPanel = NeoGui.createHorizontalPanel();
      JButton deleteFilterButton = new JButton( DELETE_FILTER );
      deleteFilterButton.addActionListener( new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
          // getSelectedValuesList returns a new list, so removing entries from the model inside
          // the loop does not disturb the iteration. Every selected entry is deleted.
          List<ECadFilter> fs = _filterList.getSelectedValuesList();
          for( Iterator it = fs.iterator() ; it.hasNext() ; )
          {
            ECadFilter f = (ECadFilter) it.next();
            deleteFilter(f);
          }
        }
      });
      
      verticalFilterListPanel.add(filterListPanel);
      buttonHorizontalPanel.add(deleteFilterButton);
      verticalFilterListPanel.add(buttonHorizontalPanel);
      
      // Add the separate panels to the vertical panel
      verticalPanel.add(verticalGeometryPanel);
      verticalPanel.add(verticalPropertyPanel);
      verticalPanel.add(verticalRefDesPanel);
      verticalPanel.add(verticalFilterListPanel);
      
      // Add the panels to the content
      getContent().add( verticalPanel , BorderLayout.SOUTH );
    }
    
    // Base class used for filter combo boxes. Pass in a ECadFilterManager implementation
    // class, get all the possible types and add to JComboBox
    private class ECadFilterTypeComboBox<T extends ECadFilterTypeManager>
    extends NeoComboBox
    {
      /**
       * Fills the combo with every filter type held by the type manager registered under
       * managerClass. The subclasses below pass their manager class through this raw-typed base.
       */
      public ECadFilterTypeComboBox( Class<T> managerClass )
      {
        ECadImportManager em = (ECadImportManager)
                                 _simObj.getSimulation().get(ECadImportManager.class);
        // managerClass must have an entry in getFilterTypes, because the result is iterated
        // without a null check.
        T filterTypes = em.getECadFilterManager().getFilterTypes().get( managerClass );
        
        for( ECadFilterType t : filterTypes.getObjects() )
        {
          addItem(t);
        }
      }
    }
    
    // Child class to create a ECadRefDesFilterTypeManager specific combo box
    private class ECadRefDesFilterTypeComboBox extends ECadFilterTypeComboBox
    {
      public ECadRefDesFilterTypeComboBox()
      {
        super( ECadRefDesFilterTypeManager.class );
      }
    }
    
    // Child class to create a ECadPropertyFilterTypeManager specific combo box
    private class ECadPropertyFilterTypeComboBox extends ECadFilterTypeComboBox
    {
      public ECadPropertyFilterTypeComboBox()
      {
        super( ECadPropertyFilterTypeManager.class );
      }
    }
    
    // Child class to create a ECadGeometryFilterTypeManager specific combo box
    private class ECadGeometryFilterTypeComboBox extends ECadFilterTypeComboBox
    {
      public ECadGeometryFilterTypeComboBox()
      {
        super( ECadGeometryFilterTypeManager.class );
      }
    }
    
    // Create the REF DES Filter
    private void createFilter( Vector<ECadFilterObject> fObjects , ECadFilterType fType )
    {
      ECadImportManager em = (ECadImportManager)
                             _simObj.getSimulation().get(ECadImportManager.class);
      ECadFilterManager efm = em.getECadFilterManager();
      
      for( Iterator it = fObjects.iterator() ; it.hasNext() ; )
      {
        ECadFilterObject fo = (ECadFilterObject) it.next();
        // Skips objects that already have a filter of this type, so clicking Add repeatedly on the
        // same selection creates no duplicates.
        if( !efm.hasFilter( fType , fo ) )
        {
          // Get a new filter of this type from the filter manager
          ECadFilter f = efm.addFilter( fType );
          // Set the filter object
          f.setFilterObject( fo );
          
          _filterListModel.addElement( f );
        }
      }
    }
    
    // Set up the filter list panel with current filters
   private void addCurrentFilters( DefaultListModel model )
   {
     // Appends in the manager's iteration order without checking for entries already in the model,
     // so calling it on a non-empty model would list those filters twice.
     ECadImportManager impManager = (ECadImportManager)
     _simObj.getSimulation().get(ECadImportManager.class);
     ECadFilterManager efm = impManager.getECadFilterManager();
     
     for( Iterator it = efm.getObjects().iterator() ; it.hasNext() ; )
     {
       ECadFilter f = (ECadFilter) it.next();
       
       model.addElement(f);
     }
   }
    
    // Create the property filter
    private void createPropertyFilter( ECadFilterType type )
    {
      ECadImportManager impManager = (ECadImportManager)
                                      _simObj.getSimulation().get(ECadImportManager.class);
      ECadFilterManager efm = impManager.getECadFilterManager();
      
      // Allows at most one property filter per type. If the type already exists, a message asks
      // the user to delete it first and nothing changes.
      if( efm.hasFilter( type ) )
      {
        NeoGui.showMessageDialog( PROPERTY_FILTER_EXISTS_TITLE , 
                                  PROPERTY_FILTER_EXISTS_MESSAGE , 
                                  null );
        
        return;
      }
      
      // Reuses a filter returned by getFilter and adds a new one only when that returns null.
      ECadFilter f = efm.getFilter( type );
      
      if( f == null )
      {
        f = efm.addFilter( type );
      }
      
      // The cast requires property filter types to produce ECadPropertyFilter instances.
      ECadPropertyFilter pf = (ECadPropertyFilter) f;
      // Units are set before the value, so the number is stored in the units it was entered in;
      // for example, 5 entered in mm is stored as 5 with mm.
      pf.getFilterValue().setUnits( _propertyFilterValueField.getUnits() );
      pf.getFilterValue().setValue( _propertyFilterValueField.getDoubleValue() );
      

      _filterListModel.addElement( f );
    }
    
    // Create the geometry filter
    private void createGeometryFilter( ECadFilterType type )
    {
      ECadImportManager impManager = (ECadImportManager)
                                      _simObj.getSimulation().get(ECadImportManager.class);
      ECadFilterManager efm = impManager.getECadFilterManager();
      
      // Applies the same one-per-type rule and reuse as createPropertyFilter, but for geometry
      // filters and the geometry value field.
      if( efm.hasFilter( type ) )
      {
        NeoGui.showMessageDialog( GEOMETRY_FILTER_EXISTS_TITLE , 
                                  GEOMETRY_FILTER_EXISTS_MESSAGE , 
                                  null );
        
        return;
      }
      
      ECadFilter f = efm.getFilter( type );
      
      if( f == null )
      {
        f = efm.addFilter( type );
      }
      
      // The cast requires geometry filter types to produce ECadGeometryFilter instances.
      ECadGeometryFilter gf = (ECadGeometryFilter) f;
      gf.getFilterValue().setUnits( _geometryFilterValueField.getUnits() );
      gf.getFilterValue().setValue( _geometryFilterValueField.getDoubleValue() );

      _filterListModel.addElement( f );
    }
    
    // Delete filter
    private void deleteFilter( ECadFilter f )
    {
        ECadImportManager impManager = (ECadImportManager)
        _simObj.getSimulation().get(ECadImportManager.class);
        ECadFilterManager efm = impManager.getECadFilterManager();

        // Removes the filter from the list model first, then from the manager; removeElement does
        // nothing if the filter is not listed.
        _filterListModel.removeElement( f );
        efm.deleteFilter( f );
    }
  }
}
