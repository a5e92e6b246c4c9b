/*
 * Marks a field that BoundViewHelper fills with the view whose id is value(). isClick also
 * registers the owner as that view's click listener.
 */
package com.fenrilio.helper.bound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：按 id 绑定控件，isClick 时把所在对象设为点击监听
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BoundView {
    int value();

    boolean isClick() default false;
}
