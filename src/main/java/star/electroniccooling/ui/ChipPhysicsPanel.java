/*
 * Provides the shared physics panel for chip parts. A combo box holds one panel per thermal
 * specification mode as its items, and only the selected item is shown. Subclasses fill the combo
 * in addPhysicsModes and supply the network specification and values.
 * createMaterialSpecificationPanel builds the material mode from the first physics bucket panel,
 * and applying changes reaches only a selected material specification panel. Two inner listeners
 * for unit-bearing number fields react to focus loss or typed insertions, and enable the owning
 * edit panel's update button and the scene's accept button when the value or units differ from the
 * field's current ones.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.ui.QPPhysicsBucketPanel;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public abstract class ChipPhysicsPanel extends QuickPartPhysicsPanel {

	@StarField ("Thermal Specification")
	public static final String PHYSICS_MODE			= Localizer.getField("PHYSICS_MODE");
	/**
	 * The selection listener casts each item to JPanel, so every item added here must be a JPanel.
	 */
	protected NeoComboBox _physicsMode;
	
	private final JPanel _modePanel;
	
	/**
	 * Called at the end of this constructor, before the subclass's field initializers have run, so
	 * implementations cannot rely on their own instance fields being set yet.
	 */
	public abstract void addPhysicsModes();
	
	public NeoComboBox getPhysicsModes(){
		return _physicsMode;
	}
	
	protected ChipMaterialSpecificationPanel createMaterialSpecificationPanel(){
	
		// Only the first bucket panel created for the part's physics is wrapped and observed; any
		// further elements of the returned vector are not used.
		QPPhysicsBucketPanel physPanel = (QPPhysicsBucketPanel) createQPBucketPanels( getQuickPartPhysics(), null).firstElement();;
		ChipMaterialSpecificationPanel cmsp = new ChipMaterialSpecificationPanel(physPanel);
		observeBucketPanel(physPanel);
		
		// When the subclass reports any network values, the bucket panel is rebuilt for a solid
		// region; an empty vector leaves it as created.
		if(!getDefinitionNetworkValues().isEmpty()){
			physPanel.rebuildPanelForRegion(PhysicsRegionType.SOLID_REGION);
		}
		
		return cmsp;
		
	}
	
	public ChipPhysicsPanel(QuickPartEditPanel panel, boolean hasImagePanels) {
		super(panel, hasImagePanels);
		
		QuickPartEditPanel _panel = panel;
		
		_physicsMode = new NeoComboBox();
		
		_physicsMode.addActionListener(new ActionListener(){
				

			@Override
			public void actionPerformed(ActionEvent event) {
				
				// Walks every item, showing the selected panel and hiding all others, and switches
				// the preview images to the topology picture of the selected network type; a
				// selected item of any other type keeps the current images.
				for(int i = 0; i< _physicsMode.getItemCount(); i++){
					if(i == _physicsMode.getSelectedIndex()){
						((JPanel) _physicsMode.getItemAt(i)).setVisible(true);
						if(_physicsMode.getItemAt(i) instanceof BlockTwoResistorNetworkPanel){
							SetImages("star/electroniccooling/ui/icons/BlkTopology1ThumbNail.png",
									"star/electroniccooling/ui/icons/BlkTopology1.png");
						} else if(_physicsMode.getItemAt(i) instanceof StarNetworkPanel){
							SetImages("star/electroniccooling/ui/icons/Topology2ThumbNail.png",
									"star/electroniccooling/ui/icons/Topology2.png");
						} else if(_physicsMode.getItemAt(i) instanceof DelphiNetworkPanel){
							SetImages("star/electroniccooling/ui/icons/Topology3ThumbNail.png",
									"star/electroniccooling/ui/icons/Topology3.png");
						}
					} else {
						((JPanel) _physicsMode.getItemAt(i)).setVisible(false);
					}
						
				}
				
			}
			
		});
		
		
		List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
		
		components.add(Arrays.asList( new JComponent [] {   new JLabel(PHYSICS_MODE), _physicsMode}));
		
		_modePanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
		
		add(_modePanel);
		
		add(NeoGui.unrelatedVerticalStrut());
	
		
		addPhysicsModes();

	}

	@Override
	public void applyPhysicsChanges() {
		
		// A selected item that is not a ChipMaterialSpecificationPanel is left untouched, so
		// applying does nothing for that mode.
		Object o = getPhysicsModes().getSelectedItem();
		
		if (o instanceof ChipMaterialSpecificationPanel) {
			((ChipMaterialSpecificationPanel) o).applyPhysicsChanges();
		}
	}
	
	public abstract int getDefinitionNetworkSpecification();
	public abstract DoubleVector getDefinitionNetworkValues();
	
