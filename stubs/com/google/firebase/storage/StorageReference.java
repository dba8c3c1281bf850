// Stand-in for com.google.firebase:firebase-storage (not served on Maven Central): a path in the
// local FirebaseStorage stand-in; download URLs are file: URIs of the stored copies.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** Empty segments are dropped, so "a//b.jpg" and "a/b.jpg" name the same object. */
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(segment);
        }
        return new StorageReference(storage, sb.toString());
    }

    /** Copies a file: URI to this path, replacing what was there. */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return Tasks.forException(new IllegalArgumentException("Only file: URIs can be uploaded: " + uri));
        }
        File target = file();
        try {
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(uri.getPath()); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new UploadTask.TaskSnapshot());
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        return Tasks.forResult(Uri.fromFile(f));
    }

    private File file() {
        return new File(storage.root, path);
    }
}
