package star.electroniccooling.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.coremodule.StarBeanNode;
import star.electroniccooling.ECoolQuickPartLibraryEditor;
import star.electroniccooling.actions.EditEcoolQuickPartLibraryAction;
import star.quickobjects.actions.QuickPreferredSystemAction;

/**
 * The node for the QuickPart library editor
 */
public class ECoolQuickPartLibraryEditorNode extends
		StarBeanNode {

	/**
	 * Creates the Node for the QuickPart library editor
	 * @param editor The ECoolQuickPartLibraryEditor for the current context
	 * @throws IntrospectionException
	 */
	public ECoolQuickPartLibraryEditorNode(ECoolQuickPartLibraryEditor editor)
			throws IntrospectionException {
		super(editor);	
       
	}

	
	/**
	 * Returns the actions associated with the Node: the edit library action if it is valid,
	 * otherwise none.
	 */
    @Override
    public Action[] getActions(boolean ctxt) {
		// The edit action is offered only while its isValid() holds; otherwise the node has no
		// context actions.
		Action[] actions;
		EditEcoolQuickPartLibraryAction action = (EditEcoolQuickPartLibraryAction) CallableSystemAction.get(EditEcoolQuickPartLibraryAction.class);
		if (action.isValid()) {
			actions = new CallableSystemAction[] {CallableSystemAction.get(EditEcoolQuickPartLibraryAction.class)};
		} else {
			actions = new CallableSystemAction[0];
		}
		return actions;
	}
	
    @Override
	public Action getPreferredAction() {
		// Double-click runs the same library edit action that the context menu offers.
		return QuickPreferredSystemAction.get(
				EditEcoolQuickPartLibraryAction.class);
	}
	
}
