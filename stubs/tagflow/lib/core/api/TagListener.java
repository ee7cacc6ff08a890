// Stand-in for the tag-flow library core (tagflow.lib.core.api): the tag click listener a
// TagNewFlowLayout stores. Nothing in this build calls into it, so it declares no callback.
package tagflow.lib.core.api;

public interface TagListener {
}
