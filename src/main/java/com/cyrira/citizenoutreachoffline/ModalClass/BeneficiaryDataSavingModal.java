/*
 * Holds one beneficiary survey record as plain String fields, each exposed through a getter and
 * setter pair with no validation, conversion or defaults, so every field that was never set reads
 * back as null. Callers fill the record through the setters and read it back through the getters.
 * Nothing in the class ties one field to another, so any consistency between them is left to the
 * code that fills it. It implements Serializable without declaring a serialVersionUID, so the JVM
 * derives one from the class shape, and adding, removing or retyping a field changes the
 * serialized form that older stored instances were written with.
 */
package com.cyrira.citizenoutreachoffline.ModalClass;

import java.io.Serializable;

public class BeneficiaryDataSavingModal implements Serializable {

    /**
     * Id, Key, JsonObject, Image and BENEFICIARY_Data are stored as opaque text that the class
     * never parses or checks, so an empty string and null stay distinct.
     */
    String Id ;
    String Key ;
    String JsonObject ;
    String Image ;
    String BENEFICIARY_Data ;

    /**
     * The fields have package-private access, so other classes in ModalClass can read and write
     * them directly without going through the setters.
     */
    String HHID ,Member_Name,Gender,GSWS_UIDA,GSWS_Services,GSWS_Volunteer_Visit,
            GovtSchemes,GSWS_VolunteerKnown,GSWS_KnownPlace,GSWS_Problems,Sec_code;

    /**
     * Coordinates are kept as String rather than as numbers, so no range or format check happens
     * here. Any numeric parsing, and its failure on null or malformed text, falls to the caller.
     * The _old pair sits beside the current pair so that both positions travel in one record.
     */
    String Latitude,Longitude,Entry_User,MapAdress,Latitude_old,Longitude_old;

    String    Disha_AppKnown,Disha_Downloads,Jaganannathodu_Beneficiary,Jaganannathodu_EMI,Jaganannathodu_Interest,
            ROFR_Beneficiary,ROFR_AssignedPatta,ROFR_physical_copy;

    public String getKey() {
        return Key;
    }

    /**
     * Setters whose parameter differs from the field only in letter case, like this one, assign
     * without this. because the two names do not clash.
     */
    public void setKey(String key) {
        Key = key;
    }

    public String getHHID() {
        return HHID;
    }

    /**
     * Where the parameter name equals the field name, this. is what makes the assignment reach the
     * field; without it the parameter would be assigned to itself and the field would stay null.
     */
    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String getMember_Name() {
        return Member_Name;
    }

    public void setMember_Name(String member_Name) {
        Member_Name = member_Name;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getSec_code() {
        return Sec_code;
    }

    public void setSec_code(String sec_code) {
        Sec_code = sec_code;
    }

    public String getGSWS_UIDA() {
        return GSWS_UIDA;
    }

    public void setGSWS_UIDA(String GSWS_UIDA) {
        this.GSWS_UIDA = GSWS_UIDA;
    }

    public String getGSWS_KnownPlace() {
        return GSWS_KnownPlace;
    }

    public void setGSWS_KnownPlace(String GSWS_KnownPlace) {
        this.GSWS_KnownPlace = GSWS_KnownPlace;
    }

    public String getGSWS_VolunteerKnown() {
        return GSWS_VolunteerKnown;
    }

    public void setGSWS_VolunteerKnown(String GSWS_VolunteerKnown) {
        this.GSWS_VolunteerKnown = GSWS_VolunteerKnown;
    }

    public String getGSWS_Volunteer_Visit() {
        return GSWS_Volunteer_Visit;
    }

    public void setGSWS_Volunteer_Visit(String GSWS_Volunteer_Visit) {
        this.GSWS_Volunteer_Visit = GSWS_Volunteer_Visit;
    }

    public String getGovtSchemes() {
        return GovtSchemes;
    }

    public void setGovtSchemes(String govtSchemes) {
        GovtSchemes = govtSchemes;
    }

    public String getGSWS_Services() {
        return GSWS_Services;
    }

    public void setGSWS_Services(String GSWS_Services) {
        this.GSWS_Services = GSWS_Services;
    }

    public String getGSWS_Problems() {
        return GSWS_Problems;
    }

    public void setGSWS_Problems(String GSWS_Problems) {
        this.GSWS_Problems = GSWS_Problems;
    }

    public String getEntry_User() {
        return Entry_User;
    }

    public void setEntry_User(String entry_User) {
        Entry_User = entry_User;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getMapAdress() {
        return MapAdress;
    }

    public void setMapAdress(String mapAdress) {
        MapAdress = mapAdress;
    }

    /**
     * The _old coordinate accessors are split up: the latitude pair sits here and the longitude
     * pair further down, next to the JsonObject accessors.
     */
    public String getLatitude_old() {
        return Latitude_old;
    }

    public void setLatitude_old(String latitude_old) {
        Latitude_old = latitude_old;
    }

    public String getDisha_AppKnown() {
        return Disha_AppKnown;
    }

    public void setDisha_AppKnown(String disha_AppKnown) {
        Disha_AppKnown = disha_AppKnown;
    }

    public String getDisha_Downloads() {
        return Disha_Downloads;
    }

    public void setDisha_Downloads(String disha_Downloads) {
        Disha_Downloads = disha_Downloads;
    }

    public String getJaganannathodu_Beneficiary() {
        return Jaganannathodu_Beneficiary;
    }

    public void setJaganannathodu_Beneficiary(String jaganannathodu_Beneficiary) {
        Jaganannathodu_Beneficiary = jaganannathodu_Beneficiary;
    }

    public String getJaganannathodu_EMI() {
        return Jaganannathodu_EMI;
    }

    public void setJaganannathodu_EMI(String jaganannathodu_EMI) {
        Jaganannathodu_EMI = jaganannathodu_EMI;
    }

    public String getJaganannathodu_Interest() {
        return Jaganannathodu_Interest;
    }

    public void setJaganannathodu_Interest(String jaganannathodu_Interest) {
        Jaganannathodu_Interest = jaganannathodu_Interest;
    }

    public String getROFR_Beneficiary() {
        return ROFR_Beneficiary;
    }

    public void setROFR_Beneficiary(String ROFR_Beneficiary) {
        this.ROFR_Beneficiary = ROFR_Beneficiary;
    }

    public String getROFR_AssignedPatta() {
        return ROFR_AssignedPatta;
    }

    public void setROFR_AssignedPatta(String ROFR_AssignedPatta) {
        this.ROFR_AssignedPatta = ROFR_AssignedPatta;
    }

    public String getROFR_physical_copy() {
        return ROFR_physical_copy;
    }

    public void setROFR_physical_copy(String ROFR_physical_copy) {
        this.ROFR_physical_copy = ROFR_physical_copy;
    }

    public String getLongitude_old() {
        return Longitude_old;
    }

    public void setLongitude_old(String longitude_old) {
        Longitude_old = longitude_old;
    }

    public String getJsonObject() {
        return JsonObject;
    }

    public void setJsonObject(String jsonObject) {
        JsonObject = jsonObject;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getBENEFICIARY_Data() {
        return BENEFICIARY_Data;
    }

    public void setBENEFICIARY_Data(String BENEFICIARY_Data) {
        this.BENEFICIARY_Data = BENEFICIARY_Data;
    }

    public String getId() {
        return Id;
    }

    /**
     * setId stores the value exactly as given; nothing here generates Id or checks that it is
     * unique.
     */
    public void setId(String id) {
        Id = id;
    }
}
