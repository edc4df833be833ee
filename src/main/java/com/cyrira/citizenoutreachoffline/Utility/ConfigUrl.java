/*
 * Central table of the web-service URLs and cipher settings that the app reads as public static
 * fields. Most endpoints are built once, at class initialization, by appending an operation name
 * to one of two base addresses, Online_Link1 or Online_Link_vol; a few are written out in full.
 * When the outreach.server system property is set, the server helper rewrites the scheme and host
 * of each URL passed through it. Every derived field copies the already rewritten base, so the
 * property has to be in place before the class is first touched.
 */
package com.cyrira.citizenoutreachoffline.Utility;

public class ConfigUrl {

    /**
     * These three strings follow standard JCA naming. "AES/CBC/PKCS5Padding" gives algorithm,
     * block mode and padding in the form Cipher.getInstance accepts, and "UTF-8" is a charset
     * name.
     */
    public static String characterEncoding = "UTF-8";
    public static String cipherTransformation = "AES/CBC/PKCS5Padding";
    public static String aesEncryptionAlgorithm = "AES";

    public static String DEFALUT_KEY1 = "YOUR_DEFAULT_KEY";
    public static String Key = "YOUR_KEY";

    // One setting, the system property "outreach.server" (e.g. http://127.0.0.1:8080), points both
    // servers' URLs that the app calls at another host; unset, they keep the HTTPS addresses below.
    static String server(String url) {
        // The property is read on every call, but server runs only while the static fields below
        // are being initialized, so a value set later changes nothing.
        String server = System.getProperty("outreach.server");
        return server == null ? url : url.replaceFirst("^https://[^/]+", server);
    }

    public static String CHECK_VERSON = server("https://outreach-portal.example/CitizenoutreachServices/CheckOffline.json");

    /**
     * Online_Link1 ends with a slash so each derived field can append a bare operation name. It
     * must stay declared above those fields: static initializers run in textual order, and a field
     * placed before it would concatenate null and produce a URL starting with "null".
     */
    public static  String Online_Link1 = server("https://outreach-portal.example/CitizenoutreachServices/CitizenoutreachServices.aspx/");


    /**
     * Each of these fields is computed once from Online_Link1, and all of them are public and
     * non-final. Reassigning Online_Link1 later leaves them pointing at the address it held at
     * class initialization.
     */
    public static String GetschemesList                      = ConfigUrl.Online_Link1+"GetschemesList";
    public static String GetcitizenListSec_Offline                   = ConfigUrl.Online_Link1+"GetcitizenListSec_Offline";
    public static String GetcitizenList_SecWise               = ConfigUrl.Online_Link1+"GetcitizenList_SecWise";
    public static String GetcitizenListCluster                       = ConfigUrl.Online_Link1+"GetcitizenListCluster";
    public static String GetSecCount                       = ConfigUrl.Online_Link1+"GetSecCount";
    public static String GetDishaDDLList                       = ConfigUrl.Online_Link1+"GetDishaDDLList";

    /**
     * Full addresses written as literals here and below do not pass through server, so the
     * outreach.server property does not redirect them. In this group only
     * VerifySecretariatByUid_offline, and further down Image_upload, are rewritten.
     */
    public static String GetAadhaarResponse                  = "https://203.0.113.10/CitizenoutreachServices/AadharAuthService.aspx/VerifySecretariatByUid";

    public static String VerifySecretariatByUid_offline     = server("https://203.0.113.10/CitizenoutreachServices/AadharAuthService.aspx/VerifySecretariatByUid_offline");

     public static String GetAadhaarResponse_Iris            = "https://203.0.113.10/CitizenoutreachServices/irisAadharAuthService.aspx/VerifySecretariatByUid_Iris";

    public static String VerifySecretariatByUid_Iris_offline     = "https://203.0.113.10/CitizenoutreachServices/irisAadharAuthService.aspx/VerifySecretariatByUid_Iris_offline";

    public static String UpdateCitizenoutreachSurveyData       = ConfigUrl.Online_Link1+"InsertCitizenoutreachSurveyData";
    public static String InsertCitizenoutreachSurveyData_Offline     = ConfigUrl.Online_Link1+"InsertCitizenoutreachSurveyData_Offline";
    public static String GetCluster                  = ConfigUrl.Online_Link1+"GetCluster";
    public static String CHECK_Mobile_VerifyOTP               = "https://203.0.113.10/CitizenoutreachServices/AadharAuthService.aspx/VerifyOTP";
    public static  String GET_OTP                       = "https://203.0.113.10/CitizenoutreachServices/AadharAuthService.aspx/GetOtp";
    public static  String Image_upload                = server("https://outreach-portal.example/CitizenoutreachServices/CitizenoutreachServices.aspx");

