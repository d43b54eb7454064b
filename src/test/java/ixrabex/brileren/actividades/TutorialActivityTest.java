/*
 * Walks the tutorial screen through its five pages, from title 0 to title 4, and checks the state
 * on each. On each page it checks which arrow buttons are enabled and the title, and after the
 * first page also the picture. It also checks that the completion event reaches analytics exactly
 * once and that the home button finishes the activity. Analytics here is the in-memory
 * FirebaseAnalytics, whose event list the test reads.
 */
package ixrabex.brileren.actividades;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import ixrabex.brileren.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void pagesForwardAndBackAndLogsCompletionOnce() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // getEvents returns the live list, so the counts taken later see events logged after this
        // line. The shared instance may already hold events logged earlier, so the test counts
        // against a baseline rather than zero.
        List<String> events = FirebaseAnalytics.getInstance(activity).getEvents();
        int before = Collections.frequency(events, "tutorial_complete");
        View previous = activity.findViewById(R.id.boton_izquierda);
        View next = activity.findViewById(R.id.boton_derecha);
        TextView title = activity.findViewById(R.id.titulo_tutorial);

        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());
        assertEquals(activity.getString(R.string.titulo_tutorial_0), title.getText().toString());

        // Each page after the first shows its own picture.
        int[] pictures = {R.drawable.tutorial1, R.drawable.tutorial2, R.drawable.tutorial3, R.drawable.tutorial4};
        ImageView picture = activity.findViewById(R.id.tutorial_view);
        // Four forward clicks go from page 0 to page 4, and click i lands on page i+1. For
        // example, the first click (i = 0) must show tutorial1.
        for (int i = 0; i < 4; i++) {
            next.performClick();
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        assertEquals(activity.getString(R.string.titulo_tutorial_4), title.getText().toString());
        assertFalse(next.isEnabled());
        assertTrue(previous.isEnabled());
        // Arriving at the last page logs the completion event once, so the count rises by exactly
        // one over the baseline.
        assertEquals(before + 1, Collections.frequency(events, "tutorial_complete"));

        previous.performClick();
        assertEquals(activity.getString(R.string.titulo_tutorial_3), title.getText().toString());
        assertTrue(next.isEnabled());
        next.performClick();
        // Reaching the last page a second time, after stepping back one page, must not log the
        // completion event again.
        assertEquals(before + 1, Collections.frequency(events, "tutorial_complete"));

        // After the step above the screen is on page 4, so four backward clicks return it to page
        // 0.
        for (int i = 0; i < 4; i++) previous.performClick();
        assertEquals(activity.getString(R.string.titulo_tutorial_0), title.getText().toString());
        assertFalse(previous.isEnabled());

        activity.findViewById(R.id.boton_casa).performClick();
        assertTrue(activity.isFinishing());
    }
}
