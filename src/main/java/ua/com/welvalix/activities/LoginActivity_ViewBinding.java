/*
 * Binds LoginActivity's five form fields and its login button, and clears them again on unbind.
 * findRequiredViewAsType fails at once if an id is missing from the layout or its view is not an
 * EditText, so layout changes must keep these ids and types. unbind copies target into a local
 * before clearing the field, so it can still null the activity's view references afterwards.
 */
package ua.com.welvalix.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.welvalix.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'email'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'phone'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.editTextCity, "field 'city'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cirLoginButton, "method 'onLoginClick'");
    loginButtonView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The first unbind clears this.target, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.phone = null;
    target.city = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
