// Stand-in for Firebase storage (not served here): objects are files under a local folder, the
// setting "firebase.storage.dir"; a reference is that file, so Glide loads it as one.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage(val reference: StorageReference)

class StorageReference(path: String) : File(path) {
    fun child(pathString: String) = StorageReference(File(this, pathString).path)
}
