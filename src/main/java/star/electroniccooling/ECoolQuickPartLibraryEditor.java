/*
 * Libraries node that adds only its display label and right-click hint to QuickPartLibraryEditor.
 */
package star.electroniccooling;

import star.locale.annotation.StarBean;
import star.quickobjects.QuickPartLibraryEditor;

@StarBean(display = "Libraries", hint = "Right-click to edit libraries")
public class ECoolQuickPartLibraryEditor extends QuickPartLibraryEditor {

}
