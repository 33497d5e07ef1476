// Stand-in for androidx.databinding (databinding-runtime is not served by the registry): with
// no data-binding compiler, the app's own hand-written <package>.DataBinderMapperImpl and the
// mappers it depends on make the bindings.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) bind(appMapper(activity), content.getChildAt(0), layoutId);
    }

    private static ViewDataBinding bind(DataBinderMapper mapper, View root, int layoutId) {
        ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            if (binding == null) {
                binding = bind(dependency, root, layoutId);
            }
        }
        return binding;
    }

    private static DataBinderMapper appMapper(Activity activity) {
        try {
            return (DataBinderMapper) Class.forName(activity.getPackageName() + ".DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no DataBinderMapperImpl in " + activity.getPackageName(), e);
        }
    }
}
