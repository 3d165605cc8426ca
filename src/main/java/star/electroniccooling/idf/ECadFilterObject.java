/*
 * Manages ECadFilterChildObject entries with filter-model support, and presents itself by its
 * FilterKey string property. getManagedType tells the base manager which child class it holds.
 */
package star.electroniccooling.idf;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ManagerWithFilterModel;
import star.locale.annotation.StarBean;

@StarBean(display = "ECad Filter Object", hint = "Object that files IDF import data")
public class ECadFilterObject
        extends ManagerWithFilterModel<ECadFilterChildObject> {
    public ECadFilterObject(ClientServerObjectKey key) {
        super(key);
    }

    public String getFilterKey() {
        return getString("FilterKey");
    }

    public String getPresentationName() {
        return getFilterKey();
    }

    public Class<? extends ClientServerObject> getManagedType() {
        return ECadFilterChildObject.class;
    }
}
