/*
 * Abstract physics panel that shows a single titled material section for a heatsink quick part. At
 * construction it takes the first physics entry and looks for the bucket whose part identifier is
 * "Base". If one is found, the bucket's panel is built, observed and placed in a titled sub-panel.
 * With no physics entries or no "Base" bucket, the panel holds only an empty vertical container.
 */
package star.electroniccooling.ui;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QPPhysicsInfo;
import star.quickobjects.ui.QPPhysicsBucketPanel;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.ui.QuickPartPhysicsPanel;

//=====================================================================================================================
public abstract class SingleMaterialHeatsinkPhysicsPanel extends QuickPartPhysicsPanel
{
    @StarField("Heatsink")
    public final static String HEATSINK_MATERIAL = Localizer.getField("HEATSINK_MATERIAL");

    private final JPanel _verticalPanel = NeoGui.createVerticalPanel();

    private QPPhysicsBucketPanel _baseBucketPanel;

    //=================================================================================================================
    private final JPanel _basePanel;

    //=================================================================================================================
    public SingleMaterialHeatsinkPhysicsPanel(final QuickPartEditPanel panel)
    {
        super(panel);
        ArrayList<QPPhysicsBucketPanel> pbArr = new ArrayList<>();
        _basePanel = NeoGui.createVerticalPanel();
        Collection<QPPhysicsInfo> physics = getQuickPartPhysics();
        // Only the first physics entry is examined; any further entries are ignored.
        if(physics.size() > 0) {
            QPPhysicsInfo qpi = physics.iterator().next();
            qpi.getBuckets();
            for (PhysicsBucket pb : qpi.getBuckets()) {
                String pb_Id = pb.getPartIdentifier();
                // The match is an exact, case-sensitive "Base". If several buckets match, the last
                // one replaces the earlier panels.
                if (pb_Id.equals("Base")) {
                    _baseBucketPanel = createQPBucketPanel(pb, null);
                }
            }
            if(_baseBucketPanel != null) {
                _baseBucketPanel.buildPanelFromBucket(false);
                // The bucket panel is observed before it is added, so edits to the base material
                // reach this panel's handling.
                observeBucketPanel(_baseBucketPanel);
                _basePanel.add(_baseBucketPanel);
                _basePanel.setBorder(NeoGui.createTitledBorder(HEATSINK_MATERIAL));
                _verticalPanel.add(_basePanel);
            }
        }
        // The outer vertical panel is added even when it is empty.
        add(_verticalPanel);
    }
}
