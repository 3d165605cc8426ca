/*
 * Provides the input panel for a two-resistor thermal network: junction-to-case resistance,
 * junction-to-base resistance and junction power. The constructor builds the fields, seeds them
 * from the parent's definition when it uses specification 1, and wires them to the parent's
 * listeners. Its last step hands the image layout to subclasses through createImagePanels. Values
 * can be read back one at a time or as a three-entry SI vector.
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
import star.quickobjects.ui.QuickPartPhysicsPanel;

public abstract class TwoResistorNetworkPanel extends JPanel {

    @StarField("θjc")
    public static final String RESISTANCE_JUNCTION_CASE = Localizer
            .getField("RESISTANCE_JUNCTION_CASE");
    @StarField("θjb")
    public static final String RESISTANCE_JUNCTION_BASE = Localizer
            .getField("RESISTANCE_JUNCTION_BASE");
    @StarField("Junction Power")
    public static final String JUNCTION_POWER = Localizer
            .getField("JUNCTION_POWER");
    @StarField("2 Resistor Network")
    public static final String TWO_RESISTOR_NETWORK = Localizer
            .getField("TWO_RESISTOR_NETWORK");


    /**
     * Fields for θjc, θjb and junction power, held at indices 0, 1 and 2 of the network vector.
     */
    private DoubleWithUnitsField _rJc;
    private DoubleWithUnitsField _rJb;
    private DoubleWithUnitsField _jPower;

    /**
     * This class creates the two resistor network panel
     * @param parent the dialog driving this TwoResistorNetworkPanel
     */
    public TwoResistorNetworkPanel(ChipPhysicsPanel parent) {

        List<List<? extends Component>> components
                = new ArrayList<List<? extends Component>>();


        Units kOverWUnits = parent.getSimulation().getUnitsManager()
                .getUnits("C/W");
        // Resistances start at 0.1 C/W with a lower limit of 1e-10, which excludes zero. The power
        // field starts at 1 W and allows zero.
        _rJc = new DoubleWithUnitsField(0.1, kOverWUnits, 1e-10,
                Double.MAX_VALUE);
        components.add(Arrays.asList(new JLabel(RESISTANCE_JUNCTION_CASE),
                _rJc));

        _rJb = new DoubleWithUnitsField(0.1, kOverWUnits, 1e-10,
                Double.MAX_VALUE);
        components.add(Arrays.asList(new JLabel(RESISTANCE_JUNCTION_BASE),
                _rJb));

        Units wattUnits = parent.getSimulation().getUnitsManager()
                .getUnits("W");
        _jPower = new DoubleWithUnitsField(1., wattUnits, 0., Double.MAX_VALUE);
        components.add(Arrays.asList(new JLabel(JUNCTION_POWER), _jPower));

        JPanel networkFieldsPanel = NeoGui.createGroupLayoutPanel(components, 6,
                6);

        NeoGui.createHorizontalBoxPanel();
        // Only specification 1 loads stored values, and the definition vector then needs at least
        // three entries. Other specifications keep the defaults.
        int defNetSpec = parent.getDefinitionNetworkSpecification();
        // 1 is the two resistor network specification
        if (defNetSpec == 1) {
            DoubleVector networkValues = parent.getDefinitionNetworkValues();
            _rJc.setSIValue(networkValues.get(0));
            _rJb.setSIValue(networkValues.get(1));
            _jPower.setSIValue(networkValues.get(2));
        }

        _rJc.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
        _rJc.getDocument().addDocumentListener(
                parent.new DoubleWithUnitsFieldDocumentListener(_rJc));
        _rJb.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
        _rJb.getDocument().addDocumentListener(
                parent.new DoubleWithUnitsFieldDocumentListener(_rJb));
        _jPower.addFocusListener(parent.new DoubleWithUnitsFieldFocusListener());
        _jPower.getDocument().addDocumentListener(
                parent.new DoubleWithUnitsFieldDocumentListener(_jPower));

        // get images for panel
        createImagePanels(parent, networkFieldsPanel);
    }

    /**
     * Unlike getNetworkValues, these single-value getters read getDoubleValue rather than
     * getSIValue.
     */
    public double getRjC(){
        return _rJc.getDoubleValue();
    }

    public double getRjB(){
        return _rJb.getDoubleValue();
    }

    public double getJunctionPower(){
        return _jPower.getDoubleValue();
    }

    /**
     * Called at the end of this class's constructor, so an override runs before the subclass's own
     * field initializers and must not rely on them.
     */
    abstract public void createImagePanels(QuickPartPhysicsPanel parent, JPanel comps);

    @Override
    public String toString(){
        // Returns the localized name, so anything that shows this panel through its string form
        // displays that name.
        return TWO_RESISTOR_NETWORK;
    }


    public DoubleVector getNetworkValues(){
        // The three entries follow the order the constructor reads from the definition vector.
        DoubleVector networkValues = new DoubleVector();
        networkValues.add(_rJc.getSIValue());
        networkValues.add(_rJb.getSIValue());
        networkValues.add(_jPower.getSIValue());

        return networkValues;
    }

}