/**
 * Must be registered only on DoubleWithUnitsField components, because the event source is cast to
 * that type.
 */
public class DoubleWithUnitsFieldFocusListener implements FocusListener{

		@Override
		public void focusGained(FocusEvent e) {
			
			
		}

		@Override
		public void focusLost(FocusEvent e) {
			
			DoubleWithUnitsField f = (DoubleWithUnitsField)e.getSource();
			
			// Value and units are captured before commitEdit so the committed result can be
			// compared with them; a ParseException is swallowed, and the comparison below then
			// runs on whatever the field holds.
			double oldValue = f.getDoubleValue();
			Units oldUnits = f.getUnits();
			
			try {
				f.commitEdit();
			} catch (ParseException e1) {
				
			}
			
			// Units are compared by reference, so a different Units object counts as a change even
			// if it names the same unit.
			if((oldValue != ((DoubleWithUnitsField)e.getSource()).getDoubleValue()) || (oldUnits != ((DoubleWithUnitsField)e.getSource()).getUnits())){
				ChipPhysicsPanel.this._panel.setUpdateButtonEnabled(true);
				ChipPhysicsPanel.this._panel.getScene().setWidgetPanelAcceptEnabled(true);	
			}
			
		}
		
	}
	
	/**
	 * Only insertions are handled; removals and attribute changes do nothing, so deleting
	 * characters alone never enables the buttons.
	 */
	public class  DoubleWithUnitsFieldDocumentListener implements DocumentListener{

		private DoubleWithUnitsField _field;
		
		public DoubleWithUnitsFieldDocumentListener (DoubleWithUnitsField field){
			_field = field;
		}
		
		@Override
		public void changedUpdate(DocumentEvent e) {
			
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			
		}

		@Override
		public void insertUpdate(DocumentEvent e) {

			String text, valueText, unitsText;
			
			double oldValue = _field.getDoubleValue();
			Units oldUnits = _field.getUnits();
			
			try {
				text = e.getDocument().getText(0, e.getDocument().getLength());
				text = text.trim();
				
				// Splits the trimmed text at its first space: "25.0 mm" gives valueText "25.0" and
				// unitsText "mm", while "25" gives unitsText null, so only the number is compared.
				if(text.indexOf(" ")>=0){
					valueText = text.substring(0,text.indexOf(" "));
					unitsText = text.substring(text.indexOf(" "),text.length());
					unitsText = unitsText.trim();
				} else{
					valueText = text;
					unitsText = null;
				}

				
				// Enable the update buttons as soon as the typed value or units differ from the field's current ones
				
				try{
					// A number part that does not parse, such as a partly typed "2e", throws
					// NumberFormatException, and the insertion is then ignored.
					double docValue = Double.parseDouble(valueText);
					
					if(oldValue == docValue){
						
						if(unitsText != null){
							// When the number is equal, the typed units are looked up by name in
							// the simulation's units manager and compared by reference with the
							// field's units.
							Units docUnits = getSimulation().getUnitsManager().hasUnits(unitsText);
							
							if(docUnits != oldUnits){
								ChipPhysicsPanel.this._panel.setUpdateButtonEnabled(true);
								ChipPhysicsPanel.this._panel.getScene().setWidgetPanelAcceptEnabled(true);

							}
						}
						
					} else {
						ChipPhysicsPanel.this._panel.setUpdateButtonEnabled(true);
						ChipPhysicsPanel.this._panel.getScene().setWidgetPanelAcceptEnabled(true);
					}

				}
				catch (NumberFormatException e1) {}

			} catch (BadLocationException e1) {
				
			}
			
			
		}
		
	}
	
}
