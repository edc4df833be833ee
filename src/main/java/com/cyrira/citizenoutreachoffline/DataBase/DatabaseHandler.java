/*
 * Keeps an offline SQLite store with five tables. Four are caches that each hold JSON text in a
 * single column: household, cluster, scheme and downloads lists. The fifth holds beneficiary
 * records, each with an HHID, a JSON payload, an image string and two status columns. Each cache
 * has an insert method, a reader that returns only the first row its query yields, and a method
 * that empties the table, so a fresh value is reliably read back only after the old rows are
 * cleared. Beneficiary rows are inserted as pending ("0"), counted and listed while their status
 * is '0' or '2', and moved out of that set by updating their status by ID.
 */
package com.cyrira.citizenoutreachoffline.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cyrira.citizenoutreachoffline.ModalClass.BeneficiaryDataSavingModal;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method opens its own database handle from this helper and most close it before
 * returning, so no handle is held between calls.
 */
public class DatabaseHandler extends SQLiteOpenHelper {



    //database version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "CitizenOutreachOffLine.db";


    // table name
    private static final String TABILE_SAVE_BENEFICIAR_DATA ="TABILE_SAVE_BENEFICIAR_DATA";

    // table name
    private static final String TABILE_HOUSEHOLD_LIST_JSON ="HOUSEHOLD_LIST";
    private static final String TABILE_CLUSTER_LIST_JSON ="CLUSTER_LIST";
    private static final String TABILE_SCHEME_LIST_JSON ="SCHEME_LIST";
    private static final String TABILE_DISHA_DOWNLOADS_LIST_JSON ="DISHA_DOWNLOADS_LIST";
    private static final String TABILE_BENEFICIAR_DATA_JSON ="TABILE_BENEFICIAR_DATA_JSON";


    /**
     * Name of the AUTOINCREMENT primary key in all five tables; for beneficiary rows it is the
     * value read back as the record id and matched when the status is updated.
     */
    public static final String ID = "ID";
    public static final String HHID = "HHID";
    public static final String JSON_OBJECT = "JSON_OBJECT";
    public static final String IMAGE = "IMAGE";

    /**
     * Stored as text; the insert writes "0", and only rows whose value is '0' or '2' are counted
     * or listed as pending.
     */
    public static final String ONLINE_STATUS = "ONLINE_STATUS";
    public static final String ONLINE_MSG = "ONLINE_MSG";



    public static final String Entry_User = "Entry_User";
    public static final String Sec_Code = "Sec_Code";

    public static final String Cluster_list_JsonData = "Cluster_list_JsonData";
    public static final String HouseHold_List_JsonData = "HouseHold_List_JsonData";
    public static final String Scheme_List_JsonData = "Scheme_List_JsonData";
    public static final String Beneficiary_Details_JsonData = "Beneficiary_Details_JsonData";




    //gender
    public static final String Gender="Gender";

    //keycode
    public static final String Key="Key";

    //longitude
    public static final String Longitude="Longitude";
    //latituide
    public static final String Latitude="Latitude";

    //longitude
    public static final String Longitude_old="Longitude_old";
    //latituide
    public static final String Latitude_old="Latitude_old";


    //address
    public static final String Mapadress="Mapadress";




    //JTBeneficiary
    public static final String JT_Beneficiary="JT_Beneficiary";
    public static final String JT_InterestAmount="JT_InterestAmount";
    public static final String JT_EMIPaid="JT_EMIPaid";


    //ROFR

    public static final String ROFR_Beneficiary="ROFR_Beneficiary";
    public static final String ROFR_PattaAssigned="ROFR_PattaAssigned";
    public static final String ROFR_Physicalcopy="ROFR_Physicalcopy";


    public static final String Disha_downlods="Disha_downlods";
    public static final String Disha_Dowloads_List_JsonData="Disha_Dowloads_List_JsonData";



    public static final String Disha_known="Disha_known";


    //GSWS

    public static final String Gsws_Uida="Gsws_Uida";
    public static final String Gsws_Services="Gsws_Services";
    public static final String Gsws_Problems="Gsws_Problems";
    public static final String Gsws_Govtschemes="Gsws_Govtschemes";
    public static final String Gsws_Knownplace="Gsws_Knownplace";
    public static final String Gsws_VolunteerVisiting="Gsws_VolunteerVisiting";
    public static final String Gsws_VolunteerKnown="Gsws_VolunteerKnown";




