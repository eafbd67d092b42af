// Stand-in for the data binding runtime (not served here): the component a binding is built with.
package androidx.databinding;

public interface DataBindingComponent {
}
