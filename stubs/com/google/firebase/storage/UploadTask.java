// Stand-in for the hosted file storage's upload: the bytes are already written; a progress
// listener is told at once, success listeners run later on the main thread.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        // Called once with an empty snapshot; the library reports byte counts as the upload runs.
        listener.onProgress(new TaskSnapshot());
        return this;
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
