/*
 * Edits the fin material of solid-base fin heatsink parts by filling in the fin hooks of the
 * bonded heatsink editor. One test recurs in every hook: fins get their own material when the user
 * bonding setting is on, or when the part has fins but no base. Otherwise the fin controls are
 * hidden, and a part with both base and fins takes the base material for its fins. setFinValues
 * moves values from the physics values into the selector, and setFinProperties writes the choice
 * back to the definition. The selector is created in addFinComponents, so that must run before any
 * method that touches it.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;

import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;
import star.common.FilterModel;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.electroniccooling.BondedHeatsinkPhysicsDefinition;
import star.electroniccooling.BondedHeatsinkPhysicsValues;
import star.electroniccooling.ECoolManager;
import star.electroniccooling.SolidBaseFinHeatsinkDefinition;
import star.electroniccooling.SolidBaseFinHeatsinkPhysicsDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterialPhase;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.QuickObject;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.DifferentValuesObjectSelectorField;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;

public class SolidBaseFinHeatsinkPhysicsValuesEditor extends BondedHeatsinkPhysicsValuesEditor {

    @StarField("Fin Material")
    private static final String FIN_MATERIAL = Localizer.getField(
            "FIN_MATERIAL");

    /**
     * The label and the selector are shown and hidden together, by updateFinValues and
     * setFinToDifferentValues. Both stay null until addFinComponents runs.
     */
    private JLabel _finMaterialLabel;
    private DifferentValuesObjectSelectorField _finMaterialSelector;

    public SolidBaseFinHeatsinkPhysicsValuesEditor(
            Collection<QuickObject> editedQuickObjects,
            ClientServerObject cso,
            QuickObjectCSOEditorBuilder builder) {
        super(editedQuickObjects, cso, builder);
    }

	@Override
	protected void setFinProperties(BondedHeatsinkPhysicsDefinition physDef,
			BondedHeatsinkPhysicsValues physValues) {
        // The chosen material is copied only when three things hold: the fins are editable, the
        // selector shows a single value rather than the mixed-values state, and a material is
        // selected. A mixed selection across several edited parts therefore sets no fin material
        // here.
        if ((getUserBondingSetting() || (!hasBase() && hasFins()))
        		&& !_finMaterialSelector.hasDifferentValues()
        		&& getFinMaterial() != null) {
        	((SolidBaseFinHeatsinkPhysicsDefinition) physDef).setFinMaterial(getFinMaterial());
        }
        
        // bonded definition with fins: fins use the base material
        if(!getUserBondingSetting() && hasBase() && hasFins()) {
        	((SolidBaseFinHeatsinkPhysicsDefinition) physDef).setFinMaterial(getBaseMaterial());
        }
	}

	@Override
	protected boolean hasBase() {
		return getSolidBaseFinHeatsinkDefinition().hasBase();
	}

	@Override
	protected boolean hasFins() {
		return getSolidBaseFinHeatsinkDefinition().hasFins();
	}
	
	/**
	 * The cast assumes the edited part's definition is a solid-base fin definition; any other type
	 * throws ClassCastException. The assert only fires when assertions are enabled.
	 */
	private SolidBaseFinHeatsinkDefinition getSolidBaseFinHeatsinkDefinition(){
		QuickPartWithDefinition qpwd =
                getPhysicsValues().getQuickPartWithDefinition();
        SolidBaseFinHeatsinkDefinition def =
                (SolidBaseFinHeatsinkDefinition) qpwd.getPartDef();
        assert def != null;
        return def;
	}
	
	@Override
	protected boolean canModifyBonding() {
		// Returns false for base-only, fin-only and empty parts, so bonding is a choice only when
		// both base and fins exist.
		if(hasBase() && hasFins()) {
			return true;
		}
		return false;
	}
	
	@Override
	protected boolean areFinsValid() {
        // Fins that are not editable always count as valid. Editable fins fail while the selector
        // shows mixed values or has nothing selected.
        if((!getUserBondingSetting()) && (hasBase() || !hasFins())) {
        	return true;
        }
        
        if(_finMaterialSelector.hasDifferentValues()) {
        	return false;
        }
        return (getFinMaterial() != null);
	}
	
	@Override
	protected void setFinToDifferentValues(
			boolean differentBondedValues,
			Vector<ClientServerObject> allValues) {
		// Mixed bonding settings across the edited parts hide the fin controls outright.
		if(differentBondedValues) {
            _finMaterialLabel.setVisible(false);
            _finMaterialSelector.setVisible(false);
		}
        boolean finMaterialDifferent = false;
        MaterialPropertiesHolder currentFinMaterial = null;
        for (ClientServerObject cso : allValues) {
            BondedHeatsinkPhysicsValues pv = (BondedHeatsinkPhysicsValues) cso;
            
            // The test does not depend on the loop item, so when fins are not editable every item
            // is skipped and finMaterialDifferent stays false.
            if((!getUserBondingSetting()) && (hasBase() || !hasFins())) {
            	continue;
            }
            // Materials are compared by reference, and the first item sets the reference. While
            // the reference is still null, the next item's material replaces it instead of being
            // compared, so null, A, B is flagged as different only at B.
            if (currentFinMaterial == null) {
                currentFinMaterial = pv.getFinMaterial();
            } else {
                if (currentFinMaterial != pv.getFinMaterial()) {
                    finMaterialDifferent = true;
                }
            }
        }
        
        if((getUserBondingSetting() || (!hasBase() && hasFins()))
        		&& finMaterialDifferent) {
            _finMaterialSelector.setDifferentValues(true);
        }
	}
	
	@Override
	protected void updateFinValues() {
        if((!getUserBondingSetting()) && (hasBase() || !hasFins())) {
            _finMaterialLabel.setVisible(false);
            _finMaterialSelector.setVisible(false);
        } else {
            _finMaterialLabel.setVisible(true);
            _finMaterialSelector.setVisible(true);
        }
	}
	
	@Override
	protected void setFinValues(BondedHeatsinkPhysicsValues values) {
        assert(values != null);

        if((!getUserBondingSetting()) && (hasBase() || !hasFins())) {
            // Reaching this inner branch means the part has both fins and a base. The bonded fins
            // show the stored fin material, or the base material if none is stored. With neither,
            // the selection is left as it was.
            if(hasFins()) {
                MaterialPropertiesHolder mph = values.getFinMaterial();
                if (mph == null) {
                    mph = values.getBaseMaterial();
                }

                if (mph != null) {
                    Vector<MaterialPropertiesHolder> vMPH =
                            new Vector<MaterialPropertiesHolder>();
                    vMPH.add(mph);
                    _finMaterialSelector.setSelected(vMPH);
                }
            }
        } else {
            MaterialPropertiesHolder mph = values.getFinMaterial();
            Vector<MaterialPropertiesHolder> vMPH = new Vector<MaterialPropertiesHolder>();
            if (mph != null) {
                vMPH.add(mph);
            } else {
                // Editable fins with no stored material fall back to the simulation's default
                // solid material, the same one preselected in addFinComponents.
                MaterialPropertiesHolder defSolid = ECoolManager.getManager(
                        getSimulation()).getECoolPhysicsManager()
                        .getDefaultMaterial(DataBaseMaterialPhase.Type.SOLID);
                vMPH.add(defSolid);
            }
            _finMaterialSelector.setSelected(vMPH);
        }
        // Visibility is refreshed after every load so that it follows the current bonding setting.
        updateFinValues();
	}
	
	@Override
	protected void addFinComponents(List<List<? extends Component>> components) {
        //material selector
        _finMaterialSelector = new DifferentValuesObjectSelectorField();
        ArrayList<String> context = new ArrayList<String>();

        context.add(new Integer(DataBaseMaterialPhase.Type.SOLID.ordinal()).toString());
        context.add("false");

        FilterModel materialFilter =
                FilterModel.QuickSimulationMaterialFilterModel;
        MaterialPropertiesHolder defSolid = ECoolManager.getManager(
                getSimulation()).getECoolPhysicsManager().getDefaultMaterial(
                        DataBaseMaterialPhase.Type.SOLID);
        // Single-required selection with the default solid preselected makes the selector start
        // with one material chosen; setFinValues later replaces that with the part's own value.
        SelectorDescriptor finMatDesc =
                new SelectorDescriptor.Builder(getSimulation(), materialFilter)
                        .selectionType(
                                ModelDescriptor.SelectionType.SingleRequired)
                        .selected(defSolid)
                        .context(context)
                        .build();

        _finMaterialSelector.setModelDescriptor(finMatDesc);
        _finMaterialLabel = new JLabel(FIN_MATERIAL);
        // The label and the selector form one row in the caller's component grid.
        components.add(Arrays.asList(_finMaterialLabel, _finMaterialSelector));
	}
	
	@Override
	protected void addFinObservers() {
        // Edits in the selector notify the panel-changed observer. This dereferences the selector,
        // so it must run after addFinComponents.
        _finMaterialSelector.getEditedObservable()
                .addObserver(getPanelChangedObserver());
	}
	
    /***
     * Returns the current material for the fins
     */
    private MaterialPropertiesHolder getFinMaterial() {
        // An empty selection yields null, which callers treat as no fin material. Otherwise only
        // the first selected entry is used, and it is turned into a simulation object through its
        // key.
        if (_finMaterialSelector.getSelected().isEmpty()) {
            return null;
        }
        return (MaterialPropertiesHolder) SelectorUtils.createObject(
                getSimulation(), (CsoKeyProvider) _finMaterialSelector.getSelected()
                        .iterator().next());
    }
}
