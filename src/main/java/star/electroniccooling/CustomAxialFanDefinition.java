package star.electroniccooling;

import java.awt.Image;
import java.util.Vector;

import org.openide.util.ImageUtilities;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.electroniccooling.ui.CustomAxialFanPanel;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickPartPhysicsDefinition;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.quickobjects.actions.QuickPartAction;
import star.quickobjects.ui.QuickObjectNode;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;

/**
 * Definition of a user-built axial fan whose housing, fluid zone and hub are supplied as separate
 * construction objects.
 */
@StarBean(display = "Custom Axial Fan Definition",
hint = "Custom Axial Fan")

public class CustomAxialFanDefinition extends BaseAxialFanDefinition
{

  @StarField("Custom Axial Fan")
  private static final String CUSTOM_AXIAL_FAN = Localizer.getField("CUSTOM_AXIAL_FAN");

  public CustomAxialFanDefinition(ClientServerObjectKey key)
  {
    super(key);
  }

  public String getPanelName()
  {
    return CUSTOM_AXIAL_FAN;
  }

  public void setIcon(QuickObjectNode node)
  {
    node.setIconBaseWithExtension("star/electroniccooling/ui/icons/Fan.png");
  }

  public Image getBadge()
  {
    return ImageUtilities.loadImage("star/electroniccooling/ui/icons/CustomBadge.png");
  }

  public Vector<QuickPartAction> getQuickPartSpecificActions()
  {
    return new Vector<>();
  }

  /**
   * The cast assumes this definition's geometry feature is always a CustomAxialFanFeature; any
   * other feature type throws ClassCastException here and in the three CO getters below.
   */
  public CustomAxialFanFeature getFeature()
  {
    return (CustomAxialFanFeature) getGeometryFeature();
  }

  public SolidBodyConstructionObject getHousingCO()
  {
    return getFeature().getHousingCO();
  }

  public SolidBodyConstructionObject getFluidCO()
  {
    return getFeature().getFluidCO();
  }

  public SolidBodyConstructionObject getHubCO()
  {
    return getFeature().getHubCO();
  }

  /**
   * Custom fans report themselves as not copyable.
   */
  public boolean isCopyable()
  {
    return false;
  }

