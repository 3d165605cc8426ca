/*
 * Reads fan-curve settings stored under named keys and flattens them into a colon-separated
 * string. getFanCurveType picks which of the two curve objects, polynomial or table, supplies the
 * rest of the fields. getFanCurveValueString then appends that object's coefficients or table,
 * followed by its data and operating rotation rates.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.common.Polynomial;
import star.flow.FanCurvePolynomial;
import star.flow.FanCurvePolynomialLeaf;
import star.flow.FanCurveTable;
import star.flow.FanCurveTableLeaf;

public abstract class FanCurvePhysicsValues extends ECoolQuickPartPhysicsValues
{
	/**
	 * Type codes compared with the integer stored under FanCurveType.
	 */
	public static int POLYNOMIAL = 0;
	public static int TABLE = 1;

	public FanCurvePhysicsValues(ClientServerObjectKey topLevelKey)
	{
		super(topLevelKey);
	}

	protected String getFanCurveValueString()
	{
		// The string starts with the type code, for example ":0" for a polynomial curve. A type
		// matching neither code yields only that prefix.
		String valueString = ":" + getFanCurveType();
		
		if (getFanCurveType()==POLYNOMIAL)
		{
			// The cast assumes the model part value is a FanCurvePolynomialLeaf; any other type
			// throws ClassCastException.
			FanCurvePolynomialLeaf m = (FanCurvePolynomialLeaf) getFanCurvePolynomial().getModelPartValue();
			valueString += ":" + m.getPolynomial().getCoefficients();
			valueString += ":" + m.getPolynomial().getIntervalRanges();
			valueString += ":" + m.getDataRotationRate().toString();
			valueString += ":" + m.getOperatingRotationRate().toString();
		}
		else if (getFanCurveType()==TABLE) 
		{
			FanCurveTableLeaf m = (FanCurveTableLeaf) getFanCurveTable().getModelPartValue();
			valueString += ":" + m.getActiveTable();
			valueString += ":" + m.getActiveUnitsX();
			valueString += ":" + m.getActiveUnitsP();
			valueString += ":" + m.getDataRotationRate().toString();
			valueString += ":" + m.getOperatingRotationRate().toString();
		} 
		return valueString;
	}	
	
	
	public int getFanCurveType() {
		return getInt("FanCurveType");
	}

	public Polynomial getDefaultPolynomial() {
		return getClientServerObject("DefaultPolynomial");
	}
	
	public FanCurvePolynomial getFanCurvePolynomial() {
		return (FanCurvePolynomial) getClientServerObject("FanCurvePolynomial");
	}
	
	public FanCurveTable getFanCurveTable() {
		return (FanCurveTable) getClientServerObject("FanCurveTable");
	}

 }
