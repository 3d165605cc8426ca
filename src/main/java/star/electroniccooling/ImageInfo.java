/*
 * Holds the settings of a PCB layer defined by an image, all read from named keys: image name,
 * hidden and flipped flags, rotation angle, annotation and a resolution scale factor. Setting the
 * scale factor runs a server command and fires a property change. It also records the call in the
 * journal when asked to.
 */
package star.electroniccooling;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.common.ScalarPhysicalQuantity;
import star.locale.annotation.StarBean;
import star.vis.AnnotationProp;

@StarBean(display = "PCB layer image Info", hint = "Physics info for PCB layer defined by an image")

public class ImageInfo extends PcbLayerInfo 
{
	public ImageInfo(ClientServerObjectKey key) {
		super(key);
	}
	
	public String getImageName() {
		return getString("ImageName");
	}

	public boolean getIsImageHidden() {
		return getBoolean("IsHidden");
	}

	public boolean getIsImageFlipped() {
		return getBoolean("IsFlipped");
	}

	public int getImageRotationAngle() {
		return getInt("ImageRotationAngle");
	}
	
	public AnnotationProp getAnnotationProp() {
		return (AnnotationProp) getClientServerObject("AnnotationProp");
	}
	
	public ScalarPhysicalQuantity getResolutionScaleFactor()
	{
		return (ScalarPhysicalQuantity) getClientServerObject("ResolutionScaleFactor");
	}
	
	public void setResolutionScaleFactor(double resolutionScaleFactor) {
		// The one-argument form always journals the change.
		setResolutionScaleFactor(resolutionScaleFactor, true);
	}
	
	public void setResolutionScaleFactor(double resolutionScaleFactor, boolean doJournal)
	{
    NeoProperty args = new NeoProperty();
		args.put("ImageInfo", this);
    args.put("ResolutionScaleFactor", resolutionScaleFactor);
    // The command receives this object and the new factor. The property change is fired only after
    // the command has run.
    execute("SetPcbResolutionScaleFactor", args);
    firePropertyChange("ResolutionScaleFactor");
		final NeoJournableArgument[] argsArray = new NeoJournableArgument[] { new NeoDoubleArg(resolutionScaleFactor)};
		// Passing false applies the change without adding a journal entry.
		if (doJournal) {
		  methodToJournal("setResolutionScaleFactor", argsArray);
		}
	}

	
}
