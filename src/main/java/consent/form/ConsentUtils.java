/*
 * Static helpers over the per-context ConsentManager: showConsentIfRequired either reports
 * dismissal at once or loads the form, and getInstance returns the manager's ConsentInformation.
 */
package consent.form;

import android.app.Activity;
import android.content.Context;

import messaging.ConsentManager;
import messaging.FormLoader;
import messaging.ShowFormTask;
import messaging.ThreadCheck;

public abstract class ConsentUtils {

    // Método centralizado para mostrar / cargar el formulario
    public static void showConsentIfRequired(Activity activity,
                                             final ConsentForm.DismissListener errorCallback) {
        // When ads may already be requested, no form is loaded and the listener is called with
        // null right away.
        if(ConsentManager.get(activity).getConsentInformation().canRequestAds())
            errorCallback.onDismissed(null);
        else{
            FormLoader loader = ConsentManager.get(activity).getFormLoader();
            // Runs only on the loading path, before the load; the listener's onDismissed also
            // serves as the load error callback.
            ThreadCheck.ensureMainThread();
            loader.load(
                new ShowFormTask(activity, errorCallback),
                errorCallback::onDismissed);
        }
    }

    public interface FormLoadCallback {
        void onLoaded(ConsentForm form);
    }

    public interface FormErrorCallback {
        void onError(FormError error);
    }

    public static ConsentInformation getInstance(Context context) {
        return ConsentManager.get(context).getConsentInformation();
    }

}
