/*
 * Builds the input tab for a star thermal network: three junction resistances and the junction
 * power. The constructor seeds the fields from the part definition when that definition already
 * uses the star specification. It then hooks each field to the parent's focus and document
 * listeners and lets the parent lay the fields out beside a thumbnail and a full-size topology
 * image. getNetworkValues returns the four values in SI units, in the same order the constructor
 * reads them.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class StarNetworkPanel extends JPanel {

    @StarField("θjc")
    public static final String RESISTANCE_JUNCTION_CASE = Localizer
            .getField("RESISTANCE_JUNCTION_CASE");
    @StarField("θjb")
    public static final String RESISTANCE_JUNCTION_BASE = Localizer
            .getField("RESISTANCE_JUNCTION_BASE");
    @StarField("θjs")
    public static final String RESISTANCE_JUNCTION_SIDE = Localizer
            .getField("RESISTANCE_JUNCTION_SIDE");
    @StarField("Junction Power")
    public static final String JUNCTION_POWER = Localizer
            .getField("JUNCTION_POWER");
    @StarField("Star Network")
    public static final String STAR_NETWORK = Localizer
            .getField("STAR_NETWORK");



    /**
     * Junction-to-case, junction-to-base and junction-to-side resistance fields, at indices 0, 1
     * and 2 of the network vector; _jPower is index 3.
     */
    private DoubleWithUnitsField _rJc;
    private DoubleWithUnitsField _rJb;
    private DoubleWithUnitsField _rJs;
    private DoubleWithUnitsField _jPower;

    /**
     * This class creates the star network panel
     * @param parent the dialog driving this StarNetworkPanel
     * @param label the label for the tab
     */
    public StarNetworkPanel(ChipPhysicsPanel parent, String label) {

        List<List<? extends Component>> components
                = new ArrayList<List<? extends Component>>();

        Units kOverWUnits = parent.getSimulation().getUnitsManager()
                .getUnits("C/W");
        // Each resistance starts at 0.1 C/W with a lower limit of 1e-10, so zero is out of range.
        // The power field below starts at 1 W and allows zero.
        _rJc = new DoubleWithUnitsField(0.1, kOverWUnits, 1e-10,
                Double.MAX_VALUE);
        components.add(Arrays.asList(new JLabel(RESISTANCE_JUNCTION_CASE),
                _rJc));

        _rJb = new DoubleWithUnitsField(0.1, kOverWUnits, 1e-10,
                Double.MAX_VALUE);
        components.add(Arrays.asList(new JLabel(RESISTANCE_JUNCTION_BASE),
                _rJb));

        _rJs = new DoubleWithUnitsField(0.1, kOverWUnits, 1e-10,
                Double.MAX_VALUE);
        components.add(Arrays.asList(new JLabel(RESISTANCE_JUNCTION_SIDE),
                _rJs));


        Units wattUnits = parent.getSimulation().getUnitsManager()
                .getUnits("W");
        _jPower = new DoubleWithUnitsField(1., wattUnits, 0., Double.MAX_VALUE);
        components.add(Arrays.asList(new JLabel(JUNCTION_POWER), _jPower));

        JPanel networkFieldsPanel
                = NeoGui.createGroupLayoutPanel(components, 6, 6);

        NeoGui.createHorizontalBoxPanel();
        // 2 is the star network specification
        if (parent.getDefinitionNetworkSpecification() == 2) {
            // The definition vector must hold at least four entries here, mapped by index to θjc,
            // θjb, θjs and power. Any other specification keeps the field defaults.
            DoubleVector networkValues = parent.getDefinitionNetworkValues();
            _rJc.setSIValue(networkValues.get(0));
            _rJb.setSIValue(networkValues.get(1));
            _rJs.setSIValue(networkValues.get(2));
            _jPower.setSIValue(networkValues.get(3));
        }

        // The listeners are inner-class instances of the parent, so every field reports its focus
        // and text changes to the dialog that owns this panel.
        _rJc.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
        _rJc.getDocument().addDocumentListener(
                parent.new DoubleWithUnitsFieldDocumentListener(_rJc));
        _rJb.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
        _rJb.getDocument().addDocumentListener(
                parent.new DoubleWithUnitsFieldDocumentListener(_rJb));
        _rJs.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
        _rJs.getDocument().addDocumentListener(
                parent.new DoubleWithUnitsFieldDocumentListener(_rJs));
        _jPower.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
        _jPower.getDocument().addDocumentListener(
                parent.new DoubleWithUnitsFieldDocumentListener(_jPower));

        // get images for panel
        parent.CreateImagePanels(this, networkFieldsPanel,
                "star/electroniccooling/ui/icons/Topology2ThumbNail.png",
                "star/electroniccooling/ui/icons/Topology2.png", label);
    }

    /**
     * Gets the name of the StarNetworkPanel
     * @return the star network label
     */
    @Override
    public String toString(){
        // Returns the localized name, so anything that shows this panel through its string form
        // displays that name.
        return STAR_NETWORK;
    }


    /**
     * Gets the network values from the star network panel
     * @return a DoubleVector of the Rjc, Rjb, Rjs and junction power values
     */
    public DoubleVector getNetworkValues(){
        // Reads the fields in the same order the constructor loads them from the definition,
        // giving a four-entry SI vector.
        DoubleVector networkValues = new DoubleVector();
        networkValues.add(_rJc.getSIValue());
        networkValues.add(_rJb.getSIValue());
        networkValues.add(_rJs.getSIValue());
        networkValues.add(_jPower.getSIValue());

        return networkValues;
    }
}
