/*
 * Builds a quick-part physics panel for a heatsink whose base and fin regions may use separate
 * materials. The constructor reads the buckets of the first physics entry and wraps the base, fin
 * and internal-contact buckets in bucket panels. It stacks these panels beneath a bonded-type
 * checkbox. Toggling the checkbox shows or hides the fin and contact panels, and flags the base
 * panel for a full update when the choice differs from the stored default. Subclasses hold that
 * default through isDefBonded and setDefIsBonded, and applyPhysicsChanges writes the checkbox
 * choice back before delegating to the superclass.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.energy.ThermalContactResistanceProfile;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QPPhysicsInfo;
import star.quickobjects.ui.QPPhysicsBucketPanel;
import star.quickobjects.ui.QuickObjectCSOEditor;
import star.quickobjects.ui.QuickObjectScalarPhysicalQuantityInputEditor;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public abstract class MultiMaterialHeatsinkPhysicsPanel extends QuickPartPhysicsPanel {
    @StarField("Type") public static final String HEATSINK_TYPE = Localizer.getField("HEATSINK_TYPE");
    @StarField("Base") public static final String HEATSINK_BASE_MATERIAL = Localizer.getField("HEATSINK_BASE_MATERIAL");
    @StarField("Fin") public static final String HEATSINK_FIN_MATERIAL = Localizer.getField("HEATSINK_FIN_MATERIAL");
    @StarField("Bonded") public static final String HEATSINK_BONDED_TYPE = Localizer.getField("HEATSINK_BONDED_TYPE");

    private final JPanel _verticalPanel;
    private final JPanel _typeSelectPanel;
    protected QPPhysicsBucketPanel _baseBucketPanel;
    protected final JPanel _basePanel;
    protected QPPhysicsBucketPanel _finBucketPanel;
    private final JPanel _finPanel;
    protected QPPhysicsBucketPanel _contactPanel;
    private final JCheckBox _bondedChk;
    /**
     * Title of the fin panel, replaced by the identifier of any bucket that matches none of the
     * three known identifiers.
     */
    private String _finBucketName = HEATSINK_FIN_MATERIAL;

    public MultiMaterialHeatsinkPhysicsPanel(QuickPartEditPanel panel) {
        super(panel);
        _verticalPanel = NeoGui.createVerticalPanel();
        // This abstract call runs inside the superclass constructor, so a subclass implementation
        // executes before the subclass's own field initialisers and must not rely on them.
        boolean isBonded = isDefBonded();

        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

        _bondedChk = new JCheckBox(new String(HEATSINK_BONDED_TYPE), isBonded);

        components.add(Arrays.asList(new JComponent[] { new JLabel(HEATSINK_TYPE), _bondedChk }));

        // One row holding the type label and the checkbox, laid out with gaps of 6.
        _typeSelectPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
        _basePanel = NeoGui.createVerticalPanel();
        _finPanel = NeoGui.createVerticalPanel();
        add(_typeSelectPanel);
        Collection<QPPhysicsInfo> physics = getQuickPartPhysics();
        // Only the first physics entry is read; with none, every bucket panel field stays null and
        // only the type row and an empty vertical panel are added.
        if (physics.size() > 0) {
            QPPhysicsInfo qpi = physics.iterator().next();
            qpi.getBuckets();
            // Identifiers are matched exactly, and a later bucket that lands in the same slot
            // replaces the panel created earlier.
            for (PhysicsBucket pb : qpi.getBuckets()) {
                if (pb.getPartIdentifier().equals("Base")) {
                    _baseBucketPanel = createQPBucketPanel(pb, null);
                } else if (pb.getPartIdentifier().equals("Fin Region")) {
                    _finBucketPanel = createQPBucketPanel(pb, null);
                } else if (pb.getPartIdentifier().equals("InternalContact")) {
                    _contactPanel = createQPBucketPanel(pb, null);
                } else {
                    // Any other bucket is shown as the fin region, titled by its own identifier
                    _finBucketPanel = createQPBucketPanel(pb, null);
                    _finBucketName = pb.getPartIdentifier();
                }

            }

            if (_baseBucketPanel != null) {
                _baseBucketPanel.buildPanelFromBucket(false);
                observeBucketPanel(_baseBucketPanel);
                _basePanel.add(_baseBucketPanel);
                _basePanel.setBorder(NeoGui.createTitledBorder(HEATSINK_BASE_MATERIAL));
                _verticalPanel.add(_basePanel);
            }

            if (_finBucketPanel != null) {
                try{
                    // Exceptions thrown while building the fin panel are discarded, so the fin
                    // panel is still observed and added afterwards.
                    _finBucketPanel.buildPanelFromBucket(false);
                } catch (Exception e1){

                }
                observeBucketPanel(_finBucketPanel);
                _finPanel.add(_finBucketPanel);
                _finPanel.setBorder(NeoGui.createTitledBorder(_finBucketName));
                _verticalPanel.add(_finPanel);
            }

            if (_contactPanel != null) {
                _contactPanel.buildPanelFromBucket(false);
                observeBucketPanel(_contactPanel);
                // The contact panel gets no titled border; a 12-pixel strut separates it from the
                // panels above.
                _verticalPanel.add(Box.createVerticalStrut(12));
                _verticalPanel.add(_contactPanel);
            }
        }

        _bondedChk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                SetAsBondedType(isBondedSelected());
            }
        });

        add(_verticalPanel);

        // Sets the initial visibility; because isBonded came from isDefBonded, the change branch
        // is skipped while the default still answers the same.
        SetAsBondedType(isBonded);
    }

    protected abstract boolean isDefBonded();
    protected abstract void setDefIsBonded(boolean isBonded);

    protected boolean isBondedSelected() {
        return _bondedChk.isSelected();
    }

    /**
     * Only the fin and contact panels follow the flag; the base panel's visibility is left as it
     * is.
     */
    public void SetAsBondedType(boolean isBonded) {
        if (isBonded) {
            _finPanel.setVisible(true);

            if (_contactPanel != null)
                _contactPanel.setVisible(true);
        } else {
            _finPanel.setVisible(false);

            if (_contactPanel != null)
                _contactPanel.setVisible(false);
        }

        // The comparison is against the stored default, not the previous checkbox state, so
        // ticking and then unticking back to the default raises no further notification.
        if (isBonded != isDefBonded()) {
            _baseBucketPanel.setShouldUpdateAllValues(true);
            notifyPhysicsChanged(true);
        }
    }

    public void setBaseMaterialPanelVisibility(boolean flag) {
        _basePanel.setVisible(flag);

        // The type row shows only while both material panels are visible; hiding either one also
        // hides the checkbox.
        _typeSelectPanel.setVisible(_basePanel.isVisible() && _finPanel.isVisible());
    }

    public void setFinMaterialPanelVisibility(boolean flag) {
        _finPanel.setVisible(flag);

        _typeSelectPanel.setVisible(_basePanel.isVisible() && _finPanel.isVisible());
    }

    public void setTypeSelectPanelVisibility(boolean flag) {
        _typeSelectPanel.setVisible(flag);
    }

    @Override
    public void applyPhysicsChanges() {
        // With the type row hidden, the stored bonded default is left unchanged and only the
        // superclass apply runs.
        if (_typeSelectPanel.isVisible()) {
            if (isBondedSelected() != isDefBonded()) {
                setDefIsBonded(isBondedSelected());
                // On switching to non-bonded, the contact resistance is set to zero so the hidden
                // contact settings carry no resistance.
                if (!isBondedSelected() && _contactPanel != null) {
                    // The contact panel is searched for an editor bound to thermal contact
                    // resistance; the cast assumes that editor takes a scalar quantity.
                    QuickObjectCSOEditor e = _contactPanel.hasComponentForClass(ThermalContactResistanceProfile.class);
                    if (e != null) {
                        ((QuickObjectScalarPhysicalQuantityInputEditor)e).setEditorValue(new Double(0));
                        _contactPanel.setShouldUpdateAllValues(true);
                    }
                }
            }
        }

        // Runs in every case, after any change to the default and to the contact resistance above.
        super.applyPhysicsChanges();
    }
}
