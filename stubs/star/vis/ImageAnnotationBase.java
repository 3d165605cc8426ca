// Stand-in for the host class star.vis.ImageAnnotationBase.
package star.vis;

import java.io.File;

import star.base.neo.ClientServerObjectKey;

// An image annotation: the properties "FilePath" (String) and "ImageResolutionScaleFactor".
public class ImageAnnotationBase extends Annotation
{
  public ImageAnnotationBase(ClientServerObjectKey key)
  {
    super(key);
  }

  public File getFilePath()
  {
    return new File(getString("FilePath"));
  }

  public double getImageResolutionScaleFactor()
  {
    return getDouble("ImageResolutionScaleFactor");
  }

  public void setImageResolutionScaleFactor(double scaleFactor)
  {
    set("ImageResolutionScaleFactor", scaleFactor);
  }
}
