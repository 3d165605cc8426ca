package star.electroniccooling.ui;

import star.electroniccooling.BlockResistancePartDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

/**
 * Edit panel for a block resistance part.
 */
public class BlockResistancePartPanel extends QuickPartEditPanel {
    @StarField("Block Resistance Part")
    public static final String BLOCK_RESISTANCE_PART_LABEL = Localizer.getField("BLOCK_RESISTANCE_PART_LABEL");

    private final BlockResistancePartDefinition _blockResDef;
    private ResistanceGeometryPanel _geometryPanel = null;

    public BlockResistancePartPanel(QuickPartWithDefinition resistancePart, boolean isCreating) {
        super(resistancePart, isCreating);
        // Cast fails with ClassCastException unless the part holds a
        // BlockResistancePartDefinition.
        _blockResDef = (BlockResistancePartDefinition) resistancePart.getPartDef();
    }

    // Get the Geometry Panel for the block resistance geometry
    @Override
    public QuickPartGeometryPanel getGeometryPanel() {
        // Built once on demand and reused, so later calls return the same panel and its entered
        // values.
        if (_geometryPanel == null) {
            _geometryPanel = new ResistanceGeometryPanel(this);
        }
        return _geometryPanel;
    }

    public String getPanelName() {
        return BLOCK_RESISTANCE_PART_LABEL;
    }
    private ResistancePhysicsPanel _physicsPanel = null;

    // Get the Physics Panel for the block resistance
    @Override
    public QuickPartPhysicsPanel getPhysicsPanel() {
        // Built once on demand and reused, so later calls return the same panel and its entered
        // values.
        if (_physicsPanel == null) {
            _physicsPanel = new ResistancePhysicsPanel(this);
        }
        return _physicsPanel;
    }

    // Resistance Geometry Panel shows geometry of the block resistance part
    private class ResistanceGeometryPanel extends BlockGeometryPanel {
        /**
         * Inner class so the outer definition and label can be handed to the shared block geometry
         * panel.
         */
        public ResistanceGeometryPanel(BlockResistancePartPanel panel) {
            super(panel, _blockResDef, BLOCK_RESISTANCE_PART_LABEL);
        }
    }

    // apply the geometry panel's changed values to the part definition
    public boolean updateGeometry() {
        // When the geometry panel was never opened no edits exist, so the definition is left
        // untouched and false is returned.
        if (_geometryPanel != null) {
            return _geometryPanel.updateGeometry(_blockResDef);
        }
        return false;
    }
}
