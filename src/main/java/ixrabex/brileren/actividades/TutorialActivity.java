/*
 * Five-page tutorial viewer: the previous and next buttons change page, and updatePage clamps it
 * to 0–4, sets which buttons are enabled and shows that page's title, text and image. The first
 * time the last page is reached, a "tutorial_complete" Firebase Analytics event is logged. The
 * home button closes the screen.
 */
package ixrabex.brileren.actividades;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import ixrabex.brileren.R;

public class TutorialActivity extends Activity {

    private TextView titleView, textView;
    private ImageView imageView;
    private ImageButton previousButton, nextButton;
    private String[] texts, titles;
    private int[] images;
    private int page;
    private final int pageCount = 5;
    /**
     * A plain field, so the completion event is logged at most once per activity instance; a new
     * instance starts again at false.
     */
    private boolean completed;
    private FirebaseAnalytics analytics;

    private void updatePage() {

        // ¿Debemos enviar métrica de completado?
        if (page <= 0) {
            page =  0;
            previousButton.setEnabled(false);
        }
        else if (page >= pageCount - 1) {
            page = pageCount - 1;
            nextButton.setEnabled(false);
            if (!completed) {
                completed = true;
                analytics.logEvent("tutorial_complete", new Bundle());
            }
        }
        else {
            // Middle pages re-enable both buttons, undoing the disable applied at either end. For
            // example, from page 4 pressing previous reaches page 3 and enables next again.
            enableButtons();
        }

        titleView.setText(titles[page]);
        textView.setText(texts[page]);
        imageView.setImageResource(images[page]);
    }

    private void enableButtons() {
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Arranque activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        analytics = FirebaseAnalytics.getInstance(this);

        imageView = findViewById(R.id.tutorial_view);
        titleView = findViewById(R.id.titulo_tutorial);
        textView = findViewById(R.id.texto_tutorial);

        titles = new String[pageCount];
        titles[0] = getResources().getString(R.string.titulo_tutorial_0);
        titles[1] = getResources().getString(R.string.titulo_tutorial_1);
        titles[2] = getResources().getString(R.string.titulo_tutorial_2);
        titles[3] = getResources().getString(R.string.titulo_tutorial_3);
        titles[4] = getResources().getString(R.string.titulo_tutorial_4);

        texts = new String[pageCount];
        texts[0] =  getResources().getString(R.string.texto_tutorial_0);
        texts[1] = "";
        texts[2] = "";
        texts[3] = "";
        texts[4] = "";

        images = new int[pageCount];
        // Page 0 has no drawable; it is the only page with text, while pages 1–4 show images with
        // empty text.
        images[0] = 0;
        images[1] = R.drawable.tutorial1;
        images[2] = R.drawable.tutorial2;
        images[3] = R.drawable.tutorial3;
        images[4] = R.drawable.tutorial4;

        // Listener del botón home
        ImageButton newButtonListener = findViewById(R.id.boton_casa);
        newButtonListener.setOnClickListener(v -> finish());

        // Página anterior
        previousButton = findViewById(R.id.boton_izquierda);
        previousButton.setOnClickListener(v -> {
            page--;
            updatePage();
        });

        // Página siguiente
        nextButton = findViewById(R.id.boton_derecha);
        nextButton.setOnClickListener(v -> {
            page++;
            updatePage();
        });

        // Starting at page 0 makes updatePage disable the previous button straight away.
        page = 0;
        updatePage();

    }
}
