/*
 * Declares reading, inserting and status-updating activation rows keyed by college and package.
 */
package com.evtedor.college.database;

public interface ActivationDao {

    ActivationHolder get(int userIds, int userPID);

    void insert(ActivationHolder... aval);

    void updateStatus(int userIds, int userPID, int valu, String hash);

}
