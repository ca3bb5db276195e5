/*
 * Decides whether the signed-in user has an activated content package for a college on this
 * device, and holds small shared helpers. Package counts and college ids are read by reflection
 * from this class's own static constants, so adding a COLLEGE or PACKAGES_0 field changes what
 * those lookups return. A package counts as activated only when its stored record is marked
 * activated and its stored hash equals one computed from the current Firebase user id and this
 * device's build properties.
 */
package com.evtedor.college;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.widget.ArrayAdapter;

import com.evtedor.college.database.ActivationHolder;
import com.google.firebase.auth.FirebaseAuth;
import com.secure.cipher.TextCipher;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

class CollegeAccess {
    static final String URL = "https://college.example/COLLEGE/";
    static final int COLLEGE_SANAA = 1,
            COLLEGE_IBB = 2,
            COLLEGE_DHAMAR = 3,
            PACKAGES_01 = 4, PACKAGES_02 = 4, PACKAGES_03 = 4;
    static final int STATUS_DISACTIVATED = 777, STATUS_ACTIVATED = 555;

    // Collects the values of all static COLLEGE_* constants of this class
    static List<Integer> getCollegeIds() {
        List<Integer> colleges = new ArrayList<>();
        Field[] fields = CollegeAccess.class.getDeclaredFields();
        for (Field field : fields) {
            // getDeclaredFields returns fields in no fixed order, so the list need not follow
            // declaration order.
            if (field.getName().startsWith("COLLEGE") && Modifier.isStatic(field.getModifiers())) {
                try {
                    colleges.add(field.getInt(null));
                } catch (IllegalAccessException e) {
                    colleges.add(-1);
                }
            }
        }
        return colleges;
    }

    // Reads the PACKAGES_0<college> constant of this class, -1 if there is none
    static int getPackageCount(int college) {
        Field[] fields = CollegeAccess.class.getDeclaredFields();
        int packageCount = -1;
        for (Field field : fields) {
            // The prefix is built from the decimal number, so college 1 matches PACKAGES_01 and
            // yields 4, while college 10 looks for PACKAGES_010 and yields -1.
            if (field.getName().startsWith("PACKAGES_0" + college) && Modifier.isStatic(field.getModifiers())) {
                try {
                    packageCount = field.getInt(null);
                } catch (IllegalAccessException e) {
                    packageCount = -1;
                }
            }
        }
        return packageCount;
    }

    static boolean hasActivePackage(int college) {
        int packages = getPackageCount(college);
        // A count of -1 for an unknown college skips the loop and returns false; otherwise
        // packages 1 through the count are checked, and the first activated one ends the search.
        for (int i = 1; i <= packages; i++) {
            if (getPackageStatus(college, i) == STATUS_ACTIVATED) {
                return true;
            }
        }
        return false;
    }


    static int getPackageStatus(int college, int packageNumber) {
        // The hash is recomputed per package number, so a record whose hash was made for another
        // package number does not match.
        String hash = getDeviceHash(packageNumber);
        ActivationHolder activationHolder = MainApplication.appDatabase.activationDao()
                .get(college, packageNumber);
        // A null hash, meaning no signed-in user or a cipher failure, makes the package report as
        // deactivated.
        if (hash != null && activationHolder.getHash() != null
                && activationHolder.getHash().equals(hash)
                && activationHolder.getPackageStatus() == STATUS_ACTIVATED) {
            return STATUS_ACTIVATED;
        }
        return STATUS_DISACTIVATED;
    }


    static String getDeviceFingerprint() {
        // The properties are joined with no separator, and the result changes whenever any of them
        // changes, such as Build.ID after a system update.
        return Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MODEL +
                Build.MANUFACTURER + Build.USER + Build.ID;
    }

    static String getDeviceHash(int symbol) {
        try {
            // The user id is the cipher key and the fingerprint with the package number appended
            // is the text; getCurrentUser returns null when nobody is signed in, and the resulting
            // NullPointerException becomes a null return.
            return TextCipher.encrypt(
                    FirebaseAuth.getInstance().getCurrentUser().getUid(),
                    getDeviceFingerprint() + symbol
            );
        } catch (GeneralSecurityException | NullPointerException e) {
            return null;
        }
    }

    static String encryptWithUserKey(String stringToEncrypt) {
        try {
            return TextCipher.encrypt(
                    FirebaseAuth.getInstance().getCurrentUser().getUid(),
                    stringToEncrypt
            );
        } catch (GeneralSecurityException | NullPointerException e) {
            return null;
        }
    }

    static String decryptWithUserKey(String stringToDecrypt) {
        try {
            return TextCipher.decrypt(
                    FirebaseAuth.getInstance().getCurrentUser().getUid(),
                    stringToDecrypt
            );
        } catch (GeneralSecurityException | NullPointerException e) {
            return null;
        }
    }


    static String getSignatureHash(Activity context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // An app signed with more than one certificate gets null, so only a single-signer
            // build yields a hash.
            if (info.signatures.length > 1) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(info.signatures[0].toByteArray());
            return Base64.encodeToString(md.digest(), Base64.DEFAULT);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    static List<String> adapterToList(ArrayAdapter arrayAdapter) {
        List<String> list = new ArrayList<>();
        for (int i = 0, l = arrayAdapter.getCount(); i < l; i++) {
            // Every item must be a String, or the cast throws ClassCastException.
            list.add(i, (String) arrayAdapter.getItem(i));
        }
        return list;
    }
}
