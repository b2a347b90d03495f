// Stand-in for the hosted file storage: files kept under the JVM's temp folder, in "storage".
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    final File root = new File(System.getProperty("java.io.tmpdir"), "storage");

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(new File(root, path));
    }
}
