/*
 * Sets up filters for a board import and previews their effect before the import runs. The user
 * picks reference-designator, property-value and geometry filters, sees them in a list, and sees
 * the filtered board in a two-view 2D sketch. On OK the import manager runs either the ODB import
 * or the board/library import. ImportECadPanel builds the controls; each add, delete or selection
 * change goes to the simulation's ECadFilterManager, is mirrored in the shared list model, and
 * makes the sketch panel reload filtered sketch data and repaint. getContent must run before onOk
 * or onCancel, since it stores the simulation object both of them read.
 */
package star.electroniccooling.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.GeneralPath;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoProperty;
import star.common.Dimensions;
import star.common.FilterModel;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.objectselector.ObjectSelectorField;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.ui.OkCancelDialog;
import star.electroniccooling.idf.ECadFilter;
import star.electroniccooling.idf.ECadFilterChildObject;
import star.electroniccooling.idf.ECadFilterManager;
import star.electroniccooling.idf.ECadFilterType;
import star.electroniccooling.idf.ECadFilterTypeManager;
import star.electroniccooling.idf.ECadFilterTypes;
import star.electroniccooling.idf.ECadGeometryFilterType;
import star.electroniccooling.idf.ECadGeometryFilterTypeManager;
import star.electroniccooling.idf.ECadImportManager;
import star.electroniccooling.idf.ECadPropertyFilterType;
import star.electroniccooling.idf.ECadPropertyFilterTypeManager;
import star.electroniccooling.idf.ECadRefDesFilterTypeManager;
import star.electroniccooling.idf.ECadRefDesNoneOfFilterType;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;

/**
 * Dialog for setting IDF import filters, with a 2D preview sketch of the filtered board.
 */
@StarDialog(title="Import IDF Options")
public class ImportPreviewECadDialog extends OkCancelDialog
{
   /**
    * Display texts for labels, buttons, borders and the duplicate-filter message dialogs. Each is
    * read through Localizer.getField by the name of its own field when the class loads.
    */
   @StarField("Geometry Feature Filter")
   private static final String GEOMETRY_FEATURE_FILTER = Localizer.getField("GEOMETRY_FEATURE_FILTER");

   @StarField("Delete Filter")
   private static final String DELETE_FILTER = Localizer.getField("DELETE_FILTER");

   @StarField("Current Filters")
   private static final String CURRENT_FILTERS = Localizer.getField("CURRENT_FILTERS");

   @StarField("Add Filter")
   private static final String ADD_FILTER = Localizer.getField("ADD_FILTER");

   @StarField("Property Value Fitler")
   private static final String PROPERTY_VALUE_FILTER = Localizer.getField("PROPERTY_VALUE_FILTER");

   @StarField("Reference Designator Filter")
   private static final String REF_DES_FILTER = Localizer.getField("REF_DES_FILTER");

   @StarField("Property Filter Exists")
   private static final String PROPERTY_FILTER_EXISTS_TITLE = Localizer.getField("PROPERTY_FILTER_EXISTS_TITLE");

   @StarField("Selected property filter already exists.\nDelete current property filter and re-create.")
   private static final String PROPERTY_FILTER_EXISTS_MESSAGE = Localizer.getField("PROPERTY_FILTER_EXISTS_MESSAGE");

   @StarField("Geometry Filter Exists")
   private static final String GEOMETRY_FILTER_EXISTS_TITLE = Localizer.getField("GEOMETRY_FILTER_EXISTS_TITLE");

   @StarField("Selected geometry filter already exists.\nDelete current geometry filter and re-create.")
   private static final String GEOMETRY_FILTER_EXISTS_MESSAGE = Localizer.getField("GEOMETRY_FILTER_EXISTS_MESSAGE");

   @StarField("IDF 2D Sketch (Filters Applied)")
   private static final String IDF_2D_SKETCH_WITH_FILTERS_APPLIED = Localizer.getField("IDF_2D_SKETCH_WITH_FILTERS_APPLIED");

   /**
    * paint compares each part's Context entry with this value: parts whose Context equals it are
    * filled brown (165, 42, 42), and every other part is filled red.
    */
   private int MECHANICAL = 13;

   /**
    * Built once by getContent and returned on later calls, so the filter controls and their state
    * persist across repeated requests for the content.
    */
   private ImportECadPanel _content;
   /**
    * The list and its model are shared by all of the panel's filter actions. Each filter created
    * or deleted in ECadFilterManager is also added to or removed from this model, so the list
    * tracks the manager's filters.
    */
   private JList _filterList;
   private DefaultListModel _filterListModel;
   /**
    * The panel reads the _boardFile path to build the reference-designator selector, and
    * updateSketch reads both _boardFile and _libraryFile. Both must therefore be non-null for the
    * panel to build, even when an ODB directory is given.
    */
   private File _boardFile;
   private File _libraryFile;
   private File _odbDirectory;
   /**
    * Set by getContent; onOk and onCancel reach the simulation's ECadImportManager through it.
    */
   private SimulationProcessObject _simObj;
   private boolean _cadOnly;

   /**
    * Only stores the inputs; no panel or import work happens until getContent and onOk are called.
    */
   public ImportPreviewECadDialog(File boardFile, File libraryFile, boolean cadOnly, File odbDirectory){
      _boardFile = boardFile;
      _libraryFile = libraryFile;
      _cadOnly = cadOnly;
      _odbDirectory = odbDirectory;
   }

   @Override
   protected Component getContent(SimulationProcessObject simDataObj)
   {
      _simObj = simDataObj;

      // Lazy creation keeps one panel per dialog. A later call with a different simulation object
      // updates _simObj for onOk and onCancel, but the panel keeps the object it was built with.
      if (_content == null) {
         _content = new ImportECadPanel(simDataObj);
      }
      return _content;
   }

   /**
    * A non-null ODB directory selects importODB and ignores the board and library files. Otherwise
    * the board path, library path and cadOnly flag go to importECad. The filters added through the
    * panel were registered with this same manager's filter manager before this runs.
    */
   protected void onOk()
   {
      ECadImportManager em = (ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class);
      if(_odbDirectory != null){
         em.importODB(_odbDirectory.getAbsolutePath());
      }else{
         em.importECad(_boardFile.getAbsolutePath(), _libraryFile.getAbsolutePath(), _cadOnly);
      }
   }

