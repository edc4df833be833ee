/*
 * Serializable holder for one WEA beneficiary row: an id, a name, a gender and two further answer
 * strings, all set and read through plain accessors. Because it is Serializable, it can be passed
 * in an Intent extra or a Bundle.
 */
package com.cyrira.citizenoutreachoffline.ModalClass;

import java.io.Serializable;

public class BeneficiarylistModalWEA implements Serializable
{

    /**
     * Every field is null until its setter runs.
     */
    String id,name,gender,tribal_ROFR,jaganannathodu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTribal_ROFR() {
        return tribal_ROFR;
    }

    public void setTribal_ROFR(String tribal_ROFR) {
        this.tribal_ROFR = tribal_ROFR;
    }

    public String getJaganannathodu() {
        return jaganannathodu;
    }

    public void setJaganannathodu(String jaganannathodu) {
        this.jaganannathodu = jaganannathodu;
    }
}
