package star.electroniccooling;

import java.util.Collection;

import star.base.neo.DoubleVector;
import star.quickobjects.QuickPartWithDefinition;

/**
 * Interface used to set/get the network chip (resistor network) specification for an IC or Board
 * class supporting this interface.
 */
public interface ECoolNetworkChip {
  
  /**
   * Specification codes returned by getNetworkSpecification and passed as spec to
   * setNetworkSpecification. NONE (0) means no network chip. Which codes are allowed at a given
   * time is reported by getValidNetworkModes, so check it before setting a mode.
   */
  int NONE = 0;
  int TWO_RESISTOR = 1;
  int STAR_NETWORK = 2;
  int DELPHI = 3;
  
  /**
   * Test whether the part is an IC or Board that currently supports network chip specifications.
   * 
   * @param qpwd quick part for IC or Board that may support network chips
   * @return {@code true} if the IC or Board supports network chips.
   */
  boolean isNetworkChip(QuickPartWithDefinition qpwd);
  
  /**
   * Get the active network chip specification method for the requested IC or Board.
   * 
   * @param qpwd quick part for IC or Board that supports network chips
   * @return the active network chip specification method which is one of {@link #NONE} or
   *         {@link #TWO_RESISTOR} or {@link #STAR_NETWORK} or
   *         {@link #DELPHI}.
   */
  int getNetworkSpecification(QuickPartWithDefinition qpwd);
  
  /**
   * Get the active values for the requested IC or Board network chip specification.
   * 
   * @param qpwd quick part for IC or Board that supports network chips
   * @return the active values vector for the current network chip specification
   */
  DoubleVector getNetworkValues(QuickPartWithDefinition qpwd);
  
  /**
   * Set the active network chip specification and the network chip values. See {@link #getNetworkValues} for the
   * values of each specification.
   * 
   * @param qpwd quick part for IC or Board that supports network chips
   * @param spec enumerator for the desired network chip specification.
   * @param values vector containing the network chip values
   */
  void setNetworkSpecification(QuickPartWithDefinition qpwd, int spec, DoubleVector values);
  
  /**
   * Set the active network chip specification.
   * 
   * @param qpwd quick part for IC or Board that supports network chips
   * @param spec enumerator for the desired network chip specification.
   */
  void setNetworkSpecification(QuickPartWithDefinition qpwd, int spec);
  
  /**
   * @return the network chip specifications that are currently valid. Valid
   *         values are {@link #NONE}, {@link #TWO_RESISTOR}, {@link #STAR_NETWORK} or {@link #DELPHI}.
   */
  Collection<Integer> getValidNetworkModes();
}
