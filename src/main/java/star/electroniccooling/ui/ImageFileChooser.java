/*
 * File-open dialog for image files that passes fixed extension and description arrays, along with
 * the simulation, to the base chooser.
 */
package star.electroniccooling.ui;

import star.common.Simulation;
import star.coremodule.ui.StarFileOpenChooser;

// =======================================================================
// == ImageFileChooser
// =======================================================================

/**
* Class for creating an image file chooser.
*
*/

public class ImageFileChooser
    extends StarFileOpenChooser
{
   private Simulation _simulation;
   private static final String[] EXTENSIONS = {"png, jpg, tiff, pnm, bmp"};
   private static final String[] DESCRIPTIONS = {"Image files (*.png, *.jpg, *.tiff, *.pnm, *.bmp)"};

   //
   // Constructor.
   //

   public ImageFileChooser(Simulation sim)
   {
      super(EXTENSIONS, DESCRIPTIONS, null, sim);
      this._simulation = sim;
      // Turns off multiple selection, so the dialog returns one image at most.
      this.setMultiSelectionEnabled(false);
   }

}
