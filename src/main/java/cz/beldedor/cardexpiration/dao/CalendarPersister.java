/*
 * Lets ORMLite keep Calendar fields in a LONG column as epoch milliseconds and read them back
 * through DateUtils. One shared instance is handed out by getSingleton.
 */
package cz.beldedor.cardexpiration.dao;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import cz.beldedor.cardexpiration.date.DateUtils;

import java.sql.SQLException;
import java.util.Calendar;

/**
 * Stores a Calendar as its millis; ORMLite keeps null as null without calling this class.
 */
public class CalendarPersister extends BaseDataType {

    private static final CalendarPersister singleton = new CalendarPersister();

    private CalendarPersister() {
        super(SqlType.LONG, new Class<?>[]{Calendar.class});
    }

    public static CalendarPersister getSingleton() {
        return singleton;
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) {
        // A default in the field annotation must be written as millis; text that is not a long
        // throws NumberFormatException.
        return Long.parseLong(defaultStr);
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos)
            throws SQLException {
        return results.getLong(columnPos);
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        // Only the instant is stored; the Calendar's time zone is not kept.
        return ((Calendar) javaObject).getTimeInMillis();
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        // Loaded values are rebuilt through DateUtils, so they take whatever form that helper
        // builds from the millis.
        return DateUtils.getDateFromMillis((Long) sqlArg);
    }
}
