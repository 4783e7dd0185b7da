package android.databinding;

/**
 * Supplies instance binding adapters to the bindings. None of this app's bindings uses an instance
 * adapter, so it declares no methods.
 */
public interface DataBindingComponent {
}
