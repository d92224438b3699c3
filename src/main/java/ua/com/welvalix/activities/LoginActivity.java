/*
 * Login screen that collects first name, last name, email, phone and city, checks them against
 * annotation rules and posts them to the API. On start it fetches a background setting into
 * FastSave under "BACKGROUND". If a "USER" object is already stored, it goes straight to
 * MainActivity. A login click runs the validator, and success leads to loginUser. The response is
 * stored under "USER" and then goes through the same stored-user check, so the move to
 * MainActivity happens in one place.
 */
package ua.com.welvalix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appizona.yehiahd.fastsave.FastSave;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ua.com.welvalix.App;
import ua.com.welvalix.R;
import ua.com.welvalix.models.SettingItem;
import ua.com.welvalix.models.User;
import ua.com.welvalix.utils.Utils;

public class LoginActivity extends AppCompatActivity implements Validator.ValidationListener {

    public static final String LOG_TAG= LoginActivity.class.getCanonicalName();

    @NotEmpty(message = "Поле не може бути пустим")
    @BindView(R.id.editTextFirstName) EditText firstName;
    @NotEmpty(message = "Поле не може бути пустим")
    @BindView(R.id.editTextLastName) EditText lastName;
    @Email(message = "Введіть коректний Email")
    @NotEmpty(message = "Поле не може бути пустим")
    @BindView(R.id.editTextEmail) EditText email;
    @NotEmpty(message = "Поле не може бути пустим")
    @BindView(R.id.editTextPhone) EditText phone;
    @NotEmpty(message = "Поле не може бути пустим")
    @BindView(R.id.editTextCity) EditText city;

    Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        // validate reads the annotated EditText fields, which are only set by ButterKnife.bind
        // above, so the validator must not run before binding.
        validator = new Validator(this);
        validator.setValidationListener(this);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }

        // The result is only written to FastSave, so it does not need a live view when it arrives.
        loadBackground();

        // Runs after the background request has started, so even a returning user who skips the
        // form triggers the fetch.
        checkUserAndProceed();
    }
    @OnClick(R.id.cirLoginButton)
    public void onLoginClick(){
        validator.validate();
    }

    private void loadBackground(){
        App.getApi().getBackground().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<SettingItem>() {
                    @Override
                    public void onSuccess(SettingItem setting) {
                        // Overwrites any earlier value stored under the same key.
                        FastSave.getInstance().saveString("BACKGROUND", setting.getValue());

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
    private void checkUserAndProceed(){
        // The isKeyExists check guards getObject, so on a first run with no stored user the form
        // stays on screen.
        if(FastSave.getInstance().isKeyExists("USER")){
            User user = FastSave.getInstance().getObject("USER",User.class);
            if(isUserValid(user)){
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the form from the back stack, so Back from MainActivity does
                // not return to it.
                finish();
            }
        }
    }
    private void loginUser(){
        User user = getUserData();

        // Goes into the class-level composite in Utils, which this screen's onDestroy clears and
        // which MainActivity's onDestroy clears as well.
        Utils.compositeDisposable.add(App.getApi().createUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<User>() {
                    @Override
                    public void onSuccess(User userResponse) {
                        if(isUserValid(userResponse)){
                            FastSave.getInstance().saveObject("USER",userResponse);
                            // Reuses the stored-user path: it re-reads the object just saved and
                            // starts MainActivity.
                            checkUserAndProceed();
                        }else{
                            Utils.showErrorDialog(LoginActivity.this,getString(R.string.text_error_wrong_user_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures both land here. The fields are not cleared, so
                        // the user can retry with the same input.
                        Utils.showNetworkError(LoginActivity.this);
                        e.printStackTrace();
                    }
                }));
    }
    private boolean isUserValid(User user){
        return true;
    }
    /**
     * Values are passed in the order first name, last name, email, phone, city.
     */
    private User getUserData(){
        return new User(
                firstName.getText().toString(),
                lastName.getText().toString(),
                email.getText().toString(),
                phone.getText().toString(),
                city.getText().toString());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the pending requests but keeps the shared composite usable: a disposed
        // CompositeDisposable would dispose anything added to it later, such as the next login.
        Utils.compositeDisposable.clear();
    }

    @Override
    public void onValidationSucceeded() {
        // Reached only when every annotated field passes its rules.
        loginUser();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing view gets its collated message. An EditText shows it inline, and any other
        // view falls back to a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
