/*
 * Checks that one run of the plan notification service posts exactly one notification, which
 * clears itself when tapped and opens InicioActivity. The service is built through Robolectric and
 * its handler is called directly. The posted notification is then read back from the shadow of the
 * application's NotificationManager.
 */
package ixrabex.brileren.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlanNotificacionServiceTest {

    @Test
    public void postsANotificationThatOpensTheHomeMenu() {
        PlanNotificacionService service = Robolectric.buildService(PlanNotificacionService.class).create().get();
        // A null Intent is passed, so this test passes only if the service copes with having no
        // Intent data.
        service.onHandleIntent(null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue((posted.get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The PendingIntent may carry several Intents, and the last one is the activity shown on
        // top, so only that one is checked.
        Intent[] opened = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        assertEquals(InicioActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }
}
