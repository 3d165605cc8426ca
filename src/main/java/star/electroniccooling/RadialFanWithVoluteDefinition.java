/*
 * Defines the radial fan with volute quick part, covering its panel name, icon, edit panel, radial
 * fan physics and five geometry dimensions. Each dimension getter delegates to the geometry
 * feature cast to RadialFanWithVoluteFeature. Each setter passes that getter's quantity and either
 * a value with units or a simulation parameter name to setAndJournalSPQ, under a journal name
 * equal to the setter's. The inlet condition is an integer held on the server and is read or
 * written through executed commands rather than through a child quantity.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.cadmodeler.CadModelScalarQuantity;
import star.common.Units;
import star.electroniccooling.ui.RadialFanWithVolutePanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;

/**
 * The radial fan definition with volute.
 * A quickpart with this type of geometry has a special physics which allows a user to define a curve.
 */
@StarBean(display = "Radial Fan Definition", hint = "Radial Fan with Volute")
public class RadialFanWithVoluteDefinition extends BaseRadialFanDefinition {
	
	@StarField("Radial Fan With Volute")
	private static final String RADIAL_FAN_WITH_VOLUTE = Localizer.getField("RADIAL_FAN_WITH_VOLUTE");
	
	public RadialFanWithVoluteDefinition(ClientServerObjectKey _key) {
		super(_key);
	}

	public String getPanelName() {
		return RADIAL_FAN_WITH_VOLUTE;
	}	
	
	public void setIcon(QuickObjectNode node) {
		node.setIconBaseWithExtension("star/electroniccooling/ui/icons/RadialBlower.png");
	}
	
  /**
   * Any surface with a nonzero special contact code is not editable, and only code 0 surfaces are.
   */
  public boolean canEdit(QuickPartSurface qps) {
    if (qps.getSpecialContactSurface() != 0) {
      return false;
    }
    
    return true;
  }
	
  public Vector<QuickPartAction> getQuickPartSpecificActions() {
    Vector<QuickPartAction> vAct = new Vector<QuickPartAction>();
    
    return vAct;
  }
	  
  /**
   * Throws ClassCastException if the part's geometry feature is of another type, and every
   * dimension accessor below depends on this cast.
   */
  public RadialFanWithVoluteFeature getFeature() {
    return (RadialFanWithVoluteFeature) this.getGeometryFeature();
  }

	public CadModelScalarQuantity getVoluteLength() {
		return getFeature().getVoluteLength();
	}

	public CadModelScalarQuantity getWidth() {
		return getFeature().getWidth();
	}

	public CadModelScalarQuantity getOutletWidth() {
		return getFeature().getOutletWidth();
	}

	public CadModelScalarQuantity getFanRadius() {
		return getFeature().getFanRadius();
	}

	public CadModelScalarQuantity getInletRadius() {
		return getFeature().getInletRadius();
	}

	/**
	 * Stores the new panel in the inherited _editPanel field before returning it, which replaces
	 * any earlier panel.
	 */
	public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part, boolean isCreating) {
		_editPanel = new RadialFanWithVolutePanel(part, isCreating);
		return (QuickPartEditPanel) _editPanel;
	}

	/**
	 * Passes the current volute length quantity so that setAndJournalSPQ can update it and journal
	 * the call as setVoluteLength.
	 */
	public void setVoluteLength(double length, Units units) {
		setAndJournalSPQ("setVoluteLength", getVoluteLength(), length, units);
	}

	public void setVoluteLength(String simParameterName) {
		setAndJournalSPQ("setVoluteLength", getVoluteLength(), simParameterName);
	}
	
	public void setWidth(double width, Units units) {
		setAndJournalSPQ("setWidth", getWidth(), width, units);		
	}
	
	public void setWidth(String simParameterName) {
		setAndJournalSPQ("setWidth", getWidth(), simParameterName);
	}
	
	public void setOutletWidth(double width, Units units) {
		setAndJournalSPQ("setOutletWidth", getOutletWidth(), width, units);		
	}

	public void setOutletWidth(String simParameterName) {
		setAndJournalSPQ("setOutletWidth", getOutletWidth(), simParameterName);
	}	

	public void setInletRadius(double radius, Units units) {
		setAndJournalSPQ("setInletRadius", getInletRadius(), radius, units);
	}
	
	public void setInletRadius(String simParameterName) {
		setAndJournalSPQ("setInletRadius", getInletRadius(), simParameterName);
	}
	
	public void setFanRadius(double radius, Units units) {
		setAndJournalSPQ("setFanRadius", getFanRadius(), radius, units);
	}

	public void setFanRadius(String simParameterName) {
		setAndJournalSPQ("setFanRadius", getFanRadius(), simParameterName);
	}

	/**
	 * Sends the GetInletCondition2 command and reads the integer stored under InletCondition in
	 * the reply.
	 */
	public int getInletCondition() {
		NeoProperty args = execute("GetInletCondition2");
		return args.getInt("InletCondition");
	}
	
	/**
	 * Sets the value on the server first and then journals it as setInletCondition, a name that
	 * differs from the server command SetInletCondition2.
	 */
	public void setInletCondition(int inletFlag) {
		NeoProperty args = new NeoProperty();
		args.put("InletCondition", inletFlag);
		execute("SetInletCondition2", args);
		
		NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
		argsArray[0] = new NeoIntArg(inletFlag);
		this.methodToJournal("setInletCondition", argsArray);
	}
	
  /**
   * Each call builds a new RadialFanPhysicsDefinition bound to the given part, so its heat-rate
   * setters act on that part's blower interface.
   */
  @Override
  public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition _qp) {
    return new RadialFanPhysicsDefinition(_qp);
  }
  
	@Override
	/**
	 * {@inheritDoc}
	 */
	public String journalChild(ClientServerObject child) {
		String j = this.asJournalSymbol() + ".";

		j = super.journalChild(child);
		
		return j;
	}

  public double getCadTolerance() {
    return this.getFeature().getCadTolerance();
  }
}
