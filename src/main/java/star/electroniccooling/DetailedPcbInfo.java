/*
 * Manages the PcbLayerInfo children of a detailed PCB together with its board-wide settings: metal
 * and dielectric materials, thermal specification, metal layer count and total thickness.
 * Per-layer names, thicknesses and metal fractions, layer images and conductivity tables are
 * written through named server commands that are also recorded with methodToJournal. Their readers
 * query the server in the same way. Default layer names, thicknesses and metal fractions are
 * computed by the server from the layer index.
 */
package star.electroniccooling;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.base.neo.StringVector;
import star.base.neo.StringVectorArg;
import star.common.ScalarPhysicalQuantity;
import star.common.Units;
import star.material.DataBaseMaterial;
import star.quickobjects.QuickPartWithDefinition;
import star.vis.AnnotationProp;

public class DetailedPcbInfo extends ClientServerObjectManager<PcbLayerInfo> {

  public DetailedPcbInfo(ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public Class<? extends ClientServerObject> getManagedType() {
    return PcbLayerInfo.class;
  }

  public DataBaseMaterial getMetalMaterial() {
    return (DataBaseMaterial) getClientServerObject("MetalMaterial");
  }

  public void setMetalMaterial(DataBaseMaterial metalMaterial) {
    set("MetalMaterial", metalMaterial);
  }

  public DataBaseMaterial getDielectricMaterial() {
    return (DataBaseMaterial) getClientServerObject("DielectricMaterial");
  }

  public void setDielectricMaterial(DataBaseMaterial dielectricMaterial) {
    set("DielectricMaterial", dielectricMaterial);
  }

  public int getThermalSpecification() {
    return getInt("ThermalSpecification");
  }

  public void setThermalSpecification(int thermalSpec) {
    set("ThermalSpecification", thermalSpec);
  }
  
  public int getNumberOfMetalLayers() {
    return getInt("MetalLayerCount");
  }
  
  public double getTotalThickness() {
    return getDouble("TotalThickness");
  }
  
  public void setNumberOfMetalLayers(int numLayers) {
    // An unchanged count sends no command and writes no journal entry. Here the command runs
    // before journaling, the reverse of the other setters below.
    if (getNumberOfMetalLayers() != numLayers) {
      final NeoProperty args = new NeoProperty();
      args.put("MetalLayerCount", numLayers);
      final NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
        new NeoIntArg(numLayers)
      };
      
      execute("SetDetailedPcbMetalLayerCount", args);
      methodToJournal("setNumberOfMetalLayers", argsArray);
    }
  }
  
  public void setTotalThickness(ScalarPhysicalQuantity quantity) {
    set("TotalThickness", quantity);
  }
  
  public StringVector getLayerNames() {
    final NeoProperty response = execute("GetDetailedPcbLayerNames");
    return response.getStringVector("LayerNames");
  }

  public void setLayerNames(StringVector layerNames) {
    final NeoProperty args = new NeoProperty();
    args.put("LayerNames", layerNames);
    final NeoJournableArgument[] argsArray =
      new NeoJournableArgument[] { new StringVectorArg(layerNames) };
    // Journaled before the command runs, so the journal entry exists even if execution fails.
    methodToJournal("setLayerNames", argsArray);
    execute("SetDetailedPcbLayerNames", args);
  }
  
