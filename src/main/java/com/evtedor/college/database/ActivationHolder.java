/*
 * Holds one activation row: college and package IDs fixed at construction, plus a mutable status
 * and hash.
 */
package com.evtedor.college.database;

public class ActivationHolder {
    int id;
    private int collegeID;
    private int packageID;
    private int packageStatus;
    private String hash;

    public ActivationHolder(int collegeID, int packageID) {
        this.collegeID = collegeID;
        this.packageID = packageID;
        this.packageStatus = 777;
        setHash(null);
    }

    public int getCollegeID() {
        return collegeID;
    }

    public String getHash() {
        return hash;
    }

    public int getPackageID() {
        return packageID;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }
}
