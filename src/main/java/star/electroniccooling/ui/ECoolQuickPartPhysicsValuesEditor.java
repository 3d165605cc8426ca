package star.electroniccooling.ui;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.electroniccooling.ECoolQuickPartPhysicsValues;
import star.quickobjects.QuickObject;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.ui.QuickPartPhysicsValuesEditor;

/**
 * Base for E-Cool QuickPart physics editors; the edited bean must be an
 * ECoolQuickPartPhysicsValues.
 */
public abstract class ECoolQuickPartPhysicsValuesEditor extends
		QuickPartPhysicsValuesEditor {
	
    /**
     * Constructor for ECoolQuickPartPhysicsValuesEditor class.
     * 
     * @param editedQuickParts Collection of QuickParts to edit
     * @param cso Bean to edit
     * @param builder Builder for editor
     */
	public ECoolQuickPartPhysicsValuesEditor(
            Collection<QuickObject> editedQuickParts,
            ClientServerObject cso, QuickObjectCSOEditorBuilder builder) {
                    
            super(editedQuickParts, cso, builder);            
            // Checked only when assertions are enabled; without them any bean type reaches the
            // base editor.
            assert(cso instanceof ECoolQuickPartPhysicsValues);
	}
}
