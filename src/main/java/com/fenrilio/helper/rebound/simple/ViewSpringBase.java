/*
 * Base for view animations driven by a Rebound spring. The constructor stores the view and
 * attaches the subclass's listener. That listener is created during construction, before any
 * subclass fields are set.
 */
package com.fenrilio.helper.rebound.simple;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public abstract class ViewSpringBase {

    protected View view;

    public ViewSpringBase(View view, Spring spring) {
        this.view = view;
        spring.addListener(createSpringListener());
    }

    protected abstract SimpleSpringListener createSpringListener();
}
