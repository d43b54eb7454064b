package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for androidx.appcompat's AppCompatImageView: the served library cannot be linked by
 * Debian's aapt (its resources need attributes that framework lacks), so this is a plain ImageView.
 */
public class AppCompatImageView extends ImageView {

    public AppCompatImageView(Context context) {
        super(context);
    }

    /**
     * There is no (Context, AttributeSet, int) constructor here, though AppCompatImageView has
     * one.
     */
    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
