/*
 * Declares the details view model type and an implementation that is its own factory. create casts
 * and returns this same instance, so every request returns one object, and a class that this
 * instance does not belong to throws ClassCastException.
 */
package com.seldefen.mexicoradios.radios

import android.content.res.AssetManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldefen.mexicoradios.database.AppDatabase

/**
 * The details screen's view model, the type of its bindings' viewModel variable.
 */
open class RadioDetailsViewModel : ViewModel()

/**
 * The view model over the database and the assets, and the factory that hands it out.
 */
class RadioDetailsViewModelImpl(val database: AppDatabase?, val assets: AssetManager?) : RadioDetailsViewModel(), ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(this)!!
}
