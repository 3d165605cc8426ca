package star.electroniccooling.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingWorker;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;

import star.common.FilterModel;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.HelpAction;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.BasicDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.electroniccooling.ECoolManager;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;
import star.quickobjects.LibraryQuickPart;
import star.quickobjects.QuickManager;

/**
 * BasicDialog for showing, deleting and editing Library Parts
 *
 */
@StarDialog(title = "QuickPart Library Editor")
public class ECoolQuickPartLibraryEditorDialog extends
        BasicDialog<SimulationProcessObject> {

    /**
     * processResult compares the chosen option against these same label strings, and enableOption
     * uses them too, so each button must keep using the same constant.
     */
    @StarField("Delete")
    private static final String LBL_DELETE = Localizer.getField("LBL_DELETE");
    @StarField("Edit")
    private static final String LBL_EDIT = Localizer.getField("LBL_EDIT");
    @StarField("Do you want to delete %d Library QuickPart(s)?")
    private static final String MULTI_DELETE_TEXT = Localizer.getField("MULTI_DELETE_TEXT");
    @StarField("OK")
    private static final String OK_QU = Localizer.getField("OK_QU");
        
    //The buttons shown in the dialog
    private static final String[] OPTIONS = new String[]{LBL_DELETE, LBL_EDIT, LBL_CLOSE, LBL_HELP};
    //The buttons that close the dialog
    private static final String[] CLOSE_OPTIONS = new String[]{LBL_EDIT, LBL_CLOSE};

    /**
     * This one listener is handed out by getActionListener, so every button press goes through
     * processResult.
     */
    private ButtonActionListener _buttonActionListener = new ButtonActionListener();
    private QuickPartLibraryPanel _content = null;
    private SimulationProcessObject _simDataObj = null;
    //indicates if dialog was closed
    private boolean _closed = false;
    //indicates if objects were deleted before the dialog was closed
    private boolean _deleted = false;
    //indicates if an object was edited
    private boolean _edited = false;
    /**
     * Passed unchanged into every selector descriptor that createSelectorDescriptor builds.
     */
    private FilterModel _filterModel = null;
    //-1 if all types of QuickParts are to be shown
    //The Type of QuickPart to be shown
    private int _type = -1;

    /**
     * @param filterModel The filter model used to select the library parts shown in the dialog
     * @param type The type of QuickPart to be shown, -1 for all types
     */
    public ECoolQuickPartLibraryEditorDialog(FilterModel filterModel, int type) {
        _filterModel = filterModel;
        // Used by createSelectorDescriptor; -1 means no type context is added.
        _type = type;
    }

/**
     * Creates the descriptor for the dialog and sets the closing options.
     * 
     * @param simDataObj
     * @return
     */
    @Override
    protected DialogDescriptor createDescriptor(SimulationProcessObject simDataObj) {		
        DialogDescriptor descriptor = super.createDescriptor(simDataObj);
        // Delete and Help are left out of the closing options, so the dialog stays open after
        // them; only Edit and Close end it.
        descriptor.setClosingOptions(CLOSE_OPTIONS);
        return descriptor;
    }

    /**
     * Creates the selector descriptor for the ObjectSelector
     * @param simDataObj The associated simulation data object
     * @return The created selector descriptor
     */
    protected SelectorDescriptor createSelectorDescriptor(SimulationProcessObject simDataObj) {
        QuickManager qm = simDataObj.getSimulation().get(QuickManager.class);
        // The library is loaded before the descriptor is built, so the selector lists current
        // library parts; the delete task calls this again to re-read it.
        qm.loadQuickPartLibrary();
        ArrayList<String> context = new ArrayList<String>();
        // With _type -1 the context list stays empty. Otherwise it holds the type as a decimal
        // string, e.g. type 3 gives ["3"].
        if(_type != -1){
        context.add(new Integer(_type).toString());
        }		
        // Multi-select lets several parts be deleted at once; Edit is still enabled only for
        // exactly one part.
        SelectorDescriptor libraryQuickPartDescriptor = new SelectorDescriptor.Builder(
        simDataObj.getSimulation(), _filterModel).multiSelect(true).context(context).build();		

        return libraryQuickPartDescriptor;
    } 



    
    
    /**
     * Initializes the dialog. Delete and edit buttons are disabled
     * until the user selects a quick part
     */
    @Override
    protected void onOpen() {
        // Both start disabled because nothing is selected yet; the selection listener turns them
        // on.
        enableOption(LBL_DELETE, false);
        enableOption(LBL_EDIT, false);
    }
    
    /**
     * @return The options to display in the dialog
     */
    @Override
    protected Object[] getOptions() {
        return OPTIONS;
    }

    /**
     * @return The Button Action Listener for this dialog
     */
    @Override
    protected ActionListener getActionListener() {
        return _buttonActionListener;
    }
    
    /**
     * Is called if the dialog is closed
     */
    @Override
    protected void onClose() {
    }

    /**
     * Runs the task that deletes all selected quick parts after confirmation, on the event thread,
     * as it asks the user, reads the selection and reloads the list
     */
    protected void onDelete() {
        new DeleteLibraryQuickPartTask().run();
    }

    /**
     * Is called if the edit button was pressed; does nothing here
     */
    protected void onEdit() {
    }
    
    public boolean isDeleted() {
        return _deleted;
    }
    
    public boolean isEdited() {
        return _edited;
    }

    /**
     * Handles the option chosen by the user
     * @param result The chosen option
     */
    @Override
    protected void processResult(Object result) {
        // The Close button and closing the window by other means (CLOSED_OPTION) both count as a
        // close.
        if (!LBL_CLOSE.equals(result) && !NotifyDescriptor.CLOSED_OPTION.equals(result)) {
            if (LBL_DELETE.equals(result)) {
                // Records that Delete was chosen; the parts are removed later in the task, after
                // the user confirms.
                _deleted = true;
                onDelete();
            }
            else if (LBL_EDIT.equals(result)) {
                _edited = true;
                onEdit();
            }
            else if (LBL_HELP.equals(result)) {
                HelpCtx helpCtx = getHelpContext();
                // Falls back to the default help topic when no help context is set.
                if (helpCtx == null) {
                    helpCtx = HelpCtx.DEFAULT_HELP;
                }
                HelpAction.displayHelpTopic(helpCtx.getHelpID());
            }
        }
        else {
            _closed = true;
            onClose();
        }
    }

    /**
     * Class for the button listener
     */
    private class ButtonActionListener implements ActionListener {
        /**
         * Will call the processResult method for the event
         * to inforce the appropriate action
         * @param e The triggered ActionEvent
         */
        public void actionPerformed(ActionEvent e) {
            // processResult expects the event source to be one of the option labels.
            processResult(e.getSource());		
        }
    }
    
    
    
    
    /**
     * Retrieves the QuickPartLibraryPanel. if the panel is not yet initialized, a new one is created.
     * 
     * @param spo
     * @return The SimulationPanel that is used in this dialog
     */
    @Override
    public Component getContent(SimulationProcessObject spo) {
        // Update the reference to the session data
        _simDataObj = spo;
        // The panel is created once and reused; later calls only pass the new process object to
        // update.
        if (_content == null) {
            _content = new QuickPartLibraryPanel();
        }
        _content.update(spo);
        return _content;
    }
    
    /**
     * Returns the selected quickparts
     * @return A vector of selected quick parts
     */
    public Vector<LibraryQuickPart> getSelectedQuickParts() {
        // Requires getContent to have run first, because _content is null until then.
        return _content.getSelected();
    }
    
    /**
     * The panel used in this dialog
     */
    private class QuickPartLibraryPanel extends SimpleSimulationPanel {
        private ObjectSelector _selector = null;
        private Simulation _sim = null;

        /**
         * Updates the content of the QuickPartLibraryPanel to show a list of available QuickParts in the library
         * @param simDataObj The simulation process object
         */
        @Override
        public void update(SimulationProcessObject simDataObj) {
            super.update(simDataObj);
            // The selector is built only on the first update; later updates reuse it with its
            // first descriptor.
            if (_selector == null) {
                //Get relevant information from the session data
                _sim = simDataObj.getSimulation();

                //Create the ObjectSelector with the correct selector descriptor
                _selector = new ObjectSelector(
                    createSelectorDescriptor(simDataObj));
            }
            _selector.addSelectionListener(new SelectionListener() {

                public void selectionChanged(SelectionEvent e) {			
                    // Delete needs at least one selected part and Edit exactly one, e.g. two
                    // selected parts enable Delete and disable Edit.
                    if (_content.hasSelection()) {
                        enableOption(LBL_DELETE, true);
                    if (_content.getSelected().size() == 1) {
                        enableOption(LBL_EDIT, true);
                    }
                    else {
                        enableOption(LBL_EDIT, false);
                    }			
                } else {
                    enableOption(LBL_DELETE, false);
                    enableOption(LBL_EDIT, false);
                }

                }
            });

            //Place the content in the panel
            setLayout(new BorderLayout(0, 12));
            add(_selector, BorderLayout.CENTER);
        }

        /**
         * @return A Vector of QuickParts that are currently selected
         */
        public Vector<LibraryQuickPart> getSelected() {
            // Converts the selector's selection into library parts, using the simulation captured
            // on the first update.
            Vector<LibraryQuickPart> vLQP = new Vector(SelectorUtils.createObjects(_sim, _selector.getSelected()));
            return vLQP;
        }

        /**
         * @return True if at least one QuickPart is currently selected
         */
        public boolean hasSelection() {
            return _selector.hasSelection();
        }

        //My method for updating the selector ui
        public void updateSelectorUI()
        {   
        _selector.updateUI();
        }
        ;
        //My method for updating the selector's descriptor
        public void setModelDescriptor(SelectorDescriptor sd){
        _selector.setModelDescriptor(sd);
        }
        ;
    }
    
    /**
     * Deletes the selected quick objects if the user confirms the action.
     */
    private class DeleteLibraryQuickPartTask extends SwingWorker<Void, Void> {
        
        public Void doInBackground() throws Exception {
        // The message shows the number selected when the task runs, e.g. 3 selected parts give
        // "delete 3 Library QuickPart(s)".
        NotifyDescriptor d = new NotifyDescriptor.Confirmation(String.format(MULTI_DELETE_TEXT, _content.getSelected().size()), OK_QU, NotifyDescriptor.OK_CANCEL_OPTION);
        // Nothing is removed unless the user answers OK; Cancel or closing the prompt leaves the
        // library unchanged.
        if (NotifyDescriptor.OK_OPTION == DialogDisplayer.getDefault().notify(d)) {        
        ECoolManager em = (ECoolManager)_simDataObj.getSimulation().get(ECoolManager.class);
        // The selection is read again here, so the parts selected at confirmation time are the
        // ones deleted.
        em.deleteLibraryQuickParts(getSelectedQuickParts());        
        // update the quick part library panel
        _content.setModelDescriptor(createSelectorDescriptor(_simDataObj));
        _content.updateSelectorUI();      
        }        
        return null;
    }
    }
        
}
