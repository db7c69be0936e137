/*
 * Maps a numeric global id to a pair of UUIDs, sample and occurrence, kept in uuid_mapping, and
 * creates the pair on first request. getOrCreateUUIDs runs the lookup chain inside one
 * transaction. It first calls loadUUIDs for the id. Failing that, it uses loadOldGlobalId to find
 * an earlier id through the changelog and copies that id's pair under the new one. Failing that,
 * it inserts two random UUIDs through insertUUIDs. The three prepared statements are built once in
 * the constructor on the given connection and reused by every call.
 */
package org.torvovan.mysqldb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.torvovan.mysqldb.exception.FloraDbException;
import org.torvovan.mysqldb.exception.UUIDNotFoundException;

public class UUIDDao {

    private static final Logger LOGGER = Logger.getLogger(UUIDDao.class);


    /**
     * Shared with the statements below; getOrCreateUUIDs switches its auto-commit off and back on
     * around each call.
     */
    private Connection connection;
    private PreparedStatement selectUUIDsByGID;
    private PreparedStatement selectOldGlobalId;
    private PreparedStatement insertUUIDs;

    /**
     * Prepares all statements up front; an SQLException is logged and rethrown unchecked, so
     * construction fails instead of leaving null statements.
     */
    public UUIDDao(Connection connection) {
        try {
            this.connection = connection;
            this.selectUUIDsByGID = connection
                    .prepareStatement("SELECT ToGuid(uuid_sample), ToGuid(uuid_occurrence) FROM uuid_mapping WHERE global_id = ?");
            this.selectOldGlobalId = connection.prepareStatement("SELECT global_ID FROM `system__changelog` WHERE `Act` = ?");
            this.insertUUIDs = connection.prepareStatement("INSERT INTO uuid_mapping VALUES (?, GuidToBinary(?), GuidToBinary(?))");
        } catch (SQLException e) {
            String message = "SQL Error";
            LOGGER.error(message, e);
            throw new RuntimeException(message, e);
        }
    }

    public UUID[] getOrCreateUUIDs(long globalId) {
        try{
            // Off so that a copied or newly created mapping row is written inside the transaction
            // committed in the finally block.
            connection.setAutoCommit(false);
            UUID[] uuids = new UUID[2];
            try {
                String[] sUUIDs = loadUUIDs(globalId);
                uuids[0] = UUID.fromString(sUUIDs[0]);
                uuids[1] = UUID.fromString(sUUIDs[1]);
            } catch (UUIDNotFoundException e) {
                LOGGER.info("Could not find UUIDs for gloabalId " + globalId + ". Looking up if there is an old globalId assosiated.");
                try {
                    long oldGlobalId = loadOldGlobalId(globalId);
                    LOGGER.info("Found old globalId.");
                    String[] sUUIDs = loadUUIDs(oldGlobalId);
                    LOGGER.info("Loaded UUIDs for old globalId. Copy the for the new globalId.");
                    uuids[0] = UUID.fromString(sUUIDs[0]);
                    uuids[1] = UUID.fromString(sUUIDs[1]);
                    insertUUIDs(globalId, uuids[0], uuids[1]);
                } catch (UUIDNotFoundException e1) {
                    LOGGER.info("Create new UUIDs for gloabalId " + globalId + ".");
                    uuids[0] = UUID.randomUUID();
                    uuids[1] = UUID.randomUUID();
                    insertUUIDs(globalId, uuids[0], uuids[1]);
                }
            }
            return uuids;
        } catch (SQLException e) {
            String message = "SQL Error";
            LOGGER.error(message, e);
            throw new RuntimeException(message, e);
        } finally {
            try{
                connection.commit();
                connection.setAutoCommit(true);
            } catch (SQLException e) {
                String message = "Failure commiting transaction";
                LOGGER.error(message, e);
                throw new FloraDbException(message, e);
            }
        }
    }

    /**
     * Reads only the first matching row; ToGuid yields text that the caller parses with
     * UUID.fromString, index 0 being the sample and 1 the occurrence.
     */
    protected String[] loadUUIDs(long globalId) throws SQLException{
        this.selectUUIDsByGID.setLong(1, globalId);
        ResultSet rs = this.selectUUIDsByGID.executeQuery();
        if(rs.next()) {
            String[] result = new String[2];
            result[0] = rs.getString(1);
            result[1] = rs.getString(2);
            return result;
        }
        throw new UUIDNotFoundException("No UUID found for gloabalId " + globalId);
    }

    /**
     * Matches the changelog Act text exactly, e.g. globalId 42 searches for Act = "NEW GLOBAL_ID:
     * 42"; only the first row's global_ID is returned.
     */
    protected long loadOldGlobalId(long globalId) throws SQLException{
        String act = "NEW GLOBAL_ID: " + globalId;
        this.selectOldGlobalId.setString(1, act);
        ResultSet rs = this.selectOldGlobalId.executeQuery();
        if(rs.next()) {
            return rs.getLong(1);
        }
        throw new UUIDNotFoundException("No UUID found for gloabalId " + globalId);
    }

    /**
     * The INSERT names no columns, so the id, sample and occurrence fill the table's columns in
     * declared order, each UUID passed as text to GuidToBinary.
     */
    protected void insertUUIDs(long globalId, UUID sampleUuid, UUID occurrenceUuid) throws SQLException{
        this.insertUUIDs.setLong(1, globalId);
        this.insertUUIDs.setString(2, sampleUuid.toString());
        this.insertUUIDs.setString(3, occurrenceUuid.toString());
        insertUUIDs.execute();
    }

}
