/*
 * Tests the start menu: the lock until the sign-in answer arrives, the news dialog, the screens
 * opened by each button, sharing, the store fallback, and the boards with and without sign-in. It
 * also covers locking on stop, the reminder alarm, and taking a higher leaderboard pochometro into
 * the local stats. start() idles after setup so the answer posted in onStart is delivered. click()
 * idles and returns the next started intent, or null when the click started nothing.
 */
package ixrabex.brileren.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.c.GamesClient;
import com.google.android.gms.games.c.g;
import com.google.android.gms.games.c.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import card.stats.PlayerStats;
import ixrabex.brileren.R;

@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {

    /**
     * Preferences, stats and the games client state used here are all kept on this application
     * context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private InicioActivity start() {
        InicioActivity a = Robolectric.buildActivity(InicioActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private Intent click(InicioActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity consumes the intent, so each call sees only what this click
        // started.
        return shadowOf(a).getNextStartedActivity();
    }

    private boolean shown(InicioActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void menuStaysLockedUntilTheSignInAnswer() {
        ActivityController<InicioActivity> c = Robolectric.buildActivity(InicioActivity.class).create();
        // A one-element array so the posted lambda can store its result.
        boolean[] lockedBeforeAnswer = new boolean[1];
        // runs after onStart, before the answer that onStart posts
        new Handler(Looper.getMainLooper()).post(() -> lockedBeforeAnswer[0] =
                shown(c.get(), R.id.screen_wait) && !c.get().findViewById(R.id.boton_jugar).isEnabled());
        // The check posted earlier runs during this idle, before the answer, and the asserts that
        // follow look at the state after the answer.
        c.start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(lockedBeforeAnswer[0]);
        assertFalse(shown(c.get(), R.id.screen_wait));
        assertTrue(c.get().findViewById(R.id.boton_jugar).isEnabled());
        // The default answer is signed out, so only the sign-in button shows.
        assertTrue(shown(c.get(), R.id.boton_signin));
        assertFalse(shown(c.get(), R.id.boton_signout));
    }

    @Test
    public void newsDialogShowsOnTheFirstLaunchOnly() {
        start();
        AlertDialog news = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(news.isShowing());
        news.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(news.isShowing());
        // A second start leaves the count of shown dialogs at 1, so the news is not shown again.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void playSettingsTutorialAndStatisticsOpenTheirScreens() {
        InicioActivity a = start();
        assertEquals(BrilerenActivity.class.getName(), click(a, R.id.boton_jugar).getComponent().getClassName());
        assertEquals(ConfigActivity.class.getName(), click(a, R.id.boton_config).getComponent().getClassName());
        assertEquals(TutorialActivity.class.getName(), click(a, R.id.boton_tut).getComponent().getClassName());
        assertEquals(EstadActivity.class.getName(), click(a, R.id.boton_estad).getComponent().getClassName());
    }

    @Test
    public void shareOpensTheChooser() {
        Intent chooser = click(start(), R.id.boton_conectar);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://"));
    }

    @Test
    public void proOpensTheMarketElseTheWebAddress() {
        // With activity checking on, starting an intent that nothing resolves fails. With only the
        // web address registered the web address is opened, and once the market address resolves
        // it is used instead.
        shadowOf(app).checkActivities(true);
        String market = app.getString(R.string.pochapro_market_uri);
        String web = app.getString(R.string.pochapro_web_uri);
        handle(web);
        InicioActivity a = start();
        assertEquals(web, click(a, R.id.boton_compra_pro).getDataString());
        handle(market);
        assertEquals(market, click(a, R.id.boton_compra_pro).getDataString());
    }

    /**
     * Registers a dummy activity that handles ACTION_VIEW for the given address.
     */
    private void handle(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        shadowOf(app.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void signedOutTheBoardsShowTheNotAvailableMessage() {
        InicioActivity a = start();
        // Signed out, no board is opened and a toast explains why.
        assertNull(click(a, R.id.boton_clasif));
        assertEquals(app.getString(R.string.clasif_no_disponible), ShadowToast.getTextOfLatestToast());
        assertNull(click(a, R.id.boton_hitos));
        assertEquals(app.getString(R.string.hitos_no_disponibles), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInShowsSignOutAndOpensTheBoards() {
        InicioActivity a = start();
        // Signing in takes effect right away; the board buttons then start intents with the same
        // actions as j.a(null) and g.a(null).
        click(a, R.id.boton_signin);
        assertTrue(shown(a, R.id.boton_signout));
        assertTrue(shown(a, R.id.texto_registrado));
        assertFalse(shown(a, R.id.boton_signin));
        assertEquals(j.a(null).getAction(), click(a, R.id.boton_clasif).getAction());
        assertEquals(g.a(null).getAction(), click(a, R.id.boton_hitos).getAction());
        // a new start of the menu answers signed in
        InicioActivity again = start();
        assertTrue(shown(again, R.id.boton_signout));
        click(again, R.id.boton_signout);
        assertTrue(shown(again, R.id.boton_signin));
        assertFalse(shown(again, R.id.texto_registrado));
        assertNull(click(again, R.id.boton_clasif));
    }

    @Test
    public void stoppedMenuLocksAndUnlocksOnTheNextAnswer() {
        ActivityController<InicioActivity> c = Robolectric.buildActivity(InicioActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Stopping shows the wait screen again, and the answer after restart removes it and
        // enables the buttons.
        c.pause().stop();
        assertTrue(shown(c.get(), R.id.screen_wait));
        c.restart().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(shown(c.get(), R.id.screen_wait));
        assertTrue(c.get().findViewById(R.id.boton_tut).isEnabled());
    }

    @Test
    public void reminderAlarmIsSetTenDaysAheadForTheNotificationService() {
        // Taken before start so the delay is measured from no later than the moment the alarm is
        // set.
        long now = System.currentTimeMillis();
        start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long ahead = alarm.getTriggerAtMs() - now;
        long hour = 3600_000L;
        // 240 hours is ten days; the accepted window runs from 14 hours early to 10 hours late.
        assertTrue(ahead > 240 * hour - 14 * hour && ahead < 240 * hour + 10 * hour);
        // The alarm's pending intent targets PlanNotificacionService.
        assertEquals(PlanNotificacionService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void leaderboardScoreAboveTheLocalPochometroIsKept() {
        PlayerStats local = new PlayerStats();
        local.pochometro = 50;
        local.save(app);
        // Marking the client signed in before start means each start reads the board. A board
        // score of 30, below the local 50, is ignored, while 120 replaces the saved value.
        GamesClient client = GamesClient.of(app);
        client.signedIn = true;
        String board = app.getString(R.string.marcador_pochometro);
        start(); // no score on the board: nothing changes
        assertEquals(50, pochometro());
        j.a(client, board, 30);
        start();
        assertEquals(50, pochometro());
        j.a(client, board, 120);
        start();
        assertEquals(120, pochometro());
    }

    /**
     * Loads the stored value fresh each time, so it reflects what the last start saved.
     */
    private long pochometro() {
        PlayerStats saved = new PlayerStats();
        saved.load(app);
        return saved.pochometro;
    }
}
