/*
 * Draws a horizontal progress bar as a filled rectangle over a panel-coloured background.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.aspulstudios.bengali101.R;

public final class ProgressBarView extends View {
    public final Paint paint = new Paint();
    public float progress;

    public ProgressBarView(Context context) {
        super(context);
        paint.setColor(context.getColor(R.color.progress));
        setBackgroundColor(context.getColor(R.color.panel));
    }

    /**
     * invalidate schedules a redraw, so the new width appears.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // progress is a fraction: 0.5 on a 200 px wide view fills 100 px. Values outside 0 to 1
        // are not clamped.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
