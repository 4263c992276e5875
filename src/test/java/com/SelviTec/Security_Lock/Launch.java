/*
 * Runs under Robolectric and walks the app's start-up chain. Each started activity is built and
 * set up, and the intent it started becomes the next one to build, until an activity starts
 * nothing. In a fresh test environment no password is saved, so PasswordActivity starts
 * LoginActivity and the chain ends there. The last activity's view tree is printed and drawn into
 * a bitmap with native graphics.
 */
package com.SelviTec.Security_Lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, not a test: does what Android does on a tap of the app's icon. It launches the
 * manifest's launcher activity, follows each activity that the app starts, prints the texts of the
 * screen that ends in front and saves it as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.SelviTec.Security_Lock", PasswordActivity.class.getName());
        Activity activity = null;
        while (intent != null) {
            System.out.println("Starting " + intent.getComponent().getShortClassName());
            // Class.forName turns the started component's class name back into a class, and
            // asSubclass throws ClassCastException if that class is not an Activity. setup runs
            // create, start, postCreate, resume and visible.
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Returns and removes the oldest intent this activity started, or null, which ends the
            // loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("In front: " + activity.getLocalClassName());
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws. try-with-resources
        // closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/launch.png");
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in brackets, so empty fields such as password
            // boxes still appear. isShown also checks ancestors, so text inside a hidden parent is
            // skipped too.
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
