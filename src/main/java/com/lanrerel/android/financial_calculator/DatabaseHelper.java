/*
 * Stores the calculator's history, memory slots, currency rates and two single-row settings in one
 * SQLite file, all through a single writable connection opened when the class is built. The
 * constructor opens the file, runs the nested helper's table setup, then compiles two reusable
 * insert statements for the scientific and financial history tables. Most read methods first run
 * CREATE TABLE IF NOT EXISTS, so a table still works when setup skipped it. Memory and setting
 * tables are seeded on first read, so later updates have rows to change. All methods share the
 * field db, so close() must come last.
 */
package com.lanrerel.android.financial_calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {
	
/**
 * Passed to insertOrThrow as the null-column hack, the column SQLite is given a NULL when the
 * ContentValues are empty.
 */
public static final String TYPE="type";
	
    private static final String DATABASE_NAME = "history.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME="calculation";
    private static final String TABLE_NAME1="memories";
    private static final String TABLE_NAME2="currency_rates";
    private static final String TABLE_NAME3="currency_updated";
    private static final String TABLE_NAME4="sci_memories";
    private static final String TABLE_NAME5="financial";
    private static final String TABLE_NAME6="date_format_change";
    private static final String INSERT_SCIENTIFIC = "insert into " 
            + TABLE_NAME + "(name) values (?)";
    private static final String INSERT_FINANCIAL = "insert into " 
            + TABLE_NAME5 + "(name) values (?)";
    
    /**
     * Only checkDataBase reads this, joining it with DATABASE_NAME to test whether the file can be
     * opened.
     */
    private static String DB_PATH = "/data/data/com.lanrerel.android.financial_calculator/databases/";

    private final Context context;    
    /**
     * The one connection every method uses; the two compiled statements below belong to it and
     * stop working once close() runs.
     */
    private SQLiteDatabase db;
    private SQLiteStatement insertStmt_scientific;
    private SQLiteStatement insertStmt_financial;

    /**
     * Order matters: the database must be open and set up before the insert statements can compile
     * against its tables.
     */
    public DatabaseHelper(Context context) {
        this.context = context;
        OpenHelper openHelper = new OpenHelper(this.context);
        this.db = openHelper.getWritableDatabase();
        // Creates the tables only when checkDataBase can open the file; onCreate creates nothing,
        // so this is where tables first appear.
        openHelper.doSetup(db);


        try {
          // Compiling fails if calculation does not exist yet, so the catch creates that table and
          // compiles again; a second failure escapes the constructor.
          insertStmt_scientific = db.compileStatement(INSERT_SCIENTIFIC);
        } catch(Exception e){
        	db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (id INTEGER PRIMARY KEY, name TEXT)");
        	insertStmt_scientific = db.compileStatement(INSERT_SCIENTIFIC);
        }
        try {
            // Same fallback as above for the financial table, which shares the id and name layout.
            insertStmt_financial = db.compileStatement(INSERT_FINANCIAL);
          } catch(Exception e){
        	  db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME5+" (id INTEGER PRIMARY KEY, name TEXT)");
        	  insertStmt_financial = db.compileStatement(INSERT_FINANCIAL);
          }
     
    }

   /**
    * These wrappers hand straight through to db and always return true. Use them in the order
    * begin, setTransactionSuccessful, end; ending without marking success rolls the work back.
    */
   public boolean beginTransaction() {
	   db.beginTransaction();
	   return true;
   }
   public boolean endTransaction() {
	   db.endTransaction();
	   return true;
   }
   public boolean setTransactionSuccessful() {
	   db.setTransactionSuccessful();
	   return true;
   }
   /**
    * The boolean from the database, telling whether it actually yielded, is dropped here.
    */
   public boolean yieldIfContendedSafely() {
	   db.yieldIfContendedSafely();
	   return true;
   }
   
   /**
    * Reuses the one compiled statement, binding name as its only parameter; executeInsert returns
    * the new row id, or -1 if the insert failed.
    */
   public long insert(String name) {
      this.insertStmt_scientific.bindString(1, name);
      return this.insertStmt_scientific.executeInsert();
   }
   
   public long insert_financial(String name) {
	      this.insertStmt_financial.bindString(1, name);
	      return this.insertStmt_financial.executeInsert();
	   }
   
   /**
    * The parameter hides the TABLE_NAME field, so any table name may be given. The table is made
    * with id, name and value columns if absent, and insertOrThrow raises an SQLException rather
    * than returning -1.
    */
   public void insert(String TABLE_NAME, ContentValues cv) {
	   db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (id INTEGER PRIMARY KEY, name TEXT, value TEXT)");
	   db.insertOrThrow(TABLE_NAME, TYPE, cv);
   }
  
   public void close() {
      this.db.close();
   }

   /**
    * Removes every row from calculation; the financial table has its own deleteAllFinancial.
    */
   public void deleteAll() {
      this.db.delete(TABLE_NAME, null, null);
   }
   
   /**
    * Deletes from calculation, passing table_index as the WHERE clause and table_data as its ?
    * arguments; a null clause deletes all rows.
    */
   public void delete(String TABLE_NAME,String table_index, String[] table_data) {
	   this.db.delete("calculation", table_index,table_data);
	      
   }
   
   /**
    * Returns the name column newest first, since id desc puts the highest key on top; an empty
    * table gives an empty list.
    */
   public List<String> selectAll() {
      List<String> list = new ArrayList<String>();
      Cursor cursor = this.db.query(TABLE_NAME, new String[] { "name" }, 
        null, null, null, null, "id desc");
      if (cursor != null ) {
         if  (cursor.moveToFirst()) {
            do {
               list.add(cursor.getString(0));              
            }while (cursor.moveToNext());
         }
         if (cursor != null && !cursor.isClosed()) {
            cursor.close();
         }
         
      }           
      return list;      
   }
   
   /**
    * Uses the same id desc order as selectAll, so position i here is the key of the entry at
    * position i there. Ids come back as strings.
    */
   public List<String> selectAllIDs() {
	      List<String> list = new ArrayList<String>();
	      Cursor cursor = this.db.query(TABLE_NAME, new String[] { "id" }, 
	        null, null, null, null, "id desc");
	      if (cursor != null ) {
	         if  (cursor.moveToFirst()) {
	            do {
	               list.add(cursor.getString(0));              
	            }while (cursor.moveToNext());
	         }
	         if (cursor != null && !cursor.isClosed()) {
	            cursor.close();
	         }
	         
	      }           
	      return list;      
	   }
   
   /**
    * id asc puts the smallest key first, which is the oldest entry; returns an empty string when
    * the table has no rows.
    */
   public String selectFirstID() {
       String record="";
       Cursor cursor = this.db.query(TABLE_NAME, new String[] { "id" }, 
         null, null, null, null, "id asc");
       if (cursor != null ) {
          if  (cursor.moveToFirst()) {
        	   record=cursor.getString(0);
          }
          if (cursor != null && !cursor.isClosed()) {
             cursor.close();
          }
          
       }                   
       return record;      
    }
   
   public void deleteAllFinancial() {
	      this.db.delete(TABLE_NAME5, null, null);
	   }
	   
	   /**
	    * Deletes from the financial table with the given WHERE clause and arguments; the first
	    * parameter is not used.
	    */
	   public void deleteFinancial(String TABLE_NAME5,String table_index, String[] table_data) {
		   this.db.delete("financial", table_index,table_data);
		      
	   }
	   
	   public List<String> selectAllFinancial() {
	      List<String> list = new ArrayList<String>();
	      Cursor cursor = this.db.query(TABLE_NAME5, new String[] { "name" }, 
	        null, null, null, null, "id desc");
	      if (cursor != null ) {
	         if  (cursor.moveToFirst()) {
	            do {
	               list.add(cursor.getString(0));              
	            }while (cursor.moveToNext());
	         }
	         if (cursor != null && !cursor.isClosed()) {
	            cursor.close();
	         }
	         
	      }           
	      return list;      
	   }
	   
	   /**
	    * Pairs by index with selectAllFinancial because both sort by id desc.
	    */
	   public List<String> selectAllFinancialIDs() {
		      List<String> list = new ArrayList<String>();
		      Cursor cursor = this.db.query(TABLE_NAME5, new String[] { "id" }, 
		        null, null, null, null, "id desc");
		      if (cursor != null ) {
		         if  (cursor.moveToFirst()) {
		            do {
		               list.add(cursor.getString(0));              
		            }while (cursor.moveToNext());
		         }
		         if (cursor != null && !cursor.isClosed()) {
		            cursor.close();
		         }
		         
		      }           
		      return list;      
		   }
	   
	   /**
	    * Oldest financial entry's id, or an empty string when there are none.
	    */
	   public String selectFirstFinancialID() {
	       String record="";
	       Cursor cursor = this.db.query(TABLE_NAME5, new String[] { "id" }, 
	         null, null, null, null, "id asc");
	       if (cursor != null ) {
	          if  (cursor.moveToFirst()) {
	        	   record=cursor.getString(0);
	          }
	          if (cursor != null && !cursor.isClosed()) {
	             cursor.close();
	          }
	          
	       }                   
	       return record;      
	    }
   
   /**
    * Makes sure the memories table exists and, when it has no rows, fills it with 100 slots
    * holding '0' and '0' before reading.
    */
   public List<String> selectMemoryExpressions() {
	   this.db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME1+" (id INTEGER PRIMARY KEY, expression TEXT, value TEXT)");
	   boolean needsPopulated=false;
	   Cursor mCount= this.db.rawQuery("SELECT COUNT(*) FROM "+TABLE_NAME1, null);
	   if (mCount != null ) {
	   // COUNT(*) always yields exactly one row, so moveToFirst cannot fail here.
	   mCount.moveToFirst();
	   int count= mCount.getInt(0);
	   if(count == 0 ) {
		   needsPopulated=true;
	   }
	        if (mCount != null && !mCount.isClosed()) {
	        	mCount.close();
	         }
	         
	      } 
	   if(needsPopulated) {
		   // On an empty table the rows get ids 1 to 100 in turn, which are the slot numbers the
		   // update and select methods take.
		   for(int i=0;i<100;i++)
		   this.db.execSQL("INSERT INTO "+TABLE_NAME1 +" VALUES (null, '0', '0')");
	   }
   List<String> list = new ArrayList<String>();
   // Expressions come back by id ascending, so list index 0 is slot id 1.
   mCount= this.db.query(TABLE_NAME1, new String[] { "expression" }, 
	        null, null, null, null, "id asc");
   
      if (mCount != null ) {
         if  (mCount.moveToFirst()) {
            do {
               list.add(mCount.getString(0));              
            }while (mCount.moveToNext());
         }
         if (mCount != null && !mCount.isClosed()) {
            mCount.close();
         }
         
      }                   
      return list;      
   }//end selectMemoryExpressions
   
   
   /**
    * Writes both columns of one slot. The id arrives as text; the column's integer affinity makes
    * "5" match row 5. An id with no row changes nothing.
    */
   public void updateMemoryValues(String memory_expression, String memory_value, String memory_id) {
	   this.db.execSQL("UPDATE "+TABLE_NAME1+" SET expression=?, value=? WHERE id=?", new Object[] { memory_expression, memory_value, memory_id });
   }
   /**
    * Resets every slot to '0' while keeping the rows, so the slot ids stay valid.
    */
   public void updateAllMemoryValues() {
	   this.db.execSQL("UPDATE "+TABLE_NAME1+" SET expression='0', value='0'");
   }
   
   
   /**
    * Returns the slot's expression, or an empty string when no row has that id.
    */
   public String selectMemoryExpression(String memory_id) {
	   String mem_check="";
	   Cursor mCount= this.db.rawQuery("SELECT expression FROM "+TABLE_NAME1+" WHERE id=?", new String[] { String.valueOf(memory_id) });
	   if (mCount != null ) {
	   if  (mCount.moveToFirst()) {
		   mem_check = mCount.getString(0);
       }
       if (mCount != null && !mCount.isClosed()) {
          mCount.close();
       }
      }   
return mem_check;
   }
   
   public String selectMemoryValue(String memory_id) {
	   String mem_check="";
	   Cursor mCount= this.db.rawQuery("SELECT value FROM "+TABLE_NAME1+" WHERE id=?", new String[] { String.valueOf(memory_id) });
	   if (mCount != null ) {
	   if  (mCount.moveToFirst()) {
		   mem_check = mCount.getString(0);
       }
       if (mCount != null && !mCount.isClosed()) {
          mCount.close();
       }
      }   
return mem_check;
   }
   
   
   
   /**
    * Holds one last-update value for currency rates. On first use it inserts '0' into an empty
    * table, then in either branch reads the newdate of the lowest-id row.
    */
   public String selectCurrency_date() {
	   this.db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME3+" (id INTEGER PRIMARY KEY, newdate TEXT)");
	   boolean needsPopulated=false;
	   Cursor mCount= this.db.rawQuery("SELECT COUNT(*) FROM "+TABLE_NAME3, null);
	   if (mCount != null ) {
	   mCount.moveToFirst();
	   int count= mCount.getInt(0);
	   if(count == 0 ) {
		   needsPopulated=true;
	   }
	        if (mCount != null && !mCount.isClosed()) {
	        	mCount.close();
	         }
	         
	      } 
	   String datecheck="";
	   if(needsPopulated) {
		   String dated="0";
		  // Into an empty table this row is given id 1, the id that updateCurrency_date targets.
		  this.db.execSQL("INSERT INTO "+TABLE_NAME3 +" VALUES (null, '"+dated+"')");
		  mCount= this.db.query(TABLE_NAME3, new String[] { "newdate" }, 
	   	        null, null, null, null, "id asc");
	   if (mCount != null ) {
	   mCount.moveToFirst();
	   datecheck=mCount.getString(0);
	   if (mCount != null && !mCount.isClosed()) {
	   mCount.close();
	}
	      }
	    }//end if needspopulated   
	    else {
	    	 mCount= this.db.query(TABLE_NAME3, new String[] { "newdate" }, 
	    	   	        null, null, null, null, "id asc");
	    	   if (mCount != null ) {
	    	   // Reached only when the count was above zero, so a first row exists to read.
	    	   mCount.moveToFirst();
	    	   datecheck=mCount.getString(0);
	    	   if (mCount != null && !mCount.isClosed()) {
	    	   mCount.close();
	    	}
	    	}  
	    }
    return datecheck;
   }//end selectCurrency_date
   
   
   /**
    * Changes only the row with id 1, the one seeded by selectCurrency_date; call that first or
    * there is nothing to update.
    */
   public void updateCurrency_date(String dated) {
	   this.db.execSQL("UPDATE "+TABLE_NAME3+" SET newdate=? WHERE id='1'", new Object[] { dated });
   }
   
   
   
   /**
    * Currency names in id order; selectAllCurrency_Values uses the same order, so both lists match
    * by index.
    */
   public List<String> selectAllCurrencies() {
	   this.db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME2+" (id INTEGER PRIMARY KEY, currency TEXT, value TEXT)");
      List<String> list = new ArrayList<String>();
      Cursor cursor = this.db.query(TABLE_NAME2, new String[] { "currency" }, 
        null, null, null, null, "id asc");
      if (cursor != null ) {
         if  (cursor.moveToFirst()) {
            do {
               list.add(cursor.getString(0));              
            }while (cursor.moveToNext());
         }
         if (cursor != null && !cursor.isClosed()) {
            cursor.close();
         }
         
      }                   
      return list;      
   }//end selectAllCurrencies
   
   
   public List<String> selectAllCurrency_Values() {
	   this.db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME2+" (id INTEGER PRIMARY KEY, currency TEXT, value TEXT)");
	      List<String> list = new ArrayList<String>();
	      Cursor cursor = this.db.query(TABLE_NAME2, new String[] { "value" }, 
	        null, null, null, null, "id asc");
	      if (cursor != null ) {
	         if  (cursor.moveToFirst()) {
	            do {
	               list.add(cursor.getString(0));              
	            }while (cursor.moveToNext());
	         }
	         if (cursor != null && !cursor.isClosed()) {
	            cursor.close();
	         }
	         
	      }                   
	      return list;      
	   }//end selectAllCurrency_Values
   
   
   /**
    * Values are bound as parameters, so quotes in the currency name or rate stay literal text.
    */
   public void insertCurrency_Values(String userCurrency, String valueCurrency) {
	   this.db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME2+" (id INTEGER PRIMARY KEY, currency TEXT, value TEXT)");
	  this.db.execSQL("INSERT INTO "+TABLE_NAME2 +" VALUES (null, ?, ?)", new Object[] { userCurrency, valueCurrency });
	  
   }//end insertCurrency_Values
   
   
   /**
    * Empties the rate table; refill with insertCurrency_Values.
    */
   public void deleteAllCurrencies() {
	      this.db.delete(TABLE_NAME2, null, null);
	   }
   
   //scientific 
   
   public List<String> selectSciMemoryExpressions() {
	   // Same as selectMemoryExpressions but for sci_memories: creates the table, seeds 100 '0'
	   // slots when it is empty, and returns expressions by ascending id.
	   this.db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME4+" (id INTEGER PRIMARY KEY, expression TEXT, value TEXT)");
	   boolean needsPopulated=false;
	   Cursor mCount= this.db.rawQuery("SELECT COUNT(*) FROM "+TABLE_NAME4, null);
	   if (mCount != null ) {
	   mCount.moveToFirst();
	   int count= mCount.getInt(0);
	   if(count == 0 ) {
		   needsPopulated=true;
	   }
	        if (mCount != null && !mCount.isClosed()) {
	        	mCount.close();
	         }
	         
	      } 
	   if(needsPopulated) {
		   for(int i=0;i<100;i++)
		   this.db.execSQL("INSERT INTO "+TABLE_NAME4 +" VALUES (null, '0', '0')");
	   }
   List<String> list = new ArrayList<String>();
   mCount= this.db.query(TABLE_NAME4, new String[] { "expression" }, 
	        null, null, null, null, "id asc");
   
      if (mCount != null ) {
         if  (mCount.moveToFirst()) {
            do {
               list.add(mCount.getString(0));              
            }while (mCount.moveToNext());
         }
         if (mCount != null && !mCount.isClosed()) {
            mCount.close();
         }
         
      }                   
      return list;      
   }
   
   /**
    * Updates one scientific slot by id; the string id matches the integer key the same way as in
    * updateMemoryValues.
    */
   public void updateSciMemoryValues(String memory_expression, String memory_value, String memory_id) {
	   this.db.execSQL("UPDATE "+TABLE_NAME4+" SET expression=?, value=? WHERE id=?", new Object[] { memory_expression, memory_value, memory_id });
   }
   /**
    * Clears every scientific slot back to '0' without removing rows.
    */
   public void updateAllSciMemoryValues() {
	   this.db.execSQL("UPDATE "+TABLE_NAME4+" SET expression='0', value='0'");
   }
   
   
   /**
    * Expression of one scientific slot, or an empty string if the id has no row.
    */
   public String selectSciMemoryExpression(String memory_id) {
	   String mem_check="";
	   Cursor mCount= this.db.rawQuery("SELECT expression FROM "+TABLE_NAME4+" WHERE id=?", new String[] { String.valueOf(memory_id) });
	   if (mCount != null ) {
	   if  (mCount.moveToFirst()) {
		   mem_check = mCount.getString(0);
       }
       if (mCount != null && !mCount.isClosed()) {
          mCount.close();
       }
      }   
return mem_check;
   }
   
   /**
    * Value of one scientific slot, or an empty string if the id has no row.
    */
   public String selectSciMemoryValue(String memory_id) {
	   String mem_check="";
	   Cursor mCount= this.db.rawQuery("SELECT value FROM "+TABLE_NAME4+" WHERE id=?", new String[] { String.valueOf(memory_id) });
	   if (mCount != null ) {
	   if  (mCount.moveToFirst()) {
		   mem_check = mCount.getString(0);
       }
       if (mCount != null && !mCount.isClosed()) {
          mCount.close();
       }
      }   
return mem_check;
   }
   
   
   
