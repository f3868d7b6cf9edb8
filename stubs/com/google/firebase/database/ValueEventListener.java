// Stand-in for the Firebase Realtime Database (not served here): a small working replacement that
// reads the whole database from the JSON file named by the system property "firebase.database".
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
