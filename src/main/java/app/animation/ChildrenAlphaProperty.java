/*
 * Exposes a Float property that puts one alpha on every current child of a ViewGroup and keeps the
 * last value in a view tag so that get can read it back.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.dorrovik.tech.app.Edge_Lighting.R;

public class ChildrenAlphaProperty extends Property {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA_PROPERTY = new ChildrenAlphaProperty("childrenAlpha");

    @Override
    public Object get(Object obj) {
        Float f = (Float) ((ViewGroup) obj).getTag(R.id.mtrl_internal_children_alpha_tag);
        // A group whose tag was never set reports 1.0, fully opaque.
        return f != null ? f : Float.valueOf(1.0f);
    }

    @Override
    public void set(Object obj, Object obj2) {
        ViewGroup viewGroup = (ViewGroup) obj;
        float floatValue = ((Float) obj2).floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        // Only the children present at this moment change; a child added later keeps its own alpha
        // until the next set.
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }

    public ChildrenAlphaProperty(String str) {
        super(Float.class, str);
    }
}