/**
 * Keeps a single setting row: an empty table gets a row holding "No", then the name of the
 * lowest-id row is returned.
 */
public String selectDateFormat_change() {
	   this.db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME6+" (id INTEGER PRIMARY KEY, name TEXT)");
	   boolean needsPopulated=false;
	   Cursor mCount= this.db.rawQuery("SELECT COUNT(*) FROM "+TABLE_NAME6, null);
	   if (mCount != null ) {
	   mCount.moveToFirst();
	   int count= mCount.getInt(0);
	   if(count == 0 ) {
		   needsPopulated=true;
	   }
	        if (mCount != null && !mCount.isClosed()) {
	        	mCount.close();
	         }
	         
	      } 
	   String datecheck="";
	   if(needsPopulated) {
		   String dated="No";
		  this.db.execSQL("INSERT INTO "+TABLE_NAME6 +" VALUES (null, '"+dated+"')");
		  mCount= this.db.query(TABLE_NAME6, new String[] { "name" }, 
	   	        null, null, null, null, "id asc");
	   if (mCount != null ) {
	   mCount.moveToFirst();
	   datecheck=mCount.getString(0);
	   if (mCount != null && !mCount.isClosed()) {
	   mCount.close();
	}
	      }
	    }//end if needspopulated   
	    else {
	    	 mCount= this.db.query(TABLE_NAME6, new String[] { "name" }, 
	    	   	        null, null, null, null, "id asc");
	    	   if (mCount != null ) {
	    	   mCount.moveToFirst();
	    	   datecheck=mCount.getString(0);
	    	   if (mCount != null && !mCount.isClosed()) {
	    	   mCount.close();
	    	}
	    	}  
	    }
   return datecheck;
  }

  /**
   * Updates only the row with id 1, which is the row seeded when the table was empty.
   */
  public void updateDateFormat_change(String date_format) {
	  this.db.execSQL("UPDATE "+TABLE_NAME6+" SET name=? WHERE id='1'", new Object[] { date_format });
  }
   
   /**
    * Tests whether the database file exists by opening it read-only: a SQLiteException leaves
    * checkDB null and gives false, and a successful open is closed at once.
    */
   private static boolean checkDataBase() throws IOException {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database doesn't exist yet
		}
		
		if (checkDB != null) {
			checkDB.close();
			}
		return (checkDB == null) ? false : true;
	}
    
    /**
     * Opens history.db at version 1; it creates no tables itself, leaving that to doSetup and to
     * the table checks in the outer methods.
     */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) { 
        }

        /**
         * Runs only when checkDataBase can open the file. Each statement uses IF NOT EXISTS, so
         * calling it on every start leaves existing tables and rows alone; a failed statement
         * skips the rest.
         */
        public void doSetup(SQLiteDatabase db) {
        	try {
     		boolean checkDB = checkDataBase();
     		if(checkDB) {
     			try{
     				 db.execSQL("CREATE TABLE IF NOT EXISTS calculation (id INTEGER PRIMARY KEY, name TEXT)");
     			     db.execSQL("CREATE TABLE IF NOT EXISTS memories (id INTEGER PRIMARY KEY, expression TEXT, value TEXT)");
     			     db.execSQL("CREATE TABLE IF NOT EXISTS currency_rates (id INTEGER PRIMARY KEY, currency TEXT, value TEXT)");
     			     db.execSQL("CREATE TABLE IF NOT EXISTS currency_updated (id INTEGER PRIMARY KEY, newdate TEXT)");
     			     db.execSQL("CREATE TABLE IF NOT EXISTS sci_memories (id INTEGER PRIMARY KEY, expression TEXT, value TEXT)");
     			     db.execSQL("CREATE TABLE IF NOT EXISTS financial (id INTEGER PRIMARY KEY, name TEXT)");
     			     db.execSQL("CREATE TABLE IF NOT EXISTS date_format_change (id INTEGER PRIMARY KEY, name TEXT)");
     				}
     				catch(Exception e) {
     				}
     		}		 
         } catch (IOException e) {
        	}
        }

        /**
         * Drops only the calculation table; since onCreate creates nothing, that table comes back
         * through doSetup or the constructor's fallback.
         */
        @Override
        public void  onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
           Log.w("History", "Upgrading database, this will drop tables "
                 + "and recreate.");
           db.execSQL("DROP TABLE IF EXISTS calculation");
           onCreate(db);
        }
      }
}
