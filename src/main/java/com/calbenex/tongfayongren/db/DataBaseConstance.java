/*
 * Names used by the two raw SQLite helpers: their database file names, their table names and a set
 * of numbered version constants.
 */
package com.calbenex.tongfayongren.db;

public class DataBaseConstance {

    public static final String DATA_BASE_NAME = "tonghuayongren";
    public static final String MY_MESSAGE = "mymessage";

    /**
     * The inner classes are non-static but hold only constants, so they are read as
     * DataBaseConstance.Table.X without any instance.
     */
    public class Table {
        public static final String TABLE_MESSAGE = "table_message";
        public static final String PUSH_MESSAGE = "push_message";

    }

    public class Version {
        public static final int APPLE = 1;
        public static final int BANANA = 2;
        public static final int CAT = 3;
        public static final int DOG = 4;
    }
}
