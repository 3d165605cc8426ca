package star.electroniccooling;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.common.BoundaryInterface;
import star.common.ByPartProfileMethod;
import star.common.ConstantScalarProfileMethod;
import star.common.DoubleWithUnits;
import star.common.InterfacePartSurfaceContactGroup;
import star.common.PartSurface;
import star.common.PartSurfaceContact;
import star.common.ProxyProfile;
import star.common.Region;
import star.common.ScalarPhysicalQuantity;
import star.common.ThermalNetworkRegion;
import star.energy.HeatSourceProfile;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.QuickGeometryObject;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;

/**
 * NetworkChipPhysicsValues
 *
 * This class stores physics values associated with a selected quick part that
 * is to be used by components of an electronics algorithm.
 */
public class ECoolNetworkChipPhysicsValues extends ECoolQuickPartPhysicsValues
{
    public ECoolNetworkChipPhysicsValues(ClientServerObjectKey key)
    {
        super(key);
    }

    /**
     * Get the value string of this Physics Values Object
     */
    public String getValueString()
    {
        // 0 means the chip is described by material and heat source. Any other value means it is
        // described by network values.
        int netSpec = getNetworkSpecification();

        // Example: mode 0 gives "0:<material>:<heat source>". Mode 2 gives "2:" followed by the
        // DoubleVector's text.
        String valueString = new Integer(netSpec).toString() + ":";
        if(netSpec==0)
        {
            valueString += getMaterial()+":";
            valueString += getHeatSource();
        } else {
            valueString += getNetworkValues();
        }
        return valueString;
    }

    /**
     * return the Network Specification for this chip.
     */
    public int getNetworkSpecification()
    {
        QuickPartWithDefinition qpwd = getQuickPartWithDefinition();
        // Parts whose definition is not an ECoolNetworkChip always report mode 0.
        if(qpwd.getPartDef() instanceof ECoolNetworkChip)
        {
            ECoolNetworkChip netChip = (ECoolNetworkChip) qpwd.getPartDef();
            return netChip.getNetworkSpecification(qpwd);
        }
        return 0;
    }

    public MaterialPropertiesHolder getMaterial()
    { 
      return (MaterialPropertiesHolder) getClientServerObject("Material");
    }

    public ProxyProfile getHeatSourceProxyProfile ()
    { 
      return (ProxyProfile) getClientServerObject("HeatSource");
    }
    
    public HeatSourceProfile getHeatSourceProfile()
    {
        if((getHeatSourceProxyProfile()!=null))
        {
            // The by-part method is reached two parents above the proxy profile. The cast fails if
            // the grandparent has another type.
            ByPartProfileMethod bppm = (ByPartProfileMethod) getHeatSourceProxyProfile().getParent().getParent();
            if(bppm != null)
            {
                return (HeatSourceProfile) bppm.getProfile();
            }
        }
        return null;
    }
    
    public DoubleVector getNetworkValues()
    {
        QuickPartWithDefinition qpwd = getQuickPartWithDefinition();
        if(qpwd.getPartDef() instanceof ECoolNetworkChip)
        {
            ECoolNetworkChip netChip = (ECoolNetworkChip) qpwd.getPartDef();
            return netChip.getNetworkValues(qpwd);
        }
        // Non-network definitions yield an empty vector rather than null.
        return new DoubleVector();
    }

