/*
 * Scales a view uniformly in both axes as a spring moves, through the listener this class supplies
 * to ViewSpringBase.
 */
package com.fenrilio.helper.rebound.simple;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public class ScaleSpring extends ViewSpringBase {

	private float scaleFactor;

	public ScaleSpring(View view, Spring spring, float scaleFactor) {
		super(view, spring);
		this.scaleFactor = scaleFactor;
	}

	@Override
	protected SimpleSpringListener createSpringListener() {
		return new SimpleSpringListener() {
			private float springValue;
			private float scaleValue;

			@Override
			public void onSpringUpdate(Spring spring) {
				springValue = (float) spring.getCurrentValue();
				// The scale shrinks linearly with the spring value: with scaleFactor 0.1, value 0
				// gives 1.0 and value 1 gives 0.9, and overshoot past 1 goes below 0.9.
				scaleValue = 1 - (springValue * scaleFactor);
				view.setScaleX(scaleValue);
				view.setScaleY(scaleValue);
			}
		};
	}
}
