/*
 * Connects SurveyActivity's annotated fields and click handlers to its views. The constructor
 * finds btnPrev, textViewQuestion and btnNext, assigns the two fields, and attaches debouncing
 * click listeners that call onPrevClick and onNextClick. The one-argument constructor searches the
 * window's decor view. unbind reverses every assignment and listener.
 */
package ua.com.welvalix.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.welvalix.R;

public class SurveyActivity_ViewBinding implements Unbinder {
  private SurveyActivity target;

  private View btnPrevView;

  private View btnNextView;

  public SurveyActivity_ViewBinding(SurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SurveyActivity_ViewBinding(final SurveyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btnPrev, "field 'btnPrev' and method 'onPrevClick'");
    target.btnPrev = Utils.castView(view, R.id.btnPrev, "field 'btnPrev'", Button.class);
    btnPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick();
      }
    });
    target.questionNumber = Utils.findRequiredViewAsType(source, R.id.textViewQuestion, "field 'questionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNextClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    SurveyActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPrev = null;
    target.questionNumber = null;

    btnPrevView.setOnClickListener(null);
    btnPrevView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
