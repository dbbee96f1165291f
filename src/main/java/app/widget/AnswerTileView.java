/*
 * Image tile for one answer option. It keeps the option's index and a mark state, and shows the
 * mark as its background colour.
 */
package app.widget;

import android.content.Context;
import android.widget.ImageView;

import com.aspulstudios.bengali101.R;

import app.logging.EventLogger;

public final class AnswerTileView extends ImageView {
    public static final int UNMARKED = 0;
    public static final int RIGHT = 1;
    public static final int WRONG = 2;

    public final int index;
    public int mark = UNMARKED;

    public AnswerTileView(Context context, EventLogger logger, int index) {
        super(context);
        this.index = index;
        setScaleType(ScaleType.FIT_CENTER);
        // Taps go to the shared EventLogger, which reads index to grade the answer.
        setOnClickListener(logger);
        setBackgroundColor(context.getColor(R.color.tile_plain));
    }

    public void mark(boolean right) {
        mark = right ? RIGHT : WRONG;
        setBackgroundColor(getContext().getColor(right ? R.color.tile_right : R.color.tile_wrong));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Loading a new image resets the mark and the colour, so tiles reused for the next
        // question start plain.
        mark = UNMARKED;
        setBackgroundColor(getContext().getColor(R.color.tile_plain));
    }
}
