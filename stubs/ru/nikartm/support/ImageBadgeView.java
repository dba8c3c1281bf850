// Stand-in for ru.nikartm:image-badge-view (not served on Maven Central): an ImageView that draws
// a red count badge in its top-right corner. A value of 0 or less shows no badge.
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageBadgeView extends ImageView {
    private static final int MAX_VALUE = 99;

    private int badgeValue;
    private boolean limitBadgeValue = true;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageBadgeView(Context context) {
        this(context, null);
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public ImageBadgeView setBadgeValue(int badgeValue) {
        this.badgeValue = badgeValue;
        invalidate();
        return this;
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    /** With the limit on, values above 99 are shown as "99+". */
    public ImageBadgeView setLimitBadgeValue(boolean limitBadgeValue) {
        this.limitBadgeValue = limitBadgeValue;
        invalidate();
        return this;
    }

    /** The text the badge shows, or null when no badge is drawn. */
    String getBadgeText() {
        if (badgeValue <= 0) return null;
        return limitBadgeValue && badgeValue > MAX_VALUE ? MAX_VALUE + "+" : String.valueOf(badgeValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getBadgeText();
        if (text == null) return;
        float radius = Math.max(Math.min(getWidth(), getHeight()) / 4f, 1f);
        textPaint.setTextSize(radius * (text.length() > 2 ? 0.9f : 1.2f));
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
