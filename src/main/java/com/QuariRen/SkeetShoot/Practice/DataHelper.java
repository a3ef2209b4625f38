/*
 * Keeps the game's saved data in a local SQLite database: a ranked score table, a license value,
 * an options row with a player name and a rated flag, and a play counter. The constructor opens
 * the database for writing through the nested helper, which on first creation builds the four
 * tables and seeds one row in each table except scores. The score insert is compiled once and
 * reused for every row that insertScore writes. The readers walk whole tables and keep the last
 * row's value, and the updates have no where clause, so they change every row.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {

    private static final String DATABASE_NAME = "database.db";
    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on an existing database, while a new
     * install goes through onCreate.
     */
    private static final int DATABASE_VERSION = 3;

    private Context context;
    private SQLiteDatabase db;

    /**
     * Every parameter is rebound before each executeInsert, so bindings from the previous row are
     * overwritten.
     */
    private SQLiteStatement insertScores;
    private static final String INSERT_SCORES = "insert into "
            + "scores(who, skeets, score) values (?, ?, ?)";

    private static final String TABLE_SCORES = "scores";

    private static final String TABLE_LIC = "lic";

    public DataHelper(Context context) {
        this.context = context;
        OpenHelper openHelper = new OpenHelper(this.context);
        // Opening runs onCreate or onUpgrade first, so the scores table exists before the insert
        // below is compiled against it.
        this.db = openHelper.getWritableDatabase();
        this.insertScores = db.compileStatement(INSERT_SCORES);
    }

    /**
     * stores the license value
     */
    public void updateLic(int value) {
        db.execSQL("update lic set Lic = "+value);
    }

    public void updateName(String value) {
        db.execSQL("update OPTS set name = ?", new Object[] { value });
    }

    public void setRated() {
        db.execSQL("update OPTS set rate = 1");
    }

    /**
     * checks if an app has been rated
     * @return true if yes
     */
    public boolean isRated() {
        // Stays 0 when OPTS has no rows, so the result is then false.
        int ret=0;
        Cursor cursor = db.query("OPTS", new String[] { "rate" }, null, null, null,
                null, null);
        // Each row overwrites ret, so the last row's value wins; onCreate seeds exactly one row.
        if (cursor.moveToFirst()) {
            do {
                ret=cursor.getInt(0);
            } while (cursor.moveToNext());

        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return ret==1;


    }

    public String getName() {
        // Returned unchanged when OPTS has no rows.
        String ret="";
        Cursor cursor = db.query("OPTS", new String[] { "name" }, null, null, null,
                null, null);
        if (cursor.moveToFirst()) {
            do {
                ret=cursor.getString(0);
            } while (cursor.moveToNext());

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return ret;


    }

    /**
     * returns the current license
     */
    public int readLic() {
        int ret=0;
        Cursor cursor = db.query(TABLE_LIC, new String[] { "Lic" }, null, null, null,
                null, null);
        if (cursor.moveToFirst()) {
            do {
                ret=cursor.getInt(0);
            } while (cursor.moveToNext());

        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return ret;

    }

    /**
     * increments and returns the total number of times the app has been ran
     */
    public int getPlays() {
        // Read, add one, write back: a stored 4 is written as 5 and 5 is returned, so each call
        // counts one more run.
        int ran=0;
        Cursor cursor = db.query("PLAYS", new String[] { "num" }, null, null, null,
                null, null);

        if (cursor.moveToFirst()) {
            do {
                ran=cursor.getInt(0);
            } while (cursor.moveToNext());

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        ran++;


        this.db.execSQL("update PLAYS set num = "+ran);

        return ran;

    }

    /**
     * Rewrites the whole table. With fewer than 10 rows the new score is always appended.
     * Otherwise it goes in before the first lower entry in descending order and the lowest entry
     * drops out, e.g. 100,80,60 plus 90 gives 100,90,80. Always returns 0.
     */
    public long insertScore(String who, String skeets, long score) {

        // Read before deleteAll, because the table is rebuilt from this in-memory copy.
        List<Score> scores = getAllScores();

        deleteAll();
        if (scores.size()>=10)
        {
            int i=1;
            for (Score _score : scores)
            {

                // Strict comparison, so a score equal to an entry goes after it, and a score no
                // higher than all ten leaves the list unchanged.
                if (score > _score.getScore())
                {
                    // Inserting and then dropping the tail keeps the size at its old value; the
                    // break right after ends the for-each before its iterator runs again on the
                    // changed list.
                    scores.add(i-1, new Score());
                    scores.remove(scores.size()-1);
                    scores.get(i-1).setWho(who);
                    scores.get(i-1).setSkeets(skeets);
                    scores.get(i-1).setScore(score);
                    break;
                }
                i++;
            }

        }
        else
        {
            Score _score = new Score();
            _score.setWho(who);
            _score.setSkeets(skeets);
            _score.setScore(score);
            scores.add(_score);

        }

        // In the short-list branch the new score sits last, but getAllScores sorts on read, so the
        // write order does not affect later reads.
        for (Score _score : scores)
        {
            this.insertScores.bindString(1, _score.getWho());
            this.insertScores.bindString(2, _score.getSkeets());
            this.insertScores.bindLong(3, _score.getScore());
            this.insertScores.executeInsert();
        }

        return 0;
    }

    public void deleteAll() {
        this.db.delete(TABLE_SCORES, null, null);
    }

    public List<Score> getAllScores() {
        List<Score> list = new ArrayList<Score>();

        // Retrieve scores from database
        Cursor cursor = this.db.query(TABLE_SCORES, new String[] { "who",
                        "skeets", "score"
                }, null, null, null, null, "score desc");

        if (cursor.moveToFirst()) {
            do {
                Score score = new Score();
                score.setWho(cursor.getString(0));
                score.setSkeets(cursor.getString(1));
                score.setScore(cursor.getLong(2));


                list.add(score);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return list;
    }


    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE scores (who text, skeets text, score longint)");
            db.execSQL("CREATE TABLE lic (Lic int)");
            db.execSQL("CREATE TABLE OPTS (name text, rate int)");
            db.execSQL("CREATE TABLE PLAYS (num int)");
            // The single-value tables each get one seeded row so the updates without a where
            // clause have a row to change and the readers find a value.
            db.execSQL("INSERT INTO PLAYS (num) values (0)");

            db.execSQL("INSERT INTO lic (Lic) values (0)");
            db.execSQL("INSERT INTO OPTS (name, rate) values ('',0)");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the play counter table is added here, starting at 0; the other tables and their
            // rows are left as they are.
            db.execSQL("CREATE TABLE PLAYS (num int)");
            db.execSQL("INSERT INTO PLAYS (num) values (0)");

        }
    }
}
