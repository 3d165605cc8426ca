/*
 * Provides the Swing editor for an enclosure quick part: a geometry tab with X, Y, Z and thickness
 * length fields, a shell-outward checkbox, a local-origin combo box and, when other quick parts
 * qualify, a button that opens a size-from-selection dialog. The geometry and physics tabs are
 * built lazily on first request, and the geometry tab's constructor is what creates the length
 * fields and reads their starting values from the EnclosureDefinition. validateInputFields checks
 * the fields against each other and drives the apply button. setBoundingBox fills center and sizes
 * from a box, and cancelBoundingBox restores the saved origin choice. updateGeometry writes only
 * the changed values back into the definition.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.CoordinateSystem;
import star.common.DoubleWithUnits;
import star.common.Units;
import star.common.Vector3;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.EnclosureDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickExtractVolumeDefinition;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickInternalExtractVolumeFeature;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.OriginReferenceComboBox;
import star.quickobjects.ui.QuickGeometryObjectEditPanel;
import star.quickobjects.ui.QuickGeometryObjectPositioningPanel;
import star.quickobjects.ui.QuickLengthCadScalarQuantityField;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;
import star.quickobjects.ui.SizeFromSelectedQPsDialog;
import star.vis.Scene;

/**
 * user interface of enclosure quick part
 * 
 */

public class EnclosurePanel extends QuickPartEditPanel
{
	/**
	 * Each label is looked up with Localizer.getField under its own field name; the annotation
	 * value is the English text for that key.
	 */
	@StarField("Enclosure")
	public static final String ENCLOSURE_LABEL = 
	        Localizer.getField("ENCLOSURE_LABEL");
	
	@StarField("Material")
	public static final String ENCLOSURE_MATERIAL = 
		Localizer.getField("ENCLOSURE_MATERIAL");
	@StarField("Surface Emissivity")
	public static final String SURF_EMISSIVITY = 
		Localizer.getField("SURF_EMISSIVITY");

	@StarField("Thickness")
	public static final String ENCLOSURE_THICKNESS = Localizer.getField("ENCLOSURE_THICKNESS");
	/**
	 * X, Y and Z label the length, width and height fields, and setBoundingBox maps them to the x,
	 * y and z extents of the box in that order.
	 */
	@StarField("X")
	public static final String ENCLOSURE_LENGTH = Localizer.getField("ENCLOSURE_LENGTH");
	@StarField("Y")
	public static final String ENCLOSURE_WIDTH = Localizer.getField("ENCLOSURE_WIDTH");
	@StarField("Z")
	public static final String ENCLOSURE_HEIGHT = Localizer.getField("ENCLOSURE_HEIGHT");

	/**
	 * The order in which these are added to the combo box (bottom center, center, bottom corner 1,
	 * bottom corner 2) fixes the index that must match the definition's origin reference key.
	 */
	@StarField("Local Origin")
	public static final String LOCAL_ORIGIN = Localizer.getField("LOCAL_ORIGIN");
	@StarField("Bottom Center")
	public static final String BOTTOM_CENTER = Localizer.getField("BOTTOM_CENTER");
	@StarField("Bottom Corner 1")
	public static final String BOTTOM_CORNER_1 = Localizer.getField("BOTTOM_CORNER_1");
	@StarField("Bottom Corner 2")
	public static final String BOTTOM_CORNER_2 = Localizer.getField("BOTTOM_CORNER_2");
	@StarField("Center")
	public static final String CENTER = Localizer.getField("CENTER");
    @StarField("Calculate Size from Selected QuickParts")
    public static final String SIZE_FROM_QP = Localizer.getField("SIZE_FROM_QP");
    @StarField("QuickParts")
    public static final String QUICK_PARTS = Localizer.getField("QUICK_PARTS");
    @StarField("Shell Outward")
    public static final String SHELL_OUTWARD = Localizer.getField("SHELL_OUTWARD");
    
	/**
	 * Set once in the constructor by casting the edited part's definition; every value accepted in
	 * updateGeometry is written here.
	 */
	private final EnclosureDefinition _enclosureDef;
	private EnclosureGeometryPanel    _geometryPanel               = null;

	/**
	 * All four fields stay null until getGeometryPanel builds EnclosureGeometryPanel, which is why
	 * updateGeometry checks _geometryPanel first.
	 */
	private QuickLengthCadScalarQuantityField _lengthField;
	private QuickLengthCadScalarQuantityField _widthField;
	private QuickLengthCadScalarQuantityField _heightField;
	private QuickLengthCadScalarQuantityField _thicknessField;
	
