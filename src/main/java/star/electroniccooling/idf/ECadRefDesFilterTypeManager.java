/*
 * Manager for RefDes filter types with no members beyond the key constructor.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObjectKey;

public class ECadRefDesFilterTypeManager extends ECadFilterTypeManager {

   public ECadRefDesFilterTypeManager(ClientServerObjectKey key){
      super(key);
   }

}
