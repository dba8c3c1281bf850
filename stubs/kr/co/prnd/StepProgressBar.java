// Stand-in for kr.co.prnd:stepprogressbar (not served on Maven Central): a horizontal bar of `max`
// segments, the first `step` of them filled.
package kr.co.prnd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepProgressBar extends View {
    private static final int MAX = 4;
    /** The bar's height when wrapped, and the gap between segments, in dp. */
    private static final float THICKNESS_DP = 4, GAP_DP = 4;

    private int step;
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepProgressBar(Context context) {
        this(context, null);
    }

    public StepProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(Color.rgb(0x0A, 0x4D, 0xA2));
        emptyPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
    }

    public int getStep() {
        return step;
    }

    /** Clamped to 0..max. */
    public void setStep(int step) {
        this.step = Math.max(0, Math.min(step, MAX));
        invalidate();
    }

    /** A thin bar when the height is wrap_content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thickness = Math.round(THICKNESS_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(thickness, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = GAP_DP * getResources().getDisplayMetrics().density;
        float width = (getWidth() - gap * (MAX - 1)) / MAX;
        for (int i = 0; i < MAX; i++) {
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), i < step ? filledPaint : emptyPaint);
        }
    }
}