	/**
	 * Quantities read from the definition to seed the matching fields; they are assigned in the
	 * geometry tab's constructor.
	 */
	private CadModelScalarQuantity _length;
	private CadModelScalarQuantity _width;
	private CadModelScalarQuantity _height;	
	private CadModelScalarQuantity _thickness;	

	/**
	 * Mirrors the checkbox. When true, thickness is left out of the size checks and out of the
	 * bounding-box padding, and updateGeometry compares it with the definition to detect a change.
	 */
	private boolean _isShellingOutward = false;
	private JCheckBox _shellOutward = null;
	private JButton _sizeFromSelectedQPBox = null;
	Vector<QuickPart> _quickPartVector = new Vector<QuickPart>();
    /**
     * Set to the outer panel in the geometry tab's constructor and used to reach the simulation,
     * the positioning panel and the apply button.
     */
    private QuickGeometryObjectEditPanel qgPanel;
    /**
     * The quick part being edited; it is excluded from the size-from-selection candidates and
     * matched against other parts' enclosing objects.
     */
    QuickPartWithDefinition enclosureDefQP = null;
    
    /**
     * Holds the origin combo selection saved just before the size dialog opens, so
     * cancelBoundingBox can put it back; it starts as CENTER.
     */
    private Object _originReferenceSelectionValue = CENTER;
    
	public EnclosurePanel(QuickPartWithDefinition enclosure,
			boolean isCreating) {
		super(enclosure, isCreating);
		// Assumes the part definition is an EnclosureDefinition; any other type makes this cast
		// throw ClassCastException.
		_enclosureDef = (EnclosureDefinition) enclosure.getPartDef();
		enclosureDefQP = enclosure;
	}

	@Override
	public QuickPartGeometryPanel getGeometryPanel() {
		// Built on first request and reused after that, so the fields and their listeners are
		// created only once per panel.
		if (_geometryPanel == null) {
			_geometryPanel = new EnclosureGeometryPanel(this);
		}
		return _geometryPanel;
	}

	public String getPanelName() {
		return ENCLOSURE_LABEL;
	}

	private EnclosurePhysicsPanel _physicsPanel = null;
	@Override
	public QuickPartPhysicsPanel getPhysicsPanel() {
		if (_physicsPanel == null){
			_physicsPanel = new EnclosurePhysicsPanel(this);
		}
		return _physicsPanel;
	}
	
	private class EnclosurePhysicsPanel extends QuickPartPhysicsPanel {
		public EnclosurePhysicsPanel(EnclosurePanel panel){
			super(panel);
			// Fills the inherited physics UI from the quick part's physics; this tab adds nothing
			// of its own.
			setupPhysicsPanel(getQuickPartPhysics());
		}
	}

	private class EnclosureGeometryPanel extends QuickPartGeometryPanel {

		/**
		 * This field initializer runs after super(panel, false) and before the constructor body,
		 * so the fields below can use the CAD model of the outer panel's simulation.
		 */
		private final CadModel cadModel = ECoolManager
				.getManager(EnclosurePanel.this.getSimulation()).getCadModel();

