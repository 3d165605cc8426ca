/*
 * Builds the Swing rows for editing the fan curve of one or more quick parts, where the user picks
 * a linear pressure-versus-flow line or a curve read from a file table. A type combo box holds one
 * instance of each of two inner editors. The selected editor appends its rows to the inherited
 * _uiComponents list, fills them from the server object and then registers change observers. When
 * several objects are edited together, setFanCurveToDifferentValues compares them and marks
 * mismatched inputs as "different values", and pushFanCurveToServer leaves those inputs alone. A
 * push runs a locked simulation operation that sets the curve and then, in its finish step, the
 * operating and data rotation rates. addFanCurveComponents must run before the other three entry
 * points, because they all read the combo box it creates.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.IntVector;
import star.base.neo.NeoGui;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.FileTable;
import star.common.GraphicsPlotPanel;
import star.common.PlotObject;
import star.common.Polynomial;
import star.common.PolynomialInput;
import star.common.ScalarPhysicalQuantity;
import star.common.Table;
import star.common.Units;
import star.common.graph.TableDataDisplay;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.ErrorDialog;
import star.coremodule.ui.StarFileOpenChooser;
import star.electroniccooling.CustomRadialFanDefinition;
import star.electroniccooling.FanCurveDefinition;
import star.electroniccooling.FanCurvePhysicsDefinition;
import star.electroniccooling.FanCurvePhysicsValues;
import star.flow.FanCurvePolynomial;
import star.flow.FanCurvePolynomialLeaf;
import star.flow.FanCurveTable;
import star.flow.FanCurveTableLeaf;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickObjectPolynomial;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesDoubleWithUnitsField;
import star.quickobjects.ui.DifferentValuesNeoComboBox;
import star.quickobjects.ui.ImportFanCurveTableFileChooser;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;

/**
 * Abstract editor that concrete quick-part editors extend. They call addFanCurveComponents while
 * building rows, setFanCurveToDifferentValues for multi-selection and pushFanCurveToServer to
 * apply edits. isValid reports whether the panel may be applied.
 */
public abstract class FanCurvePhysicsValuesEditor extends ECoolQuickPartPhysicsValuesEditor 
{
  /**
   * Each label below pairs a Localizer key with the English text given in its annotation, resolved
   * once when the class loads.
   */
  @StarField(value = "Fan Curve Type")
  private static final String FAN_CURVE_TYPE = Localizer.getField("FAN_CURVE_TYPE");

  @StarField(value = "Linear")
  private static final String LINEAR = Localizer.getField("LINEAR");
  @StarField(value = "Table")
  private static final String TABLE = Localizer.getField("TABLE");

  @StarField(value = "Maximum Flow")
  private static final String MAXIMUM_FLOW = Localizer.getField("MAXIMUM_FLOW");
  @StarField(value = "Linear Fan Curve")
  private static final String LINEAR_FAN_CURVE = Localizer.getField("LINEAR_FAN_CURVE");
  @StarField(value = "Maximum Pressure")
  private static final String MAXIMUM_PRESSURE = Localizer.getField("MAXIMUM_PRESSURE");
  @StarField(value = "Operating Rotation Rate")
  private static final String OPER_ROTATION_RATE = Localizer.getField("OPER_ROTATION_RATE");
  @StarField(value = "Data Rotation Rate")
  private static final String DATA_ROTATION_RATE = Localizer.getField("DATA_ROTATION_RATE");

  @StarField(value = "Pressure Units")
  private static final String PRESSURE_UNITS = Localizer.getField("PRESSURE_UNITS");
  @StarField(value = "Volume Flow Units")
  private static final String VOLUME_FLOW_UNITS = Localizer.getField("VOLUME_FLOW_UNITS");
  
  @StarField(value = "Fan Curve File")
  private static final String FAN_CURVE_FILE = Localizer.getField("FAN_CURVE_FILE");
  @StarField(value = "Import")
  private static final String IMPORT_FILE = Localizer.getField("IMPORT_FILE");
  
  /**
   * Text for the error dialog that the table editor's pushToServer shows when neither the object's
   * active table nor the combo selection yields a table. Nothing is written in that case.
   */
  @StarField(value = "Fan curve table is missing. It is possible that it has not\n" +
  		"yet been loaded. Fan curve table properties not applied.")
  private static final String FAN_CURVE_TABLE_MISSING = Localizer.getField("FAN_CURVE_TABLE_MISSING");
  
  /**
   * Item order matters: the polynomial editor is added first and the table editor second, and
   * setSelectedIndex picks them by getFanCurveType or by the POLYNOMIAL and TABLE constants. Those
   * values must match positions 0 and 1.
   */
  private DifferentValuesNeoComboBox _fanCurveTypeComboBox;
  /**
   * Stays null until the user changes the type combo. Once it is set, rebuilding follows the
   * user's choice rather than the stored type, and neither the combo nor the table editor's fields
   * are marked as different.
   */
  private FanCurveUI _userSelectedFanCurve = null;
  
  public FanCurvePhysicsValuesEditor(Collection<QuickObject> qos, ClientServerObject cso, QuickObjectCSOEditorBuilder builder) 
  {
    super(qos, cso, builder);
  }
  
  /**
   * Only table mode can be invalid, when no file table is selected. The linear mode always passes.
   */
  public boolean isValid()
  {
    if (_fanCurveTypeComboBox.getSelectedItem() instanceof FanCurveTableUI)
    {
      FanCurveTableUI tableUI = (FanCurveTableUI)_fanCurveTypeComboBox.getSelectedItem();
      return(tableUI.isValid());
    }
    return(true);
  }
  
