// Stand-in for the host class star.quickobjects.QuickDrawableHandler.
package star.quickobjects;

import java.util.Vector;

import star.quickobjects.vis.QuickGlyphArrow;
import star.vis.Scene;

/** What a quick manager's scenes draw. The stand-in renders nothing, so redraws do nothing. */
public class QuickDrawableHandler
{
  private final Vector<QuickGlyphArrow> _glyphs = new Vector<>();

  public void update()
  {
  }

  public void update(Scene scene)
  {
  }

  public void setQuickObjectsHighlighting(Vector<QuickGeometryObject> objects)
  {
  }

  /** A new glyph drawn in the scenes (an arrow). */
  public QuickGlyphArrow createGlyph(int type)
  {
    QuickGlyphArrow glyph = new QuickGlyphArrow();
    _glyphs.add(glyph);
    return glyph;
  }

  public void removeGlyph(QuickGlyphArrow glyph)
  {
    _glyphs.remove(glyph);
  }
}