		public EnclosureGeometryPanel(EnclosurePanel panel) {
			super(panel, false);
            qgPanel = panel;
			// Each inner list is one row (a label and its component), later passed to
			// NeoGui.createGroupLayoutPanel in this order.
			List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

			_length = _enclosureDef.getLength();
			_lengthField = new QuickLengthCadScalarQuantityField(_length,
					cadModel);
			// Each dimension field hides its design-parameter control and registers the inherited
			// value-changed observer and focus listener; width, height and thickness repeat the
			// same steps.
			_lengthField.setDesignParameterVisible(false);
			_lengthField.getValueChangedObservable().addObserver(
					_changedObserver);
			_lengthField.addFocusListener(_focusListener);
			components.add(addDimension(new JLabel(ENCLOSURE_LENGTH),
					_lengthField));

			_width = _enclosureDef.getWidth();
			_widthField = new QuickLengthCadScalarQuantityField(_width, cadModel);
			_widthField.setDesignParameterVisible(false);
			_widthField.getValueChangedObservable().addObserver(_changedObserver);
			_widthField.addFocusListener(_focusListener);
			components.add(addDimension(new JLabel(ENCLOSURE_WIDTH),
					_widthField));

			_height = _enclosureDef.getHeight();
			_heightField = new QuickLengthCadScalarQuantityField(_height,
					cadModel);
			_heightField.setDesignParameterVisible(false);
			_heightField.getValueChangedObservable().addObserver(_changedObserver);
			_heightField.addFocusListener(_focusListener);
			components.add(addDimension(new JLabel(ENCLOSURE_HEIGHT),
					_heightField));

			_thickness = _enclosureDef.getThickness();
			_thicknessField = new QuickLengthCadScalarQuantityField(_thickness,
					cadModel);
			_thicknessField.setDesignParameterVisible(false);
			_thicknessField.getValueChangedObservable().addObserver(
					_changedObserver);
			_thicknessField.addFocusListener(_focusListener);
			components.add(addDimension(new JLabel(ENCLOSURE_THICKNESS),
					_thicknessField));
			
			_shellOutward = new JCheckBox(SHELL_OUTWARD);
			// The flag is updated before revalidating because validateInputFields reads
			// _isShellingOutward to decide whether thickness limits apply.
			_shellOutward.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					_isShellingOutward = _shellOutward.isSelected();
					validateInputFields(true);
				}
				
			});
			// The initial checkbox state is taken from the definition, so an unchanged box
			// compares equal in updateGeometry.
			_isShellingOutward = _enclosureDef.getOutwardShelling();
			_shellOutward.setSelected(_isShellingOutward);
			// The empty label fills the label column so the checkbox lines up with the value
			// column of the other rows.
			components.add(Arrays.asList(new JComponent[]{new JLabel(""), _shellOutward}));

			_originReferenceComboBox = new OriginReferenceComboBox(
					_enclosureDef);

			_originReferenceComboBox.addItem(BOTTOM_CENTER);
			_originReferenceComboBox.addItem(CENTER);
			_originReferenceComboBox.addItem(BOTTOM_CORNER_1);
			_originReferenceComboBox.addItem(BOTTOM_CORNER_2);

			// With four built-in items, a stored key of 4 points one past them, so the custom
			// entry is turned on before selecting it. A key of 1 simply selects CENTER.
			if (_enclosureDef.getOriginReferenceKey() == _originReferenceComboBox
					.getItemCount()) {
				_originReferenceComboBox.setHasCustomOriginReference(true);
			}
			_originReferenceComboBox.setSelectedIndex(_enclosureDef
					.getOriginReferenceKey());
			// Listeners are attached only after the initial setSelectedIndex, so the setup
			// selection happens before any listener is registered.
			_originReferenceComboBox.addListeners();

			components.add(Arrays.asList(new JComponent[]{new JLabel(LOCAL_ORIGIN),
					_originReferenceComboBox}));

			final JPanel _verticalPanel = NeoGui.createGroupLayoutPanel(
					components, 6, 6);
			add(_verticalPanel);

			// adding size calculation option based on the selected quickparts
			ECoolManager em = ECoolManager.getManager(qgPanel.getSimulation());
			// Candidates for sizing start as all leaf quick parts, minus those excluded below.
			Collection<QuickPart> qparts = em.getQuickPartManager()
					.getLeafQuickParts();
			Collection<QuickPart> _excludeQPList = new ArrayList<QuickPart>();
			// A part is excluded when it is an extract-volume definition with an internal extract
			// feature whose enclosing objects include this enclosure. The break stops after the
			// first match so the part is added only once.
			for (Iterator<QuickPart> i = qparts.iterator(); i.hasNext();) {
				QuickPart qp = i.next();
				if (qp instanceof QuickPartWithDefinition) {
					QuickPartDefinition qpdef = ((QuickPartWithDefinition) qp)
							.getPartDef();
					if (qpdef instanceof QuickExtractVolumeDefinition
							&& qpdef.getGeometryFeature() instanceof QuickInternalExtractVolumeFeature) {
						Collection<QuickGeometryObject> enclosingQPs = ((QuickExtractVolumeDefinition) qpdef)
								.getEnclosingQuickGeomObjects();
						for (Iterator<QuickGeometryObject> j = enclosingQPs
								.iterator(); j.hasNext();) {
							QuickObject eqp = (QuickObject) j.next();
							if (eqp.equals(enclosureDefQP)) {
								_excludeQPList.add(qp);
								break;
							}
						}
					}
				}
			}
			// The enclosure itself is always excluded, so it cannot size itself.
			_excludeQPList.add(enclosureDefQP);
			qparts.removeAll(_excludeQPList);

			// The sizing button is added only if at least one part is left after the exclusions.
			if (!qparts.isEmpty()) {
				_sizeFromSelectedQPBox = new JButton(SIZE_FROM_QP); // Calc size from selected QPs
				_sizeFromSelectedQPBox.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// The current origin choice is saved and CENTER is forced, because
						// setBoundingBox writes the box midpoint as the position.
						_originReferenceSelectionValue = _originReferenceComboBox.getSelectedItem();
						_originReferenceComboBox.setSelectedItem(CENTER);
						SizeFromSelectedQPsDialog sizeDialog = new SizeFromSelectedQPsDialog(
								qgPanel.getGeometryPanel(), _excludeQPList);
						sizeDialog.show(qgPanel.getSimulationProcessObject());
					}
				});

				add(NeoGui.relatedVerticalStrut());
				add(NeoGui.createCenteredHorizontalBoxPanel(_sizeFromSelectedQPBox));
			}
		}
		
		/**
		 * Undoes the forced CENTER selection by restoring the value saved when the size button was
		 * pressed.
		 */
		public void cancelBoundingBox(){
			_originReferenceComboBox.setSelectedItem(_originReferenceSelectionValue);
		}
		
		/**
		 * Reads boundingBox as min x, y, z at indices 0 to 2 and max x, y, z at 3 to 5; the eight
		 * corners pair index 0 or 3 with 1 or 4 and with 2 or 5.
		 */
		public void setBoundingBox(DoubleVector boundingBox) {

			QuickGeometryObjectPositioningPanel posPanel = ((EnclosurePanel)qgPanel).getPositioningPanel();
			CoordinateSystem cs = posPanel.getCoordinateSystem();

			List<Vector3> rangeBox = new ArrayList<Vector3>();
			rangeBox.add(new Vector3(boundingBox.get(0), boundingBox.get(1), boundingBox.get(2)));
			rangeBox.add(new Vector3(boundingBox.get(0), boundingBox.get(4), boundingBox.get(2)));
			rangeBox.add(new Vector3(boundingBox.get(0), boundingBox.get(4), boundingBox.get(5)));
			rangeBox.add(new Vector3(boundingBox.get(0), boundingBox.get(1), boundingBox.get(5)));
			rangeBox.add(new Vector3(boundingBox.get(3), boundingBox.get(1), boundingBox.get(2)));
			rangeBox.add(new Vector3(boundingBox.get(3), boundingBox.get(4), boundingBox.get(2)));
			rangeBox.add(new Vector3(boundingBox.get(3), boundingBox.get(4), boundingBox.get(5)));
			rangeBox.add(new Vector3(boundingBox.get(3), boundingBox.get(1), boundingBox.get(5)));
			
			//compute min and max points of the input bounding box array
			Double minX = Double.MAX_VALUE;
			Double minY = Double.MAX_VALUE;
			Double minZ = Double.MAX_VALUE;
			Double maxX = -Double.MAX_VALUE;
			Double maxY = -Double.MAX_VALUE;
			Double maxZ = -Double.MAX_VALUE;

			ListIterator<Vector3> litr = rangeBox.listIterator();
			while (litr.hasNext()) {
				Vector3 curPt = litr.next();
				curPt = cs.transformLabCoordinate(curPt);
				if (minX > curPt.x) { minX = curPt.x; }
				if (minY > curPt.y) { minY = curPt.y; }
				if (minZ > curPt.z) { minZ = curPt.z; }
				if (maxX < curPt.x) { maxX = curPt.x; }
				if (maxY < curPt.y) { maxY = curPt.y; }
				if (maxZ < curPt.z) { maxZ = curPt.z; }
			}
			Vector3 minPt = new Vector3(minX,minY,minZ);
			Vector3 maxPt = new Vector3(maxX,maxY,maxZ);

			DoubleVector positionVec = new DoubleVector();
			Units lengthUnits = _lengthField.getUnits(); 
			Units widthUnits = _widthField.getUnits(); 
			Units heightUnits = _heightField.getUnits(); 
			// When shelling inward, the thickness in SI is added twice to each extent so the walls
			// sit outside the box. With x from 0 to 2 m and a 0.1 m thickness, the length becomes
			// 2.2 m; when shelling outward nothing is added.
			double thickness = 0.0;
			if(!_isShellingOutward) { thickness = new DoubleWithUnits(_thicknessField.getDoubleValue(), _thicknessField.getUnits()).getSIValue(); } 

			// Midpoints are converted with each field's own units, and the position is handed over
			// together with those same units.
			positionVec.add(0, lengthUnits.convertOutput((minPt.x + maxPt.x)/2.0) );
			positionVec.add(1, widthUnits.convertOutput((minPt.y + maxPt.y)/2.0) );
			positionVec.add(2, heightUnits.convertOutput((minPt.z + maxPt.z)/2.0) );
			posPanel.setPositionPanelValue(positionVec,new Units[]{lengthUnits,widthUnits,heightUnits});
			// Field text is written as "value unit", for example "2.2 m", using the display units
			// after conversion.
			_lengthField.setText( Double.toString(lengthUnits.convertOutput(maxPt.x-minPt.x + 2.0*thickness)) + ' ' + lengthUnits.toString());
			_widthField.setText(Double.toString(widthUnits.convertOutput(maxPt.y-minPt.y + 2.0*thickness ))  + ' ' + widthUnits.toString());
			_heightField.setText(Double.toString(heightUnits.convertOutput(maxPt.z-minPt.z + 2.0*thickness ))  + ' ' + heightUnits.toString());
			// The box values are set as text only, so the apply button is enabled to let the user
			// commit them through updateGeometry.
			qgPanel.enableApplyButton(true, true);
		}
		
		/**
		 * Each dimension must parse, be above zero and, unless shelling outward, exceed twice the
		 * thickness. The thickness must parse, be above zero and stay below half of each
		 * dimension. Every failure shows a field error and clears healthyCondition.
		 */
		public void validateInputFields(boolean enableApplyUpdateOkButtons) {
			boolean healthyCondition = true;
			
			// Starts from the caller's flag and is raised when any field that passes its checks
			// reports a change through valueChanged(true).
			boolean ButtonState = enableApplyUpdateOkButtons;
			
			//length field
			if (!_lengthField.parseField()) {
				_lengthField.showError(NOT_VALID_VALUE_EXPRESSION);
				healthyCondition = false;
			} else if (_lengthField.getDoubleValue() <= 0.0) {
				_lengthField.showError(ALLOWABLE_ABOVE_ZERO);
				healthyCondition = false;
			} else if(!_isShellingOutward && _thicknessField.parseField() 
					&& _lengthField.getDoubleValue() <= 2.0*_thicknessField.getDoubleValue()) {
				_lengthField.showError(true, "(" + ENCLOSURE_THICKNESS + ")", 
					 2.0*_thicknessField.getDoubleValue());
				healthyCondition = false;
			} else {
				_lengthField.showError(null);
				if (!ButtonState && _lengthField.valueChanged(true)) {
					ButtonState = true;
				}
			}

			//width field
			if (!_widthField.parseField()) {
				_widthField.showError(NOT_VALID_VALUE_EXPRESSION);
				healthyCondition = false;
			} else if (_widthField.getDoubleValue() <= 0.0) {
				_widthField.showError(ALLOWABLE_ABOVE_ZERO);
				healthyCondition = false;
			} else if(!_isShellingOutward && _thicknessField.parseField() 
					&& _widthField.getDoubleValue() <= 2.0*_thicknessField.getDoubleValue()) {
				_widthField.showError(true, "(" + ENCLOSURE_THICKNESS + ")", 
					 2.0*_thicknessField.getDoubleValue());
				healthyCondition = false;
			} else {
				_widthField.showError(null);
				if (!ButtonState && _widthField.valueChanged(true)) {
					ButtonState = true;
				}
			}
			//height field
			if (!_heightField.parseField()) {
				_heightField.showError(NOT_VALID_VALUE_EXPRESSION);
				healthyCondition = false;
			} else if (_heightField.getDoubleValue() <= 0.0) {
				_heightField.showError(ALLOWABLE_ABOVE_ZERO);
				healthyCondition = false;
			} else if(!_isShellingOutward && _thicknessField.parseField() 
					&& _heightField.getDoubleValue() <= 2.0*_thicknessField.getDoubleValue()) {
				_heightField.showError(true, "(" + ENCLOSURE_THICKNESS + ")", 
					 2.0*_thicknessField.getDoubleValue());
				healthyCondition = false;
			} else {
				_heightField.showError(null);
				_heightField.showError(null);
				if (!ButtonState && _heightField.valueChanged(true)) {
					ButtonState = true;
				}
			}
			//thickness field, only for enclosure quickpart
			if (!_thicknessField.parseField()) {
				_thicknessField.showError(NOT_VALID_VALUE_EXPRESSION);
				healthyCondition = false;
			}else if (_thicknessField.getDoubleValue() <= 0.0) {
				_thicknessField.showError(ALLOWABLE_ABOVE_ZERO);
				healthyCondition = false;	
			} else if(!_isShellingOutward && _lengthField.parseField() 
					&& _lengthField.getDoubleValue() <= 2.0*_thicknessField.getDoubleValue()) {
				_thicknessField.showError(false, "(" + ENCLOSURE_LENGTH + ")", 
					 _lengthField.getDoubleValue()/2.0);
				healthyCondition = false;
			} else if(!_isShellingOutward && _widthField.parseField() 
					&& _widthField.getDoubleValue() <= 2.0*_thicknessField.getDoubleValue()) {
				_thicknessField.showError(false, "(" + ENCLOSURE_WIDTH + ")", 
					 _widthField.getDoubleValue()/2.0);
				healthyCondition = false;
			} else if(!_isShellingOutward && _heightField.parseField() 
					&& _heightField.getDoubleValue() <= 2.0*_thicknessField.getDoubleValue()) {
				_thicknessField.showError(false, "(" + ENCLOSURE_HEIGHT + ")", 
					 _heightField.getDoubleValue()/2.0);
				healthyCondition = false;
			} else {
				_thicknessField.showError(null);
				if (!ButtonState && _thicknessField.valueChanged(true)) {
					ButtonState = true;
				}
			}
			// The outer panel gets both the change state and the validity, and it decides from the
			// two how the apply button looks.
			EnclosurePanel.this.enableApplyButton(ButtonState, healthyCondition);	
			// While creating, valid input with no pending change still lets the scene widget
			// accept; with no scene this step is skipped.
			if (healthyCondition && EnclosurePanel.this.isCreating() && !ButtonState) {
				final Scene _scene = EnclosurePanel.this.getScene();
				if (_scene != null) {
					_scene.setWidgetPanelAcceptEnabled(true);
				}
			}
		}
	}	
	
	/**
	 * Returns true only if the geometry tab exists and at least one field or the shell flag
	 * differs from the definition. Each changed field writes either its simulation parameter's
	 * internal name or its current value with units.
	 */
	public boolean updateGeometry() {
		boolean returnStatus = false;
		if (_geometryPanel != null){
			if (_lengthField.valueChanged(false)
					|| _widthField.valueChanged(false)
					|| _heightField.valueChanged(false)
					|| _thicknessField.valueChanged(false)
					|| _isShellingOutward != _enclosureDef.getOutwardShelling()) {
				
				if (_lengthField.valueChanged(false)) {
					if (_lengthField.isSimulationParameter()) {
						_enclosureDef.setLength(_lengthField.getSimulationParameter()
								.getInternalName());
					} else {
						_enclosureDef.setLength(_lengthField.getCurrentValue(),
								_lengthField.getUnits());				
					}
				}
				if (_widthField.valueChanged(false)) {
					if (_widthField.isSimulationParameter()) {
						_enclosureDef.setWidth(_widthField.getSimulationParameter()
								.getInternalName());
					} else {
						_enclosureDef.setWidth(_widthField.getCurrentValue(),
								_widthField.getUnits());
					}
				}
				if (_heightField.valueChanged(false)) {
					if (_heightField.isSimulationParameter()) {
						_enclosureDef.setHeight(_heightField.getSimulationParameter()
								.getInternalName());
					} else {
						_enclosureDef.setHeight(_heightField.getCurrentValue(),
								_heightField.getUnits());
					}
				}
				if (_thicknessField.valueChanged(false)) {
					if (_thicknessField.isSimulationParameter()) {
						_enclosureDef.setThickness(_thicknessField.getSimulationParameter()
								.getInternalName());
					} else {
						_enclosureDef.setThickness(_thicknessField.getCurrentValue(),
								_thicknessField.getUnits());
					}
				}
				// The shell flag is written only when it differs from the definition, the same
				// check used in the combined test above.
				if(_isShellingOutward != _enclosureDef.getOutwardShelling()) {
					_enclosureDef.setOutwardShelling(_isShellingOutward);
				}
				returnStatus = true;
			}
		}
		return returnStatus;
	}
}
