/*
 * Two-resistor network physics panel for block chips, changing only the images: it asks the parent
 * physics panel to build image panels from block topology pictures, captioned with the block chip
 * label.
 */
package star.electroniccooling.ui;

import javax.swing.JPanel;

import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.ui.QuickPartPhysicsPanel;

public class BlockTwoResistorNetworkPanel extends TwoResistorNetworkPanel {
    @StarField("Block Chip")
    public static final String BLOCK_CHIP_LABEL = Localizer.getField("BLOCK_CHIP_LABEL");
    public BlockTwoResistorNetworkPanel(ChipPhysicsPanel parent) {
        super(parent);
    }
    @Override
    public void createImagePanels(QuickPartPhysicsPanel parent, JPanel fieldsPanel) {
        // The classpath resources are passed as the thumbnail first, then the full-size image.
        parent.CreateImagePanels(this, fieldsPanel,
                "star/electroniccooling/ui/icons/BlkTopology1ThumbNail.png",
                "star/electroniccooling/ui/icons/BlkTopology1.png",
                BLOCK_CHIP_LABEL );
    }
}