  public void setLayerThicknesses(DoubleVector thicknessValues, Vector<Units> thicknessUnits) {
    final NeoProperty args = new NeoProperty();
    args.put("ThicknessValues", thicknessValues);
    // The values and their units go as two separate vectors. Units are added as client-server
    // object references, not as a property value.
    NeoCommandHelper.addClientServerObjectsTo(args, "ThicknessUnits", thicknessUnits);
    final NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new DoubleVectorArg(thicknessValues), new NeoJournalObjectVectorArg(thicknessUnits)
    };
    methodToJournal("setLayerThicknesses", argsArray);
    execute("SetDetailedPcbLayerThicknesses", args);
  }
  
  public Vector<ScalarPhysicalQuantity> getLayerThicknesses() {
    final NeoProperty response = execute("GetDetailedPcbLayerThicknesses");
    final Vector<ScalarPhysicalQuantity> thicknesses = new Vector<ScalarPhysicalQuantity>();
    // Each key in the response is resolved through the object registry and cast to
    // ScalarPhysicalQuantity, keeping the server's order.
    final Vector<ClientServerObjectKey> objectKeyVec =
      response.getObjectKeyVector("LayerThicknesses", getObjectRegistry());
    for (int i = 0; i < objectKeyVec.size(); i++) {
      final ClientServerObjectKey objectkey = objectKeyVec.elementAt(i);
      final ScalarPhysicalQuantity thickness = (ScalarPhysicalQuantity)objectkey.getObject();
      thicknesses.add(thickness);
    }
    return thicknesses;
  }
  
  public DoubleVector GetResolutionScaleFactors(){
      final NeoProperty args = new NeoProperty();
      // Passes itself as an argument as well as being the command target. Unlike the setters, this
      // read is not journaled.
      args.put("DetailedPcbInfo", this);
      final NeoProperty response = execute("GetDetailedPcbResolutionScaleFactors", args);
      return response.getDoubleVector("ResolutionScaleFactors");
  }
         
  public void setLayerMetalFractions(DoubleVector metalFractions) {
    final NeoProperty args = new NeoProperty();
    args.put("MetalFractions", metalFractions);
    final NeoJournableArgument[] argsArray =
      new NeoJournableArgument[] { new DoubleVectorArg(metalFractions) };
    methodToJournal("setLayerMetalFractions", argsArray);
    execute("SetDetailedPcbMetalFractions", args);
  }
  
  public DoubleVector getLayerMetalFractions() {
    // Read straight from a property rather than through a command, unlike setLayerMetalFractions.
    return getDoubleVector("LayerMetalFractions");
  }

  public String getDefaultLayerName(int layerIndex) {
    final NeoProperty args = new NeoProperty();
    args.put("LayerIndex", layerIndex);
    final NeoProperty response = execute("GetDefaultPcbLayerName", args);
    return response.getString("DefaultLayerName");      
  }
  
  /**
   * The default thickness depends on both the layer's index and the total layer count, so changing
   * the count can change every default.
   */
  public double getDefaultLayerThickness(int layerIndex, int layerCount) {
    final NeoProperty args = new NeoProperty();
    args.put("LayerIndex", layerIndex);
    args.put("LayerCount", layerCount);
    final NeoProperty response = execute("GetDefaultPcbLayerThickness", args);
    return response.getDouble("DefaultLayerThickness");
  }

  public double getDefaultLayerMetalFraction(int layerIndex) {
    final NeoProperty args = new NeoProperty();
    args.put("LayerIndex", layerIndex);
    final NeoProperty response = execute("GetDefaultPcbLayerMetalFraction", args);
    return response.getDouble("DefaultMetalFraction");
  }
  
  public String getDefaultImageFile(int layerIndex) {
    return "";
  }
  
  public AnnotationProp setPcbImage(int layerIndex, String imageFilepath) {
    final NeoProperty args = new NeoProperty();
    args.put("DetailedPcbInfo", this);
    args.put("LayerIndex", layerIndex);
    args.put("ImageFilepath", imageFilepath);
    final NeoJournableArgument[] argsArray =
      new NeoJournableArgument[] { new NeoIntArg(layerIndex), new NeoStringArg(imageFilepath)
    };
    methodToJournal("setPcbImage", argsArray);
    final NeoProperty response = execute("SetPcbImage", args);
    // A response without an AnnotationProp key gives null. Otherwise the key is resolved to the
    // new annotation.
    final ClientServerObjectKey newKey = response.getObjectKey("AnnotationProp", getObjectRegistry());
    if (newKey == null) {
      return null;
    } else {
      return (AnnotationProp)newKey.getObject();
    }
  }
  
  /**
   * Journaled before the command, like the other image edits, with only the row index recorded.
   */
  public void deleteUncommittedImageInfo(int rowIndex){
    final NeoProperty args = new NeoProperty();
    args.put("DetailedPcbInfo", this);
    args.put("RowIndex", rowIndex);
    final NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoIntArg(rowIndex)
    };
    methodToJournal("deleteUncommittedImageInfo", argsArray);
    execute("DeleteUncommittedImageInfo", args);
  }
  
  public void rotatePcbImage(AnnotationProp annotationProp, int rotationAngle, boolean isFlipped){
    final NeoProperty args = new NeoProperty();
    args.put("DetailedPcbInfo", this);
    args.put("AnnotationProp", annotationProp);
    args.put("RotationAngle", rotationAngle);
    args.put("IsFlipped", isFlipped);
    // Journal arguments follow the method's parameter order: annotation, angle, flip flag.
    final NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoJournalObjectArg(annotationProp),
      new NeoIntArg(rotationAngle), 
      new NeoBoolArg(isFlipped)
    };
    methodToJournal("rotatePcbImage", argsArray);
    execute("RotatePcbImage", args);
  }
  
  public void updateConductivityTables(QuickPartWithDefinition editedObject){
    final NeoProperty args = new NeoProperty();
    args.put("DetailedPcbInfo", this);
    args.put("QuickPartWithDefinition", editedObject);
    final NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      editedObject
    };
    methodToJournal("updateConductivityTables", argsArray);
    execute("UpdateConductivityTables", args);
  }
 
}
