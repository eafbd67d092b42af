// Stand-in for Firebase storage (not served here): the storage under the folder the setting names.
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

/**
 * New each read; Firebase reuses one.
 */
val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage(StorageReference(System.getProperty("firebase.storage.dir", "firebase-storage")))
