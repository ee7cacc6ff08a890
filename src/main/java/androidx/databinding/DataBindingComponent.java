package androidx.databinding;

/**
 * The app's binding-component type, which the data-binding runtime names in its signatures. The
 * app's bindings call only static binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