    //member name
    public static final String Member_Name="Member_name";

    /**
     * Each cache table has just the ID key and one TEXT column, so one stored value is a whole
     * JSON document kept as a string.
     */
    String CREATE_HOUSEHOLD_LIST_JSON = "CREATE TABLE "+ TABILE_HOUSEHOLD_LIST_JSON +"(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            ""+HouseHold_List_JsonData+" TEXT )"+" ";


    String CREATE_CLUSTER_LIST_JSON = "CREATE TABLE "+ TABILE_CLUSTER_LIST_JSON +"(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            ""+Cluster_list_JsonData+" TEXT )"+" ";

    String CREATE_SCHEMELIST_JSON = "CREATE TABLE "+ TABILE_SCHEME_LIST_JSON +"(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            ""+Scheme_List_JsonData+" TEXT )"+" ";

    String CREATE_DISHADOWNLOADS_LIST_JSON = "CREATE TABLE "+ TABILE_DISHA_DOWNLOADS_LIST_JSON +"(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            ""+Disha_Dowloads_List_JsonData+" TEXT )"+" ";



    /**
     * Every column but ID is TEXT and HHID has no UNIQUE constraint, so the same HHID can be
     * stored more than once unless callers check with checkIfRecordExist first.
     */
    String CREATE_SAVE_BENEFICIARY_DETAILS = "CREATE TABLE "+ TABILE_SAVE_BENEFICIAR_DATA +"(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            ""+HHID+" TEXT, " +
            ""+JSON_OBJECT+" TEXT, " +
            ""+IMAGE+" TEXT, " +
            ""+ONLINE_STATUS+" TEXT, " +
            ""+ONLINE_MSG+" TEXT )"+" ";

    /**
     * The database file is not opened here; it is opened or created on the first
     * getReadableDatabase or getWritableDatabase call, which is also when onCreate or onUpgrade
     * runs.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. The tables have no links to each other,
     * so the order of creation does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("createtable","createtable-->created");
        db.execSQL(CREATE_CLUSTER_LIST_JSON);
        db.execSQL(CREATE_SCHEMELIST_JSON);
        db.execSQL(CREATE_DISHADOWNLOADS_LIST_JSON);
        db.execSQL(CREATE_HOUSEHOLD_LIST_JSON);
        db.execSQL(CREATE_SAVE_BENEFICIARY_DETAILS);
    }

    /**
     * Runs only when DATABASE_VERSION is raised above the stored version. Every table is dropped
     * and rebuilt, so all cached lists and every beneficiary row, including ones still pending,
     * are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping all tables
        db.execSQL("DROP TABLE IF EXISTS " + TABILE_CLUSTER_LIST_JSON);
        db.execSQL("DROP TABLE IF EXISTS " + TABILE_SCHEME_LIST_JSON);
        db.execSQL("DROP TABLE IF EXISTS " + TABILE_DISHA_DOWNLOADS_LIST_JSON);
        db.execSQL("DROP TABLE IF EXISTS " + TABILE_HOUSEHOLD_LIST_JSON);
        db.execSQL("DROP TABLE IF EXISTS " + TABILE_SAVE_BENEFICIAR_DATA);

        // Create tables again
        onCreate(db);
    }



    /**
     * Appends a new row and never replaces one. Because getHOUSEHOLD_LIST_JsonData reads only the
     * first row, call householdDataTableDelete before this so the new JSON is the only row.
     */
    public void insertHousehold_JSON(String json){


        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(HouseHold_List_JsonData, json);
        sqLiteDatabase.insert(TABILE_HOUSEHOLD_LIST_JSON , null , contentValue);
        sqLiteDatabase.close();


        Log.e("insert","insert-->householdlist");

    }

    /**
     * Same append-only pattern as the household insert; clusterTableDelete must empty the table
     * first for getCLUSTER_LIST_JsonData to return this value.
     */
    public void insertCluster_JSON(String json){


        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(Cluster_list_JsonData, json);
        sqLiteDatabase.insert(TABILE_CLUSTER_LIST_JSON , null , contentValue);
        sqLiteDatabase.close();


        Log.e("insert","insert-->clusters");

    }

    /**
     * Append-only; pair it with schemeTableDelete so getGOV_SCHME_JsonData reads this row.
     */
    public void insertSchmeList_JSON(String json){


        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(Scheme_List_JsonData, json);
        sqLiteDatabase.insert(TABILE_SCHEME_LIST_JSON , null , contentValue);
        sqLiteDatabase.close();


        Log.e("insert","insert-->schemlist");

    }

    /**
     * Append-only; pair it with dishaTableDelete so getDISHA_SCHME_JsonData reads this row.
     */
    public void insertDishaDownloadsList_JSON(String json){


        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(Disha_Dowloads_List_JsonData, json);
        sqLiteDatabase.insert(TABILE_DISHA_DOWNLOADS_LIST_JSON , null , contentValue);
        sqLiteDatabase.close();


        Log.e("insert","insert-->dishadownloadslist");

    }

    /**
     * Stores one beneficiary record from the modal's HHID, JSON and image. The method always
     * returns 1, and the row id that insert produces is not passed back.
     */
    public int insertBeneficiarySaveData(BeneficiaryDataSavingModal beneficiaryDataSavingModal){


        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();

        contentValue.put(HHID, beneficiaryDataSavingModal.getHHID());
        contentValue.put(JSON_OBJECT, beneficiaryDataSavingModal.getJsonObject());
        contentValue.put(IMAGE, beneficiaryDataSavingModal.getImage());

        // Both status columns start at "0", which puts the new row in the '0','2' set that
        // beneficiarySaveDataCount and getBeneficiarySavedataSqliteRecords select.
        contentValue.put(ONLINE_STATUS, "0");
        contentValue.put(ONLINE_MSG, "0");
        sqLiteDatabase.insert(TABILE_SAVE_BENEFICIAR_DATA , null , contentValue);
        sqLiteDatabase.close();


        Log.e("insert","insert-->SavedBeneficiary Data");
        return 1;

    }



    /**
     * Returns null when the table has no rows. Otherwise it returns the household JSON string from
     * the first row the query yields.
     */
    public String getHOUSEHOLD_LIST_JsonData() {
        Cursor cursor;
        String getData = null;

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();


        String selectQuery =  "SELECT * FROM "+TABILE_HOUSEHOLD_LIST_JSON+"";

        cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // only the first row is read
        if ( cursor.moveToFirst()) {

            getData = cursor.getString( cursor.getColumnIndex(HouseHold_List_JsonData));

        }
        cursor.close();

        return getData;
    }

    /**
     * Works like the household reader on the cluster table and returns null when it is empty.
     */
    public String getCLUSTER_LIST_JsonData() {
        Cursor cursor;
        String getData = null;

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();


        String selectQuery =  "SELECT * FROM "+TABILE_CLUSTER_LIST_JSON+"";

        cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // only the first row is read
        if ( cursor.moveToFirst()) {

            getData = cursor.getString( cursor.getColumnIndex(Cluster_list_JsonData));

        }
        cursor.close();

        return getData;
    }

    /**
     * Reads the scheme list table and returns null when it holds no row.
     */
    public String getGOV_SCHME_JsonData() {
        Cursor cursor;
        String getData = null;

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();


        String selectQuery =  "SELECT * FROM "+TABILE_SCHEME_LIST_JSON+"";

        cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // only the first row is read
        if ( cursor.moveToFirst()) {

            getData = cursor.getString( cursor.getColumnIndex(Scheme_List_JsonData));

        }
        cursor.close();

        return getData;
    }

    /**
     * Reads the downloads list table and returns null when it holds no row.
     */
    public String getDISHA_SCHME_JsonData() {
        Cursor cursor;
        String getData = null;

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();


        String selectQuery =  "SELECT * FROM "+TABILE_DISHA_DOWNLOADS_LIST_JSON+"";

        cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // only the first row is read
        if ( cursor.moveToFirst()) {

            getData = cursor.getString( cursor.getColumnIndex(Disha_Dowloads_List_JsonData));

        }
        cursor.close();

        return getData;
    }

    /**
     * Counts rows still pending, meaning those with status '0' or '2'. The filter is the same as
     * in getBeneficiarySavedataSqliteRecords, so the count equals the size of the list that method
     * returns. For example, rows with statuses "0", "2" and "1" give a count of 2.
     */
    public int beneficiarySaveDataCount() throws SQLiteException {

        String countQuery =  "SELECT  * FROM "+ TABILE_SAVE_BENEFICIAR_DATA +" " +
                "WHERE ONLINE_STATUS IN('0','2')";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(countQuery, null);
        int row = cursor.getCount();
        cursor.close();

        return row;
    }
    /**
     * Builds one modal per pending row and copies HHID, JSON, image and the ID as a string. The
     * status and message columns are not copied. The result is an empty list, not null, when
     * nothing is pending.
     */
    public List<BeneficiaryDataSavingModal> getBeneficiarySavedataSqliteRecords() {

        List<BeneficiaryDataSavingModal> recordList = new ArrayList<BeneficiaryDataSavingModal>();

        String selectQuery =  "SELECT  * FROM "+ TABILE_SAVE_BENEFICIAR_DATA +" " +
                "WHERE ONLINE_STATUS IN('0','2')";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // With zero rows the loop is skipped and the empty list is returned after the cursor and
        // database are closed.
        if (cursor.getCount() > 0) { // if data exisits
            // Move to first row
            if (cursor.moveToFirst()) {
                do {

                    BeneficiaryDataSavingModal record = new BeneficiaryDataSavingModal();

                    record.setHHID(cursor.getString(cursor.getColumnIndex(HHID)));
                    record.setJsonObject(cursor.getString(cursor.getColumnIndex(JSON_OBJECT)));
                    record.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                    record.setId(cursor.getString(cursor.getColumnIndex(ID)));

                    Log.e("benefeciaryData","benefeciaryData"+record);
                    recordList.add(record);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return recordList;
    }

    /**
     * Returns true if any row has this HHID, whatever its status, including rows that were already
     * updated. The HHID is passed as a bound argument, not joined into the SQL text. Any exception
     * is caught and the result is false.
     */
    public boolean checkIfRecordExist(String key){
        try{

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT HHID FROM "+ TABILE_SAVE_BENEFICIAR_DATA +" " +
                    "WHERE HHID=?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{key});
            if(cursor.moveToFirst()) {
                cursor.close();
                db.close();
                return true;

            }else{
                cursor.close();
                db.close();
            }
        }catch (Exception e){
        }
        return false;
    }





    /**
     * Matches rows by ID, the value the list method puts in setId. An ID with no row updates
     * nothing and raises no error. Writing any status other than '0' or '2' removes the row from
     * the pending count and list.
     */
    public void updateBeneficarySaveDataStatus(int id,String status,String onlineMsg) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        //values
        ContentValues contentValue = new ContentValues();
        contentValue.put(ONLINE_STATUS, status);
        contentValue.put(ONLINE_MSG, onlineMsg);
        sqLiteDatabase.update(TABILE_SAVE_BENEFICIAR_DATA, contentValue,ID + " = ?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }


    /**
     * Deletes every row but keeps the table. SQLite AUTOINCREMENT does not reuse the removed IDs,
     * so later rows get new ones.
     */
    public void clusterTableDelete(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABILE_CLUSTER_LIST_JSON,null,null);
        sqLiteDatabase.close();
    }

    /**
     * Empties the downloads list table so the next insert becomes its only row.
     */
    public void dishaTableDelete(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABILE_DISHA_DOWNLOADS_LIST_JSON,null,null);
        sqLiteDatabase.close();
    }

    /**
     * Empties the household table before a fresh household JSON is inserted.
     */
    public void householdDataTableDelete(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABILE_HOUSEHOLD_LIST_JSON,null,null);
        sqLiteDatabase.close();
    }

    /**
     * Empties the scheme table so the next insert becomes its only row.
     */
    public void schemeTableDelete(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABILE_SCHEME_LIST_JSON,null,null);
        sqLiteDatabase.close();
    }

    /**
     * Removes every beneficiary row, pending or not, so rows with status '0' or '2' are lost too.
     */
    public void saveDataTableDelete(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABILE_SAVE_BENEFICIAR_DATA,null,null);
        sqLiteDatabase.close();
    }

}
