/*
 * Adds a "PCB Normal" row to the laminate physics editor: a unit-less vector field, shown as (0,
 * 0, 1) until it is loaded from the part storage, plus a toggle button for picking a CAD face in
 * the scene. While the toggle is on, a face-selection state sits on the scene's interactor, and
 * each selection change is handed to the Swing event thread, which copies the picked face's normal
 * into the field and flags the panel as changed. The toggle does nothing until sceneUpdate has
 * supplied a non-null scene. getCustomPCBEditorComponents must run before updatePCBNormal or
 * pushToServer, because it creates the field they both use. pushToServer writes the field into the
 * part storage before the base push.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.DoubleVectorWithUnits;
import star.common.ui.DoubleVectorWithUnitsField;
import star.electroniccooling.CustomPCBLaminatePhysicsValues;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SingularCustomDefinition;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.quickobjects.vis.QuickManagerInteractor;
import star.quickobjects.vis.QuickManagerState;
import star.quickobjects.vis.QuickVisObject;
import star.quickobjects.vis.SelectCadFaceState;
import star.vis.EdtUtils;
import star.vis.Scene;

public class CustomPCBLaminatePhysicsValuesEditor extends PCBLaminatePhysicsValuesEditor {

  /**
   * Localized tooltip for the toggle button.
   */
  @StarField("Select normal direction of PCB Laminate")
  private static final String SELECT_PCB_NORMAL_AXIS = Localizer.getField("SELECT_PCB_NORMAL_AXIS");
  
  @StarField("PCB Normal")
  private static final String PCB_NORMAL = Localizer.getField("PCB_NORMAL");

  private JToggleButton _selectNormalButton;
  private DoubleVectorWithUnitsField _customPCBNormal;
  private SelectCadFaceState _selectPCBNormalState;
  /**
   * A single observer instance is attached to every selection state the toggle creates.
   */
  private SelectPCBNormalChangedObserver _selectPCBNormalChangedObserver = new SelectPCBNormalChangedObserver();
  /**
   * Interactor state that was current when face picking began, pushed back when the toggle is
   * released.
   */
  private QuickManagerState _originalState;
  /**
   * Last non-null scene seen by sceneUpdate; while it is null the toggle's listener returns
   * without acting.
   */
  private Scene _scene = null;
  
  public CustomPCBLaminatePhysicsValuesEditor(Collection<QuickObject> editedQuickObjects,
      ClientServerObject cso, QuickObjectCSOEditorBuilder builder) {
    super(editedQuickObjects, cso, builder);
  }
  
  protected boolean isCustomPCBEditor() {
    return true;
  }
  
  /**
   * Appends one row (a label, then a panel holding the field and the button) to components, then
   * loads the stored normal into the field.
   */
  protected void getCustomPCBEditorComponents(List<List<? extends Component>> components) {
    
    // Placeholder +Z value, replaced by the stored normal at the end of this method.
    _customPCBNormal = new DoubleVectorWithUnitsField(new DoubleVector(new double[]{0.0, 0.0, 1.0}), null);
    
    JPanel horizontalPanel =NeoGui.createHorizontalPanel();
    
    _selectNormalButton = new JToggleButton();
    _selectNormalButton.setToolTipText(SELECT_PCB_NORMAL_AXIS);
    _selectNormalButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            
          if (_scene != null) {
            QuickManagerInteractor interactor = QuickManagerInteractor.get(_scene);
            
            // Turning the toggle on builds a new face-selection state over the PCB's construction
            // object; the cast assumes the part definition is a SingularCustomDefinition and
            // throws ClassCastException otherwise.
            if (_selectNormalButton.isSelected()) {
              QuickPartWithDefinition qpwd = getPhysicsValues().getQuickPartWithDefinition();
              SingularCustomDefinition scDef = (SingularCustomDefinition)qpwd.getPartDef();
              ConstructionObject pcbCO = scDef.getConstructionObject();
              
              _selectPCBNormalState = new SelectCadFaceState(interactor, pcbCO);
              _selectPCBNormalState.getSelectionChangedObservable().addObserver(_selectPCBNormalChangedObserver);
              
              // The current state is saved before the push so that turning the toggle off can
              // return to it.
              _originalState = interactor.getCurrentState();
              interactor.pushState(_selectPCBNormalState);
              
            }
            else {
              // Turning the toggle off removes the selection state and pushes the saved state
              // back.
              interactor.popState();
              interactor.pushState(_originalState);
            }                    
          }
        }
    });
    
    // Tightens the button margin to 2 px on every side.
    Insets bounds = _selectNormalButton.getMargin();
    bounds.set(2, 2, 2, 2);
    _selectNormalButton.setMargin(bounds);
    _selectNormalButton.setFocusable(false);
    
    // The 32x32 icon is scaled to 16x16; if reading it throws IOException the icon stays null and
    // the button is left without one.
    URL urlPressed = getClass().getResource("/star/cadmodeler/icons/Select32x32.png");
    Image selectNormalButtonIcon = null;
    try {
      Image img = ImageIO.read(urlPressed);
      selectNormalButtonIcon = img.getScaledInstance(16, 16, java.awt.Image.SCALE_SMOOTH);
    } 
    catch (IOException ex) {
    }
    
   
    if (selectNormalButtonIcon != null)
      _selectNormalButton.setIcon(new ImageIcon(selectNormalButtonIcon));
    
    horizontalPanel.add(_customPCBNormal);
    horizontalPanel.add(_selectNormalButton);
    
    components.add(Arrays.asList(new JComponent[]{new JLabel(PCB_NORMAL), horizontalPanel}));
    
    // Assumes the edited physics values are CustomPCBLaminatePhysicsValues.
    CustomPCBLaminatePhysicsValues pv = (CustomPCBLaminatePhysicsValues)getPhysicsValues();
    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(pv.getPCBLaminatePartStorage().getCustomPCBNormal(), null);
    _customPCBNormal.setValue(dvwu);
  }
  
  private class SelectPCBNormalChangedObserver extends NeoObserver {

    public void update(NeoSubject subject, Object arg) {
       // Selection events are deferred to the Swing event thread, and any exception from
       // updatePCBNormal is discarded there.
       EdtUtils.invokeLater(new Runnable() {
          public void run() {
            try {
              updatePCBNormal();
            }
            catch (Exception ex) {
            }
          }
       });
    }  
  }
  
  /**
   * Only a CAD face counts: any other selection, or none, leaves the field as it was. For a face,
   * its normal is copied into the field and panelValueChanged reports the edit.
   */
  private void updatePCBNormal() {
    QuickVisObject qvo = _selectPCBNormalState.getSelectedVisObject();
    if (qvo instanceof QuickGeometryObjectCadFace) {
      QuickGeometryObjectCadFace cf = (QuickGeometryObjectCadFace)qvo;
      DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(new DoubleVector(cf.getFaceNormal().toArray()), null);
      _customPCBNormal.setValue(dvwu);
      panelValueChanged();
    }
  }
  
  /**
   * A null scene does not clear the stored one, so the last real scene is kept; the base class
   * still receives every call, null included.
   */
  public void sceneUpdate(Scene scene) {
    if (scene != null)
      _scene = scene;
    super.sceneUpdate(scene);
  }

  /**
   * Writes the field's vector into the part storage first, so the value is set before the base
   * push runs.
   */
  public void pushToServer(QOValueSetterBase setter) {
    CustomPCBLaminatePhysicsValues pv = (CustomPCBLaminatePhysicsValues)getCSO();
    pv.getPCBLaminatePartStorage().setCustomPCBNormal(_customPCBNormal.getDoubleValues());    
    super.pushToServer(setter);
  }  
}
