// Stand-in for DataBindingComponent of the AndroidX data-binding runtime (androidx.databinding, not
// served): the component handed to the generated bindings. The app's bindings use no binding
// adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
