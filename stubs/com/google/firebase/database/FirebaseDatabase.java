// Stand-in for the Firebase Realtime Database (not served here): a small working replacement that
// reads the whole database from the JSON file named by the system property "firebase.database".
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
