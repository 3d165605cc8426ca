/*
 * Builds and drives a Swing editor for the physics values of a bonded heatsink quick part.
 * updateEditorComponents creates label and control rows according to hasBase, hasFins and
 * canModifyBonding, fills them from the current values and attaches listeners.
 * setToDifferentValues then marks the controls whose values disagree across several edited
 * objects. isValid checks the contact resistance entry, and pushToServer writes the bonding flag,
 * contact resistance, base material and fin settings back to the heatsink definition. Subclasses
 * supply the fin rows and fin logic through abstract hooks, which are called at matching points in
 * each of these phases.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;
import star.common.FilterModel;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.electroniccooling.BondedHeatsinkDefinition;
import star.electroniccooling.BondedHeatsinkPhysicsDefinition;
import star.electroniccooling.BondedHeatsinkPhysicsValues;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterialPhase;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QOValueSetterBase;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;

/**
 * The widget fields below are created only by updateEditorComponents, so the other methods assume
 * it has run and that hasBase, hasFins and canModifyBonding still give the same answers.
 */
public abstract class BondedHeatsinkPhysicsValuesEditor
  extends ECoolQuickPartPhysicsValuesEditor {

  @StarField("Fins Bonded to Base")
  private static final String HEATSINK_BONDED_TYPE =
    Localizer.getField("HEATSINK_BONDED_TYPE");

  @StarField(value = "")
  private static final String HEATSINK_TYPE =
    Localizer.getField("HEATSINK_TYPE");

  @StarField("Contact Resistance")
  private static final String CONTACT_RESISTANCE =
    Localizer.getField("CONTACT_RESISTANCE");

  @StarField("Base Material")
  private static final String BASE_MATERIAL =
    Localizer.getField("BASE_MATERIAL");

  @StarField("Material")
  private static final String MATERIAL =
    Localizer.getField("MATERIAL");

  /**
   * Caption of the button that is shown only while the edited objects disagree on bonding.
   */
  @StarField("Keep Current Bonded Setting")
  private static final String KEEP_CURRENT_BONDED_SETTING =
    Localizer.getField("KEEP_CURRENT_BONDED_SETTING");

  /**
   * Error text that isValid shows under the contact resistance field; it is protected so
   * subclasses can reuse it.
   */
  @StarField("Not a valid value or expression")
  protected static final String NOT_VALID_VALUE_EXPRESSION =
    Localizer.getField("NOT_VALID_VALUE_EXPRESSION");

  private JLabel _bondedCheckBoxLabel;
  /**
   * Created only when canModifyBonding is true; its text switches to DIFFERENT_VALUES while the
   * edited objects are in the mixed bonding state.
   */
  private JCheckBox _bondedCheckBox;
  private JLabel _baseMaterialLabel; // serves as material label if !isBonded
  /**
   * Created only when hasBase is true.
   */
  private DifferentValuesObjectSelectorField _baseMaterialSelector;
  private JLabel _contactResistanceLabel;
  /**
   * Created only when both hasBase and hasFins are true, so code outside those branches must check
   * it for null.
   */
  private DifferentValuesContactResistanceField _contactResistanceField;
  /**
   * Hidden until setToDifferentValues finds mixed bonding; clicking it leaves that mixed state.
   */
  private JButton _keepCurrentBondedSetting;

  public BondedHeatsinkPhysicsValuesEditor(
    Collection<QuickObject> editedQuickObjects,
    ClientServerObject cso, QuickObjectCSOEditorBuilder builder) {
    super(editedQuickObjects,cso, builder);

    // In single-edit mode the superclass builds the panel at once; in multi-edit mode it does not.
    if (!(builder.isMultiEdit())) {
      super.buildSingleEditPanel();
    }
  }

  /**
   * Does the heatsink have any solid base
   */
  protected abstract boolean hasBase();

  /**
   * Does the heatsink have fins.
   */
  protected abstract boolean hasFins();

  /**
   * When true, the user sets bonding through the checkbox; when false, the stored isBonded value
   * is used, as getUserBondingSetting and pushToServer show.
   */
  protected abstract boolean canModifyBonding();

  protected BondedHeatsinkPhysicsValues getBondedHeatsinkPhysicsValues() {
    // The assert runs only with assertions enabled; otherwise a wrong type fails at the cast with
    // a ClassCastException.
    assert (getPhysicsValues() instanceof BondedHeatsinkPhysicsValues);
    return (BondedHeatsinkPhysicsValues)getPhysicsValues();
  }

  /**
   * Rebuilds the row list from scratch. Each row is a label followed by its control, except the
   * keep-setting row, which holds only the button. Rows appear in this order: bonding, base
   * material, fin rows, contact resistance, then the button.
   */
  public void updateEditorComponents() {

    _uiComponents.clear();

    if (canModifyBonding()) {
      _bondedCheckBox = new JCheckBox(HEATSINK_BONDED_TYPE);
      _bondedCheckBoxLabel = new JLabel(HEATSINK_TYPE);
      _uiComponents.add(Arrays.asList(_bondedCheckBoxLabel, _bondedCheckBox));
    }

    if (hasBase()) {

      _baseMaterialSelector = new DifferentValuesObjectSelectorField();
      FilterModel materialFilter = FilterModel.QuickSimulationMaterialFilterModel;

      ArrayList<String> context = new ArrayList<String>();
      context.add(new Integer(DataBaseMaterialPhase.Type.SOLID.ordinal()).toString());
      context.add("false");

      MaterialPropertiesHolder defSolid = ECoolManager.getManager(getSimulation()).
        getECoolPhysicsManager().getDefaultMaterial(DataBaseMaterialPhase.Type.SOLID);

      // Preselects the default solid material, so the single-required selection starts out with a
      // value.
      SelectorDescriptor baseMatDesc = new SelectorDescriptor.Builder(getSimulation(), materialFilter)
        .selectionType(ModelDescriptor.SelectionType.SingleRequired)
        .selected(defSolid)
        .context(context)
        .build();

      _baseMaterialSelector.setModelDescriptor(baseMatDesc);
      _baseMaterialLabel = new JLabel(BASE_MATERIAL);
      _uiComponents.add(Arrays.asList(_baseMaterialLabel, _baseMaterialSelector));
    }

    if (hasFins()) {
      addFinComponents(_uiComponents);
    }

    if (hasBase() && hasFins()) {
      // The contact resistance field exists only when there is both a base and fins; isValid and
      // pushToServer leave it alone otherwise.
      _contactResistanceField = new DifferentValuesContactResistanceField(getBondedHeatsinkPhysicsValues().getContactResistanceSPQ(),getSimulation());
      _contactResistanceLabel = new JLabel(CONTACT_RESISTANCE);
      _uiComponents.add(Arrays.asList(_contactResistanceLabel, _contactResistanceField));
    }

    if (canModifyBonding()) {
      _keepCurrentBondedSetting = new JButton(KEEP_CURRENT_BONDED_SETTING);
      _uiComponents.add(Arrays.asList(_keepCurrentBondedSetting));
      // The row is added but hidden; only setToDifferentValues shows it.
      _keepCurrentBondedSetting.setVisible(false);
    }

    // initialize the components from the current values
    setEditorValues(getBondedHeatsinkPhysicsValues());


    if (canModifyBonding()) {
      // These handlers use the base material and contact resistance widgets directly, so they
      // depend on hasBase and hasFins also being true whenever canModifyBonding is.
      _bondedCheckBox.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {

          // The checkbox text is set to DIFFERENT_VALUES only in the mixed state. A click there
          // takes the checkbox's current state as the common value; otherwise the subclass updates
          // its fins first, and the contact resistance row is shown and the material row labelled
          // "Base Material" for bonded parts, or "Material" for one-piece parts.
          if (_bondedCheckBox.getText() == DIFFERENT_VALUES) {
            removeBondedDifferentValues();
            panelValueChanged();
          } else {
            updateFinValues();

            if (_bondedCheckBox.isSelected()) {
              _contactResistanceLabel.setVisible(true);
              _contactResistanceField.setVisible(true);
              _baseMaterialLabel.setText(BASE_MATERIAL);
            } else {
              _contactResistanceLabel.setVisible(false);
              _contactResistanceField.setVisible(false);
              _baseMaterialLabel.setText(MATERIAL);
            }
            panelValueChanged();
          }
        }
      });

      _keepCurrentBondedSetting.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          removeBondedDifferentValues();
        }

      });
    }


    if (hasBase() && hasFins()) {
      _contactResistanceField.getValueChangedObservable().addObserver(getPanelChangedObserver());
    }

    if (hasBase()) {
      _baseMaterialSelector.getEditedObservable().addObserver(getPanelChangedObserver());
    }

    if (hasFins()) {
      addFinObservers();
    }
  }

  public boolean isValid() {
    // A mixed value is never parsed, so it passes validation as it is; so does an absent field.
    if (_contactResistanceField == null || _contactResistanceField.hasDifferentValues() == true) {
        return true;
    }

    if (_contactResistanceField.parseField()) {
        _contactResistanceField.showError(null);
        return true;
    } else {
        _contactResistanceField.showError(NOT_VALID_VALUE_EXPRESSION);
        return false;
    }
  }

  /**
   * Always reports a change.
   */
  public boolean valueChanged() {
    return true;
  }

  protected abstract void addFinObservers();

  protected abstract void addFinComponents(List<List<? extends Component>> components);

  /**
   * Leaves the mixed bonding state. It hides the button, shows the base material row again,
   * restores both captions and lets the subclass refresh its fins. It then sets the contact
   * resistance visibility from the checkbox state it keeps.
   */
  private void removeBondedDifferentValues() {
    _keepCurrentBondedSetting.setVisible(false);
    _baseMaterialLabel.setVisible(true);
    _baseMaterialSelector.setVisible(true);
    _bondedCheckBoxLabel.setText(HEATSINK_TYPE);
    _bondedCheckBox.setText(HEATSINK_BONDED_TYPE);
    updateFinValues();
    if (_bondedCheckBox.isSelected()) {
      _contactResistanceLabel.setVisible(true);
      _contactResistanceField.setVisible(true);
    } else {
      _contactResistanceLabel.setVisible(false);
      _contactResistanceField.setVisible(false);
    }
  }

  private void setEditorValues(BondedHeatsinkPhysicsValues values) {
    assert(values != null);

    // When bonding cannot be edited, the rows change only for a bonded part that has both a base
    // and fins; otherwise the widgets keep their state from creation.
    if (canModifyBonding()) {
      boolean valuesBondedValue = values.isBonded();
      _bondedCheckBox.setSelected(valuesBondedValue);
      if (valuesBondedValue) {
        _contactResistanceLabel.setVisible(true);
        _contactResistanceField.setVisible(true);
        _baseMaterialLabel.setText(BASE_MATERIAL);
      } else {
        _contactResistanceLabel.setVisible(false);
        _contactResistanceField.setVisible(false);
        _baseMaterialLabel.setText(MATERIAL);
      }
    } else if (hasBase() && hasFins() && values.isBonded()) {
        _contactResistanceLabel.setVisible(true);
        _contactResistanceField.setVisible(true);
        _baseMaterialLabel.setText(BASE_MATERIAL);
    }


    if (hasBase()) {
      Vector<MaterialPropertiesHolder> vMPH = new Vector<MaterialPropertiesHolder>();
      MaterialPropertiesHolder mph = values.getBaseMaterial();
      // A missing base material falls back to the default solid material, so the single-required
      // selector is never left empty.
      if (mph != null) {
        vMPH.add(mph);
      } else {
        MaterialPropertiesHolder defSolid = ECoolManager.getManager(getSimulation()).
          getECoolPhysicsManager().getDefaultMaterial(DataBaseMaterialPhase.Type.SOLID);
        vMPH.add(defSolid);
      }
      _baseMaterialSelector.setSelected(vMPH);
    }

    if (hasFins()) {
      setFinValues(values);
    }
  }

  protected abstract void setFinValues(BondedHeatsinkPhysicsValues values);

  protected abstract void updateFinValues();

  protected abstract void setFinToDifferentValues(
      boolean differentBondedValues, Vector<ClientServerObject> allValues);

  /**
   * Called with the physics values of every edited object, each of which must be a
   * BondedHeatsinkPhysicsValues. allAreBondedValue ends up holding the first object's flag, and
   * differentBondedValues is set at the first mismatch. For example, flags true, true, false give
   * true for both. With an empty collection, both stay false.
   */
  public void setToDifferentValues(Vector<ClientServerObject> allValues)
  {
    boolean differentBondedValues = false;
    boolean allAreBondedValue = false;

    if (canModifyBonding()) {
      boolean bondedValueSet = false;
      boolean bondedValue = false;
      for (ClientServerObject cso: allValues) {
        BondedHeatsinkPhysicsValues pv = (BondedHeatsinkPhysicsValues)cso;
        if (!bondedValueSet) {
          allAreBondedValue = pv.isBonded();
          bondedValueSet = true;
        } else {
          if (allAreBondedValue != pv.isBonded()) {
            differentBondedValues = true;
            break;
          }
        }
      }
      // In the mixed bonding state, the material and contact resistance rows are hidden and only
      // the button offers a way out.
      if (differentBondedValues) {
        _bondedCheckBoxLabel.setText(HEATSINK_BONDED_TYPE);
        _bondedCheckBox.setText(DIFFERENT_VALUES);
        _baseMaterialLabel.setVisible(false);
        _baseMaterialSelector.setVisible(false);
        _contactResistanceLabel.setVisible(false);
        _contactResistanceField.setVisible(false);
        _keepCurrentBondedSetting.setVisible(true);
      }
    }

    if (hasBase()) {
      MaterialPropertiesHolder currentBaseMaterial = null;
      String contactResistance = null;
      boolean baseMaterialDifferent = false;
      boolean contactResistanceDifferent = false;
       for (ClientServerObject cso : allValues) {
        BondedHeatsinkPhysicsValues pv = (BondedHeatsinkPhysicsValues) cso;
        // Base materials are compared by object identity against the first non-null material.
        if (currentBaseMaterial == null) {
          currentBaseMaterial = pv.getBaseMaterial();
        } else {
          if (currentBaseMaterial != pv.getBaseMaterial()) {
            baseMaterialDifferent = true;
          }
        }
        // Contact resistance is compared as text, and only when the first object is bonded or
        // bonding is fixed. For example, two objects whose resistance strings differ mark the
        // field with DIFFERENT_VALUES.
        if (allAreBondedValue || !canModifyBonding()) {
          if (contactResistance == null) {
            contactResistance = pv.getContactResistance().toString();
          } else if (!contactResistance.equals(pv.getContactResistance().toString())) {
            contactResistanceDifferent = true;
          }

          if (allAreBondedValue || !canModifyBonding()) {
            if (contactResistance == null) {
              contactResistance = pv.getContactResistance().toString();
            } else {
              if (!contactResistance.equals(pv.getContactResistance().toString())) {
                contactResistanceDifferent = true;
              }
            }
          }
        }

        if (baseMaterialDifferent) {
          _baseMaterialSelector.setDifferentValues(true);
        }
        if (allAreBondedValue || !canModifyBonding()) {
          if (contactResistanceDifferent == true) {
            _contactResistanceField.setText(DIFFERENT_VALUES);
          }
        }
      }
      if (baseMaterialDifferent) {
        _baseMaterialSelector.setDifferentValues(true);
      }
      if (allAreBondedValue==true && contactResistanceDifferent==true) {
        _contactResistanceField.setText(DIFFERENT_VALUES);
      }
    }

    if (hasFins()) {
      // The subclass receives the bonding mismatch so that it can lay out its fin rows to match.
      setFinToDifferentValues(differentBondedValues, allValues);
    }

  }


  protected abstract boolean areFinsValid();

  /**
   * Returns the bonding state currently in effect: the checkbox when it is editable, otherwise the
   * stored flag.
   */
  protected boolean getUserBondingSetting() {
    if (canModifyBonding()) {
      return _bondedCheckBox.isSelected();
    } else  {
      return getBondedHeatsinkPhysicsValues().isBonded();
    }
  }



  /**
   * @return null if no base material is selected
   */
  protected MaterialPropertiesHolder getBaseMaterial() {
    // An empty selection returns null. Otherwise the first selected key is turned into the
    // material object through SelectorUtils.createObject.
    if (_baseMaterialSelector.getSelected().isEmpty()) {
      return null;
    } else {
      return (MaterialPropertiesHolder) SelectorUtils.createObject(
          getSimulation(), (CsoKeyProvider) _baseMaterialSelector.getSelected().
          iterator().next());
    }
  }

  protected abstract void setFinProperties(
      BondedHeatsinkPhysicsDefinition physicsDef, BondedHeatsinkPhysicsValues values);


  /**
   * Writes nothing unless the part definition is a BondedHeatsinkDefinition. The bonding flag is
   * written before the contact resistance, base material and fin properties.
   */
  public void pushToServer(QOValueSetterBase setter) {
    BondedHeatsinkPhysicsValues pv = (BondedHeatsinkPhysicsValues) getCSO();
    QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
    QuickPartDefinition partDef = qpwd.getPartDef();


    if (partDef instanceof BondedHeatsinkDefinition) {
      BondedHeatsinkDefinition heatsinkDef = (BondedHeatsinkDefinition) partDef;
      BondedHeatsinkPhysicsDefinition physDef = (BondedHeatsinkPhysicsDefinition)
          heatsinkDef.getPhysicsDefinition(qpwd);

      if (canModifyBonding()) {
        heatsinkDef.setIsBonded(_bondedCheckBox.isSelected());
        // Contact resistance is written only for bonded parts whose entry is not mixed. A
        // simulation parameter is written by its text, and any other entry as a number with units.
        if ((_bondedCheckBox.isSelected() == true) && !_contactResistanceField.hasDifferentValues()) {
          if (_contactResistanceField.isSimulationParameter() == true) {
            physDef.setFinBaseContactResistance(_contactResistanceField.getText());
          } else {
            physDef.setFinBaseContactResistance(_contactResistanceField.getDoubleValue(),
              _contactResistanceField.getUnits());
          }
        }

      } else if (pv.isBonded() && _contactResistanceField != null && !_contactResistanceField.hasDifferentValues()) {
        if (_contactResistanceField.isSimulationParameter() == true) {
          physDef.setFinBaseContactResistance(_contactResistanceField.getText());
        } else {
          physDef.setFinBaseContactResistance(_contactResistanceField.getDoubleValue(),
            _contactResistanceField.getUnits());
        }

      }
      // skip the base material if the selection has different values
      if (hasBase() && (!_baseMaterialSelector.hasDifferentValues()) && (getBaseMaterial()!=null)) {
        physDef.setBaseMaterial(getBaseMaterial());
      }

      if (hasFins()) {
        // Fin properties are written last, once the bonding and base material are set.
        setFinProperties(physDef,pv);
      }
    }
  }
}
