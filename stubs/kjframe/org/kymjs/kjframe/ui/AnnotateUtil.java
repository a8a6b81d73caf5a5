// Replaces KJFrame's API for this app: binds @BindView fields by reflection.
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public class AnnotateUtil {

    public static void initBindView(Object target, View root) {
        for (Field field : target.getClass().getDeclaredFields()) {
            BindView bind = field.getAnnotation(BindView.class);
            if (bind == null) {
                continue;
            }
            View view = root.findViewById(bind.id());
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("cannot bind field " + field.getName(), e);
            }
            if (bind.click() && view != null && target instanceof View.OnClickListener) {
                view.setOnClickListener((View.OnClickListener) target);
            }
        }
    }

    public static void initBindView(Activity activity) {
        initBindView(activity, activity.getWindow().getDecorView());
    }
}
