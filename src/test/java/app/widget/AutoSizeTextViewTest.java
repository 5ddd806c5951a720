/*
 * Checks that AutoSizeTextView shrinks its text to the width it is given, within its min and max
 * sizes. drawnSize overrides measureTextWidth with a fixed rule, width = length × size / 2, sizes
 * the view to a share of TEXT's width at 40 px, and then measures, lays out and draws it before
 * reading the size.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoSizeTextViewTest {

    private static final String TEXT = "a rather long line of text that cannot fit";

    /** The text size the view draws TEXT in, given as a share of the width TEXT takes at 40 px. */
    private static float drawnSize(float widthShare) {
        // Robolectric's legacy graphics measure no glyphs: the view gets a font whose characters are half as wide
        // as its size
        AutoSizeTextView view = new AutoSizeTextView(RuntimeEnvironment.getApplication()) {
            @Override
            public int measureTextWidth(Paint paint, String s) {
                // TEXT has 42 characters, so at 40 px it takes 42 × 40 / 2 = 840 px.
                return (int) (s.length() * paint.getTextSize() / 2);
            }
        };
        view.setMinTextSize(4f);
        view.setMaxTextSize(40f);
        view.setSidePadding(0f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f);
        view.setText(TEXT);
        // A share of 0.5 gives 420 px, which fits at 20 px; 2 gives 1680 px, where it stays at the
        // 40 max; 0.01 gives 8 px, which is clamped to the 4 min. Math.max keeps the width at
        // least 1.
        int width = Math.max(1, (int) (view.measureTextWidth(view.getPaint(), TEXT) * widthShare));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, 100);
        // The size is read only after a draw, so any resizing done during measure, layout or
        // drawing has already run.
        view.draw(new Canvas(Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888)));
        return view.getTextSize();
    }

    @Test
    public void aLongTextShrinksToTheWidthWithinItsLimits() {
        assertEquals(40f, drawnSize(2f), 0.01f);
        // The 1 px tolerance allows the size search to stop near 20 rather than exactly on it.
        assertEquals(20f, drawnSize(0.5f), 1f);
        assertEquals(4f, drawnSize(0.01f), 0.01f);
    }
}