    /**
     * Online_Link_vol is a plain literal, so it and every field appended to it keep their fixed
     * host whatever outreach.server holds. Like Online_Link1, it must stay above the fields that
     * read it.
     */
    public static  String Online_Link_vol = "https://outreach-portal.example/CitizenOutReachServices/BenficiaryoutreachServices.aspx/";
    public static  String GetMemListCluster            = ConfigUrl.Online_Link_vol+"GetMemListCluster";
    public static  String GetClusterWEA                 = ConfigUrl.Online_Link_vol+"GetCluster";
    public static  String GetSecid_Wea                 = ConfigUrl.Online_Link_vol+"GetSecid_Wea";
    public static  String GetClusters_Volunteer        = "https://203.0.113.10/CitizenoutreachServices/AadharAuthService.aspx/GetClusters_Volunteer";
    public static  String GetMemListCluster_wea        = ConfigUrl.Online_Link_vol+"GetMemListCluster_wea";
    public static  String InsertBenficiaryoutreachSurveyData         = ConfigUrl.Online_Link_vol+"InsertBenficiaryoutreachSurveyData";
    public static  String InsertBenficiaryoutreachSurveyData_WEA         = ConfigUrl.Online_Link_vol+"InsertBenficiaryoutreachSurveyData_WEA";
    public static  String image          = "https://outreach-portal.example/CitizenOutReachServices/BenficiaryoutreachServices.aspx";
    public static  String GetMemListCluster_JT                   = ConfigUrl.Online_Link_vol+"GetMemListCluster_JT";
    public static  String JTInsertSurveyData_Volunteer          = ConfigUrl.Online_Link_vol+"JTInsertSurveyData_Volunteer";
    public static  String GetCluster_JT                     =  ConfigUrl.Online_Link_vol+"GetCluster_JT";
    public static  String JT_GetMemListCluster_Wea               = ConfigUrl.Online_Link_vol+"JT_GetMemListCluster_Wea";
    public static  String JTInsertSurveyData_Wea          = ConfigUrl.Online_Link_vol+"JTInsertSurveyData_Wea";

    public static  String GetCluster_JVD                     =  ConfigUrl.Online_Link_vol+"GetCluster_JVD";
    public static  String JVD_GetMemListCluster_Wea               = ConfigUrl.Online_Link_vol+"JVD_GetMemListCluster_Wea";
    public static  String JVD_InsertSurveyData_Wea          = ConfigUrl.Online_Link_vol+"JVD_InsertSurveyData_Wea";

    public static  String GetCluster_Ack                      = ConfigUrl.Online_Link_vol+"GetCluster_Ack";
    public static  String GetMemListCluster_Ack               = ConfigUrl.Online_Link_vol+"GetMemListCluster_Ack";
    public static  String InsertBenficiaryoutreachSurveyData_Ack          = ConfigUrl.Online_Link_vol+"InsertBenficiaryoutreachSurveyData_Ack";

    public static  String GetMemListCluster_Ack_JT               = ConfigUrl.Online_Link_vol+"GetMemListCluster_Ack_JT";
    public static  String GetMemdetails_ack_JT                   = ConfigUrl.Online_Link_vol+"GetMemdetails_ack_JT";
    public static  String InsertBenficiaryoutreachSurveyData_Ack_JT         = ConfigUrl.Online_Link_vol+"InsertBenficiaryoutreachSurveyData_Ack_JT";

    public static  String Benificiary_acknowledgmentimage = "https://outreach-portal.example/CitizenOutReachServices/BenficiaryoutreachServices.aspx";

    public static String Benificiary_acknowledgment = "https://203.0.113.10/CitizenOutReachservices/AadharAuthService.aspx/GetAadhaarResponse_Ack";

    public static  String AadhaarResponse_Iris = "https://203.0.113.10/CitizenoutreachServices/irisAadharAuthService.aspx/GetAadhaarResponse_Iris";

    public static  String GetMemListCluster_Ack_JVD               = ConfigUrl.Online_Link_vol+"GetMemListCluster_Ack_JVD";
    public static  String GetMemdetails_ack_JVD                   = ConfigUrl.Online_Link_vol+"GetMemdetails_ack_JVD";
    public static  String InsertBenficiaryoutreachSurveyData_Ack_JVD         = ConfigUrl.Online_Link_vol+"InsertBenficiaryoutreachSurveyData_Ack_JVD";
}
