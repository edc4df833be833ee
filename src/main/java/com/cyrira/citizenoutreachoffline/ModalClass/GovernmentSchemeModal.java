/*
 * Serializable scheme entry with a name, an id and a selection flag that starts false until
 * setSelected changes it.
 */
package com.cyrira.citizenoutreachoffline.ModalClass;

import java.io.Serializable;

public class GovernmentSchemeModal implements Serializable
{

    String schemeName,id;
    boolean selected;

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getId() {
        return id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
