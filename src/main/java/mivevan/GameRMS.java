/*
 * Stores the unlocked level and per-level best scores in the record store `Constants.GAME_RMS`.
 * The constructor loads record 1 into the fields, and on an empty store it writes defaults first.
 * `compressToByte` and `expandToVars` must keep the same field order: `levelUnlocked`, then
 * `NO_OF_LEVEL` scores. `saveParamsToDB` adds the record to an empty store or overwrites record 1,
 * passing that choice to `insertData` through `dbFlag`.
 */
package mivevan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

class GameRMS{
	
	int levelUnlocked;
	
	int bestScore[]=new int[Constants.NO_OF_LEVEL];
	/**
	 * Shared loop counter, reused by serialization and by the default setup.
	 */
	int index;
	boolean dbFlag;
	
         
	GameRMS(){
		
		readParamsFromDB();
	}
	
    
    /**
     * Produces 4 + 4 × `NO_OF_LEVEL` bytes, or null if writing throws before `toByteArray`.
     */
    byte[] compressToByte()
    {
        byte[] arr = null;
        ByteArrayOutputStream byteOut = null;
        DataOutputStream out = null;       
        try {                       
            byteOut = new ByteArrayOutputStream();
            out = new DataOutputStream(byteOut);
/*Unlocked Level*/
            out.writeInt(levelUnlocked);
            
/*Best Score*/
            for(index=0;index<Constants.NO_OF_LEVEL;index++){
                out.writeInt(bestScore[index]);
            }
            arr = byteOut.toByteArray();
            
        } catch (Exception e) {                
        } finally {
            try {
                out.close();                    
            } catch (Exception e) {
            }
            try {
                byteOut.close();
            } catch (Exception e) {
            }
        }       
        return arr;
    }    
    
    /**
     * If the record is shorter than expected, reading stops, and the fields not yet read keep
     * their previous values.
     */
    void expandToVars(byte[] arr)
    {
        DataInputStream in = null;              
        try {                       
            in = new DataInputStream(new ByteArrayInputStream(arr));
/*Unlocked Level*/
            levelUnlocked = in.readInt();
            
/*********Best Score ***************/ 
            for(index=0;index<Constants.NO_OF_LEVEL;index++){
            	bestScore[index] = in.readInt();
            }
        } catch (Exception e) {                
        } finally {
            try {
                in.close();             
            } catch (Exception e) {
            }                
        }
      }    
    
	
    /**
     * In a store that has never held a record, `addRecord` gets ID 1, which is the ID
     * `readParamsFromDB` reads back.
     */
    private void insertData(RecordStore db, byte[] arr, int id) {
        try {            
            if (dbFlag){
                db.addRecord(arr, 0, arr.length);
            }                
            else{
                db.setRecord(id, arr, 0, arr.length);
            }                
        } catch (RecordStoreNotFoundException e2) {
        } catch (Exception e1) {
        }
    }
            
    /**
     * Passes false, so the store is opened and `dbFlag` is set, but nothing is written.
     */
    public void saveSettings() {
        saveParamsToDB(false);
    }
    
    
    public void saveParamsToDB() {
      saveParamsToDB(true);  
    }
    public void saveParamsToDB(boolean whole) {
        try {
        	
            RecordStore db = RecordStore.openRecordStore(Constants.GAME_RMS,true);
            int count = db.getNumRecords();
            if (count < 1) {
                dbFlag = true;
            } else {
                dbFlag = false;
            }
            if (whole) {
                insertData(db, compressToByte(), 1);               
            } 
            db.closeRecordStore();
        } catch (Exception e) {
        }
    }
    
    /**
     * Read all values in Data base and initialise to Variable.
     */
    public void readParamsFromDB() {
        try {
            
            RecordStore db = RecordStore.openRecordStore(Constants.GAME_RMS,true);
            int count = db.getNumRecords();
            // An empty store means first run, so the defaults are set and saved before returning.
            if (count < 1) {
            	
                db.closeRecordStore();
                initParam();
                saveParamsToDB();
               
                return;
            }
            expandToVars(db.getRecord(1));
            db.closeRecordStore();
           
        } catch (Exception e) {
        }
        
    }
    /**
     * Set Default Value for unlocked level and best scores
     */
    public void defaultParam() {
    	// A best score of −1 per level, and unlocked level 0.
    	levelUnlocked=0;
    	for(index=0;index<Constants.NO_OF_LEVEL;index++){
    		bestScore[index]=-1;
    	}
    }
/**
 * initialise First Time Running any Application to
 * Default Values.
 */
    public void initParam() {        
       defaultParam();
    }
}
