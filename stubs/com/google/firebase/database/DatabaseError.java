// Stand-in for the realtime database's read error; the in-memory tree never fails a read.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