   /**
    * Cancelling imports nothing and instead calls the import manager's cleanUp.
    */
   protected void onCancel()
   {
      ECadImportManager impManager =
              (ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class);
      impManager.cleanUp();
   }

   /**
    * Builds the options rows (reference-designator selector, property filter row, geometry filter
    * row, current filter list) in the north and the sketch in the centre. Every filter action
    * updates the filter manager and the list model first, and then reloads the sketch.
    */
   private class ImportECadPanel extends JPanel{
      private SimulationProcessObject _simObj;
      private ObjectSelectorField _refDesFiltersField;
      private ECadPropertyFilterTypeComboBox _propertyFilterComboBox;
      private ECadGeometryFilterTypeComboBox _geometryFilterComboBox;
      private DoubleWithUnitsField _propertyFilterValueField;
      private DoubleWithUnitsField _geometryFilterValueField;
      private IDF2DSketchPanel _sketchPanel;
      /**
       * Set on each paint to whether the board is drawn rotated, with board y across the screen
       * width. The coordinate mapping later in the same paint reads it.
       */
      private boolean _horizontalY = false;
      /**
       * Cached so that deleteFilter can detach and re-attach this exact instance around its own
       * selection change.
       */
      private RefDesSelectionListener _refDesSelectionListener;

      public ImportECadPanel( SimulationProcessObject simObj)
      {
         _simObj = simObj;
         makePanel();
      }

