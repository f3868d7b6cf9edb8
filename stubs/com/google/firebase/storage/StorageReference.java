// Stand-in for Firebase Storage (not served here): a reference to the storage root.
package com.google.firebase.storage;

public class StorageReference {
    private final FirebaseStorage storage;

    StorageReference(FirebaseStorage storage) {
        this.storage = storage;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }
}
