/*
 * Fills @BoundView fields by reflection. It walks from the owner's class up through its
 * superclasses and stops at the first android., androidx. or java. class.
 */
package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

/**
 * 描述：给 owner（及其父类，到 android/androidx 类为止）的 @BoundView 字段赋值
 */
public class BoundViewHelper {

    public static void boundView(Object owner, View root) {
        for (Class<?> cls = owner.getClass(); cls != null && !isFramework(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BoundView boundView = field.getAnnotation(BoundView.class);
                if (boundView == null) {
                    continue;
                }
                // If root has no view with that id, null is still written into the field.
                View view = root.findViewById(boundView.value());
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (view != null && boundView.isClick()) {
                    // When any field sets isClick, the owner must implement View.OnClickListener,
                    // or this cast throws ClassCastException.
                    view.setOnClickListener((View.OnClickListener) owner);
                }
            }
        }
    }

    private static boolean isFramework(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
