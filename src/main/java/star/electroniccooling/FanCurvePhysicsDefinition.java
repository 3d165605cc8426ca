/*
 * Physics definition for fan quick parts. Each setter journals its call, converts the fan-curve
 * data into a NeoProperty and pushes it straight to the server. The data goes to the boundary that
 * the subclass names with getFanPartId. Curves can be given as a table with chosen columns and
 * units, or as a polynomial. The rotation-rate setters differ only in the curve class they tag and
 * whether the rate is the operating or data rate.
 */
package star.electroniccooling;

import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.Table;
import star.common.Units;
import star.flow.FanCurvePolynomial;
import star.flow.FanCurveTable;
import star.quickobjects.LeafQuickPart;
import star.quickobjects.PhysicsToProperties;
import star.quickobjects.QuickObjectPolynomial;
import star.quickobjects.QuickPartPhysicsDefinition;

public abstract class FanCurvePhysicsDefinition extends QuickPartPhysicsDefinition {

    public FanCurvePhysicsDefinition(LeafQuickPart qp) {
        super(qp);
    }

    /**
     * Subclasses must name the fan boundary; every push below is keyed by this id.
     */
    abstract public String getFanPartId();

    public void setFanCurveTable(Table activeTable, String activeTableX, String activeTableP,
            Units activeUnitsX, Units activeUnitsP) {
        // The Table and Units objects are journal arguments themselves. Only the two column names
        // are wrapped as string args.
        NeoJournableArgument[] args = {activeTable, new NeoStringArg(activeTableX),
            new NeoStringArg(activeTableP), activeUnitsX, activeUnitsP};
        methodToJournal("setFanCurveTable", args);

        // push the value directly to the server
        NeoProperty props = new NeoProperty();
        // The table and its column and unit choices become properties tagged with FanCurveTable.
        // They are pushed to this quick part's fan boundary without waiting for a journal replay.
        PhysicsToProperties.fanCurveTableToProps(FanCurveTable.class, activeTable, activeTableX, activeTableP, activeUnitsX, activeUnitsP, props);
        getPhysicsManager().pushQuickPartBoundaryValueToServer(getQuickPart(),getFanPartId(), props);
    }

    public void setFanCurvePolynomial(QuickObjectPolynomial poly) {
        NeoJournableArgument[] args = {poly};
        methodToJournal("setFanCurvePolynomial", args);

        // push the value directly to the server
        NeoProperty props = new NeoProperty();
        // Same push path as the table setter, tagged with FanCurvePolynomial instead.
        PhysicsToProperties.polynomialToProps(FanCurvePolynomial.class, poly, props);
        getPhysicsManager().pushQuickPartBoundaryValueToServer(getQuickPart(),getFanPartId(), props);
    }

    //================================================================================
    //  Rotation Rate
    //================================================================================
    public void setFanCurveOperatingRotationRate(FanCurvePolynomial fanCurve, double scalar, Units units) {
        NeoJournableArgument[] args = {fanCurve, new NeoDoubleArg(scalar), units};
        methodToJournal("setFanCurveOperatingRotationRate", args);

        // push the value directly to the server
        String rateType = "Operating";
        NeoProperty props = new NeoProperty();
        // "Operating" together with the polynomial class tag selects the polynomial curve's
        // operating rotation rate.
        PhysicsToProperties.RotationRateToProps(FanCurvePolynomial.class, fanCurve, rateType, scalar, units, props);
        getPhysicsManager().pushQuickPartBoundaryValueToServer(getQuickPart(),getFanPartId(), props);
    }

    public void setFanTableOperatingRotationRate(FanCurveTable fanCurve, double scalar, Units units) {
        NeoJournableArgument[] args = {fanCurve, new NeoDoubleArg(scalar), units};
        methodToJournal("setFanTableOperatingRotationRate", args);

        // push the value directly to the server
        String rateType = "Operating";
        NeoProperty props = new NeoProperty();
        // The table counterpart of the operating rate, tagged with FanCurveTable.
        PhysicsToProperties.RotationRateToProps(FanCurveTable.class, fanCurve, rateType, scalar, units, props);
        getPhysicsManager().pushQuickPartBoundaryValueToServer(getQuickPart(),getFanPartId(), props);
    }

    public void setFanCurveDataRotationRate(FanCurvePolynomial fanCurve, double scalar, Units units) {
        NeoJournableArgument[] args = {fanCurve, new NeoDoubleArg(scalar), units};
        methodToJournal("setFanCurveDataRotationRate", args);

        // push the value directly to the server
        String rateType = "Data";
        NeoProperty props = new NeoProperty();
        // "Data" here sets the rotation rate the polynomial curve data refers to, not the
        // operating rate.
        PhysicsToProperties.RotationRateToProps(FanCurvePolynomial.class, fanCurve, rateType, scalar, units, props);
        getPhysicsManager().pushQuickPartBoundaryValueToServer(getQuickPart(),getFanPartId(), props);
    }

    public void setFanTableDataRotationRate(FanCurveTable fanCurve, double scalar, Units units) {
        NeoJournableArgument[] args = {fanCurve, new NeoDoubleArg(scalar), units};
        methodToJournal("setFanTableDataRotationRate", args);

        // push the value directly to the server
        String rateType = "Data";
        NeoProperty props = new NeoProperty();
        // Table counterpart of the data rotation rate.
        PhysicsToProperties.RotationRateToProps(FanCurveTable.class, fanCurve, rateType, scalar, units, props);
        getPhysicsManager().pushQuickPartBoundaryValueToServer(getQuickPart(),getFanPartId(), props);
    }
}
