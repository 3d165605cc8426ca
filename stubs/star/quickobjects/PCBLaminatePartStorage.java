// Stand-in for the host class star.quickobjects.PCBLaminatePartStorage.
package star.quickobjects;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.StringVector;
import star.base.neo.StringVectorArg;
import star.common.ScalarPhysicalQuantity;
import star.common.Units;
import star.material.DataBaseMaterial;

/** The laminate settings of one PCB part, kept in properties named as the accessors. */
public class PCBLaminatePartStorage extends ClientServerObject
{
  public PCBLaminatePartStorage(ClientServerObjectKey key)
  {
    super(key);
  }

  public int getThermalSpecification()
  {
    return getInt("ThermalSpecification");
  }

  public void setThermalSpecification(int spec)
  {
    store("ThermalSpecification", spec, new NeoIntArg(spec));
  }

  public int getNumberOfLayers()
  {
    return getInt("NumberOfLayers");
  }

  public void setNumberOfLayers(int n)
  {
    store("NumberOfLayers", n, new NeoIntArg(n));
  }

  public DataBaseMaterial getMetalMaterial()
  {
    return (DataBaseMaterial) get("MetalMaterial");
  }

  public void setMetalMaterial(DataBaseMaterial material)
  {
    store("MetalMaterial", material, new NeoJournalObjectArg(material));
  }

  public DataBaseMaterial getDielectricMaterial()
  {
    return (DataBaseMaterial) get("DielectricMaterial");
  }

  public void setDielectricMaterial(DataBaseMaterial material)
  {
    store("DielectricMaterial", material, new NeoJournalObjectArg(material));
  }

  /** Empty while no layers are stored. */
  public StringVector getLayerNames()
  {
    return get("LayerNames") == null ? new StringVector() : (StringVector) get("LayerNames");
  }

  public void setLayerNames(StringVector names)
  {
    store("LayerNames", names, new StringVectorArg(names));
  }

  /** One quantity per layer. */
  public Vector<ScalarPhysicalQuantity> getLayerThicknesses()
  {
    return QuickObject.vectorProperty(this, "LayerThicknesses");
  }

  /** The thickness of each layer in the units of the same index. */
  public void setLayerThicknesses(DoubleVector values, Vector<Units> units)
  {
    Vector<ScalarPhysicalQuantity> thicknesses = new Vector<>();
    for (int i = 0; i < values.size(); i++) {
      ScalarPhysicalQuantity q = getObjectRegistry().create(ScalarPhysicalQuantity.class.getName());
      q.setValueSilently(values.get(i));
      q.setUnitsSilently(units.get(i));
      thicknesses.add(q);
    }
    set("LayerThicknesses", thicknesses);
    methodToJournal("setLayerThicknesses", new NeoJournableArgument[] {new DoubleVectorArg(values),
                                                                      new NeoJournalObjectVectorArg(units)});
  }

  /** Empty while no layers are stored. */
  public DoubleVector getLayerMetalFractions()
  {
    return get("LayerMetalFractions") == null ? new DoubleVector() : getDoubleVector("LayerMetalFractions");
  }

  public void setLayerMetalFractions(DoubleVector fractions)
  {
    store("LayerMetalFractions", fractions, new DoubleVectorArg(fractions));
  }

  public DoubleVector getCustomPCBNormal()
  {
    return getDoubleVector("CustomPCBNormal");
  }

  public void setCustomPCBNormal(DoubleVector normal)
  {
    store("CustomPCBNormal", normal, new DoubleVectorArg(normal));
  }

  private void store(String name, Object value, NeoJournableArgument arg)
  {
    set(name, value);
    methodToJournal("set" + name, new NeoJournableArgument[] {arg});
  }
}
