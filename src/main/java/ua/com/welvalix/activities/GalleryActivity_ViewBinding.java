/*
 * Connects GalleryActivity's open-survey button to its openSurvey method, and removes that link on
 * unbind. The one-argument constructor searches the window's decor view. The debouncing listener
 * filters rapid repeat clicks.
 */
package ua.com.welvalix.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.welvalix.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View buttonOpenSurveyView;

  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonOpenSurvey, "method 'openSurvey'");
    buttonOpenSurveyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSurvey();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared by the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonOpenSurveyView.setOnClickListener(null);
    buttonOpenSurveyView = null;
  }
}
