/*
 * Checks that AgreementActivity's creation fails inside Color.parseColor when called from
 * createSpannableString, and that the layout and footer text are already in place by then.
 */
package com.dallavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The consent screen as the launcher starts it. Its link colours are hidden strings, which decode to "" here, so
 * creating it gets through its layout and texts and then fails in Color.parseColor(""), which
 * reads the first character of the empty string.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void creationShowsLayoutAndFooterThenStopsAtTheHiddenLinkColour() {
        ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class);
        try {
            controller.setup();
            // This line is reached only if setup does not throw, which fails the test.
            fail("the hidden link colour \"\" cannot be parsed");
        } catch (StringIndexOutOfBoundsException e) {
            // parseColor("") reads the first character of an empty string (not a missing resource)
            StackTraceElement[] trace = e.getStackTrace();
            int i = 0;
            // If no Color frame is in the trace, the index runs past the end and the test fails
            // with ArrayIndexOutOfBoundsException.
            while (!trace[i].getClassName().equals("android.graphics.Color")) {
                i++;
            }
            assertEquals("parseColor", trace[i].getMethodName());
            // The frame after parseColor is its caller.
            assertEquals("createSpannableString", trace[i + 1].getMethodName());
            assertEquals(AgreementActivity.class.getName(), trace[i + 1].getClassName());
        }
        // The controller still returns the activity that threw, with the views it set before the
        // failure.
        AgreementActivity screen = controller.get();
        assertNotNull(screen.findViewById(R.id.lti));
        // The footer text is the two strings joined with nothing between them.
        assertEquals(screen.getString(R.string.z00) + screen.getString(R.string.gq9),
                ((TextView) screen.findViewById(R.id.tk4)).getText().toString());
    }
}