  /**
   * Will set the housing ConstructionObject for this Custom Axial Fan
   *
   * @param newConstructionObject New ConstructionObject for this Custom Axial Fan
   */
  public void setHousingCO(ConstructionObject newConstructionObject)
  {
    NeoProperty args = new NeoProperty();
    args.put("ConstructionObject", newConstructionObject);
    execute("SetHousingCO", args);

    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectArg(newConstructionObject)
    };
    methodToJournal("setHousingCO", argsArray);
  }

  /**
   * Will replace the housing ConstructionObject for this Custom Axial Fan
   * @param newConstructionObject New ConstructionObject for this Custom Axial Fan, or null to remove it
   */
  public void replaceHousingCO(ConstructionObject newConstructionObject)
  {
    // A null argument is routed to the no-argument overload, so the removal is journaled as
    // replaceHousingCO() rather than with a null object argument.
    if (newConstructionObject == null)
    {
      replaceHousingCO();
      return;
    }
    NeoProperty args = new NeoProperty();
    args.put("ConstructionObject", newConstructionObject);
    execute("ReplaceHousingCO", args);

    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectArg(newConstructionObject)
    };
    methodToJournal("replaceHousingCO", argsArray);
  }

  /**
   * Removes the housing ConstructionObject for this Custom Axial Fan
   */
  public void replaceHousingCO()
  {
    // An empty argument set is sent to the same ReplaceHousingCO command; leaving out the
    // ConstructionObject key is what requests removal.
    NeoProperty args = new NeoProperty();
    execute("ReplaceHousingCO", args);

    methodToJournal("replaceHousingCO");
  }

  /**
   * Set the fluid zone ConstructionObject for this axial fan
   *
   * @param newConstructionObject New ConstructionObject for this axial fan
   */
  public void setFluidCO(ConstructionObject newConstructionObject)
  {
    NeoProperty args = new NeoProperty();
    args.put("ConstructionObject", newConstructionObject);
    execute("SetFluidCO", args);

    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectArg(newConstructionObject)
    };
    methodToJournal("setFluidCO", argsArray);
  }

  /**
   * Replace the fluid ConstructionObject for this Custom Axial Fan
   *
   * @param newConstructionObject May be null.
   */
  public void replaceFluidCO(ConstructionObject newConstructionObject)
  {
    // Unlike housing and hub, null is not redirected here: the key is left out of the command, but
    // the journal call still records a NeoJournalObjectArg wrapping null.
    NeoProperty args = new NeoProperty();
    if (newConstructionObject != null)
    {
      args.put("ConstructionObject", newConstructionObject);
    }
    execute("ReplaceFluidCO", args);

    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectArg(newConstructionObject)
    };
    methodToJournal("replaceFluidCO", argsArray);
  }

  /**
   * Set the hub ConstructionObject for this Custom Axial Fan
   *
   * @param newConstructionObject New ConstructionObject for this Custom Axial Fan
   */
  public void setHubCO(ConstructionObject newConstructionObject)
  {
    NeoProperty args = new NeoProperty();
    args.put("ConstructionObject", newConstructionObject);
    execute("SetHubCO", args);

    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectArg(newConstructionObject)
    };
    methodToJournal("setHubCO", argsArray);
  }

  /**
   * Replace the hub ConstructionObject for this Custom Axial Fan
   *
   * @param newConstructionObject New ConstructionObject for this Custom Axial Fan, or null to remove it
   */
  public void replaceHubCO(ConstructionObject newConstructionObject)
  {
    // Same null handling as replaceHousingCO: removal goes through the no-argument overload so the
    // journal line takes no argument.
    if (newConstructionObject == null)
    {
      replaceHubCO();
      return;
    }
    NeoProperty args = new NeoProperty();
    args.put("ConstructionObject", newConstructionObject);
    execute("ReplaceHubCO", args);

    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectArg(newConstructionObject)
    };
    methodToJournal("replaceHubCO", argsArray);
  }

  /**
   * Removes the hub ConstructionObject for this Custom Axial Fan
   */
  public void replaceHubCO()
  {
    NeoProperty args = new NeoProperty();
    execute("ReplaceHubCO", args);

    methodToJournal("replaceHubCO");
  }

  /**
   * Add a new front cad face to this object
   *
   * @param cadFaces set of cad faces to add
   * @deprecated use setFrontCadFaces
   */
  @Deprecated
  public void addFrontCadFaces(Vector<QuickGeometryObjectCadFace> cadFaces)
  {
    setFrontCadFaces(cadFaces);
  }

  /**
   * Set the front cad face to this object
   *
   * @param cadFaces set of cad faces to add
   */
  public void setFrontCadFaces(Vector<QuickGeometryObjectCadFace> cadFaces)
  {
    // The cad-face setters journal before executing, the reverse of the construction-object
    // setters, so the journal entry exists even if the command throws.
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "CadFaces", cadFaces);
    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectVectorArg(cadFaces)
    };
    methodToJournal("setFrontCadFaces", argsArray);
    execute("SetFrontCadFaces", args);
  }

  /**
   * Add a new front cad face to this object
   *
   * @param cadFaces set of cad faces to add
   * @param backFacesChanged true if the back faces have changed too
   * @deprecated use setFrontCadFaces
   */
  @Deprecated
  public void addFrontCadFaces(Vector<QuickGeometryObjectCadFace> cadFaces, boolean backFacesChanged)
  {
    setFrontCadFaces(cadFaces, backFacesChanged);
  }

  /**
   * Set the front cad faces of this object
   *
   * @param cadFaces set of cad faces to add
   * @param backFacesChanged true if the back faces have changed too
   */
  public void setFrontCadFaces(Vector<QuickGeometryObjectCadFace> cadFaces, boolean backFacesChanged)
  {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "CadFaces", cadFaces);
    // This flag is passed on to the command and also journaled, so replaying the journal sends the
    // same value.
    args.put("BackFacesChanged", backFacesChanged);
    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectVectorArg(cadFaces), new NeoBoolArg(backFacesChanged)
    };
    methodToJournal("setFrontCadFaces", argsArray);
    execute("SetFrontCadFaces", args);
  }

  /**
   * Add a new back cad face to this object
   *
   * @param cadFaces set of cad faces to add
   * @deprecated use setBackCadFaces
   */
  @Deprecated
  public void addBackCadFaces(Vector<QuickGeometryObjectCadFace> cadFaces)
  {
    setBackCadFaces(cadFaces);
  }

  /**
   * Set the back cad face to this object
   *
   * @param cadFaces set of cad faces to add
   */
  public void setBackCadFaces(Vector<QuickGeometryObjectCadFace> cadFaces)
  {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "CadFaces", cadFaces);
    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectVectorArg(cadFaces)
    };
    methodToJournal("setBackCadFaces", argsArray);
    execute("SetBackCadFaces", args);
  }

  /**
   * Add a new front and back cad faces to this object
   *
   * @param frontCadFaces vector of cad faces to add on front
   * @param backCadFaces vector of cad faces to add on back
   * @deprecated use setFrontAndBackCadFaces
   */
  @Deprecated
  public void addFrontAndBackCadFaces(Vector<QuickGeometryObjectCadFace> frontCadFaces, Vector<QuickGeometryObjectCadFace> backCadFaces)
  {
    setFrontAndBackCadFaces(frontCadFaces, backCadFaces);
  }

  /**
   * Sets new front and back cad faces to this object
   *
   * @param frontCadFaces vector of cad faces to add on front
   * @param backCadFaces vector of cad faces to add on back
   */
  public void setFrontAndBackCadFaces(Vector<QuickGeometryObjectCadFace> frontCadFaces, Vector<QuickGeometryObjectCadFace> backCadFaces)
  {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "FrontCadFaces", frontCadFaces);
    NeoCommandHelper.addClientServerObjectsTo(args, "BackCadFaces", backCadFaces);
    NeoJournableArgument[] argsArray =
    {
      new NeoJournalObjectVectorArg(frontCadFaces), new NeoJournalObjectVectorArg(backCadFaces)
    };
    methodToJournal("setFrontAndBackCadFaces", argsArray);
    // The server command name is SetFrontBackCadFaces, which is not the same as the journaled
    // method name.
    execute("SetFrontBackCadFaces", args);
  }

  public QuickPartEditPanel getEditPanel(QuickPartWithDefinition part,
          boolean isCreating)
  {
    // Each call replaces the cached _editPanel with a new panel instance.
    _editPanel = new CustomAxialFanPanel(part, isCreating);
    return (QuickPartEditPanel) _editPanel;
  }

  /**
   * Return the inflow direction cad faces
   *
   * @return cad faces on the inlet
   */
  public Vector<QuickGeometryObjectCadFace> getFrontCadFaces()
  {
    NeoProperty args = new NeoProperty();
    NeoProperty response = execute("GetFrontCadFaces", args);
    // A response without a CadFaces key gives an empty vector, never null, so callers can iterate
    // without a null check.
    if (response.containsKey("CadFaces"))
    {
      return response.getObjectVector("CadFaces", getObjectRegistry());
    }
    else
    {
      return new Vector<>();
    }
  }

  /**
   * Return the outflow direction cad faces
   *
   * @return cad faces on the outlet
   */
  public Vector<QuickGeometryObjectCadFace> getBackCadFaces()
  {
    NeoProperty args = new NeoProperty();
    NeoProperty response = execute("GetBackCadFaces", args);
    // Same empty-vector fallback as getFrontCadFaces.
    if (response.containsKey("CadFaces"))
    {
      return response.getObjectVector("CadFaces", getObjectRegistry());
    }
    else
    {
      return new Vector<>();
    }
  }
  /**
   * Each call returns a new AxialFanPhysicsDefinition for the given part.
   */
  @Override
  public QuickPartPhysicsDefinition getPhysicsDefinition(QuickPartWithDefinition qp)
    {
      return new AxialFanPhysicsDefinition(qp);
    }

}