    /**
     * return Valid Network Modes when editing the list of selected chip that are part of this
     * electronics algorithm object.
     * 
     * If a chip can be a network chip, the valid modes of its definition are returned.
     * 
     * If there is more than one chip and one of them cannot be a network chip then the result
     * only contains 0. 
     * 
     * @param allSelectedChipValues
     */
    public static Collection<Integer> getValidNetworkModes(Collection<ECoolNetworkChipPhysicsValues> allSelectedChipValues)
    {
        Collection<Integer> networkModes = new Vector<Integer>();
        networkModes.add(0);
        
        // canBeNetwork is reset at the start of each loop iteration so that every chip is
        // checked on its own.
        boolean canBeNetwork=true;
        boolean oneCannotBeNetwork=false;
        
        //check them all as they might all be network chips which in case they could be switched between modes
        
        for(ECoolNetworkChipPhysicsValues pv : allSelectedChipValues)
        {
            canBeNetwork=true;
            QuickPartWithDefinition qpwd = pv.getQuickPartWithDefinition();
            
            
            //check if this chip's parent is a network chip. if yes then this over-rides
            QuickGeometryObject qgo = qpwd.getParentQuickGeometryObject();
            // A chip nested under a parent that is itself in network mode cannot carry its own
            // network boundary conditions.
            if((qgo != null) && (qgo instanceof QuickPartWithDefinition))
            {
                QuickPartWithDefinition parentQPWD = (QuickPartWithDefinition) qgo;
                if(parentQPWD.getPartDef() instanceof ECoolNetworkChip)
                {
                    ECoolNetworkChip netChip = (ECoolNetworkChip) parentQPWD.getPartDef();
                    if(netChip.isNetworkChip(parentQPWD))
                    {
                        //this cannot be used for network boundary conditions.
                        canBeNetwork=false;
                    }
                }
            }

            if(canBeNetwork)
            {
                //a chip with more than one surface that is not in network mode cannot be a network chip
                if(qpwd.getQuickPartSurfaces().size()>1)
                {
                    if(qpwd.getPartDef() instanceof ECoolNetworkChip)
                    {
                        ECoolNetworkChip netChip = (ECoolNetworkChip) qpwd.getPartDef();
                        if(netChip.getNetworkSpecification(qpwd) == 0)
                        {
                            canBeNetwork=false;
                        }
                    }
                }
            }

            //is this network chip subtracting any other feature 
            if(canBeNetwork)
            {
                // Subtractions, cutouts (regular or through-all) and imprints each rule out
                // network mode. A missing feature object counts the same as an empty one.
                if((qpwd.getSubtractFeature() != null) && !qpwd.getSubtractFeature().getSubtractions().isEmpty())
                {
                    //cannot be a network chip
                    canBeNetwork=false;
                }

                if(canBeNetwork && (qpwd.getCutoutFeature() != null) && ((!qpwd.getCutoutFeature().getCutoutShapes().isEmpty()) || (!qpwd.getCutoutFeature().getThroughAllCutoutShapes().isEmpty())))
                {
                    //cannot be a network chip
                    canBeNetwork=false;
                }

                if(canBeNetwork && (qpwd.getImprintFeature() != null) && (!qpwd.getImprintFeature().getImprintShapes().isEmpty()))
                {
                    //cannot be a network chip
                    canBeNetwork=false;
                }
            }
            
            if(canBeNetwork)
            {
                for (QuickPartSurface qps : qpwd.getQuickPartSurfaces())
                {
                    Collection<PartSurface> qpsPartSurfaces = qps.getPartSurfaces();
                    // Scans every contact on every interface of this chip's surfaces. The side
                    // that belongs to this chip decides which partner, ps1 or ps0, is inspected.
                    for(BoundaryInterface bi : qps.getAllInterfaces())
                    {
                        InterfacePartSurfaceContactGroup contacts = bi.getContacts();
                        for(Iterator psci = contacts.getObjects().iterator(); psci.hasNext(); )
                        {
                            PartSurfaceContact psc = (PartSurfaceContact)psci.next();
                            PartSurface ps0 = psc.getPartSurface0();
                            PartSurface ps1 = psc.getPartSurface1();
                        
                            // A contact is checked from whichever side lies on this chip. If
                            // neither side does, the contact is skipped.
                            if(qpsPartSurfaces.contains(ps0))
                            {
                                //check if this is on the other side next to another chip.
                                Region r1 = ps1.getPart().hasRegion();

                                //a neighbouring network region rules out network mode
                                if(r1 != null 
                                        && (r1.getRegionType() instanceof ThermalNetworkRegion))
                                {
                                    // The break leaves only the contact loop. The interface and
                                    // surface loops keep running, but they change nothing further
                                    // because canBeNetwork stays false.
                                    canBeNetwork = false;
                                    break;
                                }

                                // The neighbour blocks only when it is another selected chip whose
                                // definition is an ECoolNetworkChip. Two selected network chips
                                // that touch cannot both be in network mode.
                                QuickPartSurface otherQPS = qps.getPart().getQuickManager().getQuickPartSurface(ps1);
                                if(otherQPS.getPart() instanceof QuickPartWithDefinition)
                                {
                                    QuickPartWithDefinition otherQPWD = (QuickPartWithDefinition) otherQPS.getPart();

                                    for(ECoolNetworkChipPhysicsValues checkPV : allSelectedChipValues)
                                    {
                                        if((otherQPWD == checkPV.getQuickPartWithDefinition())
                                                &&
                                            otherQPWD.getPartDef() instanceof ECoolNetworkChip)
                                        {
                                            // This break leaves only the selection scan. The
                                            // contact loop continues.
                                            canBeNetwork = false;
                                            break;
                                        }
                                    }
                                }
                            } else if (qpsPartSurfaces.contains(ps1))
                            {
                                //check if this is on the other side next to another chip.
                                Region r0 = ps0.getPart().hasRegion();
                                //a neighbouring network region rules out network mode
                                if(r0 != null 
                                        && (r0.getRegionType() instanceof ThermalNetworkRegion))
                                {
                                    canBeNetwork = false;
                                    break;
                                }

                                QuickPartSurface otherQPS = qps.getPart().getQuickManager().getQuickPartSurface(ps0);
                                if(otherQPS.getPart() instanceof QuickPartWithDefinition)
                                {
                                    QuickPartWithDefinition otherQPWD = (QuickPartWithDefinition) otherQPS.getPart();

                                    for(ECoolNetworkChipPhysicsValues checkPV : allSelectedChipValues)
                                    {
                                        if((otherQPWD == checkPV.getQuickPartWithDefinition())
                                            && otherQPWD.getPartDef() instanceof ECoolNetworkChip
                                            )
                                        {
                                            canBeNetwork = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        } 
                    }
                }
            }
            
            //check the parts definitions and add the network modes.
            if(qpwd.getPartDef() instanceof ECoolNetworkChip)
            {
                ECoolNetworkChip netChip = (ECoolNetworkChip) qpwd.getPartDef();

                if(canBeNetwork)
                {
                    // Replaces the collection outright with the definition's modes, discarding any
                    // modes gathered for earlier chips. With several selected chips, the last
                    // capable chip's definition wins.
                    networkModes = netChip.getValidNetworkModes();
                    continue;
                }
                
                // A chip that is not network-capable but already runs in a non-zero mode adds that
                // mode, so its current setting stays selectable. Duplicates are possible because
                // the collection is a Vector.
                if(netChip.getNetworkSpecification(qpwd) != 0)
                {
                    networkModes.add(netChip.getNetworkSpecification(qpwd));
                } else {
                    //a chip that cannot be a network chip and is not operated in network mode
                    //cannot be part of a mixed selection -> there can only be this single mode
                    oneCannotBeNetwork=true;
                }
            }
        }
        
        // Mixing is refused only for multi-chip selections. A single non-capable chip in mode 0
        // keeps whatever was collected.
        if(oneCannotBeNetwork && allSelectedChipValues.size()>1)
        {
            //then you cannot mix different modes, only mode 0 remains.
            networkModes.clear();
            networkModes.add(0);
        }

        return networkModes;
    }    

    /**
     * get the double with units 
     */
    public DoubleWithUnits getHeatSource()
    { 
        DoubleWithUnits dwu;
        ProxyProfile heatSourceProxyProfile = getHeatSourceProxyProfile();
        // Returns null both when no heat source profile exists and when its method is not a
        // constant scalar. A new DoubleWithUnits is built from the raw value and units.
        if((heatSourceProxyProfile != null) && heatSourceProxyProfile.getMethod() instanceof ConstantScalarProfileMethod)
        {
            ScalarPhysicalQuantity spq = ((ConstantScalarProfileMethod) heatSourceProxyProfile.getMethod()).getQuantity();
            dwu = new DoubleWithUnits (spq.getRawValue(), spq.getUnits());
            return dwu;
        }
        return null;
    }     
    
    /**
     * get the actual scalar quantity held by the profile
     */
    public ScalarPhysicalQuantity getHeatSourceScalarQuantity()
    { 
        if(getHeatSourceProxyProfile()!=null)
        {
            if(getHeatSourceProxyProfile().getMethod() instanceof ConstantScalarProfileMethod)
            {
                ScalarPhysicalQuantity spq;
                ConstantScalarProfileMethod csv = (ConstantScalarProfileMethod) getHeatSourceProxyProfile().getMethod();
                spq = (ScalarPhysicalQuantity) csv.getQuantity();
                return spq;
            }
        }
        // When there is no constant heat source profile, this falls back to the separately stored
        // "NetworkHeatSource" quantity, which may be null.
        return (ScalarPhysicalQuantity)getClientServerObject("NetworkHeatSource");
    } 

    /**
     * @return the bottom inner area of a block chip, 0 otherwise
     */
    public double getBottomArea()
    {
        QuickPartWithDefinition qpwd = getQuickPartWithDefinition();
        // Only block chip definitions have inner areas. All other parts give 0.0, so callers that
        // divide by this value must handle zero.
        if(qpwd.getPartDef() instanceof BlockChipDefinition)
        {
            BlockChipDefinition bcd = (BlockChipDefinition) qpwd.getPartDef();
            return bcd.getBottomInnerArea();
        }
        return 0.0;
    }
    
    /**
     * @return the top inner area of a block chip, 0 otherwise
     */
    public double getTopArea()
    {
        QuickPartWithDefinition qpwd = getQuickPartWithDefinition();
        // Same rule as the bottom area: 0.0 for any definition that is not a block chip.
        if(qpwd.getPartDef() instanceof BlockChipDefinition)
        {
            BlockChipDefinition bcd = (BlockChipDefinition) qpwd.getPartDef();
            return bcd.getTopInnerArea();
        }
        return 0.0;
    }
}
