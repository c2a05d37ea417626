package com.drake.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.drake.manager.GameContext;

import con.titane.dramonworld.adventures.R;

import java.util.concurrent.Callable;

/**
 * Shows a non-cancelable notice once per install, until its button is pressed. It also holds
 * static precondition helpers that throw on failure.
 */
public class CookieConsentDialog {
    private AlertDialog.Builder dialogBuilder;

    public CookieConsentDialog(final Activity activity) {
        // Mode 0 is a private preferences file. The "isFirstRun" flag defaults to true, so a fresh
        // install always shows the dialog.
        final SharedPreferences prefs = activity.getSharedPreferences("cookie_google_play_policy", 0);


        // The flag is cleared only in the button handler. If the app closes before the button is
        // pressed, the dialog shows again on the next start.
        if (prefs.getBoolean("isFirstRun", true)) { // we run it only on first run
            final Spanned messageText = Html.fromHtml(GameContext.getInstance().activity.getString(R.string.cookies_message1) + "<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> " + GameContext.getInstance().activity.getString(R.string.cookies_message2) + "</a>");

            dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(GameContext.getInstance().activity.getString(R.string.cookies_title));
            dialogBuilder.setMessage(messageText);
            // Not cancelable, so back or an outside tap cannot dismiss it without clearing the
            // flag.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNeutralButton(GameContext.getInstance().activity.getString(R.string.cookies_close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // commit() writes synchronously, so the flag is on disk before the handler
                    // returns.
                    prefs.edit().putBoolean("isFirstRun", false).commit();
                }
            });
            // Dialog creation and show() must happen on the UI thread. runOnUiThread runs at once
            // if already there, otherwise it posts.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog dialog = dialogBuilder.create();
                    dialog.show();

                    // The message view exists only after show(). Without LinkMovementMethod the
                    // anchor is drawn but cannot be tapped.
                    TextView textView = dialog.findViewById(android.R.id.message);
                    //make the textview clickable
                    textView.setTextColor(activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }

            });
        }
    }

      /**
       * Returns the argument so the check can be used inline.
       */
      public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * Ensures that the given String is neither null nor empty.
     * @param string the String to check.
     */
    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty treats null and "" alike, so both are rejected.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
    
    /**
     * Ensures that the given String is neither null nor empty, with a custom error message.
     * @param string the String to check.
     * @param errorMessage the object to be used in the exception message.
     */
    public static String checkNotEmptyWithMessage(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            // String.valueOf turns a null message into "null" instead of raising a second
            // exception.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }
   
    /**
     * Same as checkNotNull, with the message passed through String.valueOf.
     */
    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
    /**
     * Ensures the truth of an expression, with an error message. If the expression is false, an
     * IllegalStateException with the passed error message is thrown.
     * 
     * @param expression A boolean expression.
     * @param errorMessage Error message.
     */
    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
    /**
     * Ensures the truth of an expression, with an error message produced by String.format. If the
     * expression is false, an IllegalStateException with the passed error string is thrown.
     * 
     * @param expression A boolean expression.
     * @param template String with {@link String#format} placeholders.
     * @param args Arguments to be replaced into the template.
     */
    public static void checkStateWithFormat(boolean expression, String template, Object... args) {
        if (!expression) {
            // The message is formatted only on failure, so a passing check costs no formatting.
            throw new IllegalStateException(String.format(template, args));
        }
    }
    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method,
     * with a custom error message.
     * 
     * @param expression a boolean expression
     * @param errorMessage the exception message to use if the check fails; will be converted to a
     *        string using {@link String#valueOf(Object)}.
     * @throws IllegalArgumentException if {@code expression} is false.
     */
    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method,
     * with an error message produced by String.format.
     * 
     * @param expression a boolean expression
     * @param template a String to be used in the the exception message.
     * @param arguments the arguments to be substituted into the message template.
     * @throws IllegalArgumentException if {@code expression} is false.
     */
    public static void checkArgumentWithFormat(boolean expression, String template,
            Object... arguments) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, arguments));
        }
    }
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Comparing loopers identifies the main thread. A thread with no looper gets null and fails
     * this check.
     */
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
    
    /**
     * Passes on any thread that has no looper or a different one.
     */
    public static void checkNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
    /** Executes a callable with StrictMode turned off. */
    public static <T> T runWithLaxStrictMode(Callable<T> callable) {
        // The caller's policy is saved and restored in finally, even when the callable throws.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            return callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

}