  /**
   * Each call creates a fresh combo and fresh instances of both editors, so their constructors
   * re-read server data, then appends the type row followed by the selected editor's rows. The
   * item listener is attached only after the initial setSelectedIndex, so building the panel does
   * not count as a user change.
   */
  protected void addFanCurveComponents()
  {
    _fanCurveTypeComboBox = new DifferentValuesNeoComboBox();
    _fanCurveTypeComboBox.addItem((new FanCurvePolynomialUI()));
    _fanCurveTypeComboBox.addItem((new FanCurveTableUI()));
    _uiComponents.add(Arrays.asList(new JComponent[] { new JLabel(FAN_CURVE_TYPE), _fanCurveTypeComboBox }));
      
    // First build: the selection follows the curve type stored on the server object.
    if (_userSelectedFanCurve == null)
    {
      _fanCurveTypeComboBox.setSelectedIndex(getFanCurvePhysicsValues().getFanCurveType());
      FanCurveUI fanCurveUI = (FanCurveUI) _fanCurveTypeComboBox.getSelectedItem();
      fanCurveUI.addComponents(_uiComponents);
    }
    else
    {
      // Rebuild after a user change: the remembered editor type is reselected on the new combo,
      // whose editor instances are new objects.
      if (_userSelectedFanCurve instanceof FanCurvePolynomialUI)
        _fanCurveTypeComboBox.setSelectedIndex(FanCurvePhysicsValues.POLYNOMIAL);
      else if (_userSelectedFanCurve instanceof FanCurveTableUI)
        _fanCurveTypeComboBox.setSelectedIndex(FanCurvePhysicsValues.TABLE);
      FanCurveUI fanCurveUI = (FanCurveUI) _fanCurveTypeComboBox.getSelectedItem();
      fanCurveUI.addComponents(_uiComponents);
    }
    
    _fanCurveTypeComboBox.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent e)
      {
        // Selections made while the combo shows mixed types are ignored. _componentsChanged is set
        // before panelValueChanged so the change is reported as a new set of rows; addComponents
        // clears the flag again on the next build.
        if (!_fanCurveTypeComboBox.hasDifferentValues())
        {
          _componentsChanged = true;
          FanCurveUI fanCurveUI = (FanCurveUI) _fanCurveTypeComboBox.getSelectedItem();
          _userSelectedFanCurve = fanCurveUI;
          panelValueChanged();
        }
      }

    });       
  }
  
  /**
   * The first FanCurvePhysicsValues in allValues sets the reference type, and any later one with
   * another type sets the flag. Entries of other classes are skipped. For example, types 0, 1, 0
   * are mixed, while a single object never is. With mixed types and no user choice, the shown
   * editor's rows are hidden and the combo shows different values. Otherwise the selected editor
   * compares its own fields.
   */
  protected void setFanCurveToDifferentValues(Vector<ClientServerObject> allValues) 
  {
    boolean checked = false;
    boolean fanCurveTypeIsDifferent = false;
    int fanCurveType = 0;
    
    for (ClientServerObject cso : allValues) 
    {
      if (cso instanceof FanCurvePhysicsValues) 
      {
        FanCurvePhysicsValues pv = (FanCurvePhysicsValues)cso;
        if (!checked) 
        {
          fanCurveType = pv.getFanCurveType();
          checked = true;
          continue;
        }

        if (fanCurveType != pv.getFanCurveType())
          fanCurveTypeIsDifferent = true;
      }
    }
    
    // Once the user has picked a type, mixed stored types no longer hide the rows, because the
    // pushed type will apply to every object.
    if (fanCurveTypeIsDifferent && (_userSelectedFanCurve == null))
    {
      FanCurveUI fanCurveUI = (FanCurveUI) _fanCurveTypeComboBox.getSelectedItem();
      fanCurveUI.hideComponents();
      _fanCurveTypeComboBox.setDifferentValues(true);
    }
    else
    {
      FanCurveUI fanCurveUI = (FanCurveUI) _fanCurveTypeComboBox.getSelectedItem();
      fanCurveUI.setToDifferentValues(allValues);
    }
  }

  /**
   * Nothing is pushed while the type combo shows mixed values, so each object keeps its own curve
   * type. Otherwise the selected editor writes to the editor's own server object returned by
   * getCSO.
   */
  protected void pushFanCurveToServer(QOValueSetterBase setter) 
  {
    if (!_fanCurveTypeComboBox.hasDifferentValues()) 
    {
      FanCurveUI fanCurveUI = (FanCurveUI) _fanCurveTypeComboBox.getSelectedItem();
      FanCurvePhysicsValues pv = ((FanCurvePhysicsValues) getCSO());
      fanCurveUI.pushToServer(setter, pv);
    }      
  }
  
  /**
   * Common base of the two curve editors. Each row is a list of components, normally a label and
   * its input. addComponents appends the rows, clears _componentsChanged, makes the rows visible,
   * loads values and only then attaches observers, so loading does not trigger change
   * notifications.
   */
  private abstract class FanCurveUI 
  {
    protected List<List<? extends Component>> _fanCurveUIComponents = new ArrayList<List<? extends Component>>();
  
    public abstract void setToDifferentValues(Vector<ClientServerObject> allValues);
    
    public abstract void setValues();
    
    public abstract void pushToServer(QOValueSetterBase setter, FanCurvePhysicsValues pv);
    
    protected abstract void addObservers();
    
    public void addComponents(List<List<? extends Component>> components) 
    {
      components.addAll(_fanCurveUIComponents);
      _componentsChanged = false;
      showComponents();
      setValues();
      addObservers();
    }
    
    /**
     * Makes every component in every row visible again after a hideComponents call for mixed curve
     * types.
     */
    public void showComponents() 
    {
      for (List<? extends Component> list : _fanCurveUIComponents) 
      {
        for (Component c : list) 
          c.setVisible(true);
      }
    }
    
    public void hideComponents() 
    {
      for (List<? extends Component> list : _fanCurveUIComponents) 
      {
        for (Component c : list) 
          c.setVisible(false);
      }      
    }
  }
  
  /**
   * Casts the inherited physics values. A ClassCastException follows if the subclass supplies
   * another kind of object.
   */
  public FanCurvePhysicsValues getFanCurvePhysicsValues() 
  {
    return ((FanCurvePhysicsValues) getPhysicsValues());
  }
  
  /**
   * Linear mode: the curve is p(q) = maxPressure + slope * q on the interval [0, maxFlow], with
   * slope = -maxPressure / maxFlow. For 100 Pa and 0.02 m^3/s the slope is -5000, so pressure
   * falls to zero at 0.02. The plot and pushToServer build this same two-coefficient polynomial
   * from the pressure and flow fields.
   */
  private class FanCurvePolynomialUI extends FanCurveUI 
  {
    private final FanCurvePolynomialPlot _polyPlot;
    private final DifferentValuesDoubleWithUnitsField _maxPressureField;
    private final DifferentValuesDoubleWithUnitsField _maxFlowField;
    private final DifferentValuesDoubleWithUnitsField _operRotationRate;
    private final DifferentValuesDoubleWithUnitsField _dataRotationRate;
    
    /**
     * Created lazily and shared, so the pressure and flow fields notify the same observer
     * instance.
     */
    private UpdateFanCurvePolynomialPlotObserver _plotObserver = null;
    
    public FanCurvePolynomialUI() 
    {
      super();
      _fanCurveUIComponents.clear();

      Units paUnits = getSimulation().getUnitsManager().getUnits("Pa");
      // The constructor defaults stay shown only until setValues loads values. The rotation-rate
      // fields keep 475 rpm when the object has no polynomial yet, because setValues sets them
      // only when a polynomial exists. Every field accepts values from 0 up.
      _maxPressureField = new DifferentValuesDoubleWithUnitsField(0.0, paUnits, 0.0, Double.MAX_VALUE);
      _fanCurveUIComponents.add(Arrays.asList((JComponent) new JLabel(MAXIMUM_PRESSURE), (JComponent) _maxPressureField));

      Units m3sUnits = getSimulation().getUnitsManager().getUnits("m^3/s");
      _maxFlowField = new DifferentValuesDoubleWithUnitsField(1e3, m3sUnits, 0.0, Double.MAX_VALUE);
      _fanCurveUIComponents.add(Arrays.asList((JComponent) new JLabel(MAXIMUM_FLOW), (JComponent) _maxFlowField));

      Units rotRate = getSimulation().getUnitsManager().getUnits("rpm");
      _operRotationRate = new DifferentValuesDoubleWithUnitsField(475.0, rotRate, 0.0, Double.MAX_VALUE);
      _fanCurveUIComponents.add(Arrays.asList((JComponent) new JLabel(OPER_ROTATION_RATE), (JComponent) _operRotationRate));

      _dataRotationRate = new DifferentValuesDoubleWithUnitsField(475.0, rotRate, 0.0, Double.MAX_VALUE);
      _fanCurveUIComponents.add(Arrays.asList((JComponent) new JLabel(DATA_ROTATION_RATE), (JComponent) _dataRotationRate));
      
      
      // The plot wraps a PolynomialInput seeded with the default polynomial; updatePlot replaces
      // that data with the current field values.
      PolynomialInput polyInput = new PolynomialInput(getFanCurvePhysicsValues().getDefaultPolynomial());
      _polyPlot = new FanCurvePolynomialPlot(polyInput);
      _polyPlot.setMinimumSize(new Dimension(300, 300));
      _polyPlot.setPreferredSize(new Dimension(200, 200));
      _fanCurveUIComponents.add(Arrays.asList((FanCurvePolynomialPlot) _polyPlot));
    }

    /**
     * Pressure and flow edits refresh the plot as well as flag the panel. The rotation rates do
     * not shape the line, so they only flag the panel.
     */
    @Override
    protected void addObservers() 
    {
      _maxPressureField.getEditedObservable().addObserver(getPanelChangedObserver());
      _maxPressureField.getEditedObservable().addObserver(getUpdateFanCurvePolynomialPlotObserver());
      _maxFlowField.getEditedObservable().addObserver(getPanelChangedObserver());
      _maxFlowField.getEditedObservable().addObserver(getUpdateFanCurvePolynomialPlotObserver());
      _operRotationRate.getEditedObservable().addObserver(getPanelChangedObserver());
      _dataRotationRate.getEditedObservable().addObserver(getPanelChangedObserver());
    }

    private UpdateFanCurvePolynomialPlotObserver getUpdateFanCurvePolynomialPlotObserver() 
    {
      if (_plotObserver == null)
        _plotObserver = new UpdateFanCurvePolynomialPlotObserver();
      return (_plotObserver);
    }

    private class UpdateFanCurvePolynomialPlotObserver implements Observer 
    {
      public void update(java.util.Observable o, Object arg) 
      {
        // The line is drawn only when both defining fields hold a single value. setVisible(true)
        // reverses the hiding done by setToDifferentValues once the user has entered both values.
        if (!(_maxPressureField.hasDifferentValues() || _maxFlowField.hasDifferentValues()))
        {
          _polyPlot.setVisible(true);
          _polyPlot.updatePlot();
        }
      }
    }
    
    public String toString() 
    {
      return (LINEAR); 
    }

    /**
     * Compares each object's four quantities with those of the first object that has a polynomial,
     * by their string forms, so values count as equal only when their text matches. An object
     * without a polynomial marks all four fields as different. Fields are only ever switched into
     * the different state here, never out of it.
     */
    public void setToDifferentValues(Vector<ClientServerObject> allValues) 
    {
      boolean checked = false;
      String maxPressure = null;
      String maxVolumeFlow = null;
      String operRotationRate = null;
      String dataRotationRate = null;
      
      boolean maxPressureIsDifferent = false;
      boolean maxVolumeFlowIsDifferent = false;
      boolean operRotationRateIsDifferent = false;
      boolean dataRotationRateIsDifferent = false;
      
      for (ClientServerObject cso : allValues) 
      {
        if (cso instanceof FanCurvePhysicsValues) 
        {
          FanCurvePhysicsValues pv = (FanCurvePhysicsValues) cso;
          FanCurvePolynomial fanCurvePoly = pv.getFanCurvePolynomial();
          if (fanCurvePoly != null) 
          { 
            Polynomial poly = ((FanCurvePolynomialLeaf)fanCurvePoly.getModelPartValue()).getPolynomial();
            // The first object that has a polynomial supplies the reference strings, and the
            // continue stops it from being compared with itself.
            if (!checked) 
            {
              checked = true;
              maxPressure = getPolyMaxPressure(poly).toString();
              maxVolumeFlow = getPolyMaxVolumeFlow(poly).toString();
              operRotationRate = getOperatingRotationRate(fanCurvePoly).toString();
              dataRotationRate = getDataRotationRate(fanCurvePoly).toString();
              continue;
            }
                                      
            if (!maxPressure.equals(getPolyMaxPressure(poly).toString()))
              maxPressureIsDifferent = true;

            if (!maxVolumeFlow.equals(getPolyMaxVolumeFlow(poly).toString()))
              maxVolumeFlowIsDifferent = true;
           
            if (!operRotationRate.equals(getOperatingRotationRate(fanCurvePoly).toString()))
              operRotationRateIsDifferent = true;
            
            if (!dataRotationRate.equals(getDataRotationRate(fanCurvePoly).toString()))
              dataRotationRateIsDifferent = true;
          }
          else
          {
            maxPressureIsDifferent = true;
            maxVolumeFlowIsDifferent = true;
            operRotationRateIsDifferent = true;
            dataRotationRateIsDifferent = true;
          }
        }
      }
      if (maxPressureIsDifferent)
        _maxPressureField.setDifferentValues(true);
      
      if (maxVolumeFlowIsDifferent)
        _maxFlowField.setDifferentValues(true);
      
      if (operRotationRateIsDifferent)
        _operRotationRate.setDifferentValues(true);
      
      if (dataRotationRateIsDifferent)
        _dataRotationRate.setDifferentValues(true);
      
      if (maxPressureIsDifferent || maxVolumeFlowIsDifferent)
      {
        // There is potential for the plot to be different values, so effectively
        // disable it for display
        _polyPlot.setVisible(false);
      }
    }
    
    /**
     * Runs under the simulation lock. performAction installs the new polynomial. finish then
     * re-reads the FanCurvePolynomial from the editor's physics values, so it works on the object
     * as it stands after the set, and applies both rotation rates from the fields in their
     * displayed units.
     */
    @StarOperation(title = "Set Fan Curve Physics Values")
    private class SetFanCurvePhysicsValues extends SimulationLockOperation 
    {
      private final FanCurvePhysicsDefinition physDef;
      private final QuickObjectPolynomial newPoly;
      
      public SetFanCurvePhysicsValues(SimulationProcessObject simObj, FanCurvePhysicsDefinition _physDef, QuickObjectPolynomial _newPoly) 
      {
        super(simObj);
        physDef = _physDef;
        newPoly = _newPoly;
      }

      @Override
      protected void performAction() 
      {
        physDef.setFanCurvePolynomial(newPoly);
      }
      
      @Override
      protected void finish() 
      {
        super.finish();
        FanCurvePolynomial fanCurvePoly = getFanCurvePhysicsValues().getFanCurvePolynomial();
        physDef.setFanCurveOperatingRotationRate(fanCurvePoly, 
                                                 _operRotationRate.getDoubleWithUnits().getRawValue(),
                                                 _operRotationRate.getDoubleWithUnits().getUnits());
        physDef.setFanCurveDataRotationRate(fanCurvePoly, 
                                            _dataRotationRate.getDoubleWithUnits().getRawValue(),
                                            _dataRotationRate.getDoubleWithUnits().getUnits());
      }
    };
    
    /**
     * Starts from the object's current polynomial, or the default one if there is none, and takes
     * each field that holds one value over the stored number. For example, with stored range [0,
     * 0.05], coefficients [200, -4000], pressure set to 300 and flow left mixed, maxFlow stays
     * 0.05 and the slope becomes -6000. The polynomial is rewritten only when at least one of the
     * two fields supplied a value.
     */
    public void pushToServer(final QOValueSetterBase setter, FanCurvePhysicsValues pv) 
    {
      FanCurvePolynomial fanCurvePoly = pv.getFanCurvePolynomial();
      Polynomial poly = null;
      if (fanCurvePoly == null)
      {
        poly = pv.getDefaultPolynomial();    
      }
      else
      {
        poly = ((FanCurvePolynomialLeaf)fanCurvePoly.getModelPartValue()).getPolynomial();
      }
      
      QuickObjectPolynomial newPoly = new QuickObjectPolynomial(getSimulation(), poly);
      boolean setFanCurvePoly = false;
      DoubleVector intervalRanges = newPoly.getIntervalRanges();
      double maxFlow = 0.0;
      // With fewer than two interval bounds, maxFlow stays 0 and the flow field is not read, so
      // only a definite pressure can trigger the rewrite, giving the range [0, 0].
      if (intervalRanges.size() > 1)
      {
        if (_maxFlowField.hasDifferentValues())
        {
          maxFlow = (Double)intervalRanges.get(1);
        }
        else
        {
          maxFlow = _maxFlowField.getDoubleWithUnits().getRawValue();
          setFanCurvePoly = true;
        }
      }
      
      double maxPress = 0.0;
      double slope = 0.0;
      DoubleVector coefficients = newPoly.getCoefficients();
      // Constant and linear coefficients give the stored pressure at zero flow and the slope. They
      // are used unchanged when the pressure field is mixed.
      if (coefficients.size() > 1)
      {
        maxPress = (Double)coefficients.get(0);
        slope = (Double)coefficients.get(1);
      }
                
      if (!_maxPressureField.hasDifferentValues())
      {
        maxPress = _maxPressureField.getDoubleWithUnits().getRawValue();
        // A zero flow would divide by zero, so the slope then keeps its stored value, or 0 if
        // there were fewer than two coefficients.
        if (maxFlow > 0.0)
          slope = -maxPress / maxFlow;
        setFanCurvePoly = true;
      }
      
      if (setFanCurvePoly)
      {
        // Rewrites the polynomial as one interval [0, maxFlow] with two coefficients and integer
        // exponents 0 and 1, which is exactly maxPress + slope * q.
        newPoly.setNumberOfIntervals(1);
        
        DoubleVector newIntervalRanges = new DoubleVector();
        newIntervalRanges.add(0.0);
        newIntervalRanges.add(maxFlow);
        
        newPoly.setIntervalRanges(newIntervalRanges);
        
        IntVector newNumberOfCoefficients = new IntVector();
        newNumberOfCoefficients.add(2);
        
        newPoly.setNumberOfCoefficients(newNumberOfCoefficients);
        
        DoubleVector newCoefficients = new DoubleVector();
        
        newCoefficients.add(maxPress);
        newCoefficients.add(slope);
 
        newPoly.setCoefficients(newCoefficients);
          
        newPoly.setUseRealExponents(false);
        
        DoubleVector newExponents = new DoubleVector();
        
        newExponents.add(0.0);
        newExponents.add(1.0);
        
        newPoly.setExponents(newExponents);
        
        // Only FanCurveDefinition and CustomRadialFanDefinition parts supply a physics definition
        // here. Any other part leaves physDef null, and no operation runs.
        QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
        FanCurvePhysicsDefinition physDef = null;
        if (qpwd.getPartDef() instanceof FanCurveDefinition)
        {
          FanCurveDefinition fanCurveDef = (FanCurveDefinition)qpwd.getPartDef();
          physDef = (FanCurvePhysicsDefinition)fanCurveDef.getPhysicsDefinition(qpwd);
        }
        else if (qpwd.getPartDef() instanceof CustomRadialFanDefinition)
        {
          CustomRadialFanDefinition crfDef = (CustomRadialFanDefinition)qpwd.getPartDef();
          physDef = (FanCurvePhysicsDefinition)crfDef.getPhysicsDefinition(qpwd);
        }
        
        // Input and output units follow the flow and pressure fields, which matches the raw
        // numbers read from those fields.
        newPoly.setInputUnits(_maxFlowField.getUnits());
        newPoly.setOutputUnits(_maxPressureField.getUnits());
        
        
        if (physDef != null)
          (new SetFanCurvePhysicsValues(getSimulation().getSimulationProcessObject(), 
                                        physDef, newPoly)).execute();
      }
    }

    /**
     * The constant coefficient is the pressure at zero flow. An empty list gives 0 in the
     * polynomial's output units.
     */
    private DoubleWithUnits getPolyMaxPressure(Polynomial poly) 
    {
      DoubleVector coefficients = poly.getCoefficients();
      double rawPressure = 0.0;
      if (!coefficients.isEmpty())
        rawPressure = (Double)coefficients.get(0);
      return (new DoubleWithUnits(rawPressure, poly.getOutputUnits()));
    }

    /**
     * The upper bound of the first interval is the flow at which the curve ends. With fewer than
     * two bounds the result is 0 in input units.
     */
    private DoubleWithUnits getPolyMaxVolumeFlow(Polynomial poly) 
    {
      DoubleVector intervalRanges = poly.getIntervalRanges();
      double rawFlow = 0.0;
      if (intervalRanges.size() > 1)
        rawFlow = (Double)intervalRanges.get(1);
      return (new DoubleWithUnits(rawFlow, poly.getInputUnits()));
    }

    /**
     * Wraps the leaf's data rotation rate as a DoubleWithUnits so its text can be compared and
     * shown in a field.
     */
    private DoubleWithUnits getDataRotationRate(FanCurvePolynomial fanCurve)
    {
      ScalarPhysicalQuantity dataRotRate = ((FanCurvePolynomialLeaf)fanCurve.getModelPartValue()).getDataRotationRate();
      return (new DoubleWithUnits(dataRotRate.getRawValue(), dataRotRate.getUnits()));
    }
    
    /**
     * Same as getDataRotationRate, but for the operating rotation rate.
     */
    private DoubleWithUnits getOperatingRotationRate(FanCurvePolynomial fanCurve)
    {
      ScalarPhysicalQuantity operRotRate = ((FanCurvePolynomialLeaf)fanCurve.getModelPartValue()).getOperatingRotationRate();
      return (new DoubleWithUnits(operRotRate.getRawValue(), operRotRate.getUnits()));
    }    
    
    /**
     * With no polynomial on the object, pressure and flow come from the default polynomial and the
     * rotation rates keep their constructor values. In both cases the plot is then redrawn from
     * the field values.
     */
    public void setValues() 
    {
      FanCurvePolynomial fanCurve = getFanCurvePhysicsValues().getFanCurvePolynomial();
      if (fanCurve == null)
      {
        Polynomial poly = getFanCurvePhysicsValues().getDefaultPolynomial();
        _maxFlowField.setValue(getPolyMaxVolumeFlow(poly));
        _maxPressureField.setValue(getPolyMaxPressure(poly));
      }
      else
      {
        _maxFlowField.setValue(getPolyMaxVolumeFlow(((FanCurvePolynomialLeaf)fanCurve.getModelPartValue()).getPolynomial()));
        _maxPressureField.setValue(getPolyMaxPressure(((FanCurvePolynomialLeaf)fanCurve.getModelPartValue()).getPolynomial()));
        _operRotationRate.setValue(getOperatingRotationRate(fanCurve));
        _dataRotationRate.setValue(getDataRotationRate(fanCurve));
      }
      _polyPlot.updatePlot();
    }
    
    /**
     * Plot panel whose axis data and names all come from the wrapped PolynomialInput.
     */
    private class FanCurvePolynomialPlot extends GraphicsPlotPanel 
    {
      private final PlotObject _plotObject;

      public FanCurvePolynomialPlot(PolynomialInput pInput) 
      {
        super();
        _plotObject = pInput;
      }

      public DoubleVector getRange()
      {
        return (_plotObject.getRange());
      }

      public DoubleVector getXData() 
      {
        return (_plotObject.getXData());
      }

      public DoubleVector getYData() 
      {
        return (_plotObject.getYData());
      }

      public String getXAxisName() 
      {
        return (_plotObject.getXAxisName());
      }

      public String getYAxisName() 
      {
        return (_plotObject.getYAxisName());
      }

      /**
       * Rebuilds the PolynomialInput from the current field values in the fields' own units, using
       * the same formula as pushToServer, then repaints. With a flow of 0 the slope is 0, giving a
       * flat line over [0, 0].
       */
      public void updatePlot() 
      {
        PolynomialInput pi = (PolynomialInput)_plotObject;
        
        IntVector numberCoeffs = new IntVector();
        numberCoeffs.add(2);
        
        DoubleVector intervalRanges = new DoubleVector();
        
        intervalRanges.add(0.0);
        double rawFlow = _maxFlowField.getDoubleWithUnits().getRawValue();
        intervalRanges.add(rawFlow);
        
        DoubleVector coeffs = new DoubleVector();
        double slope = 0.0;
        double rawPressure = _maxPressureField.getDoubleWithUnits().getRawValue();
        if (rawFlow > 0.0)
          slope = -rawPressure / rawFlow;
        coeffs.add(rawPressure);
        coeffs.add(slope);
        
        DoubleVector exponents = new DoubleVector();
        exponents.add(0.0);
        exponents.add(1.0);
        
        pi.setInputData(numberCoeffs, intervalRanges, coeffs, exponents, false, 
                        _maxFlowField.getUnits(), _maxPressureField.getUnits());

        repaint();
      }
    }
  }

  /**
   * Table mode: a file table chosen from the table manager or imported, the volume-flow and
   * pressure units for reading it, the two rotation rates, and a preview of the table data.
   */
  private class FanCurveTableUI extends FanCurveUI 
  {
    private final DifferentValuesNeoComboBox _selectedFileTableComboBox;
    private final DifferentValuesNeoComboBox _selectedVolFlowUnitsComboBox;
    private final DifferentValuesNeoComboBox _selectedPressUnitsComboBox;
    private final DifferentValuesDoubleWithUnitsField _operRotationRate;
    private final DifferentValuesDoubleWithUnitsField _dataRotationRate;
    
    private final JButton _importTableFileButton;
    
    private JPanel _tabularDataPanel = null;
    private TableDataDisplay _tabularData = null;
    
    public FanCurveTableUI() 
    {
      super();
      
      // The combo is filled with every FileTable already known to the table manager; tables of
      // other classes are left out.
      _fanCurveUIComponents.clear();
      
      // Collect all pre-existing FileTables from the table manager; further fan
      // files can be imported with the import button
      _selectedFileTableComboBox = new DifferentValuesNeoComboBox();
      _selectedFileTableComboBox.setPreferredSize(new Dimension(150, 20));
      for (Table table : getSimulation().getTableManager().getObjects()) 
      {
        if (table instanceof FileTable) 
        {
          FileTable fileTable = (FileTable) table;
          _selectedFileTableComboBox.addItem(fileTable);
        }
      }

      _importTableFileButton = new JButton(IMPORT_FILE);

      List<List<? extends Component>> localComponents = new ArrayList<List<? extends Component>>();
      localComponents.add(Arrays.asList((JComponent) _selectedFileTableComboBox, 
                                        (JComponent) _importTableFileButton));
      // The file combo and import button share one row through a nested group-layout panel, with
      // the label in the outer row.
      JPanel horizontalPanel = NeoGui.createGroupLayoutPanel(localComponents, 6, 6);
      
      _fanCurveUIComponents.add(Arrays.asList((JComponent) new JLabel(FAN_CURVE_FILE), 
                                              (JComponent) horizontalPanel));

      _selectedVolFlowUnitsComboBox = new DifferentValuesNeoComboBox();
      Units volFlowUnits = getSimulation().getUnitsManager().hasUnits("m^3/s");
      Units pUnits = getSimulation().getUnitsManager().hasUnits("Pa");

      // Each unit combo lists the units compatible with m^3/s and with Pa, as reported by the
      // units manager.
      for (Units u : getSimulation().getUnitsManager().getCompatibleUnits(volFlowUnits)) 
      {
        _selectedVolFlowUnitsComboBox.addItem(u);
      }
      _fanCurveUIComponents.add(Arrays.asList((JComponent) new JLabel(VOLUME_FLOW_UNITS),
                                              (JComponent) _selectedVolFlowUnitsComboBox));

      _selectedPressUnitsComboBox = new DifferentValuesNeoComboBox();
      for (Units u : getSimulation().getUnitsManager().getCompatibleUnits(pUnits)) 
      {
        _selectedPressUnitsComboBox.addItem(u);
      }
      _fanCurveUIComponents.add(Arrays.asList((JComponent) new JLabel(PRESSURE_UNITS),
                                              (JComponent) _selectedPressUnitsComboBox));

      // Preselects the simulation's preferred units for pressure (dimension pressure^1) and for
      // volume flow (volume^1, time^-1), but only if those units are among the listed items.
      Dimensions dims = new Dimensions();
      dims.setPressure(1);
      Units pressUnits = getSimulation().getUnitsManager().getPreferredUnits(dims.getDimensions());
      if (_selectedPressUnitsComboBox.hasItem(pressUnits)) 
      {
        _selectedPressUnitsComboBox.setSelectedItem(pressUnits);
      }

      Dimensions volFlowDims = new Dimensions();
      volFlowDims.setVolume(1);
      volFlowDims.setTime(-1);
      volFlowUnits = getSimulation().getUnitsManager().getPreferredUnits(volFlowDims.getDimensions());
      if (_selectedVolFlowUnitsComboBox.hasItem(volFlowUnits)) 
      {
        _selectedVolFlowUnitsComboBox.setSelectedItem(volFlowUnits);
      }
      
      Units rotRate = getSimulation().getUnitsManager().getUnits("rpm");
      _operRotationRate = new DifferentValuesDoubleWithUnitsField(475.0, rotRate, 0.0, Double.MAX_VALUE);
      _fanCurveUIComponents.add(Arrays.asList((JComponent) new JLabel(OPER_ROTATION_RATE), (JComponent) _operRotationRate));

      _dataRotationRate = new DifferentValuesDoubleWithUnitsField(475.0, rotRate, 0.0, Double.MAX_VALUE);
      _fanCurveUIComponents.add(Arrays.asList((JComponent) new JLabel(DATA_ROTATION_RATE), (JComponent) _dataRotationRate));
      
      // When the object already has an active table, the preview is a TableDataDisplay of it, and
      // the same object is used as the panel. Otherwise an empty JPanel is used, and
      // updateTableDisplay later adds a display into it. setValues relies on _tabularData existing
      // whenever an active table exists.
      FanCurveTable fanCurveTable = getFanCurvePhysicsValues().getFanCurveTable();
      if (fanCurveTable != null)
      {
        if (((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getActiveTable() != null)
        {
          _tabularData = new TableDataDisplay(((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getActiveTable()); 
          _tabularData.setPreferredSize(new Dimension(350,200));
          _tabularDataPanel = (JPanel)_tabularData;     
        }
        else
          _tabularDataPanel = new JPanel();
      }
      else
      {
        _tabularDataPanel = new JPanel();
      }
      _fanCurveUIComponents.add(Arrays.asList((JPanel)_tabularDataPanel));
    }
    
    /**
     * Changing the file or either unit selection refreshes the preview before flagging the panel.
     * The import button imports first, so the flag follows any newly selected table.
     */
    @Override
    protected void addObservers() 
    {
      _selectedFileTableComboBox.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          updateTableDisplay();
          panelValueChanged();
        }
      });

      _importTableFileButton.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          importTableFile();
          panelValueChanged();
        }
      });
      
      _selectedVolFlowUnitsComboBox.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          updateTableDisplay();
          panelValueChanged();
        }
      });
      
      _selectedPressUnitsComboBox.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          updateTableDisplay();
          panelValueChanged();
        }
      });
      
      _operRotationRate.getEditedObservable().addObserver(getPanelChangedObserver());
      _dataRotationRate.getEditedObservable().addObserver(getPanelChangedObserver());
    }

    /**
     * Does nothing while the file combo shows mixed values or nothing is selected. The first call
     * with a table creates the display inside the placeholder panel, and later calls only swap its
     * table model.
     */
    private void updateTableDisplay() 
    {
      if (!_selectedFileTableComboBox.hasDifferentValues()) 
      {
        FileTable ft = (FileTable) _selectedFileTableComboBox.getSelectedItem();
        if (ft != null) 
        {
          if (!(_tabularData instanceof TableDataDisplay))
          {
            _tabularData = new TableDataDisplay(ft); 
            _tabularData.setPreferredSize(new Dimension(350,200));
            _tabularDataPanel.add(_tabularData);
          }
          else
            _tabularData.setTableModel(ft);
        }
      }
    }

    /**
     * Opens a multi-select chooser with extension checks off, seeded with the currently selected
     * units, but only the first selected file's path is used. A path equal to the file of the
     * selected table changes nothing. Any other path creates a new FileTable, even if that file is
     * already listed under another entry.
     */
    private void importTableFile() 
    {
      ImportFanCurveTableFileChooser nfc = new ImportFanCurveTableFileChooser(getSimulation());
      ((StarFileOpenChooser) nfc).setExtensionValidated(false);
      nfc.setMultiSelectionEnabled(true);
      nfc.setDefaultVolumeFlowUnits(getSelectedXUnits());
      nfc.setDefaultPressureUnits(getSelectedPUnits());
      if (nfc.showOpenDialog(getBuilder().getParentPanel()) == JFileChooser.APPROVE_OPTION) 
      {
        String path = nfc.getSelectedFile().getPath();
        FileTable selectedFileTable = getSelectedFileTable();
        if (selectedFileTable == null || !path.equals(selectedFileTable.getFile().getPath())) 
        {
          FileTable table = (FileTable) getSimulation().getTableManager().createFromFile(path);
          if (!(_tabularData instanceof TableDataDisplay))
          {
            _tabularData = new TableDataDisplay(table); 
            _tabularData.setPreferredSize(new Dimension(350,200));
            _tabularDataPanel.add(_tabularData);
          }
          // The new table is added to the box and selected; its units chosen in the
          // chooser are copied to the unit boxes when listed.
          _selectedFileTableComboBox.addItem((FileTable) table);
          _selectedFileTableComboBox.setSelectedItem(table);
          // The units chosen in the dialog are copied only if the unit combos list them; otherwise
          // the earlier selection stays.
          Units volUnits = nfc.getDefaultVolumeFlowUnits();
          if (_selectedVolFlowUnitsComboBox.hasItem(volUnits))
            _selectedVolFlowUnitsComboBox.setSelectedItem(volUnits);
          Units pUnits = nfc.getDefaultPressureUnits();
          if (_selectedPressUnitsComboBox.hasItem(pUnits))
            _selectedPressUnitsComboBox.setSelectedItem(pUnits);
          updateTableDisplay();
        }
      }      
    }

    public String toString() 
    {
      return (TABLE);
    }

    /**
     * Skipped entirely once the user has picked a type, so no field shows as mixed. The table and
     * both units are compared by reference, and the rotation rates by their string forms. An
     * object with no fan table marks all five inputs as different.
     */
    public void setToDifferentValues(Vector<ClientServerObject> allValues) 
    {
      if (_userSelectedFanCurve != null)
        return;
      
      boolean checked = false;
      Table table = null;
      Units xUnits = null;
      Units pUnits = null;
      boolean tableIsDifferent = false;
      boolean xUnitsAreDifferent = false;
      boolean pUnitsAreDifferent = false;
      
      String operRotationRate = null;
      String dataRotationRate = null;
      
      boolean operRotationRateIsDifferent = false;
      boolean dataRotationRateIsDifferent = false;
      
      for (ClientServerObject cso : allValues) 
      {
        if (cso instanceof FanCurvePhysicsValues) 
        {
          FanCurvePhysicsValues pv = (FanCurvePhysicsValues) cso;
          FanCurveTable fanTable = pv.getFanCurveTable();
          if (fanTable != null) 
          {
            // The first object with a table supplies the references, and the continue stops it
            // from being compared with itself.
            if (!checked) 
            {
              table = ((FanCurveTableLeaf)fanTable.getModelPartValue()).getActiveTable();
              xUnits = ((FanCurveTableLeaf)fanTable.getModelPartValue()).getActiveUnitsX();
              pUnits = ((FanCurveTableLeaf)fanTable.getModelPartValue()).getActiveUnitsP();
              operRotationRate = getOperatingRotationRate(fanTable).toString();
              dataRotationRate = getDataRotationRate(fanTable).toString();
              checked = true;
              continue;
            }

            if (table != ((FanCurveTableLeaf)fanTable.getModelPartValue()).getActiveTable())
              tableIsDifferent = true;

            if (xUnits != ((FanCurveTableLeaf)fanTable.getModelPartValue()).getActiveUnitsX())
              xUnitsAreDifferent = true;

            if (pUnits != ((FanCurveTableLeaf)fanTable.getModelPartValue()).getActiveUnitsP())
              pUnitsAreDifferent = true;
            
            if (!operRotationRate.equals(getOperatingRotationRate(fanTable).toString()))
              operRotationRateIsDifferent = true;
            
            if (!dataRotationRate.equals(getDataRotationRate(fanTable).toString()))
              dataRotationRateIsDifferent = true;
          }
          else
          {
            tableIsDifferent = true;
            xUnitsAreDifferent = true;
            pUnitsAreDifferent = true;
            operRotationRateIsDifferent = true;
            dataRotationRateIsDifferent = true;
          }
        }
      }
      if (tableIsDifferent)
        _selectedFileTableComboBox.setDifferentValues(true);
      
      if (xUnitsAreDifferent)
        _selectedVolFlowUnitsComboBox.setDifferentValues(true);
      
      if (pUnitsAreDifferent)
        _selectedPressUnitsComboBox.setDifferentValues(true);
      
      if (operRotationRateIsDifferent)
        _operRotationRate.setDifferentValues(true);

      if (dataRotationRateIsDifferent)
        _dataRotationRate.setDifferentValues(true);

    }

    /**
     * Wraps the table leaf's data rotation rate as a DoubleWithUnits for comparison and display.
     */
    private DoubleWithUnits getDataRotationRate(FanCurveTable fanCurveTable)
    {
      ScalarPhysicalQuantity dataRotRate = ((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getDataRotationRate();
      return (new DoubleWithUnits(dataRotRate.getRawValue(), dataRotRate.getUnits()));
    }
    
    /**
     * Same as getDataRotationRate, but reads the operating rotation rate.
     */
    private DoubleWithUnits getOperatingRotationRate(FanCurveTable fanCurveTable)
    {
      ScalarPhysicalQuantity dataRotRate = ((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getOperatingRotationRate();
      return (new DoubleWithUnits(dataRotRate.getRawValue(), dataRotRate.getUnits()));
    }
    
    /**
     * Loads the active table and the units that are set. Null units leave the constructor's
     * preferred units in place. With no fan table the rate fields keep 475 rpm. updateTableDisplay
     * then shows whatever table ends up selected.
     */
    public void setValues() 
    {
      FanCurveTable fanCurveTable = getFanCurvePhysicsValues().getFanCurveTable();
      if (fanCurveTable != null)
      {
        if (((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getActiveTable() != null)
        {
          _selectedFileTableComboBox.setSelectedItem(((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getActiveTable());
          _tabularData.setTableModel(((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getActiveTable());
        }
        if (((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getActiveUnitsX() != null)
          _selectedVolFlowUnitsComboBox.setSelectedItem(((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getActiveUnitsX());
        if (((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getActiveUnitsP() != null)
          _selectedPressUnitsComboBox.setSelectedItem(((FanCurveTableLeaf)fanCurveTable.getModelPartValue()).getActiveUnitsP());
        _operRotationRate.setValue(getOperatingRotationRate(fanCurveTable));
        _dataRotationRate.setValue(getDataRotationRate(fanCurveTable));
      }
      updateTableDisplay();
    }
    
    /**
     * The selected item, or null when the combo is empty or has no selection.
     */
    private FileTable getSelectedFileTable()
    {
      FileTable ft = (FileTable) _selectedFileTableComboBox.getSelectedItem();
      return (ft);
    }
    
    /**
     * Cast of the combo selection to Units; null when nothing is selected.
     */
    private Units getSelectedXUnits()
    {
      return((Units)_selectedVolFlowUnitsComboBox.getSelectedItem());
    }
    
    private Units getSelectedPUnits()
    {
      return((Units)_selectedPressUnitsComboBox.getSelectedItem());
    }
    
    /**
     * Applying table mode requires a selected file table; an empty table manager with no import
     * makes this false.
     */
    public boolean isValid()
    {
      if(getSelectedFileTable() == null)
        return(false);
      else
        return(true);
    }
 
    /**
     * Runs under the simulation lock. performAction sets the table, passing two empty strings and
     * the chosen units. finish re-reads the FanCurveTable after that set and applies both rotation
     * rates from the fields.
     */
    @StarOperation(title = "Set Fan Table Physics Values")
    private class SetFanTablePhysicsValues extends SimulationLockOperation
    {
      private final FanCurvePhysicsDefinition physDef;
      private final Table selectedTable;
      private final Units xUnits;
      private final Units pUnits;
      
      public SetFanTablePhysicsValues(SimulationProcessObject simObj, FanCurvePhysicsDefinition _physDef, Table _selectedTable, 
                                      Units _xUnits, Units _pUnits)
      {
        super(simObj);
        physDef = _physDef;
        selectedTable = _selectedTable;
        xUnits = _xUnits;
        pUnits = _pUnits;
      }

      @Override
      protected void performAction() 
      {
        physDef.setFanCurveTable(selectedTable, "", "", xUnits, pUnits);
      }
      
      @Override
      protected void finish() 
      {
        super.finish();
        FanCurveTable fanCurveTable = getFanCurvePhysicsValues().getFanCurveTable();
        physDef.setFanTableOperatingRotationRate(fanCurveTable, 
                                                 _operRotationRate.getDoubleWithUnits().getRawValue(),
                                                 _operRotationRate.getDoubleWithUnits().getUnits());
        physDef.setFanTableDataRotationRate(fanCurveTable, 
                                            _dataRotationRate.getDoubleWithUnits().getRawValue(),
                                            _dataRotationRate.getDoubleWithUnits().getUnits());
      }
    }

    /**
     * Collects the table and units to push. A combo holding one value overrides the stored item,
     * and a mixed combo keeps the object's current item. The operation runs if at least one of the
     * file or unit combos holds a single value and a physics definition is found.
     */
    public void pushToServer(final QOValueSetterBase setter, FanCurvePhysicsValues pv) 
    {
      boolean setFanCurveTable = false;

      FanCurveTable currentFanCurveTable = pv.getFanCurveTable();

      Table selectedTable = null;
      Object selectedFileTable;
      if (currentFanCurveTable == null) 
      {
        // An object switching from linear has no stored units to fall back on, so both unit combos
        // must hold one value. Otherwise a warning is printed and nothing is pushed.
        if (_selectedVolFlowUnitsComboBox.hasDifferentValues() ||
            _selectedPressUnitsComboBox.hasDifferentValues())
        {
          getSimulation().println("Warning: " + pv.getQuickPartWithDefinition() +
                                  " was previously set to Linear. Must set both Volume " +
                                  "Flow Units and Pressure Units for this QuickPart.");
          return;
        }        
        selectedFileTable = getSelectedFileTable();
      } 
      else
      {
        // An existing table with no active table falls back to the combo selection.
        selectedFileTable = ((FanCurveTableLeaf)currentFanCurveTable.getModelPartValue()).getActiveTable();
        if (selectedFileTable == null)
          selectedFileTable = getSelectedFileTable();
      }
      
      // With no table from either source, an error dialog is shown and nothing is written.
      if(selectedFileTable == null)
      {
        new ErrorDialog(FAN_CURVE_TABLE_MISSING).show();
        return;
      }

      Units xUnits = null;
      Units pUnits = null;
      // The stored units are the defaults that mixed unit combos leave in place; they stay null
      // for an object that had no table.
      if (currentFanCurveTable != null)
      {
        xUnits = ((FanCurveTableLeaf)currentFanCurveTable.getModelPartValue()).getActiveUnitsX();
        pUnits = ((FanCurveTableLeaf)currentFanCurveTable.getModelPartValue()).getActiveUnitsP();
      }

      if (!_selectedFileTableComboBox.hasDifferentValues()) 
      {
        setFanCurveTable = true;
        selectedFileTable = getSelectedFileTable();
      }

      if (!_selectedVolFlowUnitsComboBox.hasDifferentValues()) 
      {
        setFanCurveTable = true;
        xUnits = getSelectedXUnits();
      }

      if (!_selectedPressUnitsComboBox.hasDifferentValues()) 
      {
        setFanCurveTable = true;
        pUnits = getSelectedPUnits();
      }

      if (setFanCurveTable) 
      {
        QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
        FanCurvePhysicsDefinition physDef = null;
        // Only FanCurveDefinition and CustomRadialFanDefinition parts are handled; any other part
        // leaves physDef null and skips the push.
        if (qpwd.getPartDef() instanceof FanCurveDefinition)
        {
          FanCurveDefinition fanCurveDef = (FanCurveDefinition)qpwd.getPartDef();
          physDef = (FanCurvePhysicsDefinition)fanCurveDef.getPhysicsDefinition(qpwd);
        }
        else if (qpwd.getPartDef() instanceof CustomRadialFanDefinition)
        {
          CustomRadialFanDefinition crfDef = (CustomRadialFanDefinition)qpwd.getPartDef();
          physDef = (FanCurvePhysicsDefinition)crfDef.getPhysicsDefinition(qpwd);
        }
        
        if (physDef != null)
        (new SetFanTablePhysicsValues(getSimulation().getSimulationProcessObject(), 
                                      physDef, (Table)selectedFileTable, xUnits, pUnits)).execute();
      }
    }
  }
 }
