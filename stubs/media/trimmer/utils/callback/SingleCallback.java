// Stand-in for the trimmer utilities' callback type (media.trimmer.utils), which is not served:
// one result and one value handed back from a background task.
package media.trimmer.utils.callback;

public interface SingleCallback<T, V> {
    void onSingleCallback(T result, V value);
}