      private void makePanel() {
         // Each inner list becomes one row of the group layout built near the end, in the order
         // the rows are added.
         List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

         ((ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class)).getECadFilterObjectManager(_boardFile.getAbsolutePath());

         // The selector lists the board's filter objects. Its descriptor carries a context of the
         // ECadRefDesFilters tag plus the board path. Every selection change runs
         // RefDesSelectionListener, which rebuilds the reference-designator filters and the
         // sketch.
         _refDesFiltersField = new ObjectSelectorField();
         FilterModel filterModel = FilterModel.ECadFilterObjectFilterModel;
         List<String> context = new ArrayList<String>();
         context.add("ECadRefDesFilters");
         context.add(_boardFile.getAbsolutePath());
         SelectorDescriptor descriptor = new SelectorDescriptor.Builder(_simObj.getSimulation(), filterModel).context(context).build();
         _refDesFiltersField.setModelDescriptor(descriptor);
         _refDesFiltersField.addSelectionListener(getRefDesSelectionListener());
         List<Component> refDesFilterFieldComponents = new ArrayList<Component>();
         refDesFilterFieldComponents.add(new JLabel(REF_DES_FILTER));
         refDesFilterFieldComponents.add(NeoGui.minimumHorizontalStrut());
         refDesFilterFieldComponents.addAll(Arrays.asList(_refDesFiltersField.getComponents()));

         _propertyFilterComboBox = new ECadPropertyFilterTypeComboBox();
         // Both value fields use the simulation's preferred length units, start at 0 and accept
         // values from 0 up to Double.MAX_VALUE. The number and its units are passed to
         // createFilter together.
         Dimensions dims = new Dimensions();
         dims.setLength(1);
         Units units = _simObj.getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());
         _propertyFilterValueField = new DoubleWithUnitsField(0, units, 0, Double.MAX_VALUE);
         JButton addPropertyFilterButton = new JButton(ADD_FILTER);
         // Creates a filter of the chosen property type from the value field, then reloads the
         // sketch. If a filter of that type already exists, createPropertyFilter only shows a
         // message and the sketch reloads unchanged.
         addPropertyFilterButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
               ECadFilterType filterType = (ECadFilterType)_propertyFilterComboBox.getSelectedItem();
               createPropertyFilter(filterType);
               _sketchPanel.updateSketch();
            }
         });
         List<List<? extends Component>> propertyFilterComponents = new ArrayList<List<? extends Component>>();
         propertyFilterComponents.add(Arrays.asList(new JComponent[]{_propertyFilterComboBox, _propertyFilterValueField}));
         JPanel propertyValueFilterPanel = NeoGui.createGroupLayoutPanel(propertyFilterComponents, 2);

         _geometryFilterComboBox = new ECadGeometryFilterTypeComboBox();
         _geometryFilterValueField = new DoubleWithUnitsField(0, units, 0, Double.MAX_VALUE);
         JButton addGeometryFilterButton = new JButton(ADD_FILTER);
         // Same flow as the property button, using the geometry type box and the geometry value
         // field.
         addGeometryFilterButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
               ECadFilterType filterType = (ECadFilterType)_geometryFilterComboBox.getSelectedItem();
               createGeometryFilter(filterType);
               _sketchPanel.updateSketch();
            }
         });
         List<List<? extends Component>> geometryFilterComponents = new ArrayList<List<? extends Component>>();
         geometryFilterComponents.add(Arrays.asList(new JComponent[]{_geometryFilterComboBox, _geometryFilterValueField}));
         JPanel geometryFeatureFilterPanel = NeoGui.createGroupLayoutPanel(geometryFilterComponents, 2);

         // Both combo boxes get the wider of the two preferred widths so the property and geometry
         // rows line up; the height kept is the property box's.
         Dimension size =_propertyFilterComboBox.getPreferredSize();
         int maxWidth = Math.max(size.width, _geometryFilterComboBox.getPreferredSize().width);
         size.width = maxWidth;
         _propertyFilterComboBox.setPreferredSize(size);
         _geometryFilterComboBox.setPreferredSize(size);

         JPanel verticalFilterListPanel = NeoGui.createVerticalBoxPanel();
         verticalFilterListPanel.setBorder(NeoGui.createTitledBorder(CURRENT_FILTERS));
         JPanel filterListPanel = NeoGui.createVerticalBoxPanel();
         _filterListModel = new DefaultListModel();
         _filterList = new JList(_filterListModel);
         // Seeded with filters already held by the manager, so reopening the dialog lists filters
         // made earlier.
         addCurrentFilters(_filterListModel);
         JScrollPane listScroller = new JScrollPane(_filterList);
         listScroller.setPreferredSize(new Dimension(250, 80));
         filterListPanel.add(listScroller);
         JPanel buttonHorizontalPanel = NeoGui.createHorizontalPanel();
         JButton deleteFilterButton = new JButton(DELETE_FILTER);
         // Deletes every selected filter in turn. deleteFilter reloads the sketch after each one,
         // so deleting three filters reloads it three times.
         deleteFilterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
               List<ECadFilter> fs = _filterList.getSelectedValuesList();
               Iterator it = fs.iterator();
               while(it.hasNext()){
                  ECadFilter f = (ECadFilter)it.next();
                  deleteFilter(f);
               }
            }
         });

         verticalFilterListPanel.add(filterListPanel);
         buttonHorizontalPanel.add(deleteFilterButton, BorderLayout.SOUTH);
         verticalFilterListPanel.add(buttonHorizontalPanel);
         this.add(verticalFilterListPanel, BorderLayout.SOUTH);

         JPanel verticalIDFSketchPanel = NeoGui.createVerticalBoxPanel();
         verticalIDFSketchPanel.setBorder(NeoGui.createTitledBorder(IDF_2D_SKETCH_WITH_FILTERS_APPLIED));
         // The preferred size of 500 by 400 is also the maximum, and paint lays out its drawing
         // from the preferred size, so the sketch keeps that geometry when the dialog grows. The
         // glue above and below centres it vertically.
         _sketchPanel = new IDF2DSketchPanel();
         _sketchPanel.setPreferredSize(new Dimension(500, 400));
         _sketchPanel.setMaximumSize(_sketchPanel.getPreferredSize());
         JPanel horizontalSketchPanel = NeoGui.createCenteredHorizontalBoxPanel(_sketchPanel);
         verticalIDFSketchPanel.add(Box.createVerticalGlue());
         verticalIDFSketchPanel.add(horizontalSketchPanel);
         verticalIDFSketchPanel.add(Box.createVerticalGlue());

         components.add(refDesFilterFieldComponents);
         components.add(Arrays.asList(new Component[]{new JLabel(PROPERTY_VALUE_FILTER), NeoGui.minimumHorizontalStrut(), propertyValueFilterPanel, addPropertyFilterButton}));
         components.add(Arrays.asList(new Component[]{new JLabel(GEOMETRY_FEATURE_FILTER), NeoGui.minimumHorizontalStrut(), geometryFeatureFilterPanel, addGeometryFilterButton}));
         components.add(Arrays.asList(new Component[]{NeoGui.minimumVerticalStrut()}));
         components.add(Arrays.asList(new JPanel[]{verticalFilterListPanel}));
         // Column indices 0, 1 and 3 are passed as fixed. In the property and geometry rows these
         // hold the label, the strut and the add button, leaving column 2 for the value panel.
         List<Integer> fixedColumns = new ArrayList<Integer>();
         fixedColumns.add(0);
         fixedColumns.add(1);
         fixedColumns.add(3);
         JPanel idfPanel = NeoGui.createGroupLayoutPanel(components, 2, 2, fixedColumns);

         this.setLayout(new BorderLayout());
         this.add(idfPanel, BorderLayout.NORTH);
         this.add(verticalIDFSketchPanel, BorderLayout.CENTER);
         // Initial load, so the sketch shows the board with any existing filters before the user
         // changes anything.
         _sketchPanel.updateSketch();
      }

      /**
       * Lazily creates the one listener instance. Every add and remove of the selection listener
       * goes through here, so they all refer to the same object.
       */
      private RefDesSelectionListener getRefDesSelectionListener(){
         if (_refDesSelectionListener == null)
         {
            _refDesSelectionListener = new RefDesSelectionListener();
         }
         return _refDesSelectionListener;
      }

      private class RefDesSelectionListener implements SelectionListener
      {
         public void selectionChanged(SelectionEvent e)
         {
            // Passes the whole current selection rather than the change. This lets
            // createRefDesFilters both drop filters for deselected objects and add filters for
            // newly selected ones.
            Vector<ECadFilterChildObject> filterObjects = new Vector<ECadFilterChildObject>(_refDesFiltersField.getSelectedInstances());
            createRefDesFilters(filterObjects);
            _sketchPanel.updateSketch();
         }
      }

      /**
       * Draws the filtered board data held in _idf2DProperties, which updateSketch reloads. paint
       * first bounds all part and board outline points, then picks an upright or rotated
       * orientation and a scale. It then draws the board outline, holes and openings twice: a top
       * view in the upper half and a mirrored bottom view in the lower half. Part outlines come
       * last, placed by their BoardSide. drawFilledOutline turns point lists with per-point arc
       * angles into filled paths, and CircularArcBoundingBox widens the bounds for arcs.
       */
      private class IDF2DSketchPanel extends JPanel{
         /**
          * Null until the first updateSketch; while it is null, paint draws only the plain panel.
          * Keys other than BoardSketch are read as part outlines with NumberPoints, BoardSide,
          * Context and Point0 onward, each point holding X, Y and Angle.
          */
         NeoProperty _idf2DProperties = null;
         @Override
         public void paint(Graphics g){
            super.paint(g);
            if(_idf2DProperties != null){
               // Bounds start at opposite extremes so the first point sets them. If no points
               // exist, maxX - minX overflows to negative infinity and the drawing block further
               // down is skipped.
               double minX = java.lang.Double.MAX_VALUE;
               double maxX = -java.lang.Double.MAX_VALUE;
               double minY = java.lang.Double.MAX_VALUE;
               double maxY = -java.lang.Double.MAX_VALUE;
               for(String key: _idf2DProperties.getKeys()){
                  if(!key.equals("BoardSketch")){
                     NeoProperty idfPart = _idf2DProperties.getNeoProperty(key);
                     int numPoints = idfPart.getInt("NumberPoints");
                     for(int p=0; p<numPoints; p++){
                        String pointKey = "Point" + p;
                        NeoProperty point = idfPart.getNeoProperty(pointKey);
                        double x = point.getDouble("X");
                        double y = point.getDouble("Y");
                        minX = Math.min(minX, x);
                        maxX = Math.max(maxX, x);
                        minY = Math.min(minY, y);
                        maxY = Math.max(maxY, y);
                     }
                  }
               }
               // Board outline points widen the bounds too. Each point's Angle describes the
               // segment from the previous point to it, so a nonzero angle adds the arc's extreme
               // points, which can lie beyond both end points.
               if(_idf2DProperties.containsKey("BoardSketch")){
                  NeoProperty board = _idf2DProperties.getNeoProperty("BoardSketch");
                  NeoProperty points = board.getNeoProperty("BoardPoints");
                  double lastX = 0;
                  double lastY = 0;
                  // The point count is the number of keys under BoardPoints, read as Point0,
                  // Point1 and so on.
                  int numOutlinePoints = points.getKeys().size();
                  for(int p=0; p<numOutlinePoints; p++){
                     String openingKey = "Point" + p;
                     NeoProperty point = points.getNeoProperty(openingKey);
                     double x = point.getDouble("X");
                     double y = point.getDouble("Y");
                     double angle = point.getDouble("Angle");
                     minX = Math.min(minX, x);
                     maxX = Math.max(maxX, x);
                     minY = Math.min(minY, y);
                     maxY = Math.max(maxY, y);
                     // lastX and lastY hold the previous outline point (0, 0 before the first),
                     // which is passed as the arc's start point.
                     if(angle != 0){
                        ImportPreviewECadDialog.ImportECadPanel.IDF2DSketchPanel.CircularArcBoundingBox boundingBox = new ImportPreviewECadDialog.ImportECadPanel.IDF2DSketchPanel.CircularArcBoundingBox(x, lastX, y, lastY, angle);
                        for(int i=0; i<boundingBox.getVertexCount(); i++){
                           minX = Math.min(minX, boundingBox.getvertexX(i));
                           maxX = Math.max(maxX, boundingBox.getvertexX(i));
                           minY = Math.min(minY, boundingBox.getvertexY(i));
                           maxY = Math.max(maxY, boundingBox.getvertexY(i));
                        }
                     }
                     lastX = x;
                     lastY = y;
                  }
                  // Adds a 20% margin on each side, but only when a board outline exists. Example:
                  // x from 0 to 100 becomes -20 to 120, a width of 140.
                  double imageInflation = (maxX  - minX) * 0.2;
                  minX = minX - imageInflation;
                  maxX = maxX + imageInflation;
                  imageInflation = (maxY  - minY) * 0.2;
                  minY = minY - imageInflation;
                  maxY = maxY + imageInflation;
               }
               // Layout uses the preferred size (500 by 400 as set in makePanel), not the current
               // size.
               int overallPanelWidth = this.getPreferredSize().width;
               int overallPanelHeight = this.getPreferredSize().height;

               // Flips the y axis so y grows upward like board coordinates. From here on, y values
               // above half the height land in the upper half of the panel.
               g.translate(0, overallPanelHeight);
               ((Graphics2D)g).scale(1, -1);

               // Each of the two views gets the full width minus a 4-pixel border on both sides,
               // and half the height minus 1.5 borders. For 500 by 400 that gives 492 by 194
               // pixels.
               int borderPixelSize = 4;
               int drawPanelWidth = overallPanelWidth - (2 * borderPixelSize);
               int drawPanelHeight = (overallPanelHeight/2) - (int)(1.5 * borderPixelSize);
               double xWidth = maxX  - minX;
               double yWidth = maxY  - minY;
               // Zero or negative extents, such as no points at all or an outline with no height,
               // leave both views empty.
               if(xWidth > 0 && yWidth > 0){
                  double scale = 0;
                  int pixelScale = 0;
                  // xyMin is the pixels per unit that fit the board upright (board x across the
                  // width); yxMin is the same with board y across the width. The branch below
                  // takes whichever orientation gives more pixels per unit. Example: extents 140
                  // by 70 give min(3.51, 2.77) = 2.77 upright against min(7.03, 1.39) = 1.39
                  // rotated, so the board stays upright.
                  double xPixelsPerLength = (drawPanelWidth / xWidth);
                  double yPixelsPerLength = (drawPanelHeight / yWidth);
                  double xyMinPixelsPerLength = Math.min(xPixelsPerLength, yPixelsPerLength);
                  xPixelsPerLength = (drawPanelWidth / yWidth);
                  yPixelsPerLength = (drawPanelHeight / xWidth);
                  double yxMinPixelsPerLength = Math.min(xPixelsPerLength, yPixelsPerLength);
                  // Upright case. Scaling is driven by the smaller limit, at pixelScale / scale pixels
                  // per unit. minX is then shifted so the board's x midpoint lands in the centre
                  // of the draw width. Example: midX 50, yWidth 97, height 194 gives minX = 50 -
                  // 0.5 * 246 = -73.
                  if(xyMinPixelsPerLength > yxMinPixelsPerLength){
                     _horizontalY = false;
                     scale = drawPanelHeight / xyMinPixelsPerLength;
                     pixelScale = drawPanelHeight;
                     double midX = (minX + maxX)/2;
                     minX = midX - (scale/drawPanelHeight) * (drawPanelWidth/2);
                  }else{
                     // Rotated case: the x and y bounds swap, so minX and maxX always describe the
                     // screen's horizontal axis, and the same midpoint centring applies to board
                     // y. Example: a board-x extent of 70 and a y extent of 140 give yxMin 2.77
                     // against xyMin 1.39. The board rotates with scale 194 / 2.77 = 70, so the
                     // board-x extent fills the draw height.
                     double temp_minX = minX;
                     double temp_maxX = maxX;
                     minX = minY;
                     maxX = maxY;
                     minY = temp_minX;
                     maxY = temp_maxX;
                     _horizontalY = true;
                     scale = drawPanelHeight / yxMinPixelsPerLength;
                     pixelScale = drawPanelHeight;
                     double midX = (minX + maxX)/2;
                     minX = midX - (scale/drawPanelHeight) * (drawPanelWidth/2);
                  }
                  if(_idf2DProperties.containsKey("BoardSketch")){
                     NeoProperty board = _idf2DProperties.getNeoProperty("BoardSketch");
                     NeoProperty points = board.getNeoProperty("BoardPoints");
                     int index = 0;
                     int numOutlinePoints = points.getKeys().size();
                     int[] topXPoints = new int[numOutlinePoints];
                     int[] topYPoints = new int[numOutlinePoints];
                     int[] botXPoints = new int[numOutlinePoints];
                     int[] botYPoints = new int[numOutlinePoints];
                     double[] angles = new double[numOutlinePoints];
                     for(int p=0; p<numOutlinePoints; p++){
                        String openingKey = "Point" + p;
                        NeoProperty point = points.getNeoProperty(openingKey);
                        double x = point.getDouble("X");
                        double y = point.getDouble("Y");
                        double angle = point.getDouble("Angle");
                        angles[index] = angle;
                        int top_thisX = 0;
                        int top_thisY = 0;
                        int bot_thisX = 0;
                        int bot_thisY = 0;
                        if(!_horizontalY){
                           // Upright mapping: (x - minX) / scale is the fraction of one draw
                           // height; multiplying by pixelScale gives pixels, and the border is
                           // then added. The top view is also raised by half the panel height.
                           // Example: with scale 50, x = minX + 25 gives 25 / 50 * 194 = 97, plus
                           // 4 is 101.
                           top_thisX = (int)(((x - minX)/scale) * pixelScale);
                           top_thisX += borderPixelSize;
                           top_thisY = (int)(((y - minY)/scale) * pixelScale);
                           top_thisY += borderPixelSize;
                           top_thisY += overallPanelHeight/2;
                           // The bottom view mirrors x about the panel width (101 becomes 399 for
                           // a width of 500) and stays in the lower half.
                           bot_thisX = overallPanelWidth - top_thisX;
                           bot_thisY = (int)(((y - minY)/scale) * pixelScale);
                           bot_thisY += borderPixelSize;
                        }else{
                           top_thisX = (int)(((y - minX)/scale) * pixelScale);
                           top_thisX += borderPixelSize;
                           top_thisY = (int)(((x - minY)/scale) * pixelScale);
                           // In the rotated layout the board-x axis runs downward on the board
                           // outline, hence drawPanelHeight minus the value. Openings and parts
                           // below use the same flip.
                           top_thisY = drawPanelHeight - top_thisY;
                           top_thisY += borderPixelSize;
                           top_thisY += overallPanelHeight/2;
                           bot_thisX = overallPanelWidth - top_thisX;
                           bot_thisY = (int)(((x - minY)/scale) * pixelScale);
                           bot_thisY = drawPanelHeight - bot_thisY;
                           bot_thisY += borderPixelSize;
                        }
                        topXPoints[index] = top_thisX;
                        topYPoints[index] = top_thisY;
                        botXPoints[index] = bot_thisX;
                        botYPoints[index] = bot_thisY;
                        index++;
                     }
                     // The board is drawn dark green in both views. The bottom call negates the
                     // arc angles, because mirroring x reverses each arc's turning direction.
                     drawFilledOutline(g, topXPoints, topYPoints, angles, new Color(51, 102 , 00), false);
                     drawFilledOutline(g, botXPoints, botYPoints, angles, new Color(51, 102 , 00), true);

                     NeoProperty boardHoles = board.getNeoProperty("BoardHoles");
                     for(String key: boardHoles.getKeys()){
                        NeoProperty hole = boardHoles.getNeoProperty(key);
                        double diameter = hole.getDouble("Diameter");
                        // The diameter is scaled like a coordinate. fillOval and drawOval take the
                        // corner of the circle's bounding box, so the top view uses the centre
                        // minus half a diameter on both axes.
                        int dPixel = (int)((diameter/scale) * pixelScale);
                        int xCPixel_top = 0;
                        int yCPixel_top = 0;
                        int xCPixel_bot = 0;
                        int yCPixel_bot = 0;
                        double xCenter_top = hole.getDouble("HoleCenterX") - (diameter/2);
                        double yCenter_top = hole.getDouble("HoleCenterY") - (diameter/2);
                        if(!_horizontalY){
                           xCPixel_top = (int)(((xCenter_top - minX)/scale) * pixelScale);
                           xCPixel_top += borderPixelSize;
                           yCPixel_top = (int)(((yCenter_top - minY)/scale) * pixelScale);
                           yCPixel_top += borderPixelSize;
                           yCPixel_top += overallPanelHeight/2;
                        }else{
                           xCPixel_top = (int)(((yCenter_top - minX)/scale) * pixelScale);
                           xCPixel_top += borderPixelSize;
                           yCPixel_top = (int)(((xCenter_top - minY)/scale) * pixelScale);
                           yCPixel_top = drawPanelHeight - yCPixel_top;
                           yCPixel_top += borderPixelSize;
                           yCPixel_top += overallPanelHeight/2;
                        }
                        // The bottom-view corner starts from the opposite x edge. It is then
                        // mirrored and shifted by pixel offsets that differ between the two
                        // orientations, and gets no half-height shift, so it falls in the lower
                        // half.
                        double xCenter_bot = hole.getDouble("HoleCenterX") + (diameter/2);
                        double yCenter_bot = hole.getDouble("HoleCenterY") - (diameter/2);
                        if(!_horizontalY){
                           xCPixel_bot = (int)(((xCenter_bot - minX)/scale) * pixelScale);
                           xCPixel_bot = overallPanelWidth - xCPixel_bot;
                           xCPixel_bot = (int)(xCPixel_bot - (dPixel/2.0));
                           yCPixel_bot = (int)(((yCenter_bot - minY)/scale) * pixelScale);
                           yCPixel_bot = (int)(yCPixel_bot + (dPixel/2.0));
                        }else{
                           xCPixel_bot = (int)(((yCenter_bot - minX)/scale) * pixelScale);
                           xCPixel_bot += 2 * dPixel;
                           xCPixel_bot = overallPanelWidth - xCPixel_bot;
                           yCPixel_bot = (int)(((xCenter_bot - minY)/scale) * pixelScale);
                           yCPixel_bot = drawPanelHeight - yCPixel_bot;
                           yCPixel_bot = (int)(yCPixel_bot + (dPixel/2.0));
                        }
                        // Holes are white discs with a black rim, painted over the board fill in
                        // both views.
                        g.setColor(Color.white);
                        g.fillOval(xCPixel_top, yCPixel_top, dPixel, dPixel);
                        g.setColor(Color.black);
                        g.drawOval(xCPixel_top, yCPixel_top, dPixel, dPixel);
                        g.setColor(Color.white);
                        g.fillOval(xCPixel_bot, yCPixel_bot, dPixel, dPixel);
                        g.setColor(Color.black);
                        g.drawOval(xCPixel_bot, yCPixel_bot, dPixel, dPixel);

                     }

                     // Openings are drawn after the board and holes as white outlines in both
                     // views, arcs included, so they appear cut out of the board.
                     NeoProperty openingProfiles = board.getNeoProperty("OpeningProfiles");
                     for(String key: openingProfiles.getKeys()){
                        NeoProperty opening = openingProfiles.getNeoProperty(key);
                        int numPoints = opening.getKeys().size();
                        int[] topOpeningXPoints = new int[numPoints];
                        int[] topOpeningYPoints = new int[numPoints];
                        int[] botOpeningXPoints = new int[numPoints];
                        int[] botOpeningYPoints = new int[numPoints];
                        double[] openingAngles = new double[numPoints];
                        for(int p=0; p<numPoints; p++){
                           String pKey = "Point" + p;
                           NeoProperty point = opening.getNeoProperty(pKey);
                           double x = point.getDouble("X");
                           double y = point.getDouble("Y");
                           double angle = point.getDouble("Angle");
                           openingAngles[p] = angle;
                           int top_thisX = 0;
                           int top_thisY = 0;
                           int bot_thisX = 0;
                           int bot_thisY = 0;
                           if(!_horizontalY){
                              top_thisX = (int)(((x - minX)/scale) * pixelScale);
                              top_thisX += borderPixelSize;
                              top_thisY = (int)(((y - minY)/scale) * pixelScale);
                              top_thisY += borderPixelSize;
                              top_thisY += overallPanelHeight/2;
                              bot_thisX = overallPanelWidth - top_thisX;
                              bot_thisY = (int)(((y - minY)/scale) * pixelScale);
                              bot_thisY += borderPixelSize;
                           }else{
                              top_thisX = (int)(((y - minX)/scale) * pixelScale);
                              top_thisX += borderPixelSize;
                              top_thisY = (int)(((x - minY)/scale) * pixelScale);
                              top_thisY = drawPanelHeight - top_thisY;
                              top_thisY += borderPixelSize;
                              top_thisY += overallPanelHeight/2;
                              bot_thisX = overallPanelWidth - top_thisX;
                              bot_thisY = (int)(((x - minY)/scale) * pixelScale);
                              bot_thisY = drawPanelHeight - bot_thisY;
                              bot_thisY += borderPixelSize;
                           }
                           topOpeningXPoints[p] = top_thisX;
                           topOpeningYPoints[p] = top_thisY;
                           botOpeningXPoints[p] = bot_thisX;
                           botOpeningYPoints[p] = bot_thisY;
                        }
                        drawFilledOutline(g, topOpeningXPoints, topOpeningYPoints, openingAngles, Color.white, false);
                        drawFilledOutline(g, botOpeningXPoints, botOpeningYPoints, openingAngles, Color.white, true);
                     }
                  }
                  // Parts are drawn last so they sit on top of the board. Their drawing order
                  // follows the key order of _idf2DProperties.
                  for(String key: _idf2DProperties.getKeys()){
                     if(!key.equals("BoardSketch")){
                        g.setColor(Color.black);
                        NeoProperty idfPart = _idf2DProperties.getNeoProperty(key);
                        int numPoints = idfPart.getInt("NumberPoints");
                        // BoardSide 1 mirrors the part into the lower view and 0 shifts it into
                        // the upper view. Any other value leaves the part unmirrored at lower-half
                        // height.
                        int boardSide = idfPart.getInt("BoardSide");
                        int[] xPoints = new int[numPoints];
                        int[] yPoints = new int[numPoints];
                        double[] angles = new double[numPoints];
                        for(int p=0; p<numPoints; p++){
                           String pointKey = "Point" + p;
                           NeoProperty point = idfPart.getNeoProperty(pointKey);
                           double x = point.getDouble("X");
                           double y = point.getDouble("Y");
                           double angle = point.getDouble("Angle");
                           angles[p] = angle;
                           int thisX = 0;
                           int thisY = 0;
                           if(!_horizontalY){
                              thisX = (int)(((x - minX)/scale) * pixelScale);
                              thisX += borderPixelSize;
                              thisY = (int)(((y - minY)/scale) * pixelScale);
                              thisY += borderPixelSize;
                           }else{
                              thisX = (int)(((y - minX)/scale) * pixelScale);
                              thisX += borderPixelSize;
                              thisY = (int)(((x - minY)/scale) * pixelScale);
                              thisY = drawPanelHeight - thisY;
                              thisY += borderPixelSize;
                           }
                           if(boardSide == 1){
                              thisX = overallPanelWidth - thisX;
                           }else if(boardSide == 0){
                              thisY += overallPanelHeight/2;
                           }
                           xPoints[p] = thisX;
                           yPoints[p] = thisY;
                        }
                        Color partColor = Color.red;
                        if(idfPart.getInt("Context") == MECHANICAL){
                           partColor = new Color(165, 42, 42);
                        }
                        drawFilledOutline(g, xPoints, yPoints, angles, partColor, false);
                     }
                  }
               }
            }
         }

         /**
          * Builds one path through the pixel points. For each point after the first, a nonzero
          * angle turns the segment from the previous point into a circular arc of that many
          * degrees, drawn as one-degree straight steps. The angle of point 0 is never read.
          * isBottom reverses the arc direction for mirrored views.
          */
         private void drawFilledOutline(Graphics g, int[] xpoints, int[] ypoints,
                                        double[] angles, Color color, boolean isBottom){
            int numOutlinePoints = xpoints.length;
            // Rule 0 is GeneralPath.WIND_EVEN_ODD; the second argument is only the initial
            // capacity.
            GeneralPath outline = new GeneralPath(0, numOutlinePoints);
            for(int p=0; p<numOutlinePoints; p++){
               if(p == 0){
                  outline.moveTo(xpoints[p], ypoints[p]);
               }else{
                  if(angles[p] != 0){
                     double angleInRad = (angles[p] * Math.PI) / 180;
                     if(isBottom){
                        angleInRad *= -1;
                     }
                     int x1 = xpoints[p-1];
                     int y1 = ypoints[p-1];
                     int x2 = xpoints[p];
                     int y2 = ypoints[p];
                     double xmid = (x1 + x2)/2.0;
                     double ymid = (y1 + y2)/2.0;
                     double distance = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
                     // The centre lies on the chord's perpendicular through its midpoint, at chord
                     // / (2 tan(angle / 2)) from it, to the left of the chord direction for
                     // positive angles. Example: a chord of 10 at 90 degrees puts the centre 5
                     // from the midpoint, with radius √50 ≈ 7.07. At 180 degrees the distance is
                     // about 0 and the radius is 5.
                     double distToCenter = distance / (2 * Math.tan(angleInRad/2));
                     double lineAngle = Math.atan2(y2 - y1, x2 - x1) + (Math.PI/2);
                     double midXToCenter = distToCenter * Math.cos(lineAngle);
                     double midYToCenter = distToCenter * Math.sin(lineAngle);
                     double xcen = xmid + midXToCenter;
                     double ycen = ymid + midYToCenter;
                     double r = Math.sqrt(Math.pow(x1 - xcen, 2) + Math.pow(y1 - ycen, 2));
                     double x1AngleInRad = Math.atan2(y1 - ycen, x1 - xcen);
                     // Steps are counted one per whole degree from the start point's angle around
                     // the centre, going up for positive angles and down for negative ones. The
                     // fraction is dropped, so 45.7 degrees gives 45 steps, and a magnitude under
                     // one degree adds no points for that segment. Each step is truncated to whole
                     // pixels.
                     int angleAsInt = (int)angles[p];
                     if(isBottom){
                        angleAsInt *= -1;
                     }
                     int numPointsToDraw = Math.abs(angleAsInt);
                     double x1AngleInDeg = (x1AngleInRad * 180)/Math.PI;
                     for(int ang = 1; ang <= numPointsToDraw; ang++){
                        double pAngle = x1AngleInDeg + ang;
                        if(angleAsInt < 0){
                           pAngle = x1AngleInDeg - ang;
                        }
                        double pAngleInRad = (pAngle * Math.PI)/180;
                        double pX = xcen + (r * Math.cos(pAngleInRad));
                        double pY = ycen + (r * Math.sin(pAngleInRad));
                        outline.lineTo((int)pX, (int)pY);
                     }

                  }else{
                     outline.lineTo(xpoints[p], ypoints[p]);
                  }
               }
            }
            // Fills in the given colour, then traces the same path in black as the outline.
            g.setColor(color);
            ((Graphics2D)g).fill(outline);
            g.setColor(Color.black);
            ((Graphics2D)g).draw(outline);
         }


         /**
          * Reloads filtered sketch data for the board and library paths from the import manager
          * and schedules a repaint. Every filter add, delete and selection change ends here.
          */
         public void updateSketch(){
            ECadImportManager importMgr = (ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class);
            _idf2DProperties = importMgr.getFiltered2DSketches(_boardFile.getAbsolutePath(), _libraryFile.getAbsolutePath());
            repaint();
            revalidate();
         }

         /**
          * Finds the extreme points of a circular arc that can lie beyond its end points. The
          * constructor takes the end point first (x2, y2) and the start second, matching the
          * caller's (x, lastX, y, lastY) order. It rebuilds the centre and radius as
          * drawFilledOutline does, then records each of the circle's bottom, right, top and left
          * extremes that the swept angle passes. The caller builds one only for nonzero angles.
          */
         private class CircularArcBoundingBox{
            CircularArcBoundingBox(double x2, double x1, double y2, double y1, double angle){
               double angleInRad = (angle * Math.PI) / 180;
               double midPointX = (x1 + x2)/2.0;
               double midPointY = (y1 + y2)/2.0;
               double distance = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
               double distToCenter = distance / (2 * Math.tan(angleInRad/2));
               double lineAngle = Math.atan2(y2 - y1, x2 - x1) + (Math.PI/2);
               double midPointToCenterX = distToCenter * Math.cos(lineAngle);
               double midPointToCenterY = distToCenter * Math.sin(lineAngle);
               double centerX = midPointX + midPointToCenterX;
               double centerY = midPointY + midPointToCenterY;
               double radius = Math.sqrt(Math.pow(x1 - centerX, 2) + Math.pow(y1 - centerY, 2));
               double startAngleInRad = Math.atan2(y1 - centerY, x1 - centerX);
               double endAngleInRad = Math.atan2(y2 - centerY, x2 - centerX);
               // Counterclockwise arc: the end angle gets 2π added when atan2's wrap at ±π puts it
               // below a larger start, so the swept range increases; the left extreme at π can
               // only be passed after this. Example: with centre (0, 0), radius 1, start at -45°
               // and end at 45°, start < 0 < end, so the right extreme (1, 0) is added, beyond the
               // end points' x of 0.707.
               if(angle > 0){
                  if(startAngleInRad > endAngleInRad && endAngleInRad < 0){
                     endAngleInRad += (2 * Math.PI);
                  }
                  if(startAngleInRad < -(Math.PI/2) && endAngleInRad > -(Math.PI/2)){
                     setVertex(centerX, centerY - radius);
                  }
                  if(startAngleInRad < 0 && endAngleInRad > 0){
                     setVertex(centerX + radius, centerY);
                  }
                  if(startAngleInRad < (Math.PI/2) && endAngleInRad > (Math.PI/2)){
                     setVertex(centerX, centerY + radius);
                  }
                  if(startAngleInRad < Math.PI && endAngleInRad > Math.PI){
                     setVertex(centerX - radius, centerY);
                  }
               }else{
                  // Clockwise arc: the start angle gets 2π added when it is negative and below the
                  // end, so the swept range decreases. The bottom extreme is tested at both -π/2
                  // and 3π/2 because the start may or may not have been lifted.
                  if(startAngleInRad < 0 && endAngleInRad > startAngleInRad){
                     startAngleInRad += (2 * Math.PI);
                  }
                  if((startAngleInRad > -(Math.PI/2) && endAngleInRad < -(Math.PI/2)) ||
                     (startAngleInRad > (3 * Math.PI)/2 && endAngleInRad < ((3 * Math.PI)/2))){
                     setVertex(centerX, centerY - radius);
                  }
                  if(startAngleInRad > 0 && endAngleInRad < 0){
                     setVertex(centerX + radius, centerY);
                  }
                  if(startAngleInRad > (Math.PI/2) && endAngleInRad < (Math.PI/2)){
                     setVertex(centerX, centerY + radius);
                  }
                  if(startAngleInRad > Math.PI && endAngleInRad < Math.PI){
                     setVertex(centerX - radius, centerY);
                  }
               }
            }

            /**
             * The array has four slots, and each branch makes four checks that add at most one
             * vertex each, so it cannot overflow.
             */
            void setVertex(double x, double y){
               boundingBox[vertexCount][0] = x;
               boundingBox[vertexCount][1] = y;
               vertexCount++;
            }

            int getVertexCount(){
               return vertexCount;
            }

            double getvertexX(int index){
               return boundingBox[index][0];
            }

            double getvertexY(int index){
               return boundingBox[index][1];
            }
            double[][] boundingBox = {{0, 0}, {0, 0}, {0, 0}, {0, 0}};
            int vertexCount = 0;
         }
      }

      /**
       * Makes the reference-designator none-of filters match the given selection. Filters whose
       * child object is no longer selected are deleted from the manager and the list; then each
       * selected object without such a filter gets one. Deletions are gathered first and applied
       * after the loop, so the loop over the manager's objects finishes before any deletion.
       */
      private void createRefDesFilters(Vector<ECadFilterChildObject> fObjects) {
         ECadImportManager em = (ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class);
         ECadFilterManager efm = em.getECadFilterManager();
         Vector<ECadFilter> filtersToDelete = new Vector<ECadFilter>();
         for (ECadFilter filter: efm.getObjects())
         {
            if (filter.getFilterType() instanceof ECadRefDesNoneOfFilterType)
            {
               ECadFilterChildObject fo = filter.getFilterChildObject();
               if (!fObjects.contains(fo))
               {
                  filtersToDelete.add(filter);
               }
            }
         }
         for (ECadFilter filterToDelete: filtersToDelete)
         {
            efm.deleteFilter(filterToDelete);
            _filterListModel.removeElement(filterToDelete);
         }
         ECadFilterTypes filterTypes = efm.getFilterTypes();
         ECadRefDesFilterTypeManager typeManager = filterTypes.get(ECadRefDesFilterTypeManager.class);
         Vector<ECadRefDesNoneOfFilterType> fTypes = typeManager.getObjectsOf(ECadRefDesNoneOfFilterType.class);
         // New filters are made only when exactly one none-of filter type exists. With none or
         // several, nothing is added, but the deletions above still happen. hasFilter keeps one
         // filter per object, so a repeated selection adds no duplicate.
         if (fTypes.size() == 1)
         {
            ECadRefDesNoneOfFilterType fType = fTypes.get(0);
            Iterator it = fObjects.iterator();
            while(it.hasNext())
            {
               ECadFilterChildObject fo = ((ECadFilterChildObject)it.next());
               if (!efm.hasFilter(fType,fo))
               {
                  ECadFilter rdFilter = fType.createFilter(efm, fo);
                  _filterListModel.addElement(rdFilter);
               }
            }
         }
      }

      /**
       * Allows one filter per type. If the manager already has one, a message asks the user to
       * delete it first and nothing changes. A type that is not a property filter type is ignored.
       */
      private void createPropertyFilter(ECadFilterType type) {
         ECadImportManager impManager = (ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class);
         ECadFilterManager efm = impManager.getECadFilterManager();
         if (efm.hasFilter(type))
         {
            NeoGui.showMessageDialog(PROPERTY_FILTER_EXISTS_TITLE, PROPERTY_FILTER_EXISTS_MESSAGE, null);
            return;
         }
         if (type instanceof ECadPropertyFilterType)
         {
            ECadPropertyFilterType pfType = (ECadPropertyFilterType) type;
            ECadFilter pFilter = pfType.createFilter(efm, _propertyFilterValueField.getDoubleValue(), _propertyFilterValueField.getUnits());
            _filterListModel.addElement(pFilter);
         }
      }

      /**
       * Same one-per-type rule as createPropertyFilter, for geometry types and the geometry value
       * field.
       */
      private void createGeometryFilter(ECadFilterType type) {
         ECadImportManager impManager = (ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class);
         ECadFilterManager efm = impManager.getECadFilterManager();
         if (efm.hasFilter(type))
         {
            NeoGui.showMessageDialog(GEOMETRY_FILTER_EXISTS_TITLE, GEOMETRY_FILTER_EXISTS_MESSAGE, null);
            return;
         }
         if (type instanceof ECadGeometryFilterType)
         {
            ECadGeometryFilterType gfType = (ECadGeometryFilterType) type;
            ECadFilter gFilter = gfType.createFilter(efm, _geometryFilterValueField.getDoubleValue(), _geometryFilterValueField.getUnits());
            _filterListModel.addElement(gFilter);
         }
      }

      /**
       * Removes the filter from both the list and the manager; a null filter is ignored.
       */
      private void deleteFilter(ECadFilter f){
         if(f != null){
            ECadImportManager impManager = (ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class);
            ECadFilterManager efm = impManager.getECadFilterManager();
            _filterListModel.removeElement(f);
            efm.deleteFilter(f);
            // For a reference-designator filter, the selector is also updated so its object is no
            // longer selected. The listener is detached first so that this setSelected does not
            // run createRefDesFilters, and is re-attached afterwards.
            if(f.getFilterType() instanceof ECadRefDesNoneOfFilterType){
               _refDesFiltersField.removeSelectionListener(getRefDesSelectionListener());
               ECadFilterChildObject fo = f.getFilterChildObject();
               Vector<ECadFilterChildObject> filterObjects = new Vector<ECadFilterChildObject>(_refDesFiltersField.getSelectedInstances());
               filterObjects.remove(fo);
               _refDesFiltersField.setSelected(filterObjects);
               _refDesFiltersField.addSelectionListener(getRefDesSelectionListener());
            }
            _sketchPanel.updateSketch();
         }
      }

      /**
       * Copies every filter the manager holds into the model, in its iteration order. It does not
       * clear the model, so each filter is listed once only when this runs on an empty model.
       */
      private void addCurrentFilters(DefaultListModel model){
         ECadImportManager impManager = (ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class);
         ECadFilterManager efm = impManager.getECadFilterManager();
         Iterator it = efm.getObjects().iterator();
         while(it.hasNext()){
            ECadFilter f = (ECadFilter)it.next();
            model.addElement(f);
         }
      }

      private class ECadPropertyFilterTypeComboBox extends ECadFilterTypeComboBox{
         public ECadPropertyFilterTypeComboBox(){
            super(ECadPropertyFilterTypeManager.class);
         }
      }

      private class ECadGeometryFilterTypeComboBox extends ECadFilterTypeComboBox{
         public ECadGeometryFilterTypeComboBox(){
            super(ECadGeometryFilterTypeManager.class);
         }
      }

      /**
       * Filled with every filter type held by the given type manager of the filter manager; the
       * two subclasses fix that manager to the property or the geometry one. The items are the
       * type objects themselves, which the add-button listeners cast back to ECadFilterType.
       */
      private class ECadFilterTypeComboBox <T extends ECadFilterTypeManager> extends NeoComboBox {
         public ECadFilterTypeComboBox(Class<T> aClass){
            ECadImportManager em = (ECadImportManager)_simObj.getSimulation().get(ECadImportManager.class);
            T filterTypes = em.getECadFilterManager().getFilterTypes().get(aClass);
            for (ECadFilterType t : filterTypes.getObjects())
            {
               this.addItem(t);
            }
         }
      }
   }
}
