// Stand-in for DataBinderMapper of the AndroidX data-binding runtime (androidx.databinding, not
// served): what a package's generated DataBinderMapperImpl implements. It maps a layout to the
// binding class of that layout and names the mappers it depends on. Only the members the callers use.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The binding of the layout whose root view is given, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** As above, for a layout whose root is a merge of several views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout of a root view's tag ("layout/name_0"), or 0 when it is not this mapper's. */
    public abstract int getLayoutId(String tag);

    /** The name of a variable id of the BR class, or null. */
    public abstract String convertBrIdToString(int id);

    /** The mappers of the libraries this one's layouts rely on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
