/*
 * Opens the SQLite file that holds the cards and builds its one table through OrmLite when the
 * file is first created. DbModule asks this helper for the card DAO, so the table set up here is
 * the one every repository call reads and writes. A failure to build the table is logged and
 * rethrown unchecked, because onCreate cannot throw SQLException.
 */
package cz.beldedor.cardexpiration.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.preference.AppPreferences;
import cz.beldedor.cardexpiration.stats.Logs;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * SQLite database of the cards; the "cards" table is made from Card's annotations.
 */
public class CardDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on existing files; onCreate
     * runs only when the file does not exist yet.
     */
    private static final String DATABASE_NAME = "cards.db";
    private static final int DATABASE_VERSION = 1;

    @Inject
    public CardDatabaseHelper(Context context, AppPreferences settings) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // TableUtils reads the table name and columns from Card's annotations.
            TableUtils.createTable(connectionSource, Card.class);
        } catch (SQLException e) {
            Logs.dbLogger.error("Cannot create the cards table", e);
            // Throwing out of onCreate aborts the open, so the version is not recorded and the
            // next open runs onCreate again.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
