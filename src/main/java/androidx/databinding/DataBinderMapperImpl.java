package androidx.databinding;

/**
 * The app-level hookup the data binding compiler would generate: DataBindingUtil's mapper is the
 * app's, which names its dependencies itself.
 */
class DataBinderMapperImpl extends com.seldefen.mexicoradios.DataBinderMapperImpl {
}
