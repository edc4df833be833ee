/*
 * Serializable pair of String fields, Id and villsecname, each null until its setter runs, with no
 * validation.
 */
package com.cyrira.citizenoutreachoffline.ModalClass;

import java.io.Serializable;

public class VillSecModal implements Serializable
{

    String Id,villsecname;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getVillsecname() {
        return villsecname;
    }

    public void setVillsecname(String villsecname) {
        this.villsecname = villsecname;
    }
}
