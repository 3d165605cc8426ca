/*
 * Edit panel for a block chip quick part, holding the part's definition cast to
 * BlockChipDefinition. The geometry and physics subpanels are built lazily on first request and
 * cached, so every later call returns the same instance and keeps whatever the user typed.
 * updateGeometry hands the cached definition to the geometry subpanel, which writes edited
 * dimensions back into it.
 */
package star.electroniccooling.ui;

import star.electroniccooling.BlockChipDefinition;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartGeometryPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class BlockChipPanel extends QuickPartEditPanel {
    @StarField("Block Chip")
    public static final String BLOCK_CHIP_LABEL = Localizer.getField("BLOCK_CHIP_LABEL");

    private final BlockChipDefinition _blockChipDef;
    private ChipGeometryPanel _geometryPanel = null;

    public BlockChipPanel(QuickPartWithDefinition chip, boolean isCreating) {
        super(chip, isCreating);
        // The cast fails with a ClassCastException if the part's definition is not a
        // BlockChipDefinition.
        _blockChipDef = (BlockChipDefinition) chip.getPartDef();
    }

    @Override
    public QuickPartGeometryPanel getGeometryPanel() {
        if (_geometryPanel == null) {
            _geometryPanel = new ChipGeometryPanel(this);
        }
        return _geometryPanel;
    }

    public String getPanelName() {
        return BLOCK_CHIP_LABEL;
    }

    private BlockChipPhysicsPanel _physicsPanel = null;
    private boolean _physicsChanged = false;

    @Override
    public QuickPartPhysicsPanel getPhysicsPanel() {
        if (_physicsPanel == null) {
            _physicsPanel = new BlockChipPhysicsPanel(this);
        }
        return _physicsPanel;
    }

    public class BlockChipPhysicsPanel extends QuickPartPhysicsPanel {
        public BlockChipPhysicsPanel(QuickPartEditPanel panel) {
            super(panel, true);
            // Fills the physics controls from the quick part's physics right after the base panel
            // is set up.
            setupPhysicsPanel(getQuickPartPhysics());
        }
    }
    private class ChipGeometryPanel extends BlockGeometryPanel{
        public ChipGeometryPanel(BlockChipPanel panel ) {
            super(panel, _blockChipDef, BlockChipPanel.BLOCK_CHIP_LABEL);
        }
    }

    /**
     * Returns false if the geometry panel was never requested, because no dimension field then
     * exists that could have been edited.
     */
    public boolean updateGeometry() {
        if (_geometryPanel != null) {
            return _geometryPanel.updateGeometry(_blockChipDef);
        }
        return false;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
    }
}
