/*
 * Shows one playing card as an image view, decoding drawables down-sampled to a card size computed
 * from two integer dp resources and the screen density. The face drawable is looked up by the
 * card's string form used as a drawable name. The back comes from one bitmap shared by every
 * instance, decoded by the first view constructed.
 */
package app.cardtable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.widget.AppCompatImageView;

import ixrabex.brileren.R;

import cards.Card;

public class CardImageView extends AppCompatImageView {
    private Card card;
    /**
     * Static and decoded only while null, so later views reuse the bitmap decoded by the first
     * one.
     */
    public static Bitmap backBitmap;
    private int cardWidthPx;
    private int cardHeightPx;
    private String packageName;

    /**
     * Worked example: a 700x1000 image with limits 140x200 halves to 350x500. Sample 1 gives
     * 350>140 and 500>200, so it doubles to 2. Then 175>140 and 250>200 doubles it to 4. Then
     * 125>200 fails and 4 is returned. An image already within both limits returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        int sampleSize = 1;

        if (originalHeight > maxHeight || originalWidth > maxWidth) {
            final int halfHeight = originalHeight / 2;
            final int halfWidth = originalWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / sampleSize) > maxHeight
                    && (halfWidth / sampleSize) > maxWidth) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    /**
     * Two passes: the first only reads the bounds into options, and the second decodes the pixels
     * at the chosen sample size, so the full-size pixels are not loaded.
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int maxWidth, int maxHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private void initDimensions(Context applicationContext) {

        int standardCardHeight = applicationContext.getResources().getInteger(R.integer.alto_carta_dp);
        float density = applicationContext.getResources().getDisplayMetrics().density;
        packageName = applicationContext.getPackageName();

        // The cast truncates, so any fraction left after multiplying the dp value by the density
        // is dropped.
        cardHeightPx = (int) (standardCardHeight * density);
        cardWidthPx = (int) (applicationContext.getResources().getInteger(R.integer.ancho_carta_dp)
                * density);

        if (backBitmap == null) {
            int imageResource = getResources().getIdentifier("carta_tapada", "drawable", packageName);
            backBitmap = decodeSampledResource(getResources(), imageResource, cardWidthPx, cardHeightPx);
        }

    }

    public CardImageView(Context context) {
        super(context);
        initDimensions(context);
    }

    public void showBack() {
        // Clearing card makes getCarta return null while the back is shown.
        this.card = null;
        setImageBitmap( backBitmap );
    }

    public Card getCarta() {
        return card;
    }

    public void setCarta(Card card) {
        this.card = card;
        // The card's toString must match a drawable name. Each call decodes a fresh bitmap instead
        // of reusing an earlier one.
        final int imageResource = getResources().getIdentifier(this.card.toString(), "drawable", packageName);
        setImageBitmap(decodeSampledResource(getResources(), imageResource, cardWidthPx, cardHeightPx));
    }
}
